/*
 * Shows a scrolling list of recommended apps, each of which can be sent for download or opened in
 * a detail screen, and marks those already present in a separately supplied app list as status 2.
 * bindViews picks the data source: if the last exit was under ten minutes ago it rebuilds the
 * lists from two local stores, otherwise it clears them and goes through the presenter. The
 * presenter calls back into showRecommendApps, setTvApps and the download result methods, which
 * all edit the shared apps list and refresh the adapter. onDestroy writes both lists back to the
 * stores and records the exit time that the next bindViews compares against.
 */
package com.tencent.tvphone.moduleappmanager.apprecommend;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.tvphone.R;
import com.tencent.tvphone.base.BaseRemoteProjectionActivity;
import com.tencent.tvphone.common.view.HexagonLoadingView;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppRecommendModel2;
import unnamed.AppRecommendPresenter;
import unnamed.AppRecommendStore;
import unnamed.ChapterRefreshListener;
import unnamed.CommonUtils;
import unnamed.Analytics;
import unnamed.ImageLoader;
import unnamed.RecommendAppAdapter;
import unnamed.RecommendAppResponse;
import unnamed.TvAppInfo;
import unnamed.TvAppRecord;
import unnamed.TvAppStore;
import unnamed.UnifiedTvController;

public class AppRecommendActivity extends BaseRemoteProjectionActivity implements ChapterRefreshListener {
    private SwipeToLoadLayout swipeLayout;
    private HexagonLoadingView loadingView;
    private RelativeLayout emptyView;
    private RecommendAppAdapter adapter;
    private View titleView;
    public TextView titleText;
    public ImageView titleReturnButton;
    /**
     * Backing list handed to the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged; its size is also passed as the first argument of each page request.
     */
    private List<AppInfo> apps;
    private ListView listView;
    private AppRecommendPresenter presenter;
    /**
     * App list used only to mark matching recommendations as status 2; it is filled from the
     * store, replaced by setTvApps and saved in onDestroy.
     */
    private List<TvAppInfo> tvApps = new ArrayList<>();
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set by onLoadMore and cleared at the end of either show method, so a second swipe while a
     * page is pending sends no extra request.
     */
    private boolean loadingMore = false;
    /**
     * True between onResume and onPause; the download callbacks use it to decide whether a result
     * dialog may be shown.
     */
    private boolean isTopView = false;

    @Override
    protected void bindViews() {
        isTopView = true;
        presenter = new AppRecommendPresenter(this);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_view);
        loadingView = (HexagonLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingViewByType(1);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipetoloadlayout);
        swipeLayout.setOnLoadMoreListener(this);
        listView = (ListView) findViewById(R.id.swipe_target);
        listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
        listView.setDividerHeight(1);
        // The adapter and this field share one list instance, so later addAll calls show up
        // without building a new adapter.
        apps = new ArrayList<>();
        adapter = new RecommendAppAdapter(activity, apps);
        listView.setAdapter(adapter);
        loadingView.startLoading();
        // Holds only the lastTimeInto timestamp that decides between cached and fresh data.
        prefs = getSharedPreferences("appRecommend", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Defaults to 0 when never saved, so on first launch the difference is the whole current
        // epoch time and the network branch is taken.
        long lastEnterTime = prefs.getLong("lastTimeInto", 0);
        // Ten minutes is 600000 ms; for example an exit 5 minutes ago gives 300000, which is below
        // the limit, so cached data is used.
        if ((System.currentTimeMillis() - lastEnterTime) < 10 * 60 * 1000) {// 小于10分钟
            // 从数据库读取数据
            CommonUtils.logWithTag("jdoe", "AppRecommendActivity 距离上次进入时间小于10min, 从数据库读取");
            // The stored app list is loaded before the recommendations so that showCachedApps can
            // already mark matching entries as status 2.
            List<TvAppRecord> list = TvAppStore.getInstance().getAll();
            if (list != null && (list.size() != 0)) {
                for (int i = 0; i < list.size(); i++) {
                    tvApps.add(new TvAppInfo(list.get(i)));
                }
            }
            // If the recommendation cache is empty the first page is requested instead; apps is
            // still empty here, so the first argument is 0.
            List<AppRecommendModel2> list1 = AppRecommendStore.getInstance().getAll();
            if (list1 != null && list1.size() != 0) {
                showCachedApps(list1);
            } else {
                presenter.requestRecommendApps(apps.size(), 10);
            }
        } else {
            // 从网络获取数据并清空数据库
            CommonUtils.logWithTag("jdoe", "AppRecommendActivity 距离上次进入时间大于10min, 从网络获取数据，并清空数据库");
            // When the presenter reports a connection it calls connect, otherwise it requests the
            // first page directly.
            if (presenter.isConnected()) {
                presenter.connect();
            } else {
                presenter.requestRecommendApps(apps.size(), 10);
            }
            // Both caches are cleared because they are refilled from the current lists in
            // onDestroy.
            AppRecommendStore.getInstance().clear();
            TvAppStore.getInstance().clear();
        }
        Analytics.report(980129);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTopView = true;
        CommonUtils.log("AppRecommendActivity onResume");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_recommend;
    }

