/*
 * Main-thread task posted by showProgressDialogInternal that shows the prepared dialog. The state
 * is held at 1 before showing; if no dialog exists or show throws, it falls back to 0 so later
 * showProgressDialog calls are not blocked.
 */
package com.galvolin.engine.controller;

import com.galvolin.utils.Debug;

class ShowProgressDialogTask implements Runnable {
	final GalvolinController controller;
	ShowProgressDialogTask(GalvolinController controller) {
		this.controller=controller;
	}
	@Override
	public void run() {
		try {
			// 设置状态为正在显示
			controller.progressState = 1;
			if (controller.progressDialog != null) {
				// progressDialog正确初始化,显示
				controller.progressDialog.show();
			} else {
				// progressDialog为空,设置状态为0(销毁)
				controller.progressState = 0;
			}
		} catch (Exception e) {
			Debug.w("Show ProgressDialog throw Exception : ");
			Debug.w(e);
			controller.progressState = 0;
		}
	}
}
