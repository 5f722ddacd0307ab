package com.alnovan.android.app.service.binding;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Service that keeps a list of client activities and fans messages out to them. Code -1 adds the
 * data as a client and -2 removes it.
 */
public class ClientDispatchService extends Service {
	private static final String TAG = ClientDispatchService.class.getSimpleName();
	ArrayList clients = new ArrayList();
	private final IBinder binder = new ServiceBinder(this);

	public void onMessage(final int what, final Object data) {
	}

	public final void handleRequest(final int what, final Object data) {
		try {
			switch (what) {
				case -2:
					// Removes only the first equal entry, and add never checks for duplicates. A
					// client registered twice stays listed after one unregister.
					clients.remove(data);
					break;
				case -1:
					clients.add(data);
					break;
				default:
					onMessage(what, data);
					break;
			}
		}
		catch (Exception ex) {
			// Do nothing.
		}
	}

	public final void broadcast(final int what, final Object data) {
		if (what == -1 || what == -2) {
			// -1: Register.
			// -2: Unregister.
			// Do not allow such special messaging
			throw new IllegalArgumentException();
		}

		if (clients.size() == 0) {
			// Do not broadcast if no clients are there.
		}
		else {
			for (int i = clients.size() - 1; i >= 0; --i) {		// By running the loop in decreasing order, removal won't have any effect on the remaining iterations.
				try {
					((ServiceClientActivity) clients.get(i)).dispatchMessage(what, data);
				}
				catch (Exception ex) {
					// A client whose dispatch throws, for example one that is not a
					// ServiceClientActivity, is removed.
					clients.remove(i);
				}
			}
		}
	}

	@Override
	public final IBinder onBind(final Intent intent) {
		return binder;
	}
	@Override
	public final int onStartCommand(final Intent intent, final int flags, final int startId) {
		// The system restarts the service after killing it.
		return START_STICKY;
	}
}
