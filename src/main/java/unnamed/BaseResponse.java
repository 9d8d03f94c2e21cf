/*
 * Holds the status code shared by every reply type; Gson leaves it 0 when the key is absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 基础应答
 */
public class BaseResponse {
	@SerializedName("status")
	public int status;
}
