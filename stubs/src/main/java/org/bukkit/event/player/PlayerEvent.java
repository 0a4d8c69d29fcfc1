// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** An event of a player's, with the message that the server broadcasts after it, if any. */
public class PlayerEvent {
	final Player player;
	public String message;

	public PlayerEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}
}
