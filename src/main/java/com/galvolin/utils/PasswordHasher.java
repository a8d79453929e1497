package com.galvolin.utils;

import java.security.MessageDigest;

/**
 * Hashes a password before it is sent: SHA-256 of the UTF-8 bytes, as lowercase hex.
 */
public final class PasswordHasher {
	public static String hash(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
