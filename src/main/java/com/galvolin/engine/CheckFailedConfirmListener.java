package com.galvolin.engine;

import android.content.DialogInterface;

/**
 * OK on the check-failed dialog: only closes it.
 */
class CheckFailedConfirmListener implements DialogInterface.OnClickListener {
	final CheckFailedDialogTask task;

	CheckFailedConfirmListener(CheckFailedDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
