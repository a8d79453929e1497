/*
 * Builds the registration call from a username and password. The response object also receives
 * both values, and success and failure go to the subclass callbacks.
 */
package com.galvolin.network;

import com.galvolin.utils.GalvolinString;

/**
 * Request for registering a new account with a username and password.
 */
public abstract class RegisterRequest extends GalvolinRequest {
	public RegisterRequest(String username, String password) {
		super();
		setRequestAddress(NetworkUtil.getBaseUrl() + "/api/usercenter/register");
		addParam("username", username);
		addParam("password", password);
		// Reuses the login loading text. The dialog shows because showLoading keeps its default of
		// true.
		this.loadingMessage = GalvolinString.network_loading_login;
		setResponse(new RegisterResponse(this, username, password));
	}

	protected abstract void onRegisterSuccess(String userId, String username, String password, String token);

	protected abstract void onRegisterFailed(int code, String message);
}
