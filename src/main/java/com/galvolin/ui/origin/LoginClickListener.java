/*
 * Hands a login-button click to the fragment's attemptLogin, which validates the fields first.
 */
package com.galvolin.ui.origin;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment. attemptLogin();
    }
}
