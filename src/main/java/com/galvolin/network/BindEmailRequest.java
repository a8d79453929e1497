/*
 * Builds the bind-email call from the user id, login token and email, with the default progress
 * dialog. The subclass supplies the success and failure callbacks.
 */
package com.galvolin.network;

/**
 * Request for binding an email to the account.
 */
public abstract class BindEmailRequest extends GalvolinRequest {
	public BindEmailRequest(String userId, String loginToken, String email) {
		super();
		setRequestAddress(NetworkUtil.getBaseUrl() + "/api/usercenter/bind_email");
		addParam("user_id", userId);
		addParam("login_token", loginToken);
		addParam("email", email);
		// The email is also handed to the response object, not only sent as a form field.
		setResponse(new BindEmailResponse(this, email));
	}

	protected abstract void onBindEmailSuccess(String email);

	protected abstract void onBindEmailFailed(int code, String message);
}
