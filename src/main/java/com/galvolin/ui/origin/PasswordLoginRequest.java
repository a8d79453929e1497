/*
 * Login request started by PasswordLoginClickListener; both outcomes go to that listener's
 * PasswordFragment. A failure shows the message with a shake. A success notifies the controller
 * with an empty email in place of the returned one, then ends the login as not canceled.
 */
package com.galvolin.ui.origin;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.LoginRequest;

import java.util.Map;

class PasswordLoginRequest extends LoginRequest {

    final PasswordLoginClickListener owner;

    PasswordLoginRequest(PasswordLoginClickListener owner, String username, String password) {
        super(username, password);
        this.owner = owner;
    }

    @Override
    protected void onLoginFailed(int code, String error) {
        this.owner.owner. showError(error);
    }

    @Override
    protected void onLoginSuccess(String email, String username, String password, String userId, String displayName, String token, Map<String, String> extraProfile) {
        GalvolinController.getInstance().notifyNormalLoginSuccess("", username, password, userId, displayName, token, extraProfile);
        this.owner.owner.finishLogin(false);
    }
}
