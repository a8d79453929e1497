package com.galvolin.engine;

import android.content.DialogInterface;

import com.galvolin.engine.controller.GalvolinController;

/**
 * Back on the update dialog: same rule as its Cancel button.
 */
class UpdateDialogCancelListener implements DialogInterface.OnCancelListener {
	final UpdateDialogTask task;

	UpdateDialogCancelListener(UpdateDialogTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (task.force) {
			GalvolinController.getInstance().requestExitContext();
		}
	}
}
