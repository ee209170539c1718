/*
 * Holds the ids for an admission's batch, period, program and course variant. It adds an active
 * flag and enrolled, de-enrolled, rejected and requirement-received flags.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseDetailModel extends WSBaseEntity {

	/**
	 * The flags are boxed, so each can be null as well as true or false.
	 */
	private Boolean admissionActiveStatus;
	private Long batchId;
	private Long periodId;
	private Long programId;
	private Boolean whetherDeEnrolled;
	private Boolean whetherEnrolled;
	private Boolean whetherRejected;
	private Boolean whetherRequirementReceived;
	private Long courseVariantId;
}
