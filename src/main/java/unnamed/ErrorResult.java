package unnamed;

/**
 * Kind 9: a failed request; code 1004 is a failed download, message its URL with "/" as "%2F".
 */
public class ErrorResult extends BaseMessage {
    public int code;
    public String message;
}
