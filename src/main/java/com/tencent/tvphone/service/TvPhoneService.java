package com.tencent.tvphone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the app hands to TMSDK for the SDK's own work; the app binds nothing to it.
 */
public class TvPhoneService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
