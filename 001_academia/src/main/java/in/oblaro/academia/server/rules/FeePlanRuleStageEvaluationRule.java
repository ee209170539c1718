package in.oblaro.academia.server.rules;

import java.util.Set;

/**
 * Returns its result as a String rather than updating an argument.
 */
public interface FeePlanRuleStageEvaluationRule {


	/**
     * Executes a rule based on the fee plan ID and stage codes.
     *
     * @param feePlanId the ID of the fee plan being evaluated
     * @param stageCodes the set of stage codes to apply in the rule
     */
	String executeFeePlanRuleStageRule(Long feePlanId, Set<String> stageCodes);
}
