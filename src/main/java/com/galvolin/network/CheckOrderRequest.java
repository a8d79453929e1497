package com.galvolin.network;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.GalvolinString;

import java.util.Map;

import org.json.JSONObject;

public abstract class CheckOrderRequest extends GalvolinRequest {
    /**
     * Request for checking an order.
     *
     * @param galvolinOrderID
     * @param purchaseResult
     */
    public CheckOrderRequest(String galvolinOrderID, Map<String, String> purchaseResult) {
        super();
        setRequestAddress(NetworkUtil.getBaseUrl() + "/api/pay/check_order");

        String userId = GalvolinController.getInstance().getUserSession().getActiveUser().getUserId();
        String token = GalvolinController.getInstance().getUserSession().getActiveUser().getToken();

        // order info
        addParam("order_id", galvolinOrderID);
        if (purchaseResult != null) {
            for (Map.Entry<String, String> entry : purchaseResult.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }

        // user info
        addParam("user_id", userId);
        addParam("login_token", token);


        this.showLoading = false;
        this.loadingMessage = GalvolinString.network_loading_pay;
        setResponse(new CheckOrderResponse(this));
    }

    /**
     * Override this method to handle success callback when the order check succeeds.
     *
     * @param data
     */
    protected abstract void onCheckOrderSuccess(JSONObject data);

    /**
     * Override this method to handle failed callback when the order check fails.
     *
     * @param code
     * @param message
     */
    protected abstract void onCheckOrderFailed(int code, String message);
}
