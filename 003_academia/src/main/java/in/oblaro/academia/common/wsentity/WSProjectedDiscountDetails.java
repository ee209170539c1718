/*
 * Flat record of a student's discount under a fee rule, with billing amount and date, discount
 * percentage and amount, an applicable-from to valid-till window, and names and currency for
 * display; Lombok supplies accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProjectedDiscountDetails {

	private String feeHeadName;
	private Date applicableFrom;
	private Double billingAmount;
	private Date billingDate;
	/**
	 * Stored apart from discountAmount; neither is computed from the other here.
	 */
	private Double discountPercentage;
	private Long feePlanTypeId;
	private Long feeRuleId;
	private Long feeStageHeadConfigId;
	private Long studentId;
	private Date validTill;
	private Double discountAmount;
	private Long id;
	private String studentName;
	private String batchName;
	private String programName;
	private Long intakeYear;
	private String studentCode;
	private String currencyCode;
	private String currencyName;
	private Long feeCurrencyId;
}
