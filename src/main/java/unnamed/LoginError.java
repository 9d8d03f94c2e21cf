package unnamed;

/**
 * Error codes of a login that fails before the server answers.
 */
public class LoginError {
    public static final int NOT_INSTALLED = -1;
    public static final int VERSION_TOO_LOW = -2;
    public static final int USER_CANCELED = -3;
    public static final int AUTH_DENIED = -4;
    public static final int REQUEST_FAILED = -5;
    public static final int PARSE_ERROR = -6;
}
