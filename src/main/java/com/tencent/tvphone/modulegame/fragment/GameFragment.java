package com.tencent.tvphone.modulegame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.tvphone.R;
import com.tencent.tvphone.base.BaseRemoteProjectionActivity;
import com.tencent.tvphone.moduleappmanager.apprecommend.AppDetailActivity;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;
import com.tencent.tvphone.modulegame.view.SampleFooter;
import com.tencent.tvphone.modulegame.view.SampleHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppItem;
import unnamed.BaseFragment;
import unnamed.CanPlayEvent;
import unnamed.CommonPrefs;
import unnamed.DeviceListAdapter;
import unnamed.GameBannerResponse;
import unnamed.GamePresenter;
import unnamed.GameVideo;
import unnamed.GameVideoModel;
import unnamed.ToastUtils;
import unnamed.UnifiedTvController;
import unnamed.UrlConstants;
import unnamed.VideoListAdapter;

/**
 * 游戏Tab: the game apps of the banners above a list of game videos. The videos come from the game
 * video page, which the hidden WebView loads: once the page has finished, an injected script hands
 * each video to the "gameVideo" interface. They are cached and shown from the cache until the page
 * is a day old or the list is pulled down. A tapped video is cast to the TV, and the one the TV
 * reports playing carries the playing mark.
 */
public class GameFragment extends BaseFragment implements SwipeToLoadLayout.OnRefreshListener {
    private static final long PAGE_LIFETIME = 24 * 60 * 60 * 1000L;
    // Link, poster (as the page writes it, without scheme), title and duration of each video.
    private static final String VIDEO_SCRIPT = "javascript:(function(){"
            + "var items=document.querySelectorAll('a.video');"
            + "for(var i=0;i<items.length;i++){var a=items[i];"
            + "gameVideo.onVideo(a.href,a.querySelector('img').getAttribute('src'),"
            + "a.querySelector('.title').textContent,a.querySelector('.duration').textContent);}"
            + "gameVideo.onFinish();})()";

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.swipetoloadlayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    private GamePresenter presenter;
    private SampleHeader header;
    private SampleFooter footer;
    private List<AppItem> apps = new ArrayList<>();
    private DeviceListAdapter appAdapter;
    private List<GameVideo> videos = new ArrayList<>();
    private VideoListAdapter videoAdapter;
    // Videos the page has handed over so far, each {link, poster, duration, title}.
    private List<String[]> pageVideos = new ArrayList<>();
    private String tvIp;
    private GameVideo pendingVideo;
    private String playingTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new GamePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        header = (SampleHeader) rootView.findViewById(R.id.game_header);
        footer = (SampleFooter) rootView.findViewById(R.id.game_footer);
        appAdapter = new DeviceListAdapter(getActivity(), apps);
        header.getmGridView().setAdapter(appAdapter);

