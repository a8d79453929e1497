package com.galvolin.network;

/**
 * Request for logout: ends the login token on the server.
 */
public abstract class LogoutRequest extends GalvolinRequest {
	public LogoutRequest(String token, String uid) {
		super();
		setRequestAddress(NetworkUtil.getBaseUrl() + "/api/usercenter/logout");
		addParam("login_token", token);
		addParam("user_id", uid);
		setResponse(new LogoutResponseHandler(this));
	}

	protected abstract void onLogoutSuccess();

	protected abstract void onLogoutFailed(int code, String message);
}
