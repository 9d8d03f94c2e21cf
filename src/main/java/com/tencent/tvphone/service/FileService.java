/*
 * Scans external storage in the background and reports video, music, picture and APK files to a
 * statically registered ScanCallback. Each start request aborts any running scan, clears the four
 * queues, reads which media types to look for and launches a ScanThread that walks the directory
 * tree depth-first. When a path-only mode is requested, each match is reported at once from the
 * scan thread; otherwise the path is queued for one of four long-lived worker threads, created in
 * onCreate, which extract metadata, thumbnails or package details and report them. The shared
 * volatile stopped flag ends the walk and makes every worker skip parsing while it is set.
 */
package com.tencent.tvphone.service;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.CommonUtils;

public class FileService extends Service {

    /**
     * Receives results on the scan and worker threads, not the main thread. The Path methods come
     * from the scan thread in path-only mode; the Info methods come from the workers.
     * onScanFinished fires when the walk ends, so in queued mode workers may still deliver Info
     * calls afterwards.
     */
    public static interface ScanCallback {
        public void onVideoInfo(String path, String title, long length, int duration, Bitmap thumb);
        public void onMusicInfo(String path, String name, String artist, int duration);
        public void onPicInfo(String path, long length, Bitmap thumb);
        public void onApkInfo(String path, long length, String label, String version, Drawable icon, String packageName);
        public void onVideoPath(String path);
        public void onMusicPath(String path);
        public void onPicPath(String path);
        public void onApkPath(String path);
        public void onScanFinished(boolean hasFile);
    }

    /**
     * Holds the label, package name, archive path, version name and icon that getApkInfo reads
     * from one APK archive.
     */
    class AppInfo {
        public String appLabel;
        public String packageName;
        public String sourcePath;
        public String versionName;
        public Drawable icon;

        public AppInfo(String appLabel, String packageName, String sourcePath, String versionName, Drawable icon) {
            this.appLabel = appLabel;
            this.packageName = packageName;
            this.sourcePath = sourcePath;
            this.versionName = versionName;
            this.icon = icon;
        }
    }


    /**
     * Static and read by every reporting thread, so it must be set through setCallback before a
     * scan starts; a missing callback makes the first report fail.
     */
    private static ScanCallback callback;
    private Thread videoThread, musicThread, picThread, apkThread;
    private Thread scanThread;
    /**
     * Static so each onCreate replaces them; each queue is filled by scanDirectory and drained by
     * its own worker, and onStart clears them so paths from an aborted scan are not parsed.
     */
    private static LinkedBlockingQueue<String> videoQueue, musicQueue, picQueue;
    private LinkedBlockingQueue<String> apkQueue;
    private static String[] videoExtensions = new String[] {
            ".mp4", ".3gp", ".wmv", ".avi", ".mkv", ".flv"
    };
    private static String[] musicExtensions = new String[] {
            ".mp3", ".aac", ".wav", ".wma", ".flac", ".m4a", ".mid", ".mp2", ".ape"
    };
    private static String[] picExtensions = new String[] {
            ".bmp", ".jpg", ".jpeg", ".png", ".gif"
    };
    private static String[] apkExtensions = new String[] {
            ".apk"
    };
    private String rootPath;
    private Context appContext;
    /**
     * Shared by the scan thread and the four workers; set by stopScan or by onStart to abort a
     * walk, and cleared by onStart before the next walk begins.
     */
    private static volatile boolean stopped = false;
    private static volatile int counter = 0;
    private int serviceType;
    /**
     * Counts matched files during one walk, is read by ScanThread to choose the onScanFinished
     * argument, and is reset to zero afterwards.
     */
    private int foundCount;
    /**
     * When true, matches are reported only as paths and nothing is queued, so the workers stay
     * idle.
     */
    private boolean needPath;
    private boolean scanVideo, scanMusic, scanPic, scanApk;

    public static void setCallback(ScanCallback c) {
        callback = c;
    }

    /**
     * Each start request reaches onStart, which restarts the scan with the intent's extras.
     */
    public void startFileService(Activity previousActivity, Intent intent) {
        CommonUtils.log("FileService startService");
        previousActivity.startService(intent);
    }

