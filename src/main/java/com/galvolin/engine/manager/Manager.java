package com.galvolin.engine.manager;

import com.galvolin.engine.GalvolinRunConfig;

/**
 * A part of the SDK that the controller starts with the config and releases at the end.
 */
public interface Manager {
	void init(GalvolinRunConfig config);

	void release();
}
