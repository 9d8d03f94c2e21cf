package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场: the installed app markets and their detail pages.
 */
public class MarketUtils {

    private static Intent detailIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    /**
     * Packages of the installed apps that open market detail pages.
     */
    public static List<String> getMarketPackages(Context context) {
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(detailIntent(""), 0)) {
            packages.add(info.activityInfo.packageName);
        }
        return packages;
    }

    /**
     * The first of the given markets that is installed, or null.
     */
    public static String findInstalledMarket(Context context, List<String> markets) {
        List<String> installed = getMarketPackages(context);
        for (String market : markets) {
            if (installed.contains(market)) {
                return market;
            }
        }
        return null;
    }

    /**
     * Opens the detail page of packageName in the given market, or in any market when it is empty.
     */
    public static void openMarketDetail(Context context, String packageName, String market) {
        Intent intent = detailIntent(packageName);
        if (!TextUtils.isEmpty(market)) {
            intent.setPackage(market);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no market app on this phone
        }
    }
}
