/*
 * Shows a video website in a WebView, injects a hook script after each page load, and pushes
 * videos the page reports to the remote player. The page and the activity talk through JavaScript
 * prompt() calls: onJsPrompt reads the message name and the JSON in defaultValue, and answers
 * through JsPromptResult. A reported URL goes to startPlayback, which saves the current video in
 * prefs and sends command 3001. The remote-player callbacks record state codes in playStateMap,
 * and the page reads them back with getVideoState. Page loads follow a fixed order: the navigation
 * snapshot and loading dialog, then a 10-second timeout message, then script injection on finish,
 * then the dialog is dismissed when the script reports jsLoaded.
 */
package com.tencent.tvphone.moduleremotemedia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.base.BaseRemoteProjectionActivity;
import com.tencent.tvphone.common.dialog.HexagonLoadingDialog;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FloatToolBar;
import unnamed.RemoteMediaPresenter;
import unnamed.CommonUtils;
import unnamed.NetworkUtil;
import unnamed.SoftKeyboardWatcher;
import unnamed.Analytics;

public class RemoteMediaShowActivityV2 extends BaseRemoteProjectionActivity {
    RelativeLayout webContainer = null;
    WebView webView = null;
    /**
     * Tag for the snapshot log lines written by captureWebViewBitmap.
     */
    private String logTag = "WebVideoShowPage";
    private int stopState = 0;                  // 页面通过getStop查询该值，Activity销毁时置为1
    /**
     * Reset to 0 on every page finish and never raised in this class, so command 3001 always
     * carries position 0 * 1000 = 0.
     */
    private int playPosition = 0;
    private final int STATE_IDLE = 0;
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    private final int STATE_STOPPED = 3;
    private final int STATE_ENDED = 4;
    private HexagonLoadingDialog loadingDialog2;
    private ImageView loadingPicView;
    /**
     * Title from the last sendVideoInfo entry, cut at its sign; it is sent as the title field of
     * command 3001.
     */
    private String currentTitle = null;
    View netErrorView;
    boolean paused;
    /**
     * 电视端正在播放的网页url
     */
    private String playingDomain = " ";
    /**
     * playingDomain and playingTitle together form the playStateMap key used by the playback
     * callbacks. onResume reloads them from playPrefs, so the key stays the same across activity
     * restarts.
     */
    private String playingTitle = " ";
    private String videoUrl = null;
    /**
     * Keys are domain and title joined with no separator, so "a.com" and "Ep1" give "a.comEp1".
     * startPlayback clears the map first, so it normally tracks only the current video.
     */
    private HashMap<String, Integer> playStateMap = new HashMap<String, Integer>();
    private RemoteMediaPresenter jsHook;
    private String jumpFrom;
    /**
     * Injection script from the presenter, loaded through loadUrl after each page finishes. When
     * it is null, injectedScript, read from the bundled asset, is used instead.
     */
    private String hookScript;
    private String injectedScript;
    /**
     * Set only when the keyboard watcher itself closed the floating toolbar, so hiding the
     * keyboard restores only a toolbar that was shown before.
     */
    private boolean needsRestart;

    public ImageView leftReturnView;
    public ImageView closeView;
    public ImageView refreshView;
    public TextView titleText;

