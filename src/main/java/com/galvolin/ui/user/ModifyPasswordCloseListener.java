package com.galvolin.ui.user;

import android.view.View;

/**
 * 關閉按鈕監聽器 - 關閉用戶中心介面
 */
class ModifyPasswordCloseListener implements View.OnClickListener {
    
    /**
     * Used only to reach the hosting activity. Closing skips onBack, so the password fields are
     * not cleared.
     */
    final ModifyPasswordFragment fragment;

    /**
     * 建構子
     * @param fragment ModifyPasswordFragment 實例
     */
    ModifyPasswordCloseListener(ModifyPasswordFragment fragment) {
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
