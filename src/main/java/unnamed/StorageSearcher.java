package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Walks the phone's external storage on a thread of its own. Each file it takes is handed to the
 * handler as message 10001, its path under "file". Type 4 takes the APK files (FileService's
 * numbering), any other type every file.
 */
public class StorageSearcher {

    private static StorageSearcher instance;
    private volatile Thread searching;

    public static synchronized StorageSearcher getInstance() {
        if (instance == null) {
            instance = new StorageSearcher();
        }
        return instance;
    }

    /**
     * A search still running stops here. recursive goes down into the folders; notify hands each
     * file to the handler.
     */
    public synchronized void startSearch(Context context, int type, final boolean recursive, final Handler handler,
            final boolean notify) {
        final String suffix = type == 4 ? ".apk" : "";
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                search(Environment.getExternalStorageDirectory(), suffix, recursive, handler, notify);
            }
        }, "StorageSearcher");
        searching = thread;
        thread.start();
    }

    public void stopSearch() {
        searching = null;
    }

    private void search(File dir, String suffix, boolean recursive, Handler handler, boolean notify) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length && Thread.currentThread() == searching; i++) {
            if (files[i].isDirectory()) {
                if (recursive) {
                    search(files[i], suffix, true, handler, notify);
                }
            } else if (notify && files[i].getName().toLowerCase().endsWith(suffix)) {
                Message msg = handler.obtainMessage(10001);
                Bundle bundle = new Bundle();
                bundle.putString("file", files[i].getPath());
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    }
}
