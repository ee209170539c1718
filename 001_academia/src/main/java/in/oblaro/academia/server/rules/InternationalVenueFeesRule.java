package in.oblaro.academia.server.rules;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;

import java.util.List;

/**
 * Returns nothing, so results surface through the passed bill models or other side effects. Its
 * signature matches NationalVenueFeesRule.
 */
public interface InternationalVenueFeesRule {


	/**
     * Executes the fee rule for international venue based on provided bill and fees models.
     *
     * @param roll the roll/identifier of the user triggering the rule
     * @param billModels list of billing information models
     * @param nameValueList list of venue fee name-value pairs
     */
	void executeRule(String roll ,List<AutoBillGeneratingModel> billModels,List<WSNameValue> nameValueList );
}
