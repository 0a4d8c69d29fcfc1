// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.event.entity;

public class EntityDamageEvent {
	boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
