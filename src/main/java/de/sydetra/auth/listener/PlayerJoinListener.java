/*
 * Sets up authentication state when a player joins and clears it when they leave. Joining players
 * covered by the permission rule either skip login, when ipsaver is on and the stored IP equals
 * the current one, or get the configured potions and are added to Auth.login or Auth.register. A
 * delayed task then runs the timeout commands if the player is still pending. Quit and kick both
 * remove the UUID from whichever set holds it.
 */
package de.sydetra.auth.listener;

import de.sydetra.auth.Auth;
import de.sydetra.auth.encryption.Encryption;
import de.sydetra.auth.messages.Messages;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerJoinListener implements Listener {

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlayerJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		UUID uuid = p.getUniqueId();
		String ip = p.getAddress().getAddress().getHostAddress();

		// When the permission check is enabled, players lacking Auth.permission are added to
		// neither set and are never blocked.
		if (!Auth.permission_enabled || p.hasPermission(Auth.permission)) {
			if (Encryption.ipsaver && Encryption.isRegistered(uuid) && Auth.getInstance().getPlayers().getString(uuid.toString() + ".IP").equals(ip)) {
				p.sendMessage(Messages.SUCCESS_PREFIX + Messages.FORCE_LOGIN);
			} else {
				/*
				 * Applies the configured potion effects ("TYPE;level") on join
				 */

				if (!Encryption.potions.isEmpty()) {
					for (String potion : Encryption.potions) {
						try {
							// "SPEED;2" gives type SPEED and level 2, which becomes amplifier 1
							// because amplifiers start at 0.
							String type = potion.split(";")[0];
							int level = Integer.parseInt(potion.split(";")[1]);
							level--;

							// Integer.MAX_VALUE ticks makes the effect last practically
							// indefinitely.
							PotionEffect effect = new PotionEffect(PotionEffectType.getByName(type), Integer.MAX_VALUE, level);

							p.addPotionEffect(effect);
						} catch (Exception e2) {
							// A malformed entry, such as one without ';' or with a non-numeric
							// level, is logged and skipped while the remaining entries still
							// apply.
							Bukkit.getConsoleSender().sendMessage(Messages.ERROR_PREFIX + "Can't add the PotionEffect " + potion + "!");
						}
					}
				}

				if (Encryption.isRegistered(uuid)) {
					Auth.login.add(uuid);
					p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINLOGIN);
				} else {
					Auth.register.add(uuid);
					p.sendMessage(Messages.ERROR_PREFIX + Messages.JOINREGISTER);
				}

				// This is for the command timeout
				new BukkitRunnable() {

					@Override
					public void run() {
						if (p != null) {
							if (p.isOnline()) {
								// A player who logged in or registered before the delay is no
								// longer matched, so no timeout commands run for them.
								if (Auth.contains(p)) {
									if (!Encryption.command_timeout.isEmpty()) {
										for (String cmd : Encryption.command_timeout) {
											cmd = cmd.replaceAll("%player%", p.getName());
											Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
										}
									}
								}
							}
						}
					}
				}.runTaskLater(Auth.getInstance(), Encryption.timeout * 20L);
			}
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		UUID uuid = p.getUniqueId();

		// The else-if removes the UUID from only one set, checking login first.
		if (Auth.login.contains(uuid)) {
			Auth.login.remove(uuid);
		} else if (Auth.register.contains(uuid)) {
			Auth.register.remove(uuid);
		}
	}

	@EventHandler
	public void onPlayerKick(PlayerKickEvent e) {
		Player p = e.getPlayer();
		UUID uuid = p.getUniqueId();

		if (Auth.login.contains(uuid)) {
			Auth.login.remove(uuid);
		} else if (Auth.register.contains(uuid)) {
			Auth.register.remove(uuid);
		}
	}

}
