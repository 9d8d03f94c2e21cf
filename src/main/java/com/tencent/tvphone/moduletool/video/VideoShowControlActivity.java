/*
 * Remote control screen for casting one video to the TV. It reads the name, duration and path
 * extras, asks the controller to play the path, and turns button taps and seek-bar drags into
 * controller commands through sendCommand. TV status arrives as BundleHolder events on the main
 * thread: onRemoteMediaMsgEvent reports errors, latches totalMs, updates the seek bar and elapsed
 * time while the user is not dragging, and closes the screen when playback ends. Leaving through
 * the title-bar back image or the back key sends the stop command first. The activity registers
 * with ConfigHolder in onCreate and unregisters in onDestroy.
 */
package com.tencent.tvphone.moduletool.video;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tvphone.R;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AppTitleView;
import unnamed.Analytics;
import unnamed.BackTitleBar;
import unnamed.BaseView;
import unnamed.BundleHolder;
import unnamed.CanPlayEvent;
import unnamed.CommonUtils;
import unnamed.ConfigHolder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UnifiedTvController;

import xiao.framework.activity.BaseFragmentActivity;

public class VideoShowControlActivity extends BaseFragmentActivity implements View.OnClickListener{

    private AppTitleView titleBar;
    private TextView videoNameView;
    private TextView totalDurationView;
    private ImageView rewindView;
    private TextView rewindHintView;
    private ImageView suspendView;
    private ImageView forwardView;
    private TextView forwardHintView;

    private TextView curPosView;
    private SeekBar progressBar;
    private ImageView volumeDownView;
    private ImageView volumeUpView;
    private String videoName;
    private String videoDuration;
    private String videoPath;
    /**
     * Found once in onCreate; while it is null or empty, sendCommand drops every command.
     */
    private String currentIp;
    /**
     * Ensures the play-start analytics report goes out only on the first successful status.
     */
    private boolean playStarted;

    private Intent intent;

    /**
     * True from touch start to release on the seek bar; while true, TV progress updates are
     * skipped so they do not fight the user's drag.
     */
    private boolean dragging = false;
    /**
     * Toggled only by the pause button; it starts true because playback is requested in onCreate.
     */
    private boolean isPlaying = true; //播放中

    private Vibrator vibrator;
    /**
     * Main-thread handler used only to hide the five-second hint labels after 300 ms.
     */
    private Handler handler = new Handler();

    /**
     * Latched from the first TYPE 0 status while still 0. A TOTAL of 0 or -1 leaves it open for
     * later updates.
     */
    private int totalMs;

    @Override
    protected BaseView createDelegate() {
        titleBar = new BackTitleBar(this, "视频投屏");

        titleBar.backImage.setOnClickListener(
                new View.OnClickListener() {
                    // 返回时先停止投屏
                    @Override
                    public void onClick(View v) {
                        sendCommand(3003, 0, 0, null, null, "STOP");
                        finish();
                    }
                }
        );

        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_video_control;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the phone screen on while it serves as a remote.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }

        vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);

        // The extras come from the list screen's grid click; videoDuration is already formatted
        // text and is shown after a slash.
        intent = getIntent();
        videoName = intent.getStringExtra("videoName");
        videoDuration = intent.getStringExtra("videoDuration");
        videoPath = intent.getStringExtra("videoPath");

        String tvDeviceIp = getCurrentIp();
        if (!TextUtils.isEmpty(tvDeviceIp)) {
            currentIp = tvDeviceIp;
        }
        videoNameView = (TextView) findViewById(R.id.tv_video_name);
        videoNameView.setText(videoName);
        videoNameView.requestFocus();
        volumeDownView = (ImageView) findViewById(R.id.iv_volume_down);
        volumeDownView.setOnClickListener(this);
        volumeUpView = (ImageView) findViewById(R.id.iv_volume_up);
        volumeUpView.setOnClickListener(this);
        rewindView = (ImageView) findViewById(R.id.iv_video_rewind);
        rewindView.setOnClickListener(this);
        forwardView = (ImageView) findViewById(R.id.iv_video_forward);
        forwardView.setOnClickListener(this);
        forwardHintView = (TextView) findViewById(R.id.iv_video_forward_5);
        rewindHintView = (TextView) findViewById(R.id.iv_video_rewind_5);
        suspendView = (ImageView) findViewById(R.id.iv_video_suspend);
        suspendView.setOnClickListener(this);
        curPosView = (TextView) findViewById(R.id.tv_video_cur_pos);
        totalDurationView = (TextView) findViewById(R.id.tv_total_duration);
        totalDurationView.setText("/" + videoDuration);
        progressBar = (SeekBar) findViewById(R.id.progress_bar);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Set at touch start and by user moves (fromUser). Progress set from TV status
            // updates leaves it untouched.
            int seekPosition = 0;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, seeks to the last position touched or moved to. The position is in
                // the seek bar's units, which status updates make milliseconds through
                // setMax(TOTAL).
                dragging = false;
                try {
                    sendCommand(3004, 0, seekPosition, null, null, "SEEKTO");
                    Analytics.report(980072);
                } catch (Exception e) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                // Starting from the current progress means a tap with no movement seeks to where
                // the bar already is.
                seekPosition = seekBar.getProgress();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if(fromUser){
                    seekPosition = progress;
                }
            }
        });

        //启动并播放视频
        try {
            if (videoPath.endsWith(".mkv")) {
                JSONObject json = new JSONObject();
                json.put("URL", videoPath);
                json.put("NAME", "UNKNOW");
            } else if (videoPath.endsWith(".mp4")) {
                JSONObject json = new JSONObject();
                json.put("URL", videoPath);
                json.put("NAME", "UNKNOW");
            } else if (videoPath.endsWith(".3gp")) {
                JSONObject json = new JSONObject();
                json.put("URL", videoPath);
                json.put("NAME", "UNKNOW");
            } else if (videoPath.endsWith(".wmv")) {
                JSONObject json = new JSONObject();
                json.put("URL", videoPath);
                json.put("NAME", "UNKNOW");
            } else if (videoPath.endsWith(".avi")) {
                JSONObject json = new JSONObject();
                json.put("URL", videoPath);
                json.put("NAME", "UNKNOW");
            } else if (videoPath.endsWith(".flv")) {
                JSONObject json = new JSONObject();
                json.put("URL", videoPath);
                json.put("NAME", "UNKNOW");
            }
            // The play command carries the local path as its info, whatever the extension. Any
            // exception, such as a null path, is swallowed and nothing is sent.
            sendCommand(3001, 0, 0, null, null, videoPath);
        } catch (Exception e) {
        }
    }

    /**
     * Sends nothing when no TV address was found. endPos carries the seek target; the other
     * commands pass 0.
     */
    private void sendCommand(int cmd, int startPos, int endPos, String type, String url, String info){
        if (!TextUtils.isEmpty(currentIp)) {
            UnifiedTvController.getInstance().playVideo(currentIp, cmd, 0, endPos, type, url, info);
        }
    }

    @Override
    protected void initViews(Bundle view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteMediaMsgEvent(BundleHolder holder) {
        Bundle bundle = holder.getBundle();
        int cmd = 0;// 当前的操作命令
        int playType = 0;// 播放状态

        // 开始解析此时进度回调
        try {
            // A missing CMD or TYPE reads as -1, so an incomplete bundle matches neither the error
            // command nor the success branch.
            cmd = bundle.getInt("CMD", -1);
            playType = bundle.getInt("TYPE", -1);
            bundle.getString("FILEPATH");
            final int curPlayPos = bundle.getInt("CURPOS", 0);// 播放位置
            bundle.getInt("BUFFERED", 0);
            final int totalTimeMS = bundle.getInt("TOTAL", 0);
            bundle.getString("INFO");

            // 3666: 投屏出错，TYPE 为错误码
            if (cmd == 3666) {
                Toast.makeText(activity, "投屏失败", Toast.LENGTH_SHORT).show();
                Analytics.report(980068);
                // -7 and -8 share one report; codes not listed add only the general failure
                // report.
                switch (playType) {
                    case -8:
                    case -7:
                        Analytics.report(980042);
                        break;
                    case -1:
                        Analytics.report(980036);
                        break;
                    case -2:
                        Analytics.report(980037);
                        break;
                    case -3:
                        Analytics.report(980038);
                        break;
                    case -5:
                        Analytics.report(980039);
                        break;
                    case -4:
                        Analytics.report(980040);
                        break;
                    case -6:
                        Analytics.report(980041);
                        break;
                    default:
                        break;
                }
            }
            if (playType == 0) {
                // 媒体播放成功
                if(totalMs == 0 && totalTimeMS != -1){
                    totalMs = totalTimeMS;
                }
                // Both values are needed to draw progress; the bar's max becomes TOTAL, so its
                // progress is in milliseconds.
                if (curPlayPos != -1 && totalTimeMS != -1) {
                    final String cur = CommonUtils.formatTime(curPlayPos);
                    final String total = CommonUtils.formatTime(totalTimeMS);
                    // 3021: 播放进度回调，拖动中不更新
                    if (cmd == 3021 && !dragging) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setMax(totalTimeMS);
                                progressBar.setProgress(curPlayPos);
                                curPosView.setText(cur);
                            }
                        });
                    }
                }
                if (!playStarted) {
                    Analytics.report(980067);
                    playStarted = true;
                }
                //播放完成(收到完成命令，或距结束不足2秒)
                if (cmd == 3024 || (totalMs != 0 && (totalMs - curPlayPos) <= 2 * 1000)) {
                    progressBar.setMax(totalMs);
                    progressBar.setProgress(totalMs);
                    curPosView.setText(CommonUtils.formatTime(totalMs));
                    // Closing here sends no stop command, unlike the two back paths.
                    finish();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Subscribed with an empty body; only the list screen acts on this result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanPlayRemoteMediaREsultEvent(CanPlayEvent event) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_video_rewind:
                vibrator.vibrate(30);
                // Rewind seeks to the progress minus 5000 ms, clamped at 0: progress 3000 seeks to
                // 0, and 12000 seeks to 7000. It uses the seek bar's value, so it is only as
                // current as the last status update.
                int currentProgress = progressBar.getProgress();
                int newPosition = currentProgress - 5 * 1000;
                if (newPosition > 0) {
                    sendCommand(3004, 0, newPosition, null, null, "SEEKTO");
                } else {
                    sendCommand(3004, 0, 0, null, null, "SEEKTO");
                }
                // The hint shows for 300 ms; repeat taps while it is visible still seek but do not
                // post another hide.
                if(rewindHintView.getVisibility() != View.VISIBLE){
                    rewindHintView.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewindHintView.setVisibility(View.INVISIBLE);
                        }
                    }, 300);
                }
                Analytics.report(980070);
                break;
            case R.id.iv_video_suspend:
                vibrator.vibrate(30);
                // Pause and resume send different commands and swap the icon; isPlaying is local
                // and is not updated from TV status.
                if (isPlaying) {
                    isPlaying = false;
                    sendCommand(3002, 0, 0, null, null, "PAUSE");
                    suspendView.setImageResource(R.mipmap.video_start);
                    Analytics.report(980069);
                } else {
                    isPlaying = true;
                    sendCommand(3010, 0, 0, null, null, "RESTART");
                    suspendView.setImageResource(R.mipmap.video_stop);
                }
                break;
            case R.id.iv_video_forward:
                vibrator.vibrate(30);
                int currentProgress1 = progressBar.getProgress();
                int newPosition1 = currentProgress1 + 5 * 1000;
                // Forward is capped at totalMs, so while totalMs is still 0 any forward tap seeks
                // to 0. Progress 50000 with totalMs 52000 seeks to 52000.
                if (newPosition1 < totalMs) {
                    sendCommand(3004, 0, newPosition1, null, null, "SEEKTO");
                } else {
                    sendCommand(3004, 0, totalMs, null, null, "SEEKTO");
                }
                if(forwardHintView.getVisibility() != View.VISIBLE){
                    forwardHintView.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            forwardHintView.setVisibility(View.INVISIBLE);
                        }
                    }, 300);
                }
                Analytics.report(980070);
                break;
            case R.id.iv_volume_up:
                vibrator.vibrate(30);
                // Volume steps keep no local state; both directions share one analytics report.
                sendCommand(3005,0,0,null,null, "VOLUP");
                Analytics.report(980071);
                break;
            case R.id.iv_volume_down:
                vibrator.vibrate(30);
                sendCommand(3006,0,0,null,null, "VOLDOWN");
                Analytics.report(980071);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends the same stop command as the title-bar back image.
        sendCommand(3003, 0, 0, null, null, "STOP");
        finish();
    }

    /**
     * Uses the same three-step fallback as the list screen: the first device-info entry, then the
     * account, then the stored preference.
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
}
