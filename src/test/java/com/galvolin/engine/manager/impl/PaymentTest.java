/*
 * Runs the web payment flow against the test server. Tapping the game's pay button creates an
 * order and opens WebPaymentActivity on that order's page. Closing the page checks the order and
 * replaces its OrderStore entry with the checked one. Outcomes are read from the server's track
 * pingbacks: CREATE_ORDER on creation, then FINISH_ORDER for a paid order or CHECK_FAILED
 * otherwise. Create-order failures reach the game only as PaymentEvent statuses and start no page,
 * and the products page opens only when a user is logged in.
 */
package com.galvolin.engine.manager.impl;

import android.content.Intent;
import android.webkit.WebView;

import com.galvolin.AppHarness;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.Order;
import com.galvolin.entity.OrderStore;
import com.galvolin.event.Event;
import com.galvolin.event.PaymentEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.manager.PaymentManager;
import com.galvolin.ui.pay.WebPaymentActivity;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.TR;
import com.meldavio.qkgb.GameActivity;
import com.meldavio.qkgb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends AppHarness {
	/**
	 * Holds the statuses of the PaymentEvents in arrival order. It is synchronized so that the
	 * handler's additions and the test's reads share one lock.
	 */
	private final List<Integer> paymentEvents = Collections.synchronizedList(new ArrayList<Integer>());

	@Test
	public void paidOrderIsStoredAndFinishOrderTracked() {
		GameActivity game = startGame();
		login(game, "payer01", "secret1");
		ActivityController<WebPaymentActivity> page = openPaymentPage(game);
		String orderId = server.lastOrderId();
		WebView webView = (WebView) page.get().findViewById(TR.id.gg_wv_page);
		// The page loads the server's pay page for exactly this order id.
		assertEquals(server.url("/pay/page?order_id=" + orderId), shadowOf(webView).getLastLoadedUrl());
		Map<String, String> created = tracked("CREATE_ORDER");
		assertEquals(orderId, created.get("orderId"));
		assertEquals("gems_100", created.get("productId"));
		assertEquals("0.99", created.get("amount"));
		// create_at is sent as a number string, and only its being positive is checked.
		assertTrue(Long.parseLong(created.get("create_at")) > 0);

		// Marked paid before the close, so the check that closing triggers finds the order paid.
		server.markPaid(orderId);
		Order before = OrderStore.getInstance().getOrder(orderId);
		closePage(page);
		assertEquals(orderId, tracked("FINISH_ORDER").get("orderId"));
		Order order = OrderStore.getInstance().getOrder(orderId);
		// A different object shows that the stored order was replaced by the check's answer rather
		// than changed in place.
		assertNotSame(before, order);
		assertEquals("web", order.getPayWay());
		assertEquals(0.99, order.getPaySum(), 0.001);
		assertEquals("gems_100", order.getProductId());
		assertEquals("USD", order.getCurrency());
		assertEquals(1, order.getCount());
		assertTrue(order.getUpdatedAt() >= order.getCreatedAt() && order.getCreatedAt() > 0);
	}

	@Test
	public void unpaidOrderTracksCheckFailed() {
		GameActivity game = startGame();
		login(game, "payer02", "secret2");
		ActivityController<WebPaymentActivity> page = openPaymentPage(game);
		String orderId = server.lastOrderId();
		Order before = OrderStore.getInstance().getOrder(orderId);
		// Without markPaid the check finds the order unpaid. The order is still stored anew with
		// its product, and no FINISH_ORDER is tracked.
		closePage(page);
		assertEquals(orderId, tracked("CHECK_FAILED").get("orderId"));
		Order order = OrderStore.getInstance().getOrder(orderId);
		assertNotSame(before, order);
		assertEquals("gems_100", order.getProductId());
		assertEquals(0, count("FINISH_ORDER"));
	}

	@Test
	public void createOrderFailuresReachTheGame() {
		GameActivity game = startGame();
		listenForPayments();
		// No user: failed at once, nothing sent.
		game.findViewById(R.id.game_pay).performClick();
		login(game, "payer03", "secret3");
		server.failNext("/api/pay/create_order", -124);
		// Each failure path must raise exactly one PaymentEvent. payAndWait waits for the running
		// total, which is two here.
		payAndWait(game, 2);
		// This failure also shows a toast with the payment alert title.
		waitFor("toast", () -> GalvolinString.payment_alertdialog_title.equals(ShadowToast.getTextOfLatestToast()));
		server.failNext("/api/pay/create_order", -16);
		payAndWait(game, 3);
		// An HTTP 500 is a separate failure path from a server answer that carries an error code.
		server.failNextHttp("/api/pay/create_order", 500);
		payAndWait(game, 4);
		// A user without a token: the server refuses it as token unusable.
		GalvolinController.getInstance().getUserSession().onLoginSuccess("1", "x", null, null, null, null);
		payAndWait(game, 5);
		// Traced in tap order: no user gives 1, the two server codes give 1 and 2, the HTTP error
		// gives 1, and the missing token gives 2.
		assertEquals(Arrays.asList(1, 1, 2, 1, 2), paymentEvents);
		// Four calls, because the attempt with no user never reached the server.
		assertEquals(4, server.calls("/api/pay/create_order"));
		// None of the failures started a payment page, and none tracked an order.
		assertNull(startedPage(game));
		assertEquals(0, count("CREATE_ORDER"));
	}

	@Test
	public void productsPageOpensOnlyWithAUser() {
		GameActivity game = startGame();
		PaymentManager.PaymentRequest request = new PaymentManager.PaymentRequest();
		request.setServerName("Server 1");
		GalvolinPlatform.getInstance().openWebViewWithUrl(game, server.url("/pay/products"), request);
		// With no user, nothing is started.
		assertNull(startedPage(game));

		login(game, "payer04", "secret4");
		GalvolinPlatform.getInstance().openWebViewWithUrl(game, server.url("/pay/products"), request);
		WebPaymentActivity page = Robolectric.buildActivity(WebPaymentActivity.class, startedPage(game)).setup().get();
		ShadowWebView webView = shadowOf((WebView) page.findViewById(TR.id.gg_wv_page));
		// The page HTML arrives asynchronously and is loaded as data, so the wait is on
		// loadDataWithBaseURL rather than on a loaded URL.
		waitFor("products page", () -> webView.getLastLoadDataWithBaseURL() != null);
		assertEquals(server.url("/pay/products"), webView.getLastLoadDataWithBaseURL().baseUrl);
		// The server's page names the user and the request's server name, which shows that both
		// were sent along.
		assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("Products for payer04 on Server 1"));
	}

	private ActivityController<WebPaymentActivity> openPaymentPage(GameActivity game) {
		game.findViewById(R.id.game_pay).performClick();
		// A one-element array lets the lambda hand out the intent it found, since a lambda can
		// only capture effectively final locals.
		Intent[] intent = new Intent[1];
		// startedPage consumes the queue of started activities. The intent is therefore kept the
		// moment it is found, because a second call would not see it again.
		waitFor("payment page", () -> (intent[0] = startedPage(game)) != null);
		return Robolectric.buildActivity(WebPaymentActivity.class, intent[0]).setup();
	}

	/** The next WebPaymentActivity the game started, skipping other starts (init's overlay request). */
	private static Intent startedPage(GameActivity game) {
		Intent intent;
		// Each call removes one intent from Robolectric's queue, so starts that are not payment
		// pages are dropped for good. The method returns null once the queue is empty.
		while ((intent = shadowOf(game).getNextStartedActivity()) != null) {
			// Intents without a component are skipped.
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(WebPaymentActivity.class.getName())) {
				return intent;
			}
		}
		return null;
	}

	/** The player closes the page; the activity then ends as Android ends a finished one. */
	private void closePage(ActivityController<WebPaymentActivity> page) {
		page.get().findViewById(TR.id.gg_iv_close).performClick();
		assertTrue(page.get().isFinishing());
		// Robolectric leaves a finished activity where it is, so the remaining lifecycle steps are
		// driven here by hand.
		page.pause().stop().destroy();
	}

	private void listenForPayments() {
		GalvolinPlatform.getInstance().registerEventHandler(new EventHandler() {
			@Override
			public Class<? extends Event> getEventType() {
				return PaymentEvent.class;
			}

			@Override
			public void handleEvent(Event event) {
				paymentEvents.add(((PaymentEvent) event).getStatus());
			}
		});
	}

	private void payAndWait(GameActivity game, int events) {
		game.findViewById(R.id.game_pay).performClick();
		// The wait is on the running total, so the caller passes the count expected after this
		// tap, not a count of one.
		waitFor("payment event " + events, () -> paymentEvents.size() >= events);
	}

	/** The first pingback tracked under this event code, waited for. */
	private Map<String, String> tracked(String code) {
		// Waits for at least one such pingback, then returns the first match in the order the
		// server received them.
		waitFor(code, () -> count(code) > 0);
		for (Map<String, String> p : server.pingbacks()) {
			if ("track".equals(p.get("event")) && code.equals(p.get("event_code"))) {
				return p;
			}
		}
		return null;
	}

	private int count(String code) {
		// Counts every matching pingback, unlike tracked, which returns only the first.
		int n = 0;
		for (Map<String, String> p : server.pingbacks()) {
			if ("track".equals(p.get("event")) && code.equals(p.get("event_code"))) {
				n++;
			}
		}
		return n;
	}
}
