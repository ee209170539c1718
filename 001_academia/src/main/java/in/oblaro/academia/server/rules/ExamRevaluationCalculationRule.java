package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.RevaluationRuleModel;

/**
 * Returns nothing, so the outcome comes back only through the passed revaluation model or other
 * side effects.
 */
public interface ExamRevaluationCalculationRule {


	/**
     * Executes the revaluation calculation rule logic using the provided 
     * {@link RevaluationRuleModel}.
     *
     * @param roll             The student's roll used in evaluation
     * @param revaluationRuleModel   The revaluation rule model containing rule configuration and context
     */
	void executeRule(String roll,RevaluationRuleModel revaluationRuleModel) ;
}
