package com.galvolin.engine.manager.impl;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.utils.Debug;

import java.util.Map;

/**
 * Turns the Google auth result into controller notifications. The sign-in callback is stored here
 * but never used in this class.
 */
class GoogleLoginRequest extends com.galvolin.network.GoogleLoginRequest {
    final GoogleSignInHelper signInCallback;

    GoogleLoginRequest(GoogleSignInHelper signInCallback, String endpoint, String idToken, Map params)
    {
        super(endpoint, idToken, params);
        this.signInCallback = signInCallback;
    }

    @Override
    protected void onGoogleLoginFailed(String message)
    {
        Debug.w(LoginTags.TAG, "onLoginFailed = " + message);

        // A failed login dispatches a login event with status 2 and no user.
        GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLoginEvent(2, null));
    }

    @Override
    protected void onGoogleLoginSuccess(String userId, String userName, String token, String platformId, String platformToken, Map<String, String> extras, boolean newUser)
    {
        // A new account first gets a register notification, then the same token-login notification
        // a returning user gets.
        if (newUser) {
            GalvolinController.getInstance().notifyRegisterSuccessEx(userId, userName, platformId, platformToken);
        }
        GalvolinController.getInstance().notifyTokenLoginSuccessEx(userId, userName, token, platformId, platformToken, extras);
    }
}
