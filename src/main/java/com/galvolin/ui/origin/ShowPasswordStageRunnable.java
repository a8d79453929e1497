package com.galvolin.ui.origin;

import android.os.Bundle;

/**
 * Switches to the password stage on the main thread, unless the registration stage has left its
 * activity meanwhile.
 */
class ShowPasswordStageRunnable implements Runnable {

    final RegisterFragment fragment;
    final Bundle account;

    ShowPasswordStageRunnable(RegisterFragment fragment, Bundle account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void run() {
        OriginalLoginActivity activity = (OriginalLoginActivity) this.fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.showInitialStage(this.account);
        }
    }
}
