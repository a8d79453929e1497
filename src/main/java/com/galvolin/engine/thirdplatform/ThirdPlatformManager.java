/*
 * A manager with no behavior: init and release both do nothing, and it holds no state.
 */
package com.galvolin.engine.thirdplatform;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.manager.Manager;

public class ThirdPlatformManager implements Manager {
	@Override
	public void init(GalvolinRunConfig config) {
	}

	@Override
	public void release() {
	}
}
