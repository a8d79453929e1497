/*
 * Controls navigation in the user center web view: pages with certificate errors are not loaded,
 * web links stay in the view, and other schemes go to an outside app.
 */
package com.galvolin.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvolin.utils.Debug;

class UserCenterWebViewClient extends WebViewClient {
    final OriginalUserCenterWebActivity activity;

    UserCenterWebViewClient(OriginalUserCenterWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(url.startsWith("http") || url.startsWith("https")) {
            activity.webView.loadUrl(url);
        } else {
            // Other schemes open through ACTION_VIEW; if that throws, for example when no app
            // handles it, the exception is only logged.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                Debug.w("OriginalUserCenterWebActivity", "shouldOverrideUrlLoading");
                Debug.w(e);
            }
        }
        // Returning true tells the WebView the URL was handled here.
        return true;
    }
}
