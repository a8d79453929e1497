package com.galvolin.ui.pay;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.manager.PaymentManager;
import com.galvolin.network.PaymentProductsRequest;

/**
 * Products page for WebPaymentActivity. The server answers with the page's HTML, shown with the
 * request's address as base. A failure toasts and closes the activity.
 */
class ProductsPageRequest extends PaymentProductsRequest {

    final WebPaymentActivity activity;

    ProductsPageRequest(WebPaymentActivity activity, String requestUrl, PaymentManager.PaymentRequest paymentRequest) {
        super(requestUrl, paymentRequest);
        this.activity = activity;
    }

    /**
     * @param html the HTML of the page
     */
    @Override
    protected void onPaymentProductsSuccess(String html) {
        GalvolinController.getInstance().post2MainThread(new ShowProductsPageRunnable(this.activity, this.getRequestAddress(), html));
    }

    @Override
    protected void onPaymentProductsFailed(int code, String message) {
        GalvolinController.getInstance().showToast(message);
        GalvolinController.getInstance().post2MainThread(new FinishPaymentRunnable(this.activity));
    }
}
