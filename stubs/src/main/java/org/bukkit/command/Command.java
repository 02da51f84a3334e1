package org.bukkit.command;

/**
 * Stand-in for the Bukkit API's Command: the command an executor is called for.
 */
public class Command {
}
