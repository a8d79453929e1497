/*
 * Empties the username, password and confirm-password fields of a BindUsernameFragment; the
 * fragment's clearInputs posts it to the main thread so these view changes run there.
 */
package com.galvolin.ui.user;

/**
 * 清除輸入欄位執行緒 - 在主執行緒中清空所有輸入框
 */
class BindUsernameClearRunnable implements Runnable {
    
    final BindUsernameFragment fragment;

    /**
     * 建構子
     * @param fragment BindUsernameFragment 實例
     */
    BindUsernameClearRunnable(BindUsernameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 執行清除操作
     * 清空用戶名、密碼和確認密碼輸入框
     */
    @Override
    public void run() {
        fragment.usernameInput.setText("");
        fragment.passwordInput.setText("");
        fragment.confirmPasswordInput.setText("");
    }
}
