/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose proxy ApiClient creates. Each
 * method returns an RxJava Observable, so no request is sent until something subscribes, and
 * request bodies are serialized by the converter factory registered in ApiClient. Every path is
 * relative to the base URL except getBannerItems, whose absolute URL replaces the base URL and
 * which sends its map entries as query parameters with GET instead of a POST body.
 */
package unnamed;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 全部的App的Api接口
 */
public interface AppApi {
	/**
	 * 检测所有应用是否更新
	 * @param request 请求的实体类
	 */
	@POST("srv/tvmgrph/v1/appstore/upgrade")
	Observable<UpdateResponse> checkUpgrade(@Body AppListRequest request);
	
	/**
	 * 获取应用市场-推荐列表
	 * @param request 请求的实体类
	 */
	@POST("srv/tvmgrph/v1/appstore/hotlist")
	Observable<RecommendAppResponse> getRecommendApps(@Body RecommendAppRequest request);
	
	/**
	 * 获取应用Banner
	 * @param request 请求的实体类
	 */
	@POST("srv/tvmgrph/v1/appbanner")
	Observable<BannerResponse> getAppBanners(@Body BannerRequest request);
	
	/**
	 * 获取所有章节列表
	 */
	@POST("srv/tvmgrph/v1/baudio/yw/chapterlist")
	Observable<ChapterResponse> getChapters(@Body ChapterRequest request);
	
	/**
	 * 获取音频信息
	 */
	@POST("srv/tvmgrph/v1/baudio/yw/audioinfo")
	Observable<BookDetailResponse> getBookDetail(@Body AudioIdsRequest request);
	
	/**
	 * 获取音频列表
	 */
	@POST("srv/tvmgrph/v1/baudio/yw/saudiolist")
	Observable<ReadedBooksResponse> getAudioPage(@Body AudioPageRequest request);
	
	/**
	 * Posts a ProjectionListRequest body and parses the reply as EmptyJsonResponse.
	 */
	@POST("srv/tvmgrph/v1/ci")
	Observable<EmptyJsonResponse> getCi(@Body ProjectionListRequest request);
	
	/**
	 * 获取Game综合Banner
	 * @param request 请求的实体类
	 */
	@POST("srv/tvmgrph/v1/gamebanner")
	Observable<GameBannerResponse> getGameBanners(@Body GameBannerRequest request);
	
	/**
	 * 获取短视频列表
	 * @param request 请求的实体类
	 */
	@POST("srv/tvmgrph/v1/svideo/lls")
	Observable<MovieListResponse> getShortVideoList(@Body MovieListRequest request);
	
	/**
	 * 获取推荐视频
	 * @param request 请求的实体类
	 */
	@POST("srv/tvmgrph/v1/videosuggest")
	Observable<VideoBannerResponse> getVideoSuggest(@Body VideoBannerRequest request);
	
	/**
	 * 微信登录认证获取user信息
	 */
	@POST("srv/tvmgrph/v1/login/wx")
	Observable<LoginWxResponse> loginWx(@Body LoginWxRequest request);
	
	/**
	 * 获取Banner
	 * @param params map形式的参数
	 */
	@GET("http://cdn.example/banner/api/5item.json")
	Observable<BannerResponse> getBannerItems(@QueryMap Map<String, String> params);
}
