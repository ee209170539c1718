/*
 * Spring service for attainment levels that passes each query straight to AttainmentLevelDAO
 * inside a read-only transaction, and exposes that DAO to its generic base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AttainmentLevelDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AttainmentLevel;
import in.oblaro.academia.server.service.AttainmentLevelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("attainmentLevelService")
public class AttainmentLevelServiceImpl extends GenericServiceImpl<AttainmentLevel> implements AttainmentLevelService {

	@Autowired
	private AttainmentLevelDAO attainmentLevelDAO;

	@Override
	public GenericDAO<AttainmentLevel, Long> getBaseDAO() {
		return this.attainmentLevelDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AttainmentLevel> gridData(DataListCriteria dataListCriteria, Long attainmentRuleId) {
		return this.attainmentLevelDAO.gridData(dataListCriteria, attainmentRuleId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AttainmentLevel> checkUniqueness(Double percentageRangeFrom, Double percentageRangeTo,
			Long attainmentRuleId) {
		return this.attainmentLevelDAO.checkUniqueness(percentageRangeFrom, percentageRangeTo, attainmentRuleId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AttainmentLevel> findAllPercentageRange(Long attainmentRuleId) {
		return this.attainmentLevelDAO.findAllPercentageRange(attainmentRuleId);
	}
}
