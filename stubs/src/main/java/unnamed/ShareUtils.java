/*
 * Stand-in for the share SDKs (QQ, Sina Weibo, WeChat and WeChat Moments) that the app shares its
 * QR code image through; they are not served by Maven Central. Each target gets the image at the
 * given path through the system's share intent (ACTION_SEND with the image as its stream), aimed
 * at that target's app.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareUtils {

    public static void shareQq(Context context, String imagePath) {
        share(context, imagePath, "com.tencent.mobileqq", "分享到QQ");
    }

    public static void shareSina(Context context, String imagePath) {
        share(context, imagePath, "com.sina.weibo", "分享到微博");
    }

    public static void shareWechat(Context context, String imagePath) {
        share(context, imagePath, "com.tencent.mm", "分享给微信好友");
    }

    public static void shareTimeline(Context context, String imagePath) {
        share(context, imagePath, "com.tencent.mm", "分享到朋友圈");
    }

    private static void share(Context context, String imagePath, String targetPackage, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.setPackage(targetPackage);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
