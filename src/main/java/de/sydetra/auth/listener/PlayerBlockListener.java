/*
 * Blocks building, breaking, interacting, moving, chatting and most commands for players that
 * Auth.contains reports. Each kind is gated by its own static toggle in Encryption. Every blocked
 * action sends a prompt: players in Auth.register get the register message and all others get the
 * login message. Handlers run at HIGHEST priority so their cancellation comes after lower-priority
 * listeners.
 */
package de.sydetra.auth.listener;

import de.sydetra.auth.Auth;
import de.sydetra.auth.encryption.Encryption;
import de.sydetra.auth.messages.Messages;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerBlockListener implements Listener {
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onPlaceBlock(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		UUID uuid = p.getUniqueId();
		
		// The same build flag gates both placing here and breaking below.
		if (Encryption.build && Auth.contains(p)) {
			e.setCancelled(true);
			
			// Membership in Auth.register decides the prompt; anyone else matched by Auth.contains
			// is told to log in.
			if (Auth.register.contains(uuid)) {
				p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINREGISTER);
			} else {
				p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINLOGIN);
			}
		}
	}
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onBreakBlock(BlockBreakEvent e) {
		Player p = e.getPlayer();
		UUID uuid = p.getUniqueId();
		
		if (Encryption.build && Auth.contains(p)) {
			e.setCancelled(true);
			
			if (Auth.register.contains(uuid)) {
				p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINREGISTER);
			} else {
				p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINLOGIN);
			}
		}
	}
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		UUID uuid = p.getUniqueId();
		
		// Cancelling the interact event also stops clicks on blocks and in air with items.
		if (Encryption.interact && Auth.contains(p)) {
			e.setCancelled(true);
			
			if (Auth.register.contains(uuid)) {
				p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINREGISTER);
			} else {
				p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINLOGIN);
			}
		}
	}
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		UUID uuid = p.getUniqueId();
		
		// Only a change in X or Z counts, so turning the head or moving only vertically, such as
		// jumping or falling, is let through.
		if (e.getFrom().getX() != e.getTo().getX() || e.getFrom().getZ() != e.getTo().getZ()) {
			if (Encryption.move && Auth.contains(p)) {
				// Sets the destination back to the origin instead of cancelling, so the player
				// snaps back to the last position.
				e.setTo(e.getFrom());
				
				if (Auth.register.contains(uuid)) {
					p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINREGISTER);
				} else {
					p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINLOGIN);
				}
			}
		}
	}
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		UUID uuid = p.getUniqueId();
		
		if (Encryption.chat && Auth.contains(p)) {
			e.setCancelled(true);
			
			if (Auth.register.contains(uuid)) {
				p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINREGISTER);
			} else {
				p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINLOGIN);
			}
		}
	}
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		UUID uuid = p.getUniqueId();
		
		// Messages without a leading slash are ignored here.
		if (e.getMessage().startsWith("/")) {
			// "/Login secret" gives "Login", which the case-insensitive check below lets through;
			// a namespaced form like "/auth:login" does not match and is blocked.
			String command = e.getMessage().split(" ")[0].replaceFirst("/", "");
			
			if (Encryption.commands && Auth.contains(p)) {
				if (!command.equalsIgnoreCase("login") && !command.equalsIgnoreCase("register")) {
					e.setCancelled(true);
					
					if (Auth.register.contains(uuid)) {
						p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINREGISTER);
					} else {
						p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINLOGIN);
					}
				}
			}
		}
	}

}
