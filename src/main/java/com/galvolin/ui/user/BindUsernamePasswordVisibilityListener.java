package com.galvolin.ui.user;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 密碼可見性監聽器 - 同時控制密碼欄位的顯示狀態
 */
class BindUsernamePasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    
    final BindUsernameFragment fragment;

    /**
     * 建構子
     * @param fragment BindUsernameFragment 實例
     */
    BindUsernamePasswordVisibilityListener(BindUsernameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 勾選框狀態改變事件
     * 同時設置所有密碼欄位的顯示/隱藏狀態
     * @param buttonView 勾選框按鈕
     * @param isChecked 是否勾選（true 表示顯示密碼）
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two password fields change. Both states combine TYPE_CLASS_TEXT with the
        // password variation, because a variation is read within its class.
        if (isChecked) {
            fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            fragment.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            fragment.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
