package unnamed;

import java.util.Map;

/**
 * A request that HttpServer read: its path, its headers under lowercase names, and the address it
 * came from.
 */
public class HttpRequest {
    private final String uri;
    private final Map<String, String> headers;
    private final String remoteIp;

    HttpRequest(String uri, Map<String, String> headers, String remoteIp) {
        this.uri = uri;
        this.headers = headers;
        this.remoteIp = remoteIp;
    }

    public String getUri() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getRemoteIp() {
        return remoteIp;
    }
}
