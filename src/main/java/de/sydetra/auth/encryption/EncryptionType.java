/*
 * Names the hash algorithms that Encryption.encrypt can dispatch to.
 */
package de.sydetra.auth.encryption;

public enum EncryptionType {
	MD5,
	BCrypt,
	PBKDF2,
	SHA1,
	SHA256,
	SHA384,
	SHA512
}
