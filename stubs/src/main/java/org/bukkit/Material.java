// Stand-in for the server API.
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS, DIRT, COBBLESTONE, SAND, GRAVEL, LOG, WOOL
}
