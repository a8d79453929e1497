/*
 * Dialog button handler that only closes the dialog, whichever button was pressed, leaving the web
 * activity running.
 */
package com.galvolin.ui.user;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final OriginalUserCenterWebActivity activity;

    DismissDialogClickListener(OriginalUserCenterWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
