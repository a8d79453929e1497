package com.galvolin.network;

import android.os.Bundle;

/**
 * Request for the user's trade history; each order lands in bundle under its index.
 */
public abstract class TradeDetailedRequest extends GalvolinRequest {
	final Bundle bundle = new Bundle();

	public TradeDetailedRequest(String userId, String loginToken) {
		super();
		setRequestAddress(NetworkUtil.getBaseUrl() + "/api/pay/trade_detail");
		addParam("user_id", userId);
		addParam("login_token", loginToken);
		setResponse(new TradeDetailedResponse(this));
	}

	protected abstract void onTradeDetailedSuccess(Bundle bundle);

	protected abstract void onTradeDetailedFailed(int code, String message);
}
