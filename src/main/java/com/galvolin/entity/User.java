package com.galvolin.entity;

import com.galvolin.utils.NotProguard;

import java.util.Map;

/**
 * The logged-in account. tpName and tpUid are set for Google or Facebook accounts.
 */
public class User implements NotProguard {
	private final String userId;
	private final String name;
	private final String token;
	private final String tpName;
	private final String tpUid;
	private final Map<String, String> extra;

	public User(String userId, String name, String token, String tpName, String tpUid, Map<String, String> extra) {
		this.userId = userId;
		this.name = name;
		this.token = token;
		this.tpName = tpName;
		this.tpUid = tpUid;
		this.extra = extra;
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
