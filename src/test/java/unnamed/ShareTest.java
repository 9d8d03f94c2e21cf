package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.dialog.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25: each target of the share dialog gets the stored QR code image through the share intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {

    @Test
    public void eachShareTargetGetsTheQrCodeImage() throws Exception {
        StoresTest.startApp();
        StoresTest.reset(CommonPrefs.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File qrCode = new File(activity.getFilesDir(), "appShareQrCode.jpg");
        CommonPrefs.getInstance().setAppShareQrcodePath(qrCode.getPath());

        int[] icons = {R.id.img_qq, R.id.img_sina, R.id.img_wechat, R.id.img_timeline};
        String[] apps = {"com.tencent.mobileqq", "com.sina.weibo", "com.tencent.mm", "com.tencent.mm"};
        String[] titles = {"分享到QQ", "分享到微博", "分享给微信好友", "分享到朋友圈"};
        for (int i = 0; i < icons.length; i++) {
            ShareDialog dialog = new ShareDialog(activity);
            dialog.show();
            dialog.findViewById(icons[i]).performClick();
            assertFalse(dialog.isShowing());

            Intent chooser = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(titles[i], chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(apps[i], share.getPackage());
            assertEquals(Uri.fromFile(qrCode), share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }
}
