// Stand-in for a Bukkit server, which is not rebuilt here: it loads the plugins in plugins/, ticks 20
// times a second, holds the players and the one world, and runs one console step a line (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
	public final File folder;
	public PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
	public final World world = new World();
	public final List<Player> players = new ArrayList<>();
	public final List<JavaPlugin> plugins = new ArrayList<>();
	public final CommandSender console = this::log;
	public URLClassLoader loading;
	final BukkitScheduler scheduler = new BukkitScheduler();
	final PluginManager pluginManager = new PluginManager();
	final Messenger messenger = new Messenger();
	final ScoreboardManager scoreboardManager = new ScoreboardManager();

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void log(String line) {
		out.println(line.replaceAll("§.", ""));
	}

	public void report(Throwable e) {
		e.printStackTrace(out);
	}

	/** Loads the plugin in a jar, or in a folder of classes, as its plugin.yml says, and enables it. */
	public void load(URL jar) {
		try {
			loading = new URLClassLoader(new URL[] { jar }, getClass().getClassLoader());
			String main = FileConfiguration.read(loading.findResource("plugin.yml")).getString("main");
			JavaPlugin plugin = (JavaPlugin) loading.loadClass(main).getDeclaredConstructor().newInstance();
			plugins.add(plugin);
			log("[server] enabling " + plugin.name);
			plugin.onEnable();
		} catch (Exception e) {
			report(e);
		}
	}

	void disable(JavaPlugin plugin) {
		try {
			plugin.onDisable();
		} catch (RuntimeException e) {
			report(e);
		}
		scheduler.cancelTasks(plugin);
		pluginManager.unregister(plugin);
		plugins.remove(plugin);
	}

	/** Disables every plugin and loads it anew from the same jar; the players stay online. */
	public void reload() {
		log("[server] reload");
		List<JavaPlugin> old = new ArrayList<>(plugins);
		old.forEach(this::disable);
		// Only the plugins loaded before come back, each from its own URL, whereas Bukkit's reload
		// scans the plugins folder anew.
		old.forEach(plugin -> load(plugin.loader.getURLs()[0]));
	}

	/**
	 * Returns nothing, whereas Bukkit's broadcastMessage returns how many received the message.
	 */
	public void broadcastMessage(String message) {
		players.forEach(player -> player.sendMessage(message));
		log(message);
	}

	/** Hands a command line to the executor of its plugin.yml command; false gets the sender the usage. */
	public void dispatch(CommandSender sender, String line) {
		// Returns nothing, unlike Bukkit's dispatchCommand, which returns whether a command was
		// found.
		String[] words = line.trim().split("\\s+");
		for (JavaPlugin plugin : new ArrayList<>(plugins)) {
			Command command = plugin.getCommand(words[0].toLowerCase());
			if (command != null && command.executor != null) {
				try {
					if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
						sender.sendMessage(command.usage);
					}
				} catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while attempting to perform this command");
					report(e);
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: " + words[0]);
	}

	/** Calls the handlers, then broadcasts the event's message, if it still has one. */
	void fire(PlayerEvent event) {
		pluginManager.callEvent(event);
		if (event.message != null) {
			broadcastMessage(event.message);
		}
	}

	Player player(String name) {
		return players.stream().filter(p -> p.getName().equals(name)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("no player " + name));
	}

	/** Runs one console line; returns the ticks to let pass before the next one. */
	public int handle(String line) {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "join" -> {
			Player player = new Player(w[1], w.length > 2 && w[2].equals("op"), world);
			players.add(player);
			world.entities.add(player);
			fire(new PlayerJoinEvent(player, w[1] + " joined the game"));
		}
		case "quit" -> {
			Player player = player(w[1]);
			fire(new PlayerQuitEvent(player, w[1] + " left the game"));
			players.remove(player);
			player.remove();
		}
		case "move" -> player(w[1]).location = new Location(world, d(w[2]), d(w[3]), d(w[4]));
		case "do" -> dispatch(player(w[1]), line.trim().split("\\s+", 3)[2]);
		case "damage" -> {
			Player player = player(w[1]);
			EntityDamageEvent event = new EntityDamageEvent();
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				player.health = Math.max(0, player.health - d(w[2]));
			}
			log("[" + w[1] + "] " + (event.isCancelled() ? "damage cancelled" : "health " + player.health));
		}
		case "die" -> {
			Player player = player(w[1]);
			player.killer = w.length > 2 ? player(w[2]) : null;
			fire(new PlayerDeathEvent(player, w[1] + " died"));
		}
		case "block" -> world.blocks.put(world.getBlockAt(i(w[1]), i(w[2]), i(w[3])).getLocation(), i(w[4]));
		case "click" -> {
			Block block = world.getBlockAt(i(w[3]), i(w[4]), i(w[5]));
			boolean left = w[2].equals("left");
			PlayerInteractEvent event = new PlayerInteractEvent(player(w[1]), left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block);
			fire(event);
			if (left) {
				if (!event.isCancelled()) {
					world.blocks.remove(block.getLocation());
				}
				log("[" + w[1] + "] " + (event.isCancelled() ? "cannot break" : "breaks") + " the block at " + block.getLocation());
			}
		}
		case "entity" -> world.entities.add(new Entity(w[1], world));
		case "wait" -> {
			return (int) (d(w[1]) * 20);
		}
		case "list" -> {
			for (Player p : players) {
				log(p.getName() + ": " + p.gameMode + ", \"" + p.displayName + "\", at " + p.location + ", health " + p.health + ", food " + p.foodLevel);
			}
			log("entities: " + world.entities.stream().map(e -> e.type).toList());
		}
		case "" -> {
		}
		default -> dispatch(console, line);
		}
		return 0;
	}

	static double d(String number) {
		return Double.parseDouble(number);
	}

	static int i(String number) {
		return Integer.parseInt(number);
	}

	public void tick() {
		scheduler.tick();
	}

	public void stop() {
		new ArrayList<>(plugins).forEach(this::disable);
	}

	/** Runs in the server folder: loads plugins/*.jar and reads the console until "stop" or the end of the input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File plugins = new File("plugins");
		plugins.mkdirs();
		for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.load(jar.toURI().toURL());
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(lines::add);
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		int wait = 0;
		for (long next = System.nanoTime() + 50_000_000;; next += 50_000_000) {
			while (wait == 0 && !lines.isEmpty()) {
				String line = lines.poll();
				if (line.trim().equals("stop")) {
					server.stop();
					return;
				}
				try {
					wait = server.handle(line);
				} catch (RuntimeException e) {
					server.log("error: " + e);
				}
			}
			server.tick();
			wait = Math.max(0, wait - 1);
			Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000));
		}
	}
}
