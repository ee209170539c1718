/*
 * One document entry with its name, its type and a nullable visibility flag.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSReadmissionReasonChild {

	private String documentName;
	private String documentType;
	private Boolean visibility;
}
