// Stand-in for the server API.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	private final World		world;
	private final double	x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * Returns a copy; Bukkit's add moves this location itself.
	 */
	public Location add(double dx, double dy, double dz) {
		return new Location(world, x + dx, y + dy, z + dz);
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}
}
