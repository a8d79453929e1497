/*
 * Holds a web activity and a URL so that, when run, the URL loads into that activity's web view.
 */
package com.galvolin.ui.user;

class LoadUrlRunnable implements Runnable {
    final OriginalUserCenterWebActivity activity;
    final String url;

    LoadUrlRunnable(OriginalUserCenterWebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
    }
}