        videoAdapter = new VideoListAdapter(this, videos);
        videoAdapter.setListener(new VideoListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(GameVideo video, int position) {
                castVideo(video);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(videoAdapter);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setLoadMoreEnabled(false);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new VideoPage(), "gameVideo");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl(VIDEO_SCRIPT);
            }
        });

        presenter.loadBanners();
        if (System.currentTimeMillis() - CommonPrefs.getInstance().getLastLoadTencentVideoGameTime() < PAGE_LIFETIME) {
            presenter.loadCachedVideos();
        } else {
            loadVideoPage();
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadBanners();
        presenter.clearCache();
        loadVideoPage();
    }

    private void loadVideoPage() {
        pageVideos.clear();
        footer.getErrorPanel().setVisibility(View.GONE);
        footer.getLoadingView().setVisibility(View.VISIBLE);
        footer.getLoadingView().startLoading();
        footer.setVisibility(View.VISIBLE);
        mWebView.loadUrl(UrlConstants.GAME_VIDEO_URL);
    }

    /**
     * Called by the injected script on the WebView's own thread; the videos are handed to the main
     * thread in the order they come.
     */
    public class VideoPage {
        @JavascriptInterface
        public void onVideo(final String url, final String poster, final String title, final String duration) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    pageVideos.add(new String[]{url, poster, duration, title});
                }
            });
        }

        @JavascriptInterface
        public void onFinish() {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    showPageVideos();
                }
            });
        }
    }

    private void showPageVideos() {
        List<GameVideo> list = new ArrayList<>();
        for (String[] info : pageVideos) {
            presenter.saveVideos(info);
            list.add(new GameVideo(new GameVideoModel(info[0], "http:" + info[1], info[2], info[3], 0)));
        }
        // An empty page leaves the time alone, so the page is read again next time.
        if (!list.isEmpty()) {
            CommonPrefs.getInstance().setLastLoadTencentVideoGameTime(System.currentTimeMillis());
        }
        showVideos(list);
    }

    /**
     * Null (the cache could not be read) or an empty cache reads the page instead.
     */
    public void showCachedVideos(List<GameVideo> cached) {
        if (cached == null || cached.isEmpty()) {
            loadVideoPage();
        } else {
            showVideos(cached);
        }
    }

    private void showVideos(List<GameVideo> list) {
        mSwipeToLoadLayout.setRefreshing(false);
        footer.stopLoading();
        footer.getLoadingView().setVisibility(View.GONE);
        if (list.isEmpty()) {
            footer.getErrorTips().setText("暂无游戏视频，下拉刷新");
            footer.getErrorPanel().setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
        videos.clear();
        videos.addAll(list);
        markPlaying();
    }

    /**
     * Null (the request failed) hides the game apps.
     */
    public void showBanners(List<GameBannerResponse.BannerItem> banners) {
        apps.clear();
        if (banners != null) {
            for (GameBannerResponse.BannerItem banner : banners) {
                AppInfo app = new AppInfo(banner.appInfo);
                app.setAppClickListener(new AppInfo.OnAppClickListener() {
                    @Override
                    public void onClick(AppInfo appInfo) {
                        Intent intent = new Intent(getActivity(), AppDetailActivity.class);
                        intent.putExtra("jumpform", 1);
                        intent.putExtra("AppRecommendInfo", appInfo);
                        startActivity(intent);
                    }
                });
                apps.add(new AppItem(banner.imgUrl, banner.title, R.mipmap.game_video_poster_default, app));
            }
        }
        header.setVisibility(apps.isEmpty() ? View.GONE : View.VISIBLE);
        appAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the TV whether it can play; onVideoCanPlay casts the video when it can. Without a TV the
     * device list opens.
     */
    private void castVideo(GameVideo video) {
        String deviceInfo = UnifiedTvController.getInstance().getDeviceInfo();
        if (TextUtils.isEmpty(deviceInfo)) {
            startActivity(new Intent(getActivity(), DeviceListActivity.class));
            return;
        }
        tvIp = deviceInfo.split(",")[0];
        pendingVideo = video;
        presenter.loadVideo(tvIp);
    }

    public void onVideoCanPlay(CanPlayEvent event) {
        GameVideo video = pendingVideo;
        pendingVideo = null;
        if (video == null) {
            return;
        }
        if (!event.canPlay()) {
            ToastUtils.showToast(getActivity(), "请安装或打开电视端腾讯电视管家");
            return;
        }
        ((BaseRemoteProjectionActivity) getActivity()).startPlaying("游戏", false, true);
        // Same command as the other video sources: "UNKNOWN", the title and the link.
        presenter.playVideo(tvIp, 3001, 3, 0, "UNKNOWN", video.getTitle(), video.getTargetUrl());
    }

    /**
     * The TV reports the title of the video it plays.
     */
    public void onGamePlaying(String title, int position, int total) {
        if (!TextUtils.equals(title, playingTitle)) {
            playingTitle = title;
            markPlaying();
        }
    }

    public void onGameStopped() {
        playingTitle = null;
        markPlaying();
    }

    public void onLiveStopped() {
        onGameStopped();
    }

    // A pause keeps the mark, and the control pad's own views follow these; the list has nothing to
    // change.
    public void onGamePaused() {
    }

    public void onLocalPlay() {
    }

    public void onLocalExit() {
    }

    public void onPlayNext() {
    }

    private void markPlaying() {
        for (GameVideo video : videos) {
            video.setProjectionState(TextUtils.equals(video.getTitle(), playingTitle) ? 1 : 0);
        }
        // The TV can report before this page's views exist.
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }
}
