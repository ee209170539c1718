/*
 * Readmission reason item code and value, with a set of child document entries.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSReadmissionReason {

	private Set<WSReadmissionReasonChild> readmissionReasonChild;
	private String itemCode;
	private String itemValue;
}
