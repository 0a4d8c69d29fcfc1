// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.command;

/** A command from plugin.yml; the server hands it to the executor that the plugin sets. */
public class Command {
	final String name;
	public final String usage;
	public CommandExecutor executor;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
