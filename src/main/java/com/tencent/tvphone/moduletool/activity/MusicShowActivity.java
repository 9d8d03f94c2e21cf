/*
 * Lists songs on the phone and casts the chosen one to a TV. It sends play, pause, seek, resume,
 * volume and stop commands through the presenter, and mirrors the state the TV reports in the list
 * and the bottom control panel. Setup in initViews resolves the TV's IP, shows a blocking loading
 * dialog with a 10-second timeout, asks the presenter to check the device, then starts the
 * presenter. Device checks return through onDeviceStatus, the songs through setMusicList and TV
 * playback reports through onPlayerMessage; the first and last move their UI work onto the main
 * thread. Until the device reports it can play, song taps only show a toast, and the handler keeps
 * re-checking on a delay.
 */
package com.tencent.tvphone.moduletool.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.dialog.HexagonLoadingDialog;
import com.tencent.tvphone.common.view.HexagonLoadingView;

import java.util.ArrayList;
import java.util.List;

import mars.tvcontroler.Native.TVControler;

import unnamed.BackTitleBar;
import unnamed.BaseView;
import unnamed.AppStore;
import unnamed.Analytics;
import unnamed.BundleHolder;
import unnamed.CanPlayEvent;
import unnamed.FormatUtils;
import unnamed.MusicAdapter;
import unnamed.MusicItem;
import unnamed.MusicShowPresenter;

import xiao.framework.activity.BaseFragmentActivity;

/**
 * 音乐投屏播放页
 */
