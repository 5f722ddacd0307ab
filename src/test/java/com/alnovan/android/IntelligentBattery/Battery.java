package com.alnovan.android.IntelligentBattery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: battery intents as the system sends them, and the service bound as the host would. */
final class Battery {
	static Intent intent(int level, int scale, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PRESENT, true)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, scale)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 3950)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 287)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
	}

	static void send(Intent intent) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes the defaults as the main screen does, then creates the service and offers its binder. */
	static IntelligentBatteryService startService() {
		Application app = RuntimeEnvironment.getApplication();
		IntelligentBatteryService.charging = null;
		PreferenceManager.setDefaultValues(app, R.xml.activity_preference, false);
		IntelligentBatteryService service = Robolectric.buildService(IntelligentBatteryService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, IntelligentBatteryService.class), service.onBind(null));
		return service;
	}
}
