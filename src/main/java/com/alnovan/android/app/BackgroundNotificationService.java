package com.alnovan.android.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.alnovan.android.StringResourceIds;
import com.alnovan.android.app.service.binding.ClientDispatchService;

/**
 * ClientDispatchService that calls onServiceReady() once created and onServiceStopping() before it
 * is destroyed, and keeps one foreground notification in the status bar.
 */
public class BackgroundNotificationService extends ClientDispatchService {
	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "status";
	private static final long VIBRATION_MILLIS = 500;

	public void onServiceReady() {
	}
	public void onServiceStopping() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		getSystemService(NotificationManager.class).createNotificationChannel(
				new NotificationChannel(CHANNEL_ID, getText(StringResourceIds.app_name), NotificationManager.IMPORTANCE_LOW));
		onServiceReady();
	}

	@Override
	public void onDestroy() {
		onServiceStopping();
		super.onDestroy();
	}

	/**
	 * A notification with the given small icon and ticker, which opens the given activity when
	 * tapped.
	 */
	public Notification buildNotification(final int icon, final String tickerText, final Class activity) {
		final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, activity), PendingIntent.FLAG_IMMUTABLE);
		return new Notification.Builder(this, CHANNEL_ID)
				.setSmallIcon(icon)
				.setTicker(tickerText)
				.setContentTitle(tickerText)
				.setContentIntent(contentIntent)
				.setOngoing(true)
				.build();
	}

	public void showForegroundNotification(final Notification notification) {
		startForeground(NOTIFICATION_ID, notification);
	}

	public void hideForegroundNotification() {
		stopForeground(STOP_FOREGROUND_REMOVE);
	}

	public void updateNotification(final Notification notification) {
		getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notification);
	}

	public void vibrate() {
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VIBRATION_MILLIS);
	}

	/**
	 * Plays the device's default notification sound; there is none to play when it is set to silent.
	 */
	public void playDefaultRingtone() {
		final Ringtone ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		if (ringtone != null) {
			ringtone.play();
		}
	}
}
