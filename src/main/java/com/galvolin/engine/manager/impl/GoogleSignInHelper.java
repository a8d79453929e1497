package com.galvolin.engine.manager.impl;

import android.app.Activity;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.Event;
import com.galvolin.event.exevent.ActivityResultEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.stub.signin.GoogleSignIn;
import com.galvolin.utils.Debug;

/**
 * Google login: the Google sign-in gives an id token, and the game server turns it into a login.
 * The result comes back as the ActivityResultEvent that LoginActivity dispatches.
 */
public class GoogleSignInHelper extends EventHandler {
    private static final int REQUEST_CODE = 2001;

    public void signIn(Activity activity)
    {
        // The event manager keeps a handler once, so later sign-ins add nothing.
        GalvolinController.getInstance().getEventManager().registerEventHandler(this);
        activity.startActivityForResult(GoogleSignIn.getSignInIntent(activity), REQUEST_CODE);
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
        if (result.getRequestCode() != REQUEST_CODE) {
            return;
        }
        // A cancelled sign-in leaves the login stage as it is.
        if (result.getResultCode() != Activity.RESULT_OK) {
            Debug.i(LoginTags.TAG, "google sign-in cancelled");
            return;
        }
        Debug.i(LoginTags.TAG, "google sign-in done");
        new GoogleLoginRequest(this, "google", GoogleSignIn.getIdToken(result.getData()), null).connect();
    }
}
