/*
 * Main-thread task that dismisses the controller's progress dialog: it moves progressState to 3
 * and leaves ProgressDismissListener to bring it to 0.
 */
package com.galvolin.engine.controller;

import com.galvolin.utils.Debug;

class DismissProgressTask implements Runnable {
	final GalvolinController controller;
	DismissProgressTask(GalvolinController controller) {
		this.controller=controller;
	}
	public void run() {
		try {
			// 设置状态为正在销毁
			controller.progressState = 3;
			// With no dialog there is no dismiss callback, so the state is reset here instead; if
			// dismiss throws, the state stays 3, which still allows a new show.
			if (controller.progressDialog != null) {
				controller.progressDialog.dismiss();
			} else {
				// progressDialog为空,设置状态为0(销毁)
				controller.progressState = 0;
			}
		} catch (Exception e) {
			Debug.w("Dismiss ProgressDialog throw Exception : ");
			Debug.w(e);
		}
	}
}
