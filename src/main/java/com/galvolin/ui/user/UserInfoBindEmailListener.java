/*
 * Opens the bind-email page with the info page's own Bundle, so that page can return it, along
 * with any "email" it writes, to the info page.
 */
package com.galvolin.ui.user;

import android.view.View;

/**
 * 綁定郵件監聽器 - 前往綁定郵件頁 (只在未綁定郵件時可見)
 */
class UserInfoBindEmailListener implements View.OnClickListener {

    final UserInfoFragment fragment;

    UserInfoBindEmailListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((OriginalUserCenterActivity) fragment.getActivity()).showBindEmail(fragment.args);
    }
}
