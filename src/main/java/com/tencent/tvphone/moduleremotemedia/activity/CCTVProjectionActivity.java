package com.tencent.tvphone.moduleremotemedia.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.base.BaseRemoteProjectionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BundleHolder;
import unnamed.CCTVPresenter;
import unnamed.CanPlayEvent;
import unnamed.ChannelItem;
import unnamed.ChannelListAdapter;
import unnamed.UnifiedTvController;

/**
 * CCTV live channels: the channel page in a WebView with the JS hook injected, the channel list
 * below it. The stream a page hands over through prompt("sendVideoInfo") is cast live under the
 * source "cctv" with its channel title in the prefs (CCTV_TITLE); the channel the TV reports
 * playing is marked live in the list.
 */
public class CCTVProjectionActivity extends BaseRemoteProjectionActivity {
    private static final String LIVE_STATE = "投屏直播中...";
    // In ChannelListAdapter's icon order; a channel's page is the start page's URL plus its key.
    private static final String[] CHANNEL_TITLES = {"CCTV-1 综合", "CCTV-2 财经", "CCTV-3 综艺",
            "CCTV-4 中文国际（亚）", "CCTV-4 中文国际（欧）", "CCTV-4 中文国际（美）", "CCTV-5 体育",
            "CCTV-6 电影", "CCTV-7 国防军事", "CCTV-8 电视剧", "CCTV-9 纪录", "CCTV-10 科教",
            "CCTV-11 戏曲", "CCTV-12 社会与法", "CCTV-13 新闻", "CCTV-14 少儿", "CCTV-15 音乐",
            "CCTV-5+ 体育赛事"};
    private static final String[] CHANNEL_KEYS = {"cctv1", "cctv2", "cctv3", "cctv4", "cctveurope",
            "cctvamerica", "cctv5", "cctv6", "cctv7", "cctv8", "cctvjilu", "cctv10", "cctv11",
            "cctv12", "cctv13", "cctvchild", "cctv15", "cctv5plus"};

    ListView channelListView;
    WebView mWebView;
    RelativeLayout control_bar_state1;
    Button close_projection;
    ImageView to_state2;
    TextView state_text_state1;
    TextView video_title_state1;
    ImageView volume_up;
    ImageView volume_down;
    RelativeLayout control_bar_state2;
    TextView bar_title;
    TextView bar_play_state;
    RelativeLayout bar_more_btn;
    ImageView shadow;
    View bottom_shadow;

    private CCTVPresenter presenter;
    private String pageUrl;
    private String hookScript;
    private int stopState = 0;                  // 页面通过getStop查询该值，Activity销毁时置为1
    private int selectedChannel = -1;
    private List<ChannelItem> channels = new ArrayList<>();
    private ChannelListAdapter channelAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cctv_projection;
    }

    @Override
    protected String getCurrentSource() {
        return "cctv";
    }

    @Override
    protected View createControlView() {
        View titleBar = LayoutInflater.from(activity).inflate(R.layout.title_back_name, null);
        ((TextView) titleBar.findViewById(R.id.fw_text_left)).setText("央视直播");
        titleBar.findViewById(R.id.left_top_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return titleBar;
    }

    @Override
    protected void bindViews() {
        // Opened from the live bar's "more" without a page: the page of the last cast.
        pageUrl = getIntent().getStringExtra("video_url");
        if (pageUrl == null) {
            pageUrl = playPrefs.getString("cctvUrl", "");
        }
        presenter = new CCTVPresenter(this);
        String device = UnifiedTvController.getInstance().getDeviceInfo();
        if (device != null) {
            presenter.startRemoteSession(device.split(",")[0]);
        }
        Bundle params = new Bundle();
        params.putString("JS_NAME", "NORMAL");
        params.putString("JSHOOK_VERSION", "1.0");
        hookScript = presenter.processBundle(params);
        if (hookScript == null) {
            try {
                hookScript = new Scanner(getAssets().open("web_video_player.js"), "UTF-8").useDelimiter("\\A").next();
            } catch (Exception e) {
                hookScript = "";
            }
        }

        for (String title : CHANNEL_TITLES) {
            channels.add(new ChannelItem(title, ""));
        }
        channelAdapter = new ChannelListAdapter(activity, channels);
        channelListView.setAdapter(channelAdapter);
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedChannel = position;
                mWebView.loadUrl(pageUrl + CHANNEL_KEYS[position]);
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopState = 0;
                view.loadUrl(hookScript);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (message.equals("getStop")) {
                    result.confirm(String.valueOf(stopState));
                    return true;
                }
                if (message.equals("sendVideoInfo")) {
                    try {
                        JSONArray videos = new JSONArray(defaultValue);
                        for (int i = 0; i < videos.length(); i++) {
                            JSONObject video = videos.getJSONObject(i);
                            if (video.optInt("IPLAY") > 0) {
                                castLive(video.getString("url"), video.optString("DOMAIN"), video.optString("title"));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                result.confirm();
                return true;
            }
        });
        if (!TextUtils.isEmpty(pageUrl)) {
            mWebView.loadUrl(pageUrl);
        }
    }

    /**
     * Casts a live stream under the chosen channel's title, or the page's title when no channel
     * was chosen.
     */
    private void castLive(String url, String domain, String pageTitle) {
        if (!remoteReady) {
            showUpdateToast();
            return;
        }
        String title = selectedChannel != -1 ? CHANNEL_TITLES[selectedChannel] : pageTitle;
        prefsEditor.putString("CCTV_TITLE", title);
        prefsEditor.putString("cctvUrl", pageUrl);
        startPlaying("cctv", true, true);
        sendCommand(3001, 3, 0, domain, title, url);
    }

    /**
     * Marks the channel with that title live and every other one not; null marks none.
     */
    private void markLive(String title) {
        for (ChannelItem channel : channels) {
            channel.setStatus(channel.getTitle().equals(title) ? LIVE_STATE : null);
        }
        channelAdapter.notifyDataSetChanged();
    }

    public void onRemoteCommand(BundleHolder event) {
        onRemoteStateUpdate(event.getBundle());
    }

    public void onCanPlay(CanPlayEvent event) {
        onConnectResult(event.getUri(), event.canPlay(), event.getCode());
    }

    @Override
    public void onCctvPlaying(String strPath, int curpos, int total, String strIp, String strInfo, int cmd, int type) {
        markLive(playPrefs.getString("CCTV_TITLE", ""));
    }

    @Override
    public void onCctvEnded() {
        markLive(null);
    }

    @Override
    protected void onDestroy() {
        stopState = 1;
        presenter.unregisterEvents();
        // before the base class unbinds the views
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void handleUiMessage(Message msg) {
    }

    @Override
    protected void refreshRemote() {
    }

    @Override
    protected void onNetworkLost() {
        markLive(null);
    }

    @Override
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected boolean handleBackKey(int keyCode, KeyEvent event) {
        return false;
    }
}
