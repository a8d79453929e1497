/*
 * Reports the order-update result to UpdateOrderRequest: a bare success call on code 0, otherwise
 * the code with its common error text.
 */
package com.galvolin.network;

class UpdateOrderResponse implements Response {
    final UpdateOrderRequest request;

    UpdateOrderResponse(UpdateOrderRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        if (code == 0) {
            request.onUpdateOrderSuccess();
        } else { // error
            request.onUpdateOrderFailed(code, NetworkUtil.getCommonErrorMessage(code));
        }
    }
}
