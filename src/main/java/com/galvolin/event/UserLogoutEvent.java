package com.galvolin.event;

import com.galvolin.entity.User;

/**
 * Logout result: 0 success (with the user that left), 1 failed.
 */
public class UserLogoutEvent extends Event {
	private final int status;
	private final User user;

	public UserLogoutEvent(int status, User user) {
		this.status = status;
		this.user = user;
	}

	public int getStatus() {
		return status;
	}

	public User getUser() {
		return user;
	}
}
