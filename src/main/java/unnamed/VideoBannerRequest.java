/*
 * Request whose "request" field Gson writes as an empty object.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class VideoBannerRequest extends  BaseRequest{

    @SerializedName("request")
    public RequestData request = new RequestData();

    public class RequestData{

    }
}
