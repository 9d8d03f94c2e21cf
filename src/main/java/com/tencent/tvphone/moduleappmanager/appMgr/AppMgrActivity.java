/*
 * Hosts two tabs, app updates and app uninstalls, in a ViewPager driven by a sliding tab strip,
 * under a title bar whose back arrow closes the screen. The AppMgrPresenter created in bindViews
 * is the link to the TV. When logged in, refreshApps puts both fragments into a loading state and
 * asks the presenter for the connection state; otherwise both fragments show their empty views.
 * The fragments and the presenter are exposed through public getters, and the presenter is
 * released in onDestroy. Most base-class hooks here are empty.
 */
package com.tencent.tvphone.moduleappmanager.appMgr;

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
import java.util.List;

import unnamed.Analytics;
import unnamed.AppMgrPresenter;
import unnamed.UninstallFragment;
import unnamed.UpdateFragment;

public class AppMgrActivity extends BaseRemoteProjectionActivity {
    public TextView titleText;
    public ImageView titleReturnButton;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Indexed by pager position, so the order must match the fragments list: 0 is update, 1 is
     * uninstall.
     */
    private String[] titles = {"应用更新", "卸载应用"};
    private Fragment updateFragment;
    private Fragment uninstallFragment;
    private View titleView;
    private AppMgrPresenter updateManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_container;
    }

    @Override
    protected void bindViews() {
        updateManager = new AppMgrPresenter(this);

        updateFragment = new UpdateFragment();
        uninstallFragment = new UninstallFragment();
        // List order fixes tab order; the adapter reads this list for both its count and its
        // pages.
        fragments = new ArrayList<>();
        fragments.add(updateFragment);
        fragments.add(uninstallFragment);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingtablayout);
        // The tab strip builds its tabs from the adapter's page count and titles, so the adapter
        // is set on the pager before this call.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected View createControlView() {
        titleView = LayoutInflater.from(activity).inflate(R.layout.title_back_name, null);
        titleText = (TextView) titleView.findViewById(R.id.fw_text_left);
        titleReturnButton = (ImageView) titleView.findViewById(R.id.left_top_return);
        titleText.setText("软件管理");
        titleReturnButton.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Reads the activity's fragments and titles fields directly. getCount comes from fragments, so
     * titles needs an entry for every fragment or getPageTitle would index past its end.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * The fragment fields are typed Fragment, so each is cast back to its concrete class to reach
     * showLoading and showEmptyView.
     */
    public void refreshApps() {
        if (updateManager.isLoggedIn()) {
            ((UninstallFragment) uninstallFragment).showLoading();
            ((UpdateFragment) updateFragment).showLoading();
            updateManager.getConnectState();
        }else{
            ((UninstallFragment) uninstallFragment).showEmptyView();
            ((UpdateFragment) updateFragment).showEmptyView();
        }
    }

    /**
     * Returns the uninstall fragment, cast from the stored field.
     */
    public UninstallFragment onDetailFailed() {
        return (UninstallFragment) uninstallFragment;
    }

    public UpdateFragment getUpdateFragment() {
        return (UpdateFragment) updateFragment;
    }

    public AppMgrPresenter getPresenter() {
        return updateManager;
    }

    /**
     * Reports an analytics event, then shows the network monitor. When the monitor is null,
     * stopRemote runs before show is called.
     */
    public void showProgress() {
        Analytics.report(980125);
        if (null != networkMonitor){
            networkMonitor.show(true);
        }else{
            stopRemote();
            networkMonitor.show(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown has run.
        updateManager.onDestroy();
    }

    @Override
    protected String getCurrentSource() {
        return "应用管理";
    }
}
