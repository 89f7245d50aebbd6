// Stand-in for the object renderer: sets a block at each point, all at once, so the pace and
// thickness settings are taken and not used.
package me.shadow.objectrenderer.renderer;

import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockRenderer implements Consumer<Location> {
	private Material material;

	public BlockRenderer setMaterial(Material material) {
		this.material = material;
		return this;
	}

	public BlockRenderer setBlocksPerTick(int blocks) {
		return this;
	}

	public BlockRenderer setTickDelay(int ticks) {
		return this;
	}

	public BlockRenderer setFaceThickness(int thickness) {
		return this;
	}

	@Override
	public void accept(Location point) {
		point.getWorld().setBlock(point, material);
	}
}
