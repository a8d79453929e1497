package com.galvolin.network;

import com.galvolin.utils.PasswordHasher;
import com.galvolin.utils.GalvolinString;

import java.util.Map;

public abstract class LoginRequest extends GalvolinRequest {
	/**
	 * Request for login.
	 *
	 * @param username
	 * @param password
	 */
	public LoginRequest(String username, String password) {
        super();
		setRequestAddress(NetworkUtil.getBaseUrl() + "/api/usercenter/login");

		if (isMobile(username)) {
            addParam("username", "0");
            addParam("mobile", username);
            addParam("email", "0");
		} else if (isEmail(username)) {
            addParam("username", "0");
            addParam("mobile", "0");
			addParam("email", username);
		} else {
			addParam("username", username);
            addParam("mobile", "0");
			addParam("email", "0");
		}
		addParam("password", PasswordHasher.hash(password));

       this.loadingMessage = GalvolinString.network_loading_login;
		setResponse(new LoginResponseHandler(this, username, password));
	}

	/**
	 * Override this method to handle success callback when login success.
	 *
	 * @param email
	 * @param username
	 * @param password
	 * @param userId
	 * @param displayName
	 * @param token
	 * @param extraProfile
	 */
	protected abstract void onLoginSuccess(String email, String username, String password, String userId, String displayName, String token, Map<String, String> extraProfile);

	/**
	 * Override this method to handle failed callback when login failed.
	 *
	 * @param code
	 * @param message
	 */
	protected abstract void onLoginFailed(int code, String message);
}
