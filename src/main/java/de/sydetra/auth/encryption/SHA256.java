/*
 * Turns a text, as bytes in the default charset, into its SHA-256 digest as 64 zero-padded
 * lowercase hex digits, or null if SHA-256 is missing.
 */
package de.sydetra.auth.encryption;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256 {

	public static String encrypt(final String input) {
		try {
			final byte[] raw = MessageDigest.getInstance("SHA-256").digest(input.getBytes());

			return String.format("%064x", new BigInteger(1, raw));
		} catch (final NoSuchAlgorithmException e) {
			return null;
		}
	}
}
