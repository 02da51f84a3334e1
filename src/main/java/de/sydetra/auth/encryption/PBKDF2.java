package de.sydetra.auth.encryption;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Hashes with one fixed salt, so that the same password gives the same text: Encryption.checkPW
 * compares the stored hash with a new one.
 */
public class PBKDF2 {

	private static final byte[] SALT = "Fx7qLw2ZpR9sKd4M".getBytes(StandardCharsets.UTF_8);

	public static String encrypt(final String input) {
		try {
			final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			final byte[] raw = factory.generateSecret(new PBEKeySpec(input.toCharArray(), SALT, 10000, 160)).getEncoded();

			return String.format("%040x", new BigInteger(1, raw));
		} catch (final GeneralSecurityException e) {
			return null;
		}
	}
}
