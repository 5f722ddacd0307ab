package com.alnovan.android.IntelligentBattery;

import android.app.Notification;

class ServiceRefreshTask implements Runnable {
	final IntelligentBatteryService service;
	
	ServiceRefreshTask(IntelligentBatteryService service) {
		this.service = service;
	}
	
	/**
	 * Runs every second and advances the frame 0 to 1 to 2 to 0. The notification is rebuilt
	 * whenever the icon is shown, so level and plug changes reach it too.
	 */
	@Override
	public void run() {
		++service.iconFrame;
		service.iconFrame %= 3;
		
		if(service.iconStyle != -1) {
			Notification n = service.startBackgroundThread();
			service.updateNotification(n);
		}

		// Reposts itself, so one initial post keeps the refresh going.
		service.handler2.postDelayed(service.refreshTask, 1000);
	}
}
