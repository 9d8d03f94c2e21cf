package standin.tls;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the HTTPS image hosts that the code names (raw.githubusercontent.com,
 * timgsa.baidu.com), which can't be reached from here. An HTTPS proxy on 127.0.0.1: it answers
 * CONNECT, ends TLS with the stand-in certificate for those names (stubs/data/standin-tls.p12,
 * password "standin") and passes the plain HTTP on to the stand-in API server, which serves the
 * path from stubs/data/static. The run points the code at it with -Dhttps.proxyHost=127.0.0.1
 * -Dhttps.proxyPort=PORT and trusts the certificate with -Djavax.net.ssl.trustStore=that file.
 * Start: mvn -q test-compile exec:exec@tls  (port 18091 to the API stand-in on 18090)
 */
public class TlsProxy {
    public static final int DEFAULT_PORT = 18091;
    public static final String PASSWORD = "standin";

    private final SSLContext context;
    private final int target;
    private ServerSocket server;

    public TlsProxy(File keyStore, int target) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD.toCharArray());
        context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        this.target = target;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("tls.port", String.valueOf(DEFAULT_PORT)));
        int target = Integer.parseInt(System.getProperty("api.port", "18090"));
        TlsProxy proxy = new TlsProxy(new File(args.length > 0 ? args[0] : "stubs/data/standin-tls.p12"), target);
        System.out.println("HTTPS stand-in on 127.0.0.1:" + proxy.start(port) + " to 127.0.0.1:" + target);
        // its threads are daemons, so the program stays until it is stopped
        Thread.currentThread().join();
    }

    /** Starts on the given port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket client = server.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                tunnel(client);
                            }
                        }).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void tunnel(Socket client) {
        try (Socket raw = client) {
            String request = readHead(raw.getInputStream());
            if (!request.startsWith("CONNECT ")) {
                raw.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            System.out.println("HTTPS stand-in: " + request.substring(0, request.indexOf('\r')));
            raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(raw, null, raw.getPort(), false);
            tls.setUseClientMode(false);
            try (Socket plain = new Socket(InetAddress.getByName("127.0.0.1"), target)) {
                pipe(plain.getInputStream(), tls.getOutputStream());
                copy(tls.getInputStream(), plain.getOutputStream());
            }
        } catch (IOException e) {
            System.out.println("HTTPS stand-in: " + e);
        }
    }

    /** The request line and headers, up to the empty line. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            head.append((char) c);
            if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) break;
        }
        return head.toString();
    }

    private static void pipe(final InputStream in, final OutputStream out) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(in, out);
                } catch (IOException ignored) {
                    // the other side closed the tunnel
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            out.flush();
        }
    }
}
