// Example start beside the stand-in: plays the server so the plug-in can be tried by hand.
package server;

import java.io.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class Start {

	public static void main(String[] args) throws Exception {
		World world = Bukkit.createWorld("world");
		Material[] layers = { Material.STONE, Material.DIRT, Material.WOOL, Material.GRASS };
		for (int i = 0; i < 100; i++) {
			int x = i % 5, y = i / 25, z = i / 5 % 5;
			world.getBlockAt(x, y, z).setType(layers[y], y == 0 ? x % 3 : y == 2 ? x + z : 0);
		}
		Player admin = new Player(new Location(world, 2.5, 6, 2.5), 0, -1, 0, "obtero.admin");
		Bukkit.loadPlugin(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		long start = System.currentTimeMillis() - 50;
		for (String line; (line = in.readLine()) != null;) {
			// 20 ticks a second, from the first before any input: those passed run first.
			Bukkit.tickTo((System.currentTimeMillis() - start) / 50);
			admin.getMessages().clear();
			try {
				handle(line.trim().split("\\s+"), world, admin);
			} catch (Exception e) {
				System.out.println(e);
			}
			admin.getMessages().forEach(message -> System.out.println("admin gets: " + message));
		}
	}

	private static void handle(String[] words, World world, Player admin) throws Exception {
		if (!words[0].matches("break|explode|creeper")) {
			if (!Bukkit.dispatchCommand(admin, String.join(" ", words))) {
				System.out.println("Try /obtero, break, explode or creeper X Y Z");
			}
			return;
		}
		int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]), z = Integer.parseInt(words[3]);
		List<Block> hit = new ArrayList<Block>();
		List<Block> destroyed = new ArrayList<Block>();
		if (words[0].equals("break")) {
			BlockBreakEvent event = new BlockBreakEvent(world.getBlockAt(x, y, z), admin);
			Bukkit.getPluginManager().callEvent(event);
			hit.add(event.getBlock());
			if (!event.isCancelled()) {
				destroyed.addAll(hit);
			}
		} else {
			// A blast takes each non-air block of the 3×3×3 cube around X Y Z (i=13 is the
			// centre), not rays cast by power as on a real server.
			for (int i = 0; i < 27; i++) {
				Block block = world.getBlockAt(x + i % 3 - 1, y + i / 3 % 3 - 1, z + i / 9 - 1);
				if (block.getType() != Material.AIR) {
					hit.add(block);
				}
			}
			destroyed.addAll(hit);
			Bukkit.getPluginManager().callEvent(words[0].equals("creeper") ? new EntityExplodeEvent(new Location(world, x, y, z), destroyed)
					: new BlockExplodeEvent(world.getBlockAt(x, y, z), destroyed));
		}
		for (Block block : hit) {
			System.out.println((destroyed.contains(block) ? "destroyed " : "kept ") + block);
		}
		// Blocks still in the list turn to air with no item drops, unlike on a real server.
		destroyed.forEach(block -> block.setType(Material.AIR, 0));
	}
}
