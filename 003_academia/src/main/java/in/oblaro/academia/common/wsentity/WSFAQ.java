/*
 * Batch, program and document as three plain Strings with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSFAQ {

	private String batch;
	private String program;
	private String document;
}
