package unnamed;

import android.app.Activity;

/**
 * A way to sign in; WechatLogin is the one the app has.
 */
public interface LoginProvider {

    void login(Activity activity, LoginCallback callback);
}
