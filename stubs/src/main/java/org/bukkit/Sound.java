// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit;

public enum Sound {
	BLOCK_ANVIL_DESTROY, BLOCK_NOTE_BASEDRUM, BLOCK_NOTE_BASS, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_FIREWORK_SHOOT
}
