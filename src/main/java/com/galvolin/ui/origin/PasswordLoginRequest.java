package com.galvolin.ui.origin;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.LoginRequest;

import java.util.Map;

/**
 * Token login for the password stage. A failure toasts and shakes that stage. Success notifies the
 * controller and closes the activity.
 */
class PasswordLoginRequest extends LoginRequest {

    final PasswordLoginClickListener owner;

    PasswordLoginRequest(PasswordLoginClickListener owner, String username, String securityToken) {
        super(username, securityToken);
        this.owner = owner;
    }

    @Override
    protected void onLoginFailed(int location, String error) {
        this.owner.owner. showError(error);
    }

    @Override
    protected void onLoginSuccess(String uid, String securityToken, String nick, String pictureUri, String username, String phone, Map<String, String> bindAccounts) {
        GalvolinController.getInstance().notifyNormalLoginSuccess("", securityToken, nick, pictureUri, username, phone, bindAccounts);
        this.owner.owner.finishLogin(false);
    }
}
