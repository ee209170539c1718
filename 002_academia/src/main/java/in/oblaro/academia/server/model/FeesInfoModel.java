/*
 * Bundles a fee plan's ids, name and rule description with its currency and rule stage id, all of
 * them nullable.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeesInfoModel {

	private Long currencyId;
	private Long feePlanALId;
	private Long feePlanId;
	private Long feePlanRuleStageId;
	private String feePlanName;
	private Long feePlanRuleId;
	private String feePlanRuleDec;
}
