/*
 * ShareManager with empty init and release; it holds no state and does nothing.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.manager.ShareManager;

public class ShareManagerImpl implements ShareManager {
	@Override
	public void init(GalvolinRunConfig config) {
	}

	@Override
	public void release() {
	}
}
