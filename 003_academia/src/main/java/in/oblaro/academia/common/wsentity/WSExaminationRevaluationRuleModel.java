package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationRevaluationRuleModel {

	private WSNameValue feePlanRule;
	private WSNameValue feePlanType;
	private Long feePlanId;
	private Boolean whetherRevalFeeApplicable;
	private String ruleApplicable;
}
