package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgressionDroolModel;

/**
 * All four entry points share ProgressionDroolModel. Two return NameValueModel, and two return a
 * boxed Boolean that may be null.
 */
public interface StudentProgressionRule {


	/**
     * Executes the student progression rule.
     *
     * @param roll the identifier of the user executing the rule
     * @param progressionDroolModel the drool model containing student progression data
     * @param isPromote whether the student is eligible for promotion
     * @return a NameValueModel containing rule output
     */
	NameValueModel executeRule(String roll, ProgressionDroolModel progressionDroolModel,Boolean isPromote);
	
	/**
	 * Same parameters and return type as executeRule, so callers choose this variant by method
	 * name, not by arguments.
	 */
	NameValueModel executeRuleLosSeven(String roll, ProgressionDroolModel progressionDroolModel,Boolean isPromote);
	/**
     * Executes the DTEF student promotion rule.
     *
     * @param roll the identifier of the user executing the rule
     * @param progressionDroolModel the drool model containing student progression data
     * @return true if the student is eligible for promotion under DTEF rules, false otherwise
     */
	Boolean executeDtefPromotionRule(String roll, ProgressionDroolModel progressionDroolModel);

    /**
     * Returns a boxed Boolean like executeDtefPromotionRule and takes no isPromote flag.
     */
    Boolean executeRuleForLOSNMDC (String roll, ProgressionDroolModel progressionDroolModel);

}
