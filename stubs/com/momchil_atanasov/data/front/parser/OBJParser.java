// Replacement for the OBJ parser library: hands the reading on to de.javagl's ObjReader.
package com.momchil_atanasov.data.front.parser;

import com.momchil_atanasov.data.front.error.WFException;

import de.javagl.obj.FloatTuple;
import de.javagl.obj.Obj;
import de.javagl.obj.ObjReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OBJParser implements IOBJParser {
	@Override
	public OBJModel parse(InputStream in) throws WFException, IOException {
		// Read first, so that every error ObjReader gives afterwards is one of the file's content.
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		Obj obj;
		try {
			obj = ObjReader.read(new StringReader(text));
		} catch (IOException e) {
			throw new WFException(e.getMessage());
		}
		List<FloatTuple> vertices = new ArrayList<>();
		for (int i = 0; i < obj.getNumVertices(); i++) {
			vertices.add(obj.getVertex(i));
		}
		return new OBJModel(vertices);
	}
}
