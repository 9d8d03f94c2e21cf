package unnamed;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tencent.tvphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import standin.api.ApiServer;

import static org.junit.Assert.assertEquals;

/** The video tab's lists: channel rows, clip cells, and the suggestion reply they are filled from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoListsTest {
    /** AppApi's suggestion call, until AppApi and ApiClient come into the build with TvPhoneApp. */
    interface Api {
        @POST("srv/tvmgrph/v1/videosuggest")
        Observable<VideoBannerResponse> getVideoSuggest(@Body Object request);
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void channelRowsShowTheChannelNameAndTheLiveOneStandsOut() {
        List<ChannelItem> channels = Arrays.asList(new ChannelItem("CCTV-1 综合", ""),
                new ChannelItem("CCTV-2 财经", ""), new ChannelItem("CCTV-5+ 体育 赛事", ""));
        channels.get(0).setStatus("投屏直播中...");
        ChannelListAdapter adapter = new ChannelListAdapter(context, channels);
        FrameLayout parent = new FrameLayout(context);

        View row = adapter.getView(0, null, parent);
        TextView title = (TextView) row.findViewById(R.id.channel_title);
        assertEquals("综合 投屏直播中...", title.getText() + " " + ((TextView) row.findViewById(R.id.item_channel_state)).getText());
        assertEquals(context.getResources().getColor(R.color.blue_2371F3), title.getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.cctv_play).getVisibility());

        // the same row recycled for a channel that is not live
        assertEquals(row, adapter.getView(1, row, parent));
        assertEquals("财经", title.getText().toString());
        assertEquals(context.getResources().getColor(R.color.gray_999999), title.getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cctv_play).getVisibility());

        assertEquals("", ((TextView) adapter.getView(2, null, parent).findViewById(R.id.channel_title)).getText().toString());
    }

    @Test
    public void aClipCellShowsItsLengthAndWhetherItPlaysAndATapGivesItsPosition() {
        List<MovieItem> movies = Arrays.asList(new MovieItem(new LiuMovie("u1", "片段一", "", "95", false)),
                new MovieItem(new LiuMovie("u2", "片段二", "", "3", true)));
        ImageLoader.init(context);
        MovieListAdapter adapter = new MovieListAdapter(context, movies);
        final int[] tapped = {-1};
        adapter.setItemClickListener(new MovieListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped[0] = position;
            }
        });
        RecyclerView.ViewHolder first = adapter.createViewHolder(new FrameLayout(context), 0);
        ((RecyclerView.Adapter) adapter).bindViewHolder(first, 0);
        assertEquals("01:35", ((TextView) first.itemView.findViewById(R.id.tv_movie_duration)).getText().toString());
        assertEquals(View.GONE, first.itemView.findViewById(R.id.rl_playing).getVisibility());
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.iv_play_btn).getVisibility());

        RecyclerView.ViewHolder playing = adapter.createViewHolder(new FrameLayout(context), 0);
        ((RecyclerView.Adapter) adapter).bindViewHolder(playing, 1);
        assertEquals(View.VISIBLE, playing.itemView.findViewById(R.id.rl_playing).getVisibility());
        assertEquals(View.GONE, playing.itemView.findViewById(R.id.iv_play_btn).getVisibility());
        playing.itemView.performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void theSuggestionReplyGivesBannersWithTheirTargetsAndTheSuggestions() throws Exception {
        ApiServer server = new ApiServer(new File("stubs/data"));
        server.start(0);
        try {
            VideoBannerResponse reply = new Retrofit.Builder().baseUrl(server.getBaseUrl())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(Api.class)
                    .getVideoSuggest(JsonParser.parseString("{\"request\":{}}")).toBlocking().first();
            StringBuilder banners = new StringBuilder();
            for (VideoBannerResponse.BannerDataBean banner : reply.response.videoSuggest.bannerList) {
                banners.append(banner.getAction()).append(' ').append(banner.getName()).append(';');
            }
            assertEquals("4 网页视频;4 CCTV;2 电视视频;1 用户协议;", banners.toString());
            assertEquals(server.getBaseUrl() + "pages/video.html", reply.response.videoSuggest.bannerList.get(0).getContent());
            assertEquals("com.example.tv.video", reply.response.videoSuggest.bannerList.get(2).getAppInfo().pkgName);
            assertEquals("CCTV", reply.response.videoSuggest.suggestList.get(1).getName());
        } finally {
            server.stop();
        }
    }
}
