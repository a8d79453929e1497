/*
 * Sends bare NetworkRequests through the controller's client to the test server and checks the
 * result codes. A body that is not JSON gives code 6, with the raw body under "data". An HTTP 500
 * gives code 4 with no data.
 */
package com.galvolin.network;

import com.galvolin.AppHarness;
import com.galvolin.engine.controller.GalvolinController;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UrlConnectionNetworkClientTest extends AppHarness {
	@Test
	public void nonJsonBodyGives6WithTheBodyAndHttpErrorGives4() throws Exception {
		Response.Result page = send("/pay/products");
		assertEquals(6, page.getCode());
		assertTrue(page.getData().getString("data").contains("<html"));

		server.failNextHttp("/api/usercenter/get_user_info", 500);
		Response.Result error = send("/api/usercenter/get_user_info");
		assertEquals(4, error.getCode());
		assertNull(error.getData());
	}

	private Response.Result send(String path) {
		// Holds the result that the callback sets and the wait reads.
		AtomicReference<Response.Result> answer = new AtomicReference<Response.Result>();
		NetworkRequest request = new NetworkRequest() {
		};
		request.setRequestAddress(server.url(path));
		// The callback stores the result, and send then waits until the result has been set.
		request.setResponse(answer::set);
		GalvolinController.getInstance().getClient().execute(request);
		waitFor(path, () -> answer.get() != null);
		return answer.get();
	}
}
