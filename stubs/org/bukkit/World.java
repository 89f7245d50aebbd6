// Stand-in for the Bukkit API: a world that prints each particle and block it is given.
package org.bukkit;

public record World(String name) {
	public String getName() {
		return name;
	}

	public void spawnParticle(Particle particle, Location location, int count) {
		show(count + " " + particle + " particle", location);
	}

	public void setBlock(Location location, Material material) {
		show(material + " block", location);
	}

	private void show(String what, Location at) {
		System.out.println(what + " at " + at.getX() + " " + at.getY() + " " + at.getZ());
	}
}
