/*
 * Banner request whose serialized "request" member starts as an empty object with no fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class GameBannerRequest extends BaseRequest {

    @SerializedName("request") public BannerRequestBody request = new BannerRequestBody();

    public class BannerRequestBody{

    }
}
