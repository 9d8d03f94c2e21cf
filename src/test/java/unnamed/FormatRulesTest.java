package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FormatRulesTest {

    @Test
    public void sizesTakeTheLargestUnitWithAtMostTwoDecimalsAndTheUnitLast() {
        assertEquals("0B", FormatUtils.formatSize(0));
        assertEquals("1023B", FormatUtils.formatSize(1023));
        assertEquals("1.5K", FormatUtils.formatSize(1536));
        assertEquals("12.35M", FormatUtils.formatSize(12.345 * 1024 * 1024));
        assertEquals("2G", FormatUtils.formatSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void timesDropTheMillisecondsAndPadEachPartToTwoDigits() {
        assertEquals("00:00:00", CommonUtils.formatTime(999));
        assertEquals("01:02:03", CommonUtils.formatMillisToHms(3723000));
        assertEquals("01:15", FormatUtils.formatMillisToMinSec(75999));
        assertEquals("61:01", CommonUtils.formatSecondsToMinSec(3661));
    }

    @Test
    public void onlyDigitsAreNumeric() {
        assertEquals(true, NumberUtil.isNumeric("045"));
        assertEquals(false, NumberUtil.isNumeric(""));
        assertEquals(false, NumberUtil.isNumeric("4.5"));
    }
}
