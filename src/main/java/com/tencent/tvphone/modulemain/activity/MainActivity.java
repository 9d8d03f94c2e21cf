package com.tencent.tvphone.modulemain.activity;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.tvphone.R;
import com.tencent.tvphone.base.BaseRemoteProjectionActivity;
import com.tencent.tvphone.common.dialog.ShareDialog;
import com.tencent.tvphone.modulebookaudio.fragment.BookAudioFragment;
import com.tencent.tvphone.modulegame.fragment.GameFragment;
import com.tencent.tvphone.moduleother.activity.SettingActivity;
import com.tencent.tvphone.moduletool.fragment.ToolFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.AppManagerFragment;
import unnamed.CommonUtils;
import unnamed.ConnectRecord;
import unnamed.ConnectRecordStore;
import unnamed.FloatToolBar;
import unnamed.LogUtil;
import unnamed.LogoutEvent;
import unnamed.MainPresenter;
import unnamed.RemoteMediaFragment;
import unnamed.StatusBarUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TvDevice;
import unnamed.UpdateRemindEvent;
import unnamed.UserInfo;

public class MainActivity extends BaseRemoteProjectionActivity {

    /**
     * Parallel to fragmentClasses: the title at each index labels the fragment at the same index.
     * Index 2 must stay the GameFragment, because bindGameFragment, onPageSelected, onNewIntent
     * and onLocalPlay all use the literal 2.
     */
    private static String[] tabTitles = new String[]{
            "工具",
            "影视",
            "游戏",
            "听书",
            "应用"};
    private static Class[] fragmentClasses = new Class[]{
            ToolFragment.class,
            RemoteMediaFragment.class,
            GameFragment.class,
            BookAudioFragment.class,
            AppManagerFragment.class};
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @BindView(R.id.drawerlayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.slidingtablayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.text_nickname)
    TextView mNickNameText;
    @BindView(R.id.img_portrait)
    ImageView mHeadImg;
    @BindView(R.id.layout_menu_remind)
    FrameLayout mRemindLayout;
    @BindView(R.id.img_setting_remind)
    ImageView mRemindImg;

    private int primaryColor;
    private MainPresenter connectionManager;

    private TabPagerAdapter pagerAdapter;
    private GameFragment gameFragment;
    private boolean resumed = false;

