package com.galvolin.ui.origin;

import android.view.View;

/**
 * Logs in with the username and password that PasswordFragment holds for the new account, not
 * with a typed one.
 */
class PasswordLoginClickListener implements View.OnClickListener {

    final PasswordFragment owner;

    PasswordLoginClickListener(PasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new PasswordLoginRequest(this, this.owner.username, this.owner.password).connect();
    }
}
