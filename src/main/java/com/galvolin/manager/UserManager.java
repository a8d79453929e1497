package com.galvolin.manager;

import android.app.Activity;

import com.galvolin.engine.manager.Manager;
import com.galvolin.utils.NotProguard;

public interface UserManager extends Manager, NotProguard {
	/**
	 * Opens the login screen; the result arrives as a UserLoginEvent.
	 */
	void login(Activity activity);

	/**
	 * Logs the active user out; the result arrives as a UserLogoutEvent.
	 */
	void logout(Activity activity);

	void showUserCenter(Activity activity);
}
