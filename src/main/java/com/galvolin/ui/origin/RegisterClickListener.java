package com.galvolin.ui.origin;

import android.view.View;

/**
 * Register button: checks the typed fields and, if both are valid, sends the registration.
 */
class RegisterClickListener implements View.OnClickListener {

    final RegisterFragment fragment;

    RegisterClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.attemptRegister();
    }
}
