// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.inventory;

public class Inventory {
	final String title;
	public final ItemStack[] items;

	public Inventory(String title, int size) {
		this.title = title;
		items = new ItemStack[size];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public void clear() {
		java.util.Arrays.fill(items, null);
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(title + ":");
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				s.append(" [" + i + "] " + items[i]);
			}
		}
		return s.toString();
	}
}
