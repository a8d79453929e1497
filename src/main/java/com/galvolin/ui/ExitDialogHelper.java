/*
 * Shows a two-button exit confirmation and reports the choice to an ExitCallback through
 * ConfirmClickListener or CancelClickListener. showExitDialog must run on the UI thread;
 * showExitDialogOnUiThread can be called from any thread and posts ShowExitDialogTask to do that.
 */
package com.galvolin.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.galvolin.utils.GalvolinString;

public class ExitDialogHelper {

  public static interface ExitCallback {
    void onCancel();

    void onConfirm();
  }

  final void showExitDialog(final Activity activity,
      final ExitCallback exitCallback) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // Not cancelable, so back presses and outside touches do not close it.
    builder.setMessage(GalvolinString.exit_title)
        .setCancelable(false)
        .setPositiveButton(GalvolinString.exit_confirm,
            new ConfirmClickListener(this, exitCallback))
        .setNegativeButton(GalvolinString.exit_cancel,
            new CancelClickListener(this, exitCallback));
    final AlertDialog alert = builder.create();

    alert.show();
  }

  public void showExitDialogOnUiThread(final Activity activity,
      final ExitCallback exitCallback) {
    activity.runOnUiThread(new ShowExitDialogTask(this, activity,
        exitCallback));
  }
}
