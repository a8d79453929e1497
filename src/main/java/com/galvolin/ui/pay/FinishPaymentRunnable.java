/*
 * Closes the payment activity when run. It is posted to the main thread after the products page
 * fails to load.
 */
package com.galvolin.ui.pay;

class FinishPaymentRunnable implements Runnable {

    final WebPaymentActivity activity;

    FinishPaymentRunnable(WebPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
