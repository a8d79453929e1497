package com.galvolin.ui.user;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.GalvolinString;

/**
 * 綁定郵件請求 - 向伺服器發送郵件綁定請求
 */
class BindEmailRequest extends com.galvolin.network.BindEmailRequest {

    final BindEmailSubmitListener submitListener;

    /**
     * 建構子
     * @param submitListener 提交按鈕監聽器
     * @param userId 用戶 ID
     * @param loginToken 登入令牌
     * @param email 要綁定的郵件地址
     */
    BindEmailRequest(BindEmailSubmitListener submitListener, String userId,
            String loginToken, String email) {
        super(userId, loginToken, email);
        this.submitListener = submitListener;
    }

    /**
     * 綁定失敗回調
     * @param errorCode 錯誤碼
     * @param message 錯誤訊息
     */
    @Override
    protected void onBindEmailFailed(int errorCode, String message) {
        // Shows the server's message. The email field keeps its text so the user can correct it.
        submitListener.fragment.showMessage(message);
    }

    /**
     * 綁定成功回調
     * 顯示郵件已寄出的提示並返回用戶資訊頁
     * @param message 成功訊息
     */
    @Override
    protected void onBindEmailSuccess(String message) {
        // Returns to the info page with the fragment's Bundle, where the bound email (the value
        // the response hands over as message) now shows.
        submitListener.fragment.args.putString("email", message);
        GalvolinController
        .getInstance()
        .showToast(
                GalvolinString.bind_email_successful_mail_delivery);
        ((OriginalUserCenterActivity) submitListener.fragment
                .getActivity())
                .showUserInfo(submitListener.fragment.args);
    }
}