    /**
     * Starts the four workers once per service instance; they block on their queues until onStart
     * begins feeding them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        CommonUtils.log("FileService onCreate");
        videoThread = new VideoWorker();
        musicThread = new MusicWorker();
        picThread = new PicWorker();
        apkThread = new ApkWorker();
        videoQueue = new LinkedBlockingQueue<String>();
        musicQueue = new LinkedBlockingQueue<String>();
        picQueue = new LinkedBlockingQueue<String>();
        apkQueue = new LinkedBlockingQueue<String>();
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        foundCount = 0;
        videoThread.start();
        musicThread.start();
        picThread.start();
        apkThread.start();
    }

    /**
     * Joining the old scan thread before clearing the queues and resetting stopped keeps the old
     * walk from adding paths to the new run. While it waits, the set flag also makes workers skip
     * anything still queued.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        CommonUtils.log("FileService onStart");
        if (scanThread != null && scanThread.isAlive()) {
            stopped = true;
            try {
                scanThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // With a null intent, the type flags and needPath from the previous start are kept.
        if (intent != null) {
            serviceType = intent.getIntExtra("SERVICE_TYPE", 0);
            needPath = intent.getBooleanExtra("NEED_PATH", false);
            setScanType(serviceType);
        }
        videoQueue.clear();
        musicQueue.clear();
        picQueue.clear();
        apkQueue.clear();
        stopped = false;
        scanThread = new ScanThread();
        scanThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Types 0 to 4 select all media, video only, music only, pictures only or APKs only; any other
     * value leaves the previous flags unchanged.
     */
    public void setScanType(int type) {
        switch (type) {
            case 0:
                scanVideo = true;
                scanMusic = true;
                scanPic = true;
                scanApk = true;
                break;
            case 1:
                scanVideo = true;
                scanMusic = false;
                scanPic = false;
                scanApk = false;
                break;
            case 2:
                scanVideo = false;
                scanMusic = true;
                scanPic = false;
                scanApk = false;
                break;
            case 3:
                scanVideo = false;
                scanMusic = false;
                scanPic = true;
                scanApk = false;
                break;
            case 4:
                scanVideo = false;
                scanMusic = false;
                scanPic = false;
                scanApk = true;
                break;
        }
    }

    /**
     * Recurses depth-first and checks the stopped flag before each entry, so an abort returns from
     * every level. A missing, empty or unreadable folder is skipped.
     */
    private void scanDirectory(String path) {
        File folder = new File(path);
        if (folder.exists()) {
            File[] contents = folder.listFiles();
            if (contents == null || contents.length == 0) {
                return;
            }
            for (File file : contents) {
                if (stopped) {
                    return;
                }
                if (file.isDirectory()) {
                    scanDirectory(file.getAbsolutePath());
                } else {
                    // The checks run in this order and stop at the first match, and each check
                    // enqueues or reports the path as a side effect. The && keeps disabled types
                    // from being checked at all, so a file is counted at most once.
                    if (scanApk && checkApkFile(file)) {
                        foundCount++;
                    } else if (scanVideo && checkVideoFile(file)) {
                        foundCount++;
                    } else if (scanMusic && checkMusicFile(file)) {
                        foundCount++;
                    } else if (scanPic && checkPicFile(file)) {
                        foundCount++;
                    }
                }
            }
        } else {
            return;
        }
    }


