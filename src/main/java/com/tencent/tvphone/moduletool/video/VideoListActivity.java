/*
 * Lists local videos longer than ten seconds in a grid and opens the cast control screen for a
 * tapped video once the TV has said it can play. On creation the activity registers with
 * ConfigHolder for bus events, shows a blocking wait dialog, finds the TV address through
 * getCurrentIp, pings it, and starts a FileService video scan whose callbacks feed the main-thread
 * handler. The handler switches between the loading view, the grid and the empty layout, and runs
 * the retry pings. CanPlayEvent results and a ten-second timeout set canPlay and deviceStatus,
 * which the grid's click listener reads. onDestroy undoes the registration, stops the scan and
 * drops pending retries.
 */
package com.tencent.tvphone.moduletool.video;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.mars.xlog.Log;
import com.tencent.tvphone.R;
import com.tencent.tvphone.common.dialog.HexagonLoadingDialog;
import com.tencent.tvphone.common.view.HexagonLoadingView;
import com.tencent.tvphone.service.FileService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppTitleView;
import unnamed.Analytics;
import unnamed.BackTitleBar;
import unnamed.BaseView;
import unnamed.BundleHolder;
import unnamed.CanPlayEvent;
import unnamed.CommonUtils;
import unnamed.FormatUtils;
import unnamed.ConfigHolder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UnifiedTvController;
import unnamed.VideoBean;
import unnamed.VideoInfoAdapter;

import xiao.framework.activity.BaseFragmentActivity;

public class VideoListActivity extends BaseFragmentActivity {

    private AppTitleView titleBar;
    private HexagonLoadingView loadingView;
    private RelativeLayout emptyLayout;
    private GridView videoGridView;

    private List<VideoBean> videoList;
    private VideoInfoAdapter videoAdapter;
    private VideoBean selectedVideo;

    /**
     * Found once in initViews; if no address was found it stays null, and the handler's retry
     * pings still pass it.
     */
    private String currentIp;

    /**
     * Set only by onCanPlayRemoteMediaREsultEvent; while false, grid taps show a hint instead of
     * opening the control screen.
     */
    private boolean canPlay;
    /**
     * Stays -1 until the timeout or a negative CanPlayEvent sets it; at -1, a tap while canPlay is
     * false shows no toast at all.
     */
    private int deviceStatus = -1; //1,电视端未安装或未打开  0,电视端需要更新

    private HexagonLoadingDialog loadingDialog;
    /**
     * Holds the latest timeout or retry runnable so onDestroy can remove it; each 1007 message
     * replaces it with a new one.
     */
    private Runnable timeoutRunnable;

    private FileService fileService;

    private boolean resumed;

    @Override
    protected BaseView createDelegate() {
        titleBar = new BackTitleBar(this, "视频投屏");
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_video_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initViews so bus events stop reaching this activity after
        // it is destroyed.
        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
        FileService.stopScan();
        // Drops pending retry pings so the 1006 and 1007 loop does not outlive the screen.
        handler.removeMessages(1006);
        handler.removeMessages(1007);
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        resumed = true;

        // The guard keeps registration to a single time; it lets this activity receive
        // CanPlayEvent and BundleHolder events on the main thread.
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }

        // The dialog cannot be cancelled and stays up until a CanPlayEvent or the timeout
        // dismisses it; whether it is still showing decides if those handlers act.
        loadingDialog = new HexagonLoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("请稍候");
        loadingDialog.show();

        String tvDeviceIp = getCurrentIp();
        // With no address nothing is pinged now, but the timeout still fires and starts the 1007
        // retry loop.
        if (!TextUtils.isEmpty(tvDeviceIp)) {
            currentIp = tvDeviceIp;
            CommonUtils.logWithTag("tvcastlog", "VideoListPage currentTv 定位4, ip = " + currentIp);
            UnifiedTvController.getInstance().pushMessage(currentIp);
        }

