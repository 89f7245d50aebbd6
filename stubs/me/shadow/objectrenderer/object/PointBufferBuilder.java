// Stand-in for the object renderer: builds a model into points, scaled.
package me.shadow.objectrenderer.object;

import org.bukkit.util.Vector;

public class PointBufferBuilder {
	private Vector scale = new Vector(1, 1, 1);

	public PointBufferBuilder scale(Vector scale) {
		this.scale = scale;
		return this;
	}

	public Vector getScale() {
		return scale;
	}
}
