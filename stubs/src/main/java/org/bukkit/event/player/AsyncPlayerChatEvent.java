package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for the Bukkit API's AsyncPlayerChatEvent: a player chats.
 */
public class AsyncPlayerChatEvent extends Event {

	public AsyncPlayerChatEvent(Player player, String message) {
		super(player, message);
	}
}
