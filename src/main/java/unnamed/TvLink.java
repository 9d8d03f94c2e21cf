package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The connection of the AppStore link: one TCP connection to the TV-side app at the TV's address,
 * one JSON object a line each way. Its state goes to the Callbacks, its lines to the AppManager.
 */
public class TvLink {
    private static final String TAG = "TvLink";
    static final int PORT = 9988;

    private final List<Callback> listeners = new CopyOnWriteArrayList<>();
    private final AppManager appManager;
    private Socket socket;
    private Writer writer;
    private String ip;

    TvLink(AppManager appManager) {
        this.appManager = appManager;
    }

    public void addDownloadListener(Callback listener) {
        listeners.add(listener);
    }

    synchronized String getIp() {
        return ip;
    }

    synchronized boolean isConnected() {
        return writer != null;
    }

    /**
     * Opens the link to the TV at ip on a thread of its own; the listeners hear onStart, or
     * onProgress(1) when the TV-side app does not answer, or onProgress(3) when it is open already.
     */
    synchronized void connect(final String ip) {
        if (writer != null && ip.equals(this.ip)) {
            for (Callback listener : listeners) {
                listener.onProgress(3);
            }
            return;
        }
        close();
        this.ip = ip;
        new Thread(new Runnable() {
            @Override
            public void run() {
                open(ip);
            }
        }, TAG).start();
    }

    private void open(String ip) {
        Socket s = new Socket();
        BufferedReader reader;
        try {
            s.connect(new InetSocketAddress(ip, PORT), 3000);
            reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            synchronized (this) {
                socket = s;
                writer = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
            }
        } catch (IOException e) {
            Logger.debug(TAG, "connect " + ip + ":" + e.toString());
            for (Callback listener : listeners) {
                listener.onProgress(1);
            }
            return;
        }
        for (Callback listener : listeners) {
            listener.onStart();
        }
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                appManager.receive(line);
            }
        } catch (IOException e) {
            Logger.debug(TAG, "read:" + e.toString());
        }
        boolean lost;
        synchronized (this) {
            // a link closed here, by close(), is no loss to report
            lost = socket == s;
            if (lost) {
                close();
            }
        }
        if (lost) {
            for (Callback listener : listeners) {
                listener.onComplete();
            }
        }
    }

    /**
     * Returns 0 when the line went out, -1 when no link is open.
     */
    synchronized int send(String line) {
        if (writer == null) {
            return -1;
        }
        try {
            writer.write(line + "\n");
            writer.flush();
            return 0;
        } catch (IOException e) {
            Logger.debug(TAG, "send:" + e.toString());
            return -1;
        }
    }

    synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
        socket = null;
        writer = null;
    }
}