    /**
     * Serves the prebuilt fragments list rather than creating pages on demand. getCount comes from
     * the list, so it must never hold more entries than tabTitles, or getPageTitle goes out of
     * bounds.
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
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Not calling super means pages outside the offscreen limit of 1 stay attached instead of
         * being detached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 让ViewPager保持Fragment，使在切换到屏幕外的时候不会销毁,保持Fragment的生命周期
        }
    }

    @Override
    protected String getCurrentSource() {
        return "游戏";
    }


    /**
     * Order matters here: fragments are created before the adapter reads the list, and
     * bindGameFragment runs after the loop. If a newInstance call throws, the list keeps only the
     * fragments built so far and gameFragment may stay null, which is why every game callback
     * checks it.
     */
    @Override
    protected void bindViews() {
        resumed = true;
        // 初始化presenter
        connectionManager = new MainPresenter(this);
        unnamed.ConfigHolder.getInstance().register(this);
        primaryColor = getResources().getColor(R.color.colorPrimary);
        /*加入fragment到ViewPager*/
        try {
            for (Class cls : fragmentClasses) {
                fragments.add((Fragment) cls.newInstance());
            }
            bindGameFragment();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mViewPager.setOffscreenPageLimit(1);
        // Opens on tab 1 (影视) rather than the first tab.
        mViewPager.setCurrentItem(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving the game tab (index 2) hides the player. Re-selecting the game tab does
                // not show it again.
                if (position != 2) {
                    setPlayerVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // slideOffset runs from 0 (closed) to 1 (open), so the tint value runs from 0 to
                // 112. For example, a half-open drawer gives 56.
                StatusBarUtil.setDrawerColor(MainActivity.this, mDrawerLayout, primaryColor, (int) (112 * slideOffset));
                // While the drawer is even partly open, the floating toolbar is removed and
                // controls are disabled. Both are restored only at exactly 0, and the null checks
                // stop repeated slide events from creating duplicate toolbars.
                if (slideOffset > 0) {
                    if (networkMonitor != null) {
                        networkMonitor.close();
                        networkMonitor = null;
                    }
                    setControlsEnabled(false);
                } else if (slideOffset == 0) {
                    if (networkMonitor == null) {
                        networkMonitor = new FloatToolBar(activity);
                        networkMonitor.refreshState();
                    }
                    setControlsEnabled(true);
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // This needs networkMonitor to be non-null at this point. The listener is attached to the
        // instance that exists now.
        networkMonitor.setListener(new FloatToolBar.DpadClickListener() {
            @Override
            public void onDpadClicked() {
                Analytics.trackEvent(980001);
            }
        });
        // 绑定服务
        connectionManager.bindService();
    }

    /**
     * A what-0 message carries the device IP as a String. A failed connect re-posts itself every
     * 1000 ms with no limit. Once connecting is true, any pending retry is dropped without action.
     */
    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String deviceIp = (String) msg.obj;
                if (!connecting) {
                    if (connectionManager.connectDevice(deviceIp)) {
                        connecting = true;
                    } else {
                        // 连接失败，1秒后重试
                        Message message = new Message();
                        message.what = 0;
                        message.obj = deviceIp;
                        uiHandler.sendMessageDelayed(message, 1000);
                    }
                }
                break;
        }
    }

    // 防止重复调用connect
    boolean connecting = false;

    /**
     * With no share link, this looks up the device last connected on the current Wi-Fi (keyed by
     * local Wi-Fi IP) and connects to it. A failure falls back to the 1-second retry loop in
     * handleUiMessage.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (connectionManager.getShareLink() == "") {/*当前未连接设备，*/
            LogUtil.infoWithTag("MainActivity", "当前无设备连接，check一下wifi");
            String localWifiIp = CommonUtils.getWifiIp(activity);
            if (localWifiIp != "") { /*获取到wifi地址*/
                LogUtil.infoWithTag("MainActivity", "获取到wifi地址，到数据库中查询一下");
                ConnectRecordStore store = ConnectRecordStore.getInstance();
                ConnectRecord connectRecord = store.findRecord(localWifiIp);
                if (connectRecord != null) {
                    String lastDeviceIp = connectRecord.getValue();
                    if (!TextUtils.isEmpty(lastDeviceIp)) {
                        LogUtil.infoWithTag("MainActivity", "从数据库中查到了该wifi下上次连接的设备ip = " + lastDeviceIp);
                        if (connecting) {
                            LogUtil.infoWithTag("MainActivity", "当前正在连接中，不要进行重复的连接");
                        } else {
                            LogUtil.infoWithTag("MainActivity", "当前未在连接中，尝试连接");
                            if (connectionManager.connectDevice(lastDeviceIp)) {
                                LogUtil.infoWithTag("MainActivity", "service true");
                                connecting = true;
                            } else {
                                LogUtil.infoWithTag("MainActivity", "service error");
                                // 连接失败，1秒后重试
                                Message message = new Message();
                                message.what = 0;
                                message.obj = lastDeviceIp;
                                uiHandler.sendMessageDelayed(message, 1000);
                            }
                        }
                    } else {
                        LogUtil.infoWithTag("MainActivity", "数据库中无对应记录");
                    }
                } else {
                    LogUtil.infoWithTag("MainActivity", "数据库中无对应数据");
                }
            } else {
                LogUtil.infoWithTag("MainActivity", "未获取到wifi地址");
            }
        } else {
            LogUtil.infoWithTag("MainActivity", "当前已连接设备，无需再连接了");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent);
        // mViewPager can be null if this arrives before views are bound. The game tab is index 2.
        if (intent.getBooleanExtra("to_game", false) && mViewPager != null) {
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unnamed.ConfigHolder.getInstance().unregister(this);
        connectionManager.unbindService();
    }

    // 检测到电视设备时，若为该wifi下上次连接过的设备则自动连接
    public void onDeviceFound(TvDevice device) {
        if (!resumed) {
            return;
        }
        if (connectionManager.getShareLink() == "") {
            ConnectRecordStore store = ConnectRecordStore.getInstance();
            ConnectRecord connectRecord = store.findRecord(CommonUtils.getWifiIp(activity));
            if (connectRecord == null) {
                return;
            }
            String lastDeviceIp = connectRecord.getValue();
            if (lastDeviceIp != "" && connectionManager.getShareLink() == "") {
                // 如果已经在连接中了，不重复的发起连接
                if (!connecting) {
                    // 如果发现是上次连接过的设备，则立即连接
                    if (device.getDeviceIp().equals(lastDeviceIp)) {
                        if (connectionManager.connectDevice(lastDeviceIp)) {
                            connecting = true;
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.img_portrait, R.id.lottery_entry, R.id.img_menu, R.id.img_feedback, R.id.layout_history, R.id.layout_collect, R.id.layout_share, R.id.layout_setting})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_portrait:
                connectionManager.login();
                break;
            case R.id.img_menu:
                mDrawerLayout.openDrawer(Gravity.LEFT);
                Analytics.trackEvent(980135);
                break;
            case R.id.layout_share:
                new ShareDialog(activity).show();
                Analytics.trackEvent(980136);
                break;
            case R.id.layout_setting:
                Analytics.trackEvent(980162);
                // The settings screen is told whether the update remind dot is currently shown.
                if (mRemindImg.getVisibility() == View.VISIBLE) {
                    SettingActivity.startSettingActivity(activity, true);
                } else {
                    SettingActivity.startSettingActivity(activity, false);
                }
                break;
            case R.id.lottery_entry:
                connectionManager.showLotteryDialog(true);
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                Analytics.trackEvent(980167);
                break;
        }
    }

    /**
     * The menu key toggles the left drawer and always consumes the event. All other keys return
     * false.
     */
    @Override
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 菜单键切换侧边栏
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
            return true;
        }
        return handled;
    }

    /**
     * An open drawer takes the back press. Returning false leaves the key to the base class.
     */
    @Override
    protected boolean handleBackKey(int keyCode, KeyEvent event) {
        // 处理返回键
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            return true;
        }
        return false;
    }

