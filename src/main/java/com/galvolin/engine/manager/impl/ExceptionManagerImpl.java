/*
 * ExceptionManager with empty init and release, holding no state.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.manager.ExceptionManager;

public class ExceptionManagerImpl implements ExceptionManager {
	@Override
	public void init(GalvolinRunConfig config) {
	}

	@Override
	public void release() {
	}
}
