package com.alnovan.android.app.service.binding;

import android.os.Binder;

/**
 * Binder that ClientDispatchService hands out of onBind; it gives the bound client the service.
 */
public class ServiceBinder extends Binder {
	private final ClientDispatchService service;

	public ServiceBinder(final ClientDispatchService service) {
		this.service = service;
	}

	public ClientDispatchService getService() {
		return service;
	}
}
