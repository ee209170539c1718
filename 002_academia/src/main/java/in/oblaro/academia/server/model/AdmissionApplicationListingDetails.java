/*
 * Flat row and filter holder for admission application listings: applicant and application
 * identity, academy, program, batch and seat, the fee plan with its rule, stage and head
 * configuration, receipt and amounts, and currency. Lombok supplies every accessor, and nothing
 * links the fields to each other, so callers must keep matching ids and names consistent.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.MappingStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdmissionApplicationListingDetails {

	/**
	 * A list of statuses, held apart from the single applicationStatus text and the currentStatus
	 * enum below; all three are set separately.
	 */
	private List<ApplicationStatus> applicationStatusList;
	/**
	 * This is a Boolean wrapper, so Lombok names its getter getApplicationIdNull, and it can be
	 * null.
	 */
	private Boolean applicationIdNull;
	private Double discountAmount;
	private String discountType;
	private Double feeAmount;
	private Double totalFee;
	private String receiptNo;
	private String feePlanType;
	private String token;
	private Boolean forAllApplicationType;
	private String stageName;
	private Long applicationId;
	private String applicantName;
	private String applicationCode;
	private Date fromDate;
	private Date toDate;
	private Long academyLocationId;
	private Long programId;
	private Long programGroupId;
	private Long batchId;
	private Long seatTypeId;
	private String emailId;
	private String applicationStatus;
	private String mobileNumber;
	private String phoneNo;
	private Long feeId;
	private Long currencyId;
	private String currencyName;
	private Long applicationProgramId;
	private ApplicationStatus currentStatus;
	private String feePlanName;
	private Long feePlanRuleId;
	private String feeStage;
	private Long feeStageHeadConfigId;
	private Long feeStageId;
	private Long programBatchSeatConfigId;
	private Boolean isSubmissionBillGenerated;
	private Long baseCurrencyId;
	private Long id;
	/**
	 * feePlanId here and feeplanId below are two distinct properties with their own accessors
	 * (getFeePlanId, getFeeplanId); setting one leaves the other untouched.
	 */
	private Long feePlanId;
	private Boolean whetherServiceReceivable;
	private MappingStatus mappingStatus;
	/**
	 * Likewise feePlanRuleStageId and feePlanRuleStagesId, and feeStageHeadConfigId and
	 * feeStageHeadConfigurationsId, are separate fields.
	 */
	private Long feePlanRuleStageId;
	private String printName;
	private String seatName;
	private String academyName;
	private String locationName;
	private String programNameToBePrint;
	private String batchName;
	private Integer feePlanSequence;
	private String feeHeadName;
	private Long feeplanId;
	private Long feePlanRuleStagesId;
	private Long feeStageHeadConfigurationsId;
	private String applicationFormCode;
	private String academyLocationName;
	private String modeofDelivery;
	/**
	 * registrationType is a Boolean here, not text.
	 */
	private Boolean registrationType;
	private ApplicationUniqueIdentifier applicationIdentifier;
	private String existingStudentNumber;
	private String applicantType;
}
