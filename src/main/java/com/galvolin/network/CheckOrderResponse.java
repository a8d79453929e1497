/*
 * Forwards the order-check outcome to its CheckOrderRequest: the reply's data object on code 0,
 * otherwise the code and its common error text.
 */
package com.galvolin.network;

import org.json.JSONObject;

class CheckOrderResponse implements Response {
    final CheckOrderRequest request;

    CheckOrderResponse(CheckOrderRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        if (code == 0) {
            // The data object is passed on as is, without parsing, so the subclass decides which
            // fields it reads.
            JSONObject data = result.getData();
            request.onCheckOrderSuccess(data);
        } else { // error
            request.onCheckOrderFailed(code, NetworkUtil.getCommonErrorMessage(code));
        }
    }
}
