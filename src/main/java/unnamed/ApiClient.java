/*
 * Lazily builds one process-wide API client, using double-checked locking on a volatile field so
 * concurrent first callers still create a single instance. The constructor does all setup, so
 * getApiService never returns null once getInstance has returned.
 */
package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 应用的Api管理类
 */
public class ApiClient {
	private static volatile ApiClient instance;
	private OkHttpClient client;
	private AppApi api;
	
	
	public static ApiClient getInstance() {
		if (instance == null) {
			synchronized (ApiClient.class) {
				if (instance == null) {
					instance = new ApiClient();
				}
			}
		}
		return instance;
	}
	
	private ApiClient() {
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		// Reuses the OkHttpClient held by GlideCache, so that singleton is initialized here and
		// its client settings also apply to every API call.
		client = GlideCache.getInstance().getHttpClient();
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(ApiUrls.BASE_URL)
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.client(client)
				.build();
		// Created once; every caller of getApiService shares this proxy.
		api = retrofit.create(AppApi.class);
	}
	
	/**
	 * 获取应用的api服务
	 * @return 应用的Api服务
	 */
	public AppApi getApiService() {
		return api;
	}
	
	
}
