/*
 * Holds one fee plan summary row: location, batch, program, seat type and plan details, a fee head
 * with its amount, and the plan's currency.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.FeePlanRuleStage;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeePlanSummaryReportModel {

	private Boolean isMultiCurrency;
	private Long sequenceNumber;
	private String academyLocation;
	private String batchName;
	private String feePlanName;
	private String feePlanRule;
	/**
	 * Holds the FeePlanRuleStage entity itself rather than an id like feePlanCurrencyId.
	 */
	private FeePlanRuleStage feePlanRuleStage;
	private String feePlanRuleStatus;
	private String feePlanType;
	private String programName;
	private String seatType;
	private Long id;
	private String feeHeadName;
	private Double feeAmount;
	private Long feePlanCurrencyId;
	private String feePlanCurrencyCode;
	private String feePlanCurrencyName;
}
