/*
 * Receives the bind callbacks for the stat service and stores or clears the binder in the
 * controller's static field.
 */
package com.galvolin.engine.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galvolin.service.StatService;
import com.galvolin.utils.Debug;

/**
 * Publishes the bound binder to GalvolinController.statBinder; postLifeStats depends on it.
 */
final class StatServiceConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast expects the bound service to return a StatService.LogBinder; any other binder
		// type throws ClassCastException here.
		GalvolinController.statBinder = (StatService.LogBinder) service;
		Debug.d("StatService", "onStatServiceConnected");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// After a disconnect, postLifeStats returns false until the service connects again.
		GalvolinController.statBinder = null;
		Debug.d("StatService", "onStatServiceDisconnected");
	}

}
