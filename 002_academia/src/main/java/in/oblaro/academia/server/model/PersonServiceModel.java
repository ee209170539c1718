/*
 * Holds a person's opted service together with its fee plan rule and stage, amount to be paid,
 * validity dates, seat and program context, and name parts. Lombok generates the getters and
 * setters, and no field is derived from another.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PersonServiceModel {

	private String admissionCode;
	private Double amountToBePaid;
	private String batchName;
	/**
	 * feePlanId is a String, while feePlanRuleId and the other ids are Long.
	 */
	private String feePlanId;
	private String feePlanName;
	private Long feePlanRuleId;
	private String feePlanRuleStageName;
	private Integer feePlanSequence;
	private String feeRuleDesc;
	/**
	 * fromDate and tillDate are stored as given. Nothing here checks that fromDate is not after
	 * tillDate.
	 */
	private Date fromDate;
	private String intakeYear;
	private String periodName;
	private String personFirstName;
	private Long personId;
	private String personLastName;
	private Long personServiceOptedId;
	private Long programBatchSeatConfigurationId;
	private String programName;
	private String remark;
	private String seatName;
	private Long seatTypeId;
	private Long serviceId;
	private String serviceName;
	private String studentCode;
	private String studentName;
	private Date tillDate;
	/**
	 * Boolean wrapper, so the accessors are getIsOpted and setIsOpted, and the value may be null.
	 */
	private Boolean isOpted;
	private Long feePlanRuleStageId;
	private String personMiddleName;
	private Long programId;
	private Long batchId;
	private Long periodId;
}
