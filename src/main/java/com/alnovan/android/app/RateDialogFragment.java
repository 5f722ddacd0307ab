package com.alnovan.android.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alnovan.android.LayoutResourceIds;
import com.alnovan.android.ViewResourceIds;

/**
 * Asks the user to rate the app once it has been launched often enough over enough days. "Rate now"
 * opens the app's store page and ends the prompts; "Later" starts the count again.
 */
public class RateDialogFragment extends DialogFragment {
	private static final String PREFERENCES = "app_rater";
	private static final String DONT_SHOW_AGAIN = "dont_show_again";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String FIRST_LAUNCH = "first_launch";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Counts this launch and shows the dialog when both the launch count and the days since the
	 * first counted launch have reached the given numbers.
	 */
	public static void showIfEligible(final FragmentActivity activity, final long minLaunches, final long minDays) {
		final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, 0);
		if (preferences.getBoolean(DONT_SHOW_AGAIN, false)) {
			return;
		}
		final long now = System.currentTimeMillis();
		final long launchCount = preferences.getLong(LAUNCH_COUNT, 0) + 1;
		final long firstLaunch = preferences.getLong(FIRST_LAUNCH, now);
		preferences.edit().putLong(LAUNCH_COUNT, launchCount).putLong(FIRST_LAUNCH, firstLaunch).commit();

		if (launchCount >= minLaunches && now - firstLaunch >= minDays * DAY_MILLIS) {
			new RateDialogFragment().show(activity.getSupportFragmentManager(), PREFERENCES);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		final View view = inflater.inflate(LayoutResourceIds.dialog_fragment_app_rater, container, false);
		view.findViewById(ViewResourceIds.rate_now).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				getActivity().getSharedPreferences(PREFERENCES, 0).edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
				dismiss();
			}
		});
		view.findViewById(ViewResourceIds.rate_later).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				getActivity().getSharedPreferences(PREFERENCES, 0).edit().remove(LAUNCH_COUNT).remove(FIRST_LAUNCH).commit();
				dismiss();
			}
		});
		return view;
	}
}
