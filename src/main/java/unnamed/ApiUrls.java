package unnamed;

/**
 * The API server's address. The setting tvphone.api.url (a system property of the run) points it
 * at a server; without it, at the stand-in API server on this machine (stubs/server, port 18090).
 */
public class ApiUrls {
    public static final String BASE_URL = System.getProperty("tvphone.api.url", "http://127.0.0.1:18090/");
}
