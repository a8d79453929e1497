/*
 * Runnable that PayOrderRequest posts to the main looper once an order exists; it starts payment
 * with the stored payment request and the new order id.
 */
package com.galvolin.engine.manager.impl;

class GalvolinPayTask implements Runnable {
    final PayOrderRequest orderRequest;
    final String orderId;

    GalvolinPayTask(PayOrderRequest orderRequest, String orderId)
    {
        this.orderRequest = orderRequest;
        this.orderId = orderId;
    }

    @Override
    public void run()
    {
        this.orderRequest.paymentManager.requestGalvolinPay(this.orderRequest.request, this.orderId);
    }
}
