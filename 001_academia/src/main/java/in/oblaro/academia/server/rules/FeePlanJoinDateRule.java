package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.FeePlanPersonsCovered;

/**
 * Returns nothing, so any result must be written into the passed FeePlanPersonsCovered or applied
 * elsewhere.
 */
public interface FeePlanJoinDateRule {


	/**
     * Executes a rule related to FeePlanPersonsCovered.
     *
     * @param roll the username or identifier used for the rule context
     * @param planPersonsCovered the object holding details about the persons covered by the fee plan
     */
	void executeRule( String roll,FeePlanPersonsCovered planPersonsCovered);
	
}
