/*
 * Close button of the payment page. It finishes the activity directly, and a page opened for an
 * order then asks for its check in onDestroy.
 */
package com.galvolin.ui.pay;

import android.view.View;

class PaymentCloseClickListener implements View.OnClickListener {

    final WebPaymentActivity activity;

    PaymentCloseClickListener(WebPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
