// Stand-in for the Bukkit API: a few particle kinds.
package org.bukkit;

public enum Particle {
	CRIT, CRIT_MAGIC, FLAME, HEART, SMOKE_NORMAL
}
