package standin.tv;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in TV: what the phone app talks to on the Wi-Fi, listening on 127.0.0.1 only.
 * It stands in for a TV and is no rebuild of one. Name, MAC, model data and the app list are seeded
 * from a data file (stubs/data/tv.json); every request is printed.
 * <ul>
 * <li>control port (9987): a connection that sends nothing is TVControler's presence probe; else one
 * tab-separated request line from the stand-in of libTVControler_jni (stubs/native), one answer line:
 * NAME, MAC, KEY n, SERVICE pkg class uuid, ACTIVITY pkg class uuid, INSTALL code size + APK bytes.</li>
 * <li>app link (9988): the TV-side app that AppStore talks to, one JSON object a line each way; the
 * answers carry the message kinds the phone reads (2 update done, 3 installed, 4 uninstalled,
 * 5 app list, 6 clean scan, 7 resource rate, 8 device info, 9 error: 1004 download failed).</li>
 * <li>casting: {@link TvScreen}, the projection protocol over UDP (20179, the first of the phone's
 * ten ports) and a UPnP AV renderer found through the SSDP port (1900); started by startCasting.</li>
 * </ul>
 * Installing fetches the APK over HTTP (loopback addresses only) and reads its package with aapt.
 * Start: {@code mvn -q test-compile exec:exec@tv}; tests create it in-process and call stop().
 */
public class StandInTv {
    public static final int CONTROL_PORT = 9987;
    public static final int APP_PORT = 9988;
    public static final int CAST_PORT = 20179;
    public static final int SSDP_PORT = 1900;
    /** TVControler.Command in ordinal order. */
    private static final String[] KEYS = {"LEFT", "RIGHT", "DOWN", "UP", "ENTER", "MENU", "VOLUME_DOWN",
            "VOLUME_UP", "BACK", "HOME", "POWER", "GETCODE"};

