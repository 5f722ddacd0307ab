/*
 * Turns a battery level into a drawable resource id for one icon style and state. Each of the
 * eight lookups passes its own low, medium and high drawables to band, so the level thresholds
 * live in one place, and a change there moves every style and frame together.
 */
package com.alnovan.android.IntelligentBattery;

/**
 * Status bar icons by style, state and level. The level picks one of three bands, 0 to 19, 20 to 39
 * and 40 to 100, as BatteryView colours them; the charging icons have three animation frames.
 */
final class BatteryIcons {
	/**
	 * The tests are strict less-than, so 19 is low, 20 and 39 are medium and 40 is high. Levels
	 * outside 0 to 100 still get an icon: -1 for an unknown level gives low, and anything from 40
	 * up gives high.
	 */
	private static int band(int level, int low, int medium, int high) {
		if (level < 20) return low;
		if (level < 40) return medium;
		return high;
	}

	static int defaultDischargingIcon(int level) {
		return band(level, R.drawable.default_discharging_low, R.drawable.default_discharging_medium, R.drawable.default_discharging_high);
	}
	static int defaultChargingIconFirstFrame(int level) {
		return band(level, R.drawable.default_charging1_low, R.drawable.default_charging1_medium, R.drawable.default_charging1_high);
	}
	static int defaultChargingIconSecondFrame(int level) {
		return band(level, R.drawable.default_charging2_low, R.drawable.default_charging2_medium, R.drawable.default_charging2_high);
	}
	static int defaultChargingIconThirdFrame(int level) {
		return band(level, R.drawable.default_charging3_low, R.drawable.default_charging3_medium, R.drawable.default_charging3_high);
	}

	static int alternateDischargingIcon(int level) {
		return band(level, R.drawable.alternate_discharging_low, R.drawable.alternate_discharging_medium, R.drawable.alternate_discharging_high);
	}
	static int alternateChargingIconFirstFrame(int level) {
		return band(level, R.drawable.alternate_charging1_low, R.drawable.alternate_charging1_medium, R.drawable.alternate_charging1_high);
	}
	static int alternateChargingIconSecondFrame(int level) {
		return band(level, R.drawable.alternate_charging2_low, R.drawable.alternate_charging2_medium, R.drawable.alternate_charging2_high);
	}
	static int alternateChargingIconThirdFrame(int level) {
		return band(level, R.drawable.alternate_charging3_low, R.drawable.alternate_charging3_medium, R.drawable.alternate_charging3_high);
	}
}
