/*
 * Fragment for a media-projection tab with a banner carousel, four fixed shortcut buttons and a
 * grid of suggested web videos, each leading to a projection or browsing screen. While loading it
 * shows an animation with the grid and empty view hidden, then asks VideoBannerPresenter for data.
 * showBanner, hideBanner, showWebVideos and showEmpty put the results on screen. The presenter is
 * created in onCreate, used from initView and loadData, and released in onDestroy.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;
import com.tencent.tvphone.common.view.TvGridView;
import com.tencent.tvphone.common.view.bannerviewpager.BannerView;
import com.tencent.tvphone.moduleliumovie.view.LiuMovieActivity;
import com.tencent.tvphone.moduleremotemedia.activity.CCTVProjectionActivity;
import com.tencent.tvphone.moduleremotemedia.activity.RemoteMediaShowActivityV2;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaFragment extends BaseFragment {

    private BannerView bannerView;
    private TvGridView gridView;
    private RelativeLayout emptyView;
    private BannerAdapter2 bannerAdapter;
    private List<VideoBannerResponse.VideoSuggestBean> webVideoItems;
    private WebVideoAdapter webVideoAdapter;
    /**
     * Bound to the thread that creates the fragment; it is used only to delay the retry in
     * loadData.
     */
    private Handler handler = new Handler();
    private HexagonLoadingView loadingView;
    private VideoBannerPresenter presenter;
    /**
     * The fragment's own list, handed to each new BannerAdapter2. showBanner refills it instead of
     * keeping the caller's list.
     */
    private ArrayList<VideoBannerResponse.BannerDataBean> bannerItems = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new VideoBannerPresenter(this);
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // Every lookup below assumes rootView already holds the layout from getLayoutId with these
        // ids.
        bindAppButtons(rootView);
        bannerView = (BannerView) rootView.findViewById(R.id.banner);
        gridView = (TvGridView) rootView.findViewById(R.id.web_video_grid_view);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.web_video_empty_view);
        loadingView = (HexagonLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setLoadingViewByType(1);

        webVideoItems = new ArrayList<>();
        // The adapter holds this same list object, so showWebVideos can change its contents and
        // then notify the adapter.
        webVideoAdapter = new WebVideoAdapter(getActivity(), webVideoItems);
        gridView.setAdapter(webVideoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing goes by the clicked item's name. The entry that showWebVideos inserts at
                // the front opens LiuMovieActivity. The name matching the projection literal opens
                // CCTVProjectionActivity. Every other item opens RemoteMediaShowActivityV2 with
                // its content as video_url.
                VideoBannerResponse.VideoSuggestBean videoSuggestBean = webVideoItems.get(position);
                String name = videoSuggestBean.getName();
                if (name.equals("刘老师说电影")) {
                    Intent intent = new Intent(getActivity(), LiuMovieActivity.class);
                    intent.putExtra("is_more", false);
                    startActivity(intent);
                    Analytics.reportEvent((int) 980178);
                } else if (name.equals("CCTV")) { /*投屏点击事件*/
                    Intent intent = new Intent(getActivity(), CCTVProjectionActivity.class);
                    intent.putExtra("video_url", videoSuggestBean.getContent());
                    intent.putExtra("is_more", false);
                    intent.putExtra("jump_from", videoSuggestBean.getName());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), RemoteMediaShowActivityV2.class);
                    intent.putExtra("video_url", videoSuggestBean.getContent());
                    intent.putExtra("is_more", false);
                    intent.putExtra("jump_from", videoSuggestBean.getName());
                    startActivity(intent);
                }
                // Reported for every grid click, so a click on the first branch reports two
                // events.
                Analytics.reportEvent(980085); // 每行的宣传小图打开连接的点击量
            }
        });
        // The grid and empty view stay hidden until showWebVideos or showEmpty picks one of them.
        gridView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // 开始播放加载动画
        loadingView.startLoading();
        presenter.loadBanners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_web_video;
    }

    /**
     * Wires four fixed shortcut buttons. Each one starts a screen with a hard-coded address and
     * source label, sets is_more to false, and reports the same analytics event. The third button
     * opens CCTVProjectionActivity; the others open RemoteMediaShowActivityV2.
     */
    private void bindAppButtons(View c) {
        LinearLayout app1 = (LinearLayout) c.findViewById(R.id.web_app_1);
        app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RemoteMediaShowActivityV2.class);
                intent.putExtra("video_url", "http://m.iqiyi.com");
                intent.putExtra("is_more", false);
                intent.putExtra("jump_from", "爱奇艺");
                getActivity().startActivity(intent);
                Analytics.reportEvent((int) 980084);
            }
        });

        LinearLayout app2 = (LinearLayout) c.findViewById(R.id.web_app_2);
        app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RemoteMediaShowActivityV2.class);
                intent.putExtra("video_url", "http://tv.youku.com/");
                intent.putExtra("is_more", false);
                intent.putExtra("jump_from", "优酷");
                getActivity().startActivity(intent);
                Analytics.reportEvent((int) 980084);
            }
        });

        LinearLayout app3 = (LinearLayout) c.findViewById(R.id.web_app_3);
        app3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CCTVProjectionActivity.class);
                intent.putExtra("video_url", "http://tv.cctv.com/live/");
                intent.putExtra("is_more", false);
                intent.putExtra("jump_from", "CCTV");
                getActivity().startActivity(intent);
                Analytics.reportEvent((int) 980084);
            }
        });

        LinearLayout app4 = (LinearLayout) c.findViewById(R.id.web_app_4);
        app4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RemoteMediaShowActivityV2.class);
                intent.putExtra("video_url", "https://www.huya.com/");
                intent.putExtra("is_more", false);
                intent.putExtra("jump_from", "虎牙直播");
                getActivity().startActivity(intent);
                Analytics.reportEvent((int) 980084);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.reportEvent((int) 980083);
        CommonUtils.logWithTag("tvdev", "RemoteMediaTabFragment onResume~");

    }

    /**
     * 显示banner
     */
    public void showBanner(List<VideoBannerResponse.BannerDataBean> items) {
        // Copies the items into the fragment's own list and builds a fresh adapter on every call
        // instead of notifying the old one.
        bannerItems.clear();
        bannerItems.addAll(items);
        bannerAdapter = new BannerAdapter2(getActivity(), bannerItems, true);
        bannerView.setAdapter(bannerAdapter);
        bannerView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏banner
     */
    public void hideBanner() {
        bannerView.setVisibility(View.GONE);
    }

    /**
     * 显示投屏小图列表
     */
    public void showWebVideos(List<VideoBannerResponse.VideoSuggestBean> items) {
        // The fixed entry always goes first, so the grid has items.size() plus one rows, and
        // WebVideoAdapter shows a bundled image at position 0. Example: three suggestions give
        // four rows, with the fixed entry at index 0.
        webVideoItems.clear();

        VideoBannerResponse.VideoSuggestBean lds = new VideoBannerResponse.VideoSuggestBean("0", "刘老师说电影", "", "-1", "", "刘老师说电影");
        List<VideoBannerResponse.VideoSuggestBean> itemsWithLDS = new ArrayList<VideoBannerResponse.VideoSuggestBean>();
        itemsWithLDS.add(lds);
        itemsWithLDS.addAll(items);
        webVideoItems.addAll(itemsWithLDS);

        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        webVideoAdapter.notifyDataSetChanged();
    }

    public void showEmpty() {
        loadingView.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Reloads only while the grid list is empty. Because showWebVideos always adds the fixed
        // entry, retries stop once any grid result has been shown. The retry runs after 1000 ms
        // through the handler.
        if (webVideoItems.isEmpty()) {
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);;
            loadingView.startLoading();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadBanners();
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in onCreate, so it is released when the fragment is
        // destroyed.
        presenter.release();
    }
}
