/*
 * Supplies the shared "common" JSON block that every request body extending this class carries.
 * The block is filled in the BaseRequest constructor from current TvPhoneApp and GuidManager
 * state. Its values are therefore a snapshot taken when the request object is built, not when it
 * is sent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.tencent.tvphone.TvPhoneApp;

public abstract class BaseRequest {
	@SerializedName("common")
	public CommonParams common;
	
	public class CommonParams {
		@SerializedName("login_type")
		public String login_type = "";
		@SerializedName("userid")
		public String userid = "";
		@SerializedName("guid")
		public String guid = "";
		@SerializedName("imei")
		public String imei = "";
		@SerializedName("mac")
		public String mac = "";
		@SerializedName("imsis")
		public String imsis = "";
		@SerializedName("producer")
		public String producer = "";
		@SerializedName("product")
		public String product = "";
		@SerializedName("sdk")
		public String sdk = "";
		@SerializedName("vname")
		public String vname = "";
		@SerializedName("vcode")
		public String vcode = "";
		@SerializedName("channel")
		public String channel;
		@SerializedName("net_name")
		public String net_name = "";
		@SerializedName("net_type")
		public String net_type = "";
		
		public CommonParams() {
			// login_type is "wx" only when sdkAppId equals 1 and empty otherwise; userid falls
			// back to an empty string when sdkKey is null.
			login_type = TvPhoneApp.instance.sdkAppId == 1 ? "wx" : "";
			userid = null != TvPhoneApp.instance.sdkKey ? TvPhoneApp.instance.sdkKey : "";
			guid = GuidManager.getInstance().getGuid();
			imei = TvPhoneApp.instance.deviceId;
			mac = TvPhoneApp.instance.macAddress;
			// Calls toString on simInfoText, so that field must be non-null whenever any request
			// is constructed.
			imsis = TvPhoneApp.instance.simInfoText.toString();
			producer = TvPhoneApp.instance.manufacturer;
			product = TvPhoneApp.instance.model;
			sdk = TvPhoneApp.instance.osVersion;
			vname = TvPhoneApp.instance.versionName;
			vcode = TvPhoneApp.instance.versionCode;
			channel= TvPhoneApp.instance.channel;
			net_name = TvPhoneApp.instance.simOperatorType;
			net_type = TvPhoneApp.instance.networkGeneration;
		}
	}
	
	public BaseRequest(){
		common = new CommonParams();
	}
}