    @Override
    public void onLoadMore() {
        CommonUtils.log("AppRecommendActivity2...onLoadMore");
        if (!loadingMore) {
            loadingMore = true;
            presenter.requestRecommendApps(apps.size(), 10);
        }
    }

    /**
     * 显示手机端推荐项
     */
    public void showRecommendApps(List<RecommendAppResponse.RecommendAppBean> data) {
        // An empty page disables further load-more; if nothing was ever shown the empty view
        // replaces the list, otherwise the existing items stay visible.
        if (data.size() == 0) {
            if (apps.size() == 0) {
                showEmptyView();
                swipeLayout.setLoadMoreEnabled(false);
            } else {
                swipeLayout.setLoadMoreEnabled(false);
            }
        } else {
            List<AppInfo> appInfos = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                CommonUtils.log("requestRecommendAppData..." + i + "..." + data.get(i).toString());
                AppInfo appInfo = new AppInfo(data.get(i));
                appInfo.setDownloadClickListener(new AppInfo.OnAppClickListener() {
                    @Override
                    public void onClick(AppInfo app) {
                        CommonUtils.log("onclick1");
                        // 状态：0 未下载，1 下载中，2 已下载
                        switch (app.getStatus()) {
                            // Status 0 sends a download with the package URL and name; a return of
                            // 0 moves the item to status 1, any other value opens the device list
                            // screen.
                            case 0:
                                int ret = presenter.sendCommand(app.getPkgUrl(), app.getName());
                                if (ret == 0) {
                                    app.setStatus(1);
                                    adapter.notifyDataSetChanged();
                                    if (networkMonitor != null) {
                                        networkMonitor.setMonitoring(true);
                                    } else {
                                        stopRemote();
                                        networkMonitor.setMonitoring(true);
                                    }
                                    Analytics.report(980131);
                                } else {
                                    startActivity(new Intent(activity, DeviceListActivity.class));
                                }
                                break;
                            // Status 2 sends a command with only the package name, and a non-zero
                            // return opens the device list; status 1 has no case, so clicks on an
                            // item being downloaded do nothing.
                            case 2:
                                ret = presenter.sendSimpleCommand(app.getPackageName());
                                if (ret != 0) {
                                    startActivity(new Intent(activity, DeviceListActivity.class));
                                }
                                break;
                        }
                    }
                });
                // Opens the detail screen with this item as an extra and request code 315;
                // onActivityResult copies back the status it returns.
                appInfo.setAppClickListener(new AppInfo.OnAppClickListener() {
                    @Override
                    public void onClick(AppInfo app) {
                        CommonUtils.log("onclick2");
                        Intent intent = new Intent(AppRecommendActivity.this, AppDetailActivity.class);
                        intent.putExtra("AppRecommendInfo", app);
                        startActivityForResult(intent, 315);
                    }
                });
                appInfos.add(appInfo);
            }
            // Each new item is compared by package name with every entry of tvApps, and the first
            // match sets status 2; with tvApps empty all items keep the status they were built
            // with.
            if (!tvApps.isEmpty()) {
                for (int i = 0; i < appInfos.size(); i++) {
                    AppInfo appInfo = appInfos.get(i);
                    for (int j = 0; j < tvApps.size(); j++) {
                        TvAppInfo tvApp = tvApps.get(j);
                        if (appInfo.getPackageName().equals(tvApp.getPackageName())) {
                            appInfo.setStatus(2);
                            break;
                        }
                    }
                }
            }
            // Hides the loading spinner and shows the list only when at least one item arrived.
            loadingView.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
            // New items are appended, so earlier pages keep their position and status.
            apps.addAll(appInfos);
            adapter.notifyDataSetChanged();
        }
        // Reset on both the empty and non-empty paths so that onLoadMore accepts the next swipe
        // either way.
        loadingMore = false;
        swipeLayout.setLoadingMore(false);
    }

    /**
     * 显示从数据库中读取的缓存的推荐列表
     */
    public void showCachedApps(List<AppRecommendModel2> data) {
        // Same flow as showRecommendApps but builds items from stored records and scrolls back to
        // the top once they are added.
        CommonUtils.log("AppRecommendActivity addMoreData2...");
        if (data.size() == 0) {
            if (apps.size() == 0) {
                showEmptyView();
                swipeLayout.setLoadMoreEnabled(false);
            } else {
                swipeLayout.setLoadMoreEnabled(false);
            }
        } else {
            List<AppInfo> appInfos = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                CommonUtils.log("requestRecommendAppData..." + i + "..." + data.get(i).toString());
                AppInfo appInfo = new AppInfo(data.get(i));
                appInfo.setDownloadClickListener(new AppInfo.OnAppClickListener() {
                    @Override
                    public void onClick(AppInfo app) {
                        CommonUtils.log("onclick1");
                        switch (app.getStatus()) {
                            case 0:
                                int ret = presenter.sendCommand(app.getPkgUrl(), app.getName());
                                if (ret == 0) {
                                    app.setStatus(1);
                                    adapter.notifyDataSetChanged();
                                    if (networkMonitor != null) {
                                        networkMonitor.setMonitoring(true);
                                    } else {
                                        stopRemote();
                                        networkMonitor.setMonitoring(true);
                                    }
                                    Analytics.report(980131);
                                } else {
                                    startActivity(new Intent(activity, DeviceListActivity.class));
                                }
                                break;
                            case 2:
                                ret = presenter.sendSimpleCommand(app.getPackageName());
                                if (ret != 0) {
                                    startActivity(new Intent(activity, DeviceListActivity.class));
                                }
                                break;
                        }
                    }
                });
                appInfo.setAppClickListener(new AppInfo.OnAppClickListener() {
                    @Override
                    public void onClick(AppInfo app) {
                        CommonUtils.log("onclick2");
                        Intent intent = new Intent(AppRecommendActivity.this, AppDetailActivity.class);
                        intent.putExtra("AppRecommendInfo", app);
                        startActivityForResult(intent, 315);
                    }
                });
                appInfos.add(appInfo);
            }
            if (!tvApps.isEmpty()) {
                for (int i = 0; i < appInfos.size(); i++) {
                    AppInfo appInfo = appInfos.get(i);
                    for (int j = 0; j < tvApps.size(); j++) {
                        TvAppInfo tvApp = tvApps.get(j);
                        if (appInfo.getPackageName().equals(tvApp.getPackageName())) {
                            appInfo.setStatus(2);
                            break;
                        }
                    }
                }
            }
            loadingView.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
            apps.addAll(appInfos);
            adapter.notifyDataSetChanged();
            // Jumps to the first row after the cached list is added.
            listView.setSelection(0);
        }
        loadingMore = false;
        swipeLayout.setLoadingMore(false);
    }

    /**
     * Replaces both the loading spinner and the list with the empty layout.
     */
    public void showEmptyView() {
        loadingView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the contents of tvApps in place rather than the reference, then requests the next
     * page so its items are matched against the new list.
     */
    public void setTvApps(List<TvAppInfo> tvApps) {
        if (!this.tvApps.isEmpty()) {
            this.tvApps.clear();
        }
        this.tvApps.addAll(tvApps);
        presenter.requestRecommendApps(apps.size(), 10);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.log("AppRecommendActivity onPause");
        isTopView = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Rewrites the recommendation store from the list as it is now, clearing first so no stale
        // rows remain.
        if (apps != null) {
            CommonUtils.log("AppRecommendActivity 推荐列表存储 start");
            AppRecommendStore.getInstance().clear();
            for (int i = 0; i < apps.size(); i++) {
                AppInfo appInfo = apps.get(i);
                // Only status 0 is kept as 0; both 1 and 2 are stored as 2, so an item still
                // downloading at exit is read back as downloaded.
                AppRecommendStore.getInstance().addRecommend(appInfo.getPackageName(), appInfo.getName(),
                        appInfo.getFileSize(), appInfo.getDownloadCount(), appInfo.getSummary(),
                        appInfo.getIconUrl(), appInfo.getPkgUrl(), appInfo.getVersionName(),
                        appInfo.getStatus() == 0 ? 0 : 2);
            }
            CommonUtils.log("AppRecommendActivity 推荐列表存储 end");
        }
        if (tvApps != null) {
            CommonUtils.log("AppRecommendActivity tv端app存储 start");
            // The app list is stored the same way, clear then save each entry, so bindViews can
            // rebuild tvApps within the next ten minutes.
            TvAppStore.getInstance().clear();
            for (int i = 0; i < tvApps.size(); i++) {
                TvAppInfo tvApp = tvApps.get(i);
                TvAppStore.getInstance().save(tvApp.getPackageName(), tvApp.getName(), tvApp.getIconUrl(),
                        tvApp.getInstallTime(), tvApp.getSortKey(), tvApp.getFileSize(),
                        tvApp.getVersionCode());
            }
            CommonUtils.log("AppRecommendActivity tv端app存储 end");
        }
        // Saved last so the next bindViews measures the ten-minute window from this exit; commit
        // writes synchronously.
        prefsEditor.putLong("lastTimeInto", System.currentTimeMillis());
        prefsEditor.commit();
    }

    @Override
    protected String getCurrentSource() {
        return "应用管理";
    }

    @Override
    protected boolean handleKeyEvent(int keycode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected boolean handleBackKey(int keycode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected View createControlView() {
        // Builds the title bar with a fixed title and a back icon that finishes the activity.
        titleView = LayoutInflater.from(activity).inflate(R.layout.title_back_name, null);
        titleText = (TextView) titleView.findViewById(R.id.fw_text_left);
        titleReturnButton = (ImageView) titleView.findViewById(R.id.left_top_return);
        titleText.setText("软件推荐");
        titleReturnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return titleView;
    }

    @Override
    protected void refreshRemote() {

    }

    @Override
    protected void onNetworkLost() {

    }

    @Override
    protected void handleUiMessage(Message msg) {

    }

    /**
     * Marks the first item with the given package name as status 2 and stops there; the dialog
     * appears only while this screen is in front, but the analytics event is reported either way.
     */
    public void onDownloadSucceeded(String pkgName) {
        for (int i = 0; i < apps.size(); i++) {
            AppInfo app = apps.get(i);
            if (!app.getPackageName().equals(pkgName)) {
                continue;
            }
            app.setStatus(2);
            adapter.notifyDataSetChanged();
            if (isTopView) {
                CommonUtils.log("isTopView true");
                showDownloadSucceedDialog(app);
            } else {
                CommonUtils.log("isTopView false");
            }
            Analytics.report(980132);
            break;
        }
    }

    /**
     * Matches on package URL rather than package name and does not stop at the first hit, so every
     * item sharing the URL goes back to status 0.
     */
    public void onDownloadFailed(String pkgUrl) {
        for (int i = 0; i < apps.size(); i++) {
            AppInfo appInfo = apps.get(i);
            if (appInfo.getPkgUrl().equals(pkgUrl)) {
                appInfo.setStatus(0);
                adapter.notifyDataSetChanged();
                if (isTopView) {
                    showDownloadFailedDialog(appInfo);
                }
            }
        }
    }

    /**
     * Moves every item in status 1 back to 0, leaving 0 and 2 untouched, and refreshes the list
     * once at the end.
     */
    public void resetPendingStates() {
        for (int i = 0; i < apps.size(); i++) {
            AppInfo appInfo = apps.get(i);
            if (appInfo.getStatus() == 1) {
                appInfo.setStatus(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Dialog for a finished download, showing the app icon and name; the negative button only
     * dismisses it.
     */
    public void showDownloadSucceedDialog(final AppInfo app) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_content_view, null);
        ImageView iv_dialog_app_icon = (ImageView) contentView.findViewById(R.id.iv_dialog_app_icon);
        ImageLoader.loadUrl(app.getIconUrl(), iv_dialog_app_icon, ImageLoader.defaultOptions()
                .build());
        TextView tv_dialog_app_name = (TextView) contentView.findViewById(R.id.tv_dialog_app_name);
        tv_dialog_app_name.setText(app.getName());
        TextView tv_note_text = (TextView) contentView.findViewById(R.id.tv_note_text);
        tv_note_text.setText("下载成功");
        Button btn_negative = (Button) contentView.findViewById(R.id.btn_negative);
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn_positive = (Button) contentView.findViewById(R.id.btn_positive);
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button queries the app by package name; a non-zero return opens the
                // device list, and the dialog closes in both cases.
                int ret = UnifiedTvController.getInstance().queryApp(app.getPackageName());
                if (ret != 0) {
                    startActivity(new Intent(activity, DeviceListActivity.class));
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Same layout as the success dialog, with the failure image made visible.
     */
    public void showDownloadFailedDialog(final AppInfo app) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_content_view, null);
        ImageView iv_dialog_app_icon = (ImageView) contentView.findViewById(R.id.iv_dialog_app_icon);
        ImageView iv_download_failed = (ImageView) contentView.findViewById(R.id.iv_download_failed);
        iv_download_failed.setVisibility(View.VISIBLE);
        ImageLoader.loadUrl(app.getIconUrl(), iv_dialog_app_icon, ImageLoader.defaultOptions()
                .build());
        TextView tv_dialog_app_name = (TextView) contentView.findViewById(R.id.tv_dialog_app_name);
        tv_dialog_app_name.setText(app.getName());
        TextView tv_note_text = (TextView) contentView.findViewById(R.id.tv_note_text);
        tv_note_text.setText("下载失败");
        Button btn_negative = (Button) contentView.findViewById(R.id.btn_negative);
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn_positive = (Button) contentView.findViewById(R.id.btn_positive);
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry sends the download again; only a return of 0 moves the item to status 1,
                // and a failure just closes the dialog without opening the device list.
                int ret = UnifiedTvController.getInstance().downloadApp(app.getPkgUrl(), app.getName());
                if (ret == 0) {
                    app.setStatus(1);
                    adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode; the returned item is found by package name
        // and only the first match takes its status.
        if (resultCode == 315) {
            Bundle bundle = data.getBundleExtra("bundle");
            AppInfo receivedAppInfo = bundle.getParcelable("appBean");
            String receivedPackageName = receivedAppInfo.getPackageName();
            for (int i = 0; i < apps.size(); i++) {
                AppInfo appInfo = apps.get(i);
                if (appInfo.getPackageName().equals(receivedPackageName)) {
                    appInfo.setStatus(receivedAppInfo.getStatus());
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }

    }
}
