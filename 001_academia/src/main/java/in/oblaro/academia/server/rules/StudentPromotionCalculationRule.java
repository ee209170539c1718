package in.oblaro.academia.server.rules;

import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromotion;

/**
 * Returns nothing, so results surface through the passed WS promotion model or side effects.
 */
public interface StudentPromotionCalculationRule {

	/**
	 * Executes the student promotion calculation rule.
	 *
	 * @param roll the roll number of the student (or user identifier)
	 * @param wsProgramBatchStudentPromotion the WS model containing promotion related data
	 */
	void executeRule(String roll, WSProgramBatchStudentPromotion wsProgramBatchStudentPromotion);
}
