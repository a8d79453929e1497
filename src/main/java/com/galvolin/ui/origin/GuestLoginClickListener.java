/*
 * Starts a guest login on the fragment when the guest button is clicked.
 */
package com.galvolin.ui.origin;

import android.view.View;

class GuestLoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    GuestLoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startGuestLogin();
    }
}
