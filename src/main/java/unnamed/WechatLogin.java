/*
 * Signs a user in through WeChat, using one lazily created instance for the whole process. login
 * checks that WeChat is installed and new enough, then sends an auth request with a fresh random
 * state. The reply must be passed to onResponse, which pulls the code out of the reply URL, checks
 * the state and sends the code to the server. On a 200 status the account is saved and the
 * callback gets a UserInfo. activity, callback and expectedState stay set between login and the
 * reply, so a second login before the first reply replaces them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import rx.functions.Func1;

import xiao.framework.activity.BaseFragmentActivity;

public class WechatLogin implements LoginProvider {

    /**
     * Static, but set only by the Context constructor; the no-argument constructor leaves it as it
     * is.
     */
    public static WxApi wxApi;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile WechatLogin instance;

    private LoginCallback callback;

    private String expectedState;

    private Activity activity;


    /**
     * The same id is used both to create the API client and to register the app with it.
     */
    private String appId = "YOUR_WECHAT_APP_ID";


    private WechatLogin(){}

    private WechatLogin(Context context){
        wxApi = WxApiFactory.create(context, appId,false);
        wxApi.registerApp(appId);
    }


    /**
     * Only the first call's context builds the API client; later calls return the same instance
     * and ignore their context.
     */
    public static LoginProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (WechatLogin.class) {
                if (instance == null) {
                    instance = new WechatLogin(context);
                }
            }
        }
        return instance;
    }


    @Override
    public void login(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // The checks run in order, installed first and version second. Either failure reports at
        // once and sends no request.
        if (!wxApi.isInstalled()) {
            notifyError(LoginError.NOT_INSTALLED, "未安装微信");
        }else if (!isWechatVersionSupported(activity)) {
            notifyError(LoginError.VERSION_TOO_LOW, "微信版本太低，不支持登陆");
        } else {
            WxAuth.Request req = new WxAuth.Request();
            // All four scopes go in one comma-separated string.
            req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_timeline";
            // parseAuthCode compares the returned state with the value stored here for this
            // request.
            expectedState = UUID.randomUUID().toString();
            req.state = expectedState;
            wxApi.sendRequest(req);
        }
    }


    /**
     * Only 0 goes on to parsing. -2 maps to USER_CANCELED, -4 to AUTH_DENIED, and -3 or any other
     * code to REQUEST_FAILED. An empty code is dropped here without a message, since parseAuthCode
     * reports its own errors.
     */
    public void onResponse(int errCode, Bundle bundle) {
        switch (errCode) {
            case 0:
                String authCode = parseAuthCode(bundle);
                if (!TextUtils.isEmpty(authCode)) {
                    requestLogin(authCode);
                }
                break;
            case -2:
                notifyError(LoginError.USER_CANCELED, "用户取消");
                break;
            case -4:
                notifyError(LoginError.AUTH_DENIED, "微信权限未允许");
                break;
            case -3:
                notifyError(LoginError.REQUEST_FAILED, "登陆请求失败");
                break;
            default:
                notifyError(LoginError.REQUEST_FAILED, "登陆请求失败");
                break;
        }
    }


    private void requestLogin(String code) {
        LoginWxRequest request = new LoginWxRequest();
        request.request.login.wx.code=code;
        // The activity goes to RxHelper only if it is a BaseFragmentActivity; otherwise null is
        // passed.
        BaseFragmentActivity fragmentActivity = activity instanceof BaseFragmentActivity ? (BaseFragmentActivity) activity : null;
        RxHelper.mapObservableWithActivity(fragmentActivity,
                ApiClient.getInstance().getApiService().loginWx(request),
                new Func1<LoginWxResponse, LoginWxResponse>() {
                    @Override
                    public LoginWxResponse call(LoginWxResponse o) {
                        // The mapping step runs before the subscriber, so a 200 reply has already
                        // stored the account before onSuccess builds the UserInfo.
                        LoginWxResponse httpData = o;
                        if (httpData.status == 200) {
                            // 登录成功，保存登录信息
                            String openid = httpData.response.login.wx.openid;
                            String nickname = httpData.response.login.wx.nickname;
                            String headimgurl = httpData.response.login.wx.headimgurl;
                            AccountPrefs.getInstance().save(1, openid, nickname, headimgurl);
                        }
                        return httpData;
                    }
                },
                new ApiSubscriber<LoginWxResponse>() {
                    @Override
                    protected void onSuccess(LoginWxResponse data) {
                        // Only status 200 builds a UserInfo and calls onSuccess.
                        if (data.status == 200) {
                            String openid = data.response.login.wx.openid;
                            String nickname = data.response.login.wx.nickname;
                            String headimgurl = data.response.login.wx.headimgurl;
                            UserInfo info1 = new UserInfo();
                            info1.id=openid;
                            info1.nickname=nickname;
                            info1.headImgUrl=headimgurl;
                            if (callback != null){
                                callback.onSuccess(info1);
                            }else {
                                notifyError(data.status,"");
                            }
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String message) {
                       // Request or server failures pass their own code and message on unchanged.
                       notifyError(errorCode,message);
                    }
                }, false);
    }

    /**
     * With no callback set, an error is dropped without a trace.
     */
    private void notifyError(int code,String msg){
       if (callback!=null){
           callback.onFailure(code,msg);
       }
    }

    /**
     * Reads the query part of the reply URL into a JSONObject. For "a?code=abc&state=s1", the
     * split on "?" gives "code=abc&state=s1", which becomes code "abc" and state "s1". A query
     * with fewer than two pairs is a parse error. It returns "" on every error path.
     */
    private String parseAuthCode(Bundle bundle) {
        String code = "";
        String url = bundle.getString("_wxapi_sendauth_resp_url");
        if (url == null) {
            notifyError(LoginError.VERSION_TOO_LOW, "微信版本太低，请升级");
        } else {
            // Only the part between the first and second "?" is read as the query.
            String[] pairs = url.split("\\?");
            if (pairs == null || pairs.length < 2) {
                notifyError(LoginError.PARSE_ERROR, "code解析错误");
            } else {
                String[] strings = pairs[1].split("&");
                if (strings == null || strings.length < 2) {
                    notifyError(LoginError.PARSE_ERROR, "code解析错误");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    for (int index = 0; index < strings.length; index++) {
                        // A pair is kept only if it splits into exactly two parts, so "flag" and
                        // "a=b=c" are skipped. A repeated key overwrites the earlier value.
                        String[] keyValue = strings[index].split("=");
                        if (keyValue.length == 2) {
                            try {
                                jsonObject.put(keyValue[0], keyValue[1]);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (jsonObject.has("state")) {
                        try {
                            String stateString=jsonObject.getString("state");
                            // The state must equal the one made in login. It is cleared after a
                            // match, so a second reply with the same state fails this check.
                            if (expectedState == null || !expectedState.equals(stateString)){
                                notifyError(LoginError.PARSE_ERROR, "state错误");
                                return "";
                            }
                            expectedState = null;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject.has("code")) {
                            try {
                                code = jsonObject.getString("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            notifyError(LoginError.PARSE_ERROR, "code解析错误");
                        }
                    } else {
                        notifyError(LoginError.PARSE_ERROR, "state错误");
                    }
                }
            }
        }
        return code;
    }

    /**
     * Returns false only when WeChat is not installed or its version is 4.5 or lower. For example,
     * "4.5.1" gives 4 and 5 and is rejected, "3.9" is rejected, and "4.6" and "5.0" pass.
     */
    public boolean isWechatVersionSupported(Activity activity) {
        if (!wxApi.isInstalled()) {
            return false;
        }

        try {
            PackageInfo wechatInfo = activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (wechatInfo != null) {
                // An empty version name, fewer than two parts, or non-numeric major or minor parts
                // all count as supported.
                if (TextUtils.isEmpty(wechatInfo.versionName)) {
                    return true;
                }
                String[] versionArr = wechatInfo.versionName.split("\\.");
                if (versionArr.length < 2 || !NumberUtil.isNumeric(versionArr[0]) || !NumberUtil.isNumeric(versionArr[1])) {
                    return true;
                }

                // 4.5 及以下版本不支持登陆
                if (Integer.valueOf(versionArr[0]) < 4) {
                    return false;
                } else if (Integer.valueOf(versionArr[0]) == 4) {
                    if (Integer.valueOf(versionArr[1]) <= 5) {
                        return false;
                    }
                }
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also reached when the package lookup throws NameNotFoundException, which counts as
        // supported too.
        return true;
    }
}
