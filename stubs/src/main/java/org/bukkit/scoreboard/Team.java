// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

/** A player is on one team of a scoreboard at a time. */
public class Team {
	final Scoreboard board;
	public final Set<String> entries = new HashSet<>();
	String prefix = "";

	Team(Scoreboard board) {
		this.board = board;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}

	public void addPlayer(Player player) {
		board.teams.values().forEach(t -> t.entries.remove(player.getName()));
		entries.add(player.getName());
	}
}
