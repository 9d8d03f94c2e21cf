/*
 * Stand-in for the WeChat Open SDK's API object (renamed WxApi in the shrunk build; the sign-in
 * service is not rebuilt). There is no WeChat app here: the stand-in counts as installed and
 * answers an authorisation request itself, the way WeChat does, by starting the app's callback
 * activity <package>.wxapi.WXEntryActivity with the result: errCode 0 and the response URL
 * "<appId>://oauth?code=<a new code>&state=<the request's state>". The login/wx endpoint of the
 * API server exchanges the code.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class WxApi {
    private final Context context;
    private String appId;

    WxApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void registerApp(String appId) {
        this.appId = appId;
    }

    public boolean isInstalled() {
        return true;
    }

    public void sendRequest(WxAuth.Request request) {
        String code = UUID.randomUUID().toString().replace("-", "");
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("errCode", 0);
        intent.putExtra("_wxapi_sendauth_resp_url", appId + "://oauth?code=" + code + "&state=" + request.state);
        context.startActivity(intent);
    }
}
