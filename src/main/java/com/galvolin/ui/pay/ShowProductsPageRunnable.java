/*
 * Puts the products HTML into the payment WebView on the main thread. The request's address is the
 * base, so relative links and resources resolve against the server.
 */
package com.galvolin.ui.pay;

class ShowProductsPageRunnable implements Runnable {

    final WebPaymentActivity activity;
    final String baseUrl;
    final String html;

    ShowProductsPageRunnable(WebPaymentActivity activity, String baseUrl, String html) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.html = html;
    }

    @Override
    public void run() {
        this.activity.webView.loadDataWithBaseURL(this.baseUrl, this.html, "text/html", "UTF-8", null);
    }
}
