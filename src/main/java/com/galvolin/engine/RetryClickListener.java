package com.galvolin.engine;

import android.content.DialogInterface;

/**
 * Retry on the check-failed dialog: runs the update check again.
 */
class RetryClickListener implements DialogInterface.OnClickListener {
	final CheckFailedDialogTask task;

	RetryClickListener(CheckFailedDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.platform.check();
	}
}
