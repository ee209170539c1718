package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.FeePlanRule;

import java.util.List;

/**
 * Returns nothing, so results surface only through the passed fee plan rules or side effects.
 */
public interface SHLFeeRule {


	/**
     * Executes the SHL Fee Rule for the given user.
     *
     * @param roll     the user identifier or name used to trigger the rule
     * @param feePlanRules the list of fee plan rules to be checked
     */
	void executeRule( String roll,List<FeePlanRule> feePlanRules);
}
