/*
 * Maps the outcome of the Google token login request onto GalvolinController: failure becomes a
 * login event, and success becomes register and login notifications.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.utils.Debug;

import java.util.Map;

/**
 * Turns the Google auth result into controller notifications. The sign-in helper is stored here
 * but never used in this class.
 */
class GoogleLoginRequest extends com.galvolin.network.GoogleLoginRequest {
    final GoogleSignInHelper signInHelper;

    GoogleLoginRequest(GoogleSignInHelper signInHelper, String tpName, String idToken, Map params)
    {
        super(tpName, idToken, params);
        this.signInHelper = signInHelper;
    }

    @Override
    protected void onGoogleLoginFailed(String message)
    {
        Debug.w(LoginTags.TAG, "onLoginFailed = " + message);

        // Code 2 with a null user marks the failed login for event listeners; the failure message
        // is only logged.
        GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLoginEvent(2, null));
    }

    @Override
    protected void onGoogleLoginSuccess(String userId, String userName, String token, String platformId, String platformToken, Map<String, String> extras, boolean newUser)
    {
        // For a new account the register notification goes out before the login notification, so
        // listeners see registration first.
        if (newUser) {
            GalvolinController.getInstance().notifyRegisterSuccessEx(userId, userName, platformId, platformToken);
        }
        GalvolinController.getInstance().notifyTokenLoginSuccessEx(userId, userName, token, platformId, platformToken, extras);
    }
}
