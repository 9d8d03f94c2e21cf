package unnamed;

import android.util.Log;

/**
 * Writes log lines to android.util.Log. The methods that take a tag log under that tag; info and
 * debug log under the tag given to init, at the level set there, each followed by as many of the
 * calling methods as methodCount says.
 */
public class Logger {

    private static final Settings settings = new Settings();

    public static Settings init(String tag) {
        settings.tag = tag;
        return settings;
    }

    public static void info(Object message) {
        print(Log.INFO, String.valueOf(message));
    }

    public static void debug(String message) {
        print(Log.DEBUG, message);
    }

    private static void print(int priority, String message) {
        if (settings.logLevel == LogLevel.NONE) {
            return;
        }
        StringBuilder sb = new StringBuilder(message);
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // trace[0] is print and trace[1] info or debug, so the callers start at 2.
        for (int i = 2; i < trace.length && i < 2 + settings.methodCount; i++) {
            sb.append("\n    at ").append(trace[i]);
        }
        Log.println(priority, settings.tag, sb.toString());
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static class Settings {
        private String tag = "Logger";
        private LogLevel logLevel = LogLevel.FULL;
        private int methodCount;

        public Settings logLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Settings methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }
    }
}
