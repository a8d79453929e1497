/*
 * Runnable that shows the update dialog once posted to the main thread. It uses the prepared
 * TextView as the body and offers update and cancel buttons plus a cancel listener for back-press
 * or outside taps. Every listener gets this task and reads the URL, force flag and platform from
 * its fields.
 */
package com.galvolin.engine;

import android.app.AlertDialog;
import android.widget.TextView;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.TR;

class UpdateDialogTask implements Runnable {

    UpdateDialogTask(GalvolinPlatform platform, TextView messageView, String downloadUrl, boolean force) {
        this.platform = platform;
        view = messageView;
        this.downloadUrl = downloadUrl;
        this.force = force;
    }

    @Override
    public void run() {
        // Built in run() because GalvolinPlatform.showUpdateDialog posts this task through
        // post2MainThread.
        new AlertDialog.Builder(GalvolinController.getInstance().getContext())
            .setTitle(TR.string.gg_check_update)
            .setView(view)
            .setPositiveButton(TR.string.gg_update, new UpdateClickListener(this))
            .setNegativeButton(TR.string.gg_cancel, new UpdateCancelClickListener(this))
            .setOnCancelListener(new UpdateDialogCancelListener(this)).create().show();
    }

    final TextView view;
    final String downloadUrl;
    /**
     * Only read by the listeners through this task. The dialog is built the same way whatever its
     * value.
     */
    final boolean force;
    final GalvolinPlatform platform;

}
