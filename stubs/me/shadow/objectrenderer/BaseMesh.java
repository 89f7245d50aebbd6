// Stand-in for the object renderer: hands a model's vertices, scaled and moved to the base
// location, to its renderer one point at a time.
package me.shadow.objectrenderer;

import com.momchil_atanasov.data.front.parser.OBJModel;

import de.javagl.obj.FloatTuple;

import java.util.function.Consumer;

import me.shadow.objectrenderer.object.PointBufferBuilder;
import me.shadow.objectrenderer.object.PrimitiveBuilder;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/**
 * Moves each model vertex to the base location plus the vertex times the point builder's scale
 * times the set scale, and hands it to the renderer in file order.
 */
public class BaseMesh {
	private final OBJModel model;
	private Vector built = new Vector(1, 1, 1);
	private Vector scale = new Vector(1, 1, 1);
	private Location base;
	private Consumer<Location> renderer;

	public BaseMesh(OBJModel model) {
		this.model = model;
	}

	public BaseMesh build(PointBufferBuilder builder) {
		built = builder.getScale();
		return this;
	}

	public BaseMesh build(PrimitiveBuilder builder) {
		return this;
	}

	public BaseMesh setScale(Vector scale) {
		this.scale = scale;
		return this;
	}

	public BaseMesh setBaseLocation(Location base) {
		this.base = base;
		return this;
	}

	public BaseMesh setRenderer(Consumer<Location> renderer) {
		this.renderer = renderer;
		return this;
	}

	public void render() {
		for (FloatTuple v : model.vertices()) {
			renderer.accept(new Location(base.getWorld(), base.getX() + v.getX() * built.x() * scale.x(),
					base.getY() + v.getY() * built.y() * scale.y(), base.getZ() + v.getZ() * built.z() * scale.z()));
		}
	}
}
