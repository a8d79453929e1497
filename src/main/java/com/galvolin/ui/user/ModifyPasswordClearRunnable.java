/*
 * Empties the old, new and confirm password fields of a ModifyPasswordFragment; its clearInputs
 * posts this to the main thread before returning to security settings.
 */
package com.galvolin.ui.user;

/**
 * 清除密碼欄位執行緒 - 在主執行緒中清空所有密碼輸入框
 */
class ModifyPasswordClearRunnable implements Runnable {
    
    final ModifyPasswordFragment fragment;

    /**
     * 建構子
     * @param fragment ModifyPasswordFragment 實例
     */
    ModifyPasswordClearRunnable(ModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 執行清除操作
     * 清空舊密碼、新密碼和確認密碼欄位
     */
    @Override
    public void run() {
        fragment.oldPasswordInput.setText("");
        fragment.newPasswordInput.setText("");
        fragment.confirmPasswordInput.setText("");
    }

}
