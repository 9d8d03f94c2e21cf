/*
 * Gson mapping of the banner reply, nested as response, then gamebanner, then gb_gamebanner_list.
 * Each item carries a title, an image URL and app data reused from RecommendAppResponse.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameBannerResponse extends BaseResponse {
    @SerializedName("response") public BannerResponse response;


    public class BannerResponse {
        @SerializedName("gamebanner") public BannerList gameBanner;

    }
    public class BannerList{
        @SerializedName("gb_gamebanner_list") public List<BannerItem> banners;
    }

    public class BannerItem{
        @SerializedName("gb_title") public String title;
        @SerializedName("gb_img_url") public String imgUrl;
        @SerializedName("gb_appinfo") public RecommendAppResponse.RecommendAppBean appInfo;
    }}
