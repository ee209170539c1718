/*
 * Holds one fee instalment line: an amount for a stage head config under a submission schedule. It
 * also has an EffectiveEnrollmentDate setting and a day count, which are only stored.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.EffectiveEnrollmentDate;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeeInstallmentDetailModel {

	private Double amount;
	private EffectiveEnrollmentDate effectiveEnrollmentDate;
	private Long feePlanSubmissionScheduleId;
	private Long feeStageHeadConfigId;
	private Integer noOfDays;
}
