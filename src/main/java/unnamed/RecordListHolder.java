/*
 * Wraps a list of TvAppInfo records; the list reference is stored as given, not copied.
 */
package unnamed;

import java.util.List;

public class RecordListHolder {
    private List<TvAppInfo> records;

    public RecordListHolder(List<TvAppInfo> records) {
        this.records = records;
    }

    public List<TvAppInfo> getRecords() {
        return records;
    }
}
