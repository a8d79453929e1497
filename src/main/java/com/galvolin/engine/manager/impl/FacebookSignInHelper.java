package com.galvolin.engine.manager.impl;

import com.facebook.login.widget.LoginButton;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.Event;
import com.galvolin.event.exevent.ActivityResultEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.utils.Debug;

/**
 * Facebook login: the login stage's LoginButton starts the sign-in; its result comes back as the
 * ActivityResultEvent that LoginActivity dispatches, goes to the button, and the button's callback
 * (this helper) sends the access token to the game server.
 */
public class FacebookSignInHelper extends EventHandler implements LoginButton.Callback {
    private LoginButton loginButton;

    /**
     * Called each time the login stage builds its view; the latest button gets the results.
     */
    public void setLoginButton(LoginButton button)
    {
        this.loginButton = button;
        button.registerCallback(this);
        // The event manager keeps a handler once, so later calls add nothing.
        GalvolinController.getInstance().getEventManager().registerEventHandler(this);
    }

    @Override
    public Class<? extends Event> getEventType()
    {
        return ActivityResultEvent.class;
    }

    @Override
    public void handleEvent(Event event)
    {
        ActivityResultEvent result = (ActivityResultEvent) event;
        this.loginButton.onActivityResult(result.getRequestCode(), result.getResultCode(), result.getData());
    }

    @Override
    public void onSuccess(String accessToken)
    {
        Debug.i(LoginTags.TAG, "facebook sign-in done");
        new FacebookLoginRequest("facebook", accessToken, null).connect();
    }

    /**
     * A cancelled sign-in leaves the login stage as it is.
     */
    @Override
    public void onCancel()
    {
        Debug.i(LoginTags.TAG, "facebook sign-in cancelled");
    }
}
