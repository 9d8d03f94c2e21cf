package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * What the app hands in at its start for the code that has no context of its own: the
 * application, the debug flag, the log tag and the database name.
 */
public class AppHolder {
    public static Context context;
    public static Context appContext;
    public static String logTag;
    private static Config config;

    public interface Config {
        Application getApplication();

        /**
         * Read on every isDebug call, so a flag set later in the start counts.
         */
        boolean isDebug();

        String getAppName();
    }

    public static void setConfig(Config config) {
        AppHolder.config = config;
        context = config.getApplication();
        appContext = context;
        logTag = config.getAppName();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return config != null && config.isDebug();
    }

    public static String getDbName() {
        return "tvphone.db";
    }
}
