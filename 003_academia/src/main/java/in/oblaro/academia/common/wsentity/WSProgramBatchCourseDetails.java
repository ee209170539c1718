/*
 * Per-student course enrollment details. Ids are held as Strings, flags mark enrolled,
 * de-enrolled, mandatory and requirement-received, and text fields carry action, status and
 * rejection reason.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramBatchCourseDetails {

	private String courseId;
	private String courseVariantId;
	private String sectionId;
	private String sectionType;
	private Boolean whetherDeEnrolled;
	private Boolean whetherEnrolled;
	private Boolean whetherRequirementReceived;
	private Boolean whetherMandatory;
	private String action;
	private String admissionNo;
	private String enrollCourseStatus;
	private String periodId;
	private String rejectionReason;
	private String studentCourseEnrollmentCriteria;
	/**
	 * A String, unlike the Boolean whether flags above.
	 */
	private String whetherCourseExempted;
}
