package com.galvolin.ui.user;

import android.view.View;

/**
 * 關閉按鈕監聽器 - 關閉綁定介面
 */
class BindUsernameCloseListener implements View.OnClickListener {
    
    /**
     * Closing the user center bypasses onBack, so the typed username and passwords stay in their
     * fields.
     */
    final BindUsernameFragment fragment;

    /**
     * 建構子
     * @param fragment BindUsernameFragment 實例
     */
    BindUsernameCloseListener(BindUsernameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 關閉按鈕點擊事件
     * 關閉用戶中心介面
     * @param view 點擊的視圖
     */
    @Override
    public void onClick(View view) {
        ((OriginalUserCenterActivity) fragment.getActivity()).closeUserCenter();
    }
}
