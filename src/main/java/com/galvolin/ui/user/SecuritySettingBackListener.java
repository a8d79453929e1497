package com.galvolin.ui.user;

import android.view.View;

/**
 * 返回按鈕監聽器 - 返回上一頁
 */
class SecuritySettingBackListener implements View.OnClickListener {
    
    final SecuritySettingFragment fragment;

    /**
     * 建構子
     * @param fragment SecuritySettingFragment 實例
     */
    SecuritySettingBackListener(SecuritySettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 返回按鈕點擊事件
     * 返回上一頁
     * @param view 點擊的視圖
     */
    @Override
    public void onClick(View view) {
        // Unlike the change-password page, going back here clears nothing and just shows the info
        // page.
        fragment.onBack();
    }
}
