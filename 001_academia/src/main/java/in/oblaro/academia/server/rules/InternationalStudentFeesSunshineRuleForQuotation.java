package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.model.StudentInternationQuotationFeesModel;

/**
 * Returns nothing, so computed fees must be written into the passed quotation model or applied
 * through other side effects.
 */
public interface InternationalStudentFeesSunshineRuleForQuotation { 
	
	/**
     * Executes the fee generation rule for international students based on the given quotation fees.
     *
     * @param roll the identifier for the current user (e.g., username)
     *             or context for the rule execution
     * @param model the fee quotation details used as input to determine applicable fees
     */
	void executeRule(String roll, StudentInternationQuotationFeesModel model);
}
