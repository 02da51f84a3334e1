package org.bukkit.command;

/**
 * Stand-in for the Bukkit API's CommandExecutor: runs a plugin's command.
 */
public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
