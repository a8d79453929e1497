/*
 * Waits for a UserLoginEvent outcome on behalf of the Google button. Only a success has an effect,
 * ending the login as not canceled; failures and a user cancel are ignored, leaving the screen
 * open.
 */
package com.galvolin.ui.origin;

import com.galvolin.entity.User;
import com.galvolin.event.handler.UserLoginHandler;

class GoogleLoginHandler extends UserLoginHandler {

    final GoogleLoginClickListener listener;

    GoogleLoginHandler (GoogleLoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTPLoginFailed(String message) {

    }

    @Override
    protected void onLoginSuccess(User user) {
        // A handler left by an earlier, closed login screen stays registered: it does nothing.
        if (this.listener.fragment.getActivity() != null) {
            this.listener.fragment.finishLogin(false);
        }
    }

    @Override
    protected void onUserCancel() {

    }

    @Override
    protected void onLoginFailed() {

    }

}
