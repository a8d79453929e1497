/*
 * Routes each UserLoginEvent to exactly one callback chosen by its status, and passes the user
 * only on success.
 */
package com.galvolin.event.handler;

import com.galvolin.entity.User;
import com.galvolin.event.Event;
import com.galvolin.event.UserLoginEvent;

/**
 * Splits UserLoginEvent by status: 0 success, 1 cancel, 2 failed, any other a third-party failure.
 */
public abstract class UserLoginHandler extends EventHandler {
	@Override
	public Class<? extends Event> getEventType() {
		return UserLoginEvent.class;
	}

	@Override
	public void handleEvent(Event event) {
		UserLoginEvent loginEvent = (UserLoginEvent) event;
		switch (loginEvent.getStatus()) {
		case 0:
			// The event's user is read only in this case; the other statuses never pass it on.
			onLoginSuccess(loginEvent.getUser());
			break;
		case 1:
			onUserCancel();
			break;
		case 2:
			onLoginFailed();
			break;
		default:
			// Catches every status other than 0, 1 and 2, with a message built from the number.
			// For example, status 3 gives the message "status 3".
			onTPLoginFailed("status " + loginEvent.getStatus());
			break;
		}
	}

	protected abstract void onLoginSuccess(User user);

	protected abstract void onUserCancel();

	protected abstract void onLoginFailed();

	protected abstract void onTPLoginFailed(String message);
}
