// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

/** An online player; all that it gets is printed with its name. An op has every permission, others none. */
public class Player extends Entity implements CommandSender {
	final String name;
	final boolean op;
	final Inventory inventory = new Inventory("Inventar", 36);
	public Location location;
	public GameMode gameMode = GameMode.SURVIVAL;
	public String displayName;
	public double health = 20;
	public int foodLevel = 20;
	public Scoreboard scoreboard;
	public Player killer;

	public Player(String name, boolean op, World world) {
		super("Player", world);
		this.name = name;
		this.op = op;
		displayName = name;
		location = new Location(world, 0, 64, 0);
	}

	void tell(String what) {
		Bukkit.getServer().log("[" + name + "] " + what);
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return world;
	}

	/**
	 * Returns nothing and fires no teleport event, whereas Bukkit's teleport fires
	 * PlayerTeleportEvent and returns a boolean.
	 */
	public void teleport(Location location) {
		this.location = location.clone();
		tell("teleport to " + location);
	}

	public void setGameMode(GameMode mode) {
		if (mode != gameMode) {
			tell("game mode " + mode);
		}
		gameMode = mode;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		tell("opens " + inventory);
	}

	public boolean hasPermission(String permission) {
		// An op holds every permission here and a non-op none. In Bukkit, permissions defaulting
		// to true reach everyone, and those defaulting to false skip ops.
		return op;
	}

	public Player getKiller() {
		return killer;
	}

	@Override
	public void sendMessage(String message) {
		tell(message);
	}

	public void sendTitle(String title, String subtitle) {
		tell("title: " + title + " / " + subtitle);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		tell("sound " + sound);
	}

	/** Prints the strings that a proxy reads from the message, e.g. "Connect lobby". */
	public void sendPluginMessage(JavaPlugin plugin, String channel, byte[] message) {
		if (!plugin.channels.contains(channel)) {
			throw new IllegalArgumentException("Channel " + channel + " is not registered as outgoing");
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
		StringBuilder words = new StringBuilder();
		try {
			while (in.available() > 0) {
				words.append(" " + in.readUTF());
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		tell("to the proxy on " + channel + ":" + words);
	}
}
