/*
 * Shared by the return and close buttons. It calls onBack, which on the info page finishes the
 * whole user center.
 */
package com.galvolin.ui.user;

import android.view.View;

/**
 * 返回與關閉按鈕監聽器 - 首頁的返回也關閉用戶中心
 */
class UserInfoCloseListener implements View.OnClickListener {

    final UserInfoFragment fragment;

    UserInfoCloseListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBack();
    }
}
