/*
 * Thin wrapper over Logger in which every method does nothing unless AppHolder.isDebug() is true.
 * The static block configures Logger once when the class loads, so calling the empty init() early
 * makes that setup run before the first log. printLog also appends timestamped lines to a file
 * named after AppHolder.logTag in the app's files directory.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
    static {
        // Configured only when isDebug() is true; otherwise the logger is never initialised, and
        // each method below returns early as well.
        if (AppHolder.isDebug())
            Logger.init(AppHolder.logTag)
                    .logLevel(LogLevel.FULL).methodCount(3);// 选择log输出等级
    }

    public static void logInfo(String message) {
        if (AppHolder.isDebug())
            Logger.info((Object) message);
    }

    public static void logDebug(String message) {
        if (AppHolder.isDebug())
            Logger.debug(message);
    }

    /**
     * Loading the class runs the logger setup above.
     */
    public static void init() {
    }

    public static void infoWithTag(String tag, String message) {
        if (AppHolder.isDebug())
            Logger.i(tag, message);
    }

    public static void debugWithTag(String tag, String message) {
        if (AppHolder.isDebug())
            Logger.debug(tag, message);
    }

    public static void logJson(Object object) {
        // Serialises the object with a fresh default Gson on each call.
        if (AppHolder.isDebug())
            Logger.info(new Gson().toJson(object));
    }

    /**
     * Appends the message, after the time, to the log file in the app's files folder.
     */
    public static void printLog(String message) {
        if (!AppHolder.isDebug())
            return;
        File file = new File(AppHolder.getContext().getFilesDir(), AppHolder.logTag + ".log");
        // A fixed US locale keeps the digits ASCII whatever the device language is.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try {
            // true opens the file in append mode, so each call adds one line and earlier lines are
            // kept.
            FileWriter writer = new FileWriter(file, true);
            writer.write(time + " " + message + "\n");
            writer.close();
        } catch (IOException e) {
            Logger.error(AppHolder.logTag, "printLog: " + e);
        }
    }
}
