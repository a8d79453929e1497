package com.galvolin.ui.user;

import android.support.v4.app.Fragment;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.VerifyUtil;

/**
 * 用戶中心 Fragment 基類 - 提供通用功能
 * 包括返回按鈕處理、訊息顯示和表單驗證
 */
public abstract class BaseUserFragment extends Fragment {

    /**
     * 返回按鈕事件
     * 子類可以覆寫此方法來自定義返回行為
     */
    protected void onBack() {
    }

    /**
     * 顯示訊息提示
     * @param message 要顯示的訊息
     */
    protected void showMessage(String message) {
        // All page feedback goes through the controller's toast.
        GalvolinController.getInstance().showToast(message);
    }

    /**
     * 驗證密碼和確認密碼是否一致
     * @param password 密碼
     * @param confirmPassword 確認密碼
     * @return true 表示密碼匹配，false 表示不匹配
     */
    protected boolean validatePasswordMatch(String password,
            String confirmPassword) {
        String result = VerifyUtil.checkConfirmPassword(password, confirmPassword);
        // VerifyUtil returns null for valid input and a message otherwise. Each validator here
        // toasts that message and returns false, and callers flag the field themselves.
        if (result != null) {
            showMessage(result);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 驗證密碼格式是否正確
     * @param password 密碼
     * @return true 表示密碼格式正確，false 表示不正確
     */
    protected boolean validatePassword(String password) {
        String result = VerifyUtil.checkPassword(password);
        if (result != null) {
            showMessage(result);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 驗證電子郵件格式是否正確
     * @param email 電子郵件
     * @return true 表示郵件格式正確，false 表示不正確
     */
    protected boolean validateEmail(String email) {
        String result = VerifyUtil.checkEmail(email);
        if (result != null) {
            showMessage(result);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 驗證用戶名是否有效
     * @param username 用戶名
     * @return true 表示驗證通過，false 表示不通過
     */
    protected boolean validateUsername(String username) {
        String result = VerifyUtil.checkUsername(username);
        if (result != null) {
            showMessage(result);
            return false;
        } else {
            return true;
        }
    }

}
