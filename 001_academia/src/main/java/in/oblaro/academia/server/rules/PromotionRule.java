package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;

/**
 * Both level and the result are boxed, so either may be null, and callers must not read a null
 * result as false.
 */
public interface PromotionRule {

	/**
     * Executes the promotion rule based on the given configuration and level.
     *
     * @param programBatchPeriodConfiguration the program-batch-period configuration for which the rule is applied
     * @param level the level of the program
     * @return true if the promotion rule is executed successfully, false otherwise
     */
	Boolean executePromotionRule(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration,Integer level);
}
