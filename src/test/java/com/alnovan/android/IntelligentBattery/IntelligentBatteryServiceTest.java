/*
 * Starts the service against sticky battery broadcasts and checks its status bar notification, low
 * battery alerts and start time as the level, plug and settings change. Vibration is read from the
 * shadow vibrator, and ringing from the most recently created media player.
 */
package com.alnovan.android.IntelligentBattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntelligentBatteryServiceTest {
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private final List<MediaPlayer> players = new ArrayList<>();
	private IntelligentBatteryService service;

	@Before
	public void tracksPlayers() {
		// A nonzero ring volume and a registered duration for the default notification sound let
		// the shadow player load and play it.
		RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_NOTIFICATION_URI),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Every player created is kept, and ringing looks only at the newest.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private IntelligentBatteryService start(int percent) {
		Battery.send(Battery.intent(percent, 100, 0));
		service = Battery.startService();
		return service;
	}

	/**
	 * Booleans are stored as booleans and everything else as strings, as the preference screen
	 * stores them; alert types are a string such as 0|1.
	 */
	private void set(int key, Object value) {
		SharedPreferences.Editor editor = preferences.edit();
		if (value instanceof Boolean) editor.putBoolean(service.getString(key), (Boolean) value);
		else editor.putString(service.getString(key), (String) value);
		editor.commit();
	}

	private Notification posted() {
		// Id 1 is the foreground notification's id, so each update replaces that one entry.
		return shadowOf(service.getSystemService(NotificationManager.class)).getNotification(1);
	}

	private void idleSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private boolean vibrating() {
		return shadowOf(service.getSystemService(Vibrator.class)).isVibrating();
	}

	private boolean ringing() {
		return !players.isEmpty() && players.get(players.size() - 1).isPlaying();
	}

	@Test
	public void statusBarIconFollowsLevelChargingAndSettings() {
		start(90);
		Notification shown = shadowOf(service).getLastForegroundNotification();
		assertEquals("90% (discharging since " + IntelligentBatteryService.startTime.format("%I:%M %p") + ")", shown.tickerText);
		assertEquals(R.drawable.default_discharging_high, shown.getSmallIcon().getResId());
		Battery.send(Battery.intent(60, 100, 0));
		Battery.send(Battery.intent(30, 100, 0));
		// The ticker and icon change only after a second has been idled; 30 falls in the medium
		// band.
		idleSeconds(1);
		assertEquals("30% (discharging since " + IntelligentBatteryService.startTime.format("%I:%M %p") + ")", posted().tickerText);
		assertEquals(R.drawable.default_discharging_medium, posted().getSmallIcon().getResId());

		Battery.send(Battery.intent(90, 100, BatteryManager.BATTERY_PLUGGED_USB));
		idleSeconds(1);
		// While charging, the frames run third, first, second at one per second, then wrap back to
		// the start.
		assertEquals(BatteryIcons.defaultChargingIconThirdFrame(90), posted().getSmallIcon().getResId());
		assertTrue(posted().tickerText.toString().startsWith("90% (charging since "));
		idleSeconds(1);
		assertEquals(BatteryIcons.defaultChargingIconFirstFrame(90), posted().getSmallIcon().getResId());
		idleSeconds(1);
		assertEquals(BatteryIcons.defaultChargingIconSecondFrame(90), posted().getSmallIcon().getResId());

		set(R.string.battery_icon_style_key, "1");
		// A style change redraws at once and keeps the current frame.
		assertEquals(BatteryIcons.alternateChargingIconSecondFrame(90), posted().getSmallIcon().getResId());
		Battery.send(Battery.intent(90, 100, 0));
		idleSeconds(1);
		assertEquals(R.drawable.alternate_discharging_high, posted().getSmallIcon().getResId());
		assertTrue(posted().tickerText.toString().startsWith("90% (discharging since "));

		set(R.string.enable_battery_icon_key, false);
		// Turning the icon off leaves the foreground state, and nothing is posted afterwards.
		assertTrue(shadowOf(service).isForegroundStopped());
		idleSeconds(2);
		assertNull(posted());
	}

	@Test
	public void lowBatteryAlertFiresOncePerDrop() {
		// The alert threshold defaults to 15 percent, and type 0 is vibrate only.
		start(16);
		set(R.string.type_of_alerts_key, "0");
		assertFalse(vibrating());
		Battery.send(Battery.intent(15, 100, 0));
		// Reaching 15 alerts; a second later the 500 ms vibration is over.
		assertTrue(vibrating());
		idleSeconds(1);
		assertFalse(vibrating());
		Battery.send(Battery.intent(14, 100, 0));
		// Falling further does not alert again until the level has risen back above the threshold.
		assertFalse(vibrating());
		Battery.send(Battery.intent(16, 100, 0));
		Battery.send(Battery.intent(15, 100, 0));
		assertTrue(vibrating());
		assertFalse(ringing());
	}

	@Test
	public void alertTypesPlayRingtoneOrBothAndDisabledAlertsStayQuiet() {
		start(50);
		set(R.string.type_of_alerts_key, "1");
		// Type 1 plays the ringtone alone.
		Battery.send(Battery.intent(10, 100, 0));
		assertTrue(ringing());
		assertFalse(vibrating());

		players.clear();
		set(R.string.type_of_alerts_key, "0|1");
		Battery.send(Battery.intent(50, 100, 0));
		// Rising to 50 rearms the alert, so under 0|1 the second drop fires both.
		Battery.send(Battery.intent(10, 100, 0));
		assertTrue(ringing());
		assertTrue(vibrating());

		idleSeconds(1);
		players.clear();
		set(R.string.enable_low_battery_alerts_key, false);
		Battery.send(Battery.intent(50, 100, 0));
		Battery.send(Battery.intent(10, 100, 0));
		// With alerts turned off, the same rise and drop stay silent.
		assertFalse(ringing());
		assertFalse(vibrating());
	}

	@Test
	public void startTimeMovesOnlyOnPlugChangeAndAnAbsentBatteryChangesNothing() {
		start(80);
		long since = IntelligentBatteryService.startTime.toMillis(false);
		ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
		Battery.send(Battery.intent(79, 100, 0));
		// A level change alone keeps the start time.
		assertEquals(since, IntelligentBatteryService.startTime.toMillis(false));
		Battery.send(Battery.intent(79, 100, BatteryManager.BATTERY_PLUGGED_AC));
		// Plugging in moves the start time to now, 300000 ms (5 minutes) after the first.
		assertEquals(since + 300000, IntelligentBatteryService.startTime.toMillis(false));
		assertTrue(IntelligentBatteryService.charging);

		Battery.send(Battery.intent(5, 100, 0).putExtra(BatteryManager.EXTRA_PRESENT, false));
		// A broadcast without a present battery is ignored: level and charging keep their last
		// values.
		assertEquals(79, IntelligentBatteryService.level);
		assertTrue(IntelligentBatteryService.charging);
	}
}
