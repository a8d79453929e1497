package com.galvolin.ui.user;

import android.view.View;

/**
 * 返回按鈕監聽器 - 處理返回上一頁
 */
class ModifyPasswordBackListener implements View.OnClickListener {
    
    final ModifyPasswordFragment fragment;

    /**
     * 建構子
     * @param fragment ModifyPasswordFragment 實例
     */
    ModifyPasswordBackListener(ModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 返回按鈕點擊事件
     * 清除輸入並返回上一頁
     * @param view 點擊的視圖
     */
    @Override
    public void onClick(View view) {
        // onBack also empties the three password fields before showing the security page again.
        fragment.onBack();
    }
}
