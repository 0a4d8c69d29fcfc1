// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.scoreboard;

public class ScoreboardManager {
	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
