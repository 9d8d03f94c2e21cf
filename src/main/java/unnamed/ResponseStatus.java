package unnamed;

/**
 * HTTP status of a HttpResponse.
 */
public enum ResponseStatus {
    OK(200, "OK"),
    PARTIAL_CONTENT(206, "Partial Content");

    final int code;
    final String text;

    ResponseStatus(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
