package com.galvolin.event;

/**
 * Result of the exit dialog: 0 confirmed, 1 cancelled.
 */
public class ExitEvent extends Event {
	private final int status;

	public ExitEvent(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
