/*
 * Checks that statistics pingbacks reach the test server in the order they were recorded. It also
 * checks that a record whose send failed, and a referrer received while the SDK was down, are sent
 * once the SDK starts again. The first test expects five pingbacks: two from start-up, then an
 * action, a tracked event and an install referrer. The second test fails one send with HTTP 500,
 * releases the platform, broadcasts the referrer, then initializes and starts again.
 */
package com.galvolin.engine.pingback;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.galvolin.AppHarness;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.manager.TrackManager;
import com.galvolin.service.SuspensionWindowService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PingbackTest extends AppHarness {
	private static final String PINGBACK = "/api/stat/pingback";

	@Test
	public void statisticsReachTheServerOldestFirst() {
		startGame();
		// the open event is sent after permissions, the tracked app open 2 s later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		GalvolinPlatform.getInstance().sendActionInfo("LEVEL_UP", "game", Collections.singletonMap("level", "3"));
		GalvolinPlatform.getInstance().getTrackManager().trackEvent(new TrackManager.TrackEvent("BUY").put("item", "sword"));
		RuntimeEnvironment.getApplication().sendBroadcast(referrer());
		// Five pingbacks: two from start-up, then one each from the action, the tracked event and
		// the referrer broadcast.
		waitFor("five pingbacks", () -> server.pingbacks().size() == 5);
		List<Map<String, String>> sent = server.pingbacks();
		assertEquals("post", sent.get(0).get("event"));
		assertEquals("2", sent.get(0).get("event_type"));
		assertEquals("OPEN", sent.get(1).get("event_code"));
		// The action's detail map is sent as a JSON string in event_detail.
		assertEquals("{\"level\":\"3\"}", sent.get(2).get("event_detail"));
		assertEquals("LEVEL_UP", sent.get(2).get("event_code"));
		// A TrackEvent's attributes are sent as top-level fields of the pingback.
		assertEquals("sword", sent.get(3).get("item"));
		assertEquals("install_referrer", sent.get(4).get("event"));
		// The referrer extra arrives URL-decoded.
		assertEquals("utm_source=ads", sent.get(4).get("referrer"));
	}

	@Test
	public void unsentRecordAndReferrerSurviveARestart() {
		Application app = RuntimeEnvironment.getApplication();
		// binding gives the toolbar its service, as Android does, so its release can run
		SuspensionWindowService toolbar = Robolectric.buildService(SuspensionWindowService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SuspensionWindowService.class), toolbar.onBind(null));
		startGame();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor("open events", () -> server.pingbacks().size() == 2);
		server.failNextHttp(PINGBACK, 500);
		GalvolinPlatform.getInstance().sendActionInfo("LEVEL_UP", "game", Collections.singletonMap("level", "3"));
		// Three calls, the two start-up sends and the failed one, whose record stays stored.
		waitFor("failed send", () -> server.calls(PINGBACK) == 3);
		GalvolinPlatform.release();
		// Still two pingbacks received, because the failed send added none.
		assertEquals(2, server.pingbacks().size());
		// the SDK is down: the referrer is kept for the next open event
		app.sendBroadcast(referrer());
		// Delivers the broadcast before the SDK comes back.
		shadowOf(Looper.getMainLooper()).idle();
		GalvolinController.init(app);
		startGame();
		// Two more pingbacks arrive: the stored LEVEL_UP record first, then the new open event.
		waitFor("stored record and new open event", () -> server.pingbacks().size() == 4);
		assertEquals("LEVEL_UP", server.pingbacks().get(2).get("event_code"));
		// The kept referrer is attached to the new open event as android_referrer.
		assertEquals("utm_source=ads", server.pingbacks().get(3).get("android_referrer"));
	}

	private static Intent referrer() {
		// The extra is URL-encoded, as the referrer broadcast carries it.
		return new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source%3Dads");
	}
}
