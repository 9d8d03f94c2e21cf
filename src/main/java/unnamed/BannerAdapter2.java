/*
 * Builds each page of a banner carousel from a BannerDataBean and wires a click on its picture
 * that routes by the item's action code. createView inflates the item layout, loads the image URL
 * with a placeholder and rounded corners, sets the title, and hides the visit count and eye icon.
 * The click handler picks a target from the string action: nothing, an in-app web page, an app
 * detail screen, a market detail page, or a media screen chosen by the item's name.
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

public class BannerAdapter2 extends BaseBannerAdapter<VideoBannerResponse.BannerDataBean> {

    public BannerAdapter2(Context context, ArrayList<VideoBannerResponse.BannerDataBean> data, boolean isScroll) {
        super(context, data, isScroll);
    }

    @Override
    protected View createView(final VideoBannerResponse.BannerDataBean item) {
        // Inflated with a null parent, so the root layout parameters from the XML are not resolved
        // against any container.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        ImageView adPic = (ImageView) view.findViewById(R.id.ad_pic);
        TextView title = (TextView) view.findViewById(android.support.v4.R.id.title);
        TextView visitCount = (TextView) view.findViewById(R.id.visit_count);
        ImageView eyeIcon = (ImageView) view.findViewById(R.id.iv_eye);
        adPic.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadUrl(item.getImgUrl(), adPic, ImageLoader.defaultOptions()
                .placeholder( R.mipmap.ic_image_place_holder3).cornerRadius(5.0f).build());
        title.setText(item.getTitle());
        // The counter and its eye icon are always hidden for these banners, whatever the item data
        // holds.
        visitCount.setVisibility(View.GONE);
        eyeIcon.setVisibility(View.GONE);
        adPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action codes are compared as strings. A code other than "0" to "4" matches no
                // case and the click does nothing. A null action would make the String switch
                // throw NullPointerException.
                switch (item.getAction()) {
                    case "0":
                        return;
                    case "1":
                        // For "1", getContent is used as the page address opened in the in-app web
                        // view.
                        WebViewActivity.startWebView(context, item.getContent(), "详情");
                        return;
                    case "2":
                        RecommendAppResponse.RecommendAppBean appInfo = item.getAppInfo();
                        // With no app info the click is ignored. Otherwise the bean is wrapped in
                        // an AppInfo and passed to the detail screen with jumpform set to 1.
                        if (appInfo != null) {
                            Intent intent = new Intent(context, AppDetailActivity.class);
                            intent.putExtra("jumpform", 1);
                            intent.putExtra("AppRecommendInfo", new AppInfo(appInfo));
                            context.startActivity(intent);
                            return;
                        }
                        return;
                    case "3":
                        // If the installed market packages include the named store package, the
                        // detail page for the package in getContent opens in that store. Otherwise
                        // a fixed package id is opened with an empty market argument, so the
                        // item's content is not used on that path.
                        if (MarketUtils.getMarketPackages(context).contains("com.tencent.android.qqdownloader")) {
                            MarketUtils.openMarketDetail(context, item.getContent(),
                                    "com.tencent.android.qqdownloader");
                        } else {
                            MarketUtils.openMarketDetail(context, "com.tencent.mqq", "");
                        }

                        return;
                    case "4":
                        // Both branches pass the same three extras: content as video_url, is_more
                        // false, and the name as jump_from. Only the target activity differs,
                        // chosen by whether the name equals the literal.
                        if (item.getName().equals("CCTV")) {
                            Intent intent2 = new Intent(context, CCTVProjectionActivity.class);
                            intent2.putExtra("video_url", item.getContent());
                            intent2.putExtra("is_more", false);
                            intent2.putExtra("jump_from", item.getName());
                            context.startActivity(intent2);
                        } else {
                            Intent intent3 = new Intent(context,
                                    RemoteMediaShowActivityV2.class);
                            intent3.putExtra("video_url", item.getContent());
                            intent3.putExtra("is_more", false);
                            intent3.putExtra("jump_from", item.getName());
                            context.startActivity(intent3);
                        }

                }
            }
        });
        return view;
    }
}
