/*
 * Handles the obtero command for senders holding obtero.admin. With no arguments it prints usage
 * lines. With one argument it either shows the targeted block's key or rebuilds Configuration.
 * With three arguments it adds or removes a world's protected block through BlockHandler, which
 * joins the parsed material name and data value back into a key. Any other input, including a
 * sender without the permission, gets no reply, and the method still returns true.
 */
package ObteRo;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.material.MaterialData;

public class Commands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("obtero") && sender.hasPermission("obtero.admin")) {
			if (args.length == 0) {
				sender.sendMessage("§7/obtero addBlock <world> <typeName:dataId> §8| §9Add Blocks");
				sender.sendMessage("§7/obtero removeBlock <world> <typeName:dataId> §8| §9Remove Blocks");
				sender.sendMessage("§7/obtero info §8| §9Receive Block Informations");
				sender.sendMessage("§7/obtero reload §8| §9Reload the configuration");
			}
			if (args.length == 1) {
				// Only a player has a line of sight, so info from the console does nothing. It
				// prints the same material name and data value that BlockHandler keys on, so the
				// output can be typed into addBlock as NAME:data.
				if (args[0].equalsIgnoreCase("info") && sender instanceof Player) {
					Player player = (Player) sender;
					// A null transparency set with a range of 20 returns the first non-air block
					// within 20 blocks along the player's view.
					Location location = player.getTargetBlock((HashSet<Byte>) null, 20).getLocation();
					MaterialData materialData = location.getBlock().getState().getData();
					player.sendMessage(
							Main.getInstance().getConfiguration().getPrefix() + " §aBlock Name: §7" + materialData.getItemType().name() + " §aData Id: §7" + materialData.getData());
				}
				if (args[0].equalsIgnoreCase("reload")) {
					sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() + " §aReloading the configuration..");
					// Passing true rebuilds Configuration without first saving the in-memory
					// config, so edits made to the file are read back.
					Main.getInstance().reload(true);
					sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() + " §aReloading complete.");
				}
			}

			if (args.length == 3) {
				// /obtero addBlock <world> <BlockType:DataID>
				if (args[0].equalsIgnoreCase("addBlock")) {
					String world = args[1];
					String blockData = args[2];
					World bukkitWorld = Bukkit.getWorld(world);
					if (bukkitWorld != null) {
						String typeName = "";
						int dataId = 0;
						// "STONE:3" gives STONE and 3; "STONE" alone gives data 0. A non-numeric
						// id gets the usage text.
						if (blockData.contains(":")) {
							// The name is kept as typed and later compared exactly with the
							// upper-case material name, so stone:1 never matches a STONE block;
							// anything after a second colon is dropped.
							typeName = blockData.split(":")[0];
							try {
								dataId = Integer.parseInt(blockData.split(":")[1]);
							} catch (NumberFormatException e) {
								return false;
							}
						} else {
							typeName = blockData;
						}
						boolean added = Main.getInstance().getBlockHandler().addBlock(bukkitWorld, typeName, dataId);
						if (added) {
							sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() + " §aBlock Data has been added to World §7" + bukkitWorld.getName());
						} else {
							sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() + " §aBlock Data already exist for World §7" + bukkitWorld.getName());
						}
					} else {
						sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() + " §cWorld §7" + world + " §cdoes not exist!");
					}
				}
				// /obtero removeBlock <world> <BlockType:DataID>
				if (args[0].equalsIgnoreCase("removeBlock")) {
					String world = args[1];
					String blockData = args[2];
					World bukkitWorld = Bukkit.getWorld(world);
					if (bukkitWorld != null) {
						String typeName = "";
						int dataId = 0;
						if (blockData.contains(":")) {
							typeName = blockData.split(":")[0];
							try {
								dataId = Integer.parseInt(blockData.split(":")[1]);
							} catch (NumberFormatException e) {
								return false;
							}
						} else {
							typeName = blockData;
						}
						boolean removed = Main.getInstance().getBlockHandler().removeBlock(bukkitWorld, typeName, dataId);
						if (removed) {
							sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() + " §aBlock Data has been removed from World §7" + bukkitWorld.getName());
						} else {
							sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() + " §aBlock Data doesn't exist for World §7" + bukkitWorld.getName());
						}
					} else {
						sender.sendMessage(Main.getInstance().getConfiguration().getPrefix() + " §cWorld §7" + world + " §cdoes not exist!");
					}
				}
			}
		}
		return true;
	}

}
