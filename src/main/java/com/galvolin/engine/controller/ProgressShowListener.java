package com.galvolin.engine.controller;

import android.content.DialogInterface;

class ProgressShowListener implements DialogInterface.OnShowListener {
	final GalvolinController controller;

	ProgressShowListener(GalvolinController controller) {
		this.controller = controller;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// 设置状态为已显示
		controller.progressState = 2;
		// A close that came while the show was pending is carried out now.
		if (controller.dismissRequested) {
			controller.dismissRequested = false;
			controller.dismissProgressDialogInternal();
		}
	}
}
