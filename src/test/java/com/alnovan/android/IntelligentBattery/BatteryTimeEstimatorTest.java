/*
 * Drives BatteryTimeEstimator with a fake clock: each after call moves time forward and then
 * reports a level, so rates come from the real minutes that pass between level changes.
 */
package com.alnovan.android.IntelligentBattery;

import static android.os.BatteryManager.BATTERY_PLUGGED_AC;
import static android.os.BatteryManager.BATTERY_PLUGGED_USB;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BatteryTimeEstimatorTest {
	private final BatteryTimeEstimator estimator = new BatteryTimeEstimator();

	private long after(int minutes, int level, int plugged) {
		ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes));
		return estimator.estimateTime(level, plugged);
	}

	@Test
	public void dischargingRateIsMeasuredBetweenLevelChangesThenCountsDown() {
		assertEquals(-1, estimator.estimateTime(60, 0));
		assertEquals(540000L * 60, estimator.fullEstimate);
		// The first change only marks a start; a rate needs a second change.
		assertEquals(-1, after(5, 59, 0));
		// Two percent over 20 minutes is 600000 ms per percent, times the 57 percent left.
		assertEquals(1200000L * 57 / 2, after(20, 57, 0));
		assertEquals(1200000L * 57 / 2 - 600000, after(10, 57, 0));
		// 610 minutes have now passed at 57, more than the 570 estimated, so the countdown ends in
		// -1.
		assertEquals(-1, after(600, 57, 0));
	}

	@Test
	public void chargingRateCountsThePercentStillMissing() {
		assertEquals(-1, estimator.estimateTime(40, BATTERY_PLUGGED_USB));
		assertEquals(10800000L, estimator.fullEstimate);
		assertEquals(-1, after(5, 41, BATTERY_PLUGGED_USB));
		// Two percent in 6 minutes gives 180000 ms per percent, times the 57 percent still missing
		// to 100.
		assertEquals(360000L * 57 / 2, after(6, 43, BATTERY_PLUGGED_USB));
	}

	@Test
	public void fullEmptyInvalidPlugChangeAndContraryMovesGiveNoRate() {
		assertEquals(0, estimator.estimateTime(0, 0));
		assertEquals(0, estimator.estimateTime(100, BATTERY_PLUGGED_AC));
		assertEquals(-1, estimator.estimateTime(101, 0));
		assertEquals(-1, estimator.estimateTime(50, 4));

		estimator.estimateTime(60, 0);
		after(5, 59, 0);
		after(5, 58, 0);
		// Plugging in drops the measured rate, and the fallback full estimate counts the 42
		// percent missing.
		assertEquals(-1, after(5, 58, BATTERY_PLUGGED_AC));
		assertEquals((100 - 58) * 18000000L / 100, estimator.fullEstimate);
		// A drop while on power runs against charging and gives no rate.
		assertEquals(-1, after(5, 57, BATTERY_PLUGGED_AC));
	}

	@Test
	public void conversionsAndFormat() {
		assertEquals(90, BatteryTimeEstimator.toPercent(45, 50));
		assertEquals(-1, BatteryTimeEstimator.toPercent(45, 0));
		assertEquals(86, BatteryTimeEstimator.toFahrenheit(30));
		// 34800000 ms is 580 minutes; below an hour the hours part is left out.
		assertEquals("09 hr, 40 min", BatteryTimeEstimator.formatDuration(34800000));
		assertEquals("10 min", BatteryTimeEstimator.formatDuration(600000));
	}
}
