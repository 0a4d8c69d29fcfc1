// Stand-in for the Bukkit server API, written for this plugin: only the members that it calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

/**
 * A plugin's config.yml with the jar's config.yml as its defaults. The served YAML library does the
 * work: contains and the getters see the defaults, and with copyDefaults on, saving writes them too.
 */
public class FileConfiguration {
	final File file;
	final YamlConfiguration yaml;

	public FileConfiguration(File file, URL defaults) {
		this.file = file;
		yaml = YamlConfiguration.loadConfiguration(file);
		if (defaults != null) {
			yaml.setDefaults(read(defaults));
		}
	}

	public static YamlConfiguration read(URL url) {
		try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			return YamlConfiguration.loadConfiguration(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getString(String path) {
		return yaml.getString(path);
	}

	public boolean getBoolean(String path) {
		return yaml.getBoolean(path);
	}

	public int getInt(String path) {
		return yaml.getInt(path);
	}

	public double getDouble(String path) {
		return yaml.getDouble(path);
	}

	public List<String> getStringList(String path) {
		return yaml.getStringList(path);
	}

	public boolean contains(String path) {
		return yaml.contains(path);
	}

	public void set(String path, Object value) {
		yaml.set(path, value);
	}

	public void addDefault(String path, Object value) {
		yaml.addDefault(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		yaml.getOptions().setCopyDefaults(copy);
	}

	public void save() {
		file.getParentFile().mkdirs();
		try {
			yaml.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
