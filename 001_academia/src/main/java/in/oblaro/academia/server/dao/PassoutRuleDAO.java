package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PassoutRule;

/**
 * DAO Class for PassoutRule
 *
 *
 */

public interface PassoutRuleDAO extends GenericDAO<PassoutRule, Long> {

	/**
	 * To get Passout Eligibility Rule By Batch Id
	 *
	 * @param batchId
	 * @return
	 */
	PassoutRule findPassoutEligibilityRuleByBatchId(Long batchId);

}
