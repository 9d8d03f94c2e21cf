package standin.tv;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in TV's screen: what the phone casts to, on 127.0.0.1 only. It has no
 * decoder: it fetches the medium from the URL it is sent (addresses of this machine only) and
 * plays it by its own clock, one second for each 1000 bytes; a picture of a group shows for 5 seconds, a
 * single picture until the next command. One playback, reached two ways:
 * <ul>
 * <li>the projection protocol over UDP, on one of the phone's ten ports: "3888" is answered
 * "Version: 1.3"; frames ({@code %04d} command, {@code %02d} media type, {@code %04d} length,
 * JSON) 3001 play (types 0-6), 3002 pause, 3003 stop, 3004 seek, 3005/3006/3007 volume, 3010
 * resume, 3011 check, 3012-3016 taken and logged; reports go to where the last command came from:
 * 3021 progress every second, 3022 paused, 3023 stopped, 3024 ended, 3666 error; a picture group
 * (type 4) reports each picture loading (3025) and loaded (3026), 3027 paused and 3028 ended.</li>
 * <li>a UPnP AV MediaRenderer: a unicast SSDP M-SEARCH on the SSDP port is answered with the
 * address of its description (HTTP), and it takes the AVTransport and RenderingControl actions
 * as SOAP requests.</li>
 * </ul>
 */
public class TvScreen {
    private static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    private final String name;
    private final String udn;
    private final Consumer<String> log;
    private final DatagramSocket castSocket;
    private final DatagramSocket ssdpSocket;
    private final HttpServer renderer;

    // the playback: a list of media (several for picture and music groups), played one after another
    private final List<String> urls = new ArrayList<>();
    private int index;
    private String order;
    private int type;
    private String filePath = "";
    private String state = "NO_MEDIA_PRESENT";
    private long duration;
    private long position;
    private long playingSince;
    private int volume = 50;
    private SocketAddress phone;

    public TvScreen(String name, String mac, int castPort, int ssdpPort, Consumer<String> log) throws IOException {
        this.name = name;
        this.udn = "uuid:" + UUID.nameUUIDFromBytes(mac.getBytes(StandardCharsets.UTF_8));
        this.log = log;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        castSocket = new DatagramSocket(castPort, loopback);
        ssdpSocket = new DatagramSocket(ssdpPort, loopback);
        renderer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        renderer.createContext("/", this::serveRenderer);
        renderer.start();
        daemon(this::receiveCommands);
        daemon(this::answerSearches);
        daemon(this::runClock);
    }

    public void stop() {
        castSocket.close();
        ssdpSocket.close();
        renderer.stop(0);
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    // ---- the projection protocol ----

    private void receiveCommands() {
        byte[] buffer = new byte[10240];
        while (!castSocket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                castSocket.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
                if (text.equals("3888")) {
                    log.accept("cast: version probe");
                    send(packet.getSocketAddress(), "Version: 1.3");
                } else {
                    command(packet.getSocketAddress(), text);
                }
            } catch (IOException | RuntimeException e) {
                if (!castSocket.isClosed()) {
                    log.accept("cast: bad command: " + e);
                }
            }
        }
    }

    private synchronized void command(SocketAddress from, String frame) {
        int cmd = Integer.parseInt(frame.substring(0, 4));
        int frameType = Integer.parseInt(frame.substring(4, 6));
        int length = Integer.parseInt(frame.substring(6, 10));
        JsonObject data = JsonParser.parseString(frame.substring(10, 10 + length)).getAsJsonObject();
        log.accept("cast: " + cmd + " type " + frameType + " " + data);
        phone = from;
        switch (cmd) {
            case 3001:
                type = frameType;
                filePath = data.has("FILEPATH") && !data.get("FILEPATH").isJsonNull() ? data.get("FILEPATH").getAsString() : "";
                String url = data.get("URL").getAsString();
                long seekTo = data.get("SEEKTO").getAsLong();
                final List<String> media = new ArrayList<>();
                order = null;
                if (type == 4 || type == 5) {
                    // "<base>,N": the phone serves the group as <base>PICS0.. or <base>MUSICS0..
                    order = type == 4 ? "PICS" : "MUSICS";
                    String base = url.substring(0, url.lastIndexOf(','));
                    for (int i = 0; i < Integer.parseInt(url.substring(url.lastIndexOf(',') + 1)); i++) {
                        media.add(base + order + i);
                    }
                } else if (type == 6) {
                    media.add(JsonParser.parseString(url).getAsJsonObject().get("STORY_URL").getAsString());
                } else {
                    media.add(url);
                }
                state = "TRANSITIONING";
                daemon(() -> play(media, seekTo));
                break;
            case 3002:
                if (state.equals("PLAYING")) {
                    pause();
                    report(type == 4 ? 3027 : 3022);
                }
                break;
            case 3010:
                if (state.equals("PAUSED_PLAYBACK")) {
                    resume();
                }
                break;
            case 3003:
                halt();
                report(3023);
                break;
            case 3004:
                seek(data.get("SEEKTO").getAsLong());
                break;
            case 3005:
            case 3006:
                volume = Math.max(0, Math.min(100, volume + (cmd == 3005 ? 10 : -10)));
                break;
            case 3007:
                volume = 0;
                break;
            case 3011:
                if (state.equals("PLAYING")) {
                    report(3021);
                } else if (state.equals("PAUSED_PLAYBACK")) {
                    report(type == 4 ? 3027 : 3022);
                }
                break;
            default:
                break;
        }
    }

