/*
 * Opens the system power-usage summary on click; resolveActivity is checked first, so
 * startActivity is called only when some activity can handle that intent.
 */
package com.alnovan.android.IntelligentBattery;

import android.content.Intent;
import android.view.View;

class PowerUsageClickListener implements View.OnClickListener {
	final IntelligentBatteryActivity activity;

	PowerUsageClickListener(IntelligentBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent batteryPowerUsageSummary = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		if (activity.getPackageManager().resolveActivity(batteryPowerUsageSummary, 0) != null) {
			activity.startActivity(batteryPowerUsageSummary);
		}
	}
}
