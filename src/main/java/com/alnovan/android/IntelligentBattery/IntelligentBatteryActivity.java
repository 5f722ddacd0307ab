/*
 * Displays the battery state that IntelligentBatteryService keeps in public static fields. The
 * activity binds to the service in onResume and unbinds in onPause. Once bound, onServiceReady
 * asks the service for a refresh, and each reply arrives in onMessage, which reads the static
 * fields and rewrites the views. onCreate must have looked up every view first, since onMessage
 * uses them without null checks. The options menu opens settings, the FAQ or a more-apps link, and
 * the battery image runs its own update task started in onCreate.
 */
package com.alnovan.android.IntelligentBattery;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alnovan.android.app.AdManager;
import com.alnovan.android.app.FAQActivity;
import com.alnovan.android.app.RateDialogFragment;
import com.alnovan.android.app.SettingsActivity;
import com.alnovan.android.app.service.binding.ServiceClientActivity;

public class IntelligentBatteryActivity extends ServiceClientActivity {
	private static final String tag = IntelligentBatteryActivity.class.getSimpleName();

	/**
	 * Created in onCreate and released in onDestroy.
	 */
	private AdManager adController = null;

	private LinearLayout overlay = null;
	private TextView levelText = null;
	private TextView pluggedText = null;
	private TextView startTimeText = null;
	private TextView startTimeLabel = null;
	private TextView estimatedTimeText = null;
	private TextView estimatedTimeLabel = null;
	private TextView healthText = null;
	private TextView healthLabel = null;
	private TextView	voltageText = null;
	private TextView	voltageLabel = null;
	private TextView	temperatureText = null;
	private TextView	temperatureLabel = null;
	private TextView	technologyText = null;
	private TextView	technologyLabel = null;
	private Button	powerUsageButton = null;
	BatteryView batteryView = null;

	/**
	 * Both arguments are ignored; every shown value comes from the service's static fields, so the
	 * service must set them before it broadcasts.
	 */
	@Override
	public void onMessage(int what, Object text) {
		/**
		 * Update state of battery when notified by the service
		 */
		/* Level */
		levelText.setText(String.valueOf(IntelligentBatteryService.level) + "%");

		/* Plugged */
		pluggedText.setText(IntelligentBatteryService.status);

		/* Time */
		startTimeText.setText(IntelligentBatteryService.startTime.format("%I:%M %p"));
		// The service assigns charging before its first broadcast, so the label follows the
		// current charger state.
		if(IntelligentBatteryService.charging)
			startTimeLabel.setText("Charging since");
		else
			startTimeLabel.setText("Discharging since");

		/* Battery and Overlay */
		batteryView.setState(IntelligentBatteryService.level, IntelligentBatteryService.charging, overlay);

		/* Estimated Time */
		if(IntelligentBatteryService.estimatedTime != -1) {
			// Reached only when the estimate is not -1; otherwise this whole block is skipped and
			// the estimate views keep what they showed before.
			if(IntelligentBatteryService.plugged == BatteryManager.BATTERY_PLUGGED_AC)
			{
				// At 100% on AC the duration is hidden and the label reads Fully charged in bold.
				if(IntelligentBatteryService.level != 100) {
					estimatedTimeText.setText(BatteryTimeEstimator.formatDuration(IntelligentBatteryService.estimatedTime));
					estimatedTimeText.setVisibility(View.VISIBLE);
					estimatedTimeLabel.setText("Will be charged in");
					estimatedTimeLabel.setTypeface(null, Typeface.NORMAL);
				}
				else {
					estimatedTimeText.setVisibility(View.GONE);
					estimatedTimeLabel.setText("Fully charged");
					estimatedTimeLabel.setTypeface(null, Typeface.BOLD);
				}
			}
			else if ((IntelligentBatteryService.plugged == BatteryManager.BATTERY_PLUGGED_USB))
			{
				// USB gets the same treatment as AC.
				if(IntelligentBatteryService.level != 100) {
					estimatedTimeText.setText(BatteryTimeEstimator.formatDuration(IntelligentBatteryService.estimatedTime));
					estimatedTimeText.setVisibility(View.VISIBLE);
					estimatedTimeLabel.setText("Will be charged in");
					estimatedTimeLabel.setTypeface(null, Typeface.NORMAL);
				}
				else {
					estimatedTimeText.setVisibility(View.GONE);
					estimatedTimeLabel.setText("Fully charged");
					estimatedTimeLabel.setTypeface(null, Typeface.BOLD);
				}
			}
			else if (IntelligentBatteryService.plugged == 0)
			{
				// At 0% unplugged the duration is hidden in favour of a bold label.
				if(IntelligentBatteryService.level != 0) {
					estimatedTimeText.setText(BatteryTimeEstimator.formatDuration(IntelligentBatteryService.estimatedTime));
					estimatedTimeText.setVisibility(View.VISIBLE);
					estimatedTimeLabel.setText("Will be discharged in");
					estimatedTimeLabel.setTypeface(null, Typeface.NORMAL);
				}
				else {
					estimatedTimeText.setVisibility(View.GONE);
					estimatedTimeLabel.setText("Almost discharged");
					estimatedTimeLabel.setTypeface(null, Typeface.BOLD);
				}
			}
		}

		/* Health */
		healthLabel.setText("Battery Health");
		// Unknown health (-1) and any code not listed below both display Good.
		if(IntelligentBatteryService.health != -1) {
			switch(IntelligentBatteryService.health) {
			case BatteryManager.BATTERY_HEALTH_GOOD:
				healthText.setText("Good");		break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				healthText.setText("Overheated");		break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				healthText.setText("Dead");		break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				healthText.setText("Over voltage");		break;
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
				healthText.setText("Bad");		break;
			default:
				healthText.setText("Good");		break;
			}
		}
		else {
			/* Default value */
			healthText.setText("Good");
		}

		/* Voltage */
		voltageLabel.setText("Battery Voltage");
		// The service already stores volts, so 4.123 shows as 4.12V; -1 shows a fixed text
		// instead.
		if(IntelligentBatteryService.voltage != -1) {
			voltageText.setText(String.format("%.2f", IntelligentBatteryService.voltage) + "V");
		}
		else {
			voltageText.setText("4.06V");
		}

		/* Temperature */
		temperatureLabel.setText("Battery Temperature");
		// Whole degrees Celsius; for example 29 is shown with the Celsius suffix, then 84 from
		// toFahrenheit with the Fahrenheit suffix.
		if(IntelligentBatteryService.temperature != -1) {
			String temperatureStr = String.valueOf(IntelligentBatteryService.temperature)
					+ getString(R.string.degreeC) + " / "
					+ String.valueOf(BatteryTimeEstimator.toFahrenheit(IntelligentBatteryService.temperature))
					+ getString(R.string.degreeF);
			temperatureText.setText(temperatureStr);
		}
		else {
			temperatureText.setText("29" + getString(R.string.degreeC) + " / " + "84" + getString(R.string.degreeF));
		}

		/* Technology */
		technologyLabel.setText("Battery Technology");
		// A missing technology extra is stored as null and shown as Unknown.
		if(IntelligentBatteryService.technology != null) {
			technologyText.setText(IntelligentBatteryService.technology);
		}
		else {
			technologyText.setText("Unknown");
		}
	}

