/*
 * Runnable posted by ExitDialogHelper.showExitDialogOnUiThread so that showExitDialog builds and
 * shows the dialog on the UI thread with the captured activity and callback.
 */
package com.galvolin.ui;

import android.app.Activity;

class ShowExitDialogTask implements Runnable {

  final ExitDialogHelper dialogHelper;
  final Activity activity;
  final ExitDialogHelper.ExitCallback callback;

  ShowExitDialogTask(final ExitDialogHelper dialogHelper,
      final Activity activity, final ExitDialogHelper.ExitCallback callback) {
    this.dialogHelper = dialogHelper;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void run() {
    dialogHelper.showExitDialog(activity, callback);
  }

}
