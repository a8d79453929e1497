/*
 * Immutable account value whose id, name and token are fixed at construction and only read
 * afterwards, as logout does with the token and id.
 */
package com.galvolin.entity;

import com.galvolin.utils.NotProguard;

/**
 * The logged-in account.
 */
public class User implements NotProguard {
	private final String userId;
	private final String name;
	private final String token;

	public User(String userId, String name, String token) {
		this.userId = userId;
		this.name = name;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getToken() {
		return token;
	}
}
