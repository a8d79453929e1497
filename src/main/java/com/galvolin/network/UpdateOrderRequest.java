/*
 * Posts an order id and status to /api/pay/update_order. Subclasses supply the success and failure
 * callbacks, and the UpdateOrderResponse set here is given this request.
 */
package com.galvolin.network;

/**
 * Request for updating an order's state on the server.
 */
public abstract class UpdateOrderRequest extends GalvolinRequest {
	public UpdateOrderRequest(String orderId, String status) {
		super();
		setRequestAddress(NetworkUtil.getBaseUrl() + "/api/pay/update_order");
		addParam("order_id", orderId);
		addParam("status", status);
		setResponse(new UpdateOrderResponse(this));
	}

	protected abstract void onUpdateOrderSuccess();

	protected abstract void onUpdateOrderFailed(int code, String message);
}