    @Override
    protected void refreshRemote() {
    }

    @Override
    protected void onNetworkLost() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * A tint of 0 matches a fully closed drawer, the same value onDrawerSlide sets at offset 0.
     */
    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setDrawerColor(this, mDrawerLayout,
                primaryColor, 0);
    }

    public void updateUserInfo(UserInfo userInfo) {
        mNickNameText.setText(userInfo.nickname);
        connectionManager.loadAvatar(mHeadImg, userInfo.headImgUrl);
    }

    public void onDetailFailed() {
        mRemindLayout.setVisibility(View.VISIBLE);
        mRemindImg.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread because it changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyUpdateRemind(UpdateRemindEvent event) {
        // INVISIBLE keeps the views' layout space, so the menu does not shift.
        mRemindLayout.setVisibility(View.INVISIBLE);
        mRemindImg.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyLogout(LogoutEvent event) {
        mNickNameText.setText("未登录");
        mHeadImg.setImageResource(R.mipmap.ic_default_avater);
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Assumes index 2 holds a GameFragment. The size check covers a list left short when creation
     * fails partway.
     */
    private void bindGameFragment() {
        if (fragments != null && fragments.size() > 2) {
            gameFragment = (GameFragment) fragments.get(2);
        }
    }

    @Override
    public void onGamePaused() {
        if (gameFragment != null) {
            gameFragment.onGamePaused();
        }
    }

    @Override
    public void onGameStopped() {
        if (gameFragment != null) {
            gameFragment.onGameStopped();
        }
    }

    @Override
    public void onLiveStopped() {
        if (gameFragment != null) {
            gameFragment.onLiveStopped();
        }
    }

    @Override
    public void onGamePlaying(String sourceList, int sourceIndex, int position,
                              String title, String subTitle, int resolution, int resolutionNum) {
        if (gameFragment != null) {
            // Only the source list, index and position are forwarded. Title, subtitle and
            // resolution are not used here.
            gameFragment.onGamePlaying(sourceList, sourceIndex, position);
        }
    }

    @Override
    public void onLocalPlay() {
        // Switch to the game tab before forwarding, so the fragment that handles local play is the
        // visible one.
        if (mViewPager.getCurrentItem() != 2) {
            mViewPager.setCurrentItem(2);
        }
        if (gameFragment != null) {
            gameFragment.onLocalPlay();
        }
    }

    @Override
    public void onLocalExit() {
        if (gameFragment != null) {
            gameFragment.onLocalExit();
        }
    }

    @Override
    public void onPlayNext() {
        if (gameFragment != null) {
            gameFragment.onPlayNext();
        }
    }

    @Override
    public View createControlView() {
        return null;
    }
}
