package com.alnovan.android.app;

import android.app.Activity;
import android.view.ViewGroup;

import com.alnovan.stub.ads.AdView;

/**
 * Puts a banner into a container of the activity's layout and destroys it with the activity.
 */
public class AdManager {
	private final Activity activity;
	private AdView adView = null;

	public AdManager(final Activity activity) {
		this.activity = activity;
	}

	public void loadAd(final int containerId) {
		adView = new AdView(activity);
		((ViewGroup) activity.findViewById(containerId)).addView(adView);
		adView.loadAd();
	}

	public void destroyAd() {
		if (adView != null) {
			adView.destroy();
			((ViewGroup) adView.getParent()).removeView(adView);
			adView = null;
		}
	}
}
