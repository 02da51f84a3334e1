package org.bukkit.event;

/**
 * Stand-in for the Bukkit API's EventPriority: handlers run in this order, MONITOR last.
 */
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
