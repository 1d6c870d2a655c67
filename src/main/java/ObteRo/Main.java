/*
 * Plugin entry point that sets up the shared instance, the command executor and the block
 * listener, then builds the first Configuration.
 */
package ObteRo;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private static Main		instance;
	private BlockHandler	blockHandler;
	private Configuration	configuration;

	@Override
	public void onEnable() {
		instance = this;
		getCommand("obtero").setExecutor(new Commands());
		// The handler is created before reload because the task scheduled by Configuration hands
		// it the saved block lists.
		Bukkit.getPluginManager().registerEvents(blockHandler = new BlockHandler(), this);
		reload(false);
	}

	@Override
	public void onDisable() {
	}

	public static Main getInstance() {
		return instance;
	}

	public BlockHandler getBlockHandler() {
		return blockHandler;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public void reload(boolean reload) {
		configuration = new Configuration(reload);
	}
}
