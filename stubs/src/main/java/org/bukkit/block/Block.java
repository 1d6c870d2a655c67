// Stand-in for the server API.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.material.MaterialData;

public class Block {

	private final World	world;
	private final int	x, y, z;
	/**
	 * Blocks begin as air and change only through setType, with no world generation or physics.
	 */
	private Material	type	= Material.AIR;
	private byte		data;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type, int data) {
		this.type = type;
		this.data = (byte) data;
	}

	public BlockState getState() {
		return new BlockState(new MaterialData(type, data));
	}

	@Override
	public String toString() {
		return type + ":" + data + " at " + x + " " + y + " " + z;
	}
}
