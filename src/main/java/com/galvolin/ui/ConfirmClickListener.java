/*
 * Positive-button handler for the dialog built by ExitDialogHelper.showExitDialog; a click only
 * calls the callback's onConfirm, and AlertDialog dismisses itself afterwards.
 */
package com.galvolin.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

  final ExitDialogHelper dialogHelper;
  final ExitDialogHelper.ExitCallback callback;

  ConfirmClickListener(final ExitDialogHelper dialogHelper,
      final ExitDialogHelper.ExitCallback callback) {
    this.dialogHelper = dialogHelper;
    this.callback = callback;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int id) {
    callback.onConfirm();
  }

}
