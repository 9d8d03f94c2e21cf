package unnamed;

import android.app.Application;
import android.os.Bundle;

import com.tencent.tvphone.LaunchApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.tv.StandInTv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The casting engine (J10-J18): the projection frames, the version gates, the phone's media server,
 * and a cast of a local video (J11) to the stand-in TV over UDP and over DLNA.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastingTest {
    private Application app;
    private StandInTv tv;
    private MediaController controller;
    private File video;
    private final BlockingQueue<Bundle> results = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> states = new LinkedBlockingQueue<>();
    private final ItvProjectionCallback callback = new ItvProjectionCallback() {
        @Override
        public void onRemoteResult(Bundle bundle) {
            results.add(bundle);
        }

        @Override
        public void onStateChanged(String message, boolean success, int code) {
            states.add(message + " " + success + " " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LaunchApp.connectWifi(app);
        LaunchApp.bindServices(app);
        video = File.createTempFile("clip", ".mp4");
        byte[] bytes = new byte[20000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(video.toPath(), bytes);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.release();
        }
        DlnaProjection.getSession(app).destroy();
        if (tv != null) {
            tv.stop();
        }
        video.delete();
    }

    @Test
    public void framesBothWays() {
        String frame = MediaCmd.makeMediaCmd(3001, 6, "{\"URL\":\"x\"}");
        assertEquals("3001060011{\"URL\":\"x\"}", frame);
        assertEquals(3001, MediaCmd.getCmd(frame));
        assertEquals(6, MediaCmd.getCmdType(frame));
        assertEquals("{\"URL\":\"x\"}", MediaCmd.getData(frame));
        assertNull(MediaCmd.makeMediaCmd(2999, 0, "{}"));
        assertNull(MediaCmd.makeMediaCmd(3001, 100, "{}"));
        assertEquals(-1, MediaCmd.getCmd("38"));
        assertNull(MediaCmd.getData("3021000000"));
    }

    @Test
    public void groupsNeedVersion12AndStoriesVersion13() throws Exception {
        ProjectionServer server = new ProjectionServer(app, callback);
        try {
            String pics = "{\"PICS\":\"" + video.getPath() + "\"}";
            String musics = "{\"MUSICS\":\"" + video.getPath() + "\"}";
            String story = "{\"STORY_URL\":\"http://127.0.0.1/story.mp3\"}";
            server.setServerVersion(1.1f);
            assertEquals(-11, server.sendMediaCommand(3001, 4, 0, null, "p", pics, "127.0.0.1"));
            assertEquals(-11, server.sendMediaCommand(3001, 5, 0, null, "m", musics, "127.0.0.1"));
            server.setServerVersion(1.2f);
            assertEquals(0, server.sendMediaCommand(3001, 4, 0, null, "p", pics, "127.0.0.1"));
            assertEquals(0, server.sendMediaCommand(3001, 5, 0, null, "m", musics, "127.0.0.1"));
            assertEquals(-12, server.sendMediaCommand(3001, 6, 0, null, "s", story, "127.0.0.1"));
            server.setServerVersion(1.3f);
            assertEquals(0, server.sendMediaCommand(3001, 6, 0, null, "s", story, "127.0.0.1"));
        } finally {
            server.sendCtrl.sendCommand(9999, null);
            server.mediaCtrl.stopped = true;
            server.mediaServer.clear();
        }
    }

    @Test
    public void mediaServerAnswersOnlyTheTvAndServesRanges() throws Exception {
        MediaHttpServer server = MediaHttpServer.getInstance();
        try {
            URL url = new URL(server.saveMedia("127.0.0.2", "127.0.0.1", "key", video.getPath(), 0));
            assertTrue(get("127.0.0.1", url, null)[1].contains("Sorry, Can't Found /key"));

            String[] whole = get("127.0.0.2", url, null);
            assertTrue(whole[0], whole[0].startsWith("HTTP/1.1 206 ") && whole[0].contains("Content-Range: bytes 0-19999/20000"));
            assertEquals(20000, whole[1].length());
            String[] middle = get("127.0.0.2", url, "bytes=100-199");
            assertTrue(middle[0], middle[0].contains("Content-Range: bytes 100-199/20000") && middle[0].contains("Content-Length: 100"));
            assertArrayEquals(Arrays.copyOfRange(Files.readAllBytes(video.toPath()), 100, 200),
                    middle[1].getBytes(StandardCharsets.ISO_8859_1));
            assertTrue(get("127.0.0.2", url, "bytes=19900-")[0].contains("Content-Range: bytes 19900-19999/20000"));
            assertTrue(get("127.0.0.2", url, "bytes=-100")[0].contains("Content-Range: bytes 19900-19999/20000"));
            assertTrue(get("127.0.0.2", url, "bytes=30000-")[1].contains("Sorry, Can't Found"));
        } finally {
            server.clear();
        }
    }

    @Test
    public void playPauseSeekAndStopOverUdp() throws Exception {
        tv = new StandInTv(new File("stubs/data/tv.json"), 0, 0);
        tv.startCasting(StandInTv.CAST_PORT, 0);
        roundTrip("127.0.0.1", 0);
    }

    @Test
    public void playPauseSeekAndStopOverDlna() throws Exception {
        tv = new StandInTv(new File("stubs/data/tv.json"), 0, 0);
        tv.startCasting(0, StandInTv.SSDP_PORT);
        // a session that another test opened never got its service; this one gets it at once
        DlnaProjection.getSession(app).destroy();
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        DlnaProjection dlna = DlnaProjection.getSession(app);
        for (int i = 0; i < 100 && dlna.getRemoteDevices().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, dlna.getRemoteDevices().size());
        roundTrip((String) dlna.getRemoteDevices().keySet().iterator().next(), 1);
    }

    /** J11 through MediaController, as UnifiedTvController calls it: check, play, pause, seek, resume, stop. */
    private void roundTrip(String target, int way) throws Exception {
        controller = ServiceConnector.create(app, callback);
        controller.registerCallback(callback);
        controller.pushMessage(target);
        assertEquals(target + " true " + way, states.poll(10, TimeUnit.SECONDS));

        String path = video.getPath();
        controller.playVideo(target, 3001, 0, 0, "me", "clip", path, 0);
        Bundle playing = await(3021, 0);
        assertEquals(0, playing.getInt("TYPE"));
        assertEquals(path, playing.getString("FILEPATH"));
        assertEquals(20000, playing.getInt("TOTAL"));

        controller.playVideo(target, 3002, 0, 0, "me", "clip", path, 0);
        await(3022, 0);
        controller.playVideo(target, 3004, 0, 15000, "me", "clip", path, 0);
        controller.playVideo(target, 3010, 0, 0, "me", "clip", path, 0);
        await(3021, 15000);
        assertTrue(tv.requests.toString(), tv.requests.toString().contains("from byte 15000 (5000 bytes)"));
        controller.playVideo(target, 3003, 0, 0, "me", "clip", path, 0);
        assertEquals(path, await(3023, 0).getString("FILEPATH"));
    }

    /** The next report of cmd at position from or later; reports before it are passed over. */
    private Bundle await(int cmd, int from) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Bundle bundle;
        while ((bundle = results.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            assertTrue(bundle.toString(), bundle.getInt("CMD") != 3666);
            if (bundle.getInt("CMD") == cmd && bundle.getInt("CURPOS") >= from) {
                return bundle;
            }
        }
        throw new AssertionError("no report " + cmd);
    }

    /** A GET from the given local address: the answer's head and body (ISO-8859-1). */
    private static String[] get(String from, URL url, String range) throws Exception {
        try (Socket socket = new Socket()) {
            socket.bind(new InetSocketAddress(InetAddress.getByName(from), 0));
            socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), 5000);
            OutputStream out = socket.getOutputStream();
            out.write(("GET " + url.getPath() + " HTTP/1.1\r\nHost: " + url.getHost() + "\r\n"
                    + (range != null ? "Range: " + range + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.US_ASCII));
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            String text = answer.toString("ISO-8859-1");
            int split = text.indexOf("\r\n\r\n");
            return new String[] {text.substring(0, split), text.substring(split + 4)};
        }
    }
}
