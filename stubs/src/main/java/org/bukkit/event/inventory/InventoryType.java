// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST
}
