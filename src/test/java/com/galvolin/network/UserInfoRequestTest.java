/*
 * Makes the server answer the user info call with code 0 but without its fields. It checks that
 * the request then reports failure code -122 to onUserInfoFailed instead of calling success.
 */
package com.galvolin.network;

import com.galvolin.AppHarness;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/** A user info answer that lacks its fields fails the request, so its caller hears back. */
public class UserInfoRequestTest extends AppHarness {
	@Test
	public void successWithoutTheFieldsReportsAFailure() {
		server.failNext("/api/usercenter/get_user_info", 0);
		AtomicInteger failure = new AtomicInteger();
		new UserInfoRequest(server.addAccount("alice1", "secret1"), "token") {
			@Override
			protected void onUserInfoSuccess(String username, String mobile, String deviceId, String userId, String email,
					String createAt, String userValidQuestion, String userPayPwd, String socialProvider) {
			}

			@Override
			protected void onUserInfoFailed(int code, String message) {
				failure.set(code);
			}
		}.connect();
		// connect answers asynchronously, so the failure is waited for; 0 means no failure has
		// arrived yet.
		waitFor("failure", () -> failure.get() == -122);
	}
}
