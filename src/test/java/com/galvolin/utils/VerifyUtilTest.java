/*
 * Checks each input check's message at the edges of its rules, so a changed limit or an added
 * check fails here. Every check returns the message of the first rule its input breaks, or null
 * when the input passes.
 */
package com.galvolin.utils;

import com.galvolin.AppHarness;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The input checks; their messages come from the app's string resources. */
public class VerifyUtilTest extends AppHarness {
	@Test
	public void checksGiveTheMessageOfTheFirstFault() {
		assertEquals(GalvolinString.username_blank, VerifyUtil.checkUsername(null));
		// These fail in four ways: too short, a leading digit, a hyphen, and 21 characters.
		for (String bad : new String[] { "abc", "1abc", "ab-cd", "a12345678901234567890" }) {
			assertEquals(bad, GalvolinString.username_format_incorrect, VerifyUtil.checkUsername(bad));
		}
		assertNull(VerifyUtil.checkUsername("A_123456789012345678"));
		assertEquals(GalvolinString.password_blank, VerifyUtil.checkPassword(""));
		// Together with the next two lines, this shows the accepted password length is 6 to 20.
		assertEquals(GalvolinString.password_format_incorrect, VerifyUtil.checkPassword("12345"));
		assertEquals(GalvolinString.password_format_incorrect, VerifyUtil.checkPassword("123456789012345678901"));
		assertNull(VerifyUtil.checkPassword("123456"));
		// The username is checked first. With "abcd" as the username, which passes, the password
		// fault is reported instead.
		assertEquals(GalvolinString.username_blank, VerifyUtil.checkUsernameAndPassword("", "1"));
		assertEquals(GalvolinString.password_format_incorrect, VerifyUtil.checkUsernameAndPassword("abcd", "1"));
		assertEquals(GalvolinString.password_blank, VerifyUtil.checkConfirmPassword("123456", ""));
		assertEquals(GalvolinString.confirm_password_not_match, VerifyUtil.checkConfirmPassword("123456", "1234567"));
		assertNull(VerifyUtil.checkConfirmPassword("123456", "123456"));
		assertEquals(GalvolinString.email_blank, VerifyUtil.checkEmail(""));
		assertEquals(GalvolinString.email_format_incorrect, VerifyUtil.checkEmail("ann@example"));
		assertNull(VerifyUtil.checkEmail("ann.lee+1@mail.example.com"));
	}
}
