/*
 * Plain JUnit checks with no Android runtime. They pin the output of the size formatter and of the
 * two duration formatters, which format differently on purpose.
 */
package net.oblenex.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import net.oblenex.trimmer.util.FileUtils;
import net.oblenex.trimmer.view.Utility;

import org.junit.Test;

public class UtilityTest {

	@Test
	public void readableFileSizeScalesByDigitGroups() {
		assertEquals("0", Utility.readableFileSize(0));
		// A negative size gives the same "0" as zero.
		assertEquals("0", Utility.readableFileSize(-5));
		assertEquals("1,023 B", Utility.readableFileSize(1023));
		assertEquals("1.5 KB", Utility.readableFileSize(1536));
		assertEquals("1 GB", Utility.readableFileSize(1L << 30));
	}

	@Test
	public void durationBreakdownKeepsItsOwnFormat() {
		// getDurationBreakdown pads no field, so 3,725,000 ms gives "1:2:5" where
		// milliSecondsToTimer gives "1:02:05".
		assertEquals("1:2:5", Utility.getDurationBreakdown(3725000));
		assertEquals("1:5", Utility.getDurationBreakdown(65000));
		assertEquals("00:5", Utility.getDurationBreakdown(5000));
		assertThrows(IllegalArgumentException.class, () -> Utility.getDurationBreakdown(-1));
	}

	@Test
	public void timerPadsSecondsAndShowsHoursOnlyWhenNonzero() {
		// 999 ms truncates to 0 whole seconds.
		assertEquals("0:00", FileUtils.milliSecondsToTimer(999));
		assertEquals("1:05", FileUtils.milliSecondsToTimer(65000));
		assertEquals("1:02:05", FileUtils.milliSecondsToTimer(3725000));
	}
}
