package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Requests to the TV-side app over the AppStore link, and its messages by kind to the
 * MessageHandlers. Each request returns 0 when it went out, -1 without a link. The names are the
 * callers': refreshAppList asks for the clean scan, pauseAll for the device info, getTaskCount for
 * the resource rate, queryApp opens an app, cancelAllTasks opens the TV's settings.
 */
public class AppManager {
    private static final Class[] KINDS = {BaseMessage.class, BaseMessage.class, UrlMessage.class,
            AppInstallMessage.class, TextMessage.class, RecordList.class, CleanInfo.class, ContentMessage.class,
            DeviceInfo.class, ErrorResult.class};

    private final List<MessageHandler> handlers = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    final TvLink link = new TvLink(this);

    public void addTaskListener(MessageHandler handler) {
        handlers.add(handler);
    }

    public int requestAppList() {
        return send("applist", null, null);
    }

    public int refreshAppList() {
        return send("clean", null, null);
    }

    public int pauseAll() {
        return send("deviceinfo", null, null);
    }

    public int queryApp(String packageName) {
        return send("open", "pkg", packageName);
    }

    public int deleteApp(String packageName) {
        return send("uninstall", "pkg", packageName);
    }

    public int getTaskCount() {
        return send("taskcount", null, null);
    }

    public int cancelAllTasks() {
        return send("settings", null, null);
    }

    public int downloadApp(String url, String name) {
        return install(url, name, false);
    }

    public int downloadFromUrl(String url, String name) {
        return install(url, name, false);
    }

    /**
     * An update: the TV answers kind 2 instead of 3.
     */
    public int installFromFile(String url, String name) {
        return install(url, name, true);
    }

    private int install(String url, String name, boolean update) {
        JsonObject request = request("install");
        request.addProperty("url", url);
        request.addProperty("name", name);
        request.addProperty("update", update);
        return link.send(request.toString());
    }

    private int send(String op, String key, String value) {
        JsonObject request = request(op);
        if (key != null) {
            request.addProperty(key, value);
        }
        return link.send(request.toString());
    }

    private static JsonObject request(String op) {
        JsonObject request = new JsonObject();
        request.addProperty("op", op);
        return request;
    }

    void receive(String line) {
        int kind = gson.fromJson(line, BaseMessage.class).kind;
        BaseMessage message = (BaseMessage) gson.fromJson(line, kind >= 0 && kind < KINDS.length ? KINDS[kind] : BaseMessage.class);
        for (MessageHandler handler : handlers) {
            handler.handle(message);
        }
    }
}
