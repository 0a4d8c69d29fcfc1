// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
