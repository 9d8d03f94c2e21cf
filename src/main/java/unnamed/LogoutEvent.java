package unnamed;

/**
 * Bus event posted after the account data is cleared.
 */
public class LogoutEvent {
}
