package unnamed;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The link to the TV-side app: setServerUrl(ip) opens it (TvLink), getAppManager() sends the
 * requests, getDownloadManager() takes the link's Callbacks. getDownloadUrl hands the TV a URL to a
 * file on the phone's storage, served to the linked TV alone by a small HTTP server here.
 */
public class AppStore {
    private static final String TAG = "AppStore";
    private static AppStore instance;

    private final AppManager appManager = new AppManager();
    private Context context;
    private ServerSocket fileServer;

    public static synchronized AppStore getInstance() {
        if (instance == null) {
            instance = new AppStore();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public AppManager getAppManager() {
        return appManager;
    }

    public TvLink getDownloadManager() {
        return appManager.link;
    }

    public void setServerUrl(String ip) {
        appManager.link.connect(ip);
    }

    /**
     * The linked TV's address, "" without a link.
     */
    public String getAccount() {
        return appManager.link.isConnected() ? appManager.link.getIp() : "";
    }

    public boolean isLoggedIn() {
        return appManager.link.isConnected();
    }

    public String getDeviceIp() {
        return appManager.link.getIp();
    }

    public String getDeviceId() {
        return getAccount();
    }

    /**
     * path is relative to the phone's external storage; null when no server can be opened.
     */
    public synchronized String getDownloadUrl(String path) {
        int ip = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        String phoneIp = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        try {
            if (fileServer == null) {
                fileServer = new ServerSocket(0, 10, InetAddress.getByName(phoneIp));
                final ServerSocket server = fileServer;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serveFiles(server);
                    }
                }, TAG).start();
            }
        } catch (IOException e) {
            Logger.debug(TAG, "file server:" + e.toString());
            return null;
        }
        return "http://" + phoneIp + ":" + fileServer.getLocalPort() + "/" + Uri.encode(path, "/");
    }

    private void serveFiles(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                try {
                    if (socket.getInetAddress().getHostAddress().equals(appManager.link.getIp())) {
                        serveFile(socket);
                    }
                } finally {
                    socket.close();
                }
            } catch (IOException e) {
                Logger.debug(TAG, "file server:" + e.toString());
            }
        }
    }

    private void serveFile(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        String[] request = in.readLine().split(" ");
        String header;
        while ((header = in.readLine()) != null && header.length() > 0) {
        }
        File root = Environment.getExternalStorageDirectory().getCanonicalFile();
        File file = new File(root, Uri.decode(request[1].substring(1))).getCanonicalFile();
        OutputStream out = socket.getOutputStream();
        if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
            return;
        }
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/vnd.android.package-archive\r\nContent-Length: "
                + file.length() + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        InputStream data = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = data.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            data.close();
        }
        out.flush();
    }

    /**
     * Closes the link and the file server; the next getInstance() builds a new store, without the
     * listeners of this one.
     */
    public synchronized void release() {
        appManager.link.close();
        instance = null;
        if (fileServer != null) {
            try {
                fileServer.close();
            } catch (IOException e) {
            }
            fileServer = null;
        }
    }
}
