package in.oblaro.academia.server.rules;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;

import java.util.List;

/**
 * Same signature as InternationalVenueFeesRule, so callers pick between them by type alone.
 * Changes land on the passed bill models or side effects.
 */
public interface NationalVenueFeesRule {

	/**
	 * Executes the national venue fee rule based on roll, billing models, and venue fee name-value pairs.
	 *
	 * @param roll A unique identifier for the current execution context.
	 * @param billModels A list of {@link AutoBillGeneratingModel} containing billing details.
	 * @param nameValueList A list of {@link WSNameValue} representing venue fee configuration.
	 */
	void executeRule(String roll,List<AutoBillGeneratingModel> billModels,List<WSNameValue> nameValueList );
}
