package unnamed;

import java.util.List;

/**
 * Kind 5: the apps installed on the TV.
 */
public class RecordList extends BaseMessage {
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    /**
     * One app: path is its package name, owner its version name, type its version code; created
     * and modified are install and update times in ms, size the APK's bytes.
     */
    public static class Record {
        public String path;
        public String name;
        public String owner;
        public long created;
        public long modified;
        public int type;
        public long size;
    }
}
