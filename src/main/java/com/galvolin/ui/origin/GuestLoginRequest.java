/*
 * Guest-login request for the login fragment: failure shows the message and shakes, and success
 * notifies the controller and ends the login as not canceled.
 */
package com.galvolin.ui.origin;

import com.galvolin.engine.controller.GalvolinController;

import java.util.Map;

class GuestLoginRequest extends com.galvolin.network.GuestLoginRequest {

    final LoginFragment fragment;

    GuestLoginRequest(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onGuestLoginFailed(int code, String error) {
        this.fragment. showError(error);
    }

    @Override
    protected void onGuestLoginSuccess(String uid, String securityToken, String nick, Map<String, String> extraProfile, boolean fromRegister) {
        // A guest account created by this login is also reported as a registration, before the
        // login notice.
        if (fromRegister) {
            GalvolinController.getInstance().notifyRegisterSuccessEx(uid, nick, null, null);
        }
        GalvolinController.getInstance().notifyGuestLoginSuccess(uid, securityToken, nick, extraProfile);
        this.fragment.finishLogin(false);
    }
}
