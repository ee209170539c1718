/*
 * An amount and currency code, with fee head ids and a rule stage id both kept as Strings.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AmountWithFeeHeadModel {

	private Double amount;
	private String currencyCode;
	private String feeHeadIds;
	private String feePlanRuleStageId;
}
