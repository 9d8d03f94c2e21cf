package com.tencent.tvphone;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 reads the Android version from android.os.Build$VERSION of the system class loader,
 * which under Robolectric is android-all's plain copy, whose natives are not bound: its schedulers
 * then fail to start. This answers with the version of the Android that Robolectric runs.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
