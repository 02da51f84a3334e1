package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for the Bukkit API's PlayerKickEvent: a player is kicked.
 */
public class PlayerKickEvent extends Event {

	public PlayerKickEvent(Player player) {
		super(player);
	}
}
