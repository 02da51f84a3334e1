package org.bukkit.event;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API's events: each event here is one player's, may carry what the player
 * typed, and may be cancelled.
 */
public class Event {

	private final Player player;
	private final String message;
	private boolean cancelled;

	public Event(Player player) {
		this(player, null);
	}

	public Event(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
