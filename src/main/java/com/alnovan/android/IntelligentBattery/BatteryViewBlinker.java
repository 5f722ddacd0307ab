/*
 * Each run redraws the battery view, flips its animating flag and reposts its update task after
 * 800 ms.
 */
package com.alnovan.android.IntelligentBattery;

class BatteryViewBlinker implements Runnable {
	final BatteryView view;

	BatteryViewBlinker(BatteryView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();
		view.animating = !view.animating;
		view.handler.postDelayed(view.updateTask, 800L);
	}
}
