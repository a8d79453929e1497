/*
 * Delivers the payment-products page to PaymentProductsRequest as HTML text taken from the reply's
 * data object.
 */
package com.galvolin.network;

import com.galvolin.utils.Debug;

import org.json.JSONException;
import org.json.JSONObject;

class WebviewResponse implements Response {
    final PaymentProductsRequest request;

    WebviewResponse(PaymentProductsRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        JSONObject data = result.getData();
        // This handler treats code 6 as success, not 0 as the other handlers do. A reply with code
        // 0 therefore goes to the failure callback.
        if (code == 6) {
            try {
                // The HTML sits under a nested "data" key. If that key is missing, the request
                // gets -122 with its common message.
                String html = data.getString("data");
                request.onPaymentProductsSuccess(html);
            } catch (JSONException e) {
                Debug.w("WebviewRequest", "JSONException");
                Debug.w(e);
                request.onPaymentProductsFailed(-122, NetworkUtil.getCommonErrorMessage(-122));
            }
        } else {
            request.onPaymentProductsFailed(code, NetworkUtil.getCommonErrorMessage(code));
        }

    }
}
