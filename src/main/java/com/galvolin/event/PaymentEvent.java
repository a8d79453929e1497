package com.galvolin.event;

/**
 * Payment failure told to the game: 1 the order failed, 2 the user's token is no longer usable.
 */
public class PaymentEvent extends Event {
	private final int status;
	private final String orderId;
	private final String message;

	public PaymentEvent(int status, String orderId, String message) {
		this.status = status;
		this.orderId = orderId;
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getMessage() {
		return message;
	}
}
