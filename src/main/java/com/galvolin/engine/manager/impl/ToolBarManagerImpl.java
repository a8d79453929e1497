/*
 * Binds once to SuspensionWindowService and toggles its floating view through tasks posted to the
 * main thread. The service reference is a package-private field that stays null until it is set
 * from outside this class. While it is null, the visibility calls do nothing. release unbinds only
 * when a bind succeeded.
 */
package com.galvolin.engine.manager.impl;

import android.content.Context;
import android.content.Intent;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.manager.ToolBarManager;
import com.galvolin.service.SuspensionWindowService;

/**
 * Shows and hides the floating user-center icon of SuspensionWindowService.
 */
public class ToolBarManagerImpl implements ToolBarManager {
	private final Context context;
	private final SuspensionServiceConnection connection = new SuspensionServiceConnection(this);
	private boolean bound;
	SuspensionWindowService mSusService;

	public ToolBarManagerImpl(Context context) {
		// The application context is held so the binding outlives any activity that calls show.
		this.context = context.getApplicationContext();
	}

	@Override
	public void init(GalvolinRunConfig config) {
	}

	@Override
	public void show() {
		if (!bound) {
			// bound keeps bindService's result, so a failed bind is tried again on the next show,
			// and release never unbinds a connection that was not bound.
			bound = context.bindService(new Intent(context, SuspensionWindowService.class), connection, Context.BIND_AUTO_CREATE);
		}
		GalvolinController.getInstance().post2MainThread(new ShowUserCenterTask(this));
	}

	@Override
	public void hide() {
		GalvolinController.getInstance().post2MainThread(new HideUserCenterTask(this));
	}

	void setUserCenterVisible() {
		if (mSusService != null) {
			mSusService.setFloatViewVisibility(true);
		}
	}

	void setUserCenterGone() {
		if (mSusService != null) {
			mSusService.setFloatViewVisibility(false);
		}
	}

	@Override
	public void release() {
		if (bound) {
			context.unbindService(connection);
			// Reset so a later show binds again.
			bound = false;
		}
	}
}
