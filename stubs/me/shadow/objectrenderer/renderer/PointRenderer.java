// Stand-in for the object renderer: spawns particles at each point.
package me.shadow.objectrenderer.renderer;

import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Particle;

/**
 * Spawns count particles of the set kind at each point.
 */
public class PointRenderer implements Consumer<Location> {
	private Particle particle;
	private int count;

	public PointRenderer setParticle(Particle particle) {
		this.particle = particle;
		return this;
	}

	public PointRenderer setCount(int count) {
		this.count = count;
		return this;
	}

	@Override
	public void accept(Location point) {
		point.getWorld().spawnParticle(particle, point, count);
	}
}
