/*
 * Runs the banner GET for the sample HTTP screen through RxHelper, bound to the activity passed
 * in.
 */
package unnamed;

import com.tencent.tvphone.sample.http.SampleHttpActivity;

import java.util.Map;

import retrofit2.http.QueryMap;
import rx.functions.Func1;

public class HttpModel extends BaseModel2 {
	private SampleHttpActivity activity;
	
	public HttpModel(SampleHttpActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	public void getBanners(@QueryMap Map<String, String> params, ApiSubscriber<BannerResponse> subscriber) {
		// The Func1 returns each BannerResponse unchanged, so the subscriber gets the parsed reply
		// as is.
		RxHelper.mapObservableWithActivity(
				activity,
				ApiClient.getInstance().getApiService().getBannerItems(params),
				new Func1<BannerResponse, BannerResponse>() {
					@Override
					public BannerResponse call(BannerResponse entity) {
						return entity;
					}
				},
				subscriber, false);
	}
}
