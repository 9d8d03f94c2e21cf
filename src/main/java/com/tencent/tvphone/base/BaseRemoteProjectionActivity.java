/*
 * Runs the phone side of casting media to a TV. Concrete screens extend it, name their own source
 * label and share one control panel that holds media, live and audiobook pads plus their collapsed
 * bars. Panel taps become numbered commands sent through ProjectionManager. Status bundles from
 * the TV arrive in onRemoteStateUpdate, which syncs progress, titles, panel visibility, analytics
 * and the 'webVideoData' preferences, then calls no-op hooks that subclasses may override. The
 * 'currentPlaying' preference and the PlayerManager singleton hold what is casting: startPlaying
 * sets them and end or error updates clear them. uiHandler messages 1001 to 1003 drive connection
 * retries on ten-second delays.
 */
package com.tencent.tvphone.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.dialog.HexagonLoadingDialog;
import com.tencent.tvphone.common.view.CustomCircleProgress;
import com.tencent.tvphone.modulebookaudio.activity.BookDetailActivity;
import com.tencent.tvphone.moduleliumovie.view.LiuMovieActivity;
import com.tencent.tvphone.modulemain.activity.MainActivity;
import com.tencent.tvphone.moduleremotemedia.activity.CCTVProjectionActivity;
import com.tencent.tvphone.moduleremotemedia.activity.RemoteMediaShowActivityV2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BookGlobalInfo;
import unnamed.Analytics;
import unnamed.BaseView;
import unnamed.CommonUtils;
import unnamed.FloatToolBar;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.MovieItem;
import unnamed.BookReadedStore;
import unnamed.PlayerManager;
import unnamed.PlayingInfo;
import unnamed.ProjectionManager;
import unnamed.RemoteControlPanel;

import xiao.framework.activity.BaseFragmentActivity;

/**
 * 远程投屏功能基类 封装了指令发送、播放状态管理、控制面板交互和UI事件处理的通用逻辑。
 *
 * 子类需要实现 getCurrentSource()、createControlView() 等抽象方法
 * 可以重写各播放状态的回调方法来处理特定状态更新
 */
public abstract class BaseRemoteProjectionActivity extends BaseFragmentActivity {

    // 共享偏好设置编辑器
    public SharedPreferences.Editor prefsEditor;

    // 震动器
    private Vibrator vibrator;
    // 远程投屏管理器
    private ProjectionManager projectionManager;
    // 控制面板
    protected RemoteControlPanel controlPanel;
    // 是否已连接远程
    public boolean remoteReady;
    // 网络监控浮窗
    public FloatToolBar networkMonitor;
    // 是否播放中（为true时发送暂停指令）
    private boolean isPaused = true;
    // 媒体总时长
    private int totalDuration = -1;
    // 是否直播
    private boolean isLive;
    // 是否正在展示远程控制
    private boolean isRemoteShowing = false;
    // 是否已上报开始播放事件
    private boolean hasReportedStart = false;
    // 是否已上报停止事件
    private boolean hasReportedStop = false;
    // 开始新的播放时置为true
    private boolean needsRefresh = true;
    // 当前播放位置
    private int savedPosition = -1;
    // 当前播放总进度
    private int savedTotal = -1;
    // 听书进度回调计数
    private int updateCount = 0;
    // 当前播放的故事
    private BookGlobalInfo currentStory;
    // 连接状态
    private int tvAppStatus = -1;
    // 是否游戏模式
    public boolean gameMode = false;
    // 加载对话框
    private HexagonLoadingDialog loadingDialog;
    // 共享偏好设置
    public SharedPreferences playPrefs;
    // 当前播放来源
    public String currentSource = "";
    // 会话key
    private String sessionKey;
    // 控制是否启用
    private boolean controlsEnabled = true;
    // 线程轮询检测
    private Runnable pollRunnable;

    /**
     * Setup order matters here. Preferences and the editor come first because restorePlayingState
     * reads them. setProjectionSource runs before the gameMode test because it is the call that
     * sets gameMode. restorePlayingState runs last and touches controlPanel, so it needs
     * createDelegate to have built the panel already.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        // 初始化震动器
        vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
        // 初始化远程投屏
        projectionManager = new ProjectionManager(this);
        // 初始化共享偏好设置
        playPrefs = getSharedPreferences("webVideoData", MODE_PRIVATE);
        // This one editor is kept for every later write ('currentPlaying', 'isLive', 'curPosInt',
        // 'totalInt'), and each write ends with commit, so the values are stored before the next
        // status update reads them back through playPrefs.
        prefsEditor = playPrefs.edit();
        // 初始化网络监控浮窗
        networkMonitor = new FloatToolBar(this);
        // 设置当前播放的投屏来源
        String source = getCurrentSource();
        // A source of "游戏" turns gameMode on. The game screen then skips the loading dialog, the
        // 1003 timeout and the session opening below, and onConnectResult returns early for it.
        setProjectionSource(source);
        // 初始化
        bindViews();

        // Only non-game screens wait for the TV. The dialog stays up until onConnectResult
        // dismisses it or the 1003 message fires ten seconds later, whichever comes first.
        if (!gameMode) {
            // 是否更多界面
            isRemoteShowing = getIntent().getBooleanExtra("is_more", false);
            // 初始化加载对话框
            loadingDialog = new HexagonLoadingDialog(this);
            // With cancel disabled, the back key cannot dismiss the dialog. Only a connect result
            // or the timeout can close it, and the timeout checks isShowing to decide whether the
            // TV answered.
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage("请稍候");
            // 展示对话框
            loadingDialog.show();
            // 设置超时检测
            uiHandler.sendEmptyMessageDelayed(1003, 10 * 1000);
            // 建立会话
            sessionKey = projectionManager.createSessionKey();
            // This key is not kept for long: sendCommand and both reconnect messages replace
            // sessionKey with a fresh one from createSessionKey each time they run.
            projectionManager.openSession(sessionKey);
        }

        // 恢复当前投屏播放状态
        restorePlayingState();
    }

    /**
     * 绑定控制面板事件
     */
    @Override
    protected BaseView createDelegate() {

        // The panel asks its subclass for a title view, and this anonymous subclass hands that
        // request to the abstract createControlView, so each concrete screen supplies its own
        // header.
        controlPanel = new RemoteControlPanel(this) {
            @Override
            protected View createTitleView() {
                return createControlView();
            }
        };

        // Most handlers vibrate for 30 ms and then send a command. The second argument is 3 for
        // media and live pads, 6 for audiobook pads and 0 for SEEKTO, and these match the type 3
        // and type 6 branches of onRemoteStateUpdate. The third argument is a position in
        // milliseconds and is non-zero only for seeks.
        controlPanel.setControlListener(new RemoteControlPanel.ControlListener() {
            // 展示媒体控制面板
            @Override
            public void onMediaBarClick() {
                vibrator.vibrate(30);
                CommonUtils.logWithTag("devtag0507", "mCurrentPlaying = " + currentSource);
                // PlayerManager's source is this screen's label, set by setProjectionSource.
                // currentSource is the label read from preferences on the last status update. When
                // the two match, the pad opens in place. Otherwise the switch below moves to the
                // screen that owns the casting source.
                if (PlayerManager.getInstance().getSource().equals(currentSource)) {
                    controlPanel.mediaControlBar.setVisibility(View.GONE);
                    // The audiobook shares the media bar but has its own pad. A match on the
                    // audiobook label opens bookControlPad, and every other label opens
                    // mediaControlPad.
                    if (PlayerManager.getInstance().getSource().equals("听书")) {
                        controlPanel.bookControlPad.setVisibility(View.VISIBLE);
                    } else {
                        controlPanel.mediaControlPad.setVisibility(View.VISIBLE);
                    }
                    isRemoteShowing = true;
                    onLocalPlay();
                } else {
                    // currentSource starts as "" and is cleared to "" when casting ends. In that
                    // case no case matches, nothing opens, and only the analytics report runs.
                    switch (currentSource) {
                        case "优酷":
                            // This screen opens the video screen for the first video label, unless
                            // this screen is the second video label or the live-stream label. In
                            // that case it opens the media pad here and calls onLocalPlay.
                            if (!PlayerManager.getInstance().getSource().equals("爱奇艺") &&
                                    !PlayerManager.getInstance().getSource().equals("虎牙直播")) {
                                //进入视频播放界面
                                Intent intent1 = new Intent(BaseRemoteProjectionActivity.this.activity, RemoteMediaShowActivityV2.class);
                                // The URL comes from the 'webVideoUrl' preference, and is "" when
                                // none was saved. is_more=true is the same extra initViews reads
                                // into isRemoteShowing, so the target screen starts with its pad
                                // expanded.
                                intent1.putExtra("video_url",
                                        playPrefs.getString("webVideoUrl", ""));
                                intent1.putExtra("is_more", true);
                                intent1.putExtra("jump_from", currentSource);
                                BaseRemoteProjectionActivity.this.activity.startActivity(intent1);
                            } else {
                                controlPanel.mediaControlBar.setVisibility(View.GONE);
                                controlPanel.mediaControlPad.setVisibility(View.VISIBLE);
                                isRemoteShowing = true;
                                onLocalPlay();
                            }
                            break;

                        // This mirrors the first video case with the two labels swapped, except
                        // that the in-place branch calls onIqiyiPlay instead of onLocalPlay.
                        case "爱奇艺":
                            if (!PlayerManager.getInstance().getSource().equals("优酷") &&
                                    !PlayerManager.getInstance().getSource().equals("虎牙直播")) {
                                // 进入视频播放界面
                                Intent intent2 = new Intent(BaseRemoteProjectionActivity.this.activity, RemoteMediaShowActivityV2.class);
                                intent2.putExtra("video_url",
                                        playPrefs.getString("webVideoUrl", ""));
                                intent2.putExtra("is_more", true);
                                intent2.putExtra("jump_from", currentSource);
                                BaseRemoteProjectionActivity.this.activity.startActivity(intent2);
                            } else {
                                controlPanel.mediaControlBar.setVisibility(View.GONE);
                                controlPanel.mediaControlPad.setVisibility(View.VISIBLE);
                                isRemoteShowing = true;
                                onIqiyiPlay();
                            }
                            break;
                        // The movie-list label always goes to its own screen with is_more set, and
                        // never opens a pad in place.
                        case "刘老师说电影":
                            Intent intent3 = new Intent(BaseRemoteProjectionActivity.this.activity, LiuMovieActivity.class);
                            intent3.putExtra("is_more", true);
                            BaseRemoteProjectionActivity.this.activity.startActivity(intent3);
                            break;
                        case "听书":
                            // currentStory is filled only by type 6 status updates. It is set to
                            // null after every type 3 update and on audiobook end, so in those
                            // states this tap does nothing.
                            if (currentStory != null) {
                                BookDetailActivity.start(BaseRemoteProjectionActivity.this.activity, currentStory.bookId, currentStory.bookName, true);
                            }
                            break;
                        // The game label reopens MainActivity with 'to_game' set, and leaves it to
                        // that activity to route to the game.
                        case "游戏":
                            Intent intent5 = new Intent(BaseRemoteProjectionActivity.this.activity, MainActivity.class);
                            intent5.putExtra("to_game", true);
                            BaseRemoteProjectionActivity.this.activity.startActivity(intent5);
                            break;
                        default:
                            break;
                    }
                }
                // The click is reported whether or not a pad opened or a screen started.
                Analytics.report(980092);
            }

            // 恢复/暂停播放
            @Override
            public void onPlayClick() {
                vibrator.vibrate(30);
                onLocalPause();
                // isPaused is set true by every progress update and false by every pause update,
                // so true sends PAUSE and false sends RESTART. The flag is not changed here: the
                // TV's next update sets it.
                if (isPaused) {
                    sendCommand(3002, 3, 0, null, null, "PAUSE");
                } else {
                    sendCommand(3010, 3, 0, null, null, "RESTART");
                }
            }

            // 关闭远程控制
            @Override
            public void onPadCloseShow() {
                vibrator.vibrate(30);
                onLocalStopTask();
                // This only asks the TV to stop. Panels are hidden, the overlay is created and
                // 'currentPlaying' is cleared when the TV's end update (3023, 3024 or 3666) comes
                // back.
                sendCommand(3003, 3, 0, null, null, "STOP");
                Analytics.report(980095);
            }

            // 收起远程控制
            @Override
            public void onPadDisappear() {
                // This collapse does not vibrate. It hides only the media pad and shows the media
                // bar, and clears isRemoteShowing so later status updates keep the bar rather than
                // reopening the pad.
                isRemoteShowing = false;
                // 处理本地的相关逻辑
                onLocalExit();
                controlPanel.mediaControlPad.setVisibility(View.GONE);
                controlPanel.mediaControlBar.setVisibility(View.VISIBLE);
                Analytics.report(980093);
            }

            // 增加音量
            @Override
            public void onPadVolumeUp() {
                vibrator.vibrate(30);
                sendCommand(3005, 3, 0, null, null, "VOLUP");
                Analytics.report(980096);
            }

            // 减小音量
            @Override
            public void onPadVolumeDown() {
                vibrator.vibrate(30);
                sendCommand(3006, 3, 0, null, null, "VOLDOWN");
                Analytics.report(980096);
            }

            // 快退5秒
            @Override
            public void onPadRewind() {
                vibrator.vibrate(30);
                // The target is the seek bar's progress minus 5000 ms, clamped at zero. From 3000
                // ms the raw value is -2000, which is not above 0, so the command seeks to 0.
                int curProgress = controlPanel.padSeekBar.getProgress();
                int nextProgress = curProgress - 5000;
                if (nextProgress > 0) {
                    sendCommand(3004, 0, nextProgress, null, null, "SEEKTO");
                } else {
                    sendCommand(3004, 0, 0, null, null, "SEEKTO");
                }
                // The "-5" indicator flashes for 300 ms. A hide is posted only when the indicator
                // was not already visible, so quick repeated taps post one hide rather than one
                // per tap.
                if (controlPanel.padRewind5.getVisibility() != View.VISIBLE) {
                    controlPanel.padRewind5.setVisibility(View.VISIBLE);
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            controlPanel.padRewind5.setVisibility(View.INVISIBLE);
                        }
                    }, 300);
                }
                Analytics.report(980097);
            }

