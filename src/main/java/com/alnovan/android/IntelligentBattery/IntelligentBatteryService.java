/*
 * Tracks battery state and shares it through public static fields that the activity reads.
 * onServiceReady loads preferences, creates the estimator, registers for ACTION_BATTERY_CHANGED
 * and handles the current sticky intent at once. Every later change goes through
 * handleBatteryIntent, which refreshes the fields, updates the time estimate, broadcasts to
 * clients, rebuilds the status notification and raises a low-battery alert. Preference changes
 * re-read the icon style and alert settings, and a one-second handler loop advances the charging
 * icon frame so the notification animates.
 */
package com.alnovan.android.IntelligentBattery;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.Time;

import com.alnovan.android.app.BackgroundNotificationService;
import com.alnovan.android.content.PreferenceHelper;

public class IntelligentBatteryService extends BackgroundNotificationService
	implements SharedPreferences.OnSharedPreferenceChangeListener {
	private static final String tag = IntelligentBatteryService.class.getSimpleName();

	/**
	 * Static so the activity can read them without a service reference; -1 or null means no
	 * reading yet.
	 */
	public static boolean present = false;
	public static int level = -1;
	public static int plugged = -1;
	public static int health = -1;
	public static float voltage = -1;
	public static int temperature = -1;
	public static String technology = null;
	public static Boolean charging = null;
	public static String status = null;
	public static Time startTime = new Time();
	public static long estimatedTime = -1;
	private SharedPreferences preferences = null;
	/**
	 * -1 hides the status icon; 0 and 1 choose the default or the alternate icon set.
	 */
	public int iconStyle = -1;
	/**
	 * Low-battery alert percentage, -1 when no value is read.
	 */
	public int alertThreshold = -1;
	/**
	 * 0 vibrates, 1 plays the ringtone, 2 does both, and -1 does neither.
	 */
	public int alertType = -1;
	/**
	 * Set when an alert fires and cleared once the level rises above the threshold, so each drop
	 * below it alerts once.
	 */
	public boolean alertSent = false;
	BatteryTimeEstimator estimator = null;

	@Override
	public void onMessage(int what, Object data) {
		// With a null receiver, registerReceiver just returns the current sticky battery intent,
		// so a client request triggers a fresh update and broadcast.
		Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		handleBatteryIntent(batteryIntent);
	}

	@Override
	public void onServiceReady() {
		// Preferences must be loaded before the read methods below, and the estimator must exist
		// before handleBatteryIntent uses it.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		iconStyle = readIconStyle();
		alertThreshold = readAlertThreshold();
		alertType = readAlertType();
		preferences.registerOnSharedPreferenceChangeListener(this);
		
		estimator = new BatteryTimeEstimator();
		
		/* Register BroadcastReceiver for battery state changes */
		Intent batteryIntent = registerReceiver(batteryReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
		// registerReceiver returned the sticky intent, so the current state is handled without
		// waiting for the next change.
		handleBatteryIntent(batteryIntent);

		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, ifilter);

		/* Show status bar notification */
		if(iconStyle != -1) {
			Notification notification = buildStatusNotification();
			showForegroundNotification(notification);
		}
		
		/* Refresh status bar notification */
		handler.postDelayed(refreshTask, 1000);
	}

	public void handleBatteryIntent(Intent batteryIntent) {
		/**
		 * Update properties in static fields
		 */
		present = batteryIntent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
		// Without a battery present, no field is updated and nothing is broadcast.
		if(present) {
			level = BatteryTimeEstimator.toPercent(batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1),
					batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
			plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
			
			// Plug codes other than 0, AC and USB leave status as it was.
			if(plugged == 0) status = "Discharging";
			else if (plugged == BatteryManager.BATTERY_PLUGGED_AC) status = "Charging (AC power adapter)";
			else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) status = "Charging (USB)";
			boolean currentCharging = (plugged == BatteryManager.BATTERY_PLUGGED_AC
					|| plugged == BatteryManager.BATTERY_PLUGGED_USB);
			// On the first intent, charging is set to the opposite of the current state, so the
			// check below sees a transition and stamps startTime.
			if(charging == null)
			{
				charging = !currentCharging;
			}
			boolean startedCharging = !charging && currentCharging;
			boolean stoppedCharging = charging && !currentCharging;
			if(startedCharging || stoppedCharging)
			{
				/* Charger connected/disconnected */
				startTime.setToNow();
			}
			charging = currentCharging;
			
			/* Estimate time left to fully charge/drain the battery */
			long estimatedT = estimator.estimateTime(level, plugged);
			// When the estimator has no projection yet, its table estimate for the current
			// baseline is used instead.
			if (estimatedT != -1) {
				estimatedTime = estimatedT;
			} else {
				long fullT = estimator.fullEstimate;
				if (fullT != -1) {
					estimatedTime = fullT;
				} else {
					estimatedTime = -1;
				}
			}
			health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
			voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
			// The extra is in millivolts and voltage is a float, so 4123 becomes 4.123.
			if(voltage != -1) voltage /= 1000;
			temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
			// Tenths of a degree Celsius with integer division: 295 becomes 29.
			if(temperature != -1) temperature /= 10;
			technology = batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
			
			// Clients read the static fields when this message arrives, so it is sent only after
			// all of them are set.
			broadcast(0, null);
			// The status bar icon follows each change at once, not only the charging animation.
			if(iconStyle != -1) updateNotification(buildStatusNotification());
			
			// Example with threshold 15: dropping to 15 alerts once, 14 and 13 stay silent, and
			// rising to 16 re-arms it. A threshold of 0 never alerts.
			if(alertThreshold != 0 && !alertSent && level <= alertThreshold) {
				if(alertType == 0 || alertType == 2) {
					vibrate();
				}
				if(alertType == 1 || alertType == 2) {
					playDefaultRingtone();
				}
				alertSent = true;
			} else if(level > alertThreshold) {
				alertSent = false;
			}
		}
	}
	
	@Override
	public void onServiceStopping() {
		/* Unregister the receiver */
		unregisterReceiver(batteryReceiver);
		// Stops preference callbacks that would otherwise keep rebuilding the notification.
		preferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Feeds every ACTION_BATTERY_CHANGED broadcast into handleBatteryIntent.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleBatteryIntent(intent);
		}
	};

	public Notification buildStatusNotification() {
		Notification n = null;
		// Any exception yields a null notification; an unmatched style or plug code leaves the
		// icon id at 0.
		try {
			String tickerText = String.valueOf(level) + "%";
			int iconResourceID = 0;

			if(iconStyle == 0) {
				if(plugged == 0) {
					iconResourceID = BatteryIcons.defaultDischargingIcon(level);
				}
				else if(plugged == BatteryManager.BATTERY_PLUGGED_AC
						|| plugged == BatteryManager.BATTERY_PLUGGED_USB) {
					// Charging icons cycle through three frames chosen by iconFrame.
					if (iconFrame == 0) {
						iconResourceID = BatteryIcons.defaultChargingIconFirstFrame(level);
					} else if (iconFrame == 1) {
						iconResourceID = BatteryIcons.defaultChargingIconSecondFrame(level);
					} else if (iconFrame == 2) {
						iconResourceID = BatteryIcons.defaultChargingIconThirdFrame(level);
					}
				}
			}
			else if(iconStyle == 1) {
				if(plugged == 0) {
					iconResourceID = BatteryIcons.alternateDischargingIcon(level);
				}
				else if(plugged == BatteryManager.BATTERY_PLUGGED_AC
						|| plugged == BatteryManager.BATTERY_PLUGGED_USB) {
					if (iconFrame == 0) {
						iconResourceID = BatteryIcons.alternateChargingIconFirstFrame(level);
					} else if (iconFrame == 1) {
						iconResourceID = BatteryIcons.alternateChargingIconSecondFrame(level);
					} else if (iconFrame == 2) {
						iconResourceID = BatteryIcons.alternateChargingIconThirdFrame(level);
					}				
				}
			}

			// Ticker example: 78% (discharging since 09:15 PM).
			if(plugged == 0) {
				tickerText += " (discharging since " + startTime.format("%I:%M %p") + ")";
			}
			else if(plugged == BatteryManager.BATTERY_PLUGGED_AC
					|| plugged == BatteryManager.BATTERY_PLUGGED_USB) {
				tickerText += " (charging since " + startTime.format("%I:%M %p") + ")";
			}
			n = buildNotification(iconResourceID,
					tickerText,
					IntelligentBatteryActivity.class);

		}
		catch(Exception e) {}

		return n;
	}

	public int readIconStyle() {
		int iS = -1;
		String strEnable = getString(R.string.enable_battery_icon_key);
		String strIconStyle = getString(R.string.battery_icon_style_key);

		// A null string gives -1, which means no icon; a parsed value outside 0..1 throws.
		String strIS = PreferenceHelper.getStringPreference(preferences, strEnable, strIconStyle);
		if(strIS != null) {
			iS = Integer.parseInt(strIS);
			if(iS < 0 || iS > 1) {
				throw new IllegalStateException("IllegalStateException");                
			}
		}

		return iS;
	}

	public int readAlertThreshold() {
		String strEnable = getString(R.string.enable_low_battery_alerts_key);
		String strAlertCriteria = getString(R.string.alert_criteria_key);
		// -1 is the default; any other value outside 0..100 throws.
		int alertCriteria = PreferenceHelper.getIntPreference(preferences, strEnable, strAlertCriteria, -1);
		if(alertCriteria != -1 && (alertCriteria < 0 || alertCriteria > 100))
			throw new IllegalStateException("IllegalStateException");

		return alertCriteria;
	}

	public int readAlertType() {
		String strEnable = getString(R.string.enable_low_battery_alerts_key);
		String strTypeOfAlerts = getString(R.string.type_of_alerts_key);
		String[] alertTypeKeys = PreferenceHelper.getStringArrayPreference(preferences, strEnable, strTypeOfAlerts);

		if(alertTypeKeys != null) {

			// Two selected types mean both alerts (2), a single one is parsed as its own code, and
			// anything else gives -1.
			if(alertTypeKeys.length == 2) {
				return 2;
			}
			else if(alertTypeKeys.length == 1) {
				return Integer.parseInt(alertTypeKeys[0]);
			}
		}

		return -1;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		/* Update the status bar icon */
		iconStyle = readIconStyle();
		alertThreshold = readAlertThreshold();
		alertType = readAlertType();

		// A disabled icon removes the foreground notification; otherwise it is rebuilt with the
		// new style.
		if(iconStyle == -1) {
			hideForegroundNotification();
		}
		else {
			Notification n = buildStatusNotification();
			showForegroundNotification(n);
			updateNotification(n);
		}
	}
	
	/**
	 * Advanced modulo 3 each second by the refresh task and read by buildStatusNotification.
	 */
	int iconFrame = 0;
	Handler handler = new Handler();
	/**
	 * Reposts itself through handler every second once onServiceReady starts it.
	 */
	Runnable refreshTask = new ServiceRefreshTask(this);
}
