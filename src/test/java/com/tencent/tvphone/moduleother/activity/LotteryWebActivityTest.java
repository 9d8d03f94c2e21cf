package com.tencent.tvphone.moduleother.activity;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J27: a win's award page opens with the prize type and the phone number the win dialog took.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryWebActivityTest {

    @Test
    public void theAwardPageGetsThePrizeAndThePhoneNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryWebActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("phone", "13800138000");
        LotteryWebActivity activity = Robolectric.buildActivity(LotteryWebActivity.class, intent).setup().get();

        assertEquals(ApiUrls.BASE_URL + "pages/award.html?type=2&phone=13800138000",
                shadowOf(activity.mWebView).getLastLoadedUrl());
    }
}
