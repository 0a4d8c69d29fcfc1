// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
	final Location location;

	public Block(Location location) {
		this.location = location;
	}

	public int getTypeId() {
		return location.getWorld().blocks.getOrDefault(location, 0);
	}

	public Location getLocation() {
		return location.clone();
	}
}
