/*
 * Hands off to the fragment's onBack rather than switching pages itself, so the clear-and-return
 * steps live in one place.
 */
package com.galvolin.ui.user;

import android.view.View;

/**
 * 返回按鈕監聽器 - 清除輸入並返回用戶資訊頁
 */
class BindEmailBackListener implements View.OnClickListener {

    final BindEmailFragment fragment;

    BindEmailBackListener(BindEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBack();
    }
}
