package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.StudentInternationFeesModel;

import java.util.List;

/**
 * Returns nothing, so fee results come back only through changes to the passed bill models or fees
 * models, or other side effects.
 */
public interface InternationalStudentFeesSunshineRule {
	
	/**
     * Executes the fee generation rule for international students based on the given bill models and fees models.
     *
     * @param roll the identifier for the current user (e.g., username)
     * @param billModels the list of automatic bill generation models
     * @param feesModelList the list of international student's fees configuration
     */
	void executeRule(String roll ,List<AutoBillGeneratingModel> billModels ,List<StudentInternationFeesModel>feesModelList );
}
