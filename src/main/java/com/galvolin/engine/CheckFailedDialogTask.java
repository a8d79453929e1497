/*
 * Runnable that shows the dialog for a failed update check when posted to the main thread. It
 * carries the platform, title and message in fields so that each button's listener, built with
 * this task, can read them.
 */
package com.galvolin.engine;

import android.app.AlertDialog;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.TR;

class CheckFailedDialogTask implements Runnable {

    CheckFailedDialogTask(GalvolinPlatform platform, String title, String message) {
        this.platform = platform;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // The dialog is built and shown inside run() because
        // GalvolinPlatform.showCheckFailedDialog posts this task through post2MainThread. Retry
        // and confirm each get a listener holding this task.
        new AlertDialog.Builder(GalvolinController.getInstance().getContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(TR.string.gg_update_retry, new RetryClickListener(this))
            .setNegativeButton(TR.string.gg_confirm, new CheckFailedConfirmListener(this))
            .create().show();
    }

    final String title;
    final String message;
    final GalvolinPlatform platform;

}
