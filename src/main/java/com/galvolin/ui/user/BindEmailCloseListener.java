/*
 * Finishes the whole user center, not just this page. The fragment must be attached to an
 * OriginalUserCenterActivity, or the cast fails.
 */
package com.galvolin.ui.user;

import android.view.View;

/**
 * 關閉按鈕監聽器 - 關閉用戶中心
 */
class BindEmailCloseListener implements View.OnClickListener {

    final BindEmailFragment fragment;

    BindEmailCloseListener(BindEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((OriginalUserCenterActivity) fragment.getActivity()).closeUserCenter();
    }
}
