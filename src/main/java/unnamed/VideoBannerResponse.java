/*
 * Gson model of the video-suggestion reply: a response object holds videosuggest, which holds a
 * banner list and a suggestion list. Banner and suggestion entries share the id, title, image,
 * action, content and name keys, and banners also carry an app-info object. Banner entries have
 * getters for every field but id, while suggestion entries expose only name, title, image URL and
 * content.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoBannerResponse extends BaseResponse{

    @SerializedName("response")
    public ResponseData response;

    public class ResponseData {
        @SerializedName("videosuggest")
        public VideoListData videoSuggest;
    }

    public class VideoListData{
        @SerializedName("vs_banner_list")
        public List<BannerDataBean> bannerList;

        @SerializedName("vs_suggest_list")
        public List<VideoSuggestBean> suggestList;
    }

    public class BannerDataBean{

        @SerializedName("vs_id")
        String id;

        @SerializedName("vs_title")
        String title;

        @SerializedName("vs_img_url")
        String imgUrl;

        @SerializedName("vs_action")
        String action;

        @SerializedName("vs_content")
        String content;

        @SerializedName("vs_name")
        String name;

        /**
         * Typed with RecommendAppResponse's bean, so a nested vs_appinfo object is parsed with
         * that class's own mapping.
         */
        @SerializedName("vs_appinfo")
        RecommendAppResponse.RecommendAppBean appInfo;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAction() {
            return action;
        }

        public String getContent() {
            return content;
        }

        public RecommendAppResponse.RecommendAppBean getAppInfo() {
            return appInfo;
        }

        @Override
        public String toString() {
            // VideoBannerPresenter logs each banner entry through this; appInfo is appended
            // through its own toString.
            return "BannerDataBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", action='" + action + '\'' +
                    ", content='" + content + '\'' +
                    ", name='" + name + '\'' +
                    ", appInfo=" + appInfo +
                    '}';
        }
    }

    /**
     * Unlike the other member types it is static and has a full constructor, so instances can be
     * built without a VideoBannerResponse.
     */
    public static class VideoSuggestBean {

        @SerializedName("vs_id")
        String id;

        @SerializedName("vs_title")
        String title;

        @SerializedName("vs_img_url")
        String imgUrl;

        @SerializedName("vs_action")
        String action;

        @SerializedName("vs_content")
        String content;

        @SerializedName("vs_name")
        String name;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getContent(){
            return content;
        }

        /**
         * Sets all six fields, including id and action, which have no getters.
         */
        public VideoSuggestBean(String id, String title, String imgUrl, String action, String content,
                                String name) {
            this.id = id;
            this.title = title;
            this.imgUrl = imgUrl;
            this.action = action;
            this.content = content;
            this.name = name;
        }

        @Override
        public String toString() {
            return "GridDataBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", title='" + title + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", action='" + action + '\'' +
                    ", content='" + content  + '\'' +
                    '}';
        }
    }
}
