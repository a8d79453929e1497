package com.galvolin.event;

import com.galvolin.entity.User;

/**
 * Login result: 0 success (with the user), 1 cancelled, 2 failed.
 */
public class UserLoginEvent extends Event {
	private final int status;
	private final User user;

	public UserLoginEvent(int status, User user) {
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
