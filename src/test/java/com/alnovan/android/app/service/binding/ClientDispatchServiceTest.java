/*
 * Checks that ClientDispatchService and ServiceClientActivity reject negative codes in broadcast
 * and sendToService with IllegalArgumentException. It also checks that a send from a client that
 * was never bound fails with IllegalStateException, and how request codes -1 and -2 change the
 * service's client list.
 */
package com.alnovan.android.app.service.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientDispatchServiceTest {
	@Test
	public void reservedCodesAndUnboundSendsThrowAndBrokenClientsAreDropped() {
		ClientDispatchService service = Robolectric.buildService(ClientDispatchService.class).create().get();
		ServiceClientActivity client = Robolectric.buildActivity(ServiceClientActivity.class).get();
		try {
			service.broadcast(-1, null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			client.sendToService(-2, null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			// The activity is only built and never created, so code 0 passes the range check but
			// fails for lack of a bound service.
			client.sendToService(0, null);
			fail();
		} catch (IllegalStateException expected) {
		}

		// Code -1 registers an object and code -2 removes it. After a real client and a plain
		// string are both offered and a broadcast runs, exactly one entry is left in clients.
		service.handleRequest(-1, client);
		service.handleRequest(-1, "not a client");
		service.broadcast(0, null);
		assertEquals(1, service.clients.size());
		service.handleRequest(-2, client);
		assertEquals(0, service.clients.size());
	}
}
