package com.galvolin.ui.user;

import android.view.View;

/**
 * 關閉按鈕監聽器 - 關閉安全設定介面
 */
class SecuritySettingCloseListener implements View.OnClickListener {
    
    /**
     * Used only to reach the hosting activity, which must be an OriginalUserCenterActivity for the
     * cast to succeed.
     */
    final SecuritySettingFragment fragment;

    /**
     * 建構子
     * @param fragment SecuritySettingFragment 實例
     */
    SecuritySettingCloseListener(SecuritySettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 關閉按鈕點擊事件
     * 隱藏用戶中心視窗
     * @param view 點擊的視圖
     */
    @Override
    public void onClick(View view) {
        ((OriginalUserCenterActivity) fragment.getActivity()).closeUserCenter();
    }
}
