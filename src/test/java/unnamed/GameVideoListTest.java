package unnamed;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.tvphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A game video read back from the cache shows in the game tab's list (J17).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameVideoListTest {

    @Test
    public void aCachedVideoShowsItsTitleDurationAndPlayingMark() throws Exception {
        StoresTest.startApp();
        StoresTest.reset(GreenDaoManager.class, GameVideoStore.class);
        ImageLoader.init(RuntimeEnvironment.getApplication());
        // as the game tab saves a video of the page: link, poster, duration, title
        GameVideoStore.getInstance().save("http://127.0.0.1/v1.mp4", "http:", "03:20", "游戏视频一", 0);
        List<GameVideo> videos = new ArrayList<>();
        for (GameVideoModel model : GameVideoStore.getInstance().getAll()) {
            videos.add(new GameVideo(model));
        }

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "game").commitNow();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        VideoListAdapter adapter = new VideoListAdapter(fragment, videos);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);

        adapter.onBindViewHolder(row, 0);
        assertEquals("游戏视频一", ((TextView) row.itemView.findViewById(R.id.video_title)).getText().toString());
        assertEquals("03:20", ((TextView) row.itemView.findViewById(R.id.video_duration)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.projectioning).getVisibility());

        videos.get(0).setProjectionState(1);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.projectioning).getVisibility());
    }
}
