package com.galvolin.ui.origin;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.LoginRequest;

import java.util.Map;

/**
 * Username and password login from the login stage. A failure toasts and shakes the stage. Success
 * passes the server's user data to the controller and closes the activity.
 */
class NormalLoginRequest extends LoginRequest {

    final LoginFragment fragment;

    NormalLoginRequest(LoginFragment fragment, String username, String password) {
        super(username, password);
        this.fragment = fragment;
    }

    @Override
    protected void onLoginFailed(int location, String error) {
        this.fragment. showError(error);
    }

    @Override
    protected void onLoginSuccess(String uid, String securityToken, String nick, String pictureUri, String username, String email, Map bindAccounts) {
        GalvolinController.getInstance().notifyNormalLoginSuccess(uid, securityToken, nick, pictureUri, username, email, bindAccounts);
        this.fragment. finishLogin(false);
    }
}
