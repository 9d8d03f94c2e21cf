package unnamed;

import java.util.Map;

import rx.Observable;

/**
 * 全部的App的Api接口
 */
public interface AppApi {
	/**
	 * 检测所有应用是否更新
	 * @param request 请求的实体类
	 */
	@bod(a = "srv/tvmgrph/v1/appstore/upgrade")
	Observable<UpdateResponse> checkUpgrade(@bnp AppListRequest request);
	
	/**
	 * 获取应用市场-推荐列表
	 * @param request 请求的实体类
	 */
	@bod(a = "srv/tvmgrph/v1/appstore/hotlist")
	Observable<RecommendAppResponse> getRecommendApps(@bnp RecommendAppRequest request);
	
	/**
	 * 获取应用Banner
	 * @param request 请求的实体类
	 */
	@bod(a = "srv/tvmgrph/v1/appbanner")
	Observable<AppBannerResponse> getAppBanners(@bnp AppBannerRequest request);
	
	/**
	 * 获取所有章节列表
	 */
	@bod(a = "srv/tvmgrph/v1/baudio/yw/chapterlist")
	Observable<ChapterResponse> getChapters(@bnp ChapterRequest request);
	
	/**
	 * 获取音频信息
	 */
	@bod(a = "srv/tvmgrph/v1/baudio/yw/audioinfo")
	Observable<BookDetailResponse> getAudioIds(@bnp AudioIdsRequest request);
	
	/**
	 * 获取音频列表
	 */
	@bod(a = "srv/tvmgrph/v1/baudio/yw/saudiolist")
	Observable<ReadedBooksResponse> getAudioPage(@bnp AudioPageRequest request);
	
	/**
	 * Same request and response pattern as the other endpoints.
	 */
	@bod(a = "srv/tvmgrph/v1/ci")
	Observable<CiResponse> getCi(@bnp CiRequest request);
	
	/**
	 * 获取Game综合Banner
	 * @param request 请求的实体类
	 */
	@bod(a = "srv/tvmgrph/v1/gamebanner")
	Observable<GameBannerResponse> getGameBanners(@bnp GameBannerRequest request);
	
	/**
	 * 获取短视频列表
	 * @param request 请求的实体类
	 */
	@bod(a = "srv/tvmgrph/v1/svideo/lls")
	Observable<ShortVideoListResponse> getShortVideoList(@bnp ShortVideoListRequest request);
	
	/**
	 * 获取推荐视频
	 * @param request 请求的实体类
	 */
	@bod(a = "srv/tvmgrph/v1/videosuggest")
	Observable<VideoSuggestResponse> getVideoSuggest(@bnp VideoSuggestRequest request);
	
	/**
	 * 微信登录认证获取user信息
	 */
	@bod(a = "srv/tvmgrph/v1/login/wx")
	Observable<LoginWxResponse> loginWx(@bnp LoginWxRequest request);
	
	/**
	 * 获取Banner
	 * @param params map形式的参数
	 */
	@bnt
	@bod(a = "http://cdn.example/banner/api/5item.json")
	Observable<BannerResponse> getBannerItems(@bns Map<String, String> params);
}
