// Stand-in for the server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.FileConfiguration;

public abstract class JavaPlugin {

	private File					dataFolder;
	private Map<String, Command>	commands;
	private FileConfiguration		config;

	/** The server's part. */
	public final void enable(File dataFolder, Map<String, Command> commands) {
		this.dataFolder = dataFolder;
		this.commands = commands;
		reloadConfig();
		onEnable();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		getConfig().save(new File(dataFolder, "config.yml"));
	}

	/**
	 * Bukkit's reloadConfig also sets the jar's config.yml as defaults; this one does not.
	 */
	public void reloadConfig() {
		config = FileConfiguration.load(new File(dataFolder, "config.yml"));
	}
}
