package com.galvolin.ui.origin;

import android.os.Bundle;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.RegisterRequest;

/**
 * Registration for the registration stage. A failure toasts and shakes that stage. Success
 * notifies the controller and moves on to the password stage with the new account.
 */
class FastRegisterRequest extends RegisterRequest {

    final RegisterFragment fragment;

    FastRegisterRequest(RegisterFragment fragment, String username, String password) {
        super(username, password);
        this.fragment = fragment;
    }

    @Override
    protected void onRegisterFailed(int code, String message) {
        this.fragment.showError(message);
    }

    @Override
    protected void onRegisterSuccess(String userId, String username, String password, String token) {
        GalvolinController.getInstance().notifyRegisterSuccess(userId, username, token);

        Bundle account = new Bundle();
        account.putString(PasswordFragment.KEY_USERNAME, username);
        account.putString(PasswordFragment.KEY_PASSWORD, password);
        // Called on the network thread: the stage switch touches views, so it runs on the main
        // thread.
        GalvolinController.getInstance().post2MainThread(new ShowPasswordStageRunnable(this.fragment, account));
    }
}
