/*
 * Bridges the exit dialog's two outcomes to the platform. Confirm dispatches an ExitEvent with
 * code 0 through notifyExitSuccess, and cancel dispatches code 1 through notifyCancelExit.
 */
package com.galvolin.engine;

import com.galvolin.ui.ExitDialogHelper;

class ExitCallbackAdapter implements ExitDialogHelper.ExitCallback {
    final GalvolinPlatform platform;

    ExitCallbackAdapter(GalvolinPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onConfirm() {
        platform.notifyExitSuccess();
    }

    @Override
    public void onCancel() {
        platform.notifyCancelExit();
    }
}
