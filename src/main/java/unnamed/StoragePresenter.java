/*
 * Connects SampleStorageActivity to StorageModel, forwarding saves and showing loaded values
 * through StorageView.
 */
package unnamed;

import com.tencent.tvphone.sample.storage.SampleStorageActivity;

public class StoragePresenter extends BasePresenter {
	private StorageModel model;
	private StorageView view;
	
	public StoragePresenter(SampleStorageActivity view) {
		super(view);
		this.view = view;
		model = new StorageModel(view);
	}
	
	public void setSampleValue(String value) {
		model.setSampleValue(value);
	}
	
	public void loadSampleValue() {
		model.getSampleValue(new ApiSubscriber<String>() {
			@Override protected void onSuccess(String value) {
				view.showValue(value);
			}
			
			// Errors are ignored, so the view is not updated on failure.
			@Override protected void onFailure(int code, String msg) {
			
			}
		});
	}
	
	public void saveSample(String value) {
		// Every save uses id "1", and loadSampleRecord looks up that same id, so it reads back the
		// record saved under it.
		SampleRecord record = new SampleRecord("1", value);
		model.saveSample(record);
	}
	
	public void loadSampleRecord() {
		model.findSample("1", new ApiSubscriber<SampleRecord>() {
			@Override protected void onSuccess(SampleRecord record) {
				view.showRecord(record);
			}
			
			@Override protected void onFailure(int code, String msg) {
			
			}
		});
	}
	
}
