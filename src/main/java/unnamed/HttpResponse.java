package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A response of HttpServer: status, MIME type, body stream and headers. A Content-Length header
 * added by the caller says how many bytes of the stream are sent; otherwise the given length does.
 */
public class HttpResponse {
    private final ResponseStatus status;
    private final String mimeType;
    private final InputStream data;
    private final long length;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    private HttpResponse(ResponseStatus status, String mimeType, InputStream data, long length) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
        this.length = length;
    }

    public static HttpResponse newHtmlResponse(String html) {
        byte[] bytes = html.getBytes(java.nio.charset.Charset.forName("UTF-8"));
        return new HttpResponse(ResponseStatus.OK, "text/html; charset=utf-8",
                new ByteArrayInputStream(bytes), bytes.length);
    }

    public static HttpResponse newStreamResponse(ResponseStatus status, String mimeType,
            InputStream data, long length) {
        return new HttpResponse(status, mimeType, data, length);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    void send(OutputStream out) throws IOException {
        long pending = length;
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status.code + " " + status.text + "\r\n");
        if (mimeType != null) {
            head.append("Content-Type: ").append(mimeType).append("\r\n");
        }
        head.append("Connection: close\r\n");
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey().equalsIgnoreCase("Content-Length")) {
                pending = Long.parseLong(header.getValue());
            } else {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
        }
        head.append("Content-Length: ").append(pending).append("\r\n\r\n");
        out.write(head.toString().getBytes("UTF-8"));
        byte[] buffer = new byte[16 * 1024];
        try {
            int n;
            while (pending > 0 && (n = data.read(buffer, 0, (int) Math.min(buffer.length, pending))) != -1) {
                out.write(buffer, 0, n);
                pending -= n;
            }
        } finally {
            data.close();
        }
        out.flush();
    }
}
