package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.ApplicationStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdmissionApplicationListingDetails {

	private List<ApplicationStatus> applicationStatusList;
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
}
