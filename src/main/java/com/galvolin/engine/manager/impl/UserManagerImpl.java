/*
 * Carries out the game's login, logout and user-center calls. Login opens the SDK's login screen,
 * and the user center opens only while a user is active. Logout sends a UserLogoutRequest for the
 * active user and clears the session. Each of the three calls first stores the calling activity in
 * activityContext, which getActivityContext returns until release sets it to null. The Google and
 * Facebook sign-in helpers are created once with the manager and handed out through their getters.
 */
package com.galvolin.engine.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;
import com.galvolin.event.UserLogoutEvent;
import com.galvolin.manager.UserManager;
import com.galvolin.ui.origin.OriginalLoginActivity;
import com.galvolin.ui.user.OriginalUserCenterActivity;
import com.galvolin.utils.Debug;

public class UserManagerImpl implements UserManager {
	private final GoogleSignInHelper googleSignInHelper = new GoogleSignInHelper();
	private final FacebookSignInHelper facebookSignInHelper = new FacebookSignInHelper();
	/**
	 * The game activity of the last login, logout or user-center call.
	 */
	private Activity activityContext;

	@Override
	public void init(GalvolinRunConfig config) {
	}

	@Override
	public void release() {
		activityContext = null;
	}

	public GoogleSignInHelper getGoogleSignInHelper() {
		return googleSignInHelper;
	}

	public FacebookSignInHelper getFacebookSignInHelper() {
		return facebookSignInHelper;
	}

	public Context getActivityContext() {
		return activityContext;
	}

	@Override
	public void login(Activity activity) {
		// Kept so that getActivityContext can return this activity while the login screen runs.
		activityContext = activity;
		activity.startActivity(new Intent(activity, OriginalLoginActivity.class));
	}

	/**
	 * The active user is cleared at once; the server's answer only decides the event's status.
	 */
	@Override
	public void logout(Activity activity) {
		activityContext = activity;
		User user = GalvolinController.getInstance().getUserSession().getActiveUser();
		// With no active user no request is sent, but the game still gets a failed logout: status
		// 1 with a null user.
		if (user == null) {
			Debug.w("UserManager", "logout without a user");
			GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLogoutEvent(1, null));
			return;
		}
		// Built before the session is cleared, because it takes the token and id from the user
		// read above. The user object is passed along too.
		new UserLogoutRequest(this, user.getToken(), user.getUserId(), user).connect();
		GalvolinController.getInstance().getUserSession().clearActiveUser();
	}

	@Override
	public void showUserCenter(Activity activity) {
		activityContext = activity;
		// Without an active user the screen is not opened and no event is dispatched.
		if (GalvolinController.getInstance().getUserSession().getActiveUser() == null) {
			Debug.w("UserManager", "showUserCenter without a user");
			return;
		}
		activity.startActivity(new Intent(activity, OriginalUserCenterActivity.class));
	}
}