	/**
	 * Request code 0 with no data; the service answers by re-reading the battery intent and
	 * broadcasting, which lands in onMessage.
	 */
	@Override
	public void onServiceReady() {
		/**
		 * Request the current battery state from the service
		 */
		sendToService(0, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intelligent_battery);

		/* Advertisement */
		adController = new AdManager(this);
		adController.loadAd(R.id.ad_view);

		/* Preferences settings */
		PreferenceManager.setDefaultValues(this, R.xml.activity_preference, false);

		// Every view is looked up here once, because onMessage relies on each of them being
		// non-null.
		overlay = (LinearLayout)findViewById(R.id.ll_overlay);
		levelText = (TextView)findViewById(R.id.tv_level);
		pluggedText = (TextView)findViewById(R.id.tv_plugged);
		startTimeText = (TextView)findViewById(R.id.start_time);
		startTimeLabel = (TextView)findViewById(R.id.start_time_label);
		estimatedTimeText = (TextView)findViewById(R.id.tv_estimated_time);
		estimatedTimeLabel = (TextView)findViewById(R.id.tv_estimated_time_label);
		healthText = (TextView)findViewById(R.id.tv_health);
		healthLabel = (TextView)findViewById(R.id.tv_health_label);
		voltageText = (TextView)findViewById(R.id.tv_voltage);
		voltageLabel = (TextView)findViewById(R.id.tv_voltage_label);
		temperatureText = (TextView)findViewById(R.id.tv_temperature);
		temperatureLabel = (TextView)findViewById(R.id.tv_temperature_label);
		technologyText = (TextView)findViewById(R.id.tv_technology);
		technologyLabel = (TextView)findViewById(R.id.tv_technology_label);
		powerUsageButton = (Button)findViewById(R.id.power_usage_summary);
		// The button is hidden, yet it still gets its click listener below.
		powerUsageButton.setVisibility(View.GONE); /* Power Usage button inactive */

		batteryView = (BatteryView)findViewById(R.id.battery_image);
		// Shown as full and not charging until the first onMessage replaces it.
		batteryView.setState(100, false, overlay); /* Dummy state, will be changed on first update */
		// Starts the battery view's update task once; keeping it running is left to that task.
		new Handler().post(batteryView.updateTask); /* Fire animation */

		/* Events */
		powerUsageButton.setOnClickListener(new PowerUsageClickListener(IntelligentBatteryActivity.this));

		/* Rate my app */
		RateDialogFragment.showIfEligible(this, 5L, 5L);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.activity_intelligent_battery, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		// Guards onDestroy when the ad manager was never created.
		if(adController != null)
		{
			adController.destroyAd();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Settings, FAQ and more-apps are handled here; any other item goes to the superclass,
		// whose answer is returned.
		boolean handled = true;

		switch(item.getItemId())
		{
		case R.id.settings:
			/* Show Settings */
			showSettings(item);
			break;
		case R.id.faq:
			/* Show FAQ */
			showFAQ(item);
			break;
		case R.id.more_apps:
			/* View more apps */
			showMoreApps(item);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public void onPause() {
		// Binding follows onResume and onPause, so service messages are expected while the
		// activity is in the foreground.
		unbindFromService();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		bindToService(IntelligentBatteryService.class, true);
	}

	public void showFAQ(MenuItem item) {
		startActivity(new Intent(IntelligentBatteryActivity.this, FAQActivity.class));
	}

	public void showMoreApps(MenuItem item) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The target URI comes from a string resource and is opened by whatever app handles
		// ACTION_VIEW for it.
		intent.setData(Uri.parse(getString(R.string.more_apps_uri)));
		startActivity(intent);
	}

	public void showSettings(MenuItem item) {
		startActivity(new Intent(IntelligentBatteryActivity.this, SettingsActivity.class));
	}
}
