package com.galvolin.ui.pay;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.manager.impl.GalvolinPaymentManagerImpl;
import com.galvolin.manager.PaymentManager;
import com.galvolin.utils.Debug;
import com.galvolin.utils.TR;

/**
 * Payment page. Opened for an order (extra "order_id"), it loads the order's page at "url" and asks
 * for the order check when it closes. Opened without one, it asks the server at "url" for the
 * products page of the "request" and shows it.
 */
public class WebPaymentActivity extends Activity {

    WebView webView;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(TR.layout.gg_web_page);
        ((TextView) this.findViewById(TR.id.gg_title)).setText(TR.string.gg_page_payment_title);
        this.findViewById(TR.id.gg_iv_close).setOnClickListener(new PaymentCloseClickListener(this));

        this.webView = (WebView) this.findViewById(TR.id.gg_wv_page);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Links stay in the page.
        this.webView.setWebViewClient(new WebViewClient());

        String url = this.getIntent().getStringExtra("url");
        this.orderId = this.getIntent().getStringExtra("order_id");
        if (this.orderId != null) {
            this.webView.loadUrl(url);
        } else {
            PaymentManager.PaymentRequest request = (PaymentManager.PaymentRequest) this.getIntent().getSerializableExtra("request");
            new ProductsPageRequest(this, url, request).connect();
        }
    }

    /**
     * A page opened for an order asks for its check once it closes.
     */
    @Override
    protected void onDestroy() {
        if (this.orderId != null) {
            try {
                ((GalvolinPaymentManagerImpl) GalvolinPlatform.getInstance().getPaymentManager()).checkPurchase(this.orderId);
            } catch (Exception e) {
                Debug.w("WebPaymentActivity", "checkPurchase");
                Debug.w(e);
            }
        }
        super.onDestroy();
    }
}
