/*
 * Opens the preference screen with default preferences and a running service, and checks each
 * row's summary. It drives the style, alert type, threshold and icon choices through their
 * dialogs, then checks what is saved and what the service picks up. A second test stores values
 * that match none of the choices.
 */
package com.alnovan.android.IntelligentBattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnovan.android.ViewResourceIds;
import com.alnovan.android.app.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private SettingsActivity activity;

	/**
	 * Finds the adapter index of the preference with this key; an unknown key fails the test.
	 */
	private int position(int key) {
		ListAdapter adapter = activity.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); ++i) {
			if (activity.getString(key).equals(((Preference) adapter.getItem(i)).getKey())) return i;
		}
		throw new AssertionError(key);
	}

	/** The row as the list shows it. */
	private View row(int key) {
		ListView list = activity.getListView();
		// Built fresh from the adapter, so it reflects the current saved values.
		return list.getAdapter().getView(position(key), null, list);
	}

	private String shown(int key) {
		return ((TextView) row(key).findViewById(ViewResourceIds.selected_data)).getText().toString();
	}

	private boolean summaryShown(int key) {
		return row(key).findViewById(ViewResourceIds.selected_data_container).getVisibility() == View.VISIBLE;
	}

	private AlertDialog click(int key) {
		ListView list = activity.getListView();
		// A click on the row opens the preference's dialog; idling lets it show before the latest
		// dialog is taken.
		list.performItemClick(row(key), position(key), 0);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void open() {
		activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	@Test
	public void settingsShowAndSaveEachChoiceAndTheServiceFollows() {
		Battery.send(Battery.intent(90, 100, 0));
		IntelligentBatteryService service = Battery.startService();
		open();
		// Each row shows the saved choice under its title: the style with its note and icon, the
		// threshold, and the alert types one per line.
		assertEquals("Default", shown(R.string.battery_icon_style_key));
		View style = row(R.string.battery_icon_style_key);
		assertEquals("A bar that fills with the level", ((TextView) style.findViewById(ViewResourceIds.selected_data_note)).getText().toString());
		assertEquals(R.drawable.default_discharging_high,
				shadowOf(((ImageView) style.findViewById(ViewResourceIds.selected_data_image)).getDrawable()).getCreatedFromResId());
		assertEquals("15%", shown(R.string.alert_criteria_key));
		assertEquals("Vibrate\nRingtone", shown(R.string.type_of_alerts_key));

		AlertDialog dialog = click(R.string.battery_icon_style_key);
		// Picking item 1 in the single choice list saves and closes at once, with no OK button.
		dialog.getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("1", preferences.getString(activity.getString(R.string.battery_icon_style_key), null));
		assertEquals("Alternate", shown(R.string.battery_icon_style_key));
		// The service's foreground notification already uses the alternate icon.
		assertEquals(R.drawable.alternate_discharging_high, shadowOf(service).getLastForegroundNotification().getSmallIcon().getResId());

		dialog = click(R.string.type_of_alerts_key);
		// Both types start ticked; unticking Ringtone and pressing OK leaves 0.
		dialog.getListView().performItemClick(null, 1, 1);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", preferences.getString(activity.getString(R.string.type_of_alerts_key), null));
		assertEquals("Vibrate", shown(R.string.type_of_alerts_key));
		dialog = click(R.string.type_of_alerts_key);
		dialog.getListView().performItemClick(null, 1, 1);
		// Ticking Ringtone again but cancelling keeps the saved 0.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("0", preferences.getString(activity.getString(R.string.type_of_alerts_key), null));
		dialog = click(R.string.type_of_alerts_key);
		dialog.getListView().performItemClick(null, 0, 0);
		// With Vibrate unticked as well, no type is left, the change is refused and 0 stays.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", preferences.getString(activity.getString(R.string.type_of_alerts_key), null));
		assertEquals("Vibrate", shown(R.string.type_of_alerts_key));

		dialog = click(R.string.alert_criteria_key);
		SeekBar seekBar = (SeekBar) dialog.findViewById(ViewResourceIds.seekbar);
		// The bar runs 0 to 95 for 5 to 100 percent, so 15 percent sits at 10 and progress 25
		// saves 30.
		assertEquals(95, seekBar.getMax());
		assertEquals(10, seekBar.getProgress());
		seekBar.setProgress(25);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(30, preferences.getInt(activity.getString(R.string.alert_criteria_key), -1));
		assertEquals("30%", shown(R.string.alert_criteria_key));
		// The service reads the new threshold as soon as it is saved.
		assertEquals(30, service.alertThreshold);
		dialog = click(R.string.alert_criteria_key);
		((SeekBar) dialog.findViewById(ViewResourceIds.seekbar)).setProgress(50);
		// Cancel drops the moved bar and keeps 30.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("30%", shown(R.string.alert_criteria_key));

		// The icon checkbox toggles on the click alone, and the service leaves the foreground
		// state.
		click(R.string.enable_battery_icon_key);
		assertFalse(preferences.getBoolean(activity.getString(R.string.enable_battery_icon_key), true));
		assertTrue(shadowOf(service).isForegroundStopped());
	}

	@Test
	public void valuesOutsideTheChoicesHideTheSummary() {
		// Defaults are written first so every other key holds a value. Then three stored values
		// match no choice, 101 being above the bar's top of 100 percent.
		PreferenceManager.setDefaultValues(RuntimeEnvironment.getApplication(), R.xml.activity_preference, false);
		preferences.edit().putString(key(R.string.battery_icon_style_key), "7")
				.putInt(key(R.string.alert_criteria_key), 101)
				.putString(key(R.string.type_of_alerts_key), "9").commit();
		open();
		// A row whose value matches no choice hides its summary rather than showing a wrong one.
		assertFalse(summaryShown(R.string.battery_icon_style_key));
		assertFalse(summaryShown(R.string.alert_criteria_key));
		assertFalse(summaryShown(R.string.type_of_alerts_key));
	}

	private static String key(int key) {
		return RuntimeEnvironment.getApplication().getString(key);
	}
}