    @Override
    protected View createControlView() {
        // The click listeners read webView and videoUrl when clicked, so they act on the page
        // currently loaded rather than on the one present at inflation.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.title_template_remote_media_show,null);
        leftReturnView = (ImageView) contentView.findViewById(R.id.left_top_return);
        closeView = (ImageView) contentView.findViewById(R.id.left_top_close);
        refreshView = (ImageView)contentView.findViewById(R.id.right_top_refresh);
        titleText = (TextView) contentView.findViewById(R.id.tv_pic_folder_title);
        leftReturnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back steps through WebView history first and leaves the activity only when there
                // is no earlier page.
                if(webView.canGoBack()==true){
                    webView.goBack();
                }else{
                    finish();
                }
                Analytics.report(980086);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Analytics.report(980087);
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // videoUrl is updated by shouldOverrideUrlLoading on each network navigation, so
                // refresh reloads the last followed link, not necessarily the intent's URL.
                webView.loadUrl(videoUrl);
                Analytics.report(980088);
            }
        });
        return  contentView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_web_video_player;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, not only in bindViews, so the base class has the source after
        // returning from another screen.
        setProjectionSource(jumpFrom);

        try {
            // paused is set only when onPause actually paused the WebView, so onResume resumes
            // only a WebView this activity paused.
            if (paused && webView != null) {
                webView.onResume();
            }
            paused = false;
        } catch (Exception ex) {

        }

        // Values written by startPlayback through prefsEditor. The empty default replaces the
        // initial single-space values when nothing is saved yet.
        playingDomain = playPrefs.getString("playingDomain", "");
        playingTitle = playPrefs.getString("playingTitle", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                webView.onPause();

                paused = true;
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before teardown, so a getStop query that arrives during teardown gets "1".
        stopState = 1;

        try {
            webContainer.removeView(webView);

            webView.destroy();
        } catch (Exception ex) {
        }
        jsHook.release();
        webView.getSettings().setJavaScriptEnabled(false);

    }

    @Override
    protected String getCurrentSource() {
        return "";
    }

    @Override
    protected void bindViews() {

        Intent intent = getIntent();
        // jump_from is later compared in startPlayback, saved as currentPlaying and shown as the
        // title text.
        videoUrl = intent.getStringExtra("video_url");
        jumpFrom = intent.getStringExtra("jump_from");
        setProjectionSource(jumpFrom);

        // JS注入
        jsHook = new RemoteMediaPresenter(this);

        // Parameters for the presenter. processBundle returns the script to inject, or null, which
        // switches injection to the asset script.
        Bundle params = new Bundle();
        params.putString("JS_NAME", "NORMAL");
        params.putString("JSHOOK_VERSION", "1.0");

        hookScript = jsHook.processBundle(params);
        if (hookScript == null) {
            injectedScript = onDetailFailed();
        }

        loadingPicView = (ImageView) findViewById(R.id.iv_loading_pic);

        loadingDialog2 = new HexagonLoadingDialog(activity);

        netErrorView = (View) findViewById(R.id.layout_net_error);
        // The retry tap checks connectivity first: online it reloads videoUrl, offline it keeps
        // the error view showing.
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (NetworkUtil.isNetworkConnected(activity)) {
                    webView.setVisibility(View.VISIBLE);
                    netErrorView.setVisibility(View.GONE);
                    webView.loadUrl(videoUrl);

                } else {
                    netErrorView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }
        });

        webView = (WebView) findViewById(R.id.web);
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE puts no practical limit on the application cache size.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Mode 0 creates private per-app directories for the cache, database and geolocation
        // storage.
        String appCachePath = getDir("appcache", 0).getPath();
        String dbPath = getDir("databases", 0).getPath();
        String geoPath = getDir("geolocation", 0).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabasePath(dbPath);
        webSettings.setGeolocationDatabasePath(geoPath);
        // Every request from this WebView sends this fixed mobile browser user agent.
        webSettings
                .setUserAgentString( "Mozilla/5.0 (iPhone; CPU iPhone OS 10_2 like Mac OS X) AppleWebKit/602.3.12 (KHTML, like Gecko) Mobile/14C92");
        System.currentTimeMillis();

        webView.setDrawingCacheEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            // Only http or https links are recorded in videoUrl and trigger the loading overlay.
            // Returning false in every case lets the WebView load the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (URLUtil.isNetworkUrl(url)) {
                    videoUrl = url;
                    RemoteMediaShowActivityV2.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The snapshot is taken before the WebView is hidden. loadingPicView
                            // then shows the old page behind the loading dialog.
                            captureWebViewBitmap();
                            webView.setVisibility(View.INVISIBLE);
                            try {
                                loadingDialog2.setMessage("加载中");
                                loadingDialog2.show();
                            } catch (Exception ex) {

                            }
                        }

                    });
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Message 1000 fires after 10000 ms unless onPageFinished removes it first.
                // handleUiMessage then swaps the WebView for the network error view.
                uiHandler.sendEmptyMessageDelayed(1000, 10000);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                uiHandler.removeMessages(1000);

                // Each finished page starts with stop state 0 and position 0, so the injected
                // script on a new page does not see the stop flag from before.
                stopState = 0;
                playPosition = 0;

                try {
                    CommonUtils.logWithTag("WebVideoDebug", "webView onPageFinished 定位1");
                    // Injection uses a javascript: style URL through loadUrl. If that throws, it
                    // is logged and the page stays without the hook.
                    if (hookScript != null) {
                        webView.loadUrl(hookScript);
                    } else {
                        webView.loadUrl(injectedScript);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonUtils.logWithTag("WebVideoDebug", "webView onPageFinished 定位2");
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Every confirm() from the page is cancelled without showing a dialog; returning
                // true tells the WebView it was handled.
                result.cancel();
                return true;
            }

            @Override
            public Bitmap getDefaultVideoPoster() {

                // The video placeholder image comes from a bundled resource, and a new Bitmap is
                // decoded on each request.
                return BitmapFactory.decodeResource(getResources(),
                        R.mipmap.default_web_video_background);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url,
                                      String message, String defaultValue, JsPromptResult result) {

                // The prompt message is the command name and defaultValue is its JSON payload.
                // result.confirm hands the answer back to the page's prompt() call.
                if (message.equals("getStop")) {
                    result.confirm(String.valueOf(stopState));
                } else if (message.equals("palyUrl")) {
                    try {
                        JSONObject obj = new JSONObject(defaultValue);

                        String playUrl = obj.getString("URL");
                        String domain = obj.getString("DOMAIN");
                        String title = obj.getString("TITLE");
                        startPlayback(playUrl, domain, title);
                    } catch (Exception ex) {
                    }
                    result.confirm();
                } else if (message.equals("jsLoaded")) {
                    try {
                        RemoteMediaShowActivityV2.this.runOnUiThread(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        loadingDialog2.dismiss();
                                        webView.setVisibility(View.VISIBLE);
                                        netErrorView.setVisibility(View.GONE);
                                    }
                                });
                    } catch (Exception ex) {
                    }

                    result.confirm();
                } else if (message.equals("getVideoState")) {

                    // After startPlayback for DOMAIN "a.com" and TITLE "Ep1", this answers "2". An
                    // unknown pair unboxes a null, the exception is swallowed, and the answer
                    // stays "0".
                    int state = 0;
                    try {
                        JSONObject obj = new JSONObject(defaultValue);
                        String domain = obj.getString("DOMAIN");
                        String title = obj.getString("TITLE");
                        state= playStateMap.get(domain+title);
                    } catch (Exception ex) {
                    }
                    result.confirm(String.valueOf(state));
                } else if (message.equals("sendVideoInfo")) {

                    // The payload is a JSON array of video entries. Each entry with IPLAY above 0
                    // and a url calls startPlayback, so later entries replace earlier ones, and
                    // currentTitle ends with the last entry's title.
                    try {
                        JSONArray jr = new JSONArray(defaultValue);
                        for (int i = 0; i < jr.length(); i++) {
                            JSONObject jsLog = (JSONObject) jr.get(i);
                            String title = getJsonString(jsLog, "title");
                            String playUrl = getJsonString(jsLog, "url");
                            String sign = getJsonString(jsLog, "sign");
                            String xxx = getJsonString(jsLog, "xxx");
                            // An entry with no IPLAY passes null to Integer.valueOf. The exception
                            // ends the loop, so the entries after it are not processed.
                            int iPlay = Integer.valueOf(getJsonString(jsLog, "IPLAY"));
                            String domain = getJsonString(jsLog, "DOMAIN");

                            // 标题只保留sign之前的部分
                            if (sign != null) {
                                // With sign "-", the title "Movie-Site" becomes "Movie".
                                String[] sArray = title.split(sign);
                                if (sArray != null) {
                                    title = sArray[0];
                                }
                            }
                            currentTitle = title;

                            if (iPlay > 0
                                    && playUrl != null) {
                                startPlayback(playUrl, domain, title);
                            }
                        }

                    } catch (Exception ex) {
                    }

                    result.confirm();
                }

                return true;
            }
        });

        titleText.setText(jumpFrom);
        // The first load happens only when the network is connected and the intent supplied a
        // non-empty URL. Offline, the error view is shown at once.
        if (NetworkUtil.isNetworkConnected(activity)) {
            if (!TextUtils.isEmpty(videoUrl)) {
                webView.loadUrl(videoUrl);
            }
        } else {
            netErrorView.setVisibility(View.VISIBLE);
        }

        /**
         * 监听键盘是否显示，如果显示则隐藏悬浮窗。
         */
        SoftKeyboardWatcher.watch(activity, new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                if (networkMonitor != null) {
                    networkMonitor.close();
                    networkMonitor = null;
                    needsRestart = true;
                }
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                if (networkMonitor == null && needsRestart) {
                    networkMonitor = new FloatToolBar(activity);
                    networkMonitor.refreshState();
                }
            }
        });
    }


    /**
     * Fallback injection script: the whole web_video_player.js asset, read into a string. On any
     * exception the stack trace is printed and the initial empty value is returned.
     */
    private String onDetailFailed() {
        String html = "";
        try {

            InputStream assetsInputStream = getResources().getAssets().open(
                    "web_video_player.js");

            // available() is used as the total size of the asset, and a single read() fills the
            // buffer.
            int available = assetsInputStream.available();

            byte[] b = new byte[available];

            int end = assetsInputStream.read(b);

            // The bytes are decoded with the platform default charset.
            html = new String(b);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return html;
    }

    private void startPlayback(String playUrl, String domain, String title) {
        if (playUrl == null)
            return;

        if (playUrl.length() <= 4
                || playUrl.substring(0, 4).compareToIgnoreCase("http") != 0)
            return;
        try {
            // remoteReady comes from the base class. When the remote is not ready, nothing is
            // sent, and the controls are enabled on the UI thread instead.
            if (remoteReady) {

                playingDomain = domain;
                playingTitle = title;
                // The map is reset to this video alone, starting at 0, and is raised to 2 only
                // after the command has been sent without an exception.
                playStateMap.clear();
                playStateMap.put(domain+title, 0);

                prefsEditor.putString("playingDomain", domain);
                prefsEditor.putString("playingTitle", title);
                 // For these two jumpFrom values startPlaying gets false as its second argument;
                 // every other source gets true.
                 if (jumpFrom.equals("优酷") || jumpFrom.equals("爱奇艺")) {
                     startPlaying(jumpFrom, false, true);
                 } else {
                     startPlaying(jumpFrom, true, true);
                 }
                prefsEditor.putString("webVideoUrl", RemoteMediaShowActivityV2.this.videoUrl);
                prefsEditor.putString("currentPlaying", jumpFrom);
                // One commit writes all the values put above, together with webVideoUrl and
                // currentPlaying.
                prefsEditor.commit();
                sendCommand(
                        3001,
                        3,
                        playPosition * 1000,
                        domain,
                        RemoteMediaShowActivityV2.this.currentTitle,
                        playUrl);

                playStateMap.put(playingDomain+playingTitle, 2);
                Analytics.report(980089);
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setControlsEnabled(true);
                    }
                });
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Returns the value's toString, so a number 1 becomes "1". A missing key makes get throw, and
     * the method returns null.
     */
    private String getJsonString(JSONObject jsObj, String name) {
        String result = null;

        try {
            result = jsObj.get(name).toString();

        } catch (Exception ex) {
        }

        return result;
    }

    private Bitmap captureView(View view) {
        Bitmap bmp = null;
        if (view != null) {
            // RGB_565 has no alpha and uses 2 bytes per pixel. A view with zero width or height
            // makes createBitmap throw, and captureWebViewBitmap catches and logs that.
            bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bmp);
            // Shifting by the negative scroll offsets draws the part of the content currently
            // visible, rather than the top of the page.
            c.translate(-view.getScrollX(), -view.getScrollY());
            view.draw(c);
        }
        return bmp;
    }

    private Bitmap captureWebViewBitmap() {
        Bitmap bmp = null;
        try {
            bmp = captureView(webView);
            if (bmp == null) {
                CommonUtils.logWithTag(logTag, "captureWebViewVisibleSize:bmp == null");
            }
            loadingPicView.setImageBitmap(bmp);
        } catch (Exception ex) {
            CommonUtils.logWithTag(logTag, "captureWebViewVisibleSize:" + ex.toString());

        }
        return bmp;
    }

    @Override
    public void onIqiyiPlay() {
        // Runs only when the webVideoUrl saved in prefs differs from the current page. The WebView
        // then loads it and the title shows currentSource.
        if (!playPrefs.getString("webVideoUrl", "").equals(videoUrl)) {

            videoUrl = playPrefs.getString("webVideoUrl", "");
            webView.loadUrl(videoUrl);
            titleText.setText(currentSource);
        }
    }

    @Override
    public void onLocalPause() {

    }

    @Override
    public void onLocalResume() {

    }

    @Override
    public void onLocalExit() {

    }

    @Override
    public void onLocalStopTask() {
        // A stop task from the remote side closes this page, and so does onCctvStop below.
        finish();
    }

    public void onLocalBack() {

    }

    @Override
    public void onCctvStop() {
        finish();
    }

    @Override
    public void onCctvPlay() {

    }

    @Override
    public void onSeekResume() {

    }

    @Override
    public void onCctvExit() {

    }

    @Override
    public void onCctvStopAll() {

    }

    @Override
    public void onLiveStopped() {
    }

    @Override
    public void onVideoPlaying(String videoTitle, int downPercent, int playTime, String playFormat, String currentTitle, int totalLas, int lastTime) {
        // Any playing report marks the current key as 2, the same code startPlayback writes after
        // sending.
        playStateMap.put(playingDomain+playingTitle, 2);
    }

    @Override
    public void onVideoPaused() {

    }

    @Override
    public void onGamePaused() {

    }

    @Override
    public void onVideoStopped() {
        // A stop report marks the current key as 3 for later getVideoState queries.
        playStateMap.put(playingDomain+playingTitle, 3);
    }

    @Override
    public void onGameStopped() {

    }

    @Override
    public void onLiuMovieStopped() {

    }

    public void onVideoEnded() {
        playStateMap.put(playingDomain+playingTitle, 4);
        //在视频播放结束之后将初始状态改为0
        playStateMap.put(playingDomain+playingTitle, 0);
    }

    @Override
    public void onCctvEnded() {

    }

    @Override
    public void onErrorStop() {

    }

    public void onPlayerIdle() {

    }

    @Override
    protected void onNetworkLost() {

    }

    @Override
    protected void refreshRemote() {

    }
    @Override
    public void onBookPlaying(String currentBook, int updateFlag, int totalLas, String beginTime, String speakerName, int currentSentenceIndex, int playerNumber) {}

    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
            case 1000:

                // This case is reached only through the 10-second page-load timeout scheduled in
                // onPageStarted.
                netErrorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected boolean handleBackKey(int keyCode, KeyEvent event) {
        // The back key behaves like the return button in the title bar, and returning true marks
        // the key as consumed.
        if (webView.canGoBack() == true) {
            webView.goBack();
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Every other key is reported as handled.
        return true;
    }
}
