// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {
	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
		plugin.channels.add(channel);
	}
}
