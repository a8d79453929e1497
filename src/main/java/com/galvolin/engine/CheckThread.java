/*
 * Runs the update check off the caller's thread: run builds a CheckCallback that shares this
 * thread's platform and calls connect.
 */
package com.galvolin.engine;

import com.galvolin.utils.Debug;

class CheckThread extends Thread {
	final GalvolinPlatform platform;

	CheckThread(GalvolinPlatform platform) {
		this.platform = platform;
	}

	@Override
	public void run() {
		Debug.d("GalvolinPlatform", "check");
		new CheckCallback(this).connect();
	}
}
