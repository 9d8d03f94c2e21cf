/*
 * Plain stand-in for com.tencent.feedback.eup.CrashReport, the crash report SDK (not served by
 * Maven Central). No report service is rebuilt: the calls are accepted and nothing is sent.
 */
package com.tencent.feedback.eup;

import android.content.Context;

public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context) {
    }

    public static void setProductVersion(Context context, String version) {
    }

    public static void setAppChannel(Context context, String channel) {
    }
}
