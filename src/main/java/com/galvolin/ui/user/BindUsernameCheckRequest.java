package com.galvolin.ui.user;

import com.galvolin.network.ExistsUserRequest;
import com.galvolin.utils.GalvolinString;

/**
 * 檢查用戶名是否已存在的請求 - 在綁定前檢查用戶名可用性
 */
class BindUsernameCheckRequest extends ExistsUserRequest {
    
    final BindUsernameConfirmListener submitListener;
    /**
     * Kept here because the lookup's callbacks must hand them to the bind request, while the
     * superclass receives only the account and type.
     */
    final String username;
    final String password;

    /**
     * 建構子
     * @param submitListener 確認按鈕監聽器
     * @param account 要檢查的帳號
     * @param type 類型
     * @param username 用戶名
     * @param password 密碼
     */
    BindUsernameCheckRequest(BindUsernameConfirmListener submitListener,
            String account, String type, String username, String password) {
        super(account, type);
        this.submitListener = submitListener;
        this.username = username;
        this.password = password;
    }

    /**
     * 檢查用戶存在失敗回調
     * @param errorCode 錯誤碼
     * @param message 錯誤訊息
     */
    @Override
    protected void onExistsUserFailed(int errorCode, String message) {
        submitListener.fragment.showMessage(message);
    }

    /**
     * 用戶不存在回調 - 繼續進行綁定更新
     * @param userId 用戶 ID
     * @param username 用戶名
     */
    @Override
    protected void onExistsUserSuccess(String userId, String username) {
        // The bind uses this.username, the name the user typed, not the callback's parameter.
        // userId and loginToken come from the arguments.
        new BindUsernameUpdateRequest(this,
                submitListener.fragment.args.getString("userId"),
                this.username, this.password,
                submitListener.fragment.args.getString("loginToken"))
                .connect();
    }

    /**
     * 用戶已存在回調 - 顯示帳號已存在訊息
     */
    @Override
    protected void onUserExists() {
        submitListener.fragment.showMessage(GalvolinString.account_exisit);
    }

}
