/*
 * Extends the generic PassoutRule service with one lookup that returns the pass-out eligibility
 * rule for a batch id as a WSPassoutRule.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSPassoutRule;
import in.oblaro.academia.server.entity.PassoutRule;

public interface PassoutRuleService extends GenericService<PassoutRule> {
    WSPassoutRule findPassoutEligibilityRuleByBatchId(Long batchId);
}
