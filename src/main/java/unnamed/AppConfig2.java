package unnamed;

import android.app.Application;

/**
 * The app's settings as the Application hands them over at start.
 */
public class AppConfig2 {
    private static Config config;

    public static void setConfig(Config config) {
        AppConfig2.config = config;
    }

    public static Config getConfig() {
        return config;
    }

    public interface Config {
        Application getApplication();

        boolean isDebug();

        String getAppName();
    }
}
