package com.tencent.tvphone.service;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The phone's scan for local APKs (J23): each APK file on external storage is read for its label,
 * version and package; a file that only bears the name is left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileServiceApkScanTest {

    @Test
    public void apkFilesAreReportedWithTheirPackageAndOthersAreLeftOut() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        Files.copy(new File("stubs/data/static/apk/com.example.tv.game.apk").toPath(), new File(dir, "game.apk").toPath());
        Files.write(new File(dir, "broken.apk").toPath(), "not an archive".getBytes("UTF-8"));
        Files.write(new File(dir, "notes.txt").toPath(), "text".getBytes("UTF-8"));
        final BlockingQueue<String> found = new LinkedBlockingQueue<>();
        FileService.setCallback(new FileService.ScanCallback() {
            @Override
            public void onScanFinished(boolean foundFile) {
                found.add("finished " + foundFile);
            }

            @Override
            public void onApkInfo(String path, long length, String label, String version, Drawable icon, String packageName) {
                found.add(new File(path).getName() + " " + label + " " + version + " " + packageName);
            }

            @Override
            public void onVideoInfo(String nameAndEpisodes, String path, long time, int sourceId, Bitmap thumbnail) {
            }

            @Override
            public void onMusicInfo(String name, String singer, String modifyTime, int sourceId) {
            }

            @Override
            public void onPicInfo(String name, long size, Bitmap icon) {
            }

            @Override
            public void onPicPath(String path) {
            }

            @Override
            public void onVideoPath(String path) {
            }

            @Override
            public void onMusicPath(String path) {
            }

            @Override
            public void onApkPath(String path) {
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileService.class).putExtra("SERVICE_TYPE", 4);
        Robolectric.buildService(FileService.class, intent).create().startCommand(0, 1);

        // the scan's end and the parsed file come from two threads, in either order
        Set<String> reports = new TreeSet<>(Arrays.asList(found.poll(10, TimeUnit.SECONDS), found.poll(10, TimeUnit.SECONDS)));
        assertEquals("[finished true, game.apk 电视游戏 1.1 com.example.tv.game]", reports.toString());
        assertNull(found.poll(1, TimeUnit.SECONDS));
    }
}
