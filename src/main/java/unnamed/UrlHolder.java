/*
 * Wraps one URL string in a public field that callers can read directly or through getUrl.
 */
package unnamed;

public class UrlHolder {
    public String url;
    public UrlHolder(String url){
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