            // 恢复/暂停播放
            @Override
            public void onPadSuspend() {
                vibrator.vibrate(30);
                onLocalResume();
                if (isPaused) {
                    sendCommand(3002, 3, 0, null, null, "PAUSE");
                } else {
                    sendCommand(3010, 3, 0, null, null, "RESTART");
                }
            }

            // 快进5秒
            @Override
            public void onPadForward() {
                vibrator.vibrate(30);
                int curProgress = controlPanel.padSeekBar.getProgress();
                // The target is the current progress plus 5000 ms, capped at totalDuration. With
                // progress 118000 and total 120000 the target is 123000, which is not below the
                // total, so the command seeks to 120000. totalDuration holds the first total
                // reported after the last startPlaying.
                int nextProgress = curProgress + 5000;

                if (nextProgress < totalDuration) {
                    sendCommand(3004, 0, nextProgress, null, null, "SEEKTO");
                } else {
                    sendCommand(3004, 0, totalDuration, null, null, "SEEKTO");
                }
                // This is the same single-flash pattern as rewind, using padForward5.
                if (controlPanel.padForward5.getVisibility() != View.VISIBLE) {
                    controlPanel.padForward5.setVisibility(View.VISIBLE);
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            controlPanel.padForward5.setVisibility(View.INVISIBLE);
                        }
                    }, 300);
                }
                Analytics.report(980097);
            }

            // 打开直播控制面板
            @Override
            public void onLiveBarMore() {
                vibrator.vibrate(30);
                // This is the live counterpart of onMediaBarClick. When this screen owns the
                // playing source, the live pad opens in place and onPlayNext runs. Otherwise the
                // label decides which screen to open.
                if (PlayerManager.getInstance().getSource().equals(currentSource)) {
                    controlPanel.liveControlBar.setVisibility(View.GONE);
                    controlPanel.liveControlPad.setVisibility(View.VISIBLE);
                    isRemoteShowing = true;
                    onPlayNext();
                } else {
                    switch (currentSource) {
                        // For the live-stream label, the video screen opens unless this screen is
                        // one of the two video labels. In that case the live pad opens here and
                        // onIqiyiPlay runs.
                        case "虎牙直播":
                            if (!PlayerManager.getInstance().getSource().equals("爱奇艺") &&
                                    !PlayerManager.getInstance().getSource().equals("优酷")) {
                                //进入视频播放界面
                                Intent intent1 = new Intent(BaseRemoteProjectionActivity.this.activity, RemoteMediaShowActivityV2.class);
                                intent1.putExtra("video_url",
                                        playPrefs.getString("webVideoUrl", ""));
                                intent1.putExtra("is_more", true);
                                intent1.putExtra("jump_from", currentSource);
                                BaseRemoteProjectionActivity.this.activity.startActivity(intent1);
                            } else {
                                controlPanel.liveControlBar.setVisibility(View.GONE);
                                controlPanel.liveControlPad.setVisibility(View.VISIBLE);
                                isRemoteShowing = true;
                                onIqiyiPlay();
                            }
                            break;
                        // The live channel label has its own projection screen and never opens the
                        // live pad in place from here.
                        case "cctv":
                            Intent intent2 = new Intent(BaseRemoteProjectionActivity.this.activity, CCTVProjectionActivity.class);
                            intent2.putExtra("is_more", true);
                            BaseRemoteProjectionActivity.this.activity.startActivity(intent2);
                            break;
                        default:
                            break;
                    }
                }
                Analytics.report(980092);
            }

            // 关闭直播
            @Override
            public void onLivePadCloseShow() {
                vibrator.vibrate(30);
                // This sends the same STOP as the media pad close, but first calls onCctvStopAll
                // so the screen can clean up. Panel reset waits for the TV's end update.
                onCctvStopAll();
                sendCommand(3003, 3, 0, null, null, "STOP");
                Analytics.report(980095);
            }

            // 收起直播控制面板
            @Override
            public void onLivePadCloseControl() {
                // Unlike onPadDisappear, this collapse vibrates. It calls onCctvStop and then
                // swaps the live pad for the live bar.
                isRemoteShowing = false;
                vibrator.vibrate(30);
                onCctvStop();
                controlPanel.liveControlPad.setVisibility(View.GONE);
                controlPanel.liveControlBar.setVisibility(View.VISIBLE);
                Analytics.report(980093);
            }

            // 增加音量
            @Override
            public void onLivePadVolumeUp() {
                vibrator.vibrate(30);
                sendCommand(3005, 3, 0, null, null, "VOLUP");
                Analytics.report(980096);
            }

            // 减小音量
            @Override
            public void onLivePadVolumeDown() {
                vibrator.vibrate(30);
                sendCommand(3006, 3, 0, null, null, "VOLDOWN");
                Analytics.report(980096);
            }

            // 关闭听书
            @Override
            public void onBookCloseShow() {
                vibrator.vibrate(30);
                onCctvExit();
                // Audiobook commands use type 6, so the TV's reply lands in the type 6 branch,
                // which clears currentStory and the story held by PlayerManager.
                sendCommand(3003, 6, 0, null, null, "STOP");
            }

            // 收起听书控制面板
            @Override
            public void onBookDisappear() {
                // Collapsing the book pad shows mediaControlBar, because the audiobook has no bar
                // of its own.
                vibrator.vibrate(30);
                isRemoteShowing = false;
                onSeekResume();
                controlPanel.bookControlPad.setVisibility(View.GONE);
                controlPanel.mediaControlBar.setVisibility(View.VISIBLE);
            }

            // 恢复/暂停播放
            @Override
            public void onBookPlay() {
                vibrator.vibrate(30);
                onCctvPlay();
                // This uses the same isPaused toggle as the media pad but with type 6. The flag is
                // set true by type 6 progress updates and false by type 6 pauses.
                if (isPaused) {
                    sendCommand(3002, 6, 0, null, null, "PAUSE");
                } else {
                    sendCommand(3010, 6, 0, null, null, "RESTART");
                }
            }

            // 下一集
            @Override
            public void onBookNext() {
                vibrator.vibrate(30);
                List<BookGlobalInfo> infoList = PlayerManager.getInstance().getStoryList();
                BookGlobalInfo mInfo = PlayerManager.getInstance().getCurrentStory();

                // The current chapter is found by chapterId in PlayerManager's story list, and the
                // chapter after it is sent. On the last chapter, or when no id matches, no command
                // goes out.
                for (int i = 0; i < infoList.size(); i++) {
                    if (infoList.get(i).chapterId.equals(mInfo.chapterId)) {
                        // startPlaying runs before the command. It resets totalDuration and both
                        // analytics flags so the new chapter's first update records fresh values.
                        // Passing false for showPad leaves isRemoteShowing as it is.
                        if (i < infoList.size() - 1) {
                            //开始播放命令
                            startPlaying("听书", false, false);
                            BookGlobalInfo nextInfo = infoList.get(i + 1);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("STORY_URL", nextInfo.chapterUrl);
                                jsonObject.put("STORY_PIC", nextInfo.cover);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // For 3001 with type 6, the author goes in the info slot, the full
                            // chapter as JSON in the second slot, and a JSON object with the
                            // chapter URL and cover in the last slot. The same layout is used by
                            // the seek-to-end and near-end paths below.
                            sendCommand(3001, 6, 0, nextInfo.author, JsonUtils.toJson2(nextInfo), jsonObject.toString());
                            break;
                        }
                    }
                }
            }

            // 增加音量
            @Override
            public void onBookVolumeUp() {
                vibrator.vibrate(30);
                sendCommand(3005, 6, 0, null, null, "VOLUP");
                Analytics.report(980096);
            }

            // 减小音量
            @Override
            public void onBookVolumeDown() {
                vibrator.vibrate(30);
                sendCommand(3006, 6, 0, null, null, "VOLDOWN");
                Analytics.report(980096);
            }
        });

        // 处理进度条事件
        controlPanel.setSeekBarListener(new SeekBar.OnSeekBarChangeListener() {

            // This records every progress change, from the user or set by status updates, so on
            // release it holds the last value shown.
            int lastProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lastProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Any exception thrown during the release handling is swallowed, so a failed
                // lookup (for example, no current story) simply sends nothing.
                try {
                    int max = seekBar.getMax();
                    Analytics.report(980098);

                    // Releasing within 5000 ms of the bar's maximum counts as reaching the end.
                    // With max 120000 and release at 116000 the gap is 4000, so the audiobook
                    // moves to its next chapter and other sources call onBookPlayNextFallback. At
                    // 100000 the gap is 20000, so a SEEKTO to 100000 is sent.
                    if (max - lastProgress < 5000) {
                        if (PlayerManager.getInstance().getSource().equals("听书")) {
                            BookGlobalInfo mInfo = PlayerManager.getInstance().getCurrentStory();
                            // This is the same next-chapter lookup and 3001 command as onBookNext,
                            // triggered here by dragging to the end.
                            List<BookGlobalInfo> infoList = PlayerManager.getInstance().getStoryList();
                            for (int i = 0; i < infoList.size(); i++) {
                                if (infoList.get(i).chapterId.equals(mInfo.chapterId)) {
                                    if (i < infoList.size() - 1) {
                                        //开始播放命令
                                        startPlaying("听书", false, false);
                                        BookGlobalInfo nextInfo = infoList.get(i + 1);
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("STORY_URL", nextInfo.chapterUrl);
                                            jsonObject.put("STORY_PIC", nextInfo.cover);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        sendCommand(3001, 6, 0, nextInfo.author, JsonUtils.toJson2(nextInfo), jsonObject.toString());
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Non-audiobook screens decide for themselves what dragging to the end
                            // means. The base class does nothing here.
                            onBookPlayNextFallback();
                        }

                    } else {
                        // 发送Seek指令定位进度
                        sendCommand(3004, 0, lastProgress, null, null, "SEEKTO");
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        });

        // The returned panel is the delegate view the framework shows, and controlPanel keeps the
        // same reference for every handler in this class.
        return controlPanel;
    }

    /**
     * Shows the book and chapter on the pad and the bar, unless they show it already. A null story
     * leaves the title as it is.
     */
    private void showStoryName(BookGlobalInfo story) {
        if (story != null) {
            String name = story.bookName + " " + story.chapterName;
            // The text is replaced only when the combined "book chapter" string differs from what
            // is shown. Progress updates that call this on every tick therefore leave the views
            // alone, and the author and bar title change only together with the pad title.
            if (!controlPanel.bookName.getText().equals(name)) {
                controlPanel.bookName.setText(name);
                controlPanel.bookAuthor.setText(story.author);
                controlPanel.barTitle.setText(name);
            }
        }
    }

    /**
     * 恢复当前投屏的播放状态和控制面板
     */
    private void restorePlayingState() {
        // The screen is rebuilt only when the 'currentPlaying' preference and PlayerManager's
        // playing info both show something in progress. Otherwise the panels are left as the
        // layout created them.
        String playing = playPrefs.getString("currentPlaying", "");
        PlayingInfo playingInfo = PlayerManager.getInstance().getPlayingInfo();
        if (!playing.equals("") && !"".equals(playingInfo.getInfo())) {
            // Something is casting, so the network overlay is closed and dropped. Later code
            // recreates it only when it is null.
            if (networkMonitor != null && networkMonitor.isVisible() && networkMonitor != null) {
                networkMonitor.close();
                networkMonitor = null;
            }
            switch (playing) {
                case "听书":
                    // The book seek bar and the round play button share max and progress. Times
                    // are formatted with formatTime here, while live updates use
                    // formatMillisToHms.
                    controlPanel.bookSeekBar.setMax(playingInfo.getTotal());
                    controlPanel.playButton.setMax(playingInfo.getTotal());
                    controlPanel.bookSeekBar.setProgress(playingInfo.getCurPos());
                    controlPanel.playButton.setProgress(playingInfo.getCurPos());
                    controlPanel.bookCurPos.setText(CommonUtils.formatTime(playingInfo.getCurPos()));
                    controlPanel.barCurPos.setText(CommonUtils.formatTime(playingInfo.getCurPos()));
                    controlPanel.bookTotal.setText("/" + CommonUtils.formatTime(playingInfo.getTotal()));
                    controlPanel.barTotalDuration.setText("/" + CommonUtils.formatTime(playingInfo.getTotal()));
                    try {
                        // A story that cannot be parsed from the saved info is ignored, which
                        // leaves the title as it was.
                        BookGlobalInfo story = (BookGlobalInfo) JsonUtils.fromJson(playingInfo.getInfo(), BookGlobalInfo.class);
                        showStoryName(story);
                    } catch (Exception e) {
                        //ignore
                    }
                    // When playing, the round button is set to Starting with the stop icon. When
                    // not, it is set to End with the play icon, and isPaused is cleared so the
                    // first tap sends RESTART.
                    if (playingInfo.isPlaying()) {
                        controlPanel.playButton.setStatus(CustomCircleProgress.ProgressStatus.Starting);
                        controlPanel.bookPlayBtn.setImageResource(R.mipmap.music_stop);
                    } else {
                        controlPanel.playButton.setStatus(CustomCircleProgress.ProgressStatus.End);
                        controlPanel.bookPlayBtn.setImageResource(R.drawable.music_play_background);
                        isPaused = false;
                    }
                    // isRemoteShowing, taken from the 'is_more' extra, chooses the expanded pad
                    // over the collapsed bar. This path only makes views visible and never hides
                    // the other one.
                    if (isRemoteShowing) {
                        if (controlPanel.bookControlPad.getVisibility() != View.VISIBLE) {
                            controlPanel.bookControlPad.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    if (controlPanel.mediaControlBar.getVisibility() != View.VISIBLE) {
                        controlPanel.mediaControlBar.setVisibility(View.VISIBLE);
                    }
                    break;
                // The two live labels have no progress, only a title. The channel title comes from
                // the 'CCTV_TITLE' preference, with a default, while the stream title comes from
                // the playing info. Each is applied only when currentSource matches that label.
                case "cctv":
                case "虎牙直播":
                    if (currentSource.equals("cctv")) {
                        controlPanel.liveBarTitle.setText(playPrefs.getString("CCTV_TITLE", "央视直播"));
                        controlPanel.liveWebTitle.setText(playPrefs.getString("CCTV_TITLE", "央视直播"));
                    } else if (currentSource.equals("虎牙直播") && !controlPanel.liveBarTitle.getText().equals(playingInfo.getInfo())) {
                        controlPanel.liveBarTitle.setText(playingInfo.getInfo());
                        controlPanel.liveWebTitle.setText(playingInfo.getInfo());
                    }
                    if (isRemoteShowing) {
                        if (controlPanel.liveControlPad.getVisibility() != View.VISIBLE) {
                            controlPanel.liveControlPad.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    if (controlPanel.liveControlBar.getVisibility() != View.VISIBLE) {
                        controlPanel.liveControlBar.setVisibility(View.VISIBLE);
                    }
                    break;
                // The four on-demand labels share the media pad, so they restore seek range,
                // times, the play-state text and the suspend icon in the same way.
                case "游戏":
                case "刘老师说电影":
                case "优酷":
                case "爱奇艺":
                    controlPanel.padSeekBar.setMax(playingInfo.getTotal());
                    controlPanel.playButton.setMax(playingInfo.getTotal());
                    controlPanel.padSeekBar.setProgress(playingInfo.getCurPos());
                    controlPanel.playButton.setProgress(playingInfo.getCurPos());
                    controlPanel.padCurPos.setText(CommonUtils.formatTime(playingInfo.getCurPos()));
                    controlPanel.barCurPos.setText(CommonUtils.formatTime(playingInfo.getCurPos()));
                    controlPanel.padTotalDuration.setText("/" + CommonUtils.formatTime(playingInfo.getTotal()));
                    controlPanel.barTotalDuration.setText("/" + CommonUtils.formatTime(playingInfo.getTotal()));
                    controlPanel.padPlayState.setVisibility(View.VISIBLE);
                    controlPanel.padPlayState.setText("投屏播放中");
                    if (playingInfo.isPlaying()) {
                        controlPanel.playButton.setStatus(CustomCircleProgress.ProgressStatus.Starting);
                        controlPanel.padSuspend.setImageResource(R.mipmap.video_stop);
                    } else {
                        controlPanel.playButton.setStatus(CustomCircleProgress.ProgressStatus.End);
                        controlPanel.padSuspend.setImageResource(R.mipmap.video_start);
                        isPaused = false;
                    }
                    // The title is written only when it differs. The bar title always follows the
                    // pad title.
                    if (!controlPanel.padTitle.getText().equals(playingInfo.getInfo())) {
                        controlPanel.padTitle.setText(playingInfo.getInfo());
                        controlPanel.barTitle.setText(playingInfo.getInfo());
                    }
                    if (isRemoteShowing) {
                        if (controlPanel.mediaControlPad.getVisibility() != View.VISIBLE) {
                            controlPanel.mediaControlPad.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    if (controlPanel.mediaControlBar.getVisibility() != View.VISIBLE) {
                        controlPanel.mediaControlBar.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * UI事件处理
     *
     * @param msg
     */
    protected abstract void handleUiMessage(Message msg);

    /**
     * 远程投屏消息监听
     */
    public Handler uiHandler = new Handler() {

        // handleUiMessage gets every message first, including 1001 to 1003. A subclass therefore
        // sees the reconnect and timeout messages before the base handling below, and cannot stop
        // that handling.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 处理UI事件
            handleUiMessage(msg);

            switch (msg.what) {
                // 1002 opens a fresh session and then, ten seconds later, checks whether the TV is
                // still absent. If it is, it queues another 1002 ten seconds after that, so while
                // nothing connects a new session is tried about every twenty seconds.
                case 1002:
                    //重连处理
                    sessionKey = projectionManager.createSessionKey();
                    projectionManager.openSession(sessionKey);

                    pollRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The loop stops once remoteReady is true or tvAppStatus is 0. Status
                            // 0 is set by a failed connect result, which uses the single-shot 1001
                            // retry instead.
                            if (!remoteReady && tvAppStatus != 0) {
                                tvAppStatus = 1;
                                uiHandler.sendEmptyMessageDelayed(1002, 10 * 1000);
                            }
                        }
                    };
                    uiHandler.postDelayed(pollRunnable, 10 * 1000);
                    break;

                // 1001 is a single reconnect with no follow-up check. It is queued by
                // onConnectResult after a failed connection.
                case 1001:// 重连处理
                    sessionKey = projectionManager.createSessionKey();
                    projectionManager.openSession(sessionKey);
                    break;

                case 1003:
                    // A dialog that is still showing after ten seconds means no connect result
                    // arrived. The screen then records status 1 for showUpdateToast, shows the
                    // toast and starts the 1002 loop. A dismiss failure is ignored.
                    if (loadingDialog.isShowing()) {
                        remoteReady = false;
                        tvAppStatus = 1;
                        Toast.makeText(activity, "请安装或打开电视端腾讯电视管家", Toast.LENGTH_SHORT).show();
                        uiHandler.sendEmptyMessageDelayed(1002, 10 * 1000);
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 绑定视图
     */
    protected abstract void bindViews();

    /**
     * 获取当前播放的来源
     */
    protected abstract String getCurrentSource();

    /**
     * 发送指令
     *
     * @param action      请求码
     * @param playTypeInt 播放类型
     * @param curposInt   播放位置
     */
    public void sendCommand(int action, int playTypeInt, int curposInt, String infoJson, String songInfoJsonV2, String songInfoJsonV1) {
        // Each command gets its own new session key, which also replaces the key kept in
        // sessionKey from initViews or the reconnect messages.
        sessionKey = projectionManager.createSessionKey();
        projectionManager.sendCommand(sessionKey, action, playTypeInt, curposInt, infoJson, songInfoJsonV2, songInfoJsonV1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With nothing recorded as casting, all five panels are hidden and the network overlay is
        // created or refreshed in their place. When something is casting, an overlay that already
        // exists is only refreshed.
        if (playPrefs.getString("currentPlaying", "").equals("")) {
            controlPanel.mediaControlPad.setVisibility(View.GONE);
            controlPanel.mediaControlBar.setVisibility(View.GONE);
            controlPanel.liveControlPad.setVisibility(View.GONE);
            controlPanel.liveControlBar.setVisibility(View.GONE);
            controlPanel.bookControlPad.setVisibility(View.GONE);
            if (networkMonitor == null) {
                networkMonitor = new FloatToolBar(activity);
                networkMonitor.refreshState();
            } else {
                networkMonitor.refreshState();
            }
        } else if (networkMonitor != null) {
            networkMonitor.refreshState();
        }
        // The source is reapplied on every resume because another screen may have changed
        // PlayerManager's source and gameMode while this one was in the background.
        setProjectionSource(getCurrentSource());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and runnable on uiHandler, including
        // pollRunnable and queued 1001 to 1003. This ends the reconnect loop with the activity.
        uiHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (networkMonitor != null) {
            networkMonitor.close();
            networkMonitor = null;
        }
        if (projectionManager != null) {
            // projectionManager is released last, after the handler can no longer queue a
            // reconnect that would use it.
            projectionManager.release();
        }
    }

    /**
     * 设置控制是否启用，禁用时隐藏所有控制面板
     */
    public void setControlsEnabled(boolean enabled) {
        // While disabled, onRemoteStateUpdate ignores every bundle. Enabling again hides or shows
        // nothing by itself: panels come back with the next status update.
        controlsEnabled = enabled;
        if (!controlsEnabled) {
            controlPanel.mediaControlPad.setVisibility(View.GONE);
            controlPanel.mediaControlBar.setVisibility(View.GONE);
            controlPanel.liveControlPad.setVisibility(View.GONE);
            controlPanel.liveControlBar.setVisibility(View.GONE);
            controlPanel.bookControlPad.setVisibility(View.GONE);
        }
    }

    /**
     * 连接结果回调
     */
    public void onConnectResult(String strIp, boolean isConnected, int iReason) {
        // remoteReady is set before the gameMode return, so getNetworkType reflects the connection
        // on game screens too. The dialog work is posted with runOnUiThread, which allows this to
        // be called from any thread.
        remoteReady = isConnected;
        if (gameMode) {
            return;
        }
        if (gameMode) {
            return;
        }
        if (isConnected) {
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
                    // tvAppStatus becomes 0 and the toast shows only if the dialog was still up. A
                    // failure after the dialog has closed still queues the 1001 retry below.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        tvAppStatus = 0;
                        Toast.makeText(activity, "请更新电视端腾讯电视管家后重试", Toast.LENGTH_LONG).show();
                    }
                }
            });
            uiHandler.sendEmptyMessageDelayed(1001, 10 * 1000);
        }

    }

    /**
     * 处理特定状态更新逻辑
     */
    public void onRemoteStateUpdate(Bundle bundle) {
        // Missing integers read as -1. Later checks treat a -1 position or total as "no progress"
        // and skip the progress UI.
        if (controlsEnabled) {
            try {
                String strIp = bundle.getString("IP");//当前投屏返回时的IP
                int cmd = bundle.getInt("CMD", -1);
                int type = bundle.getInt("TYPE", -1);
                String strPath = bundle.getString("FILEPATH");
                int curpos = bundle.getInt("CURPOS", -1);
                int total = bundle.getInt("TOTAL", -1);
                String strInfo = bundle.getString("INFO");

                CommonUtils.logWithTag("devtag", "updateRemoteMediaState 定位3, strIp = " + strIp
                        + "; cmd = " + cmd + "; type = " + type + "; strPath = " + strPath
                        + "; curpos = " + curpos + "; total = " + total + "; strInfo = " + strInfo);
                // 电视端的状态，包括了电视端的当前播放时间点、总时间长、播放状态、当前播放应用类型，手机需要根据这些状态来设置自己的播放状态，保持与电视端同步。
                if (type == 3) {
                    // Type 3 covers video, live and game sources. The bundle values are captured
                    // as locals and handled inside runOnUiThread, because the views are touched
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 3021 is the playing or progress status. currentSource is re-read
                            // from preferences each time, so a label written by startPlaying on
                            // another screen is picked up.
                            if (cmd == 3021) {
                                currentSource = playPrefs.getString("currentPlaying", "");
                                PlayerManager.getInstance().getPlayingInfo().update(strPath, curpos, total);
                                // hasReportedStart is reset only by startPlaying, so the generic
                                // start event and the per-label event are reported once per
                                // playback, however many progress updates follow.
                                if (!hasReportedStart) {
                                    Analytics.report(980090);
                                    if (currentSource.equals("优酷")) {
                                        Analytics.report(980101);
                                    } else if (currentSource.equals("爱奇艺")) {
                                        Analytics.report(980099);
                                    } else if (currentSource.equals("虎牙直播")) {
                                        Analytics.report(980105);
                                    } else if (currentSource.equals("刘老师说电影")) {
                                        Analytics.report(980181);
                                    } else if (!currentSource.equals("cctv") && currentSource.equals("游戏")) {
                                        Analytics.report(980172);
                                    }
                                    hasReportedStart = true;
                                }

                                //处理播放列表
                                if (currentSource.equals("cctv")) {
                                    // Per-label hooks see each progress update before the shared
                                    // title, progress and panel handling below. The live-stream
                                    // and both video labels share onVideoPlaying.
                                    onCctvPlaying(strPath, curpos, total, strIp, strInfo, cmd, type);
                                } else if (currentSource.equals("虎牙直播")
                                        || currentSource.equals("优酷")
                                        || currentSource.equals("爱奇艺")) {
                                    onVideoPlaying(strPath, curpos, total, strIp, strInfo, cmd, type);
                                } else if (currentSource.equals("刘老师说电影")) {
                                    // On the movie-list screen itself, the hook handles progress.
                                    // Elsewhere the base class advances: when fewer than 5000 ms
                                    // remain (for example total 600000, position 596000, 4000
                                    // left), the list item whose title equals strPath is found and
                                    // the next item is sent.
                                    if (PlayerManager.getInstance().getSource().equals("刘老师说电影")) {
                                        onLiuMoviePlaying(strPath, curpos, total, strIp, strInfo, cmd, type);
                                    } else {
                                        int iLeftTime = total - curpos;
                                        if (iLeftTime < 5 * 1000) {
                                            List<MovieItem> infoList = PlayerManager.getInstance().getMovieList();
                                            for (int i = 0; i < infoList.size(); i++) {
                                                if (infoList.get(i).getTitle().equals(strPath)) {
                                                    if (i < infoList.size() - 1) {
                                                        //开始播放命令
                                                        startPlaying("刘老师说电影", false, false);
                                                        String videoTitle = null;
                                                        String videoURL = null;

                                                        MovieItem movieItem = infoList.get(i + 1);
                                                        videoTitle = movieItem.getTitle();
                                                        videoURL = movieItem.getUrl();

                                                        // For movies, 3001 carries the literal "UNKNOWN" as
                                                        // info, the title in the second slot and the URL in
                                                        // the last slot, which is a different layout from
                                                        // the audiobook command.
                                                        sendCommand(3001, 3, 0, "UNKNOWN", videoTitle, videoURL);
                                                        Analytics.report(980183);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (currentSource.equals("游戏")) {
                                    onGamePlaying(strPath, curpos, total, strIp, strInfo, cmd, type);
                                }
                                //正在播放
                                CommonUtils.logWithTag("devtag", "cctv title = " + playPrefs.getString("CCTV_TITLE", "央视直播"));
                                // Live labels update only their titles. The channel title comes
                                // from preferences and the stream title from strPath, and each is
                                // written only when it differs from what is shown.
                                if (currentSource.equals("cctv")) {
                                    if (!controlPanel.liveBarTitle.getText().equals(playPrefs.getString("CCTV_TITLE", "央视直播"))) {
                                        controlPanel.liveBarTitle.setText(playPrefs.getString("CCTV_TITLE", "央视直播"));
                                        controlPanel.liveWebTitle.setText(playPrefs.getString("CCTV_TITLE", "央视直播"));
                                    }
                                } else if (currentSource.equals("虎牙直播")) {
                                    if (!controlPanel.liveBarTitle.getText().equals(strPath)) {
                                        controlPanel.liveBarTitle.setText(strPath);
                                        controlPanel.liveWebTitle.setText(strPath);
                                    }
                                } else if (currentSource.equals("优酷")
                                        || currentSource.equals("爱奇艺")
                                        || currentSource.equals("刘老师说电影")
                                        || currentSource.equals("游戏")) {
                                    // Updates without both values are skipped. Position and total
                                    // are kept so a later pause update can store them in the
                                    // 'curPosInt' and 'totalInt' preferences.
                                    if (curpos != -1 && total != -1) {
                                        savedPosition = curpos;
                                        savedTotal = total;
                                        // 格式化时间
                                        String progress = CommonUtils.formatMillisToHms(curpos);
                                        String total1 = CommonUtils.formatMillisToHms(total);
                                        // 保存总时长
                                        if (totalDuration == -1) {
                                            // Only the first total after startPlaying is kept.
                                            // onPadForward caps its seek target with this value.
                                            totalDuration = total;
                                        }
                                        // 设置当前播放进度、总时长、媒体名称
                                        controlPanel.padSeekBar.setMax(total);
                                        controlPanel.playButton.setMax(total);
                                        controlPanel.padSeekBar.setProgress(curpos);
                                        controlPanel.playButton.setProgress(curpos);
                                        controlPanel.padCurPos.setText(progress);
                                        controlPanel.barCurPos.setText(progress);
                                        controlPanel.padTotalDuration.setText("/" + total1);
                                        controlPanel.barTotalDuration.setText("/" + total1);
                                        controlPanel.padPlayState.setVisibility(View.VISIBLE);
                                        controlPanel.padPlayState.setText("投屏播放中");
                                        controlPanel.playButton.setStatus(CustomCircleProgress.ProgressStatus.Starting);
                                        controlPanel.padSuspend.setImageResource(R.mipmap.video_stop);
                                        if (!controlPanel.padTitle.getText().equals(strPath)) {
                                            controlPanel.padTitle.setText(strPath);
                                            controlPanel.barTitle.setText(strPath);
                                        }
                                        // isPaused is set true because a progress update means the
                                        // TV is playing, so the next play tap sends PAUSE.
                                        isPaused = true;
                                    }
                                }
                                //处理控制面板
                                if (!currentSource.equals("")) {
                                    // Once something is casting, the overlay closes and the book
                                    // pad hides. The 'isLive' preference written by startPlaying
                                    // then chooses the live pair or the media pair, and
                                    // isRemoteShowing chooses pad or bar. Each group is written
                                    // only when its target view is not yet visible.
                                    if (networkMonitor != null && networkMonitor.isVisible() && networkMonitor != null) {
                                        networkMonitor.close();
                                        networkMonitor = null;
                                    }
                                    if (controlPanel.bookControlPad.getVisibility() != View.GONE) {
                                        controlPanel.bookControlPad.setVisibility(View.GONE);
                                    }
                                    isLive = playPrefs.getBoolean("isLive", false);
                                    if (isLive) {
                                        if (isRemoteShowing) {
                                            if (controlPanel.liveControlPad.getVisibility() != View.VISIBLE) {
                                                controlPanel.mediaControlPad.setVisibility(View.GONE);
                                                controlPanel.mediaControlBar.setVisibility(View.GONE);
                                                controlPanel.liveControlPad.setVisibility(View.VISIBLE);
                                                controlPanel.liveControlBar.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (controlPanel.liveControlBar.getVisibility() != View.VISIBLE) {
                                                controlPanel.mediaControlPad.setVisibility(View.GONE);
                                                controlPanel.mediaControlBar.setVisibility(View.GONE);
                                                controlPanel.liveControlPad.setVisibility(View.GONE);
                                                controlPanel.liveControlBar.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        if (isRemoteShowing) {
                                            if (controlPanel.mediaControlPad.getVisibility() != View.VISIBLE) {
                                                controlPanel.mediaControlPad.setVisibility(View.VISIBLE);
                                                controlPanel.mediaControlBar.setVisibility(View.GONE);
                                                controlPanel.liveControlPad.setVisibility(View.GONE);
                                                controlPanel.liveControlBar.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (controlPanel.mediaControlBar.getVisibility() != View.VISIBLE) {
                                                controlPanel.mediaControlPad.setVisibility(View.GONE);
                                                controlPanel.mediaControlBar.setVisibility(View.VISIBLE);
                                                controlPanel.liveControlPad.setVisibility(View.GONE);
                                                controlPanel.liveControlBar.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }

                            } else if (cmd == 3024 || cmd == 3666 || cmd == 3023) {// 播放结束或错误回执
                                // 3023, 3024 and 3666 all end casting. The play-state text hides,
                                // and the overlay is shown with every type 3 panel hidden, but
                                // only when no overlay exists yet.
                                CommonUtils.logWithTag("devtag", "投屏结束~~cmd = " + cmd + "; mCurrentPlaying = " + currentSource);
                                controlPanel.padPlayState.setVisibility(View.INVISIBLE);
                                if (networkMonitor == null) {
                                    networkMonitor = new FloatToolBar(activity);
                                    networkMonitor.refreshState();
                                    controlPanel.mediaControlPad.setVisibility(View.GONE);
                                    controlPanel.mediaControlBar.setVisibility(View.GONE);
                                    controlPanel.liveControlPad.setVisibility(View.GONE);
                                    controlPanel.liveControlBar.setVisibility(View.GONE);
                                }
                                // Only 3666 calls onLiveStopped and reports the stop events. The
                                // other two codes skip straight to the per-label stop hooks.
                                if (cmd == 3666) {
                                    onLiveStopped();

                                    if (!hasReportedStop) {
                                        Analytics.report(980091);
                                        if (currentSource.equals("优酷")) {
                                            Analytics.report(980102);
                                        } else if (currentSource.equals("爱奇艺")) {
                                            Analytics.report(980100);
                                        } else if (currentSource.equals("虎牙直播")) {
                                            Analytics.report(980106);
                                        } else if (currentSource.equals("刘老师说电影")) {
                                            Analytics.report(980182);
                                        } else if (!currentSource.equals("cctv") && currentSource.equals("游戏")) {
                                            Analytics.report(980173);
                                        }

                                        hasReportedStop = true;
                                    }
                                }
                                //如果错误信息，直接退出投屏
                                if (currentSource.equals("cctv")) {
                                    // The end hooks follow the same grouping as the playing hooks,
                                    // with the live channel separate, the stream and both video
                                    // labels together, and then movie and game.
                                    onCctvEnded();
                                } else if (currentSource.equals("虎牙直播")
                                        || currentSource.equals("优酷")
                                        || currentSource.equals("爱奇艺")) {
                                    onVideoStopped();
                                } else if (currentSource.equals("刘老师说电影")) {
                                    onLiuMovieStopped();
                                } else if (currentSource.equals("游戏")) {
                                    onGameStopped();
                                }
                                CommonUtils.logWithTag("devtag", "在投屏结束或者失败的时候清空记录");
                                // Clearing currentSource, the 'currentPlaying' preference and
                                // PlayerManager means onResume and restorePlayingState treat the
                                // session as over, and the next progress update finds no label
                                // until startPlaying runs again.
                                currentSource = "";
                                prefsEditor.putString("currentPlaying", "");
                                prefsEditor.commit();
                                PlayerManager.getInstance().clear();
                            } else if (cmd == 3022) {// 暂停
                                // 3022 is the pause status. The last progress seen is stored in
                                // preferences, then read back with default 0, so a pause before
                                // any progress update shows 0 of 0 unless earlier values were
                                // saved.
                                currentSource = playPrefs.getString("currentPlaying", "");
                                PlayerManager.getInstance().getPlayingInfo().setPlaying(false);
                                if (savedPosition != -1 && savedTotal != -1) {
                                    prefsEditor.putInt("curPosInt", savedPosition);
                                    prefsEditor.putInt("totalInt", savedTotal);
                                    prefsEditor.commit();
                                }
                                if (currentSource.equals("虎牙直播")
                                        || currentSource.equals("优酷")
                                        || currentSource.equals("爱奇艺")) {
                                    onVideoPaused();
                                } else if (currentSource.equals("刘老师说电影")) {
                                    onLiuMoviePaused();
                                } else if (currentSource.equals("游戏")) {
                                    onGamePaused();
                                }
                                if (currentSource.equals("优酷")
                                        || currentSource.equals("爱奇艺")
                                        || currentSource.equals("刘老师说电影")
                                        || currentSource.equals("游戏")) {
                                    // Only on-demand labels redraw progress. The live labels get
                                    // the panel and icon changes below but keep their title-only
                                    // display.
                                    int pausedPos = playPrefs.getInt("curPosInt", 0);
                                    int pausedTotal = playPrefs.getInt("totalInt", 0);
                                    controlPanel.padSeekBar.setMax(pausedTotal);
                                    controlPanel.playButton.setMax(pausedTotal);
                                    controlPanel.padSeekBar.setProgress(pausedPos);
                                    controlPanel.playButton.setProgress(pausedPos);
                                    controlPanel.padCurPos.setText(CommonUtils.formatMillisToHms(pausedPos));
                                    controlPanel.barCurPos.setText(CommonUtils.formatMillisToHms(pausedPos));
                                    if (!controlPanel.padTitle.getText().equals(strPath)) {
                                        controlPanel.padTitle.setText(strPath);
                                        controlPanel.barTitle.setText(strPath);
                                    }
                                    controlPanel.padTotalDuration.setText("/" + CommonUtils.formatMillisToHms(pausedTotal));
                                    controlPanel.barTotalDuration.setText("/" + CommonUtils.formatMillisToHms(pausedTotal));
                                    controlPanel.padPlayState.setVisibility(View.VISIBLE);
                                    controlPanel.padPlayState.setText("投屏已暂停");
                                }
                                //处理控制面板
                                if (!currentSource.equals("")) {
                                    if (networkMonitor != null && networkMonitor.isVisible() && networkMonitor != null) {
                                        networkMonitor.close();
                                        networkMonitor = null;
                                    }
                                    if (controlPanel.bookControlPad.getVisibility() != View.GONE) {
                                        controlPanel.bookControlPad.setVisibility(View.GONE);
                                    }
                                    isLive = playPrefs.getBoolean("isLive", false);
                                    if (isLive) {
                                        if (isRemoteShowing) {
                                            if (controlPanel.liveControlPad.getVisibility() != View.VISIBLE) {
                                                controlPanel.mediaControlPad.setVisibility(View.GONE);
                                                controlPanel.mediaControlBar.setVisibility(View.GONE);
                                                controlPanel.liveControlPad.setVisibility(View.VISIBLE);
                                                controlPanel.liveControlBar.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (controlPanel.liveControlBar.getVisibility() != View.VISIBLE) {
                                                controlPanel.mediaControlPad.setVisibility(View.GONE);
                                                controlPanel.mediaControlBar.setVisibility(View.GONE);
                                                controlPanel.liveControlPad.setVisibility(View.GONE);
                                                controlPanel.liveControlBar.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        if (isRemoteShowing) {
                                            if (controlPanel.mediaControlPad.getVisibility() != View.VISIBLE) {
                                                controlPanel.mediaControlPad.setVisibility(View.VISIBLE);
                                                controlPanel.mediaControlBar.setVisibility(View.GONE);
                                                controlPanel.liveControlPad.setVisibility(View.GONE);
                                                controlPanel.liveControlBar.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (controlPanel.mediaControlBar.getVisibility() != View.VISIBLE) {
                                                controlPanel.mediaControlPad.setVisibility(View.GONE);
                                                controlPanel.mediaControlBar.setVisibility(View.VISIBLE);
                                                controlPanel.liveControlPad.setVisibility(View.GONE);
                                                controlPanel.liveControlBar.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                                // isPaused false makes the next play tap send RESTART, and the
                                // round button and suspend icon switch to their stopped look.
                                isPaused = false;
                                controlPanel.playButton.setStatus(CustomCircleProgress.ProgressStatus.End);
                                controlPanel.padSuspend.setImageResource(R.mipmap.video_start);
                            }
                        }
                    });
                    // This runs on the calling thread for every type 3 bundle, so any type 3
                    // update drops the audiobook story that a type 6 pause would otherwise reuse.
                    currentStory = null;
                } else if (type == 6) {// 听书播放回执
                    // Type 6 is the audiobook status. strPath holds the current chapter as JSON,
                    // which is parsed into currentStory and shared through PlayerManager.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cmd == 3021) {// 播放中，当前的进度刷新状态
                                // Listening history is saved on every fifth progress update. The
                                // counter goes 1, 2, 3, 4, 5 (save) up to 100, where it resets to
                                // 0; since 100 is a multiple of 5 the cadence does not change.
                                updateCount++;
                                PlayerManager.getInstance().getPlayingInfo().update(strPath, curpos, total);
                                if (strPath != null) {
                                    currentStory = (BookGlobalInfo) JsonUtils.fromJson(strPath, BookGlobalInfo.class);
                                    PlayerManager.getInstance().setCurrentStory(currentStory);
                                }
                                if (updateCount % 5 == 0) {
                                    if (currentStory != null) {
                                        BookReadedStore.getInstance().save(currentStory.bookId, currentStory.bookName,
                                                currentStory.cover, currentStory.audioNum, currentStory.chapterId,
                                                currentStory.chapterSerialNo, currentStory.chapterName,
                                                currentStory.duration, curpos);
                                    }
                                }
                                if (updateCount == 100) {
                                    updateCount = 0;
                                }
                                currentSource = playPrefs.getString("currentPlaying", "");
                                // The audiobook start event is reported only for the audiobook
                                // label, but the flag is set in any case, so a later switch of
                                // label in the same playback reports nothing.
                                if (!hasReportedStart) {
                                    if (currentSource.equals("听书")) {
                                        Analytics.report(980194);
                                    }
                                    hasReportedStart = true;
                                }
                                //处理播放列表
                                onBookPlaying(strPath, curpos, total, strIp, strInfo, cmd, type);

                                //处理播放进度
                                if (curpos != -1 && total != -1) {
                                    // This mirrors the type 3 progress handling on the book pad,
                                    // and also refreshes the title through showStoryName.
                                    savedPosition = curpos;
                                    savedTotal = total;
                                    // 格式化时间
                                    String progress = CommonUtils.formatMillisToHms(curpos);
                                    String total1 = CommonUtils.formatMillisToHms(total);
                                    // 保存总时长
                                    if (totalDuration == -1) {
                                        totalDuration = total;
                                    }
                                    // 设置当前播放进度、总时长、媒体名称
                                    controlPanel.bookSeekBar.setMax(total);
                                    controlPanel.playButton.setMax(total);
                                    controlPanel.bookSeekBar.setProgress(curpos);
                                    controlPanel.playButton.setProgress(curpos);
                                    controlPanel.bookCurPos.setText(progress);
                                    controlPanel.barCurPos.setText(progress);
                                    controlPanel.bookTotal.setText("/" + total1);
                                    controlPanel.barTotalDuration.setText("/" + total1);
                                    //设置播放内容
                                    showStoryName(currentStory);
                                    controlPanel.playButton.setStatus(CustomCircleProgress.ProgressStatus.Starting);
                                    controlPanel.bookPlayBtn.setImageResource(R.mipmap.music_stop);
                                    isPaused = true;
                                }
                                //处理控制面板
                                if (!currentSource.equals("")) {
                                    if (networkMonitor != null && networkMonitor.isVisible() && networkMonitor != null) {
                                        networkMonitor.close();
                                        networkMonitor = null;
                                    }
                                    // The audiobook uses its own pad when expanded but the shared
                                    // media bar when collapsed. Both branches hide the live pair
                                    // and the other media view.
                                    if (isRemoteShowing) {
                                        if (controlPanel.bookControlPad.getVisibility() != View.VISIBLE) {
                                            controlPanel.bookControlPad.setVisibility(View.VISIBLE);
                                            controlPanel.mediaControlPad.setVisibility(View.GONE);
                                            controlPanel.mediaControlBar.setVisibility(View.GONE);
                                            controlPanel.liveControlPad.setVisibility(View.GONE);
                                            controlPanel.liveControlBar.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (controlPanel.mediaControlBar.getVisibility() != View.VISIBLE) {
                                            controlPanel.bookControlPad.setVisibility(View.GONE);
                                            controlPanel.mediaControlPad.setVisibility(View.GONE);
                                            controlPanel.mediaControlBar.setVisibility(View.VISIBLE);
                                            controlPanel.liveControlPad.setVisibility(View.GONE);
                                            controlPanel.liveControlBar.setVisibility(View.GONE);
                                        }
                                    }

                                    if (currentSource.equals("听书")) {
                                        int iLeftTime = total - curpos;
                                        // The next chapter is sent automatically once fewer than
                                        // 5000 ms remain and a story is known. With total 1800000
                                        // and position 1796500, 3500 ms remain, so the chapter
                                        // after the current chapterId is sent.
                                        if (curpos != -1 && total != -1 && currentStory != null && iLeftTime < 5 * 1000) {
                                            List<BookGlobalInfo> infoList = PlayerManager.getInstance().getStoryList();
                                            for (int i = 0; i < infoList.size(); i++) {
                                                if (infoList.get(i).chapterId.equals(currentStory.chapterId)) {
                                                    if (i < infoList.size() - 1) {
                                                        //开始播放命令
                                                        startPlaying("听书", false, false);
                                                        BookGlobalInfo nextInfo = infoList.get(i + 1);
                                                        JSONObject jsonObject = new JSONObject();
                                                        try {
                                                            jsonObject.put("STORY_URL", nextInfo.chapterUrl);
                                                            jsonObject.put("STORY_PIC", nextInfo.cover);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        sendCommand(3001, 6, 0, nextInfo.author, JsonUtils.toJson2(nextInfo), jsonObject.toString());
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (cmd == 3024 || cmd == 3666 || cmd == 3023) {//如果错误信息，直接退出投屏
                                // This ends an audiobook session. 3666 calls onLiveStopped and
                                // reports the stop once, while 3023 and 3024 call onErrorStop. The
                                // story, the label and PlayerManager are then cleared.
                                CommonUtils.log("收到结束或者Error信息：cmd = " + cmd);
                                // 显示面板
                                if (networkMonitor == null) {
                                    networkMonitor = new FloatToolBar(activity);
                                    networkMonitor.refreshState();
                                    controlPanel.mediaControlPad.setVisibility(View.GONE);
                                    controlPanel.mediaControlBar.setVisibility(View.GONE);
                                    controlPanel.liveControlPad.setVisibility(View.GONE);
                                    controlPanel.liveControlBar.setVisibility(View.GONE);
                                    controlPanel.bookControlPad.setVisibility(View.GONE);
                                }
                                if (cmd == 3666) {
                                    onLiveStopped();

                                    if (!hasReportedStop) {
                                        if (currentSource.equals("听书")) {
                                            Analytics.report(980195);
                                        }

                                        hasReportedStop = true;
                                    }
                                } else {
                                    onErrorStop();
                                }
                                currentSource = "";
                                currentStory = null;
                                PlayerManager.getInstance().setCurrentStory(currentStory);
                                prefsEditor.putString("currentPlaying", "");
                                prefsEditor.commit();
                                PlayerManager.getInstance().clear();
                            } else if (cmd == 3022) {// 暂停
                                // This is the audiobook pause, which saves and restores progress
                                // in the same way as the type 3 pause. onBookPaused runs before
                                // the stored values are read back.
                                currentSource = playPrefs.getString("currentPlaying", "");
                                PlayerManager.getInstance().getPlayingInfo().setPlaying(false);
                                LogUtil.logInfo("播放暂停， currentPlaying = " + currentSource);
                                onBookPaused();
                                if (savedPosition != -1 && savedTotal != -1) {
                                    prefsEditor.putInt("curPosInt", savedPosition);
                                    prefsEditor.putInt("totalInt", savedTotal);
                                    prefsEditor.commit();
                                }
                                int pausedPos = playPrefs.getInt("curPosInt", 0);
                                int pausedTotal = playPrefs.getInt("totalInt", 0);
                                controlPanel.bookSeekBar.setMax(pausedTotal);
                                controlPanel.playButton.setMax(pausedTotal);
                                controlPanel.bookSeekBar.setProgress(pausedPos);
                                controlPanel.playButton.setProgress(pausedPos);
                                controlPanel.bookCurPos.setText(CommonUtils.formatMillisToHms(pausedPos));
                                controlPanel.barCurPos.setText(CommonUtils.formatMillisToHms(pausedPos));
                                controlPanel.bookTotal.setText("/" + CommonUtils.formatMillisToHms(pausedTotal));
                                controlPanel.barTotalDuration.setText("/" + CommonUtils.formatMillisToHms(pausedTotal));
                                // When no story is held (for example after a type 3 update cleared
                                // it), it is rebuilt from strPath so the title can still be shown.
                                if (currentStory == null) {
                                    currentStory = (BookGlobalInfo) JsonUtils.fromJson(strPath, BookGlobalInfo.class);
                                    PlayerManager.getInstance().setCurrentStory(currentStory);
                                }
                                //设置播放内容
                                showStoryName(currentStory);
                                //处理控制面板
                                if (!currentSource.equals("")) {
                                    if (networkMonitor != null && networkMonitor.isVisible() && networkMonitor != null) {
                                        networkMonitor.close();
                                        networkMonitor = null;
                                    }
                                    if (isRemoteShowing) {
                                        if (controlPanel.bookControlPad.getVisibility() != View.VISIBLE) {
                                            controlPanel.bookControlPad.setVisibility(View.VISIBLE);
                                            controlPanel.mediaControlPad.setVisibility(View.GONE);
                                            controlPanel.mediaControlBar.setVisibility(View.GONE);
                                            controlPanel.liveControlPad.setVisibility(View.GONE);
                                            controlPanel.liveControlBar.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (controlPanel.mediaControlBar.getVisibility() != View.VISIBLE) {
                                            controlPanel.bookControlPad.setVisibility(View.GONE);
                                            controlPanel.mediaControlPad.setVisibility(View.GONE);
                                            controlPanel.mediaControlBar.setVisibility(View.VISIBLE);
                                            controlPanel.liveControlPad.setVisibility(View.GONE);
                                            controlPanel.liveControlBar.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // isPaused false makes the next onBookPlay send RESTART, and the
                                // button shows the play image.
                                isPaused = false;
                                controlPanel.playButton.setStatus(CustomCircleProgress.ProgressStatus.End);
                                controlPanel.bookPlayBtn.setImageResource(R.drawable.music_play_background);
                            }
                        }
                    });
                } else {
                    // Any other type ends the recorded session when one exists: the overlay is
                    // shown when absent, and the story, preference and PlayerManager are cleared.
                    // 3666 also calls onLiveStopped first.
                    if (cmd == 3666) {
                        CommonUtils.log("收到暂停或者Error信息：cmd = " + cmd);
                        onLiveStopped();
                    }
                    //如果错误信息，直接退出投屏
                    if (!playPrefs.getString("currentPlaying", "").equals("")) {
                        // 显示面板
                        if (networkMonitor == null) {
                            networkMonitor = new FloatToolBar(activity);
                            networkMonitor.refreshState();
                            controlPanel.mediaControlPad.setVisibility(View.GONE);
                            controlPanel.mediaControlBar.setVisibility(View.GONE);
                            controlPanel.liveControlPad.setVisibility(View.GONE);
                            controlPanel.liveControlBar.setVisibility(View.GONE);
                            controlPanel.bookControlPad.setVisibility(View.GONE);
                        }
                        currentStory = null;
                        PlayerManager.getInstance().setCurrentStory(currentStory);
                        prefsEditor.putString("currentPlaying", "");
                        prefsEditor.commit();
                        PlayerManager.getInstance().clear();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 刷新远程投屏状态
     */
    protected abstract void refreshRemote();

    /**
     * 停止远程播放
     */
    public void stopRemote() {
        // The command type follows the recorded label: 6 for the audiobook, 3 otherwise. An empty
        // label still sends a type 3 STOP.
        if (playPrefs.getString("currentPlaying", "").equals("听书")) {
            sendCommand(3003, 6, 0, null, null, "STOP");
        } else {
            sendCommand(3003, 3, 0, null, null, "STOP");
        }
        // 显示面板
        if (networkMonitor == null) {
            // Panels are hidden only when the overlay had to be created, and the preference is
            // left for the TV's end update to clear.
            networkMonitor = new FloatToolBar(activity);
            networkMonitor.refreshState();
            controlPanel.mediaControlPad.setVisibility(View.GONE);
            controlPanel.mediaControlBar.setVisibility(View.GONE);
            controlPanel.liveControlPad.setVisibility(View.GONE);
            controlPanel.liveControlBar.setVisibility(View.GONE);
            controlPanel.bookControlPad.setVisibility(View.GONE);
        }
    }

    /**
     * wifi断开后的处理
     */
    protected abstract void onNetworkLost();

    /**
     * 设置播放的来源
     */
    public void setProjectionSource(String source) {
        // A null source changes nothing. Any other label sets PlayerManager's source, and only
        // "游戏" sets gameMode.
        if (source != null) {
            PlayerManager.getInstance().setSource(source);
            if (source.equals("游戏")) {
                gameMode = true;
            } else {
                gameMode = false;
            }
        }
    }

    /**
     * 创建标题布局视图
     *
     * @return 标题视图View
     */
    protected abstract View createControlView();

    /**
     * 根据连接状态弹出指定的Toast提示
     */
    public void showUpdateToast() {
        // Status 0 comes from a failed connect result and status 1 from the 1003 timeout or the
        // 1002 loop. At the initial -1 nothing is shown.
        if (tvAppStatus == 0) {
            Toast.makeText(activity, "请更新电视端腾讯电视管家后重试", Toast.LENGTH_SHORT).show();
        } else if (tvAppStatus == 1) {
            Toast.makeText(activity, "请安装或打开电视端腾讯电视管家", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 记录开始播放的来源并重置播放状态
     */
    public void startPlaying(String source, boolean live, boolean showPad) {
        // commit writes synchronously, so the next status update reads the new label and the
        // 'isLive' flag. Those two values pick the panels and analytics for the new playback.
        prefsEditor.putString("currentPlaying", source);
        prefsEditor.putBoolean("isLive", live);
        prefsEditor.commit();
        // showPad can only turn the expanded pad on. Passing false leaves isRemoteShowing as it
        // was.
        if (showPad) {
            isRemoteShowing = showPad;
        }
        isLive = live;
        // totalDuration at -1 lets the next progress update record the new media's total. Clearing
        // both report flags lets start and stop analytics fire again once.
        totalDuration = -1;
        hasReportedStop = false;
        hasReportedStart = false;
        needsRefresh = true;
    }

    /**
     * 远程控制面板触发处理
     */
    public void setPlayerVisible(boolean visible) {
        // 显示面板
        if (networkMonitor == null || !networkMonitor.isVisible()) {
            // Visibility changes only while no network overlay is visible, and only for the media
            // pair. The live and book pads are not touched.
            isRemoteShowing = visible;
            if (isRemoteShowing == true) {
                controlPanel.mediaControlBar.setVisibility(View.GONE);
                controlPanel.mediaControlPad.setVisibility(View.VISIBLE);
            } else {
                controlPanel.mediaControlBar.setVisibility(View.VISIBLE);
                controlPanel.mediaControlPad.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重写onPause()处理
     */
    @Override
    protected void onPause() {
        // Nothing is done beyond the superclass, so casting state and the handler's pending
        // messages stay as they are while the activity is paused.
        super.onPause();
    }

    /**
     * 修改返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 初始返回标志
        boolean result = handleKeyEvent(keyCode, event);
        // handleKeyEvent sees every key first. For back, an open pad (media, then live, then book)
        // is collapsed to its bar and the key is consumed. Otherwise handleBackKey decides, and
        // its result replaces the one from handleKeyEvent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Collapsing here has the same effect as the panel's own close-control buttons, except
            // that no local hook and no analytics run.
            if (controlPanel.mediaControlPad.getVisibility() == View.VISIBLE) {
                // 媒体控制面板
                controlPanel.mediaControlPad.setVisibility(View.GONE);
                controlPanel.mediaControlBar.setVisibility(View.VISIBLE);
                isRemoteShowing = false;
                result = true;
            } else if (controlPanel.liveControlPad.getVisibility() == View.VISIBLE) {
                // 直播控制面板
                controlPanel.liveControlPad.setVisibility(View.GONE);
                controlPanel.liveControlBar.setVisibility(View.VISIBLE);
                isRemoteShowing = false;
                result = true;
            } else if (controlPanel.bookControlPad.getVisibility() == View.VISIBLE) {
                // 听书控制面板
                controlPanel.bookControlPad.setVisibility(View.GONE);
                controlPanel.mediaControlBar.setVisibility(View.VISIBLE);
                isRemoteShowing = false;
                result = true;
            } else {
                // 调用抽象方法处理子界面的返回逻辑
                result = handleBackKey(keyCode, event);
            }
        }
        // 最终调用父类方法
        return result ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * 处理子界面的按键逻辑
     *
     * @param keyCode 按键码
     * @param event   按键事件
     * @return 是否消费按键事件（true=不传递；false=继续传递）
     */
    protected abstract boolean handleKeyEvent(int keyCode, KeyEvent event);

    /**
     * 处理子界面的返回键逻辑
     *
     * @param keyCode 按键码（KeyEvent.KEYCODE_BACK）
     * @param event   按键事件
     * @return 是否消费返回事件（true=不传递；false=继续传递）
     */
    protected abstract boolean handleBackKey(int keyCode, KeyEvent event);

    /**
     * 获取网络类型
     */
    public int getNetworkType() {
        // With Wi-Fi and a connected TV this returns 0, with Wi-Fi but no TV it returns 1, and
        // without Wi-Fi it returns 2.
        return CommonUtils.isWifiConnected(this) ? (remoteReady ? 0 : 1) : 2;
    }

    /**
     * wifi已连接的回调
     */
    public void onWifiConnected() {
        // 获取当前网络状态
        if (networkMonitor != null) {
            // The overlay is refreshed when one exists, and refreshRemote lets the subclass
            // reconnect or redraw.
            networkMonitor.refreshState();
        }
        refreshRemote();
    }

    /**
     * wifi未连接的回调
     */
    public void onWifiUnConnected() {
        // 更新网络状态
        CommonUtils.logWithTag("devtag", "onWifiUnConnectedBase call ~");
        // Without Wi-Fi the overlay is created when needed and every panel is hidden. State 2 is
        // passed to updateState in both branches.
        if (networkMonitor == null) {
            networkMonitor = new FloatToolBar(activity);
            networkMonitor.refreshState();
            networkMonitor.updateState(2);
            controlPanel.mediaControlPad.setVisibility(View.GONE);
            controlPanel.mediaControlBar.setVisibility(View.GONE);
            controlPanel.liveControlPad.setVisibility(View.GONE);
            controlPanel.liveControlBar.setVisibility(View.GONE);
            controlPanel.bookControlPad.setVisibility(View.GONE);
        } else {
            networkMonitor.updateState(2);
        }
        // onNetworkLost runs after the base class has shown the overlay, so subclasses react with
        // the panels already hidden.
        onNetworkLost();
    }

    /**
     * 视频（虎牙直播、优酷、爱奇艺）播放中的数据回调
     */
    public void onVideoPlaying(String strPath, int curpos, int total,
                               String strIp, String strInfo, int cmd, int type) {

    }

    /**
     * 展开媒体控制面板时的回调
     */
    public void onLocalPlay() {
    }
    /**
     * 点击播放按钮时的回调
     */
    public void onLocalPause() {
    }
    /**
     * 控制面板暂停/恢复时的回调
     */
    public void onLocalResume() {
    }
    /**
     * 本地处理关闭按钮
     */
    public void onLocalStopTask() {
    }
    /**
     * 本地处理收起按钮
     */
    public void onLocalExit() {
    }

    /**
     * CCTV网络播放的数据回调
     */
    public void onCctvPlaying(String strPath,
                              int curpos, int total, String strIp,
                              String strInfo, int cmd, int type) {
    }

    /**
     * 刘老师说电影的数据回调
     */
    public void onLiuMoviePlaying(String strPath,
                                  int curpos, int total, String strIp,
                                  String strInfo, int cmd, int type) {
    }

    /**
     * 游戏数据回调
     */
    public void onGamePlaying(String strPath, int curpos, int total,
                              String strIp, String strInfo, int cmd, int type) {
    }

    /**
     * 听书的数据回调
     */
    public void onBookPlaying(String strPath, int curpos, int total, String strIp
            , String strInfo, int cmd, int type) {
    }

    /**
     * 视频暂停的回调
     */
    public void onVideoPaused() {
    }

    /**
     * 游戏暂停的回调
     */
    public void onGamePaused() {
    }

    /**
     * 刘老师说电影暂停回调
     */
    public void onLiuMoviePaused() {
    }

    /**
     * 视频投屏结束的回调
     */
    public void onVideoStopped() {
    }

    /**
     * 游戏退出的回调
     */
    public void onGameStopped() {
    }

    /**
     * 刘老师说电影退出的回调
     */
    public void onLiuMovieStopped() {
    }

    /**
     * 非听书时进度拖到末尾的回调
     */
    public void onBookPlayNextFallback() {
    }

    /**
     * 听书暂停的回调
     */
    public void onBookPaused() {
    }

    /**
     * CCTV投屏结束的回调
     */
    public void onCctvEnded() {
    }

    /**
     * 收到3666结束信息的回调
     */
    public void onLiveStopped() {
    }

    /**
     * 听书投屏结束或出错的回调
     */
    public void onErrorStop() {
    }

    /**
     * 展开其他来源投屏的控制面板时的回调
     */
    public void onIqiyiPlay() {
    }

    /**
     * 展开直播控制面板时的回调
     */
    public void onPlayNext() {
    }

    /**
     * 收起听书控制面板时的回调
     */
    public void onSeekResume() {
    }

    /**
     * 收起直播控制面板时的回调
     */
    public void onCctvStop() {
    }

    /**
     * 听书暂停/恢复时的回调
     */
    public void onCctvPlay() {
    }

    /**
     * 关闭听书投屏时的回调
     */
    public void onCctvExit() {
    }

    /**
     * 关闭直播投屏时的回调
     */
    public void onCctvStopAll() {
    }

}
