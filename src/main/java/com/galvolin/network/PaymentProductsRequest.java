/*
 * Builds the product-list request for a payment page at a caller-supplied address. It combines app
 * and device settings from GalvolinController, the active user's credentials, and the game-side
 * fields of a PaymentManager.PaymentRequest. Its WebviewResponse handler then calls
 * onPaymentProductsSuccess with HTML text, or onPaymentProductsFailed with a code and message.
 */
package com.galvolin.network;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.manager.PaymentManager;
import com.galvolin.utils.GalvolinString;

public abstract class PaymentProductsRequest extends GalvolinRequest {
    /**
     * Request for webview.
     *
     */
    public PaymentProductsRequest(String requestUrl, PaymentManager.PaymentRequest paymentRequest) {
        super();

        // Unlike the endpoints built from NetworkUtil.getBaseUrl(), this address is used exactly
        // as passed.
        setRequestAddress(requestUrl);

        // The active user is dereferenced directly, so a signed-in user must exist before this
        // constructor runs. Its id and token are read once, here.
        String userId = GalvolinController.getInstance().getUserSession().getActiveUser().getUserId();
        String token = GalvolinController.getInstance().getUserSession().getActiveUser().getToken();

        // app_id
        addParam("app_id", GalvolinController.getInstance().getAppId());
        // lang
        addParam("lang", GalvolinController.getInstance().getAppLanguage());
        // channel_id
        addParam("channel_id", GalvolinController.getInstance().getChannelId());
        // udid
        addParam("udid", GalvolinController.getInstance().getSystemInfo().udid);

        // An orientation of 0 is sent as "2". Any other value is sent as its decimal text, e.g. 1
        // becomes "1".
        if (GalvolinController.getInstance().getScreenOrientation() == 0) {
            addParam("orientation", "2");
        } else {
            addParam("orientation", GalvolinController.getInstance().getScreenOrientation() + "");
        }

        // user info
        addParam("user_id", userId);
        addParam("login_token", token);

        // payment info
        addParam("game_server_id", paymentRequest.getServerId());
        addParam("game_server_name", paymentRequest.getServerName());
        addParam("game_user_id", paymentRequest.getGameUserId());
        addParam("game_user_name", paymentRequest.getGameUsername());

        // The action value is fixed, so every request of this class asks the address for products.
        addParam("action", "requestProducts");
        // game_extra is left out entirely when null rather than sent empty.
        if (paymentRequest.getGameExtra() != null) {
            addParam("game_extra", paymentRequest.getGameExtra());
        }

        this.loadingMessage = GalvolinString.network_loading_login;
        setResponse(new WebviewResponse(this));
    }
    /**
     * Override this method to handle success callback when the request succeeds.
     *
     * @param html
     */
    protected abstract void onPaymentProductsSuccess(String html);

    /**
     * Override this method to handle failed callback when the request fails.
     *
     * @param code
     * @param message
     */
    protected abstract void onPaymentProductsFailed(int code, String message);
}
