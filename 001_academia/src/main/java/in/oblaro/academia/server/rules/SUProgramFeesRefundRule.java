package in.oblaro.academia.server.rules;

import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;

import java.util.List;

/**
 * Returns nothing, so refund results surface only through changes to the fee head models, the
 * name-value model, or other side effects.
 */
public interface SUProgramFeesRefundRule {

	/**
	 * Executes the SUProgramFeesRefundRule for the given roll number.
	 *
	 * @param roll           the roll number associated with this execution
	 * @param feeHeads       the list of fee stage head configurations
	 * @param nameValues     the name-value model used in the rule (e.g., metadata)
	 */
	void executeRule(String roll, List<FeeStageHeadConfigurationModel> feeHeads, WSNameValueModel nameValues);
}
