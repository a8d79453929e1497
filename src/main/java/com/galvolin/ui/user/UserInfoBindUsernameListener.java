/*
 * Opens the bind-username page with the same Bundle the info page holds. The info page shows this
 * button only when "device_id" is non-empty.
 */
package com.galvolin.ui.user;

import android.view.View;

/**
 * 綁定用戶名監聽器 - 前往綁定用戶名頁 (只有遊客可見)
 */
class UserInfoBindUsernameListener implements View.OnClickListener {

    final UserInfoFragment fragment;

    UserInfoBindUsernameListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((OriginalUserCenterActivity) fragment.getActivity()).showBindUsername(fragment.args);
    }
}
