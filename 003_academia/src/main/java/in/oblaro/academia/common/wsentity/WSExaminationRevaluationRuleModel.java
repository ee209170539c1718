/*
 * Revaluation rule on WSBaseEntity linking fee plan rule, type and stage and the revaluation as
 * WSNameValue references, with feeAmount, revaluer count and an application cap; nothing here
 * checks feeAmount against whetherRevalFeeApplicable.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RevaluationType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationRevaluationRuleModel extends WSBaseEntity {

	private WSNameValue feePlanRule;
	private WSNameValue feePlanType;
	private Long feePlanId;
	private Boolean whetherRevalFeeApplicable;
	private String ruleApplicable;
	private WSNameValue examinationRevaluation;
	private RevaluationType revaluationType;
	private WSNameValue feePlanRuleStage;
	private Double feeAmount;
	private Integer noOfRevaluers;
	private Integer maxRevaluationToApply;
}
