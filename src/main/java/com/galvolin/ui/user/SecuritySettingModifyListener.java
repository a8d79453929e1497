package com.galvolin.ui.user;

import android.view.View;

/**
 * 修改密碼按鈕監聽器 - 前往修改密碼頁面
 */
class SecuritySettingModifyListener implements View.OnClickListener {
    
    /**
     * Passes the same Bundle object on, so values the change-password page writes into it are
     * present when this page is shown again.
     */
    final SecuritySettingFragment fragment;

    /**
     * 建構子
     * @param fragment SecuritySettingFragment 實例
     */
    SecuritySettingModifyListener(SecuritySettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 修改密碼按鈕點擊事件
     * 導航到修改密碼頁面
     * @param view 點擊的視圖
     */
    @Override
    public void onClick(View view) {
        ((OriginalUserCenterActivity) fragment.getActivity()).showModifyPassword(fragment.args);
    }
}
