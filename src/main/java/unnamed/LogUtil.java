package unnamed;

public class LogUtil {
    static {
        // Runs once, on first use of the class. Non-debug builds skip logger setup and every log
        // call.
        if (AppHolder.isDebug())
            AppLogger.init(AppHolder.logTag)
                    .logLevel(LogLevel.FULL).methodCount(3);// 选择log输出等级
    }

    public static void logInfo(String message) {
        if (AppHolder.isDebug())
            AppLogger.info((Object) message);
    }

    public static void logDebug(String message) {
        if (AppHolder.isDebug())
            AppLogger.debug(message);
    }
}
