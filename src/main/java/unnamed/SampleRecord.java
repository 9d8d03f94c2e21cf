package unnamed;

/**
 * id decides between the two branches in SampleStore.save and is what findSample matches.
 */
public class SampleRecord {
    private String id;
    private String sampleKey;

    public String getSampleKey() {
        return sampleKey;
    }

    public String getId() {
        return id;
    }

    public SampleRecord(String id, String sampleKey) {
        this.id = id;
        this.sampleKey = sampleKey;
    }

    public SampleRecord(){}
}
