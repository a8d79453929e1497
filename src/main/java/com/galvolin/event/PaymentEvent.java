package com.galvolin.event;

/**
 * Payment failure told to the game: 1 the order failed, 2 the user's token is no longer usable.
 */
public class PaymentEvent extends Event {
	private final int status;

	public PaymentEvent(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
