/*
 * Implements the attainment rule service as the Spring bean attainmentRuleService, forwarding each
 * query to the injected AttainmentRuleDAO. getBaseDAO hands the same DAO to GenericServiceImpl as
 * its base DAO.
 */
package in.oblaro.academia.server.exam.obe.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AttainmentRule;
import in.oblaro.academia.server.exam.obe.dao.AttainmentRuleDAO;
import in.oblaro.academia.server.exam.obe.service.AttainmentRuleService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "attainmentRuleService")
public class AttainmentRuleServiceImpl extends GenericServiceImpl<AttainmentRule> implements AttainmentRuleService{

	@Autowired
	private AttainmentRuleDAO attainmentRuleDAO;
	
	@Override
	public GenericDAO<AttainmentRule, Long> getBaseDAO() {
		return attainmentRuleDAO;
	}
	
	/**
	 * REQUIRED propagation joins a transaction the caller already has; otherwise it starts a new
	 * one marked read-only.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AttainmentRule> gridData(DataListCriteria dataListCriteria) {
		return attainmentRuleDAO.gridData(dataListCriteria);
	}
	
	/**
	 * Uses the same transaction setup as gridData and returns the DAO's answer unchanged.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isMappingDone(Long id) {
		return attainmentRuleDAO.isMappingDone(id);
	}

}
