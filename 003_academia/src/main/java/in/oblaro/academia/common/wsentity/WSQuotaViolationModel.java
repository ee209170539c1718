/*
 * Counts violations for one quota and quota type; the count is a nullable Long.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSQuotaViolationModel {

	private String quota;
	private String quotaType;
	private Long noOfViolation;
}
