package com.galvolin.engine.manager;

import com.galvolin.event.Event;
import com.galvolin.event.handler.EventHandler;

public interface EventManager extends Manager {
	void registerEventHandler(EventHandler handler);

	void unregisterEventHandler(EventHandler handler);

	/**
	 * Hands the event to every registered handler whose event type matches it.
	 */
	void dispatchEvent(Event event);
}
