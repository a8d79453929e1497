/*
 * Validates the bind-username form when confirm is tapped. If every check passes, it asks the
 * server whether the name already exists, and that check request then starts the actual bind.
 */
package com.galvolin.ui.user;

import android.view.View;

/**
 * 確認按鈕監聽器 - 驗證所有輸入欄位並發送綁定請求
 */
class BindUsernameConfirmListener implements View.OnClickListener {

    final BindUsernameFragment fragment;

    /**
     * 建構子
     * @param fragment BindUsernameFragment 實例
     */
    BindUsernameConfirmListener(BindUsernameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 確認按鈕點擊事件
     * 驗證用戶名、密碼和確認密碼的格式，然後發送綁定請求
     * @param view 點擊的視圖
     */
    @Override
    public void onClick(View view) {

        // Inputs are trimmed, so leading or trailing spaces never reach validation or the server.
        String username = fragment.usernameInput.getText().trim();
        String password = fragment.passwordInput.getText().trim();
        String confirmPassword = fragment.confirmPasswordInput.getText().trim();

        // ---- Inputs Check
        if (!fragment.validateUsername(username)) {
            // Checks run in order and stop at the first failure, so only one field is flagged per
            // tap; for example, a bad username skips both password checks.
            fragment.usernameInput.showAlert();

        } else if (!fragment.validatePassword(password)) {
            fragment.passwordInput.showAlert();

        } else if (!fragment.validatePasswordMatch(password, confirmPassword)) {
            fragment.confirmPasswordInput.showAlert();

        } else {
            // ---- Check to exists user
            new BindUsernameCheckRequest(this, username, "0", username, password).connect();

        }

    }

}
