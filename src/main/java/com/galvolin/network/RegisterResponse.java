/*
 * Routes a registration reply to its RegisterRequest: code 0 sends the server's "user_id" and
 * "login_token", with the username and password kept here, to onRegisterSuccess, and other codes
 * go to onRegisterFailed.
 */
package com.galvolin.network;

import com.galvolin.utils.Debug;
import com.galvolin.utils.GalvolinString;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponse implements Response {
	final RegisterRequest request;
	final String username;
	final String password;

	RegisterResponse(RegisterRequest request, String username, String password) {
		this.request = request;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onResponse(Result result) {
		int code = result.getCode();
		JSONObject data = result.getData();
		if (code == 0) {
			try {
				request.onRegisterSuccess(data.getString("user_id"), username, password, data.getString("login_token"));
			} catch (JSONException e) {
				// A success reply that lacks either string is reported as failure -122, with the
				// common message for that code.
				Debug.w("RegisterRequest", "JSONException");
				Debug.w(e);
				request.onRegisterFailed(-122, NetworkUtil.getCommonErrorMessage(-122));
			}
		} else {
			// A taken username and the username and password format errors get their own texts.
			// Every other code uses the common message table.
			switch (code) {
			case -107:
				request.onRegisterFailed(code, GalvolinString.network_register_username_exists);
				break;
			case -100:
				request.onRegisterFailed(code, GalvolinString.username_format_incorrect);
				break;
			case -101:
				request.onRegisterFailed(code, GalvolinString.password_format_incorrect);
				break;
			default:
				request.onRegisterFailed(code, NetworkUtil.getCommonErrorMessage(code));
				break;
			}
		}
	}
}
