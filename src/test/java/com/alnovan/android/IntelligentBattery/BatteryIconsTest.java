/*
 * Pins the level bands at both edges on one style, and checks that all eight icon lookups give
 * different drawables at the same level.
 */
package com.alnovan.android.IntelligentBattery;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class BatteryIconsTest {
	@Test
	public void iconFollowsLevelBandsFramesAndStyles() {
		assertEquals(R.drawable.default_discharging_low, BatteryIcons.defaultDischargingIcon(19));
		assertEquals(R.drawable.default_discharging_medium, BatteryIcons.defaultDischargingIcon(20));
		assertEquals(R.drawable.default_discharging_medium, BatteryIcons.defaultDischargingIcon(39));
		assertEquals(R.drawable.default_discharging_high, BatteryIcons.defaultDischargingIcon(40));
		// The set drops duplicates, so a size of 8 fails if any two styles or frames were wired to
		// the same resource.
		assertEquals(8, new HashSet<>(Arrays.asList(
				BatteryIcons.defaultDischargingIcon(10), BatteryIcons.defaultChargingIconFirstFrame(10),
				BatteryIcons.defaultChargingIconSecondFrame(10), BatteryIcons.defaultChargingIconThirdFrame(10),
				BatteryIcons.alternateDischargingIcon(10), BatteryIcons.alternateChargingIconFirstFrame(10),
				BatteryIcons.alternateChargingIconSecondFrame(10), BatteryIcons.alternateChargingIconThirdFrame(10))).size());
	}
}
