/*
 * Gson mapping of the app-banner reply. The JSON nests response, then appbanner, then
 * ab_appbanner_list, and each list entry maps its ab_-prefixed keys onto an AppBannerItem. The
 * presenter reads the list through this chain and uses toString only for logging.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 广告实体类
 * Banner请求的应答
 */
public class BannerResponse extends BaseResponse {
    @SerializedName("response")
    public Data response;

    public class Data {
        @SerializedName("appbanner")
        public AppBanner appBanner;

        public class AppBanner {
            @SerializedName("ab_appbanner_list")
            public List<AppBannerItem> bannerList;

            /**
             * One banner entry; appInfo holds the nested ab_appInfo object, parsed as a
             * RecommendAppBean.
             */
            public class AppBannerItem {
                @SerializedName("ab_id")
                public String id;
                @SerializedName("ab_title")
                public String title;
                @SerializedName("ab_img_url")
                public String imgUrl;
                @SerializedName("ab_action")
                public String action;
                @SerializedName("ab_content")
                public String content;
                @SerializedName("ab_name")
                public String name;
                @SerializedName("ab_appInfo")
                public RecommendAppResponse.RecommendAppBean appInfo;

                @Override
                public String toString() {
                    // The labels reuse the JSON key names, so a logged item can be matched against
                    // the raw reply; appInfo is printed through its own toString.
                    return "AppBannerData{" +
                            "ab_id='" + id + '\'' +
                            ", ab_title='" + title + '\'' +
                            ", ab_img_url='" + imgUrl + '\'' +
                            ", ab_action='" + action + '\'' +
                            ", ab_content='" + content + '\'' +
                            ", ab_name='" + name + '\'' +
                            ", appInfo=" + appInfo +
                            '}';
                }
            }
        }

    }
}
