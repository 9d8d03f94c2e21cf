/*
 * Runs sample preference reads and writes and database reads and writes through RxHelper, bound to
 * the screen's lifecycle. The context passed in must be an RxAppCompatActivity, because every
 * method casts it.
 */
package unnamed;

import android.content.Context;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class StorageModel extends BaseModel2 {
	public StorageModel(Context context) {
		super(context);
	}
	
	public void setSampleValue(final String value) {
		// No subscriber is passed in, so the caller gets no result back.
		RxHelper.subscribeWithActivity((RxAppCompatActivity) context, new DataProvider<Void>() {
			@Override
			public Void get() {
				CommonPrefs.getInstance().setSample(value);
				return null;
			}
		});
	}
	
	public void getSampleValue(ApiSubscriber<String> subscriber) {
		RxHelper.subscribeWithActivityAndSubscriber((RxAppCompatActivity) context, new DataProvider<String>() {
			
			@Override
			public String get() {
				if (CommonPrefs.getInstance().hasSample()) {
					return CommonPrefs.getInstance().getSample();
				}
				// A fixed fallback text is returned when nothing was stored, so the subscriber
				// still receives a string.
				return "不存在";
			}
		}, subscriber);
	}
	
	public void saveSample(final SampleRecord sample) {
		RxHelper.subscribeWithActivity((RxAppCompatActivity) context, new DataProvider<Void>() {
			@Override
			public Void get() {
				SampleStore.getInstance().save(sample);
				return null;
			}
		});
	}
	
	public void findSample(final String id, ApiSubscriber<SampleRecord> subscriber) {
		RxHelper.subscribeWithActivityAndSubscriber((RxAppCompatActivity) context, new DataProvider<SampleRecord>() {
			
			@Override
			public SampleRecord get() {
				// The lookup result for the id is passed to the subscriber as returned.
				return SampleStore.getInstance().findSample(id);
			}
		}, subscriber);
	}
}
