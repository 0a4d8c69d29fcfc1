// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.inventory;

public class ItemStack {
	final int type, amount;
	final short damage;

	public ItemStack(int type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	@Override
	public String toString() {
		return amount + "x " + type + ":" + damage;
	}
}
