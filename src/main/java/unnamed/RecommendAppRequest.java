/*
 * Request body for one page of the hot app list. Its Gson names nest it as request, appstore and
 * as_hotlist, then as_start and as_num. For example, new RecommendAppRequest("0", "20") serializes
 * to {"request":{"appstore":{"as_hotlist":{"as_start":"0","as_num":"20"}}}}, plus any fields
 * BaseRequest adds.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class RecommendAppRequest extends BaseRequest {

    @SerializedName("request")
    public AppStoreRequest request;

    public class AppStoreRequest {
        @SerializedName("appstore")
        public HotListRequest appStore;

        public AppStoreRequest(HotListRequest appStore) {
            this.appStore = appStore;
        }
    }

    public class HotListRequest {
        @SerializedName("as_hotlist")
        public PageParams hotList;

        public HotListRequest(PageParams hotList) {
            this.hotList = hotList;
        }
    }

    public class PageParams {
        @SerializedName("as_start")
        String start;
        @SerializedName("as_num")
        String num;

        public PageParams(String start,String num) {
            this.start = start;
            this.num = num;
        }
    }

    /**
     * Builds the three nested levels from the inside out; the first argument becomes as_start.
     */
    public RecommendAppRequest(String page, String num) {
        PageParams pageParams = new PageParams(page, num);
        HotListRequest hotListRequest = new HotListRequest(pageParams);
        request = new AppStoreRequest(hotListRequest);
    }
}
