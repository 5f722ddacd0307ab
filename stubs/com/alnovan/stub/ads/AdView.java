package com.alnovan.stub.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner view: the ad service is not rebuilt here. It shows a plain
 * placeholder with the word "Ad" and fetches nothing.
 */
public class AdView extends TextView {
	public AdView(final Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	public void loadAd() {
		setText("Ad");
	}

	public void destroy() {
		setText(null);
	}
}
