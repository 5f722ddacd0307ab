/*
 * Starts the main screen from its launcher intent, with a sticky battery broadcast and the bound
 * service in place. It then checks the readings, the menu targets, the rate prompt, the ad banner,
 * the power usage button and the fallbacks for missing extras. The main looper is idled after
 * sends and launches so that posted work has run before the assertions.
 */
package com.alnovan.android.IntelligentBattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.ViewResourceIds;
import com.alnovan.android.app.FAQActivity;
import com.alnovan.android.app.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IntelligentBatteryActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private IntelligentBatteryActivity activity;

	/** Starts the main screen from the manifest's launcher intent, as the host does. */
	private ActivityController<IntelligentBatteryActivity> launch() {
		// Sent before the screen is created, so the sticky intent is already there when anything
		// registers for it.
		Battery.send(Battery.intent(45, 50, 0));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		// Fails if the manifest's launcher entry points anywhere but the main screen.
		assertEquals(IntelligentBatteryActivity.class.getName(), info.activityInfo.name);
		ActivityController<IntelligentBatteryActivity> controller = Robolectric.buildActivity(IntelligentBatteryActivity.class,
				launcher.setClassName(app, info.activityInfo.name)).create();
		// The service and its binder are set up between create and start, before the screen goes
		// visible and can bind.
		Battery.startService();
		controller.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		activity = controller.get();
		return controller;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenShowsTheBatteryAndFollowsThePlug() {
		ActivityController<IntelligentBatteryActivity> controller = launch();

		// 45 out of a scale of 50 is 90 percent.
		assertEquals("90%", text(R.id.tv_level));
		assertEquals("Discharging", text(R.id.tv_plugged));
		assertEquals("Discharging since", text(R.id.start_time_label));
		assertEquals(IntelligentBatteryService.startTime.format("%I:%M %p"), text(R.id.start_time));
		assertEquals("Will be discharged in", text(R.id.tv_estimated_time_label));
		// 90 percent at 540000 ms each is 810 minutes, the estimator's opening guess before any
		// rate is measured.
		assertEquals("13 hr, 30 min", text(R.id.tv_estimated_time));
		assertEquals("Good", text(R.id.tv_health));
		assertEquals("3.95V", text(R.id.tv_voltage));
		// 287 in tenths of a degree shows as 28, and 28 °C is 82 °F.
		assertEquals("28°C / 82°F", text(R.id.tv_temperature));
		assertEquals("Li-ion", text(R.id.tv_technology));

		Battery.send(Battery.intent(45, 50, BatteryManager.BATTERY_PLUGGED_AC));
		assertEquals("Charging (AC power adapter)", text(R.id.tv_plugged));
		assertEquals("Charging since", text(R.id.start_time_label));
		assertEquals("Will be charged in", text(R.id.tv_estimated_time_label));
		// Ten percent missing at 180000 ms each, the charging guess seen in the estimator test, is
		// 30 minutes.
		assertEquals("30 min", text(R.id.tv_estimated_time));

		// The bolt blinks: the overlay hides on the frames that draw it.
		BatteryView batteryView = (BatteryView) activity.findViewById(R.id.battery_image);
		View overlay = activity.findViewById(R.id.ll_overlay);
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
		// Which frame comes first depends on where the animation stands, so the flag is read first
		// and the two draws 800 ms apart must disagree.
		boolean animating = batteryView.animating;
		batteryView.draw(canvas);
		assertEquals(animating ? View.GONE : View.VISIBLE, overlay.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		batteryView.draw(canvas);
		assertEquals(animating ? View.VISIBLE : View.GONE, overlay.getVisibility());

		// Paused, the screen is no longer a client of the service.
		controller.pause();
		// This level would read 50%, so 90% shows that no update reached the screen.
		Battery.send(Battery.intent(25, 50, 0));
		assertEquals("90%", text(R.id.tv_level));
	}

	@Test
	public void menuOpensSettingsAndMoreApps() {
		launch();
		shadowOf(activity).clickMenuItem(R.id.settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.more_apps);
		Intent moreApps = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
		assertEquals(activity.getString(R.string.more_apps_uri), moreApps.getDataString());
	}

	@Test
	public void faqOpensFromTheMenuWithItsHtmlRendered() {
		launch();
		shadowOf(activity).clickMenuItem(R.id.faq);
		Intent faq = shadowOf(activity).getNextStartedActivity();
		assertEquals(FAQActivity.class.getName(), faq.getComponent().getClassName());
		// The FAQ screen is built from the very intent the menu started.
		ListView list = Robolectric.buildActivity(FAQActivity.class, faq).setup().get().getListView();
		assertEquals(app.getResources().getStringArray(R.array.faq_content).length, list.getAdapter().getCount());
		String first = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
		assertTrue(first.startsWith("How is the remaining time estimated?"));
		// No angle bracket means the row shows rendered HTML, not its source.
		assertFalse(first.contains("<"));
	}

	private Fragment rateDialog() {
		// Idling first lets a pending fragment transaction commit; the tag matches the one
		// RateDialogFragment shows under.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentByTag("app_rater");
	}

	private void launches(int count, int days) {
		// The clock moves once, before the batch, so all launches in a batch fall on the same day.
		ShadowSystemClock.advanceBy(Duration.ofDays(days));
		for (int i = 0; i < count; ++i) {
			launch();
			if (i < count - 1) assertNull(rateDialog());
		}
	}

	@Test
	public void rateDialogComesAfterFiveLaunchesOverFiveDays() {
		launches(5, 0);
		assertNull(rateDialog());
		// Five days later, the sixth launch meets both the launch and the day thresholds.
		launches(1, 5);
		DialogFragment dialog = (DialogFragment) rateDialog();
		assertTrue(dialog.getDialog().isShowing());
		dialog.getView().findViewById(ViewResourceIds.rate_later).performClick();
		assertNull(rateDialog());

		// Later cleared the count and the first day, so five fresh launches on one day stay quiet
		// again.
		launches(5, 5);
		assertNull(rateDialog());
		launches(1, 5);
		((DialogFragment) rateDialog()).getView().findViewById(ViewResourceIds.rate_now).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
		// Rate now stops all prompts, however many launches and days follow.
		launches(6, 5);
		assertNull(rateDialog());
	}

	@Test
	public void adBannerLivesWithTheScreen() {
		ActivityController<IntelligentBatteryActivity> controller = launch();
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.ad_view);
		assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
		controller.pause().stop().destroy();
		// Destroying the screen takes the banner out of its container.
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void powerUsageStartsOnlyWhereSomethingResolvesIt() {
		launch();
		View button = activity.findViewById(R.id.power_usage_summary);
		// With nothing on the device handling the power usage action, the button starts hidden and
		// a click starts nothing.
		assertEquals(View.GONE, button.getVisibility());
		PowerUsageClickListener listener = new PowerUsageClickListener(activity);
		listener.onClick(button);
		assertNull(shadowOf(activity).getNextStartedActivity());

		Intent summary = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "settings";
		info.activityInfo.name = "PowerUsage";
		// Registering a handler makes the same click start the power usage intent.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(summary, info);
		listener.onClick(button);
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void unknownValuesShowTheirDefaults() {
		launch();
		// Only presence and plug type are given; every other reading falls back.
		Battery.send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		assertEquals("-1%", text(R.id.tv_level));
		assertEquals("Charging (USB)", text(R.id.tv_plugged));
		assertEquals("Good", text(R.id.tv_health));
		// The fallbacks are fixed values, not the 3.95V and 28 °C sent at launch.
		assertEquals("4.06V", text(R.id.tv_voltage));
		assertEquals("29°C / 84°F", text(R.id.tv_temperature));
		assertEquals("Unknown", text(R.id.tv_technology));
	}
}
