package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载服务 of TaskManager, in the process ":downloadservice": downloads the URL of each start
 * intent to its path over HTTP and reports to the intent's Messenger: started, each new percent,
 * completed, or failed (arg1 the HTTP status, or -1). The file is written beside its path and
 * moved there when complete, so a file at the path is always whole.
 */
public class DownloadService extends Service {
    static final String EXTRA_URL = "url";
    static final String EXTRA_PATH = "path";
    static final String EXTRA_REPORTS = "reports";
    static final int MSG_STARTED = 1;
    static final int MSG_PROGRESS = 2;
    static final int MSG_COMPLETED = 3;
    static final int MSG_FAILED = 4;

    private final OkHttpClient client = new OkHttpClient();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread("download") {
            @Override
            public void run() {
                download(intent.getStringExtra(EXTRA_URL), new File(intent.getStringExtra(EXTRA_PATH)),
                        (Messenger) intent.getParcelableExtra(EXTRA_REPORTS));
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    private void download(String url, File file, Messenger reports) {
        File part = new File(file.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                report(reports, MSG_FAILED, response.code());
                return;
            }
            report(reports, MSG_STARTED, 0);
            ResponseBody body = response.body();
            long total = body.contentLength();
            InputStream in = body.byteStream();
            try (OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int percent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && done * 100 / total > percent) {
                        percent = (int) (done * 100 / total);
                        report(reports, MSG_PROGRESS, percent);
                    }
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot move " + part + " to " + file);
            }
            report(reports, MSG_COMPLETED, 0);
        } catch (IOException e) {
            part.delete();
            report(reports, MSG_FAILED, -1);
        }
    }

    private static void report(Messenger reports, int what, int arg1) {
        try {
            reports.send(Message.obtain(null, what, arg1, 0));
        } catch (RemoteException e) {
            // the app's process has ended; nobody waits for the report
        }
    }
}
