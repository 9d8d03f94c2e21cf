package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own API server (the host behind ApiUrls.BASE_URL), which can't be had.
 * Listens on 127.0.0.1 only. It answers the POST endpoints under srv/tvmgrph/v1/ that AppApi
 * names, in the shapes the response classes parse ({"status":200,"response":{...}}), from the
 * data files in stubs/data, and serves stubs/data/static as plain files by path (the code's own
 * hosts reach it as an HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
 * "${base}" in a data file stands for this server's own URL.
 * Start: mvn -q test-compile exec:exec@api  (port 18090, or -Dapi.port=N)
 */
public class ApiServer implements HttpHandler {
    public static final int DEFAULT_PORT = 18090;
    private static final String API = "/srv/tvmgrph/v1/";

    private final File dataDir;
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<JsonObject>());
    private HttpServer server;
    private String base;

    public ApiServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("api.port", String.valueOf(DEFAULT_PORT)));
        ApiServer server = new ApiServer(new File(args.length > 0 ? args[0] : "stubs/data"));
        server.start(port);
        System.out.println("API stand-in on " + server.getBaseUrl());
    }

    /** Starts on the given port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return base;
    }

    /** The TV reports (ci) received so far, each the request's "request" object. */
    public List<JsonObject> getReports() {
        return reports;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith(API)) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                // RequestBodyConverter sends the JSON URL-encoded
                if (!body.startsWith("{")) body = URLDecoder.decode(body, "UTF-8");
                JsonObject request = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("request");
                reply(exchange, answer(path.substring(API.length()), request));
            } else if (path.equals("/banner/api/5item.json")) {
                reply(exchange, answer("appbanner", null));
            } else {
                sendFile(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String endpoint, JsonObject request) throws IOException {
        JsonObject reply = new JsonObject();
        JsonObject response = new JsonObject();
        int status = 200;
        switch (endpoint) {
            case "appstore/upgrade":
                response.add("appstore", wrap("as_applist",
                        upgrades(request.getAsJsonObject("appstore").getAsJsonArray("as_applist"))));
                break;
            case "appstore/hotlist":
                response.add("appstore", wrap("as_hotlist",
                        page(read("apps"), request.getAsJsonObject("appstore").getAsJsonObject("as_hotlist"), "as_start", "as_num")));
                break;
            case "appbanner":
                response.add("appbanner", wrap("ab_appbanner_list", withApps(read("appbanners"), "ab_appInfo")));
                break;
            case "gamebanner":
                response.add("gamebanner", wrap("gb_gamebanner_list", withApps(read("gamebanners"), "gb_appinfo")));
                break;
            case "videosuggest":
                JsonObject videos = new JsonObject();
                videos.add("vs_banner_list", withApps(read("videobanners"), "vs_appinfo"));
                videos.add("vs_suggest_list", read("videosuggest"));
                response.add("videosuggest", videos);
                break;
            case "svideo/lls":
                response.add("sv_list", page(read("clips"), request, "sv_start", "sv_num"));
                break;
            case "baudio/yw/saudiolist":
                response.add("ba_audio_list", page(read("books"), request, "ba_start", "ba_num"));
                break;
            case "baudio/yw/audioinfo":
                response.add("ba_audio_list", bookDetails(request.getAsJsonArray("ba_audio_list")));
                break;
            case "baudio/yw/chapterlist":
                response.add("ba_chapter_list", page(chapters(request.get("ba_adid").getAsString()), request, "ba_start", "ba_num"));
                break;
            case "login/wx":
                // the sign-in service is not rebuilt: any non-empty code signs in one account of its own
                JsonElement code = request.getAsJsonObject("login").getAsJsonObject("l_wx").get("l_wx_code");
                if (code == null || code.getAsString().isEmpty()) {
                    status = 401;
                    break;
                }
                JsonObject user = new JsonObject();
                user.addProperty("l_wx_openid", "openid-" + code.getAsString());
                user.addProperty("l_wx_nickname", "user-" + code.getAsString());
                user.addProperty("l_wx_headimgurl", base + "img/avatar.png");
                JsonObject login = new JsonObject();
                login.add("l_wx", user);
                response.add("login", login);
                break;
            case "ci":
                reports.add(request);
                System.out.println("ci report: " + request);
                break;
            default:
                return null;
        }
        reply.addProperty("status", status);
        if (status == 200) reply.add("response", response);
        return reply;
    }

    /** The catalogue apps that have a newer version code than the one sent for their package. */
    private JsonArray upgrades(JsonArray installed) throws IOException {
        JsonArray result = new JsonArray();
        JsonArray apps = read("apps");
        for (JsonElement sent : installed) {
            String pkg = sent.getAsJsonObject().get("as_pname").getAsString();
            int vcode = sent.getAsJsonObject().get("as_vcode").getAsInt();
            JsonObject app = app(apps, pkg);
            if (app != null && app.get("as_vcode").getAsInt() > vcode) result.add(app);
        }
        return result;
    }

    /** Replaces each item's package name under key with that app's catalogue entry. */
    private JsonArray withApps(JsonArray items, String key) throws IOException {
        JsonArray apps = read("apps");
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            if (object.has(key)) object.add(key, app(apps, object.get(key).getAsString()));
        }
        return items;
    }

    private static JsonObject app(JsonArray apps, String pkg) {
        for (JsonElement app : apps) {
            if (app.getAsJsonObject().get("as_pname").getAsString().equals(pkg)) return app.getAsJsonObject();
        }
        return null;
    }

    private JsonArray bookDetails(JsonArray ids) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement id : ids) {
            String adId = id.getAsJsonObject().get("ba_adid").getAsString();
            for (JsonElement book : read("books")) {
                if (book.getAsJsonObject().get("ba_adid").getAsString().equals(adId)) {
                    book.getAsJsonObject().addProperty("ba_audio_num", chapters(adId).size());
                    result.add(book);
                }
            }
        }
        return result;
    }

    private JsonArray chapters(String adId) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement chapter : read("chapters")) {
            if (chapter.getAsJsonObject().get("ba_adid").getAsString().equals(adId)) result.add(chapter);
        }
        return result;
    }

    /** The items from the request's start on, at most its count of them. */
    private static JsonArray page(JsonArray items, JsonObject request, String startKey, String countKey) {
        int start = request.get(startKey).getAsInt();
        int end = Math.min(items.size(), start + request.get(countKey).getAsInt());
        JsonArray result = new JsonArray();
        for (int i = Math.max(start, 0); i < end; i++) result.add(items.get(i));
        return result;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private JsonArray read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name + ".json").toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("${base}", base)).getAsJsonArray();
    }

    private void reply(HttpExchange exchange, JsonObject reply) throws IOException {
        if (reply == null) send(exchange, 404, "text/plain", new byte[0]);
        else send(exchange, 200, "application/json; charset=UTF-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, String path) throws IOException {
        File root = new File(dataDir, "static").getCanonicalFile();
        File file = new File(root, path).getCanonicalFile();
        if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = Files.probeContentType(file.toPath());
        type = type != null ? type : "application/octet-stream";
        byte[] body = Files.readAllBytes(file.toPath());
        // a Range request (bytes=FROM- or bytes=FROM-TO) gets 206 and the asked bytes
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher bytes = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range != null ? range : "");
        if (bytes.matches()) {
            long from = Long.parseLong(bytes.group(1));
            long to = bytes.group(2).isEmpty() ? body.length - 1 : Math.min(Long.parseLong(bytes.group(2)), body.length - 1);
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            send(exchange, 206, type, Arrays.copyOfRange(body, (int) from, (int) to + 1));
            return;
        }
        send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        if (!head) out.write(body);
        out.close();
    }
}
