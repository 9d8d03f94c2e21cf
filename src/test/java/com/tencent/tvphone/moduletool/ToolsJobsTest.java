package com.tencent.tvphone.moduletool;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.tvphone.LaunchApp;
import com.tencent.tvphone.R;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;
import com.tencent.tvphone.moduletool.activity.CleanActivity;
import com.tencent.tvphone.moduletool.activity.MusicShowActivity;
import com.tencent.tvphone.moduletool.activity.TvSettingActivity;
import com.tencent.tvphone.moduletool.fragment.ToolFragment;
import com.tencent.tvphone.moduletool.pic.PicFoldersActivity;
import com.tencent.tvphone.moduletool.pic.PicListActivity;
import com.tencent.tvphone.moduletool.pic.PicShowActivity;
import com.tencent.tvphone.moduletool.pic.PicShowPPTActivity;
import com.tencent.tvphone.moduletool.video.VideoListActivity;
import com.tencent.tvphone.moduletool.video.VideoShowControlActivity;
import com.tencent.tvphone.service.DeviceControllerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mars.tvcontroler.Native.TVControler;
import standin.tv.StandInTv;
import unnamed.AppStore;
import unnamed.ConfigHolder;
import unnamed.MusicItem;
import unnamed.UnifiedTvController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tools tab, J7 to J12, from its tiles against the stand-in TV, connected as the device list
 * connects it: the clean scan, the device info, the TV's settings, and casting the photos, videos
 * and music that the test puts in the phone's storage and media store.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest {
    private Application app;
    private StandInTv tv;
    private Collection<Service> services = new ArrayList<>();
    private PhoneMedia media;
    private ActivityController<FragmentActivity> tabScreen;
    private FragmentActivity tab;
    private ToolFragment tools;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The bus lives as long as the process, the main looper's queue no longer than a test: a
        // delivery that an earlier test left queued would hold the bus's main-thread poster for good.
        Field bus = ConfigHolder.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        if (TVControler.peekInstance() != null) {
            TVControler.peekInstance().clearDevices();
        }
        tv = new StandInTv(new File("stubs/data/tv.json"), StandInTv.CONTROL_PORT, StandInTv.APP_PORT);
        tv.startCasting(StandInTv.CAST_PORT, 0);
        media = Robolectric.buildContentProvider(PhoneMedia.class).create("media").get();
        LaunchApp.connectWifi(app);
        services = LaunchApp.startServices(app);
        final DeviceControllerService devices = (DeviceControllerService) service(DeviceControllerService.class);
        waitFor(() -> devices.getDeviceList() != null);
        devices.connectDevice("127.0.0.1", false);
        waitFor(() -> !UnifiedTvController.getInstance().getAccount().isEmpty());

        tabScreen = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab = tabScreen.get();
        tools = new ToolFragment();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        tv.stop();
        for (Service service : services) {
            service.onDestroy();
        }
    }

    @Test
    public void j7TheCleanScanShowsTheJunkSizesThatTheTvReports() throws Exception {
        CleanActivity clean = open(0, CleanActivity.class);
        final View finished = clean.findViewById(R.id.rl_scan_finished_header);
        for (int i = 0; i < 200 && finished.getVisibility() != View.VISIBLE; i++) {
            // the screen reveals one kind of junk each half second
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, finished.getVisibility());
        assertEquals("150M", text(clean, R.id.tv_mem_rubbish_size));
        assertEquals("50M", text(clean, R.id.tv_sys_rubbish_size));
        assertEquals("30M", text(clean, R.id.tv_cache_rubbish_size));
        assertEquals("0B", text(clean, R.id.tv_apk_rubbish_size));
        assertEquals("230", text(clean, R.id.tv_clean_size));
        assertEquals("M", text(clean, R.id.tv_clean_size_size));
    }

    @Test
    public void j8TheDeviceInfoShowsWhatTheTvReports() throws Exception {
        TvSettingActivity info = open(1, TvSettingActivity.class);
        final ListView rows = (ListView) info.findViewById(R.id.list_device_info);
        waitFor(() -> rows.getVisibility() == View.VISIBLE);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            shown.add(text(row, R.id.item_name) + "=" + text(row, R.id.item_value));
        }
        // 8 G storage less the TV's three apps (37 M)
        assertEquals("[设备名称=TCL电视, 设备品牌=TCL, 设备型号=L55A1, 总容量=8G, 可用容量=7.96G, 总内存=2G, "
                + "分辨率=1920x1080, 屏幕密度=320]", shown.toString());
    }

    @Test
    public void j9OpeningTheTvSettingsReachesTheTvAndIsConfirmed() throws Exception {
        tap(2);
        assertEquals("电视设置启动成功，请观看电视", ShadowToast.getTextOfLatestToast());
        waitFor(() -> tv.requests.contains("app link: {\"op\":\"settings\"}"));
    }

    @Test
    public void aRefusedStoragePermissionOpensNoScreenAndAGrantedOneDoes() throws Exception {
        tap(3);
        answerStoragePermission(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(tab).getNextStartedActivity());

        tap(5);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answerStoragePermission(PackageManager.PERMISSION_GRANTED);
        assertEquals(MusicShowActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheTvATileOpensTheDeviceList() throws Exception {
        AppStore.getInstance().release();
        tabScreen.pause().resume();
        tap(0);
        assertEquals(DeviceListActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNothingInThePhoneThePhotoAndMusicScreensSaySo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final PicFoldersActivity folders = open(3, PicFoldersActivity.class);
        waitFor(() -> folders.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        final MusicShowActivity music = open(5, MusicShowActivity.class);
        waitFor(() -> music.findViewById(R.id.no_music_panel).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j10ThePhotoFoldersAndPicturesAreListedAndCastOneByOneAndAsASlideshow() throws Exception {
        File a = file("DCIM/Camera", "a.jpg", 1001);
        File b = file("DCIM/Camera", "b.png", 1002);
        File c = file("Pictures/Screenshots", "c.jpg", 1003);
        media.add("images", a.getPath());
        media.add("images", b.getPath());
        media.add("images", c.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        PicFoldersActivity folders = open(3, PicFoldersActivity.class);
        final AdapterView<?> grid = (AdapterView<?>) folders.findViewById(R.id.gv_pic_folder);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, PicFoldersActivity.folderList.size());
        int camera = "Camera".equals(PicFoldersActivity.folderList.get(0).getName()) ? 0 : 1;
        assertEquals(2, PicFoldersActivity.folderList.get(camera).getCount());
        grid.performItemClick(null, camera, camera);
        PicListActivity list = next(folders, PicListActivity.class);
        final AdapterView<?> pics = (AdapterView<?>) list.findViewById(R.id.gv_pics);
        // newest first
        assertEquals(b.getPath(), pics.getAdapter().getItem(0));
        assertEquals(a.getPath(), pics.getAdapter().getItem(1));

        // once the TV says it can show them, a picture is cast
        waitFor(() -> {
            pics.performItemClick(null, 1, 1);
            return shadowOf(list).peekNextStartedActivity() != null;
        });
        PicShowActivity show = next(list, PicShowActivity.class);
        waitFor(() -> tv.requests.toString().contains("(1001 bytes)"));
        show.onBackPressed();
        waitFor(() -> tv.requests.toString().contains("cast: 3003"));

        list.findViewById(R.id.fw_text_right).performClick();
        final PicShowPPTActivity slides = next(list, PicShowPPTActivity.class);
        waitFor(() -> tv.requests.toString().contains("PICS0 (1002 bytes)"));
        // each picture shows 5 s on the TV; the screen follows it
        waitFor(() -> tv.requests.toString().contains("PICS1 (1001 bytes)") && "2/2".equals(text(slides, R.id.tv_toast)));
    }

    @Test
    public void j11AVideoIsListedCastPausedSoughtTurnedUpAndStopped() throws Exception {
        File clip = file("Movies", "clip.mp4", 60000);
        File shortClip = file("Movies", "short.mp4", 5000);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaMetadataRetriever.addMetadata(shortClip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        final VideoListActivity videos = open(4, VideoListActivity.class);
        final AdapterView<?> grid = (AdapterView<?>) videos.findViewById(R.id.video_grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 1 && grid.getVisibility() == View.VISIBLE);
        assertEquals("clip", text(grid.getAdapter().getView(0, null, grid), R.id.tv_video_name));
        waitFor(() -> {
            grid.performItemClick(null, 0, 0);
            return shadowOf(videos).peekNextStartedActivity() != null;
        });
        final VideoShowControlActivity control = next(videos, VideoShowControlActivity.class);
        assertEquals("clip", text(control, R.id.tv_video_name));
        assertEquals("/00:01:00", text(control, R.id.tv_total_duration));
        waitFor(() -> text(control, R.id.tv_video_cur_pos).compareTo("00:00:01") >= 0);

        control.findViewById(R.id.iv_video_suspend).performClick();
        waitFor(() -> tv.requests.toString().contains("cast: 3002"));
        control.findViewById(R.id.iv_video_forward).performClick();
        control.findViewById(R.id.iv_video_suspend).performClick();
        control.findViewById(R.id.iv_volume_up).performClick();
        control.findViewById(R.id.iv_volume_down).performClick();
        waitFor(() -> tv.requests.toString().contains("cast: 3006"));
        // the TV goes on from 5 s further on
        waitFor(() -> text(control, R.id.tv_video_cur_pos).compareTo("00:00:06") >= 0);
        control.onBackPressed();
        waitFor(() -> tv.requests.toString().contains("cast: 3003"));
        assertCommands("3001", "3002", "3004", "3010", "3005", "3006", "3003");
    }

    @Test
    public void j12AMusicTrackIsListedCastAndControlled() throws Exception {
        File song = file("Music", "song.mp3", 30000);
        media.add("audio", song.getPath(), "Song", "Singer", "30000");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        final MusicShowActivity music = open(5, MusicShowActivity.class);
        final ListView tracks = (ListView) music.findViewById(R.id.screen_show_music_list);
        waitFor(() -> tracks.getAdapter().getCount() == 2);
        assertEquals("Song", text(music, R.id.music_info_name));
        // the header row comes first; a track plays once the TV says it can
        final MusicItem track = (MusicItem) tracks.getAdapter().getItem(1);
        waitFor(() -> {
            tracks.performItemClick(null, 1, 1);
            return track.playState == 2;
        });
        final SeekBar progress = (SeekBar) music.findViewById(R.id.music_progress);
        waitFor(() -> progress.getMax() == 30000 && progress.getProgress() >= 1000);

        music.findViewById(R.id.music_play).performClick();
        // paused on the TV: a drag seeks and plays on from there
        waitFor(() -> track.playState == 1);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(progress).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(progress);
        drag.onProgressChanged(progress, 15000, true);
        drag.onStopTrackingTouch(progress);
        music.findViewById(R.id.music_voice_plus).performClick();
        music.findViewById(R.id.music_voice_minus).performClick();
        waitFor(() -> progress.getProgress() >= 16000);
        music.onBackPressed();
        waitFor(() -> tv.requests.toString().contains("cast: 3003"));
        assertCommands("3001", "3002", "3004", "3001", "3005", "3006", "3003");
    }

    /** The media store of the phone, which Robolectric lacks: the rows that a test adds, by table. */
    public static class PhoneMedia extends ContentProvider {
        private final List<String[]> images = new ArrayList<>();
        private final List<String[]> audio = new ArrayList<>();

        void add(String table, String... row) {
            ("images".equals(table) ? images : audio).add(row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean isImages = "images".equals(uri.getPathSegments().get(1));
            MatrixCursor cursor = new MatrixCursor(isImages ? new String[] {"_data"}
                    : new String[] {"_data", "title", "artist", "duration"});
            for (String[] row : isImages ? images : audio) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Service service(Class<? extends Service> cls) {
        for (Service service : services) {
            if (cls.isInstance(service)) {
                return service;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static File file(String dir, String name, int bytes) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /** The user answers the system's permission dialog that a tile opened. */
    private void answerStoragePermission(int result) {
        Intent dialog = shadowOf(tab).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result});
        shadowOf(tab).receiveResult(dialog, Activity.RESULT_OK, answer);
    }

    private void tap(int tile) {
        ((AdapterView<?>) tools.getView().findViewById(R.id.toolbox_grid_view)).performItemClick(null, tile, tile);
    }

    /** Taps a tile and opens the screen that it starts. */
    private <T extends Activity> T open(int tile, Class<T> screen) throws Exception {
        tap(tile);
        return next(tab, screen);
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        LaunchApp.run(app, 20);
        return activity;
    }

    /** The casting commands that the TV received, in order. */
    private void assertCommands(String... commands) {
        List<String> received = new ArrayList<>();
        for (String request : new ArrayList<>(tv.requests)) {
            if (request.matches("cast: 3\\d\\d\\d .*") && !request.startsWith("cast: 3011")) {
                received.add(request.substring(6, 10));
            }
        }
        assertEquals(String.join(",", commands), String.join(",", received));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper and the services that the screens start until the condition holds, 10 s at most. */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = false;
        for (int i = 0; i < 500 && !(met = condition.call()); i++) {
            LaunchApp.run(app, 20);
        }
        assertTrue(tv.requests.toString(), met);
    }
}
