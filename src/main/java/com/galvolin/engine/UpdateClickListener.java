/*
 * Update-button handler that starts DownloadService with the offered download_url extra, using the
 * controller's application context. The dialog itself is not dismissed here.
 */
package com.galvolin.engine;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.service.DownloadService;

/**
 * Update button: starts the download of the offered version.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogTask task;

	UpdateClickListener(UpdateDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(GalvolinController.getInstance().getApplicationContext(), DownloadService.class);
		intent.putExtra("download_url", task.downloadUrl);
		GalvolinController.getInstance().getApplicationContext().startService(intent);
	}
}
