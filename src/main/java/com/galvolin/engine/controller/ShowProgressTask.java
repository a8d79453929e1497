/*
 * First main-thread step of showProgressDialog: it creates the dialog if none exists, sets the
 * message, then posts ShowProgressDialogTask to do the actual show.
 */
package com.galvolin.engine.controller;

import android.content.Context;

class ShowProgressTask implements Runnable {
	final GalvolinController controller;
	final Context context;
	final String message;
	ShowProgressTask(GalvolinController controller,Context context,String message) {
		this.controller=controller;
		this.context=context;
		this.message=message;
	}

	@Override
	public void run() {
		// 初始化progressDialog
		if (controller.progressDialog == null) {
			// An existing dialog is reused with its original context; the context passed here
			// matters only when a new dialog is created.
			controller.initProgressDialog(context);
		}
		// 设置信息
		controller.progressText.setText(message);
		// 显示dialog
		controller.showProgressDialogInternal();
	}
}
