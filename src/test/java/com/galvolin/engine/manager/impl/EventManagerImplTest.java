/*
 * Checks EventManagerImpl's dispatch rules with two handlers: one for every Event and an
 * ExitHandler. A handler receives an event when its class matches the handler's declared type or a
 * subclass of it. Registering the same handler twice still delivers each event once. ExitEvent(0)
 * reaches the exit handler's confirm path and ExitEvent(1) its cancel path.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.event.Event;
import com.galvolin.event.ExitEvent;
import com.galvolin.event.PlatformReleaseEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.event.handler.ExitHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EventManagerImplTest {
	private final List<String> seen = new ArrayList<String>();

	@Test
	public void eventsReachTheHandlersWhoseTypeMatches() {
		EventManagerImpl events = new EventManagerImpl();
		EventHandler any = new EventHandler() {
			@Override
			public Class<? extends Event> getEventType() {
				return Event.class;
			}

			@Override
			public void handleEvent(Event event) {
				seen.add("any");
			}
		};
		ExitHandler exit = new ExitHandler() {
			@Override
			protected void onExitConfirm() {
				seen.add("confirm");
			}

			@Override
			protected void onExitCancel() {
				seen.add("cancel");
			}
		};
		events.registerEventHandler(any);
		// The second registration of the same handler adds no second delivery: the expected list
		// has one "any" per event.
		events.registerEventHandler(any);
		events.registerEventHandler(exit);
		events.dispatchEvent(new ExitEvent(0));
		events.dispatchEvent(new ExitEvent(1));
		// PlatformReleaseEvent reaches only the Event handler, because its type does not match
		// ExitHandler's.
		events.dispatchEvent(new PlatformReleaseEvent());
		// For each event, "any" comes before the exit handler's entry, which matches the order in
		// which they were registered.
		assertEquals(Arrays.asList("any", "confirm", "any", "cancel", "any"), seen);

		seen.clear();
		events.unregisterEventHandler(any);
		events.dispatchEvent(new ExitEvent(0));
		// After release no handler receives events, so the ExitEvent(1) dispatched next adds
		// nothing to the list.
		events.release();
		events.dispatchEvent(new ExitEvent(1));
		assertEquals(Arrays.asList("confirm"), seen);
	}
}
