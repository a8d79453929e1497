package com.galvolin.ui.user;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 密碼可見性監聽器 - 同時控制所有密碼欄位的可見性
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ModifyPasswordFragment fragment;

    /**
     * 建構子
     * @param fragment ModifyPasswordFragment 實例
     */
    PasswordVisibilityListener(ModifyPasswordFragment fragment) {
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
        // Checked means visible. All three fields always switch together so they never disagree.
        // Both states combine TYPE_CLASS_TEXT with the password variation, because a variation
        // flag is read within its input class.
        if (isChecked) {
            // 同時顯示所有密碼
            fragment.oldPasswordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            fragment.newPasswordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            fragment.confirmPasswordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // 同時隱藏所有密碼
            fragment.oldPasswordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            fragment.newPasswordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            fragment.confirmPasswordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
