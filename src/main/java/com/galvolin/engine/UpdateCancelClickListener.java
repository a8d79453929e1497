package com.galvolin.engine;

import android.content.DialogInterface;

import com.galvolin.engine.controller.GalvolinController;

/**
 * Cancel button: a forced update leaves the game, an optional one only closes the dialog.
 */
class UpdateCancelClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogTask task;

	UpdateCancelClickListener(UpdateDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (task.force) {
			GalvolinController.getInstance().requestExitContext();
		}
	}
}
