/*
 * Looks up the passout eligibility rule for a batch and converts the stored entity into its
 * web-service form with the Dozer mapper, inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSPassoutRule;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PassoutRuleDAO;
import in.oblaro.academia.server.entity.PassoutRule;
import in.oblaro.academia.server.service.PassoutRuleService;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PassoutRuleServiceImpl extends  GenericServiceImpl<PassoutRule> implements PassoutRuleService{
	
	@Autowired	
	private PassoutRuleDAO passoutRuleDAO;
	
	@Autowired
	private DozerBeanMapper mapper;
	

	@Override
	public GenericDAO<PassoutRule, Long> getBaseDAO() {
		return passoutRuleDAO;
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public WSPassoutRule findPassoutEligibilityRuleByBatchId(Long batchId) {
		
		PassoutRule passoutRule = passoutRuleDAO.findPassoutEligibilityRuleByBatchId(batchId);
		
		// Callers get an empty WSPassoutRule rather than null when the batch has no rule, so a
		// null check cannot tell them that the rule is absent.
		WSPassoutRule wsPassoutRule = new WSPassoutRule();
		
		if(passoutRule != null) {
			// Dozer copies matching properties into a new WSPassoutRule, which replaces the empty
			// default.
			wsPassoutRule = mapper.map(passoutRule, WSPassoutRule.class);
		}
		
		return wsPassoutRule;
	}

}
