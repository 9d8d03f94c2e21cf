/*
 * Checked exception carrying a public code and message that ApiSubscriber.onError passes on
 * unchanged.
 */
package unnamed;

public class ApiException extends Exception {
    public int code;
    public String message;
}
