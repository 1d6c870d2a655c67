// Stand-in for the server API.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final Location	eye;
	private final double	dx, dy, dz;

	public Player(Location eye, double dx, double dy, double dz, String... permissions) {
		super(permissions);
		this.eye = eye;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	/** The first block not air within maxDistance, else the last one; only air is see-through. */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Block block = null;
		for (double step = 0; step <= maxDistance; step += 0.05) {
			block = eye.add(dx * step, dy * step, dz * step).getBlock();
			if (block.getType() != Material.AIR) {
				break;
			}
		}
		return block;
	}
}
