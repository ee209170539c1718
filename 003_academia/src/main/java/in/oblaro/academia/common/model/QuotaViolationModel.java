/*
 * Counts the violations for one quota and its type, via Lombok.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QuotaViolationModel {

	private String quota;
	private String quotaType;
	private Long noOfViolation;
}
