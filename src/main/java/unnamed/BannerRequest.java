/*
 * Request body for the app-banner call; Gson serializes it with an empty object under the
 * "request" key.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class BannerRequest extends BaseRequest {
    @SerializedName("request")
    public Request request;

    public class Request {
    }

    public BannerRequest() {
        super();
        request = new Request();
    }
}
