package com.galvolin.engine.controller;

import com.galvolin.manager.TrackManager;

/**
 * Posted 2 s after the open event: tracks the app open.
 */
class OpenActionTask implements Runnable {
	final GalvolinController controller;

	OpenActionTask(GalvolinController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.getTrackManager().trackEvent(new TrackManager.TrackEvent("OPEN"));
	}
}
