/*
 * Maps the login reply's response.login.l_wx object onto openid, head image URL and nickname
 * fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 登录的应答类
 */
public class LoginWxResponse extends BaseResponse {
	@SerializedName("response")
	public ResponseBody response;

	/**
	 * Because the nested chain is built up front, response.login.wx is non-null on an instance
	 * made with this constructor.
	 */
	public LoginWxResponse() {
		super();
		response = new ResponseBody();
	}

	public class ResponseBody {
		@SerializedName("login")
		public LoginData login;

		public ResponseBody() {
			login = new LoginData();
		}
	}

	public class LoginData {
		@SerializedName("l_wx")
		public WxUserInfo wx;

		public LoginData() {
			wx = new WxUserInfo();
		}
	}

	public class WxUserInfo {
		@SerializedName("l_wx_openid")
		public String openid;
		@SerializedName("l_wx_headimgurl")
		public String headimgurl;
		@SerializedName("l_wx_nickname")
		public String nickname;
	}

}
