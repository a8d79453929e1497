/*
 * Checks that the game screen's lifecycle calls reach registered event handlers in order. It also
 * checks what release does: it tells the identity handler, empties the event manager, unbinds a
 * service and leaves both singletons throwing.
 */
package com.galvolin.engine;

import com.galvolin.AppHarness;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.EventManager;
import com.galvolin.event.Event;
import com.galvolin.event.PlatformReleaseEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.event.handler.IdentityHandler;
import com.meldavio.qkgb.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/**
 * The toolbar's hide on pause and show on resume are checked with the icon in FloatingIconTest.
 */
public class PlatformLifecycleTest extends AppHarness {
	private final List<String> seen = new ArrayList<String>();

	@Test
	public void activityCallsDispatchEventsAndReleaseEndsThePlatform() {
		ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class).setup();
		waitFor("init", () -> statusText(screen.get()).startsWith("SDK ready"));
		GalvolinPlatform platform = GalvolinPlatform.getInstance();
		assertEquals("1001", platform.getAppID());
		assertEquals("1", platform.getChannel());

		// Registered for the base Event type, this handler records each event it receives by class
		// name.
		EventHandler all = new EventHandler() {
			@Override
			public Class<? extends Event> getEventType() {
				return Event.class;
			}

			@Override
			public void handleEvent(Event event) {
				seen.add(event.getClass().getSimpleName());
			}
		};
		platform.registerEventHandler(all);
		// This handler asks for PlatformReleaseEvent only, so the lifecycle events below never
		// reach it.
		platform.Identity(screen.get(), new IdentityHandler() {
			@Override
			public Class<? extends Event> getEventType() {
				return PlatformReleaseEvent.class;
			}

			@Override
			public void handleEvent(Event event) {
				seen.add("identity");
			}
		});
		// A restart runs onRestart and then onStart, hence ActivityRestartEvent comes before
		// ActivityStartEvent.
		screen.pause().stop().restart().resume();
		assertEquals(Arrays.asList("ActivityPauseEvent", "ActivityStopEvent", "ActivityRestartEvent",
				"ActivityStartEvent", "ActivityResumeEvent"), seen);

		seen.clear();
		platform.unRegisterEventHandler(all);
		// After unregistering, this pause adds nothing to seen.
		screen.pause();
		// Taken before release, since getInstance throws afterwards.
		EventManager events = GalvolinController.getInstance().getEventManager();
		GalvolinPlatform.release();
		// Release delivers PlatformReleaseEvent to the identity handler alone.
		assertEquals(Arrays.asList("identity"), seen);
		// the managers are released: the event manager holds no handler any more
		events.dispatchEvent(new PlatformReleaseEvent());
		assertEquals(1, seen.size());
		// Release unbinds one service connection from the application.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
		// After release, both singletons throw instead of returning an instance.
		assertThrows(RuntimeException.class, GalvolinPlatform::getInstance);
		assertThrows(RuntimeException.class, GalvolinController::getInstance);
	}
}
