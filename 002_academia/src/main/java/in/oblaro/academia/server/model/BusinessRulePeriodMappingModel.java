/*
 * Links a business rule to a program, batch, period and academy location, with their names.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BusinessRulePeriodMappingModel {

	private Long programId;
	private String programName;
	private Long batchId;
	private String batchName;
	private Long periodId;
	/**
	 * Lombok capitalises the first letter, so the accessors are getPeriodName and setPeriodName.
	 */
	private String PeriodName;
	private Long academyLocationId;
	private String academyLocationName;
	private String academyName;
	private String locationName;
	private Long businessRuleId;
	private Long id;
}
