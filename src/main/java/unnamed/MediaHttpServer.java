/*
 * Runs a single process-wide HTTP server that hands local media files to one remote host. Callers
 * register files by key with saveMedia, or path lists with saveList and appendList, and get back
 * URLs aimed at this server. serve maps each request URI back to a file and streams it, using byte
 * ranges for types 0 and 1 and for MUSICS entries. clear stops the server and drops the singleton,
 * so the next getInstance starts a new one on a fresh port.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaHttpServer extends HttpServer implements MediaCache {

    private static final String TAG = MediaHttpServer.class.getSimpleName();
    /**
     * saveMedia and getPathByKey read this singleton's port, so they rely on getInstance having
     * succeeded.
     */
    private static MediaHttpServer instance = null;
    /**
     * Maps each key to its MediaEntry; the map is emptied whenever saveMedia sees a different ip.
     */
    private Map mediaMap = new HashMap();
    private MediaEntry currentEntry = null;
    /**
     * The only remote address serve answers. It stays null until a save call sets it, and until
     * then every request gets not-found.
     */
    private String host = null;
    private int port = 0;
    private String ip = null;
    /**
     * Holds paths picked by the number that follows MUSICS in a request name; picList does the
     * same for PICS.
     */
    private List musicList = new ArrayList();
    private List picList = new ArrayList();

    private MediaHttpServer(int port) {
        super(port);
    }

    public static MediaHttpServer getInstance() {
        if (instance == null) {
            int j = 0;
            do {
                try {
                    // Picks a port between 20178 and 21177 from the clock; milliseconds ending in
                    // 345 give 20523. A failed start waits 100 ms and tries a new value, up to 25
                    // times, then null is returned.
                    int i = (int) (System.currentTimeMillis() % 1000L) + 20178;
                    instance = new MediaHttpServer(i);
                    instance.start();
                    instance.port = i;
                    return instance;
                } catch (Exception _ex) {
                    instance = null;
                }
                try {
                    Thread.sleep(100L);
                } catch (Exception _ex) {
                }
                j++;
            } while (j < 25);
            return null;
        } else {
            return instance;
        }
    }

    @Override
    public HttpResponse serve(HttpRequest httpRequest) {
        String mediaName = null;
        try {
            // A null host fails this equals test, and a null remote IP throws into the catch, so
            // both cases end in not-found.
            if (!httpRequest.getRemoteIp().equals(host)) {
                return notFound(httpRequest.getUri());
            }
        } catch (Exception _ex) {
            return notFound(httpRequest.getUri());
        }
        HttpResponse httpResponse = null;

        if ("/".equals(httpRequest.getUri()))
            httpResponse = HttpResponse.newHtmlResponse(
                    "<!DOCTYPE html><html><body><video "
                            + ("width=" + quote(String.valueOf("1.mkv")) + " ")
                            + ("height=" + quote(String.valueOf("1.mkv")) + " ")
                            + "controls=\"controls\">"
                            + ("<source src=" + quote("1.mkv") + " ")
                            + ("type=" + quote("video/mp4") + ">")
                            + "Your browser doestn't support HTML5"
                            + "</video></body></html>\n"
            );
        else {
            if (httpRequest.getUri().contains("MUSICS")) {
                // getValue needs the name to start with MUSICS or PICS, so a URI that only
                // contains the word elsewhere resolves to null and ends in not-found. MUSICS files
                // are sent with ranges, PICS files whole.
                mediaName = getValue(httpRequest.getUri().substring(1));
                if (mediaName != null) {
                    File file = new File(mediaName);
                    if (file.exists())
                        return serveRange(httpRequest, file);
                }
            } else if (httpRequest.getUri().contains("PICS")) {
                mediaName = getValue(httpRequest.getUri().substring(1));
                if (mediaName != null) {
                    File file = new File(mediaName);
                    if (file.exists())
                        return serveFile(httpRequest, file);
                }
            } else {
                String s1 = httpRequest.getUri().substring(1);
                // Any other URI is a saveMedia key. An unknown key, a null name, or a file that
                // did not exist when the entry was made gives not-found.
                MediaEntry mediaEntry = (MediaEntry) mediaMap.get(s1);
                if (mediaEntry == null)
                    return notFound(httpRequest.getUri());
                mediaName = mediaEntry.name;
                if (mediaName == null)
                    return notFound(httpRequest.getUri());
                if (mediaEntry.file == null)
                    return notFound(httpRequest.getUri());

                Logger.i(TAG, httpRequest.getUri() + "   " + mediaName + " type:" + mediaEntry.type);

                // Types 0 and 1 go through serveRange; every other type is sent whole.
                if ((mediaEntry.type != 1) && (mediaEntry.type != 0))
                    return serveFile(httpRequest, mediaEntry.file);
                else
                    return serveRange(httpRequest, mediaEntry.file);
            }
        }
        if (httpResponse != null)
            return httpResponse;
        return notFound(httpRequest.getUri());
    }

    private static HttpResponse serveFile(HttpRequest httpRequest, File file) {
        HttpResponse httpResponse;

        try {
            InputStream inputStream = new FileInputStream(file);
            // Sends status OK with the full file length; a file that vanished since the existence
            // check gives not-found instead.
            httpResponse = HttpResponse.newStreamResponse(ResponseStatus.OK, extractMimeType(file.getAbsolutePath()), inputStream, file.length());
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            httpResponse = notFound(httpRequest.getUri());
        }

        return httpResponse;
    }

    private static String extractMimeType(String filepath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String s = "text/plain";
        if (filepath != null)
            try {
                mediaMetadataRetriever.setDataSource(filepath);
                // The retriever's value for key 12 replaces the text/plain default, even when that
                // value is null. text/plain survives only if setDataSource or extraction throws.
                String s1 = mediaMetadataRetriever.extractMetadata(12);
                s = s1;
                // The frame sizes are discarded. If these calls throw, s is already set, so the
                // return value does not change.
                mediaMetadataRetriever.getFrameAtTime().getWidth();
                mediaMetadataRetriever.getFrameAtTime().getHeight();
            } catch (IllegalArgumentException illegalArgumentException) {
            } catch (IllegalStateException illegalStateException) {
            } catch (RuntimeException e) {
            }
        return s;
    }

    private static HttpResponse serveRange(HttpRequest httpRequest, File file) {
        HttpResponse httpResponse = null;
        try {
            String filepath = extractMimeType(file.getAbsolutePath());
            Map map = httpRequest.getHeaders();
            String range = null;
            // Only a header key spelled exactly range is used, and the first match wins.
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Logger.e(TAG, key + ":" + map.get(key) + ", val:" + map.get(key));
                if ("range".equals(key)) {
                    range = (String) map.get(key);
                    break;
                }
            }
            // A request with no Range header still gets a 206 carrying the whole file. For 1000
            // bytes, Content-Range is bytes 0-999/1000 and Content-Length is 1000.
            if (range == null) {
                long l = file.length();
                httpResponse = HttpResponse.newStreamResponse(ResponseStatus.PARTIAL_CONTENT, filepath, new FileInputStream(file.getAbsoluteFile()), l);
                httpResponse.addHeader("Content-Range", "bytes 0-" + (l - 1L) + "/" + l);
                httpResponse.addHeader("Content-Length", String.valueOf(l));
                Logger.i("Content-Range", "start:0  end:" + l);
                Logger.i("Content-Length", "Content-Length:" + l);
                return httpResponse;
            }
            file = new File(file.getAbsolutePath());
            // substring(6) drops a six-character unit prefix such as bytes=. From here on, end
            // holds the first byte to send and length1 holds the last.
            String range1 = range.trim().substring(6);
            long length = file.length();
            long length1;
            long end;
            if (range1.startsWith("-")) {
                // Suffix form: bytes=-100 on a 1000-byte file gives end 900 and length1 999, which
                // is the last 100 bytes.
                length1 = length - 1L;
                end = length - Long.parseLong(range1.substring(1));
            } else {
                // On 1000 bytes, bytes=200- gives 200 to 999, and bytes=200-5000 is clamped to 999
                // below. Either way l3 is 1 + 999 - 200 = 800.
                String as[] = range1.split("-");
                end = Long.parseLong(as[0]);
                if (as.length > 1)
                    length1 = Long.parseLong(as[1]);
                else
                    length1 = length - 1L;
            }
            if (length1 > length - 1L)
                length1 = length - 1L;
            // A start past the last byte, such as bytes=1500- on 1000 bytes, gets not-found.
            // Malformed numbers throw into the catch with the same result.
            if (end <= length1) {
                long l3 = 1L + (length1 - end);
                FileInputStream fileInputStream = new FileInputStream(file);
                fileInputStream.skip(end);
                httpResponse = HttpResponse.newStreamResponse(ResponseStatus.PARTIAL_CONTENT, filepath, fileInputStream, l3);
                httpResponse.addHeader("Content-Range", "bytes " + end + "-" + length1 + "/" + length);
                httpResponse.addHeader("Content-Length", String.valueOf(l3));
                Logger.i("Content-Range", "start:" + end + "  end:" + length1);
                Logger.i("Content-Length", "Content-Length:" + l3);
                return httpResponse;
            } else {
                return notFound(httpRequest.getUri());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Logger.i(TAG, "responseMediaStream:error:" + exception.toString());
            HttpResponse httpResponse1 = notFound(httpRequest.getUri());
            return httpResponse1;
        }
    }

    private static HttpResponse notFound(String s) {
        String s1 = "Sorry, Can't Found " + s + " !";
        return HttpResponse.newHtmlResponse("<!DOCTYPE html><html><body>" + s1 + "</body></html>\n");
    }

    private static String quote(String inStr) {
        return "\"" + inStr + "\"";
    }

    @Override
    public final String saveMedia(String host, String ip, String key, String name, int type) {
        // A first call, or a call with a different ip (compared ignoring case), empties mediaMap,
        // so keys saved for the earlier address stop resolving.
        if (this.ip == null) {
            this.ip = ip;
            mediaMap.clear();
        } else {
            if (!this.ip.equalsIgnoreCase(ip)) {
                mediaMap.clear();
                this.ip = ip;
            }
        }
        this.host = host;

        // An existing key keeps its original entry and ignores the new name and type, but it still
        // becomes currentEntry.
        if (mediaMap.get(key) == null) {
            MediaEntry mediaEntry = new MediaEntry(name, type);
            mediaMap.put(key, mediaEntry);
            currentEntry = mediaEntry;
        } else {
            currentEntry = (MediaEntry) mediaMap.get(key);
        }

        return new String("http://" + ip + ":" + instance.port + "/" + key);
    }

    @Override
    public final String getCurrentPath() {
        return currentEntry != null ? currentEntry.name : null;
    }

    @Override
    public final void clear() {
        // Failures at each step are ignored. Nulling instance makes the next getInstance build and
        // start a new server.
        try {
            instance.stop();
        } catch (Exception ex) {
        }

        try {
            instance.mediaMap.clear();
            instance = null;
        } catch (Exception ex) {
        }
    }

    @Override
    public final String getPathByKey(String s) {
        return new String("http://" + s + ":" + instance.port + "/");
    }

    @Override
    public final void saveList(List list, String ip) {
        // Sets host and replaces musicList entirely; appendList does the same for picList rather
        // than adding to it.
        host = ip;
        musicList.clear();
        musicList.addAll(list);
    }

    @Override
    public final void appendList(List list, String ip) {
        host = ip;
        picList.clear();
        picList.addAll(list);
    }

    @Override
    public final String getValue(String s) {
        Logger.i(TAG, s);
        if (s.startsWith("MUSICS")) {
            // MUSICS3 yields musicList index 3 and PICS0 yields picList index 0. An index outside
            // the list gives null, and a non-numeric suffix throws NumberFormatException.
            int i = Integer.valueOf(s.substring(6));
            if (i >= 0 && i < musicList.size())
                return (String) musicList.get(i);
        }

        if (s.startsWith("PICS")) {
            int j = Integer.valueOf(s.substring(4));
            Logger.i(TAG, " " + j + "  " + picList.size());
            if (j >= 0 && j < picList.size())
                return (String) picList.get(j);
        }
        return null;
    }

    class MediaEntry {
        private String name;
        private int type;
        File file;

        public MediaEntry(String s, int i) {
            this.file = null;
            name = s;
            type = i;
            try {
                // Existence is checked only here. A file created later stays null in this entry,
                // and serve answers not-found for it.
                file = new File(s);
                if (!file.exists())
                    file = null;
            } catch (Exception _ex) {
                file = null;
            }
        }
    }
}
