/*
 * Validates form input with regexes and length bounds. Each check tests for empty input first, so
 * blank input gets its own message before any format message.
 */
package com.galvolin.utils;

import java.util.regex.Pattern;

/**
 * Input checks. Each check returns null when the value is valid, else the message to show.
 */
public final class VerifyUtil {
	/**
	 * matches() must cover the whole string: a letter, then 3 to 19 letters, digits or
	 * underscores, 4 to 20 in all. "ab_1" passes, but "1abc" and "abc" fail.
	 */
	private static final Pattern USERNAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{3,19}");
	private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

	public static boolean notEmpty(String value) {
		return value != null && value.length() > 0;
	}

	public static String checkUsername(String username) {
		if (!notEmpty(username)) {
			return GalvolinString.username_blank;
		}
		return USERNAME.matcher(username).matches() ? null : GalvolinString.username_format_incorrect;
	}

	public static String checkPassword(String password) {
		if (!notEmpty(password)) {
			return GalvolinString.password_blank;
		}
		return password.length() >= 6 && password.length() <= 20 ? null : GalvolinString.password_format_incorrect;
	}

	public static String checkUsernameAndPassword(String username, String password) {
		String error = checkUsername(username);
		return error != null ? error : checkPassword(password);
	}

	public static String checkConfirmPassword(String password, String confirmPassword) {
		// Only the confirm value's format is checked, then it must equal password; a null password
		// makes equals false.
		String error = checkPassword(confirmPassword);
		if (error != null) {
			return error;
		}
		return confirmPassword.equals(password) ? null : GalvolinString.confirm_password_not_match;
	}

	public static String checkEmail(String email) {
		if (!notEmpty(email)) {
			return GalvolinString.email_blank;
		}
		return EMAIL.matcher(email).matches() ? null : GalvolinString.email_format_incorrect;
	}
}
