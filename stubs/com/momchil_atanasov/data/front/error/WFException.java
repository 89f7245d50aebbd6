// Replacement for the OBJ parser library: thrown for a model file that cannot be parsed.
package com.momchil_atanasov.data.front.error;

import java.io.IOException;

public class WFException extends IOException {
	public WFException(String message) {
		super(message);
	}
}
