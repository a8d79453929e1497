package com.galvolin.event.handler;

import com.galvolin.event.Event;
import com.galvolin.utils.NotProguard;

/**
 * Receives the dispatched events of the type it names.
 */
public abstract class EventHandler implements NotProguard {
	/**
	 * Events of this class or a subclass are handed to handleEvent.
	 */
	public abstract Class<? extends Event> getEventType();

	public abstract void handleEvent(Event event);
}