        //10s后加载框仍在显示，说明电视端无响应，提示安装或打开
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // If a CanPlayEvent already dismissed the dialog, the timeout does nothing.
                // Otherwise it marks the TV as absent (deviceStatus 1) and schedules the first
                // 1007 retry 10 s later, so that retry goes out about 20 s after the screen opens.
                if (loadingDialog.isShowing()) {
                    try {
                        // Exceptions from dismiss are swallowed so the status change and the toast
                        // still happen.
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                    canPlay = false;
                    deviceStatus = 1;
                    Toast.makeText(activity, "请安装或打开电视端腾讯电视管家", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessageDelayed(1007, 10 * 1000);
                }
            }
        };
        handler.postDelayed(timeoutRunnable, 10 * 1000);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        loadingView = (HexagonLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingViewByType(1);
        videoGridView = (GridView) findViewById(R.id.video_grid_view);

        videoList = new ArrayList<>();
        videoAdapter = new VideoInfoAdapter(activity, videoList);
        videoGridView.setAdapter(videoAdapter);
        videoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped video's name, formatted duration and path under the three keys
                // that VideoShowControlActivity reads in onCreate.
                if (canPlay) {
                    selectedVideo = videoList.get(position);
                    Intent intent = new Intent(VideoListActivity.this, VideoShowControlActivity.class);
                    intent.putExtra("videoName", selectedVideo.getVideoName());
                    intent.putExtra("videoDuration", selectedVideo.getVideoDuration());
                    intent.putExtra("videoPath", selectedVideo.getVideoPath());
                    startActivity(intent);
                } else {
                    if (deviceStatus == 0) {
                        Toast.makeText(activity, "请更新电视端腾讯电视管家后重试", Toast.LENGTH_SHORT).show();
                    } else if (deviceStatus == 1) {
                        Toast.makeText(activity, "请安装或打开电视端腾讯电视管家", Toast.LENGTH_SHORT).show();
                    }
                }
                // Reported on every tap, whether or not the control screen opened.
                Analytics.report(980066);
            }
        });

        // Starts in the loading state. The first 1004 message switches to the grid, and the 1005
        // message after the scan may switch to the empty layout.
        videoGridView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();

        Intent service = new Intent(this, FileService.class);
        //1 表示扫描视频
        service.putExtra("SERVICE_TYPE", 1);
        fileService = new FileService();
        // The callback is set before the scan starts so the service reports into searchListener
        // from its first result.
        FileService.setCallback(searchListener);
        fileService.startFileService(this, service);
    }

    /**
     * Only the scan-finished and video-info callbacks do work here; the music, APK and picture
     * callbacks are left empty.
     */
    private FileService.ScanCallback searchListener = new FileService.ScanCallback() {
        @Override
        public void onMusicPath(String path) {

        }

        @Override
        public void onMusicInfo(String path, String name, String duration, int size) {

        }

        @Override
        public void onVideoPath(String path) {

        }


        @Override
        public void onScanFinished(boolean foundFile) {
            CommonUtils.log("VideoListActivity notifySearchFinished foundFile = " + foundFile);

            // The empty-state check waits 15 s after the scan ends, so video items posted to the
            // handler before this message are already in videoList when it runs.
            Message msg = handler.obtainMessage(1005);
            handler.sendMessageDelayed(msg, 15 * 1000);
        }

        @Override
        @TargetApi(12)
        public void onVideoInfo(final String path, final String name, final long size, final int duration, final Bitmap thumbnail) {
            Log.e("tvcastlog", "foundVideoInfo, path = " + path + "; title = " + name + "; size = " + size + "; duration = " + duration + "; thumbnail = " + thumbnail);
            //只显示时长超过10s的视频
            if (duration > 10 * 1000) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoBean videoBean = new VideoBean();
                        videoBean.setVideoDuration(CommonUtils.formatMillisToHms(duration));
                        videoBean.setVideoSize(FormatUtils.formatSize(size));
                        videoBean.setThumbnail(thumbnail);
                        videoBean.setVideoPath(path);
                        videoBean.setVideoName(name);
                        videoList.add(videoBean);
                        // Each added video sends 1004, so the grid refreshes once per item.
                        handler.sendEmptyMessage(1004);
                    }
                });
            }
        }

        @Override
        public void onApkInfo(String path, long size, String name, String version, Drawable appIcon, String appLabel) {

        }

        @Override
        public void onApkPath(String path) {

        }

        @Override
        public void onPicInfo(String path, long size, Bitmap thumbnail) {

        }

        @Override
        public void onPicPath(String path) {

        }
    };

    /**
     * Created without a Looper while the activity is constructed, so it runs on the main thread;
     * all view switching and the TV retry loop go through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1004:
                    // Only the first item, while the spinner or empty view is showing, switches
                    // the views; later items only refresh the adapter.
                    if (loadingView.getVisibility() == View.VISIBLE || emptyLayout.getVisibility() == View.VISIBLE) {
                        videoGridView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        loadingView.stopLoading();
                    }
                    videoAdapter.notifyDataSetChanged();
                    break;

                case 1005:
                    // The empty layout replaces the spinner only if no video was added and the
                    // spinner still shows; the analytics report differs by whether any video was
                    // found.
                    if (videoList.size() == 0) {
                        if (loadingView.getVisibility() == View.VISIBLE) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            videoGridView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                            loadingView.stopLoading();
                        }
                        Analytics.report(980064);
                    } else {
                        Analytics.report(980065);
                    }
                    break;

                case 1006:
                    // A single re-ping, scheduled 10 s after a negative CanPlayEvent.
                    UnifiedTvController.getInstance().pushMessage(currentIp);
                    break;

                case 1007:
                    //每10s重试一次，直到可以投屏或电视端需要更新
                    UnifiedTvController.getInstance().pushMessage(currentIp);
                    // Each pass pings, then schedules a check 10 s later that sends another 1007
                    // only while canPlay is false and deviceStatus is not 0, so a positive result
                    // or an update-needed result ends the loop.
                    timeoutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!canPlay && deviceStatus != 0) {
                                handler.sendEmptyMessage(1007);
                            }
                        }
                    };
                    handler.postDelayed(timeoutRunnable, 10 * 1000);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Finds the TV address through three fallbacks: the first entry of the comma-separated device
     * info ("a,b" gives "a"), then the controller's account, then the "device" entry in the
     * "deviceIp" preferences. Returns an empty string if the preference is missing.
     */
    public String getCurrentIp() {
        String deviceIp = UnifiedTvController.getInstance().getDeviceInfo();
        if (!TextUtils.isEmpty(deviceIp)) {
            CommonUtils.logWithTag("tvcastlog", "PicListPage currentTv 定位1");
            //有可能多个电视设备在线
            deviceIp = deviceIp.split(",")[0];
        }

        if (TextUtils.isEmpty(deviceIp)) {
            CommonUtils.logWithTag("tvcastlog", "PicListPage currentTv 定位2");
            deviceIp = UnifiedTvController.getInstance().getAccount();
        }

        if (TextUtils.isEmpty(deviceIp)) {
            CommonUtils.logWithTag("tvcastlog", "PicListPage currentTv 定位3");
            SharedPreferences deviceIpPref = this.getSharedPreferences(
                    "deviceIp", 0);
            deviceIp = deviceIpPref.getString("device", "");
        }
        return deviceIp;
    }

    /**
     * Subscribed with an empty body; playback status is handled by VideoShowControlActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteMediaMsgEvent(BundleHolder holder) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanPlayRemoteMediaREsultEvent(CanPlayEvent event) {
        // canPlay is set before the posted dialog work runs. A positive result only dismisses the
        // dialog. A negative one marks the TV as needing an update only if the dialog was still
        // showing, and always schedules one 1006 re-ping. If the timeout already dismissed the
        // dialog, deviceStatus stays 1.
        canPlay = event.isCanPlay();
        if (canPlay) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        deviceStatus = 0;
                        Toast.makeText(activity, "请更新电视端腾讯电视管家后重试", Toast.LENGTH_LONG).show();
                    }
                }
            });
            handler.sendEmptyMessageDelayed(1006, 10 * 1000);
        }
    }

}
