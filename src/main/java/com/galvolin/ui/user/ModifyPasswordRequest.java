package com.galvolin.ui.user;

import com.galvolin.network.ChangePasswordRequest;
import com.galvolin.utils.GalvolinString;

/**
 * 密碼修改請求 - 向伺服器發送密碼更改請求
 */
class ModifyPasswordRequest extends ChangePasswordRequest {

    final ModifyPasswordConfirmListener confirmListener;

    /**
     * 建構子
     * @param confirmListener 確認按鈕監聽器
     * @param userId 用戶 ID
     * @param username 用戶名
     * @param token 登入令牌
     * @param oldPassword 舊密碼
     * @param newPassword 新密碼
     */
    ModifyPasswordRequest(ModifyPasswordConfirmListener confirmListener,
            String userId, String username, String token, String oldPassword,
            String newPassword) {
        super(userId, username, token, oldPassword, newPassword);
        this.confirmListener = confirmListener;
    }

    /**
     * 密碼修改失敗回調
     * @param errorCode 錯誤碼
     * @param message 錯誤訊息
     */
    @Override
    protected void onChangePasswordFailed(int errorCode, String message) {
        // Shows the server's message as given. The input fields keep their contents.
        confirmListener.fragment.showMessage(message);
    }

    /**
     * 密碼修改成功回調
     * 更新 Bundle 中的密碼和令牌，然後返回上一頁
     * @param userId 用戶 ID
     * @param username 用戶名
     * @param token 登入令牌
     * @param oldPassword 舊密碼
     * @param newPassword 新密碼
     */
    @Override
    protected void onChangePasswordSuccess(String userId, String username,
            String token, String oldPassword, String newPassword) {
        // The security page receives this same Bundle object in onBack, so it sees the new
        // password and the token returned by the server.
        confirmListener.fragment.args.putString("psd", newPassword);
        confirmListener.fragment.args.putString("loginToken", token);
        confirmListener.fragment.showMessage(GalvolinString.account_pwd_set_success);
        // onBack also clears the three inputs.
        confirmListener.fragment.onBack();
    }
}
