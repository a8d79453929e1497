/*
 * Callback side of the create-order request. On success it schedules the actual payment step on
 * the main thread and tracks CREATE_ORDER. On failure it reports to GalvolinPaymentManagerImpl
 * according to the error code.
 */
package com.galvolin.engine.manager.impl;

import android.os.Handler;
import android.os.Looper;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.manager.PaymentManager;
import com.galvolin.manager.TrackManager;
import com.galvolin.network.CreateOrderRequest;
import com.galvolin.utils.GalvolinString;

import org.json.JSONObject;

class PayOrderRequest extends CreateOrderRequest {
    final GalvolinPaymentManagerImpl paymentManager;
    final PaymentManager.PaymentRequest request;

    /**
     * orderRequest goes to the superclass to create the order; paymentRequest is kept for the
     * payment step and for tracking.
     */
    PayOrderRequest(GalvolinPaymentManagerImpl paymentManager, String token, PaymentManager.PaymentRequest orderRequest, PaymentManager.PaymentRequest paymentRequest)
    {
        super(token, orderRequest);
        this.paymentManager = paymentManager;
        this.request = paymentRequest;
    }

    @Override
    protected void onCreateOrderFailed(int errorCode, String message)
    {
        switch (errorCode) {
            // -124 shows a toast with the payment alert title before reporting failure.
            case -124:
                GalvolinController.getInstance().showToast(GalvolinString.payment_alertdialog_title);
                this.paymentManager.notifyPayFailed(null, null);
                break;
            case -16:
                // -16 reports an unusable user token instead of a payment failure.
                this.paymentManager.notifyUserTokenUnavailable();
                break;
            default:
                // Every other code reports failure with null arguments.
                this.paymentManager.notifyPayFailed(null, null);
        }

    }

    @Override
    protected void onCreateOrderSuccess(String orderId, JSONObject response)
    {
        // Posting makes requestGalvolinPay run on the main looper, whatever thread delivers this
        // callback. The tracking call below does not wait for it.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new GalvolinPayTask(this, orderId));
        // Numeric values are turned into strings by appending ""; optInt gives 0 when create_at or
        // update_at is absent.
        GalvolinController.getInstance().getTrackManager().trackEvent(new TrackManager.TrackEvent("CREATE_ORDER").put("orderId", orderId).put("amount", this.request.getAmount() + "").put("productId", this.request.getProductId()).put("currency", this.request.getCurrency()).put("gameCoinAmount", this.request.getGameCoinAmount() + "").put("paymentType", "galvolin").put("create_at", response.optInt("create_at") + "").put("update_at", response.optInt("update_at") + ""));
    }
}
