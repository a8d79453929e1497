package com.galvolin.ui.user;

import android.view.View;

/**
 * 返回按鈕監聽器 - 返回上一頁
 */
class BindUsernameBackListener implements View.OnClickListener {
    
    final BindUsernameFragment fragment;

    /**
     * 建構子
     * @param fragment BindUsernameFragment 實例
     */
    BindUsernameBackListener(BindUsernameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 返回按鈕點擊事件
     * 清除所有輸入欄位並返回上一頁
     * @param view 點擊的視圖
     */
    @Override
    public void onClick(View view) {
        // onBack empties all three inputs and returns to the info page, not the security page.
        fragment.onBack();
    }
}
