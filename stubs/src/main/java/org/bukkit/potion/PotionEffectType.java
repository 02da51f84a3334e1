package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Bukkit API's PotionEffectType: the game's effects, one object a name.
 */
public class PotionEffectType {

	private static final Map<String, PotionEffectType> TYPES = new HashMap<String, PotionEffectType>();

	static {
		for (String name : ("SPEED SLOW FAST_DIGGING SLOW_DIGGING INCREASE_DAMAGE HEAL HARM JUMP CONFUSION REGENERATION"
				+ " DAMAGE_RESISTANCE FIRE_RESISTANCE WATER_BREATHING INVISIBILITY BLINDNESS NIGHT_VISION HUNGER WEAKNESS"
				+ " POISON WITHER HEALTH_BOOST ABSORPTION SATURATION GLOWING LEVITATION LUCK UNLUCK").split(" ")) {
			TYPES.put(name, new PotionEffectType(name));
		}
	}

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	/**
	 * Null for a name the game does not know.
	 */
	public static PotionEffectType getByName(String name) {
		return TYPES.get(name.toUpperCase(Locale.ROOT));
	}

	public String getName() {
		return name;
	}
}