    private final JsonObject data;
    private final JsonArray apps;
    private final Set<String> running = new HashSet<>();
    private final File downloads;
    private final ServerSocket controlServer;
    private final ServerSocket appServer;
    private TvScreen screen;
    /** Every request received, in order, as printed. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Ports of 0 take free ones. */
    public StandInTv(File dataFile, int controlPort, int appPort) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        apps = data.getAsJsonArray("apps");
        downloads = Files.createTempDirectory("standin-tv").toFile();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        controlServer = new ServerSocket(controlPort, 50, loopback);
        appServer = new ServerSocket(appPort, 50, loopback);
        accept(controlServer, false);
        accept(appServer, true);
    }

    public int getControlPort() {
        return controlServer.getLocalPort();
    }

    public int getAppPort() {
        return appServer.getLocalPort();
    }

    /** Starts the casting side on these ports. */
    public void startCasting(int castPort, int ssdpPort) throws IOException {
        screen = new TvScreen(data.get("name").getAsString(), data.get("mac").getAsString(), castPort, ssdpPort, this::log);
    }

    public void stop() throws IOException {
        controlServer.close();
        appServer.close();
        if (screen != null) {
            screen.stop();
        }
    }

    private void accept(final ServerSocket server, final boolean appLink) {
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket socket = server.accept();
                    daemon(() -> {
                        try (Socket s = socket) {
                            if (appLink) {
                                serveApp(s);
                            } else {
                                serveControl(s);
                            }
                        } catch (IOException | RuntimeException e) {
                            System.out.println("TV: connection ended: " + e);
                        }
                    });
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    private void log(String request) {
        requests.add(request);
        System.out.println("TV <- " + request);
    }

    private void serveControl(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        String line = readLine(in);
        if (line == null) {
            log("presence probe from " + socket.getInetAddress().getHostAddress());
            return;
        }
        String[] f = line.split("\t", -1);
        String answer;
        switch (f[0]) {
            case "NAME":
                log("NAME");
                answer = data.get("name").getAsString();
                break;
            case "MAC":
                log("MAC");
                answer = data.get("mac").getAsString();
                break;
            case "KEY":
                answer = KEYS[Integer.parseInt(f[1])];
                log("KEY " + answer);
                break;
            case "SERVICE":
            case "ACTIVITY":
                log(f[0] + " " + f[1] + "/" + f[2]);
                answer = start(f[1], f[0].equals("ACTIVITY")) ? "0" : "1";
                break;
            case "INSTALL":
                log("INSTALL code=" + f[1] + " bytes=" + f[2]);
                byte[] apk = new byte[Integer.parseInt(f[2])];
                in.readFully(apk);
                File file = new File(downloads, UUID.randomUUID() + ".apk");
                Files.write(file.toPath(), apk);
                answer = install(file, null) != null ? "0" : "1";
                break;
            default:
                log(line);
                answer = "unknown request";
        }
        OutputStream out = socket.getOutputStream();
        out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** One line in UTF-8 from a byte stream that may go on with a payload; null at once at its end. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        return b == -1 && line.size() == 0 ? null : line.toString("UTF-8");
    }

    private void serveApp(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        final OutputStream out = socket.getOutputStream();
        log("app link opened from " + socket.getInetAddress().getHostAddress());
        String line;
        while ((line = in.readLine()) != null) {
            log("app link: " + line);
            final JsonObject request = JsonParser.parseString(line).getAsJsonObject();
            if (request.get("op").getAsString().equals("install")) {
                // a download takes its time: the link goes on meanwhile
                daemon(() -> send(out, installFromUrl(request)));
            } else {
                send(out, answer(request));
            }
        }
        log("app link closed");
    }

    private static void send(OutputStream out, JsonObject message) {
        if (message == null) {
            return;
        }
        synchronized (out) {
            try {
                out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                System.out.println("TV: link gone: " + e);
            }
        }
    }

    private synchronized JsonObject answer(JsonObject request) {
        String op = request.get("op").getAsString();
        JsonObject reply = new JsonObject();
        switch (op) {
            case "applist":
                reply.addProperty("kind", 5);
                reply.add("records", apps.deepCopy());
                return reply;
            case "clean":
                reply.addProperty("kind", 6);
                for (String size : new String[] {"memRubbishSize", "sysRubbishSize", "cacheRubbishSize"}) {
                    reply.add(size, data.get(size));
                }
                // APKs left behind by installs are the APK junk
                reply.addProperty("apkRubbishSize", downloadedBytes());
                return reply;
            case "deviceinfo":
                reply.addProperty("kind", 8);
                for (String key : new String[] {"name", "brand", "model", "resolution", "density", "totalStorage", "totalMemory"}) {
                    reply.add(key, data.get(key));
                }
                long used = downloadedBytes();
                for (JsonElement app : apps) {
                    used += app.getAsJsonObject().get("size").getAsLong();
                }
                reply.addProperty("availableStorage", data.get("totalStorage").getAsLong() - used);
                return reply;
            case "open":
                start(request.get("pkg").getAsString(), true);
                return null;
            case "uninstall":
                String pkg = request.get("pkg").getAsString();
                JsonObject app = find(pkg);
                if (app == null) {
                    return null;
                }
                apps.remove(app);
                running.remove(pkg);
                reply.addProperty("kind", 4);
                reply.addProperty("text", pkg);
                return reply;
            case "taskcount":
                // resource rate: the share of installed apps that are running
                reply.addProperty("kind", 7);
                reply.addProperty("content", String.valueOf(apps.size() == 0 ? 0 : 100 * running.size() / apps.size()));
                return reply;
            case "settings":
                System.out.println("TV: the settings screen is open");
                return null;
            default:
                return null;
        }
    }

    private synchronized JsonObject find(String pkg) {
        for (JsonElement app : apps) {
            if (app.getAsJsonObject().get("path").getAsString().equals(pkg)) {
                return app.getAsJsonObject();
            }
        }
        return null;
    }

    /** Starts an installed app's service or activity; false when the app is not installed. */
    private synchronized boolean start(String pkg, boolean activity) {
        if (find(pkg) == null) {
            return false;
        }
        if (activity) {
            running.add(pkg);
        }
        return true;
    }

    private long downloadedBytes() {
        long size = 0;
        File[] files = downloads.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            size += files[i].length();
        }
        return size;
    }

    private JsonObject installFromUrl(JsonObject request) {
        String url = request.get("url").getAsString();
        JsonObject reply = new JsonObject();
        File file = fetch(url);
        String pkg = file == null ? null : install(file, request.get("name").getAsString());
        if (pkg == null) {
            reply.addProperty("kind", 9);
            reply.addProperty("code", file == null ? 1004 : 1005);
            // the TV escapes the slashes of the failed URL
            reply.addProperty("message", url.replace("/", "%2F"));
        } else if (request.has("update") && request.get("update").getAsBoolean()) {
            reply.addProperty("kind", 2);
            reply.addProperty("url", pkg);
        } else {
            reply.addProperty("kind", 3);
            reply.addProperty("packageName", pkg);
        }
        return reply;
    }

    /** Downloads url into the TV's download folder; null when that fails. */
    private File fetch(String url) {
        try {
            URL u = new URL(url);
            if (!InetAddress.getByName(u.getHost()).isLoopbackAddress()) {
                System.out.println("TV: refused, not on this machine: " + url);
                return null;
            }
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() != 200) {
                System.out.println("TV: download " + url + " answered " + connection.getResponseCode());
                return null;
            }
            File file = new File(downloads, UUID.randomUUID() + ".apk");
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            System.out.println("TV: downloaded " + url + " (" + file.length() + " bytes)");
            return file;
        } catch (IOException e) {
            System.out.println("TV: download " + url + " failed: " + e);
            return null;
        }
    }

    /** Installs an APK under the package its manifest names (read with aapt); null if it is none. */
    private String install(File apk, String label) {
        String manifest;
        try {
            Process aapt = new ProcessBuilder("aapt", "dump", "xmltree", apk.getPath(), "AndroidManifest.xml")
                    .redirectErrorStream(true).start();
            manifest = new String(aapt.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            aapt.waitFor();
        } catch (IOException | InterruptedException e) {
            manifest = "";
        }
        Matcher pkg = Pattern.compile("A: package=\"([^\"]+)\"").matcher(manifest);
        if (!pkg.find()) {
            System.out.println("TV: not an APK: " + apk.getName());
            return null;
        }
        Matcher code = Pattern.compile("versionCode\\(0x[0-9a-f]+\\)=\\(type 0x10\\)0x([0-9a-f]+)").matcher(manifest);
        Matcher name = Pattern.compile("versionName\\(0x[0-9a-f]+\\)=\"([^\"]*)\"").matcher(manifest);
        JsonObject app = new JsonObject();
        app.addProperty("path", pkg.group(1));
        app.addProperty("name", label != null ? label : pkg.group(1));
        app.addProperty("owner", name.find() ? name.group(1) : "");
        app.addProperty("created", System.currentTimeMillis());
        app.addProperty("modified", System.currentTimeMillis());
        app.addProperty("type", code.find() ? Integer.parseInt(code.group(1), 16) : 0);
        app.addProperty("size", apk.length());
        synchronized (this) {
            JsonObject old = find(pkg.group(1));
            if (old != null) {
                app.add("created", old.get("created"));
                apps.remove(old);
            }
            apps.add(app);
        }
        System.out.println("TV: installed " + pkg.group(1));
        return pkg.group(1);
    }

    public static void main(String[] args) throws Exception {
        StandInTv tv = new StandInTv(new File(args.length > 0 ? args[0] : "stubs/data/tv.json"), CONTROL_PORT, APP_PORT);
        tv.startCasting(CAST_PORT, SSDP_PORT);
        System.out.println("Stand-in TV \"" + tv.data.get("name").getAsString() + "\" on 127.0.0.1: control port "
                + tv.getControlPort() + ", app link " + tv.getAppPort() + ", casting " + CAST_PORT + ", SSDP " + SSDP_PORT);
        Thread.currentThread().join();
    }
}
