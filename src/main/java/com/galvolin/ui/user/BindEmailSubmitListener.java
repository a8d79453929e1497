/*
 * Handles the bind-email submit button: it takes the user id and token from the active session and
 * checks the typed email with the fragment's validator. It then either flags the field or sends a
 * BindEmailRequest, which holds this listener so its callbacks can reach the fragment.
 */
package com.galvolin.ui.user;

import android.view.View;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.GalvolinString;

/**
 * 提交按鈕監聽器 - 驗證郵件並發送綁定請求
 */
class BindEmailSubmitListener implements View.OnClickListener {

    final BindEmailFragment fragment;

    /**
     * 建構子
     * @param fragment BindEmailFragment 實例
     */
    BindEmailSubmitListener(BindEmailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 提交按鈕點擊事件
     * 驗證郵件格式後發送綁定請求
     * @param view 點擊的視圖
     */
    @Override
    public void onClick(View view) {
        // With no active user the click does nothing, so no request goes out without an id and
        // token.
        if (GalvolinController.getInstance().getUserSession().getActiveUser() != null) {
            String userId = GalvolinController.getInstance().getUserSession()
                    .getActiveUser().getUserId(); // user id
            String loginToken = GalvolinController.getInstance()
                    .getUserSession().getActiveUser().getToken(); // token
            String email = fragment.emailInput.getText().toString();
            
            if (!fragment.validateEmail(email)) {
                // On a failed check the validator's own message is shown first, then the
                // email_blank toast follows.
                fragment.emailInput.showAlert();
                GalvolinController.getInstance().showToast(
                        GalvolinString.email_blank);
            } else {
                new BindEmailRequest(this, userId, loginToken, email).connect();
            }
        }

    }
}
