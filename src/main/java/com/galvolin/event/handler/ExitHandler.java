/*
 * Turns each ExitEvent into one of two callbacks. Status 0 calls onExitConfirm, and every other
 * status, not only 1, calls onExitCancel.
 */
package com.galvolin.event.handler;

import com.galvolin.event.Event;
import com.galvolin.event.ExitEvent;

/**
 * The game's answer to the exit dialog: status 0 confirmed, 1 cancelled.
 */
public abstract class ExitHandler extends EventHandler {
	@Override
	public Class<? extends Event> getEventType() {
		return ExitEvent.class;
	}

	@Override
	public void handleEvent(Event event) {
		if (((ExitEvent) event).getStatus() == 0) {
			onExitConfirm();
		} else {
			onExitCancel();
		}
	}

	protected abstract void onExitConfirm();

	protected abstract void onExitCancel();
}
