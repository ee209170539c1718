/*
 * Holds the billing date and the sponsor, student, fee stage and schedule ids used to match an
 * auto bill.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AutoBillDuplicateCheckingModel {

	private Date billingDate;
	private Long sponsorId;
	private Long studentId;
	private Long feeStageHeadConfigId;
	private Long feePlanSubmissionScheduleId;
	private Long sponsorStudentId;
}
