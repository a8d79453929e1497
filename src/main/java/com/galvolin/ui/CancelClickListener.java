/*
 * Negative-button handler for the dialog built by ExitDialogHelper.showExitDialog; a click only
 * calls the callback's onCancel, and AlertDialog dismisses itself after any button click.
 */
package com.galvolin.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

  final ExitDialogHelper dialogHelper;
  final ExitDialogHelper.ExitCallback callback;

  CancelClickListener(final ExitDialogHelper dialogHelper,
      final ExitDialogHelper.ExitCallback callback) {
    this.dialogHelper = dialogHelper;
    this.callback = callback;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    callback.onCancel();
  }

}
