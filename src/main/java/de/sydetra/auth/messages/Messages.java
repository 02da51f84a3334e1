/*
 * Loads the plugin's chat texts from its configuration into shared public static strings and turns
 * '&' colour codes into Minecraft colour codes. Creating a Messages with the plugin reads every
 * path once and overwrites all fields, so other code must read them only after that construction;
 * before it they are null. When getString yields null for a path, the matching field stays null.
 */
package de.sydetra.auth.messages;

import de.sydetra.auth.Auth;

import org.bukkit.ChatColor;

public class Messages {
	
	/**
	 * Static and non-final, so each construction replaces the values every reader sees, for
	 * example after a config reload.
	 */
	public static String SUCCESS_PREFIX;
	public static String ERROR_PREFIX;
	
	public static String NOPERMISSIONS;
	public static String JOINLOGIN;
	public static String JOINREGISTER;
	public static String ONLYPLAYER;	
	
	public static String LOGIN_USAGE;
	public static String LOGIN_NOTREGISTERED;
	public static String LOGIN_WRONGPW;
	public static String LOGIN_SUCCESS;
	
	public static String REGISTER_USAGE;
	public static String REGISTER_ALREADY;
	public static String REGISTER_WRONGPW;
	public static String REGISTER_SUCCESS;
	
	public static String FORCE_LOGIN;
	
	public static String CHANGE_USAGE;
	public static String CHANGE_NOTREGISTERED;
	public static String CHANGE_NOTLOGGEDIN;
	public static String CHANGE_WRONGPW;
	public static String CHANGE_SUCCESS;
	public static String CHANGE_WRONGOLDPW;

	
	/**
	 * Reads the config at call time; later edits to the config take effect only when another
	 * Messages is created.
	 */
	public Messages(Auth plugin) {		
		SUCCESS_PREFIX = translate(plugin.getConfig().getString("Messages.SuccessPrefix"));
		ERROR_PREFIX = translate(plugin.getConfig().getString("Messages.ErrorPrefix"));	
		NOPERMISSIONS = translate(plugin.getConfig().getString("Messages.NoPermissions"));
		JOINLOGIN = translate(plugin.getConfig().getString("Messages.PleaseLogin"));
		JOINREGISTER = translate(plugin.getConfig().getString("Messages.PleaseRegister"));
		ONLYPLAYER = translate(plugin.getConfig().getString("Messages.CommandOnlyForPlayer"));
		LOGIN_USAGE = translate(plugin.getConfig().getString("Messages.Commands.Login.Usage"));
		LOGIN_NOTREGISTERED = translate(plugin.getConfig().getString("Messages.Commands.Login.NotRegistered"));
		LOGIN_WRONGPW = translate(plugin.getConfig().getString("Messages.Commands.Login.WrongPassword"));
		LOGIN_SUCCESS = translate(plugin.getConfig().getString("Messages.Commands.Login.SuccessLoggedIn"));
		REGISTER_USAGE = translate(plugin.getConfig().getString("Messages.Commands.Register.Usage"));
		REGISTER_ALREADY = translate(plugin.getConfig().getString("Messages.Commands.Register.AlreadyRegistered"));
		REGISTER_WRONGPW = translate(plugin.getConfig().getString("Messages.Commands.Register.WrongPassword"));
		REGISTER_SUCCESS = translate(plugin.getConfig().getString("Messages.Commands.Register.SuccessRegistered"));
		FORCE_LOGIN = translate(plugin.getConfig().getString("Messages.ForceLogin"));
		CHANGE_USAGE = translate(plugin.getConfig().getString("Messages.Commands.ChangePW.Usage"));
		CHANGE_NOTREGISTERED = translate(plugin.getConfig().getString("Messages.Commands.ChangePW.NotRegistered"));
		CHANGE_NOTLOGGEDIN = translate(plugin.getConfig().getString("Messages.Commands.ChangePW.NotLoggedIn"));
		CHANGE_WRONGPW = translate(plugin.getConfig().getString("Messages.Commands.ChangePW.WrongPassword"));
		CHANGE_SUCCESS = translate(plugin.getConfig().getString("Messages.Commands.ChangePW.SuccessChanged"));
		CHANGE_WRONGOLDPW = translate(plugin.getConfig().getString("Messages.Commands.ChangePW.WrongOldPassword"));
	}
	
	/**
	 * Null and empty input are returned as they are. Otherwise '&' followed by a colour or format
	 * character becomes the section-sign form, so "&cWrong password" shows as red text, while a
	 * lone "&" stays literal.
	 */
	private static String translate(String read) {

		String output = read;

		// The null check keeps translateAlternateColorCodes from ever receiving null.
		if(read != null && !read.isEmpty()) {
			output = ChatColor.translateAlternateColorCodes('&', read);
		}
		
		return output;
		
	}

}
