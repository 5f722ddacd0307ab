/*
 * Estimates time until the battery is full or empty from successive level readings. estimateTime
 * keeps the last level, plug type, time and a sample count. It treats a plug change or a level
 * moving the wrong way as a new baseline, and projects a duration once the level keeps moving as
 * expected. recordSample stores that state and, on a fresh baseline, refills fullEstimate from a
 * fixed table that callers use when estimateTime returns -1.
 */
package com.alnovan.android.IntelligentBattery;

import android.os.BatteryManager;

public final class BatteryTimeEstimator {
	private static final String tag = BatteryTimeEstimator.class.getSimpleName();

	/**
	 * -1 in these fields means no baseline; reset() restores that state.
	 */
	private int lastLevel = -1;
	private int lastPlugged = -1;
	private long lastTime = -1;
	private int sampleCount = -1;
	private long lastEstimate = -1;
	public long fullEstimate = -1;
	
	public static int toPercent(int level, int scale)
	{
		if (scale > 0) {
			// Example: level 45 at scale 50 gives 45 * 100 / 50 = 90.
			return (level * 100) / scale;
		}
		return -1;
	}
	
	public static int toFahrenheit(int c)
	{
		return (int)((c * (1.8F)) + 32.0F);
	}

	public long estimateTime(int level, int plugged)
	{
		try {
			/* Input validation */
			if((level < 0) || (level > 100) ||
				(plugged < 0) || (plugged > BatteryManager.BATTERY_PLUGGED_USB))
			{
				// Out-of-range input, including any plug code numerically above the USB constant,
				// drops the baseline.
				reset();
				return -1;
			}

			/* Already empty or full */
			if((plugged == 0) && (level == 0)) {
				return 0;
			}
			else if(((plugged == BatteryManager.BATTERY_PLUGGED_AC) || (plugged == BatteryManager.BATTERY_PLUGGED_USB)) && (level == 100)) {
				return 0;
			}

			long currentTime = System.currentTimeMillis();

			/* First sample */
			if((lastLevel == -1) || (lastPlugged == -1))
			{
				recordSample(level, plugged, currentTime, 0);

				return -1;
			}

			/* Don't compute if the battery is/though plugged/unplugged in-between the process. */
			if(lastPlugged != plugged)
			{
				recordSample(level, plugged, currentTime, 0);

				return -1;
			}

			long estimatedTime = -1;

			/* No level change */
			if(lastLevel == level)
			{
				// With the level unchanged, the last estimate is counted down by the elapsed time,
				// and -1 is returned once less than a minute remains.
				if(lastEstimate != -1)
				{
					long t = currentTime - lastTime;
					estimatedTime = lastEstimate - t;
					if(estimatedTime >= 60000)
					{
						return estimatedTime;
					}
				}		

				return -1;
			}

			/* Level moved against the current charging state */
			else if((plugged == 0) && (level >= lastLevel)){

				recordSample(level, plugged, currentTime, 0);

				return -1;
			}
			else if(((plugged == BatteryManager.BATTERY_PLUGGED_AC) || (plugged == BatteryManager.BATTERY_PLUGGED_USB)) && (level <= lastLevel)){

				recordSample(level, plugged, currentTime, 0);

				return -1;
			}

			/* Compute the estimated time using last sample */
			else if(sampleCount == 0)
			{
				// The first move in the right direction only starts a new baseline with count 1;
				// estimates come from the next move.
				recordSample(level, plugged, currentTime, 1);

				return -1;
			}
			else if(sampleCount > 0)
			{
				return computeEstimate(level, plugged, currentTime);
			}
		}
		catch(Exception e) {} /* Exception safety */

		return -1;
	}
	
	private void reset()
	{
		lastLevel = -1;
		lastPlugged = -1;
		lastTime = -1;
		sampleCount = -1;
		lastEstimate = -1;
	}
	
	private long computeEstimate(int level, int plugged, long currentTime) {
		long estimatedTime = -1;

		if(plugged == 0)
		{
			/* Discharging: elapsed time per percent lost, times the percent left */
			int delta_m = lastLevel - level;
			long delta_t = currentTime - lastTime;
			// Example: 80% to 78% over 1,200,000 ms gives 1,200,000 * 78 / 2 = 46,800,000 ms (13
			// hours); delta_m is never 0 here since the level has dropped.
			estimatedTime = delta_t * level / delta_m;
			recordSample(level, plugged, currentTime, sampleCount++);
			lastEstimate = estimatedTime;
		}
		else if((plugged == BatteryManager.BATTERY_PLUGGED_AC) || (plugged == BatteryManager.BATTERY_PLUGGED_USB))
		{
			/* Charging: elapsed time per percent gained, times the percent still missing */
			int delta_m = level - lastLevel;
			long delta_t = currentTime - lastTime;

			// Example: 50% to 52% over 600,000 ms gives 600,000 * 48 / 2 = 14,400,000 ms (4
			// hours).
			estimatedTime = delta_t * (100 - level) / delta_m;
			recordSample(level, plugged, currentTime, sampleCount++);
			lastEstimate = estimatedTime;
		}

		return estimatedTime;
	}
	
	private void recordSample(int level, int plugged, long time, int count)
	{
		lastLevel = level;
		lastPlugged = plugged;
		lastTime = time;
		sampleCount = count;

		// Counts 0 and 1 mark a fresh baseline, so the running estimate is dropped and the table
		// value recomputed.
		if((sampleCount == 0) || (sampleCount == 1))
		{
			lastEstimate = -1;
			fullEstimate = estimateFullTime(level, plugged);
		}
	}
	
	/* Look up table */
	private static final long FULL_CHARGE_TIME = 1800000 * 10; /* 5 hr*/

	private long estimateFullTime(int level, int plugged) {
		long estimatedTime = -1;

		// Example: 50% unplugged gives 27,000,000 ms; AC or USB at 40% gives 60 * 18,000,000 / 100
		// = 10,800,000 ms (3 hours); other plug codes give -1.
		if(plugged == 0)
		{
			/* Discharging */
			/* Estimate = 9 min per percent */
			estimatedTime = 540000 * level;
		}
		else if(plugged == BatteryManager.BATTERY_PLUGGED_AC)
		{
			/* Charging */
			/* Estimate = 5 hr / 100% */
			estimatedTime = (100 - level) * FULL_CHARGE_TIME / 100;
		}
		else if(plugged == BatteryManager.BATTERY_PLUGGED_USB)
		{
			/* Charging */
			/* Estimate = 5 hr / 100% */
			estimatedTime = (100 - level) * FULL_CHARGE_TIME / 100;
		}

		return estimatedTime;
	}
	
	public static String formatDuration(long duration)
	{	
		int seconds = (int) (duration / 1000) % 60 ;
		int minutes = (int) ((duration / (60*1000)) % 60);
		int hours   = (int) ((duration / (60*60*1000)) % 24);
		
		// Example: 5,400,000 ms gives 01 hr, 30 min; hours wrap at 24.
		if(hours == 0)
		{
			return String.format("%02d min", minutes);
		}
		
		return String.format("%02d hr, %02d min", hours, minutes);
	}
}
