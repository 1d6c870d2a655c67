// Stand-in for the server API.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

	private static Map<String, World>	worlds;
	private static Map<String, Command>	commands;
	private static PluginManager		pluginManager;
	private static Map<Runnable, Long>	tasks;
	private static long					currentTick;

	static {
		reset();
	}

	public static void reset() {
		worlds = new HashMap<String, World>();
		commands = new HashMap<String, Command>();
		pluginManager = new PluginManager();
		tasks = new LinkedHashMap<Runnable, Long>();
		currentTick = 0;
	}

	public static World getWorld(String name) {
		return worlds.get(name);
	}

	public static World createWorld(String name) {
		worlds.put(name, new World(name));
		return worlds.get(name);
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Enables the plug-in of the plugin.yml on the class path. */
	@SuppressWarnings("unchecked")
	public static void loadPlugin(File pluginsFolder) throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = loader.loadClass((String) description.get("main")).asSubclass(JavaPlugin.class).newInstance();
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(name.toLowerCase(), new Command(name));
		}
		plugin.enable(new File(pluginsFolder, (String) description.get("name")), commands);
	}

	/** false where no plug-in has the command. */
	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command != null) {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		return command != null;
	}

	public static void runTaskLater(Runnable task, long delay) {
		tasks.put(task, currentTick + Math.max(delay, 1));
	}

	/** Advances the clock to the tick, running each task once its delay has passed. */
	public static void tickTo(long tick) {
		// Tasks run only when a caller advances the clock, on the calling thread; Bukkit's
		// scheduler runs them itself each server tick.
		while (currentTick < tick) {
			currentTick++;
			for (Map.Entry<Runnable, Long> task : new ArrayList<Map.Entry<Runnable, Long>>(tasks.entrySet())) {
				if (task.getValue() <= currentTick) {
					tasks.remove(task.getKey());
					task.getKey().run();
				}
			}
		}
	}
}
