/*
 * Runs plugin jars in one process. `main` feeds each line of standard input to `type`, which
 * blocks until `handle` has run it on the single daemon server thread, so `handle`, `act`,
 * `dispatch` and scheduled tasks never run at the same time. A reload disables and unregisters the
 * enabled plugins and cancels scheduled tasks, then `enable` loads each jar's `plugin.yml` main
 * class anew. A stop does the same without enabling, and the end of input counts as a stop.
 */
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server, which cannot be had here. It loads the plugin jars named as its
 * arguments, enables them and turns each line typed on standard input into what a player or the
 * console does, on one server thread, printing what everyone is sent and what became of each
 * action:
 * join NAME IP [PERMISSION ...], quit NAME, reload, stop, NAME /COMMAND [ARGS], NAME say TEXT,
 * NAME move X Z, NAME place, NAME break, NAME interact. Any other line is a console command, of
 * which kick NAME [REASON] is the one built in.
 */
public class Console {

	public static Console server;
	public static File plugins = new File("plugins");

	public final CommandSender sender = message -> System.out.println("[console] " + message);
	public final PluginManager manager = new PluginManager();
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<Player, Location> locations = new HashMap<Player, Location>();
	private final List<URL> jars;
	private final List<JavaPlugin> enabled = new ArrayList<JavaPlugin>();
	private final List<Future<?>> tasks = new ArrayList<Future<?>>();
	private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(task -> {
		Thread thread = new Thread(task, "Server thread");
		thread.setDaemon(true);
		return thread;
	});

	public Console(List<URL> jars) {
		this.jars = jars;
		server = this;
	}

	public static void main(String[] args) throws Exception {
		List<URL> jars = new ArrayList<URL>();
		for (String jar : args) {
			jars.add(new File(jar).toURI().toURL());
		}
		Console console = new Console(jars);
		console.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line = "";
		while (line != null && !line.trim().equals("stop")) {
			line = in.readLine();
			console.type(line == null ? "stop" : line);
		}
	}

	/**
	 * A reload with nothing enabled yet is the first start.
	 */
	public void start() {
		type("reload");
	}

	public void type(String line) {
		try {
			thread.submit(() -> {
				handle(line.trim());
				return null;
			}).get();
		} catch (ExecutionException e) {
			e.getCause().printStackTrace();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void schedule(Runnable task, long ticks) {
		tasks.add(thread.schedule(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}, ticks * 50, TimeUnit.MILLISECONDS));
	}

	private void handle(String line) throws Exception {
		String[] words = line.split(" +");
		Player player = players.get(words[0]);
		if (words[0].equals("join") && words.length > 2) {
			player = new Player(words[1], words[2], Arrays.asList(words).subList(3, words.length));
			players.put(player.getName(), player);
			locations.put(player, new Location(0, 0));
			System.out.println(player.getName() + " joined");
			manager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit") && words.length > 1 && players.containsKey(words[1])) {
			manager.callEvent(new PlayerQuitEvent(players.get(words[1])));
			leave(players.get(words[1]), "left");
		} else if (line.equals("reload") || line.equals("stop")) {
			for (JavaPlugin plugin : enabled) {
				plugin.onDisable();
				manager.unregisterEvents(plugin);
			}
			enabled.clear();
			for (Future<?> task : tasks) {
				task.cancel(false);
			}
			tasks.clear();
			if (line.equals("reload")) {
				enable();
			}
		} else if (player != null && words.length > 1) {
			act(player, words, line.substring(words[0].length()).trim());
		} else if (!line.isEmpty()) {
			dispatch(sender, line);
		}
	}

	private void enable() throws Exception {
		for (URL jar : jars) {
			ClassLoader loader = new URLClassLoader(new URL[] { jar }, Console.class.getClassLoader());
			Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
			enabled.add(plugin);
			plugin.onEnable();
		}
	}

	private void act(Player player, String[] words, String action) {
		String name = player.getName();
		if (action.startsWith("/")) {
			if (!report(name + " " + action, new PlayerCommandPreprocessEvent(player, action))) {
				dispatch(player, action.substring(1));
			}
		} else if (words[1].equals("say")) {
			String text = action.substring(3).trim();
			// This chat event is called on the server thread, unlike Bukkit, which fires
			// `AsyncPlayerChatEvent` for player chat off the main thread.
			if (!report(name + " says " + text, new AsyncPlayerChatEvent(player, text))) {
				for (Player other : players.values()) {
					other.sendMessage("<" + name + "> " + text);
				}
			}
		} else if (words[1].equals("move") && words.length > 3) {
			Location to = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]));
			PlayerMoveEvent move = manager.callEvent(new PlayerMoveEvent(player, locations.get(player), to));
			// Cancellation is not checked here, unlike Bukkit, which puts a player whose move was
			// cancelled back at the starting location.
			locations.put(player, move.getTo());
			System.out.println(name + " stands at " + move.getTo().getX() + " " + move.getTo().getZ());
		} else if (words[1].equals("place")) {
			report(name + " places a block", new BlockPlaceEvent(player));
		} else if (words[1].equals("break")) {
			report(name + " breaks a block", new BlockBreakEvent(player));
		} else if (words[1].equals("interact")) {
			report(name + " interacts", new PlayerInteractEvent(player));
		} else {
			System.out.println("Unknown action: " + action);
		}
	}

	/**
	 * Calls the event and prints whether it went through; true when it was cancelled.
	 */
	private boolean report(String action, Event event) {
		boolean cancelled = manager.callEvent(event).isCancelled();
		System.out.println(action + (cancelled ? ": cancelled" : ": went through"));
		return cancelled;
	}

	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase(Locale.ROOT);
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (label.equals("kick") && args.length > 0) {
			Player player = players.get(args[0]);
			if (player == null) {
				sender.sendMessage("No player " + args[0] + " is online");
				return false;
			}
			manager.callEvent(new PlayerKickEvent(player));
			leave(player, ("was kicked " + String.join(" ", Arrays.copyOfRange(args, 1, args.length))).trim());
			return true;
		}
		for (JavaPlugin plugin : enabled) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null) {
				try {
					return command.execute(sender, label, args);
				} catch (RuntimeException e) {
					sender.sendMessage("An error occurred while running this command");
					throw e;
				}
			}
		}
		sender.sendMessage("Unknown command: " + label);
		return false;
	}

	private void leave(Player player, String how) {
		player.leave();
		players.remove(player.getName());
		locations.remove(player);
		System.out.println(player.getName() + " " + how);
	}
}
