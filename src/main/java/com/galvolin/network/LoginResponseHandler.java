/*
 * Turns a login reply into a call on its LoginRequest. Result code 0 unpacks the user fields and
 * reports success; any other code reports failure with a message. On success the account fills
 * either the email slot or the other slot of onLoginSuccess, and the request's isEmail check
 * decides which, leaving the unused slot empty.
 */
package com.galvolin.network;

import com.galvolin.utils.Debug;
import com.galvolin.utils.GalvolinString;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements Response {

	final LoginRequest request;
	final String account;
	final String password;

	LoginResponseHandler(LoginRequest request, String account, String password) {
		this.request = request;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onResponse(Result result) {
		int code = result.getCode();
		JSONObject json = result.getData();

		if (code == 0) { // 成功
			try {
				// getString throws when any of these three keys is missing, which lands in the
				// catch below: a warning is logged and neither success nor failure is reported.
				String userId = json.getString("user_id");
				String displayName = json.getString("display_name");
				String token = json.getString("login_token");

				Map<String, String> attributes = new HashMap<String, String>();
				// opt gives null for an absent key and the concatenation turns it into the text
				// "null", so a reply without create_at stores "null" rather than leaving the key
				// out.
				attributes.put("create_at", "" + json.opt("create_at"));
				attributes.put("last_login_at", "" + json.opt("last_login_at"));
				attributes.put("login_at", "" + json.opt("login_at"));
				// user id的方式登录
				if (!request.isEmail(account)) {
					request.onLoginSuccess("", account, password, userId,
							displayName, token, attributes);
				} else { // email的方式登录
					request.onLoginSuccess(account, "", password, userId,
							displayName, token, attributes);
				}
			} catch (JSONException e) {
				Debug.w("LoginRequest", "JSONException");
				Debug.w(e);

			}
		} else {
			switch (code) {
			// -104 gets the password-incorrect string; every other code falls back to the shared
			// message lookup in NetworkUtil.
			case -104:
				request.onLoginFailed(code,
						GalvolinString.network_login_password_incorrect);
				break;
			default:
				request.onLoginFailed(code,
						NetworkUtil.getCommonErrorMessage(code));
				break;
			}
		}
	}

}
