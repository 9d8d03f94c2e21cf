/*
 * Hosts two fragments in a swiping pager under a tab strip, a not-installed APK list and an
 * installed app list, and gives both the same presenter. The presenter receives this activity, and
 * the public methods here pass each state (loading, empty, unconnected, new list data) to both
 * fragments by casting the stored fragment fields. toggleUpdateState chooses its path by whether
 * the presenter reports a connected device. onDestroy releases the presenter. Page order comes
 * from the fragments list, and each page's title comes from tabTitles at the same index.
 */
package com.tencent.tvphone.moduleappmanager.localapkpush.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.tvphone.R;
import com.tencent.tvphone.base.BaseRemoteProjectionActivity;

import java.util.ArrayList;

import unnamed.ApkInfoList;
import unnamed.CommonUtils;
import unnamed.LocalAppFragment;
import unnamed.LocalApkPresenter;
import unnamed.NotInstalledApkFragment;

/**
 * 统一管理本地应用和云存储应用
 */

public class LocalApkPushActivity extends BaseRemoteProjectionActivity {

    /**
     * Typed as Fragment, but bindViews assigns only the two concrete fragment types, and every
     * cast below relies on that; both stay null until bindViews runs.
     */
    private Fragment notInstalledFragment, installedFragment;
    private ArrayList<Fragment> fragments;
    private SlidingTabLayout tabLayout;
    /**
     * Index 0 titles the not-installed tab and index 1 the installed tab, matching the order in
     * which bindViews adds the fragments.
     */
    private String[] tabTitles = new String[]{"未安装应用", "已安装应用"};
    private ViewPager viewPager;
    private LocalApkPresenter presenter;
    private ApkPagerAdapter pagerAdapter;
    private View titleView;
    public ImageView backButton;
    public TextView titleText;

    @Override
    protected void bindViews() {
        CommonUtils.log("LocalApkPushActivity onCreate");
        // The presenter is built before the fragments so that each fragment can be handed the same
        // instance.
        presenter = new LocalApkPresenter(this);
        installedFragment = new LocalAppFragment();
        ((LocalAppFragment)installedFragment).setPresenter(presenter);
        notInstalledFragment = new NotInstalledApkFragment();
        ((NotInstalledApkFragment) notInstalledFragment).setPresenter(presenter);
        fragments = new ArrayList<>();
        // The order of adding sets the page order: not-installed is page 0 and installed is page
        // 1.
        fragments.add(notInstalledFragment);
        fragments.add(installedFragment);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached before the tab strip is linked, because the strip takes its tab
        // count and titles from the pager's adapter.
        pagerAdapter = new ApkPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingtablayout);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.log("LocalApkPushActivity onResume");
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_container;
    }

    public void refreshLists() {
        ((NotInstalledApkFragment) notInstalledFragment).showLoadingView();
        ((LocalAppFragment) installedFragment).showLoadingView();
    }

    /**
     * Both tabs show their empty view whatever flag is passed.
     */
    public void updateStatus(boolean isUpdating) {
        ((NotInstalledApkFragment) notInstalledFragment).showEmptyView();
        ((LocalAppFragment) installedFragment).showEmptyView();
    }

    public void onDetailFailed() {
        ((NotInstalledApkFragment) notInstalledFragment).showUnconnectedView();
        ((LocalAppFragment) installedFragment).showUnconnectedView();
    }

    /**
     * Only the not-installed fragment receives the list; the installed tab is left as it is.
     */
    public void updateNotInstalledList2(ApkInfoList apkInfoList) {
        CommonUtils.log("call LocalApkPushActivity updateNotInstalledList()");
        ((NotInstalledApkFragment) notInstalledFragment).addApk(apkInfoList);
    }

    public void updateInstalledList(ApkInfoList apkInfoList) {
        ((LocalAppFragment) installedFragment).addApp(apkInfoList);
    }

    /**
     * With a device connected, both tabs show loading and the TV app list is requested. Without
     * one, the not-installed tab still shows loading, the installed tab shows the unconnected
     * view, and the presenter clears its local APKs.
     */
    public void toggleUpdateState() {
        if (presenter.hasConnectedDevice()) {
            ((NotInstalledApkFragment) notInstalledFragment).showLoadingView();
            ((LocalAppFragment) installedFragment).showLoadingView();
            presenter.requestTvAppList();
        } else {
            ((NotInstalledApkFragment) notInstalledFragment).showLoadingView();
            ((LocalAppFragment) installedFragment).showUnconnectedView();
            presenter.clearLocalApks();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in bindViews once the base activity has run its own
        // teardown.
        presenter.release();
        CommonUtils.log("LocalApkPushActivity onDestroy");
    }

    @Override
    protected String getCurrentSource() {
        return "应用管理";
    }

    @Override
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void refreshRemote() {

    }

    @Override
    protected void onNetworkLost() {

    }

    @Override
    protected View createControlView() {

        // Inflated with no parent, so the layout root's params are not applied here; the back
        // arrow only finishes the activity.
        titleView = LayoutInflater.from(activity).inflate(R.layout.title_back_name, null);
        titleText = (TextView) titleView.findViewById(R.id.fw_text_left);
        backButton = (ImageView) titleView.findViewById(R.id.left_top_return);
        titleText.setText("软件管理");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        return titleView;
    }

    @Override
    protected void handleUiMessage(Message msg) {

    }

    @Override
    protected boolean handleBackKey(int keyCode, KeyEvent event) {
        return false;
    }

    public NotInstalledApkFragment getNotInstalledFragment() {
        return (NotInstalledApkFragment) notInstalledFragment;
    }

    /**
     * Reads the activity's fragments list and tabTitles directly, so both must be filled before
     * the pager queries it; getPageTitle assumes tabTitles holds at least as many entries as
     * fragments.
     */
    class ApkPagerAdapter extends FragmentPagerAdapter {

        public ApkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    public void showProgressDialog(){
        if(networkMonitor != null){
            networkMonitor.show(true);
        } else {
            stopRemote();
            networkMonitor.show(true);
        }
    }
}
