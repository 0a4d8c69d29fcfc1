// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/** The one world: its entities, players among them, and block type ids by location (air, 0, where none is set). */
public class World {
	public final List<Entity> entities = new ArrayList<>();
	public final Map<Location, Integer> blocks = new HashMap<>();

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(new Location(this, x, y, z));
	}
}
