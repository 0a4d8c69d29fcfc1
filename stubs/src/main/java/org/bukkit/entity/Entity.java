// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.entity;

import org.bukkit.World;

public class Entity {
	public final String type;
	final World world;

	public Entity(String type, World world) {
		this.type = type;
		this.world = world;
	}

	public void remove() {
		world.entities.remove(this);
	}
}
