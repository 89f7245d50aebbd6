// Stand-in for the Bukkit API: a few block materials.
package org.bukkit;

public enum Material {
	STONE, GLOWSTONE, NETHERRACK, DIRT, GLASS
}
