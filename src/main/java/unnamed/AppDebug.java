package unnamed;

/**
 * Debug switch of the app's own diagnostics; TvPhoneApp turns it on for the test channel.
 */
public class AppDebug {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        AppDebug.enabled = enabled;
    }
}
