/*
 * Links a business rule id to a location, program, batch and period, each by id; every field
 * starts null.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBusinessRulePeriodMapping {

	private Long academyLocationId;
	private Long batchId;
	private Long businessRuleId;
	private Long periodId;
	private Long programId;
}
