package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

import server.Console;

/**
 * Stand-in for the Bukkit API's BukkitRunnable: a task the server runs on its own thread, here
 * after a delay in ticks, 20 a second.
 */
public abstract class BukkitRunnable implements Runnable {

	public void runTaskLater(JavaPlugin plugin, long delay) {
		Console.server.schedule(this, delay);
	}
}
