package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for the Bukkit API's PlayerCommandPreprocessEvent: a player types a command, before it runs.
 */
public class PlayerCommandPreprocessEvent extends Event {

	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player, message);
	}
}
