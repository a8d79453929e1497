/*
 * Turns a PaymentRequest into the create-order form for the active user, and shows the pay loading
 * text while the call runs. Success, with the order id and extra JSON, and failure, with a code
 * and message, are left to the subclass callbacks.
 */
package com.galvolin.network;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.manager.PaymentManager;
import com.galvolin.utils.GalvolinString;

import org.json.JSONObject;

/**
 * Request for creating an order of the active user.
 */
public abstract class CreateOrderRequest extends GalvolinRequest {
	public CreateOrderRequest(String token, PaymentManager.PaymentRequest request) {
		super();
		setRequestAddress(NetworkUtil.getBaseUrl() + "/api/pay/create_order");
		// Requires an active user. The id comes from the session rather than the arguments, and
		// with no user getUserId is called on null and throws a NullPointerException.
		addParam("user_id", GalvolinController.getInstance().getUserSession().getActiveUser().getUserId());
		addParam("login_token", token);
		addParam("product_id", request.getProductId());
		addParam("product_name", request.getProductName());
		addParam("product_description", request.getProductDescription());
		// Numbers become text by concatenation: amount 4.99f sends "4.99", game coins 100 send
		// "100", and the default count sends "1".
		addParam("amount", request.getAmount() + "");
		addParam("currency", request.getCurrency());
		addParam("game_coin_amount", request.getGameCoinAmount() + "");
		addParam("count", request.getCount() + "");
		// Game server and player fields that are null are left out of the form by addParam.
		addParam("game_server_id", request.getServerId());
		addParam("game_server_name", request.getServerName());
		addParam("game_user_id", request.getGameUserId());
		addParam("game_user_name", request.getGameUsername());
		addParam("game_extra", request.getGameExtra());
		this.loadingMessage = GalvolinString.network_loading_pay;
		setResponse(new CreateOrderResponse(this));
	}

	protected abstract void onCreateOrderSuccess(String orderId, JSONObject extraData);

	protected abstract void onCreateOrderFailed(int code, String message);
}