public class MusicShowActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "MusicShowPage";

    /**
     * Message codes for the handler: both re-run the device check, and the second also arms
     * heartbeatTask so the check repeats.
     */
    private static final int MSG_CAN_SHOW_SCAN = 101;
    private static final int MSG_CAN_SHOW_SCAN_2 = 102;

    /**
     * Values of castState: loading while the first check is pending, running once the TV reports
     * it can play, stop after a failed or timed-out check. Only running lets a list tap start a
     * song.
     */
    private static final int STATE_RUNNING = 1001;
    private static final int STATE_LOADING = 1000;
    private static final int STATE_STOP = 1002;

    /**
     * Values of deviceCheckState, set by whichever check failed; they choose the toast shown when
     * a song is tapped while not running.
     */
    private static final int DEVICE_LOW_VERSION = 0;
    private static final int DEVICE_NOT_INSTALLED = 1;
    private static final int DEVICE_CHECK_NONE = -1;
    // 加载超时及重新检测的延迟时间（毫秒）
    private static final int DEFAULT_HTTP_TIMEOUT = 10000;

    // 音乐项的播放状态
    private static final int PLAY_STATE_IDLE = 0;
    private static final int PLAY_STATE_PAUSED = 1;
    private static final int PLAY_STATE_PLAYING = 2;

    // 发往电视端的控制命令
    private static final int CMD_PLAY = 3001;
    private static final int CMD_PAUSE = 3002;
    private static final int CMD_STOP = 3003;
    private static final int CMD_SEEK = 3004;
    private static final int CMD_VOLUME_UP = 3005;
    private static final int CMD_VOLUME_DOWN = 3006;
    private static final int CMD_RESUME = 3010;
    /**
     * Track-type argument sent with every song command; volume and stop commands pass 0 instead.
     */
    private static final int TRACK_MUSIC = 1;

    // 电视端回报的播放状态
    private static final int STATUS_PLAYER_PLAYING = 3020;
    private static final int STATUS_PROGRESS = 3021;
    private static final int STATUS_PLAYER_PAUSED = 3022;
    private static final int STATUS_PLAYER_STOPPED = 3023;
    /**
     * CMD value of an error report; TYPE then carries a negative error kind that onPlayerMessage
     * maps to an analytics event.
     */
    private static final int STATUS_ERROR = 3666;
    /**
     * TYPE value for audio; only messages with this type update progress and play state.
     */
    private static final int FILE_TYPE_AUDIO = 1;

    @BindView(R.id.music_bottom_contorl_panel)
    RelativeLayout mControlPanel;
    @BindView(R.id.screen_show_music_list)
    ListView mListView;
    @BindView(R.id.music_play)
    ImageView mMusicPlay;
    @BindView(R.id.music_next)
    ImageView mMusicNext;
    @BindView(R.id.music_voice_plus)
    ImageView mVoicePlus;
    @BindView(R.id.music_voice_icon)
    ImageView mVoiceIcon;
    @BindView(R.id.music_voice_minus)
    ImageView mVoiceminus;
    @BindView(R.id.music_info_name)
    TextView mMusicTitle;
    @BindView(R.id.music_info_singer)
    TextView mMusicSinger;
    @BindView(R.id.music_progress)
    SeekBar mMusicProgress;
    @BindView(R.id.music_cur_progress)
    TextView mCurDuration;
    @BindView(R.id.music_sum_duration)
    TextView msumDuration;
    @BindView(R.id.img_shadow)
    ImageView mShadowView;
    @BindView(R.id.no_music_panel)
    RelativeLayout mNoMusicPanel;
    @BindView(R.id.liaght_tip)
    TextView tip;
    @BindView(R.id.music_view_bottom)
    View mView;
    @BindView(R.id.loading_view)
    HexagonLoadingView mLoadingView;

    /**
     * Songs shown in the list, filled only by setMusicList; each item's flags field holds its last
     * known position in milliseconds, and changes are followed by notifyDataSetChanged to redraw
     * the rows.
     */
    private List<MusicItem> musicList;
    private MusicAdapter musicAdapter;
    /**
     * Index into musicList of the current song; list view positions are one higher because of the
     * header row.
     */
    private int currentIndex;
    private MusicShowPresenter presenter;

    /**
     * True once any command other than stop has been sent; the back paths send stop only while it
     * is set.
     */
    private boolean isCasting = false;
    /**
     * Set while the user drags the seek bar, so TV progress reports do not move the thumb under
     * their finger.
     */
    private boolean isSeeking = false;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String deviceIp;

    //当前状态，使用volatile控制多线程读取一致性
    private volatile int castState;
    private HexagonLoadingDialog loadingDialog;
    // 监听设备是否处于可投屏状态，0：低版本不支持投屏 1：未安装或未打开电视端应用 -1：未监听状态
    private int deviceCheckState = DEVICE_CHECK_NONE;
    // 是否已经真正开始了投屏
    private boolean castStarted;
    // 是否已因剩余时间不足自动切到下一首，等待新曲目的进度
    private boolean autoNextPending;

    /**
     * Built with the default constructor, so it runs on the looper of the thread that creates the
     * activity, the main thread. Both messages re-check the device at the current deviceIp.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CAN_SHOW_SCAN:
                    Log.i(TAG, "MSG_CAN_SHOW_SCAN");
                    presenter.checkDevice(MusicShowActivity.this.deviceIp);
                    break;
                case MSG_CAN_SHOW_SCAN_2:
                    Log.i(TAG, "MSG_CAN_SHOW_SCAN_2");
                    presenter.checkDevice(MusicShowActivity.this.deviceIp);
                    // Arms heartbeatTask, which re-sends this message while the TV is not ready.
                    // That gives a check about every 20 seconds (10 s here plus 10 s there) until
                    // castState is running or the device is marked low version.
                    handler.postDelayed(heartbeatTask, DEFAULT_HTTP_TIMEOUT);
                    break;
            }
        }
    };

    /**
     * Fires 10 s after the loading dialog opens. If no device status has dismissed the dialog by
     * then, the TV app is treated as not installed or not open, and the slower retry loop starts.
     */
    private Runnable loadingTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                castState = STATE_STOP;
                deviceCheckState = DEVICE_NOT_INSTALLED;
                Toast.makeText(MusicShowActivity.this, "请安装或打开电视端示例投屏助手", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessageDelayed(MSG_CAN_SHOW_SCAN_2, DEFAULT_HTTP_TIMEOUT);
            }
        }
    };

    private Runnable heartbeatTask = new Runnable() {
        @Override public void run() {
            // The loop ends once castState is running or the device is marked low version.
            if (castState != STATE_RUNNING && deviceCheckState != DEVICE_LOW_VERSION) {
                deviceCheckState = DEVICE_NOT_INSTALLED;
                handler.sendEmptyMessageDelayed(MSG_CAN_SHOW_SCAN_2, DEFAULT_HTTP_TIMEOUT);
            }
        }
    };

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pending checks and timeouts are removed before the presenter is released, so none of
        // them calls checkDevice or touches views after the activity is gone.
        handler.removeMessages(MSG_CAN_SHOW_SCAN_2);
        handler.removeCallbacks(heartbeatTask);
        handler.removeMessages(MSG_CAN_SHOW_SCAN);
        handler.removeCallbacks(loadingTimeoutTask);
        presenter.release();
    }

    /**
     * Order matters. The presenter exists before startDeviceConnect calls checkDevice, initViews()
     * wires the list and listeners before showLoadingState hides them, and presenter.start() runs
     * last.
     */
    @Override protected void initViews(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isCasting = false;
        presenter = new MusicShowPresenter(MusicShowActivity.this);
        initViews();
        startDeviceConnect();
        showLoadingState();
        presenter.start();
    }

    /**
     * Marks the state as loading, opens a non-cancelable dialog and arms loadingTimeoutTask. The
     * IP comes from the first non-empty source: the selected device, the app store, then the
     * "device" key in the "deviceIp" preferences. With no IP no check is sent, so only the timeout
     * closes the dialog.
     */
    private void startDeviceConnect() {
        castState = STATE_LOADING;
        loadingDialog = new HexagonLoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("请稍候");
        loadingDialog.show();
        handler.postDelayed(loadingTimeoutTask, DEFAULT_HTTP_TIMEOUT);
        String selectedDevice = TVControler.peekInstance().getSelectedDevice();
        if (!TextUtils.isEmpty(selectedDevice)) {
            // The selected device string is comma separated and its first field is the IP, e.g.
            // "a,b" gives "a".
            deviceIp = selectedDevice.split(",")[0];
        }
        if (TextUtils.isEmpty(deviceIp)) {
            deviceIp = AppStore.getInstance().getDeviceIp();
        }
        if (TextUtils.isEmpty(deviceIp)) {
            prefs = getSharedPreferences("deviceIp", 0);
            prefsEditor = prefs.edit();
            deviceIp = prefs.getString("device", "");
        }
        Log.i(TAG, "curIp=" + deviceIp);
        if (!TextUtils.isEmpty(deviceIp)) {
            presenter.checkDevice(deviceIp);
        }
    }

    //初始化控件
    private void initViews() {
        mLoadingView.setLoadingViewByType(1);

        // The header takes list position 0 and cannot be selected, which is why onItemClick
        // subtracts one.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.list_view_header, null);
        mListView.addHeaderView(headerView, null, false);
        musicList = new ArrayList<>();
        musicAdapter = new MusicAdapter(this, musicList);
        mListView.setAdapter(musicAdapter);
        currentIndex = 0;
        mListView.setOnItemClickListener(this);

        mMusicProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last position the user dragged to, in milliseconds, sent with the seek command when
            // the drag ends.
            int lastProgress = 0;

            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    lastProgress = progress;
                    mCurDuration.setText(FormatUtils.formatMillisToMinSec(progress));
                    Analytics.report(980080);
                }
                // Runs for programmatic updates too, so the current song's flags follows TV
                // progress as well as drags. It is the saved position that the play button resumes
                // from.
                if (musicList != null && !musicList.isEmpty()) {
                    musicList.get(currentIndex).flags = progress;
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                // Sends the seek, then, if the song was paused, sends a play at the saved position
                // and shows the song as playing at once instead of waiting for the TV's report.
                if (musicList != null && !musicList.isEmpty()) {
                    sendCastCommand(CMD_SEEK, TRACK_MUSIC, lastProgress,
                            musicList.get(currentIndex).singer, musicList.get(currentIndex).name,
                            musicList.get(currentIndex).id);
                    if (musicList.get(currentIndex).playState == PLAY_STATE_PAUSED) {
                        sendCastCommand(CMD_PLAY, TRACK_MUSIC,
                                musicList.get(currentIndex).flags, musicList.get(currentIndex).singer,
                                musicList.get(currentIndex).name, musicList.get(currentIndex).id);
                        musicList.get(currentIndex).playState = PLAY_STATE_PLAYING;
                        mMusicPlay.setImageDrawable(getResources().getDrawable(R.mipmap.music_stop));
                        musicAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mMusicPlay.setOnClickListener(this);
        mMusicNext.setOnClickListener(this);
        mVoicePlus.setOnClickListener(this);
        mVoiceminus.setOnClickListener(this);
    }

    //标题条
    @Override protected BaseView createDelegate() {
        BackTitleBar titleBar = new BackTitleBar(this, "音乐投屏");
        titleBar.backImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Same stop-then-finish path as onBackPressed.
                if (musicList != null && !musicList.isEmpty() && isCasting) {
                    sendCastCommand(CMD_STOP, 0, 0, null, null, "STOP");
                }
                finish();
            }
        });
        return titleBar;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_show_music;
    }

    //设置音乐列表
    public void setMusicList(List<Object> list) {
        // Appends each element cast to MusicItem, so repeated calls add to the existing list, and
        // an element of another type throws ClassCastException. A null or empty list shows the
        // empty state instead.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                musicList.add((MusicItem) list.get(i));
            }
            showContentState();
            musicAdapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }
    }

    // 向电视端发送控制命令
    private void sendCastCommand(int cmd, int track, int position, String singer, String name, String id) {
        // Every command goes to the current deviceIp. A play sets castStarted, so the next
        // non-error player message reports success once, and any command except stop marks casting
        // as active, volume included.
        presenter.sendCommand(deviceIp, cmd, track, position, singer, name, id);
        if (CMD_PLAY == cmd) {
            castStarted = true;
        }
        // 用户结束投屏
        if (cmd == CMD_STOP) {
            isCasting = false;
        } else {
            isCasting = true;
        }
    }

    // 加载中状态
    private void showLoadingState() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.startLoading();
        mListView.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        mView.setVisibility(View.GONE);
        mShadowView.setVisibility(View.GONE);
        mControlPanel.setVisibility(View.GONE);
    }

    // 显示播放列表状态
    private void showContentState() {
        // Stops the animation only if it is running, then shows the list and controls with the
        // first song's details, which matches currentIndex as initViews sets it to 0.
        if (mLoadingView.isLoading()) {
            mLoadingView.stopLoading();
        }
        mLoadingView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        tip.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        mShadowView.setVisibility(View.VISIBLE);
        mControlPanel.setVisibility(View.VISIBLE);
        if (!musicList.isEmpty()) {
            MusicItem item = musicList.get(0);
            showTrackInfo(item);
        }

    }

    //显示空列表状态
    private void showEmptyState() {
        if (mLoadingView.isLoading()) {
            mLoadingView.stopLoading();
        }
        mLoadingView.setVisibility(View.GONE);
        // Leaves the control panel visible but disables every control and zeroes the times, so no
        // command can be sent without a song.
        mControlPanel.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mShadowView.setVisibility(View.VISIBLE);
        mNoMusicPanel.setVisibility(View.VISIBLE);
        mMusicProgress.setEnabled(false);
        mMusicSinger.setText("");
        mMusicTitle.setText("");
        mMusicPlay.setEnabled(false);
        mMusicNext.setEnabled(false);
        mCurDuration.setText("00:00");
        mCurDuration.setTextColor(Color.parseColor("#898989"));
        msumDuration.setText("/00:00");
        mVoiceminus.setEnabled(false);
        mVoicePlus.setEnabled(false);
        mVoiceIcon.setEnabled(false);
        Analytics.report(980073);
    }

    private void showTrackInfo(MusicItem item) {
        // The seek bar is enabled only for a playing song; a progress report enables it again.
        if (item.playState == PLAY_STATE_PLAYING) {
            mMusicPlay.setImageDrawable(getResources().getDrawable(R.mipmap.music_stop));
            mMusicProgress.setEnabled(true);
        } else {
            mMusicPlay.setImageDrawable(getResources().getDrawable(R.drawable.music_play_background));
            mMusicProgress.setEnabled(false);
        }

        mMusicSinger.setText(item.singer);
        mMusicTitle.setText(item.name);
        mMusicTitle.setSelected(true);
        mMusicSinger.setSelected(true);
        msumDuration.setText("/" + FormatUtils.formatMillisToMinSec(item.duration));
        // The current time shows the saved position, while the bar is reset to 0 until the next
        // progress report sets its max and progress.
        mCurDuration.setText(FormatUtils.formatMillisToMinSec(item.flags));
        mMusicProgress.setProgress(0);
    }

    //播放下一首
    private void playNextTrack() {
        // Clears the old song's position and state before moving on. The index wraps: with three
        // songs, index 2 moves to 0. The new song is marked playing before the TV confirms, and
        // its play command starts at 0.
        musicList.get(currentIndex).flags = 0;
        musicList.get(currentIndex).playState = PLAY_STATE_IDLE;
        if (currentIndex + 1 < musicList.size()) {
            currentIndex += 1;
        } else {
            currentIndex = 0;
        }
        musicList.get(currentIndex).playState = PLAY_STATE_PLAYING;
        musicAdapter.notifyDataSetChanged();
        MusicItem item = musicList.get(currentIndex);
        showTrackInfo(item);
        sendCastCommand(CMD_PLAY, TRACK_MUSIC, 0, musicList.get(currentIndex).singer,
                musicList.get(currentIndex).name, musicList.get(currentIndex).id);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so tapping the first song gives position 1 and pos 0.
        int pos = position - 1;
        if (pos >= 0) {
            // Only a running device takes a new song. Otherwise the toast depends on which check
            // failed, and nothing is shown in the check-none state.
            if (castState == STATE_RUNNING) {
                musicList.get(currentIndex).playState = PLAY_STATE_IDLE;
                currentIndex = pos;
                MusicItem item = musicList.get(currentIndex);
                item.playState = PLAY_STATE_PLAYING;
                musicAdapter.notifyDataSetChanged();
                showTrackInfo(item);
                sendCastCommand(CMD_PLAY, TRACK_MUSIC, 0,
                        musicList.get(currentIndex).singer, musicList.get(currentIndex).name,
                        musicList.get(currentIndex).id);
            } else {
                if (deviceCheckState == DEVICE_LOW_VERSION) {
                    Toast.makeText(activity, "请更新电视端示例投屏助手后重试", Toast.LENGTH_SHORT).show();
                } else if (deviceCheckState == DEVICE_NOT_INSTALLED) {
                    Toast.makeText(activity, "请安装或打开电视端示例投屏助手", Toast.LENGTH_SHORT).show();
                }
            }
            Analytics.report(980074);
        }
    }

    public void onPlayerMessage(BundleHolder bundleHolder) {
        try {
            Bundle bundle = bundleHolder.getBundle();
            // Missing keys fall back to -1 or 0, and the -1 defaults keep a message without CMD or
            // TYPE out of every branch below.
            final int cmd = bundle.getInt("CMD", -1);
            final int type = bundle.getInt("TYPE", -1);
            bundle.getString("FILEPATH");
            final int curPos = bundle.getInt("CURPOS", 0);
            bundle.getInt("BUFFERED", 0);
            final int total = bundle.getInt("TOTAL", 0);
            bundle.getString("INFO");
            //播放位置更新
            if (type == FILE_TYPE_AUDIO && curPos != -1 && total != -1) {
                final String s1 = FormatUtils.formatMillisToMinSec(curPos);
                final String s2 = FormatUtils.formatMillisToMinSec(total);
                // View work is posted to the handler rather than done here, with the bundle values
                // captured as finals.
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (cmd == STATUS_PROGRESS) {
                            if (mMusicProgress != null) {
                                if (!mMusicProgress.isEnabled()) {
                                    mMusicProgress.setEnabled(true);
                                }
                                if (!isSeeking) {
                                    mMusicProgress.setMax(total);
                                    mMusicProgress.setProgress(curPos);
                                    mCurDuration.setText(s1);
                                    msumDuration.setText("/" + s2);
                                }
                                if (musicList.get(currentIndex).playState != PLAY_STATE_PLAYING) {
                                    musicList.get(currentIndex).playState = PLAY_STATE_PLAYING;
                                    mMusicPlay.setImageDrawable(getResources().getDrawable(R.mipmap.music_stop));
                                    musicAdapter.notifyDataSetChanged();
                                }
                                // Auto-advance starts the next song once when under 5000 ms
                                // remain. E.g. total 200000 and curPos 196000 leave 4000, so
                                // playNextTrack runs and autoNextPending blocks repeats from later
                                // ticks of the ending song. A tick with 5000 ms or more left, such
                                // as from the new song, clears the flag, and a total of 0 skips
                                // the check.
                                if (total > 0) {
                                    if (total - curPos >= 5000) {
                                        autoNextPending = false;
                                    } else if (!autoNextPending) {
                                        autoNextPending = true;
                                        playNextTrack();
                                    }
                                }
                            }
                        } else if (cmd == STATUS_PLAYER_STOPPED) {
                            // A stop report from the TV closes the screen.
                            finish();
                        } else if (cmd == STATUS_PLAYER_PAUSED) {
                            if (musicList.get(currentIndex).playState != PLAY_STATE_PAUSED) {
                                musicList.get(currentIndex).playState = PLAY_STATE_PAUSED;
                                mMusicPlay.setImageDrawable(getResources().getDrawable(R.drawable.music_play_background));
                                musicAdapter.notifyDataSetChanged();
                            }
                        } else if (cmd == STATUS_PLAYER_PLAYING) {
                            if (musicList.get(currentIndex).playState != PLAY_STATE_PLAYING) {
                                musicList.get(currentIndex).playState = PLAY_STATE_PLAYING;
                                mMusicPlay.setImageDrawable(getResources().getDrawable(R.mipmap.music_stop));
                                musicAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
            //出现错误
            if (cmd == STATUS_ERROR) {
                // Each TYPE value maps to one analytics event. After reporting, the current song
                // returns to idle, the controls redraw and a failure toast shows.
                handler.post(new Runnable() {
                    @Override public void run() {
                        // 按错误类型上报
                        if (type == -5) {
                            Analytics.report(980039);
                        } else if (type == -3) {
                            Analytics.report(980038);
                        } else if (type == -6) {
                            Analytics.report(980041);
                        } else if (type == -1) {
                            Analytics.report(980036);
                        } else if (type == -4) {
                            Analytics.report(980040);
                        } else if (type == -2) {
                            Analytics.report(980037);
                        } else if (type == -7) {
                            Analytics.report(980042);
                        }
                        musicList.get(currentIndex).playState = PLAY_STATE_IDLE;
                        musicAdapter.notifyDataSetChanged();
                        showTrackInfo(musicList.get(currentIndex));
                        Toast.makeText(MusicShowActivity.this, "投屏失败", Toast.LENGTH_SHORT).show();
                    }
                });
                // Cleared at once rather than in the posted task, so a back press right after an
                // error does not send stop.
                isCasting = false;
                Analytics.report(980076);
            } else if (castStarted) {
                Analytics.report(980075);
                castStarted = false;
            }
        } catch (Exception e) {
            // Any exception, such as from a null bundle, is printed and the message is dropped.
            e.printStackTrace();
        }
    }

    public void onDeviceStatus(CanPlayEvent deviceState) {
        // A null event is ignored. castState and the dialog change on the main thread. A device
        // that cannot play is marked low version, with a toast, only while the loading dialog is
        // still up, and a re-check is queued after 10 s either way.
        if (deviceState != null) {
            boolean enabled = deviceState.canPlay();
            if (enabled) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        castState = STATE_RUNNING;
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        castState = STATE_STOP;
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            deviceCheckState = DEVICE_LOW_VERSION;
                            Toast.makeText(activity, "请更新电视端示例投屏助手后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                handler.sendEmptyMessageDelayed(MSG_CAN_SHOW_SCAN, DEFAULT_HTTP_TIMEOUT);
            }
        }
    }

    @Override public void onClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        v.playSoundEffect(SoundEffectConstants.CLICK);
        switch (v.getId()) {
            case R.id.music_play: {
                // playState is not changed here; the icon and state follow the TV's paused or
                // playing report. Any state except paused or idle sends pause. Otherwise a saved
                // position of 0 sends play from the start, and any other value, e.g. 42000, sends
                // resume at 42000.
                MusicItem item = musicList.get(currentIndex);
                //播放中发送暂停指令；暂停或初始状态时发送播放指令，已有进度则继续播放
                if (item.playState != PLAY_STATE_PAUSED && item.playState != PLAY_STATE_IDLE) {
                    sendCastCommand(CMD_PAUSE, TRACK_MUSIC,
                            musicList.get(currentIndex).flags, musicList.get(currentIndex).singer,
                            musicList.get(currentIndex).name, musicList.get(currentIndex).id);
                    Analytics.report(980077);
                } else {
                    sendCastCommand(
                            musicList.get(currentIndex).flags == 0 ? CMD_PLAY : CMD_RESUME, TRACK_MUSIC,
                            musicList.get(currentIndex).flags, musicList.get(currentIndex).singer,
                            musicList.get(currentIndex).name, musicList.get(currentIndex).id);
                }
                musicAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.music_next: {
                playNextTrack();
                Analytics.report(980078);
            }
            break;
            case R.id.music_voice_plus: {
                sendCastCommand(CMD_VOLUME_UP, 0, 0, null, null, "VOLUP");
                Analytics.report(980079);
            }
            break;
            case R.id.music_voice_minus: {
                sendCastCommand(CMD_VOLUME_DOWN, 0, 0, null, null, "VOLDOWN");
                Analytics.report(980079);
            }
            break;
        }
    }

    //返回按钮响应
    @Override public void onBackPressed() {
        // Stop is sent only when songs exist and a command has been sent since the last stop; the
        // screen closes either way.
        if (musicList != null && !musicList.isEmpty() && isCasting) {
            sendCastCommand(CMD_STOP, 0, 0, null, null, "STOP");
        }
        finish();
    }
}
