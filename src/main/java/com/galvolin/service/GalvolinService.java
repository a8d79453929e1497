package com.galvolin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galvolin.utils.Debug;

/**
 * The SDK's background service, started at init so the process keeps running.
 */
public class GalvolinService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Debug.d("GalvolinService", "onStartCommand");
		return START_STICKY;
	}
}
