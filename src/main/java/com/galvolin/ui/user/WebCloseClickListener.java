/*
 * Close button of the web user center. It opens the same confirmation dialog as back, so neither
 * path closes the page without asking.
 */
package com.galvolin.ui.user;

import android.view.View;

/**
 * 關閉按鈕監聽器 - 先詢問再關閉網頁用戶中心
 */
class WebCloseClickListener implements View.OnClickListener {

    final OriginalUserCenterWebActivity activity;

    WebCloseClickListener(OriginalUserCenterWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCloseDialog();
    }
}
