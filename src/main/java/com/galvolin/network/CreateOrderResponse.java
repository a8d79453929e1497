/*
 * Parses a successful order-creation reply into an order id and optional extra data for
 * CreateOrderRequest. Otherwise it reports the failure code with its common message.
 */
package com.galvolin.network;

import com.galvolin.utils.Debug;

import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderResponse implements Response {
    final CreateOrderRequest request;

    CreateOrderResponse(CreateOrderRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        if (code == 0) {
            JSONObject data = result.getData();
            try {
                // The order id is required, since getString throws JSONException when it is
                // absent. extra_data is optional: optJSONObject yields null if it is missing or is
                // not an object.
                String orderId = data.getString("sevenga_order_id");
                JSONObject extraData = data.optJSONObject("extra_data");
                request.onCreateOrderSuccess(orderId, extraData);
            } catch (JSONException e) {
                Debug.w("CreateOrderRequest", "CreateOrderRequest JSONException");
                Debug.w(e);
            }
        } else {
            request.onCreateOrderFailed(result.getCode(), NetworkUtil.getCommonErrorMessage(result.getCode()));
        }

    }
}
