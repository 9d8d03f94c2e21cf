/*
 * Stand-in for com.tencent.mars.xlog.Log (Tencent Mars xlog, not served by Maven Central): hands
 * each call on to android.util.Log. Only the member the app calls.
 */
package com.tencent.mars.xlog;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
