/*
 * Registers default settings, loads the plugin config, and keeps the message and switch values
 * that BlockHandler reads on each event. Each construction replaces the previous one through
 * Main.reload. It also schedules a task that, after LoadDelay seconds, pushes each loaded world's
 * saved block list into BlockHandler.
 */
package ObteRo;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.scheduler.BukkitRunnable;

public class Configuration {

	private String	prefix, message;
	private boolean	messageEnabled, blockBreakEnabled, blockExplodeEnabled, entityExplodeEnabled;

	public Configuration(boolean reload) {
		Main.getInstance().getConfig().options().copyDefaults(true);
		Main.getInstance().getConfig().addDefault("Prefix", "&7[&cUnbreakableBlocks&7]");
		Main.getInstance().getConfig().addDefault("LoadDelay", 0);
		Main.getInstance().getConfig().addDefault("MessageEnabled", true);
		Main.getInstance().getConfig().addDefault("Message", "%prefix% &cYou are not allowed to break this block!");
		Main.getInstance().getConfig().addDefault("BlockBreakEnabled", true);
		Main.getInstance().getConfig().addDefault("BlockExplodeEnabled", true);
		Main.getInstance().getConfig().addDefault("EntityExplodeEnabled", true);
		// On first load, saving writes the defaults into the file; on reload the save is skipped,
		// so changes made on disk are read rather than overwritten by the in-memory copy.
		if (!reload) {
			Main.getInstance().saveConfig();
		}
		Main.getInstance().reloadConfig();

		this.prefix = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Prefix"));
		// %prefix% is replaced with the already coloured prefix before the message's own & codes
		// are translated.
		this.message = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Message").replace("%prefix%", prefix));
		this.messageEnabled = Main.getInstance().getConfig().getBoolean("MessageEnabled");
		this.blockBreakEnabled = Main.getInstance().getConfig().getBoolean("BlockBreakEnabled");
		this.blockExplodeEnabled = Main.getInstance().getConfig().getBoolean("BlockExplodeEnabled");
		this.entityExplodeEnabled = Main.getInstance().getConfig().getBoolean("EntityExplodeEnabled");

		ConfigurationSection worldSection = Main.getInstance().getConfig().getConfigurationSection("World");
		if (worldSection != null) {
			int loadDelay = Main.getInstance().getConfig().getInt("LoadDelay");
			new BukkitRunnable() {

				@Override
				public void run() {
					// World names in the config that are not loaded when the task runs are
					// skipped, so their lists stay out of BlockHandler.
					for (String world : worldSection.getKeys(false)) {
						World bukkitWorld = Bukkit.getWorld(world);
						if (bukkitWorld != null) {
							List<String> blockData = Main.getInstance().getConfig().getStringList("World." + bukkitWorld.getName() + ".Blocks");
							Main.getInstance().getBlockHandler().loadBlocks(bukkitWorld, blockData);
						}
					}
				}
			}.runTaskLater(Main.getInstance(), 20 * loadDelay);
		}
	}

	public String getPrefix() {
		return prefix;
	}

	public String getMessage() {
		return message;
	}

	public boolean isMessageEnabled() {
		return messageEnabled;
	}

	public boolean isBlockBreakEnabled() {
		return blockBreakEnabled;
	}

	public boolean isBlockExplodeEnabled() {
		return blockExplodeEnabled;
	}

	public boolean isEntityExplodeEnabled() {
		return entityExplodeEnabled;
	}

}
