/*
 * Calls CheckPurchaseRequest's success handler directly with check answers built by hand. It reads
 * the outcome from two places: the orders saved in OrderStore and the track pingbacks the test
 * server received. A complete answer stores the order and tracks FINISH_ORDER. An answer without
 * create_at is not stored and tracks CHECK_FAILED, while an answer without status is stored and
 * still tracks CHECK_FAILED. A real checkPurchase for an unknown id first shows that a refused
 * check stores and tracks nothing.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.AppHarness;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.entity.OrderStore;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class CheckPurchaseRequestTest extends AppHarness {
	@Test
	public void refusedCheckIsOnlyLoggedAndMissingFieldsAreCheckFailed() throws Exception {
		login(startGame(), "checker1", "secret1");
		GalvolinPaymentManagerImpl payments = (GalvolinPaymentManagerImpl) GalvolinPlatform.getInstance().getPaymentManager();

		// The server refuses the check of an unknown order: nothing stored, nothing tracked.
		payments.checkPurchase("GV-unknown");
		// Counting the call confirms that the refused check reached the server. The set assertions
		// below then show that it tracked nothing.
		waitFor("refused check", () -> server.calls("/api/pay/check_order") == 1);

		check(payments, "GV-complete", answer());
		JSONObject noTime = answer();
		noTime.remove("create_at");
		check(payments, "GV-no-time", noTime);
		JSONObject noStatus = answer();
		noStatus.remove("status");
		check(payments, "GV-no-status", noStatus);

		// Pingbacks reach the server asynchronously, so this waits for at least three tracked
		// events in total, one per hand-built check.
		waitFor("tracked checks", () -> tracked("FINISH_ORDER").size() + tracked("CHECK_FAILED").size() >= 3);
		assertEquals(new HashSet<>(Arrays.asList("GV-complete")), tracked("FINISH_ORDER"));
		assertEquals(new HashSet<>(Arrays.asList("GV-no-time", "GV-no-status")), tracked("CHECK_FAILED"));
		assertNull(OrderStore.getInstance().getOrder("GV-unknown"));
		assertNull(OrderStore.getInstance().getOrder("GV-no-time"));
		// The status is read after the order is stored.
		assertNotNull(OrderStore.getInstance().getOrder("GV-no-status"));
		// The pay sum is a double, so it is compared with a tolerance against the answer's paysum
		// of 2.5.
		assertEquals(2.5, OrderStore.getInstance().getOrder("GV-complete").getPaySum(), 0.001);
	}

	/** The check answer as the server sends it, for a paid order. */
	private static JSONObject answer() throws Exception {
		// Every value is a string, the numbers included, so the request has to parse paysum, count
		// and the times itself.
		return new JSONObject().put("payment_type", "web").put("paysum", "2.5").put("amount", "1.25")
				.put("count", "2").put("product_id", "gems_100").put("product_name", "100 gems")
				.put("product_description", "100 gems").put("currency", "USD").put("create_at", "1700000000")
				.put("update_at", "1700000060").put("status", "100");
	}

	private static void check(GalvolinPaymentManagerImpl payments, String orderId, JSONObject answer) {
		// Builds the request for the order and calls onCheckOrderSuccess at once, with no network
		// round trip, so the answer can be shaped by hand.
		new CheckPurchaseRequest(payments, orderId, null, orderId).onCheckOrderSuccess(answer);
	}

	/** The order ids of the tracked events with this code that reached the server. */
	private Set<String> tracked(String code) {
		// A set is used, so an order tracked twice under one code counts once. The "track" filter
		// leaves out the other kinds of pingback.
		Set<String> ids = new HashSet<>();
		for (Map<String, String> p : server.pingbacks()) {
			if ("track".equals(p.get("event")) && code.equals(p.get("event_code"))) {
				ids.add(p.get("orderId"));
			}
		}
		return ids;
	}
}
