// Replacement for the OBJ parser library: a parsed model, its vertices in file order.
package com.momchil_atanasov.data.front.parser;

import de.javagl.obj.FloatTuple;

import java.util.List;

public record OBJModel(List<FloatTuple> vertices) {
}
