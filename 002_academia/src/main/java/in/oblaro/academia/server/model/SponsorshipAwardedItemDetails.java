/*
 * Describes one sponsored fee item: fee head, plan, stage and schedule ids, the sponsor, student
 * and installment ids, and the billable amounts for sponsor and student.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AmountType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SponsorshipAwardedItemDetails {

	private Double billableAmountForSponsor;
	private Double billableAmountForStudent;
	/**
	 * amount and sponsorshipPercentage are Float, which keeps about seven significant digits:
	 * 1234567.89 is held as 1234567.875.
	 */
	private Float amount;
	private AmountType amountType;
	private Date billingDate;
	private Long feeHeadId;
	private Long feePlanId;
	private Long feePlanRuleStageId;
	private Long feePlanSubmissionSchId;
	private String feePlanType;
	private Long feeStageHeadConfigId;
	private Double feeSubSchAmount;
	private Long sponsorId;
	private Long sponsorshipInstallmentId;
	private Float sponsorshipPercentage;
	private Long studentId;
	private String feeHeadName;
	private String stageName;
}
