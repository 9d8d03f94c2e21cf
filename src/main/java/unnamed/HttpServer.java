package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A small HTTP server: it reads each request's line and headers on a thread of its own, asks
 * serve() for the response and sends it, one request a connection.
 */
public abstract class HttpServer {
    private static final String TAG = "HttpServer";
    private final int port;
    private ServerSocket serverSocket;

    public HttpServer(int port) {
        this.port = port;
    }

    public abstract HttpResponse serve(HttpRequest httpRequest);

    /**
     * Throws when the port cannot be had.
     */
    public void start() throws IOException {
        serverSocket = new ServerSocket(port);
        startThread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        startThread(new Runnable() {
                            @Override
                            public void run() {
                                handle(socket);
                            }
                        });
                    } catch (IOException ex) {
                        Logger.i(TAG, "accept:" + ex.toString());
                    }
                }
            }
        });
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ex) {
            Logger.i(TAG, "stop:" + ex.toString());
        }
    }

    private static void startThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            String uri = requestLine[1];
            if (uri.indexOf('?') >= 0) {
                uri = uri.substring(0, uri.indexOf('?'));
            }
            Map<String, String> headers = new HashMap<String, String>();
            String line;
            while ((line = readLine(in)).length() > 0) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            serve(new HttpRequest(uri, headers, socket.getInetAddress().getHostAddress()))
                    .send(socket.getOutputStream());
        } catch (Exception ex) {
            Logger.i(TAG, "handle:" + ex.toString());
        } finally {
            try {
                socket.close();
            } catch (IOException ex) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            throw new IOException("connection closed");
        }
        return line.toString("UTF-8");
    }
}
