/*
 * On each click, registers a new FacebookLoginHandler that ends the login once a success event
 * arrives; no sign-in call is made here, and no handler is removed.
 */
package com.galvolin.ui.origin;

import android.view.View;

import com.galvolin.engine.controller.GalvolinController;

class FacebookLoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    FacebookLoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GalvolinController.getInstance().getEventManager().registerEventHandler(new FacebookLoginHandler(this));
    }
}
