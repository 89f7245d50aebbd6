// Replacement for the OBJ parser library: reads a Wavefront .obj model.
package com.momchil_atanasov.data.front.parser;

import com.momchil_atanasov.data.front.error.WFException;

import java.io.IOException;
import java.io.InputStream;

public interface IOBJParser {
	OBJModel parse(InputStream in) throws WFException, IOException;
}
