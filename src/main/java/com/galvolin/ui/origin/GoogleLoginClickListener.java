/*
 * Registers a GoogleLoginHandler, which ends the login on success, then starts Google sign-in for
 * the fragment's activity through the user manager's helper. Exceptions, such as the cast failing
 * when the manager is not UserManagerImpl, are logged and swallowed.
 */
package com.galvolin.ui.origin;

import android.view.View;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.impl.UserManagerImpl;
import com.galvolin.utils.Debug;

class GoogleLoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    GoogleLoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            GalvolinController.getInstance().getEventManager().registerEventHandler(new GoogleLoginHandler(this));
            ((UserManagerImpl) GalvolinPlatform.getInstance().getUserManager()).getGoogleSignInHelper().signIn(this.fragment.getActivity());
        } catch (Exception e) {
            Debug.w("LoginStage", "google login");
            Debug.w(e);
        }
    }
}
