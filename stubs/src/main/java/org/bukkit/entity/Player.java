package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Stand-in for the Bukkit API's Player: a player of the stand-in server, with an offline-mode
 * UUID from the name, an IP address, permissions and potion effects. What it is sent is printed.
 */
public class Player implements CommandSender {

	private final String name;
	private final InetSocketAddress address;
	private final List<String> permissions;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private boolean online = true;

	public Player(String name, String ip, List<String> permissions) throws UnknownHostException {
		this.name = name;
		// The port is always 25565 here, where Bukkit gives the client's own port.
		this.address = new InetSocketAddress(InetAddress.getByName(ip), 25565);
		this.permissions = permissions;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public boolean isOnline() {
		return online;
	}

	public void leave() {
		online = false;
	}

	/**
	 * Only names listed at join count here; Bukkit also weighs operator status and permission
	 * defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		System.out.println(name + " gets effect " + effect.getType().getName() + " amplifier " + effect.getAmplifier());
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type) != null) {
			System.out.println(name + " loses effect " + type.getName());
		}
	}
}
