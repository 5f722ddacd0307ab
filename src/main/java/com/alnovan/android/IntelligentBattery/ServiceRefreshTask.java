package com.alnovan.android.IntelligentBattery;

import android.app.Notification;
import android.os.BatteryManager;

class ServiceRefreshTask implements Runnable {
	final IntelligentBatteryService service;
	
	ServiceRefreshTask(IntelligentBatteryService service) {
		this.service = service;
	}
	
	/**
	 * Runs every second and advances the frame 0 to 1 to 2 to 0. The notification is rebuilt only
	 * while charging with the icon shown, since only the charging icons use the frame.
	 */
	@Override
	public void run() {
		++service.iconFrame;
		service.iconFrame %= 3;
		
		if(service.iconStyle != -1 && (IntelligentBatteryService.plugged == BatteryManager.BATTERY_PLUGGED_AC
				|| IntelligentBatteryService.plugged == BatteryManager.BATTERY_PLUGGED_USB)) {
			Notification n = service.buildStatusNotification();
			service.updateNotification(n);
		}

		// Reposts itself, so one initial post keeps the refresh going.
		service.handler.postDelayed(service.refreshTask, 1000);
	}
}
