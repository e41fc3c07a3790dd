/*
 * Pins the English strings DataFormatter builds from sizes, speeds and time intervals, including
 * the text shown for null or out-of-range values.
 */
package app.download.ui;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import app.download.model.DataSpeed;
import app.download.model.TimeInterval;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataFormatterTest {
    private final DataFormatter formatter = new DataFormatter(RuntimeEnvironment.getApplication());

    @Test
    public void sizesScaleAbove900OfAUnit() {
        assertEquals("Unknown size", formatter.formatDataSize((Long) null));
        assertEquals("512 B", formatter.formatDataSize(512L));
        // 950 bytes is above 900 B, so it moves up a unit: 950 / 1000 = 0.95 kB, while 512 stays
        // in bytes.
        assertEquals("0.95 kB", formatter.formatDataSize(950L));
        assertEquals("1.23 MB", formatter.formatDataSize(1234567L));
        assertEquals("12.3 GB", formatter.formatDataSize(12300000000L));
        // Terabytes is the largest unit, so larger sizes only make the number grow.
        assertEquals("5000 TB", formatter.formatDataSize(5000000000000000L));
    }

    @Test
    public void progressSharesTheTotalsUnit() {
        // Both values use the total's unit: 2000000 B is 2.00 MB, so 500000 B prints as 0.50
        // rather than 500 kB.
        assertEquals("0.50 / 2.00 MB", formatter.formatDataSize(500000L, 2000000L));
        assertEquals("512 B / Unknown size", formatter.formatDataSize(512L, null));
    }

    @Test
    public void speedIsASizePerSecond() {
        assertEquals("1.50 kB/s", formatter.formatSpeed(DataSpeed.of(1500)));
        assertEquals("Unknown speed", formatter.formatSpeed(null));
    }

    @Test
    public void timeLeftShowsTheTwoLargestParts() {
        assertEquals("Unknown time", formatter.formatInterval(null));
        assertEquals("59 s", formatter.formatInterval(TimeInterval.of(59.4)));
        assertEquals("2 min 5 s", formatter.formatInterval(TimeInterval.of(125)));
        assertEquals("2 min", formatter.formatInterval(TimeInterval.of(120)));
        assertEquals("1 h", formatter.formatInterval(TimeInterval.of(3600)));
        assertEquals("1 h 1 min", formatter.formatInterval(TimeInterval.of(3660)));
        // 93784 s is 1 d, 2 h, 3 min and 4 s; only the two largest parts are kept.
        assertEquals("1 d 2 h", formatter.formatInterval(TimeInterval.of(93784)));
        // Seven days already reads as unknown.
        assertEquals("Unknown time", formatter.formatInterval(TimeInterval.of(7 * 86400)));
    }
}
