/*
 * Username-and-password login request made by LoginFragment.attemptLogin. A failure shows the
 * returned message with a shake and keeps the screen open. A success passes every returned detail,
 * email included, to the controller and then ends the login as not canceled.
 */
package com.galvolin.ui.origin;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.LoginRequest;

import java.util.Map;

class NormalLoginRequest extends LoginRequest {

    final LoginFragment fragment;

    NormalLoginRequest(LoginFragment fragment, String username, String password) {
        super(username, password);
        this.fragment = fragment;
    }

    @Override
    protected void onLoginFailed(int code, String error) {
        this.fragment. showError(error);
    }

    @Override
    protected void onLoginSuccess(String email, String username, String password, String userId, String displayName, String token, Map<String, String> extraProfile) {
        GalvolinController.getInstance().notifyNormalLoginSuccess(email, username, password, userId, displayName, token, extraProfile);
        this.fragment. finishLogin(false);
    }
}
