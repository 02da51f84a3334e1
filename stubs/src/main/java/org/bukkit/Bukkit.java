package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import server.Console;

/**
 * Stand-in for the Bukkit API's Bukkit class: hands on to the running stand-in server, server.Console.
 */
public class Bukkit {

	public static CommandSender getConsoleSender() {
		return Console.server.sender;
	}

	public static PluginManager getPluginManager() {
		return Console.server.manager;
	}

	public static Collection<Player> getOnlinePlayers() {
		return Console.server.players.values();
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return Console.server.dispatch(sender, commandLine);
	}
}
