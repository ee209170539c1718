/*
 * Records one discount against a student's bill and fee plan: the fee head, balance and discount
 * amounts, date, remark, and the discount code and rule stage objects.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.DiscountCode;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DiscountEntryModel {

	private String studentCode;
	private String studentName;
	private String billNo;
	/**
	 * The fee plan id is a String, not a Long like most ids in these models.
	 */
	private String feePlanId;
	private String feePlanName;
	private String feeHeadName;
	private Double balanceAmount;
	private Double discountAmount;
	private Date discountDate;
	/**
	 * Holds the DiscountCode and BillFeePlanRuleStage entity objects themselves rather than their
	 * ids.
	 */
	private DiscountCode discountCode;
	private BillFeePlanRuleStage billFeePlanRuleStage;
	private String discountRemark;
}
