// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

/** Takes its jar from the server while it is constructed, so getConfig works in field initialisers. */
public class JavaPlugin {
	public final URLClassLoader loader = Bukkit.getServer().loading;
	public final String name;
	public final Set<String> channels = new HashSet<>();
	final Map<String, Command> commands = new HashMap<>();
	final File dataFolder;
	FileConfiguration config;

	public JavaPlugin() {
		YamlConfiguration description = FileConfiguration.read(loader.findResource("plugin.yml"));
		name = description.getString("name");
		dataFolder = new File(Bukkit.getServer().folder, "plugins/" + name);
		for (String command : description.getConfigurationSection("commands").getKeys(false)) {
			commands.put(command, new Command(command, description.getString("commands." + command + ".usage")));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"), loader.findResource("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}
}
