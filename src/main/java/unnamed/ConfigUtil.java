package unnamed;

/**
 * Feature switch read by the local APK list; off unless a build turns it on.
 */
public class ConfigUtil {

    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
