/*
 * Hashes a string with SHA-1 into lowercase hex padded to 40 digits, returning an empty string on
 * any exception; check compares that hex with a stored value.
 */
package de.sydetra.auth.encryption;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SHA1 {

	public static String encrypt(final String input) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");

			md.update(input.getBytes());

			final byte[] raw = md.digest();

			// 20 bytes give "%040x"; padding restores leading zeros dropped by BigInteger.
			return String.format("%0" + (raw.length << 1) + "x", new BigInteger(1, raw));
		} catch (final Exception ex) {
			return "";
		}
	}

	public static boolean check(String check, String real) {
		if (encrypt(check).equals(real)) {
			return true;
		}
		return false;
	}
}
