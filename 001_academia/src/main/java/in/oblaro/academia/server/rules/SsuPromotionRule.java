package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.model.CommonModel;

/**
 * currentLevel is a Long, while PromotionRule takes an Integer level. The Boolean result is boxed
 * and may be null.
 */
public interface SsuPromotionRule { 

	/**
     * Executes the SSU promotion rule.
     *
     * @param roll               the roll or context identifier
     * @param markSheetModel       Credit scheme report model
     * @param currentLevel         current academic level
     * @param totalCredit          total credit of the student
     * @return true if promotion succeeds, false otherwise
     */
	Boolean executeSsuPromotionRule(String roll,CommonModel markSheetModel,Long currentLevel,Integer totalCredit);
}
