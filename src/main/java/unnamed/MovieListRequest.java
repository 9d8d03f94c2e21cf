/*
 * Request body for the short-video list call. Gson writes it as
 * {"request":{"sv_start":...,"sv_num":...}}, with both values as strings.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class MovieListRequest extends BaseRequest {

    @SerializedName("request")
    RequestParams request;

    /**
     * Start offset and count arrive as strings; MoviePresenter converts them from ints.
     */
    public MovieListRequest(String svStart, String svNum) {
        this.request = new RequestParams(svStart, svNum);
    }

    public class RequestParams {
        @SerializedName("sv_start")
        String svStart;
        @SerializedName("sv_num")
        String svNum;

        public RequestParams(String svStart, String svNum) {
            this.svStart = svStart;
            this.svNum = svNum;
        }
    }
}
