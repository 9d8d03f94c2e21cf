/*
 * Requests banners with fixed query parameters and hands a successful reply to the activity as its
 * HttpCallback.
 */
package unnamed;

import com.tencent.tvphone.sample.http.SampleHttpActivity;

import java.util.HashMap;
import java.util.Map;

public class HttpPresenter extends BasePresenter {
	private HttpCallback view;
	private HttpModel model;
	
	public HttpPresenter(SampleHttpActivity activity) {
		super(activity);
		this.model = new HttpModel(activity);
		this.view = activity;
	}
	
	public void requestBanners() {
		// Sends param1=123 and param2=456 as query parameters; HashMap does not fix their order in
		// the URL.
		Map<String, String> map = new HashMap<>();
		map.put("param1", "123");
		map.put("param2", "456");
		model.getBanners(map, new ApiSubscriber<BannerResponse>() {
			@Override
			public void onStart() {
				
			}
			
			@Override
			protected void onSuccess(BannerResponse response) {
				view.onResponse(response);
				LogUtil.logJson(response);
			}
			
			@Override
			protected void onFailure(int code, String msg) {
				// Failures only reach the debug log; the view gets no callback.
				LogUtil.logDebug(code + ":" + msg);
			}
		});
	}
}