    /** Loads the media, then plays them from the position given. */
    private void play(List<String> media, long seekTo) {
        synchronized (this) {
            urls.clear();
            urls.addAll(media);
            index = 0;
        }
        if (load()) {
            synchronized (this) {
                position = Math.min(seekTo, duration);
                resume();
            }
        }
    }

    /** Fetches the medium at index; false, with a 3666 report, when it cannot be had. */
    private boolean load() {
        if (type == 4) {
            report(3025);
        }
        long length = fetch(urls.get(index), 0);
        synchronized (this) {
            if (length < 0) {
                state = "STOPPED";
                report(3666);
                return false;
            }
            duration = type == 4 ? 5000 : Math.max(1000, length);
            if (type == 4) {
                report(3026);
            }
            return true;
        }
    }

    private void report(int cmd) {
        if (phone == null) {
            return;
        }
        JsonObject data = new JsonObject();
        if (order != null) {
            data.addProperty("ORDER", order + index);
        } else {
            data.addProperty("FILEPATH", filePath);
        }
        if (cmd == 3021) {
            data.addProperty("TOTAL", duration);
            data.addProperty("CURRENT", position());
            data.addProperty("BUFFERED", duration);
        }
        String json = data.toString();
        send(phone, String.format("%04d%02d%04d%s", cmd, type, json.length(), json));
    }

    private void send(SocketAddress to, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        try {
            castSocket.send(new DatagramPacket(bytes, bytes.length, to));
        } catch (IOException e) {
            log.accept("cast: cannot answer " + to + ": " + e);
        }
    }

    // ---- the playback clock ----