    /**
     * Runs on the video worker. The title defaults to the file name without its extension, for
     * example "/sdcard/DCIM/clip.mp4" gives "clip", and metadata can replace it.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1) private void parseVideoInfo(String Path) {
        if (stopped) {
            return;
        }
        int duration = 0;
        String filename = Path.substring(Path.lastIndexOf('/') + 1);
        String title = filename.substring(0, filename.lastIndexOf('.'));
        File f = new File(Path);
        long size = 0;
        long lastModified = 0;
        size = f.length();
        lastModified = f.lastModified();
        Bitmap thumb = null;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(Path);
            if (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) != null) {
                // Duration metadata is in milliseconds; if it is missing, duration stays 0 and the
                // video is later dropped.
                duration = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            }
            String tmp = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (tmp != null) {
                title = tmp;
            }
            // The first available frame is stretched to exactly 250 by 250 pixels, whatever the
            // source aspect ratio.
            thumb = mmr.getFrameAtTime();
            thumb = scaleBitmap(thumb,
                    (double) 250,
                    (double) 250);
        } catch (final IllegalArgumentException e) {
            Log.i("FileService", "getVideoInfo:"
                    + "IllegalArgumentException:" + e.toString());
        } catch (final RuntimeException e) {
            Log.i("FileService", "getVideoInfo:"
                    + "RuntimeException:" + e.toString());
        }  catch (final Exception e) {
            Log.i("FileService", "getVideoInfo:"
                    + "IOException:" + e.toString());
        } finally {
            // The retriever is released whether or not extraction succeeded.
            try {
                mmr.release();
                Log.i("FileService", "getVideoInfo:" + Path);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        // Only videos longer than ten seconds are reported; a 9500 ms clip, or one whose duration
        // could not be read, is dropped.
        if (duration > 10 * 1000) {
            callback.onVideoInfo(Path, title, size, duration, thumb);
        }
    }

    /**
     * Runs on the music worker. Every file is reported whatever its duration, because failed
     * lookups fall back to defaults.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1) private void parseMusicInfo(String musicPath) {
        if (stopped) {
            return;
        }
        int duration = 0;

        String filename = musicPath.substring(musicPath.lastIndexOf('/') + 1);
        String title = filename.substring(0, filename.lastIndexOf('.'));
        // This placeholder reaches the callback only if the retriever throws before the artist
        // lookup; otherwise it is overwritten by the metadata value.
        String artist = "未知";
        String durationStr = "0";

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(musicPath);
            String tmp = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (tmp != null) {
                title = tmp;
            }

            artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration tag passes null to parseInt, which throws NumberFormatException,
            // an IllegalArgumentException. The title and artist already read are kept, and
            // duration stays 0.
            duration = Integer.parseInt(durationStr); 
        } catch (final IllegalArgumentException e) {
                Log.i("FileService", "getMusicInfo:"
                        + "IllegalArgumentException:" + e.toString());
        } catch (final RuntimeException e) {
                Log.i("FileService", "getMusicInfo:"
                        + "RuntimeException:" + e.toString());
        } catch (final Exception e) {
            Log.i("FileService", "getMusicInfo:"
                    + "IOException:" + e.toString());
        } finally {
            try {
                mmr.release();
                Log.i("FileService", "getMusicInfo:" + musicPath);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        // The metadata lookup can leave the title null, so the file-name title is rebuilt.
        if (title == null) {
            title = filename.substring(0, filename.lastIndexOf('.'));
        }
        if (artist == null || artist.isEmpty()) {
            artist = "UNKNOWN";
        }
        if (isGarbled(artist)) {
            artist = "UNKNOWN";
        }
        if (isGarbled(title)) {
            title = "UNKNOWN";
        }
        callback.onMusicInfo(musicPath, title, artist, duration);
    }

    /**
     * Runs on the picture worker. A picture is reported only when a thumbnail could be decoded,
     * and any failure is swallowed so the worker keeps draining its queue.
     */
    private void parsePicInfo(String picPath) {
        if (stopped) {
            return;
        }
        try {
            Log.i("hahaha", "service1" + "--> getPicInfo() + path=" + picPath);
            Bitmap thumb = getThumbnail(picPath);
            long size = new File(picPath).length();
            if (thumb != null) {
                callback.onPicInfo(picPath, size, thumb);
            }
        } catch (Exception e) {
            
        }
    }

