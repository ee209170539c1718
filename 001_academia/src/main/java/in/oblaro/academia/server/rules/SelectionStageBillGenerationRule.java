package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;

import java.util.List;

/**
 * Returns nothing, so billing results surface through the passed fee heads, required documents or
 * side effects. Both lists are passed as given, so duplicates reach the rule.
 */
public interface SelectionStageBillGenerationRule {


	/**
     * Executes the selection stage bill generation rule for the given user.
     *
     * @param roll the user identifier or name used to trigger the rule
     * @param feeheads the list of fee heads to be considered for billing
     * @param requiredDocuments the list of required application documents
     */
	void executeRule(String roll,List<FeeStageHeadConfiguration> feeheads,List<ApplicationRequiredDocuments> requiredDocuments);
}
