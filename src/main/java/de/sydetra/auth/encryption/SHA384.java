/*
 * Hashes a string with SHA-384 into lowercase hex, returning null if the algorithm is unavailable;
 * check compares the result with a stored hash.
 */
package de.sydetra.auth.encryption;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA384 {

	public static String encrypt(final String input) {
		try {
			final MessageDigest md = MessageDigest.getInstance("SHA-384");

			md.update(input.getBytes());

			final byte byteData[] = md.digest();

			// 48 bytes give "%096x"; padding keeps leading zero digits.
			return String.format("%0" + (byteData.length << 1) + "x", new BigInteger(1, byteData));
		}

		catch (final NoSuchAlgorithmException e) {
			return null;
		}
	}

	public static boolean check(String check, String real) {
		if (encrypt(check).equals(real)) {
			return true;
		}
		return false;
	}
}
