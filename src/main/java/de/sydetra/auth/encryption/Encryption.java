/*
 * Holds the plugin's static auth settings and stores and checks player password hashes in the
 * players config. Entries are keyed "<uuid>.Password" and "<uuid>.IP". register hashes with the
 * current type, saves and then reloads the player file. checkPW hashes the candidate with the
 * current type and compares strings, so a hash stored under one type no longer matches after the
 * type changes. encrypt dispatches to the per-algorithm class chosen by type.
 */
package de.sydetra.auth.encryption;

import de.sydetra.auth.Auth;
import de.sydetra.auth.messages.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;

public class Encryption {

	private static EncryptionType type = EncryptionType.MD5;
	private static boolean logout = true;

	/**
	 * Toggles read by PlayerBlockListener; build covers both placing and breaking blocks.
	 */
	public static boolean build = true;
	public static boolean interact = true;
	public static boolean move = true;
	public static boolean chat = true;
	public static boolean commands = true;
	/**
	 * Seconds before the timeout commands run; the join listener multiplies this by 20 to get
	 * ticks.
	 */
	public static int timeout = 60;
	/**
	 * Console commands run at timeout for players still not logged in, with %player% replaced by
	 * the name.
	 */
	public static List<String> command_timeout = new ArrayList<String>();
	public static List<String> command_login = new ArrayList<String>();
	public static boolean ipsaver = false;
	/**
	 * Entries of the form "TYPE;level" applied on join.
	 */
	public static List<String> potions = new ArrayList<String>();

	public static boolean getLogout() {
		return logout;
	}

	public static void setLogout(boolean lo) {
		logout = lo;
	}

	public static void setType(EncryptionType t) {
		type = t;
	}

	public static EncryptionType getType() {
		return type;
	}

	/**
	 * valueOf is case-sensitive, so "sha256" fails, resets the type to MD5 and logs the bad name
	 * to the console.
	 */
	public static void updateType(String input) {
		EncryptionType t;
		try {
			t = EncryptionType.valueOf(input);
		} catch (IllegalArgumentException e) {
			t = null;
		}
		if (t != null) {
			type = t;
		} else {
			type = EncryptionType.MD5;
			Bukkit.getConsoleSender().sendMessage(Messages.ERROR_PREFIX + "Can't find the Encryptiontype " + input + "!");
		}
	}

	public static boolean isRegistered(UUID uuid) {
		if (Auth.getInstance().getPlayers().contains(uuid.toString() + ".Password")) {
			return true;
		}
		return false;
	}

	public static void register(UUID uuid, String ip, String password) {
		Auth.getInstance().getPlayers().set(uuid.toString() + ".Password", encrypt(password));
		Auth.getInstance().getPlayers().set(uuid.toString() + ".IP", ip);
		Auth.getInstance().savePlayers();
		Auth.getInstance().loadPlayers();
	}

	/**
	 * Unregistered UUIDs return true; registered ones compare the stored string with the candidate
	 * hashed under the current type.
	 */
	public static boolean checkPW(UUID uuid, String password) {
		if (isRegistered(uuid)) {
			if (Auth.getInstance().getPlayers().getString(uuid.toString() + ".Password").equals(encrypt(password))) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns an empty string rather than null for an unregistered UUID.
	 */
	public static String getPW(UUID uuid) {
		if (isRegistered(uuid)) {
			return Auth.getInstance().getPlayers().getString(uuid.toString() + ".Password");
		} else {
			return "";
		}
	}

	public static String encrypt(String password) {
		if (type == EncryptionType.MD5) {
			return MD5.encrypt(password);
		}
		if (type == EncryptionType.BCrypt) {
			return BCrypt.encrypt(password);
		}
		if (type == EncryptionType.PBKDF2) {
			return PBKDF2.encrypt(password);
		}
		if (type == EncryptionType.SHA1) {
			return SHA1.encrypt(password);
		}
		if (type == EncryptionType.SHA256) {
			return SHA256.encrypt(password);
		}
		if (type == EncryptionType.SHA384) {
			return SHA384.encrypt(password);
		}
		if (type == EncryptionType.SHA512) {
			return SHA512.encrypt(password);
		}
		// All seven constants are handled above, so this MD5 fallback is reached only when type is
		// null.
		return MD5.encrypt(password);
	}

}
