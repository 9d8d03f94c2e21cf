/*
 * Builds the login request body, whose JSON nests the code as request.login.l_wx.l_wx_code beside
 * the common block. The constructors build the whole chain, so a caller only sets
 * request.login.wx.code.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 微信登录成功后的返回码封装 发送给服务器获取UserInfo
 */
public class LoginWxRequest extends BaseRequest {
	@SerializedName("request")
	public RequestBody request;
	
	public LoginWxRequest(){
		super();
		request = new RequestBody();
	}
	
	public class RequestBody{
		@SerializedName("login")
		public LoginParams login;
		
		public RequestBody(){
			login = new LoginParams();
		}
	}
	
	public class LoginParams{
		@SerializedName("l_wx")
		public WxCode wx;
		
		public LoginParams(){
			wx = new WxCode();
		}
	}
	
	public class WxCode {
		@SerializedName("l_wx_code")
		public String code;
	}
}
