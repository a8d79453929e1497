/*
 * Handles the server's answer to an order status query. A successful reply is copied into an
 * Order, which is added to the shared OrderStore. The reply's status then decides whether
 * FINISH_ORDER or CHECK_FAILED is tracked. An exception while reading the reply is also tracked as
 * CHECK_FAILED, while a failed query is only logged.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.Order;
import com.galvolin.entity.OrderStore;
import com.galvolin.manager.TrackManager;
import com.galvolin.network.CheckOrderRequest;
import com.galvolin.utils.Debug;

import java.util.Map;

import org.json.JSONObject;

class CheckPurchaseRequest extends CheckOrderRequest {
    final GalvolinPaymentManagerImpl paymentManager;
    final String orderId;

    CheckPurchaseRequest(GalvolinPaymentManagerImpl paymentManager, String url, Map params, String orderId)   {
        super(url, params);
        this.paymentManager = paymentManager;
        this.orderId = orderId;
    }

    @Override
    protected void onCheckOrderFailed(int errorCode, String message)
    {
        // A failed query only logs; no tracking event is sent and no order is built.
        Debug.w("WebPaymentManagerImpl", "checkPurchase : failed to checkPurchase " + errorCode + " , " + message);
    }

    @Override
    protected void onCheckOrderSuccess(JSONObject response)
    {
        try {
            Debug.d("WebPaymentManagerImpl", "onCheckOrderSuccess");
            Order order = new Order();
            // The order id comes from the constructor, not from the response.
            order.setOrderId(this.orderId);
            order.setPayWay(response.optString("payment_type"));
            // The payment type is fixed at 3 here, whatever the reply contains.
            order.setPaymentType(3);
            order.setPaySum(response.optDouble("paysum"));
            // optString yields an empty string for a missing key, so Integer.parseInt throws
            // NumberFormatException and control goes to the catch block, which tracks
            // CHECK_FAILED.
            order.setCreatedAt(Integer.parseInt(response.optString("create_at")));
            order.setUpdatedAt(Integer.parseInt(response.optString("update_at")));
            order.setAmount(Float.parseFloat(response.optString("amount")));
            order.setProductId(response.optString("product_id"));
            order.setProductName(response.optString("product_name"));
            order.setProductDescription(response.optString("product_description"));
            order.setCurrency(response.optString("currency"));
            order.setCount(Integer.parseInt(response.optString("count")));
            order.setOrderId(this.orderId);
            order.setCreatedAt(Integer.parseInt(response.optString("create_at")));
            order.setUpdatedAt(Integer.parseInt(response.optString("update_at")));
            // addOrder runs before the status is read, so it has already happened when the status
            // turns out below 100 or cannot be parsed.
            OrderStore.getInstance().addOrder(order);
            // Status is parsed as an integer and 100 or above counts as finished: "100" tracks
            // FINISH_ORDER, "99" tracks CHECK_FAILED, and a missing or non-numeric status throws
            // and is tracked as CHECK_FAILED by the catch block.
            if (Integer.valueOf(response.optString("status")).intValue() >= 100) {
                order.setUpdatedAt(Integer.valueOf(response.optString("update_at")));
                GalvolinController.getInstance().getTrackManager().trackEvent(new TrackManager.TrackEvent("FINISH_ORDER").put("orderId", this.orderId));
            } else {
                GalvolinController.getInstance().getTrackManager().trackEvent(new TrackManager.TrackEvent("CHECK_FAILED").put("orderId", this.orderId));
            }
        }
        catch (Exception e) {
            Debug.w("WebPaymentManagerImpl", "checkPurchase throw exception");
            Debug.w(e);
            GalvolinController.getInstance().getTrackManager().trackEvent(new TrackManager.TrackEvent("CHECK_FAILED").put("orderId", this.orderId));
        }
    }
}
