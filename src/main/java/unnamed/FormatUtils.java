package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Sizes and playing times as shown on screen.
 */
public class FormatUtils {

    private static final String[] UNITS = {"B", "K", "M", "G", "T"};

    /**
     * Bytes in the largest unit that keeps the number at 1 or more, with up to two decimals and
     * the one-letter unit last, e.g. 1536 as "1.5K".
     */
    public static String formatSize(double bytes) {
        int unit = 0;
        while (bytes >= 1024 && unit < UNITS.length - 1) {
            bytes /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bytes) + UNITS[unit];
    }

    /**
     * Milliseconds as minutes:seconds, two digits each, e.g. 75000 as "01:15".
     */
    public static String formatMillisToMinSec(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void log(String message) {
        CommonUtils.log(message);
    }
}
