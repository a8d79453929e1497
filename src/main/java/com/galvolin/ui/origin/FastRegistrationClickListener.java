/*
 * Moves the login activity to its registration stage, playing the forward transition, when the
 * fast-registration button is clicked.
 */
package com.galvolin.ui.origin;

import android.view.View;

class FastRegistrationClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    FastRegistrationClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((OriginalLoginActivity)this.fragment.getActivity()).showRegisterStage();
    }
}
