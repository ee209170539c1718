package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.enumeration.UserTypeDashBoard;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ScholarshipNominateOrAwardModel {

	private Long admissionId;
	private Long progBatchPeriodConfId;
	private WSNameValue accountingYear;
	private Long accountingYearId;
	private Double amount;
	private UserTypeDashBoard applicableFor;
	private Long applicantId;
	private Long batchId;
	private Long id;
	private Long nominationId;
	private Long programId;
	private String rejectionReason;
	private String scholarshipApplicationID;
	private String scholarshipAwardeeStatus;
	private ScholarshipCategoryEnum scholarshipCategory;
	private Long scholarshipId;
	private Long scholarshipRaiseRequestId;
	private ScholarshipNominateOrAwardStatus status;
	private Long studentId;
	private Long transactionID;
}
