/*
 * Protects chosen block types per world: breaking one is cancelled, and explosions leave it out of
 * the blocks they destroy. Each type is a key made of the material name and data value, such as
 * STONE:3, kept per world in an in-memory map. Configuration fills the map through loadBlocks,
 * while addBlock and removeBlock change both the map and the saved config. Each handler first
 * checks its own switch in the current Configuration.
 */
package ObteRo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class BlockHandler implements Listener {

	/**
	 * Protected keys per world; a world with no entry protects nothing.
	 */
	private Map<World, List<String>>	blockList	= new HashMap<World, List<String>>();

	@EventHandler
	public void breakBlock(BlockBreakEvent e) {
		if (Main.getInstance().getConfiguration().isBlockBreakEnabled()) {
			World world = e.getBlock().getWorld();
			// The key comes from the block state's material data, so the same material with a
			// different data value is a separate entry.
			String typeName = e.getBlock().getState().getData().getItemType().name();
			int dataId = e.getBlock().getState().getData().getData();
			if (blockList.containsKey(world)) {
				String key = typeName + ":" + dataId;
				if (blockList.get(world).contains(key)) {
					Player player = e.getPlayer();
					if (Main.getInstance().getConfiguration().isMessageEnabled()) {
						player.sendMessage(Main.getInstance().getConfiguration().getMessage());
					}
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void blockExplode(BlockExplodeEvent e) {
		if (Main.getInstance().getConfiguration().isBlockExplodeEnabled()) {
			World world = e.getBlock().getWorld();
			// The list is changed while it is walked by index: after a protected block is removed,
			// i steps back so the block that slides into that index is not skipped. With [A, B, C]
			// and B protected, i goes from 1 to 0 and then back to 1, which is now C.
			for (int i = 0; i < e.blockList().size(); i++) {
				Block block = e.blockList().get(i);
				String typeName = block.getState().getData().getItemType().name();
				int dataId = block.getState().getData().getData();
				if (blockList.containsKey(world)) {
					String key = typeName + ":" + dataId;
					if (blockList.get(world).contains(key)) {
						e.blockList().remove(block);
						i--;
					}
				}
			}
		}
	}

	@EventHandler
	public void entityExplode(EntityExplodeEvent e) {
		if (Main.getInstance().getConfiguration().isEntityExplodeEnabled()) {
			World world = e.getLocation().getWorld();
			for (int i = 0; i < e.blockList().size(); i++) {
				Block block = e.blockList().get(i);
				String typeName = block.getState().getData().getItemType().name();
				int dataId = block.getState().getData().getData();
				if (blockList.containsKey(world)) {
					String key = typeName + ":" + dataId;
					if (blockList.get(world).contains(key)) {
						e.blockList().remove(block);
						i--;
					}
				}
			}
		}
	}

	/**
	 * Replaces the world's list with the file's, where addBlock and removeBlock save theirs.
	 */
	public void loadBlocks(World world, List<String> blockData) {
		blockList.put(world, blockData);
	}

	/**
	 * Returns false if the key is already saved for the world; otherwise the list read from the
	 * config replaces the world's in-memory list before the config is saved and reloaded.
	 */
	public boolean addBlock(World world, String typeName, int dataId) {
		boolean added = false;
		List<String> worldBlocks = Main.getInstance().getConfig().getStringList("World." + world.getName() + ".Blocks");
		if (!worldBlocks.contains(typeName + ":" + dataId)) {
			worldBlocks.add(typeName + ":" + dataId);
			Main.getInstance().getConfig().set("World." + world.getName() + ".Blocks", worldBlocks);
			blockList.put(world, worldBlocks);
			Main.getInstance().saveConfig();
			Main.getInstance().reloadConfig();
			added = true;
		}
		return added;
	}

	public boolean removeBlock(World world, String typeName, int dataId) {
		boolean removed = false;
		List<String> worldBlocks = Main.getInstance().getConfig().getStringList("World." + world.getName() + ".Blocks");
		if (worldBlocks.contains(typeName + ":" + dataId)) {
			worldBlocks.remove(typeName + ":" + dataId);
			Main.getInstance().getConfig().set("World." + world.getName() + ".Blocks", worldBlocks);
			blockList.put(world, worldBlocks);
			Main.getInstance().saveConfig();
			Main.getInstance().reloadConfig();
			removed = true;
		}
		return removed;
	}
}
