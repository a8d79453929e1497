package com.galvolin.engine.track;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.manager.TrackManager;

/**
 * Sends each tracked event to the server through the pingback store.
 */
public class TrackManagerImpl implements TrackManager {
	@Override
	public void init(GalvolinRunConfig config) {
	}

	@Override
	public void release() {
	}

	@Override
	public void trackEvent(TrackEvent event) {
		GalvolinController.getInstance().getStatisticManager().trackEvent(event.getName(), "track", event.getParams());
	}
}
