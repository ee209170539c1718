/*
 * Read-only service for program period break configurations that forwards each query to one
 * injected DAO. Each query runs in a Spring transaction that joins the caller's transaction or
 * opens a read-only one. getBaseDAO exposes the same DAO to the inherited GenericServiceImpl
 * contract.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramPeriodBreakConfigDAO;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;
import in.oblaro.academia.server.service.ProgramPeriodBreakConfigService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "programPeriodBreakConfigService")
public class ProgramPeriodBreakConfigServiceImpl extends GenericServiceImpl<ProgramPeriodBreakConfig> implements ProgramPeriodBreakConfigService {
	/**
	 * Field injection picks the bean named programPeriodBreakConfigDAO; the empty package-private
	 * constructor below leaves it null until Spring sets it.
	 */
	@Autowired
	@Qualifier("programPeriodBreakConfigDAO")
	private ProgramPeriodBreakConfigDAO programPeriodBreakConfigDAO;

	ProgramPeriodBreakConfigServiceImpl() {

	}

	@Override
	public GenericDAO<ProgramPeriodBreakConfig, Long> getBaseDAO() {
		return programPeriodBreakConfigDAO;
	}

	/**
	 * Filters by batch, period and period sequence, with dataListCriteria passed through
	 * untouched; how a null filter is treated is decided inside the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramPeriodBreakConfig> findByCriteria(Long batchId, Long periodId, Integer periodSequenceId,
			DataListCriteria dataListCriteria) {
		return programPeriodBreakConfigDAO.findByCriteria(batchId, periodId, periodSequenceId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllCount(Long batchId) {
		return programPeriodBreakConfigDAO.findAllCount(batchId);
	}

	
	
	/**
	 * Takes a period sequence id, not a break config id, and returns the DAO's Long result without
	 * change.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getPeriodBreakSequence(Long periodSeqId) {
		return programPeriodBreakConfigDAO.getPeriodBreakSequence(periodSeqId);
	}
	
	
	
}
