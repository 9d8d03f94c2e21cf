package unnamed;

/**
 * Usage events. There is no analytics backend here: each event is recorded in the log, under the
 * tag Analytics, with its id and, where given, its value or duration. The entry points differ only
 * in name.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void report(int eventId) {
        Logger.i(TAG, "event " + eventId);
    }

    public static void reportWithValue(int eventId, String value) {
        Logger.i(TAG, "event " + eventId + " value " + value);
    }

    public static void reportWithDuration(int eventId, String duration) {
        Logger.i(TAG, "event " + eventId + " duration " + duration);
    }

    public static void reportEvent(int eventId) {
        report(eventId);
    }

    public static void record(int eventId) {
        report(eventId);
    }

    public static void onEvent(int eventId) {
        report(eventId);
    }

    public static void track(int eventId) {
        report(eventId);
    }

    public static void trackEvent(int eventId) {
        report(eventId);
    }
}
