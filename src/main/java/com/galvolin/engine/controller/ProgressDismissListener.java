/*
 * Dismiss listener installed by initProgressDialog: it returns progressState to 0 and drops the
 * dialog, so the next show builds a new one for whatever context is current then.
 */
package com.galvolin.engine.controller;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
	final GalvolinController controller;
	ProgressDismissListener(GalvolinController controller) {
		this.controller=controller;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		controller.progressState=0;
		// progressDialog设置为空
		controller.progressDialog=null;
	}

}
