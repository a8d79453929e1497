/*
 * Dialog button handler that finishes the whole web activity, whichever button was pressed,
 * instead of only closing the dialog.
 */
package com.galvolin.ui.user;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final OriginalUserCenterWebActivity activity;

    FinishDialogClickListener(OriginalUserCenterWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
