package unnamed;

/**
 * Kind 2: an app update finished; url holds the updated package name.
 */
public class UrlMessage extends BaseMessage {
    public String url;
}
