/*
 * Shows the apps installed on the connected TV as a grid, together with a banner strip and entry
 * tiles that open the recommend, local APK push and app manager screens. AppMgrPresenter2 is
 * created in doOnCreateView and drives the screen by calling back showBannerView, hideBannerView,
 * showAppList, showEmptyView, showLoadingView and showUnconnectedView. The loading, empty, list
 * and unconnected methods each hide the other three views when they switch to their own. A list
 * delivered while the fragment is paused is held in pendingAppList and drawn on the next onResume,
 * and the presenter is released in onDestroy.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;
import com.tencent.tvphone.common.view.TvGridView;
import com.tencent.tvphone.common.view.bannerviewpager.BannerView;
import com.tencent.tvphone.moduleappmanager.appMgr.AppMgrActivity;
import com.tencent.tvphone.moduleappmanager.apprecommend.AppRecommendActivity;
import com.tencent.tvphone.moduleappmanager.localapkpush.activity.LocalApkPushActivity;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import java.util.ArrayList;
import java.util.List;

public class AppManagerFragment extends BaseFragment {
    /**
     * Backing list shared with CardAdapter, so grid positions index straight into it; showAppList
     * replaces its contents in place, which means the adapter always holds the same reference.
     */
    private List<TvAppInfo> appList = new ArrayList<>();
    private TvGridView appGridView;
    private Vibrator vibrator;
    private CardAdapter appAdapter;
    private AppMgrPresenter2 presenter;
    private RelativeLayout unconnectedView;
    private HexagonLoadingView loadingView;
    private RelativeLayout emptyView;
    private BannerView bannerView;

    private BannerAdapter bannerAdapter;
    /**
     * The same list object is handed to each new BannerAdapter; showBannerView refills it before
     * building the adapter.
     */
    private ArrayList<BannerResponse.Data.AppBanner.AppBannerItem> bannerList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_app_fragment;
    }

    /**
     * Set in doOnCreateView and onResume, cleared in onPause. While it is false, showAppList keeps
     * the incoming list in pendingAppList for onResume.
     */
    private boolean visible = false;
    private List<TvAppInfo> pendingAppList;

    @Override
    protected void doOnCreateView(Bundle savedInstanceState) {
        CommonUtils.log("AppMgrFragment doOnCreateView");
        visible = true;
        presenter = new AppMgrPresenter2(this);
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // bannerView is looked up before requestAppBanners because showBannerView and
        // hideBannerView both use it.
        bannerView = rootView.findViewById(R.id.banner);

        presenter.requestAppBanners();

        LinearLayout title_item1 = rootView.findViewById(R.id.title_item_1);
        title_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AppRecommendActivity.class));
                Analytics.report(980107);
            }
        });

        LinearLayout title_item2 = rootView.findViewById(R.id.title_item_2);

        title_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LocalApkPushActivity.class));
                Analytics.report(980108);
            }
        });

        LinearLayout title_item3 = rootView.findViewById(R.id.title_item_3);

        title_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AppMgrActivity.class));
                Analytics.report(980109);
            }
        });

        LinearLayout title_item4 = rootView.findViewById(R.id.title_item_4);
        String channelId = AppBuildInfo.getInstance().getChannel();
        // this channel hides the recommend entry
        if (channelId.equals("221137")) {
            // In that channel the first tile is removed from the layout and the fourth stays
            // invisible but keeps its space; otherwise the first tile shows and the fourth is
            // removed.
            title_item1.setVisibility(View.GONE);
            title_item4.setVisibility(View.INVISIBLE);
        } else {
            title_item1.setVisibility(View.VISIBLE);
            title_item4.setVisibility(View.GONE);
        }

        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setLoadingViewByType(1);
        emptyView = rootView.findViewById(R.id.rl_empty_view);
        unconnectedView = rootView.findViewById(R.id.rl_unconnected);
        TextView unconnectedText = rootView.findViewById(R.id.tv_unconnected);
        // The prompt has ten characters, so the span from index 6 to 10 (end exclusive) colors the
        // last four, the tap-to-connect part, blue; tapping anywhere on the text opens the device
        // list.
        SpannableString ss = new SpannableString("设备未连接，点击连接");
        ss.setSpan(new ForegroundColorSpan(0xFF0000FF), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        unconnectedText.setText(ss);
        unconnectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DeviceListActivity.class));
            }
        });
        appGridView = rootView.findViewById(R.id.app_grid_view);
        appGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A 30 ms vibration gives tap feedback before the presenter is asked about this
                // app's install state.
                vibrator.vibrate(30);
                final TvAppInfo appInfo = appList.get(position);
                presenter.queryInstallState(appInfo.getPackageName());
                Analytics.report(980110);
            }
        });

        //当GridView获得焦点时，优先获取其子View获得焦点
        appGridView.setFocusable(false);
        // The adapter must be set before requestTvAppList, because showAppList calls
        // notifyDataSetChanged on it.
        appAdapter = new CardAdapter(getContext(), appList);
        appGridView.setAdapter(appAdapter);
        // With a connected device the loading view is shown and the TV app list is requested;
        // otherwise the unconnected prompt is shown and no request is made.
        if (presenter.hasConnectedDevice()) {
            CommonUtils.log("AppFragment onResume call requestTvAppList");
            showLoadingView();
            presenter.requestTvAppList();
        } else {
            CommonUtils.log("AppFragment onResume checkConnect false...");
            showUnconnectedView();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.log("AppFragment onActivityCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.log("AppFragment onResume");
        visible = true;
        // Draws a list that arrived while paused. Because visible is already true, showAppList
        // takes the display branch and clears pendingAppList.
        if (pendingAppList != null) {
            showAppList(pendingAppList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until the next onResume, incoming lists are held in pendingAppList instead of
        // being drawn.
        visible = false;
    }

    public void showUnconnectedView() {
        // Does nothing if the prompt is already visible.
        if (unconnectedView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            appGridView.setVisibility(View.GONE);
            unconnectedView.setVisibility(View.VISIBLE);
        }
    }

    public void showAppList(List<TvAppInfo> tvApps) {
        CommonUtils.log("call AppFragment.showTvAppList()");
        // A list that arrives while the fragment is paused is kept and shown in onResume. The grid
        // keeps its old contents until then.
        if (!visible) {
            pendingAppList = tvApps;
        } else {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            unconnectedView.setVisibility(View.GONE);
            appGridView.setVisibility(View.VISIBLE);
            appList.clear();
            appList.addAll(tvApps);
            appAdapter.notifyDataSetChanged();
            // Cleared so that a later onResume does not draw this list a second time.
            pendingAppList = null;
        }
    }

    /**
     * Unlike the other state methods, this one has no visibility check and resets all four views
     * on every call.
     */
    public void showEmptyView() {
        loadingView.setVisibility(View.GONE);
        unconnectedView.setVisibility(View.GONE);
        appGridView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showLoadingView() {
        // The check keeps startLoading from being called again while the loading view is already
        // showing.
        if (loadingView.getVisibility() != View.VISIBLE) {

            unconnectedView.setVisibility(View.GONE);
            appGridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading();
        }
    }

    /**
     * Each call replaces the banner items, builds a new BannerAdapter over bannerList and then
     * makes the strip visible.
     */
    public void showBannerView(ArrayList<BannerResponse.Data.AppBanner.AppBannerItem> data) {
        bannerList.clear();
        bannerList.addAll(data);
        CommonUtils.log("showBannerView..." + bannerList.size());
        bannerAdapter = new BannerAdapter(getActivity(), bannerList, true);
        bannerView.setAdapter(bannerAdapter);
        bannerView.setVisibility(View.VISIBLE);
    }

    public void hideBannerView() {
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.log("AppMgrFragment onDestroy");
        // Releases the presenter that was created in doOnCreateView.
        presenter.release();
    }
}
