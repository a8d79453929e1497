/*
 * Adds show and hide for the floating icon on top of the Manager lifecycle of init and release.
 */
package com.galvolin.manager;

import com.galvolin.engine.manager.Manager;
import com.galvolin.utils.NotProguard;

/**
 * The floating user-center icon.
 */
public interface ToolBarManager extends Manager, NotProguard {
	void show();

	void hide();
}
