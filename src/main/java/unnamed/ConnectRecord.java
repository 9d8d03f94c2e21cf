/*
 * Key-value pair saved by ConnectRecordStore; both fields are set only through the constructor.
 */
package unnamed;

public class ConnectRecord {
    private String key;
    private String value;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public ConnectRecord(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public ConnectRecord(){}
}
