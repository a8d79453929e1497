/*
 * Main-thread task behind showToast that reuses one centered Toast stored on the controller,
 * created lazily from the application context, so each new message replaces the previous toast's
 * text instead of queuing another toast.
 */
package com.galvolin.engine.controller;

import android.view.Gravity;
import android.widget.Toast;

class ShowToastTask implements Runnable{
		final GalvolinController controller;
		final String msg;
		ShowToastTask(GalvolinController controller,String msg) {
			this.controller=controller;
			this.msg=msg;
		}
		public void run() {
			if (controller.toast == null) {
				controller.toast = Toast.makeText(GalvolinController.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT);
				controller.toast.setGravity(Gravity.CENTER, 0, 0);
			}
			controller.toast.setDuration(Toast.LENGTH_SHORT);
			controller.toast.setText(msg);
			controller.toast.show();
		}
}
