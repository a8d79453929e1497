/*
 * Builds a LoginRequest for each account string with empty callbacks and reads only its parameter
 * map, so nothing is ever sent.
 */
package com.galvolin.network;

import com.galvolin.utils.PasswordHasher;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** LoginRequest sends the account as a mobile number, an email or a username, and the password hashed. */
public class LoginRequestTest {
	private static void assertSent(String account, String username, String mobile, String email) {
		Map<String, String> p = new LoginRequest(account, "secret1") {
			@Override
			protected void onLoginSuccess(String email, String username, String password, String userId, String displayName, String token, Map<String, String> extra) {
			}

			@Override
			protected void onLoginFailed(int code, String message) {
			}
		}.getParamMap();
		// The account itself is the failure message. The fields that do not take the account hold
		// "0".
		assertEquals(account, Arrays.asList(username, mobile, email), Arrays.asList(p.get("username"), p.get("mobile"), p.get("email")));
		// The password is sent as PasswordHasher's hash, not as typed.
		assertEquals(PasswordHasher.hash("secret1"), p.get("password"));
	}

	@Test
	public void accountGoesInTheFieldOfItsKind() {
		// The plus-prefixed number and the seven-digit one go to mobile, while the six-digit
		// 123456 goes to username. The address with @ goes to email.
		assertSent("+8613812345678", "0", "+8613812345678", "0");
		assertSent("1234567", "0", "1234567", "0");
		assertSent("ann.lee@mail.example.com", "0", "0", "ann.lee@mail.example.com");
		assertSent("alice_1", "alice_1", "0", "0");
		assertSent("123456", "123456", "0", "0");
	}
}
