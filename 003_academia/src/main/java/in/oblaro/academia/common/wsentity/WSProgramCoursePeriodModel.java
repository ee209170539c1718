/*
 * Ties a program course and period to a course fee definition and a batch period fee, with a
 * billing date and an enable flag.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramCoursePeriodModel extends WSBaseEntity {

	private WSNameValue courseFeeDefination;
	private Date billingDate;
	/**
	 * Starts as Boolean.FALSE, not null, so a new instance reads as disabled until set.
	 */
	private Boolean whetherEnable = Boolean.FALSE;
	private WSNameValue programCourse;
	private WSNameValue period;
	private WSNameValue programBatchPeriodCourseFee;
}
