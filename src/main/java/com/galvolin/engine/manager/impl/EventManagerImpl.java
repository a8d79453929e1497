/*
 * Keeps event handlers in a copy-on-write list and delivers each dispatched event on the caller's
 * thread. It goes to every handler whose event type is the event's class or a supertype of it.
 * Dispatch iterates a snapshot, so a handler may register or unregister during dispatch without
 * affecting the current pass.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.manager.EventManager;
import com.galvolin.event.Event;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.utils.Debug;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerImpl implements EventManager {
	private final CopyOnWriteArrayList<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();

	@Override
	public void init(GalvolinRunConfig config) {
	}

	@Override
	public void release() {
		handlers.clear();
	}

	@Override
	public void registerEventHandler(EventHandler handler) {
		// Each handler is kept at most once, compared by equals.
		handlers.addIfAbsent(handler);
	}

	@Override
	public void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	@Override
	public void dispatchEvent(Event event) {
		Debug.d("EventManager", "dispatch " + event.getClass().getSimpleName());
		for (EventHandler handler : handlers) {
			if (handler.getEventType().isInstance(event)) {
				handler.handleEvent(event);
			}
		}
	}
}
