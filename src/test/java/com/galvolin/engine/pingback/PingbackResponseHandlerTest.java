/*
 * Checks how PingbackResponseHandler treats one answer code for one stored pingback record. Each
 * case checks whether the record is deleted and which retry delay is left on the retry handler.
 * Each assertAnswer call adds a record, presets the delay to 42 and runs the handler on a bare
 * request with the given method. It then removes any record left behind so that the next case
 * starts fresh.
 */
package com.galvolin.engine.pingback;

import android.os.Looper;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.NetworkRequest;
import com.galvolin.network.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PingbackResponseHandlerTest {
	private PingbackStore store;
	private PingbackStore.PingbackRetryHandler handler;

	@Test
	public void theAnswerDecidesDeletionAndTheNextDelay() {
		// the app's store, its sending stopped, so only this test's handler touches the table
		store = GalvolinController.getInstance().getStatisticManager();
		GalvolinController.release();
		handler = new PingbackStore.PingbackRetryHandler(store, Looper.getMainLooper());
		// Traced from the cases: code 0 deletes the record and sets the delay to 0, and 2 keeps
		// the record with 180000. -10 and 5 keep it with 900000. -3 deletes a POST record but
		// keeps a GET one and leaves the preset 42 alone.
		assertAnswer(0, "POST", false, 0L);
		assertAnswer(2, "POST", true, 180000L);
		assertAnswer(-3, "POST", false, 0L);
		assertAnswer(-3, "GET", true, 42L);
		assertAnswer(-10, "POST", true, 900000L);
		assertAnswer(5, "POST", true, 900000L);
	}

	private void assertAnswer(int code, String method, boolean kept, long delay) {
		store.database.add(Collections.singletonMap("event", "test"));
		// The record just added is the oldest, because each earlier case removed what it left.
		PingbackRecord record = store.database.oldest();
		NetworkRequest request = new NetworkRequest() {
		};
		request.setRequestMethod(method);
		// Presetting 42 reveals the cases in which the handler leaves the delay unchanged.
		handler.retryDelay = 42L;
		new PingbackResponseHandler(handler, record, request).onResponse(new Response.Result(code, null));
		PingbackRecord left = store.database.oldest();
		assertEquals("record kept after " + code + " " + method, kept, left != null);
		assertEquals("delay after " + code + " " + method, delay, handler.retryDelay);
		if (left != null) {
			store.database.remove(left);
		}
	}
}
