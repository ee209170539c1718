/*
 * Data holder with Lombok accessors and no logic; it mixes two enum-typed statuses with String
 * statuses.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OptionalPeriodEnrollmentModel {

	private PeriodEnrollmentStatus status;
	private PromotionEnrollmentStatus promotionEnrollmentStatus;
	private String registrationStatus;
	private Boolean isPaymentTermMandatory;
	private String academicTermName;
	private String academyLocationName;
	private String admissionCode;
	private Long admissionId;
	private Date approvedDate;
	private String batchName;
	/**
	 * excterNalRefNo is used as named: Lombok's accessors are getExcterNalRefNo and
	 * setExcterNalRefNo, so renaming the field renames them too.
	 */
	private String excterNalRefNo;
	private Long periodId;
	private String periodName;
	private Long programBatchStudentId;
	private String programCode;
	private String programName;
	private String promotionPeriodStatus;
	private Long registrationTermSetupDetailId;
	private Date rejectedDate;
	private Date requestReceivedDate;
	private String sectionCode;
	private Long sectionId;
	private String studentCode;
	private Long studentId;
	private String studentName;
	/**
	 * The three DateString fields are independent of rejectedDate, requestReceivedDate and
	 * approvedDate. No code here formats one from the other, so a caller that sets a Date must
	 * also set its String twin if readers rely on it.
	 */
	private String rejectedDateString;
	private String requestReceivedDateString;
	private String approvedDateString;
	private Long paymentGroup;
	private Long paymentTerm;
	private Long studentPeridoEnrollmentId;
	private Boolean whetherOptionalPeriod;
	private String approvedBy;
	private String remark;
	private Long pbscId;
	private Long optionalPeriodEnrollmentId;
	private Long programId;
	private Long academicTermId;
}
