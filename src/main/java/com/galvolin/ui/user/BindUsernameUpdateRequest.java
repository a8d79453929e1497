package com.galvolin.ui.user;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.BindAccountRequest;
import com.galvolin.utils.GalvolinString;

/**
 * 綁定用戶名的請求 - 完成賬號綁定操作
 */
class BindUsernameUpdateRequest extends BindAccountRequest {
    
    /**
     * The fragment is reached through checkRequest.submitListener.
     */
    final BindUsernameCheckRequest checkRequest;

    /**
     * 建構子
     * @param checkRequest 用戶名檢查請求
     * @param userId 用戶 ID
     * @param username 用戶名
     * @param password 密碼
     * @param token 登入令牌
     */
    BindUsernameUpdateRequest(BindUsernameCheckRequest checkRequest,
            String userId, String username, String password, String token) {
        super(userId, username, password, token);
        this.checkRequest = checkRequest;
    }

    /**
     * 綁定失敗回調
     * @param errorCode 錯誤碼
     * @param message 錯誤訊息
     */
    @Override
    protected void onBindAccountFailed(int errorCode, String message) {
        checkRequest.submitListener.fragment.showMessage(message);

    }

    /**
     * 綁定成功回調
     * 清除 device_id，更新用戶信息，返回上一頁
     * @param userId 用戶 ID
     * @param username 用戶名
     * @param password 密碼
     * @param token 登入令牌
     */
    @Override
    protected void onBindAccountSuccess(String userId, String username,
            String password, String token) {
        checkRequest.submitListener.fragment
                .showMessage(GalvolinString.account_update_success);
        // The info page receives this same Bundle, so it sees the emptied "device_id" and the
        // username, userId and token returned by the server.
        checkRequest.submitListener.fragment.args
                .putString("device_id", "");
        checkRequest.submitListener.fragment.args.putString(
                "username", username);
        checkRequest.submitListener.fragment.args.putString("userId",
                userId);
        checkRequest.submitListener.fragment.args.putString(
                "loginToken", token);
        // The controller is told before navigation, using the username from the server's reply.
        GalvolinController.getInstance().notifyUserBindSuccess(username);
        ((OriginalUserCenterActivity) checkRequest.submitListener.fragment
                .getActivity())
                .showUserInfo(checkRequest.submitListener.fragment.args);
    }
}
