package com.galvolin.network;

import com.galvolin.utils.PasswordHasher;
import com.galvolin.utils.GalvolinString;

/**
 * Request for change password.
 */
public abstract class ChangePasswordRequest extends GalvolinRequest {
    /**
     * Request for change password.
     */
    public ChangePasswordRequest(String userID, String username, String token, String oldPwd, String newPwd) {
        super();
        setRequestAddress(NetworkUtil.getBaseUrl() + "/api/usercenter/pwd_modify");

        addParam("user_id", userID);
        addParam("username", username);
        addParam("login_token", token);
        addParam("ori_password", PasswordHasher.hash(oldPwd));
        addParam("new_password", newPwd);

        this.loadingMessage = GalvolinString.network_loading_login;
        setResponse(new ChangePasswordResponse(this, userID, username, token, oldPwd, newPwd));
    }

    /**
     * Override this method to handle success callback when the password is changed.
     *
     * @param userId
     */
    protected abstract void onChangePasswordSuccess(String userId, String username, String token, String oldPwd, String newPwd);

    /**
     * Override this method to handle failed callback when changing the password fails.
     *
     * @param code
     * @param message
     */
    protected abstract void onChangePasswordFailed(int code, String message);
}
