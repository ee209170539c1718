/*
 * Joins an application with a stage's fee plan: academy, program, location, batch and seat-type
 * names, fee head, plan and amount, and the bill, BillStatus and receipt number.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BillStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StageFeeFeePlanModel {

	private Long applicationId;
	private String code;
	private String applicantName;
	private String academyName;
	private String programName;
	private String locationName;
	private String batchName;
	private String seatTypeName;
	private String stageName;
	private String feePlanName;
	private String billNo;
	private Long billId;
	private BillStatus billStatus;
	private Long feeId;
	private Long currencyId;
	private String currencyName;
	private Long academyLocationId;
	/**
	 * Both slot counts are Integer and null until set. Unboxing either one for a comparison throws
	 * NullPointerException when it is missing.
	 */
	private Integer numberOfSlot;
	private Integer batchSlot;
	private Long feePlanId;
	private Double feeAmount;
	private String receiptNo;
	private String feePlanType;
	private String feeHeadName;
	private Long feeHeadId;
}
