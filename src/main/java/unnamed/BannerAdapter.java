/*
 * Builds one banner page per AppBannerItem for the base banner adapter, showing the item's image
 * and title. A tap on the image first runs the navigation chosen by the item's action code, then
 * sends an analytics report chosen by the item's id. The item list and the delayPlaying flag go to
 * the base class unchanged. createView inflates a new view for each item and returns it, so
 * nothing is recycled here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.moduleappmanager.apprecommend.AppDetailActivity;
import com.tencent.tvphone.moduleother.activity.WebViewActivity;
import com.tencent.tvphone.moduleremotemedia.activity.CCTVProjectionActivity;
import com.tencent.tvphone.moduleremotemedia.activity.RemoteMediaShowActivityV2;

import java.util.ArrayList;

public class BannerAdapter extends BaseBannerAdapter<BannerResponse.Data.AppBanner.AppBannerItem> {
    public BannerAdapter(Context context, ArrayList<BannerResponse.Data.AppBanner.AppBannerItem> item, boolean delayPlaying) {
        super(context, item, delayPlaying);

    }

    @Override
    protected View createView(final BannerResponse.Data.AppBanner.AppBannerItem item) {
        // Inflating with a null parent means the inflater applies no layout params from the XML
        // root.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        ImageView ad = (ImageView) view.findViewById(R.id.ad_pic);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView count = (TextView) view.findViewById(R.id.visit_count);
        ImageView eye = (ImageView) view.findViewById(R.id.iv_eye);
        ad.setScaleType(ImageView.ScaleType.FIT_XY);
        // FIT_XY stretches the image to fill the view, and the loader adds 5.0 rounded corners;
        // imgUrl is passed as it is.
        ImageLoader.loadUrl(item.imgUrl,ad,ImageLoader.roundedBuilder(5.0F).build());
        title.setText(item.title);
        // The visit count and the eye icon are always hidden, so only the picture and the title
        // show.
        count.setVisibility(View.GONE);
        eye.setVisibility(View.GONE);

        ad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // A Java string switch throws NullPointerException if action is null, and that
                // happens when the image is tapped. "0" and any unlisted code leave the switch
                // without navigating.
                switch (item.action){
                    case "0"://无，默认
                        break;
                    case "1"://url
                        // Opens item.content as a page in the in-app web view, under a fixed
                        // title.
                        WebViewActivity.startWebView(context, item.content, "详情");
                        break;
                    case "2"://应用
                        // When appInfo is null, code "2" does nothing. Otherwise appInfo is
                        // wrapped in AppInfo and sent to the detail screen with jumpform set to 1.
                        RecommendAppResponse.RecommendAppBean appInfo = item.appInfo;
                        if(appInfo!=null){
                            Intent intent = new Intent(context, AppDetailActivity.class);
                            intent.putExtra("jumpform", 1);
                            intent.putExtra("AppRecommendInfo", new AppInfo(appInfo));
                            context.startActivity(intent);
                        }
                        break;
                    case "3"://跳转腾讯应用
                        // If the installed market packages include this one store package,
                        // item.content opens in that store. Otherwise a fixed package's detail
                        // opens with an empty store package, leaving the choice of market to
                        // MarketUtils.
                        if (MarketUtils.getMarketPackages(context).contains("com.tencent.android.qqdownloader")) {
                            //有应用宝
                            MarketUtils.openMarketDetail(context, item.content, "com.tencent.android.qqdownloader");
                        } else {
                            // 没有应用宝
                            MarketUtils.openMarketDetail(context, "com.tencent.mqq", "");
                        }
                        break;
                    case "4"://投屏直播、视频
                        // Only a name of exactly "CCTV" goes to CCTVProjectionActivity; any other
                        // name goes to RemoteMediaShowActivityV2. Both get the same three extras,
                        // with content as video_url and is_more set to false.
                        if(item.name.equals("CCTV")){
                            Intent intent = new Intent(context, CCTVProjectionActivity.class);
                            intent.putExtra("video_url", item.content);
                            intent.putExtra("is_more", false);
                            intent.putExtra("jump_from",item.name);
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, RemoteMediaShowActivityV2.class);
                            intent.putExtra("video_url", item.content);
                            intent.putExtra("is_more", false);
                            intent.putExtra("jump_from",item.name);
                            context.startActivity(intent);
                        }
                        break;
                }

                // Reporting runs after the navigation switch and does not depend on it. An id
                // outside "0" to "3" sends no report.
                switch (item.id){
                    case "0":
                        Analytics.report(980111);
                        break;
                    case "1":
                        Analytics.report(980112);
                        break;
                    case "2":
                        Analytics.report(980113);
                        break;
                    case "3":
                        Analytics.report(980114);
                        break;
                }
            }
        });
        return view;
    }
}
