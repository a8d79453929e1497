package com.galvolin.ui.origin;

import android.view.View;

/**
 * Logs in with the username and security token held by PasswordFragment, not with a typed
 * password.
 */
class PasswordLoginClickListener implements View.OnClickListener {

    final PasswordFragment owner;

    PasswordLoginClickListener(PasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new PasswordLoginRequest(this, this.owner.username, this.owner.securityToken).connect();
    }
}
