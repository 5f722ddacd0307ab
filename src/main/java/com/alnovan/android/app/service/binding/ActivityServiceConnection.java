package com.alnovan.android.app.service.binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection of a ServiceClientActivity. On connect it registers the activity with the service
 * (code -1) and tells it the service is ready; on disconnect it drops the service.
 */
class ActivityServiceConnection implements ServiceConnection {
	final ServiceClientActivity activity;

	ActivityServiceConnection(final ServiceClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(final ComponentName name, final IBinder binder) {
		activity.service = ((ServiceBinder) binder).getService();
		activity.service.handleRequest(-1, activity);
		activity.onServiceReady();
	}

	@Override
	public void onServiceDisconnected(final ComponentName name) {
		activity.service = null;
	}
}
