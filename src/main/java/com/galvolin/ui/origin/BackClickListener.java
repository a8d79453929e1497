/*
 * Forwards a click to the activity's onBackPressed, which passes it on to the current stage's own
 * back handling.
 */
package com.galvolin.ui.origin;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final OriginalLoginActivity activity;

    BackClickListener(OriginalLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
