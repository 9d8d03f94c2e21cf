/*
 * Drives a storage-junk scan screen. When the presenter reports the link as enabled, it starts a
 * scan animation, a paced progress bar and a file search together, then reveals four category
 * sizes one by one and finally a total. Two main-thread handlers share the state: scanFileHandler
 * shows each path the search reports, and progressHandler runs a timed state machine over
 * progressValue and scanStage. setScanResult feeds in the result and starts the reveal, but the
 * reveal waits until the paced progress reaches 60, so the bar always gets at least that far
 * first. When the link is not enabled, an unconnected panel links to the device list, and a later
 * initViews call with a different, non-empty device id resets the screen and scans again.
 */
package com.tencent.tvphone.moduletool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;
import com.tencent.tvphone.moduletool.view.ExamScanAniView;

import unnamed.AppStore;
import unnamed.AppTitleView;
import unnamed.BaseView;
import unnamed.CleanInfo;
import unnamed.CleanPresenter;
import unnamed.ContentView;
import unnamed.FormatUtils;
import unnamed.StatusBarUtil;
import unnamed.StorageSearcher;

import xiao.framework.activity.BaseFragmentActivity;

public class CleanActivity extends BaseFragmentActivity {

    /**
     * Paced progress counter, raised by 10 on each 500 ms tick of message 0 up to 60; message 1
     * reads it to decide whether the reveal may start.
     */
    private int progressValue = 0;
    /**
     * Index of the next category message 1 reveals: 0 memory, 1 system, 2 cache, 3 APK. It becomes
     * 4 after the last one and is reset to 0 by message 2 and by showScanningState.
     */
    private int scanStage = 0;
    /**
     * Device id the screen was last scanned for; a later initViews call rescans only when the
     * stored device id is non-empty and differs from it. Seeded from getCleanState on first
     * launch.
     */
    private String lastDeviceId;
    /**
     * Null until setScanResult runs; showCategoryResult skips the size text while it is null.
     */
    private CleanInfo scanResult = null;//清理结果缓存
    /**
     * Cleared by the first initViews call, so the click handlers and icon spin are set up once and
     * later calls only check for a new device.
     */
    private boolean firstLaunch = true;
    private AppTitleView scanHelper = null;
    /**
     * Created on the first initViews call; its isEnabled decides between scanning and the
     * unconnected panel, and onDestroy unregisters its listener.
     */
    private CleanPresenter connectionHelper;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.iv_mem_rubbish_icon)
    ImageView mMemRubbishIcon;

    @BindView(R.id.tv_mem_rubbish_title)
    TextView mMemRubbishTitle;

    @BindView(R.id.tv_mem_rubbish_size)
    TextView mMemRubbishSize;

    @BindView(R.id.iv_sys_rubbish_icon)
    ImageView mSysRubbishIcon;

    @BindView(R.id.tv_sys_rubbish_title)
    TextView mSysRubbishTitle;

    @BindView(R.id.tv_sys_rubbish_size)
    TextView mSysRubbishSize;

    @BindView(R.id.iv_cache_rubbish_icon)
    ImageView mCacheRubbishIcon;

    @BindView(R.id.tv_cache_rubbish_title)
    TextView mCacheRubbishTitle;

    @BindView(R.id.tv_cache_rubbish_size)
    TextView mCacheRubbishSize;

    @BindView(R.id.iv_apk_rubbish_icon)
    ImageView mApkRubbishIcon;

    @BindView(R.id.tv_apk_rubbish_title)
    TextView mApkRubbishTitle;

    @BindView(R.id.tv_apk_rubbish_size)
    TextView mApkRubbishSize;

    @BindView(R.id.rl_clean_page_header)
    RelativeLayout mHeaderLayout;

    @BindView(R.id.scan_anim)
    ExamScanAniView mScanAniView;

    @BindView(R.id.iv_scan_bg)
    ImageView mScanBg;

    @BindView(R.id.iv_scan_finish)
    ImageView mScanFinish;

    @BindView(R.id.tv_scaning)
    TextView mSummary;

    @BindView(R.id.tv_clean_size)
    TextView mCleanSize;

    @BindView(R.id.tv_clean_size_size)
    TextView mCleanSize2;

    @BindView(R.id.rl_unconnected)
    RelativeLayout mUnconnectedLayout;

    @BindView(R.id.ll_clean_layout)
    LinearLayout mCleanLayout;

    @BindView(R.id.rl_scanning_header)
    RelativeLayout mScaningHeader;

    @BindView(R.id.rl_scan_finished_header)
    RelativeLayout mScanFinishedHeader;

    @BindView(R.id.header_panel)
    LinearLayout header_panel;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.go_back)
    ImageView go_back;

    @BindView(R.id.go_back1)
    ImageView go_back1;

    @BindView(R.id.go_back_layout)
    LinearLayout go_back_layout;

    @BindView(R.id.go_back_layout1)
    LinearLayout go_back_layout1;


    /**
     * One rotation shared by all four category icons; showCategoryResult clears it on each icon as
     * that category's size appears.
     */
    private Animation rotateAnimation;

    /**
     * Entry point from the base activity. The presenter is created once. On the first call the
     * views are wired and listeners registered, and if the link is enabled, the animation,
     * progress pacing (message 0) and a file search reporting to scanFileHandler start together.
     * On later calls nothing happens unless a new device id appears.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (connectionHelper == null) {
            connectionHelper = new CleanPresenter(this);
        }
        if (firstLaunch) {
            firstLaunch = false;
            initViews();
            // Remembered as the baseline for the device-change check in later calls.
            lastDeviceId = connectionHelper.getCleanState();
            connectionHelper.registerListener();
            if (connectionHelper.isEnabled()) {
                mScanAniView.startScan();
                progressHandler.sendMessage(progressHandler.obtainMessage(0));
                // Pacing and search run independently; path updates from the search go to
                // scanFileHandler, while the category reveal starts only when setScanResult is
                // called.
                StorageSearcher.getInstance().startSearch(activity, 4, true, scanFileHandler, true);
            } else {
                // Without an enabled link the scan never starts, so the progress handler stays
                // idle and the unconnected panel is shown instead.
                mCleanLayout.setVisibility(View.GONE);
                mUnconnectedLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Rescan only when another device has been connected in the meantime
            final String newId = AppStore.getInstance().getDeviceId();
            // An empty id, or the same id as before, leaves the current result on screen; for
            // example, switching from id A to B resets the views and rescans, while seeing B again
            // does nothing.
            if (!TextUtils.isEmpty(newId) && !newId.equals(lastDeviceId)) {
                lastDeviceId = newId;
                // Views must be reset before the scan restarts, because the previous run left
                // finished icons, dark titles and the green finished header in place.
                showScanningState();
                connectionHelper.registerListener();
                if (connectionHelper.isEnabled()) {
                    mScanAniView.startScan();
                    progressHandler.sendMessage(progressHandler.obtainMessage(0));
                    StorageSearcher.getInstance().startSearch(activity, 4, true, scanFileHandler, true);
                } else {
                    mCleanLayout.setVisibility(View.GONE);
                    mUnconnectedLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Runs once from the first initViews call: sets up the unconnected prompt, both back buttons
     * and the icon spin.
     */
    private void initViews() {
        // 初始化未连接设备的View
        TextView unconnectedTextView = (TextView) findViewById(R.id.tv_unconnected);
        // 未连接状态的文字颜色
        SpannableString text = new SpannableString("设备未连接，点击连接");
        // Colours characters 6 to 10, the last four of the ten-character prompt (点击连接), opaque
        // blue; the range must be changed if the text changes.
        text.setSpan(new ForegroundColorSpan(0xFF0000FF), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        unconnectedTextView.setText(text);
        unconnectedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the device list; a new device picked there is detected by the
                // device-id check in a later initViews call.
                startActivity(new Intent(CleanActivity.this, DeviceListActivity.class));
            }
        });
        go_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        go_back_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Full turn around the icon centre every 500 ms, repeated forever; the linear interpolator
        // keeps the speed even, with no easing at each repeat.
        rotateAnimation = new RotateAnimation(
                0,
                360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);

        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        mMemRubbishIcon.setAnimation(rotateAnimation);
        mSysRubbishIcon.setAnimation(rotateAnimation);
        mCacheRubbishIcon.setAnimation(rotateAnimation);
        mApkRubbishIcon.setAnimation(rotateAnimation);
    }

    @Override
    protected BaseView createDelegate() {
        return new ContentView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean;
    }

    /**
     * Marks one category as done: index 0 memory, 1 system, 2 cache, 3 APK; any other index does
     * nothing. Each case stops that icon's spin, swaps in its finished icon, darkens the title and
     * shows the formatted size when a result is present.
     */
    private void showCategoryResult(int index) {
        switch (index) {
            case 0:
                mMemRubbishIcon.clearAnimation();
                mMemRubbishIcon.setImageResource(R.mipmap.icon_mem_rubbish_1);
                mMemRubbishTitle.setTextColor(getResources().getColor(R.color.grey_4d4d4d));
                if (scanResult != null) {
                    mMemRubbishSize.setText(FormatUtils.formatSize((double) scanResult.memRubbishSize));
                }
                // The size view is shown even without a result, keeping whatever text it held
                // before.
                mMemRubbishSize.setVisibility(View.VISIBLE);
                break;
            case 1:
                mSysRubbishIcon.clearAnimation();
                mSysRubbishIcon.setImageResource(R.mipmap.icon_sys_rubbish_1);
                mSysRubbishTitle.setTextColor(getResources().getColor(R.color.grey_4d4d4d));
                if (scanResult != null) {
                    mSysRubbishSize.setText(FormatUtils.formatSize((double) scanResult.sysRubbishSize));
                }
                mSysRubbishSize.setVisibility(View.VISIBLE);
                break;
            case 2:
                mCacheRubbishIcon.clearAnimation();
                mCacheRubbishIcon.setImageResource(R.mipmap.icon_cache_rubbish_1);
                mCacheRubbishTitle.setTextColor(getResources().getColor(R.color.grey_4d4d4d));
                if (scanResult != null) {
                    mCacheRubbishSize.setText(FormatUtils.formatSize((double) scanResult.cacheRubbishSize));
                }
                mCacheRubbishSize.setVisibility(View.VISIBLE);
                break;
            case 3:
                mApkRubbishIcon.clearAnimation();
                mApkRubbishIcon.setImageResource(R.mipmap.icon_apk_rubbish_1);
                mApkRubbishTitle.setTextColor(getResources().getColor(R.color.grey_4d4d4d));
                if (scanResult != null) {
                    mApkRubbishSize.setText(FormatUtils.formatSize((double) scanResult.apkRubbishSize));
                }
                mApkRubbishSize.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Puts every view back to the pre-scan look used on a rescan: blue header and status bar, bar
     * at 0, scan animation shown, finished header hidden, and scanStage back to 0 so the reveal
     * starts from the first category.
     */
    private void showScanningState() {
        mUnconnectedLayout.setVisibility(View.GONE);
        mCleanLayout.setVisibility(View.VISIBLE);
        header_panel.setBackgroundResource(R.drawable.clean_gradient_blue);
        setStatusBarColor(getResources().getColor(R.color.blue_bg2));
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);
        mScanAniView.setVisibility(View.VISIBLE);
        mScanFinish.setVisibility(View.GONE);
        mScaningHeader.setVisibility(View.VISIBLE);
        mScanFinishedHeader.setVisibility(View.GONE);
        scanStage = 0;

        mMemRubbishIcon.setImageResource(R.mipmap.icon_mem_rubbish_0);
        mMemRubbishTitle.setTextColor(getResources().getColor(R.color.grey_999999));
        // INVISIBLE rather than GONE keeps the row layout fixed while the size is hidden.
        mMemRubbishSize.setVisibility(View.INVISIBLE);

        mSysRubbishIcon.setImageResource(R.mipmap.icon_sys_rubbish_0);
        mSysRubbishTitle.setTextColor(getResources().getColor(R.color.grey_999999));
        mSysRubbishSize.setVisibility(View.INVISIBLE);

        mCacheRubbishIcon.setImageResource(R.mipmap.icon_cache_rubbish_0);
        mCacheRubbishTitle.setTextColor(getResources().getColor(R.color.grey_999999));
        mCacheRubbishSize.setVisibility(View.INVISIBLE);

        mApkRubbishIcon.setImageResource(R.mipmap.icon_apk_rubbish_0);
        mApkRubbishTitle.setTextColor(getResources().getColor(R.color.grey_999999));
        mApkRubbishSize.setVisibility(View.INVISIBLE);
    }

    /**
     * Receives progress messages from the storage search; only what 10001 is handled, and its data
     * bundle carries the current path under the key "file".
     */
    Handler scanFileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    Bundle bundle = msg.getData();
                    // mSummary is null once the binding is cleared, so a late message is dropped
                    // instead of failing.
                    if (mSummary != null) {
                        mSummary.setText("正在扫描:" + (String) (bundle.get("file")));
                    }
                    break;
            }
        }
    };

    /**
     * Stores the result and queues message 1 to start the reveal; the result must be set before
     * message 2 runs, since that step reads all four sizes from it.
     */
    public void setScanResult(CleanInfo info) {
        this.scanResult = info;
        progressHandler.sendMessage(progressHandler.obtainMessage(1));
    }

    // 0: advance progress up to 60, 1: reveal one category per tick, 2: show the total result
    Handler progressHandler = new Handler() {
        // Each step reschedules itself 500 ms later on the main thread, so pacing (0) and reveal
        // (1) messages can be pending at the same time.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Compares the bar's own progress but steps progressValue: going from 0 to 60
                    // takes six increments, about three seconds, after which no further message 0
                    // is queued.
                    if (mProgressBar.getProgress() < 60) {
                        progressValue += 10;
                        mProgressBar.setProgress(progressValue);
                        sendMessageDelayed(obtainMessage(0), 500);
                    }
                    break;
                case 1:
                    // A result that arrives early is held by polling every 500 ms until pacing
                    // reaches 60; for example, a result that arrives at 20 waits about two more
                    // seconds.
                    if (progressValue < 60) {
                        sendMessageDelayed(obtainMessage(1), 500);
                        break;
                    }
                    // Each stage adds 10 to the bar, from 70 to 100, and reveals one category, one
                    // stage per 500 ms tick.
                    switch (scanStage) {
                        case 0:
                            scanStage++;
                            // Drops any pending pacing tick so it cannot overwrite the jump to 70.
                            removeMessages(0);
                            mProgressBar.setProgress(70);
                            showCategoryResult(0);
                            sendMessageDelayed(obtainMessage(1), 500);
                            break;
                        case 1:
                            scanStage++;
                            mProgressBar.setProgress(80);
                            showCategoryResult(1);
                            sendMessageDelayed(obtainMessage(1), 500);
                            break;
                        case 2:
                            scanStage++;
                            mProgressBar.setProgress(90);
                            showCategoryResult(2);
                            sendMessageDelayed(obtainMessage(1), 500);
                            break;
                        case 3:
                            scanStage++;
                            mProgressBar.setProgress(100);
                            showCategoryResult(3);
                            // Last stage: the scan animation and file search are stopped here, not
                            // when the result arrives, and message 2 is queued for the summary.
                            mScanAniView.stopScan();
                            StorageSearcher.getInstance().stopSearch();
                            mScanFinish.setVisibility(View.VISIBLE);
                            sendMessageDelayed(obtainMessage(2), 500);
                            break;
                    }
                    break;
                case 2:
                    // Summary step: green header and status bar, progress bar hidden, then the
                    // total of the four category sizes.
                    header_panel.setBackgroundResource(R.drawable.clean_gradient_green);
                    setStatusBarColor(getResources().getColor(R.color.green_00b845));
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mScaningHeader.setVisibility(View.GONE);
                    String formatSize = FormatUtils.formatSize((double) (scanResult.memRubbishSize + scanResult.sysRubbishSize
                            + scanResult.cacheRubbishSize + scanResult.apkRubbishSize));
                    FormatUtils.log("formatSize = " + formatSize);
                    // The formatted total is split before its last character; a value such as
                    // "12.5M" shows "12.5" in the large view and "M" in the small one.
                    String bigStr = formatSize.substring(0, formatSize.length() - 1);
                    String smlStr = formatSize.substring(formatSize.length() - 1);
                    mCleanSize.setText(bigStr);
                    mCleanSize2.setText(smlStr);
                    mScanFinishedHeader.setVisibility(View.VISIBLE);
                    // Resets the stage so a later reveal starts from the memory category again.
                    scanStage = 0;
                    break;
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Stops the search and drops pending messages of every code both handlers use, so no tick
     * touches views after the activity is gone; the presenter's listener is unregistered last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        StorageSearcher.getInstance().stopSearch();
        scanFileHandler.removeMessages(10001);
        progressHandler.removeMessages(1);
        progressHandler.removeMessages(0);
        progressHandler.removeMessages(2);
        connectionHelper.unregister();
    }

    /**
     * Shared by the blue scanning state and the green finished state.
     */
    private void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color, 0);
    }

    /**
     * Base-class hook; the default colour matches the blue used while scanning.
     */
    @Override
    protected void setStatusBarColor() {
        setStatusBarColor(getResources().getColor(R.color.blue_bg2));
    }

}
