/*
 * Fetches account details and, on success, fills the activity's userInfo Bundle and shows the user
 * info page with it.
 */
package com.galvolin.ui.user;

import com.galvolin.network.UserInfoRequest;

class UserCenterInfoRequest extends UserInfoRequest {
	final OriginalUserCenterActivity activity;
	/**
	 * The token and password come from the caller, not the response; they are kept so they can be
	 * written into userInfo next to the fetched fields.
	 */
	final String loginToken;
	final String password;

	UserCenterInfoRequest(OriginalUserCenterActivity activity, String account,
			String type, String loginToken, String password) {
		super(account, type);
		this.activity = activity;
		this.loginToken = loginToken;
		this.password = password;
	}

	@Override
	protected void onUserInfoSuccess(String username, String mobile,
			String deviceId, String userId, String email, String createAt,
			String userValidQuestion, String userPayPwd,
			String socialProvider) {
		activity.userInfo.putString("username", username);
		activity.userInfo.putString("mobile", mobile);
		activity.userInfo.putString("device_id", deviceId);
		activity.userInfo.putString("social_provider", socialProvider);
		activity.userInfo.putString("userId", userId);
		activity.userInfo.putString("loginToken", loginToken);
		activity.userInfo.putString("email", email);
		activity.userInfo.putString("create_at", createAt);
		activity.userInfo.putString("psd", password);
		activity.userInfo.putString("user_valid_question", userValidQuestion);
		activity.userInfo.putString("user_pay_pwd", userPayPwd);

		// Called only after every key is written, so the info page reads a complete Bundle.
		activity.showUserInfo(activity.userInfo);
	}

	@Override
	protected void onUserInfoFailed(int errorCode, String message) {

	}
}