    /**
     * Decodes twice: first for the bounds only, then for the pixels with a sample size taken from
     * the longer side. A 1000x800 image gives 1000 / 125 = 8, a 300x200 image gives 2, and a
     * 120x2000 image stays at 1 because one side is under 125. The decoder may round the sample
     * size down to a power of two.
     */
    private Bitmap getThumbnail(String path) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            float w = opts.outWidth;
            float h = opts.outHeight;
            float f3 = Math.max(w, h) / 100f;
            if (w < 125 || h < 125) {
                opts.inSampleSize = 1;
            } else {
                float f2 = Math.max(w, h);
                // The cast applies to f2 before the division, so this is integer division.
                opts.inSampleSize = (int) f2 / 125;
            }
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap != null) {
                bitmap = toRoundedThumb(bitmap, 4);
            }
        } catch (Exception e) {
            Exception exception = e;
            Log.i("FileService", "getThumnail:" + "error:"
                    + exception.toString() + "  " + path);
            return null;
        }
        return bitmap;
    }

    /**
     * Returns null if rounding fails, which parsePicInfo treats as no thumbnail.
     */
    private Bitmap toRoundedThumb(Bitmap bitmap, int radius) {
        Bitmap result = null;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (w > h) {
                int i = (w - h) / 2;
            }
            if (w <= h) {
                int x = (h - w) / 2;
            }
            result = roundCorners(bitmap, radius);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Scales each axis on its own to reach the target size. A 1920x1080 frame gets factors of
     * about 0.13 and 0.23. The source is recycled only when createBitmap returned a different
     * bitmap, so a bitmap that is returned unchanged is not freed.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, double widthDouble,
                                      double heightDouble) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) widthDouble / (float) width,
                (float) heightDouble / (float) height);
        Bitmap newbitMap = Bitmap.createBitmap(bitmap, 0, 0, (int) width,
                (int) height, matrix, true);
        if (newbitMap != bitmap) {
            bitmap.recycle();
        }
        return newbitMap;
    }

    /**
     * Paints the source through a clamped BitmapShader into a rounded rectangle on a new ARGB_8888
     * bitmap of the same size, so the corners outside the radius stay transparent. The source is
     * recycled, and null is returned on failure.
     */
    private Bitmap roundCorners(Bitmap src, int radius) {
        Bitmap targetBitmap = null;
        try {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Shader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            targetBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(targetBitmap);
            RectF outerRect = new RectF(0f, 0f, src.getWidth() + 0,
                    src.getHeight() + 0);
            canvas.drawRoundRect(outerRect, radius, radius, paint);
            if (src != targetBitmap) {
                src.recycle();
            }
        } catch (Exception e) {
            targetBitmap = null;
        }
        return targetBitmap;
    }

    /**
     * Compares the text from the last dot onward, ignoring case, so "Movie.MP4" matches but
     * "movie.mp4.zip" does not. A name without a dot is rejected, which lets the title code in
     * parseVideoInfo rely on one being there.
     */
    private boolean checkVideoFile(File file) {
        try {
            String fileName = file.getName();
            int n = fileName.lastIndexOf('.');
            if (n != -1) {
                String ext = fileName.substring(n);
                for (String e : videoExtensions) {
                    if (ext.equalsIgnoreCase(e)) {
                        String path = file.getAbsolutePath();
                        if (needPath) {
                            callback.onVideoPath(path);
                        } else {
                            // put never blocks on an unbounded LinkedBlockingQueue; the path is
                            // handed to VideoWorker.
                            videoQueue.put(path);
                        }
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same extension matching as checkVideoFile, but against the music list, feeding MusicWorker
     * or onMusicPath.
     */
    private boolean checkMusicFile(File file) {
        try {
            String fileName = file.getName();
            int n = fileName.lastIndexOf('.');
            if (n != -1) {
                String ext = fileName.substring(n);
                for (String e : musicExtensions) {
                    if (ext.equalsIgnoreCase(e)) {
                        String path = file.getAbsolutePath();
                        if (needPath) {
                            callback.onMusicPath(path);
                        } else {
                            musicQueue.put(path);
                        }
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same extension matching, against the picture list, feeding PicWorker or onPicPath.
     */
    private boolean checkPicFile(File file) {
        try {
            String fileName = file.getName();
            int n = fileName.lastIndexOf('.');
            if (n != -1) {
                String ext = fileName.substring(n);
                for (String e : picExtensions) {
                    if (ext.equalsIgnoreCase(e)) {
                        String path = file.getAbsolutePath();
                        if (needPath) {
                            callback.onPicPath(path);
                        } else {
                            picQueue.put(path);
                        }
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks the last four characters instead of the last dot. The length must be above four, so a
     * file named only ".apk" is rejected while "a.apk" matches.
     */
    private boolean checkApkFile(File file) {
        try {
            String name = file.getName();
            int size = name.length();
            if (size > 4) {
                String temp = name.substring(size - 4);
                if (temp.equalsIgnoreCase(".apk")) {
                    String path = file.getAbsolutePath();
                    long size2 = new File(path).length();
                    if (needPath) {
                        callback.onApkPath(path);
                    } else {
                        apkQueue.put(path);
                    }
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * getPackageArchiveInfo parses an uninstalled archive. Pointing sourceDir and publicSourceDir
     * at the archive lets the package manager load the label and icon from its resources. Returns
     * null when the archive cannot be parsed.
     */
    public AppInfo getApkInfo(String absPath, Context context) {
        AppInfo appInfo = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(absPath,
                PackageManager.GET_ACTIVITIES);
        if (pkgInfo != null) {
            ApplicationInfo appInfo1 = pkgInfo.applicationInfo;
            appInfo1.sourceDir = absPath;
            appInfo1.publicSourceDir = absPath;
            String appName = pm.getApplicationLabel(appInfo1).toString();
            String packageName = appInfo1.packageName;
            String version = pkgInfo.versionName;
            Drawable icon = pm.getApplicationIcon(appInfo1);
            Log.i("FileService", String.format("PkgInfo: %s", String.format("PackageName:" + "%s, Vesion: %s, AppName: %s",
                            new Object[] { packageName, version, appName })));
            appInfo = new AppInfo(appName, packageName, absPath, version, icon);
        }
        return appInfo;
    }

    /**
     * Ends the walk at its next entry and makes the workers skip queued paths. ScanThread still
     * calls onScanFinished with the count found so far.
     */
    public static void stopScan() {
        stopped = true;
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Flags text with an HTML character reference or a question mark, for example "A?B", so
     * parseMusicInfo replaces it with "UNKNOWN".
     */
    private boolean isGarbled(String str) {
        return (str.contains("&#") || str.contains("?")) ? true : false;
    }

    /**
     * Runs one full walk from the external storage root and then reports whether anything matched.
     * An exception is logged and suppresses onScanFinished for that run.
     */
    class ScanThread extends Thread {
        @Override public void run() {
            try {
                scanDirectory(rootPath);
                if (foundCount > 0) {
                    callback.onScanFinished(true);
                } else {
                    callback.onScanFinished(false);
                }
                foundCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("FileService", "error occur");
            }
        }
    }

    /**
     * Blocks on take until a path arrives and loops until interrupted. Empty strings are ignored.
     */
    class VideoWorker extends Thread {
        @Override public void run() {
            try {
                while (true) {
                    String path = videoQueue.take();

                    if (!TextUtils.isEmpty(path)) {
                        // Paths containing either of these two folder fragments are consumed from
                        // the queue but never parsed or reported.
                        if (path.contains("tencent/MicroMsg/") || path.contains("tencent/MobileQQ/")) {
                            // videos stored under these app folders are skipped
                        } else {
                            parseVideoInfo(path);
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocks on its queue and hands each non-empty path to parseMusicInfo until interrupted.
     */
    class MusicWorker extends Thread {
        @Override public void run() {
            try {
                while (true) {
                    String path = musicQueue.take();
                    if (!TextUtils.isEmpty(path)) {
                        parseMusicInfo(path);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocks on its queue and hands each non-empty path to parsePicInfo until interrupted.
     */
    class PicWorker extends Thread {
        @Override public void run() {
            try {
                while (true) {
                    String path = picQueue.take();
                    if (!TextUtils.isEmpty(path)) {
                        parsePicInfo(path);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other workers, this one does not check stopped, so queued APKs are still parsed
     * and reported after an abort until onStart clears the queue.
     */
    class ApkWorker extends Thread {
        @Override public void run() {
            try {
                while (true) {
                    String path = apkQueue.take();
                    if (!TextUtils.isEmpty(path)) {
                        AppInfo info = getApkInfo(path, appContext);
                        if (info != null) {
                            // The size is read again from the file because AppInfo has no size
                            // field.
                            callback.onApkInfo(info.sourcePath, new File(path).length(), info.appLabel, info.versionName, info.icon, info.packageName);
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
