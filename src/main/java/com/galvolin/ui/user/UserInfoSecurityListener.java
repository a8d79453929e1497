/*
 * Opens the security settings page and passes on the info page's Bundle, so later pages keep the
 * same user data.
 */
package com.galvolin.ui.user;

import android.view.View;

/**
 * 安全設定監聽器 - 前往安全設定頁
 */
class UserInfoSecurityListener implements View.OnClickListener {

    final UserInfoFragment fragment;

    UserInfoSecurityListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((OriginalUserCenterActivity) fragment.getActivity()).showSecuritySetting(fragment.args);
    }
}
