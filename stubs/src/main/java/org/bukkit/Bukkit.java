// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static Messenger getMessenger() {
		return server.messenger;
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.scoreboardManager;
	}

	public static Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(server.players);
	}

	public static List<World> getWorlds() {
		return List.of(server.world);
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}

	/**
	 * Owner and type are ignored here and every inventory gets 27 slots, whereas Bukkit sizes it
	 * by the type's default.
	 */
	public static Inventory createInventory(Object owner, InventoryType type, String title) {
		return new Inventory(title, 27);
	}
}
