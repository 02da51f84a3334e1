package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for the Bukkit API's PlayerInteractEvent: a player uses or hits something.
 */
public class PlayerInteractEvent extends Event {

	public PlayerInteractEvent(Player player) {
		super(player);
	}
}
