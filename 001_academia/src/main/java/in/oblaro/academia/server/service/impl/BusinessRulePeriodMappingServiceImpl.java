/*
 * Queries mappings between business rules and periods through an injected DAO, each in a read-only
 * transaction that joins any caller's transaction. One method returns ids for a business rule and
 * a list of period ids. Another lists a rule's mappings as models shaped by DataListCriteria. A
 * third finds business rules as name-value pairs for given academy locations, programmes and
 * batches. Generic operations reach the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.BusinessRulePeriodMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BusinessRulePeriodMapping;
import in.oblaro.academia.server.model.BusinessRulePeriodMappingModel;
import in.oblaro.academia.server.service.BusinessRulePeriodMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("businessRulePeriodMappingService")
public class BusinessRulePeriodMappingServiceImpl extends GenericServiceImpl<BusinessRulePeriodMapping>
		implements BusinessRulePeriodMappingService {

	@Autowired
	@Qualifier("businessRulePeriodMappingDAO")
	private BusinessRulePeriodMappingDAO businessRulePeriodMappingDAO;

	@Override
	public GenericDAO<BusinessRulePeriodMapping, Long> getBaseDAO() {
		return businessRulePeriodMappingDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findByBusinessRuleIdAndPeriodIds(Long BusinessRuleId, List<Long> periodIds) {
		return businessRulePeriodMappingDAO.findByBusinessRuleIdAndPeriodIds(BusinessRuleId, periodIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BusinessRulePeriodMappingModel> findAllBusinessRulePeriodMappingByBusinessRuleId(
			DataListCriteria dataListCriteria, Long BusinessRuleId) {
		return businessRulePeriodMappingDAO.findAllBusinessRulePeriodMappingByBusinessRuleId(dataListCriteria,
				BusinessRuleId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findBusinessRuleByProgrammeAndBatch(List<Long> academyLocationIds, List<Long> programmeIds,
			List<Long> batchdIds) {
		return businessRulePeriodMappingDAO.findBusinessRuleByProgrammeAndBatch(academyLocationIds,programmeIds,batchdIds);
	}

}