    private void runClock() {
        while (!castSocket.isClosed()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                if (!state.equals("PLAYING") || type == 2) {
                    continue;
                }
                if (position() < duration) {
                    report(3021);
                } else if (index + 1 < urls.size()) {
                    index++;
                    if (load()) {
                        position = 0;
                        playingSince = System.currentTimeMillis();
                    }
                } else {
                    position = duration;
                    state = "STOPPED";
                    log.accept("cast: ended");
                    report(type == 4 ? 3028 : 3024);
                }
            }
        }
    }

    private long position() {
        long now = state.equals("PLAYING") ? position + System.currentTimeMillis() - playingSince : position;
        return Math.min(now, duration);
    }

    private void pause() {
        position = position();
        state = "PAUSED_PLAYBACK";
    }

    private void resume() {
        playingSince = System.currentTimeMillis();
        state = "PLAYING";
    }

    private void halt() {
        position = 0;
        state = urls.isEmpty() ? "NO_MEDIA_PRESENT" : "STOPPED";
    }

    /** A seek fetches the medium again from the byte the new position falls on. */
    private void seek(long to) {
        if (urls.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(to, duration));
        playingSince = System.currentTimeMillis();
        if (fetch(urls.get(index), position) < 0) {
            state = "STOPPED";
            report(3666);
        }
    }

    /**
     * Reads the medium at url from byte offset on; its length in bytes, or -1 when it cannot be had.
     * A range request must be answered 206.
     */
    private long fetch(String url, long offset) {
        try {
            URL u = new URL(url);
            if (!InetAddress.getByName(u.getHost()).isLoopbackAddress()) {
                log.accept("cast: refused, not on this machine: " + url);
                return -1;
            }
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code != 200 && code != 206 || offset > 0 && code != 206) {
                log.accept("cast: " + url + " answered " + code);
                return -1;
            }
            long length = 0;
            byte[] buffer = new byte[16384];
            try (InputStream in = connection.getInputStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    length += n;
                }
            }
            log.accept("cast: fetched " + url + (offset > 0 ? " from byte " + offset : "") + " (" + length + " bytes)");
            return offset + length;
        } catch (IOException | RuntimeException e) {
            log.accept("cast: fetching " + url + " failed: " + e);
            return -1;
        }
    }

    // ---- the UPnP renderer ----

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdpSocket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdpSocket.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                Matcher st = Pattern.compile("(?im)^ST:\\s*(\\S+)").matcher(request);
                if (!request.startsWith("M-SEARCH") || !request.contains("ssdp:discover") || !st.find()) {
                    continue;
                }
                String target = st.group(1);
                if (!target.equals("ssdp:all") && !target.equals("upnp:rootdevice") && !target.equals(DEVICE_TYPE)
                        && !target.equals(AV_TRANSPORT) && !target.equals(RENDERING_CONTROL)) {
                    continue;
                }
                log.accept("dlna: search for " + target);
                String type = target.equals("ssdp:all") ? DEVICE_TYPE : target;
                String answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://127.0.0.1:"
                        + renderer.getAddress().getPort() + "/description.xml\r\nST: " + type + "\r\nUSN: " + udn + "::"
                        + type + "\r\n\r\n";
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                ssdpSocket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serveRenderer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String body;
        if (path.equals("/description.xml")) {
            body = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major>"
                    + "<minor>0</minor></specVersion><device><deviceType>" + DEVICE_TYPE + "</deviceType><friendlyName>"
                    + escape(name) + "</friendlyName><UDN>" + udn + "</UDN><serviceList>"
                    + service(AV_TRANSPORT, "AVTransport") + service(RENDERING_CONTROL, "RenderingControl")
                    + "</serviceList></device></root>";
        } else {
            String soapAction = exchange.getRequestHeaders().getFirst("SOAPACTION");
            String action = soapAction == null ? "" : soapAction.replace("\"", "").replaceAll(".*#", "");
            String serviceType = path.startsWith("/AVTransport") ? AV_TRANSPORT : RENDERING_CONTROL;
            Map<String, String> in = new LinkedHashMap<>();
            Matcher argument = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            while (argument.find()) {
                in.put(argument.group(1), unescape(argument.group(2)));
            }
            log.accept("dlna: " + action + " " + in);
            Map<String, String> out = new LinkedHashMap<>();
            String error = action(action, in, out);
            if (error == null) {
                StringBuilder outs = new StringBuilder();
                for (Map.Entry<String, String> o : out.entrySet()) {
                    outs.append('<').append(o.getKey()).append('>').append(escape(o.getValue())).append("</").append(o.getKey()).append('>');
                }
                body = envelope("<u:" + action + "Response xmlns:u=\"" + serviceType + "\">" + outs + "</u:" + action + "Response>");
            } else {
                code = 500;
                body = envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                        + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + error.substring(0, 3)
                        + "</errorCode><errorDescription>" + escape(error.substring(4))
                        + "</errorDescription></UPnPError></detail></s:Fault>");
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Performs one action on the playback; null, or "code description" when refused. */
    private String action(String action, Map<String, String> in, Map<String, String> out) {
        switch (action) {
            case "SetAVTransportURI":
                String uri = in.getOrDefault("CurrentURI", "");
                long length = fetch(uri, 0);
                if (length < 0) {
                    return "716 Resource not found";
                }
                synchronized (this) {
                    phone = null;
                    order = null;
                    type = 0;
                    urls.clear();
                    urls.add(uri);
                    index = 0;
                    duration = Math.max(1000, length);
                    position = 0;
                    state = "STOPPED";
                }
                return null;
            case "GetMediaInfo":
                synchronized (this) {
                    out.put("NrTracks", urls.isEmpty() ? "0" : "1");
                    out.put("MediaDuration", time(duration));
                    out.put("CurrentURI", urls.isEmpty() ? "" : urls.get(index));
                }
                return null;
            case "GetPositionInfo":
                synchronized (this) {
                    out.put("Track", urls.isEmpty() ? "0" : "1");
                    out.put("TrackDuration", time(duration));
                    out.put("TrackURI", urls.isEmpty() ? "" : urls.get(index));
                    out.put("RelTime", time(position()));
                    out.put("AbsTime", time(position()));
                }
                return null;
            case "GetTransportInfo":
                synchronized (this) {
                    out.put("CurrentTransportState", state);
                    out.put("CurrentTransportStatus", "OK");
                    out.put("CurrentSpeed", "1");
                }
                return null;
            case "GetVolume":
                out.put("CurrentVolume", String.valueOf(volume));
                return null;
            case "SetVolume":
                volume = Integer.parseInt(in.get("DesiredVolume"));
                return null;
            default:
                break;
        }
        synchronized (this) {
            if (urls.isEmpty()) {
                return "701 Transition not available";
            }
            switch (action) {
                case "Play":
                    if (!state.equals("PLAYING")) {
                        resume();
                    }
                    return null;
                case "Pause":
                    pause();
                    return null;
                case "Stop":
                    halt();
                    return null;
                case "Seek":
                    seek(millis(in.get("Target")));
                    return null;
                default:
                    return "401 Invalid Action";
            }
        }
    }

    private static String service(String type, String id) {
        return "<service><serviceType>" + type + "</serviceType><serviceId>urn:upnp-org:serviceId:" + id
                + "</serviceId><controlURL>/" + id + "/control</controlURL></service>";
    }

    private static String envelope(String content) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + content + "</s:Body></s:Envelope>";
    }

    private static String time(long millis) {
        long seconds = millis / 1000;
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static long millis(String time) {
        String[] parts = time.split(":");
        return (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2])) * 1000;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
