/*
 * Activity base class that binds to a ClientDispatchService and trades int-coded messages with it.
 * bindToService can start the service and then binds it through the shared connection.
 * unbindFromService unregisters with code -2 and then unbinds. sendToService passes messages to
 * the service's handleRequest, and the service calls back through dispatchMessage, which forwards
 * to the overridable onMessage.
 */
package com.alnovan.android.app.service.binding;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class ServiceClientActivity extends SherlockFragmentActivity {
	private static final String TAG = ServiceClientActivity.class.getSimpleName();
	/**
	 * Null means not bound; bindToService binds only when it is null, and unbindFromService sets
	 * it back to null.
	 */
	ClientDispatchService service = null;
	private final ServiceConnection connection = new ActivityServiceConnection(this);

	public void onServiceReady() {
	}
	public void onMessage(final int what, final Object data) {
	}

	public final void bindToService(final Class service, final boolean start) {
		try {
			if (this.service == null) {
				final Intent intent = new Intent(this, service);
				if (start) {
					// Starting before binding keeps the service running after unbinding, since the
					// service returns START_STICKY.
					startService(intent);
				}
				bindService(intent, connection, Context.BIND_AUTO_CREATE);
			}
		}
		catch (Exception ex) {
			// Do nothing.
		}
	}
	public final void unbindFromService() {
		try {
			if (service != null) {
				// Unregister while the reference is still valid, before unbinding and clearing it.
				service.handleRequest(-2, this);
				unbindService(connection);
				service = null;
			}
		}
		catch (Exception ex) {
			// Do nothing.
		}
	}

	public final void sendToService(final int what, final Object data) {
		if (what == -1 || what == -2) {
			// -1: Register.
			// -2: Unregister.
			// Do not allow such special messaging
			throw new IllegalArgumentException();
		}
		if (service == null) {
			// Attempted to sendToService() without bindToService()
			throw new IllegalStateException();
		}

		try {
			service.handleRequest(what, data);
		}
		catch (Exception ex) {
			// Do nothing.
		}
	}

	public final void dispatchMessage(final int what, final Object data) {
		try {
			// Catching here keeps an onMessage exception from reaching broadcast, which would drop
			// this client from its list.
			onMessage(what, data);
		}
		catch (Exception ex) {
			// Do nothing.
		}
	}
}
