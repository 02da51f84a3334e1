package de.sydetra.auth.encryption;

/**
 * Hashes with one fixed salt, so that the same password gives the same text: Encryption.checkPW
 * compares the stored hash with a new one.
 */
public class BCrypt {

	private static final String SALT = "$2a$10$2EBQzkVYy9OuRHJuwrp9l.";

	public static String encrypt(final String input) {
		return org.mindrot.jbcrypt.BCrypt.hashpw(input, SALT);
	}
}
