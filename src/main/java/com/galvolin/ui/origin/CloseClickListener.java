/*
 * Ends the login flow as canceled through whichever stage is current, so a cancel UserLoginEvent
 * is dispatched before the activity closes.
 */
package com.galvolin.ui.origin;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final OriginalLoginActivity activity;

    CloseClickListener(OriginalLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.currentStage.finishLogin(true);
    }
}
