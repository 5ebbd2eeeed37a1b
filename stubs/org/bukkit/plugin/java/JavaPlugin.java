// Bukkit stand-in: a plugin, its own config: its data folder's config.yml over the jar's, kept with SnakeYAML.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private Server server;

	private File file;

	private Object values;

	private Object defaults;

	public void init(Server server, File dataFolder) {
		this.server = server;
		file = new File(dataFolder, "config.yml");
		defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		reloadConfig();
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Returns the plugin itself, unlike Bukkit, whose getConfig returns a FileConfiguration.
	 */
	public JavaPlugin getConfig() {
		return this;
	}

	public JavaPlugin options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy) {
			values = merge(values, defaults);
		}
	}

	public int getInt(String path) {
		Object value = get(values, path);
		return (value == null ? get(defaults, path) : value) instanceof Number number ? number.intValue() : 0;
	}

	public void reloadConfig() {
		try {
			values = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Throws on a write failure, unlike Bukkit, which logs the IOException instead.
	 */
	public void saveConfig() {
		file.getParentFile().mkdirs();
		try {
			Files.writeString(file.toPath(), new Yaml().dump(values));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	private static Object get(Object section, String path) {
		for (String key : path.split("\\.")) {
			section = section instanceof Map<?, ?> map ? map.get(key) : null;
		}
		return section;
	}

	@SuppressWarnings("unchecked")
	private static Object merge(Object value, Object defaults) {
		if (value instanceof Map map && defaults instanceof Map<?, ?> given) {
			given.forEach((key, fallback) -> map.put(key, merge(map.get(key), fallback)));
		}
		return value == null ? defaults : value;
	}
}
