/*
 * Lets StoragePresenter show a loaded preference value or sample record.
 */
package unnamed;

public interface StorageView {
	void showValue(String value);
	
	void showRecord(SampleRecord record);
}
