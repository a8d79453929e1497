package com.galvolin.engine.manager.impl;

import android.app.Activity;
import android.content.Context;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.Manager;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The game's current activity, and a stack of the SDK's own open activities (newest last).
 */
public class ActivityManagerImpl implements Manager {
	private Activity currentActivity;
	private final LinkedList<Activity> activities = new LinkedList<Activity>();

	@Override
	public void init(GalvolinRunConfig config) {
	}

	@Override
	public void release() {
		activities.clear();
		currentActivity = null;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	/**
	 * The current activity, else the application context.
	 */
	public Context getCurrentContext() {
		if (currentActivity != null) {
			return currentActivity;
		}
		return GalvolinController.getInstance().getApplicationContext();
	}

	public synchronized void registerActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Drops the newest SDK activity, the one being destroyed.
	 */
	public synchronized void unregisterActivity() {
		if (!activities.isEmpty()) {
			activities.removeLast();
		}
	}

	public synchronized Activity getActiveActivity() {
		return activities.isEmpty() ? null : activities.getLast();
	}

	/**
	 * The SDK activity under the newest one, or null.
	 */
	public synchronized Activity getPreviousActivity() {
		return activities.size() < 2 ? null : activities.get(activities.size() - 2);
	}

	/**
	 * Closes the SDK's open activities.
	 */
	public void onUserLogout(Context context) {
		ArrayList<Activity> open;
		synchronized (this) {
			open = new ArrayList<Activity>(activities);
		}
		for (Activity activity : open) {
			activity.finish();
		}
	}
}
