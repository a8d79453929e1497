package com.galvolin.engine.manager.impl;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.utils.Debug;

import java.util.Map;

/**
 * Turns the Facebook auth result into controller notifications, as GoogleLoginRequest does for
 * Google.
 */
class FacebookLoginRequest extends com.galvolin.network.FacebookLoginRequest {

    FacebookLoginRequest(String tpName, String accessToken, Map<String, String> params)
    {
        super(tpName, accessToken, params);
    }

    @Override
    protected void onFacebookLoginFailed(String message)
    {
        Debug.w(LoginTags.TAG, "onLoginFailed = " + message);

        GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLoginEvent(2, null));
    }

    @Override
    protected void onFacebookLoginSuccess(String userId, String userName, String token, String platformId, String platformToken, Map<String, String> extras, boolean newUser)
    {
        // A new account first gets a register notification, then the token-login notification.
        if (newUser) {
            GalvolinController.getInstance().notifyRegisterSuccessEx(userId, userName, platformId, platformToken);
        }
        GalvolinController.getInstance().notifyTokenLoginSuccessEx(userId, userName, token, platformId, platformToken, extras);
    }
}
