package com.galvolin.engine.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;
import com.galvolin.event.PaymentEvent;
import com.galvolin.manager.PaymentManager;
import com.galvolin.network.NetworkUtil;
import com.galvolin.ui.pay.WebPaymentActivity;

/**
 * Pays through the server's web payment page: create the order, open its page, check it when the
 * page closes.
 */
public class GalvolinPaymentManagerImpl implements PaymentManager {
	private Context context;

	public GalvolinPaymentManagerImpl(Context context) {
		this.context = context;
	}

	@Override
	public void init(GalvolinRunConfig config) {
	}

	@Override
	public void release() {
	}

	@Override
	public void pay(Activity activity, PaymentRequest request) {
		context = activity;
		User user = GalvolinController.getInstance().getUserSession().getActiveUser();
		if (user == null) {
			notifyPayFailed(null, null);
			return;
		}
		new PayOrderRequest(this, user.getToken(), request, request).connect();
	}

	/**
	 * Opens the payment page of the created order.
	 */
	void requestGalvolinPay(PaymentRequest request, String orderId) {
		Intent intent = new Intent(context, WebPaymentActivity.class);
		intent.putExtra("url", NetworkUtil.getServerUrl() + "/pay/page?order_id=" + orderId);
		intent.putExtra("request", request);
		intent.putExtra("order_id", orderId);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Asks the server for the order's state once its payment page is closed.
	 */
	public void checkPurchase(String orderId) {
		new CheckPurchaseRequest(this, orderId, null, orderId).connect();
	}

	/**
	 * The order id and message are not known where the callers fail, so they pass
	 * null; the game gets the status alone.
	 */
	void notifyPayFailed(String orderId, String message) {
		GalvolinController.getInstance().getEventManager().dispatchEvent(new PaymentEvent(1));
	}

	void notifyUserTokenUnavailable() {
		GalvolinController.getInstance().getEventManager().dispatchEvent(new PaymentEvent(2));
	}
}
