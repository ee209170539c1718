/*
 * Carries a scholarship nomination or award row: the scholarship, its applicant or student,
 * program, batch, location and accounting year, the amount and its amount type, and status enums
 * for the raise request, the nomination and the awardee. Display names and codes sit beside the
 * ids. Every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.GraduateLevelEnum;
import in.oblaro.academia.common.enumeration.ScholarShipRequstStatus;
import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipAwardeeStatusEnum;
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
	private String accountingYear;
	private Long accountingYearId;
	private Double amount;
	private UserTypeDashBoard applicableFor;
	private Long applicantId;
	private Long batchId;
	private Long id;
	private Long nominationId;
	private Long programId;
	private String rejectionReason;
	/**
	 * These fields end in a capital ID, as does transactionID, so Lombok yields
	 * getScholarshipApplicationID and getTransactionID, and name-based mappers must match that
	 * casing.
	 */
	private Long scholarshipApplicationID;
	private ScholarshipAwardeeStatusEnum scholarshipAwardeeStatus;
	private ScholarshipCategoryEnum scholarshipCategory;
	private Long scholarshipId;
	private Long scholarshipRaiseRequestId;
	/**
	 * The fields status, raiseRequestStatus and scholarshipAwardeeStatus use three different enums
	 * and are set separately, and nothing here keeps them consistent.
	 */
	private ScholarshipNominateOrAwardStatus status;
	private Long studentId;
	private Long transactionID;
	private String scholarshipCode;
	private String scholarshipName;
	private ScholarshipAmountTypeEnum amountTypeInScholarship;
	private GraduateLevelEnum graduateLevel;
	private ScholarShipRequstStatus raiseRequestStatus;
	private String applicantName;
	private String appliedBy;
	private Date updateDate;
	private String studentName;
	private String studentCode;
	private String applicantCode;
	private Boolean studentStatus;
	private String programName;
	private String batch;
	private String applicantExternalReference;
	private String studentExternalReference;
	/**
	 * This is a boxed Boolean, so a null value unboxed in a condition throws NullPointerException.
	 */
	private Boolean whetherAllowInactiveStudents;
	private String transactionCode;
	private Long academyLocationId;
	private String academyLocationName;
}
