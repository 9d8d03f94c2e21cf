/*
 * Stand-in for the WeChat Open SDK's API factory (renamed WxApiFactory in the shrunk build): makes
 * the stand-in WxApi.
 */
package unnamed;

import android.content.Context;

public class WxApiFactory {

    public static WxApi create(Context context, String appId, boolean checkSignature) {
        return new WxApi(context.getApplicationContext(), appId);
    }
}
