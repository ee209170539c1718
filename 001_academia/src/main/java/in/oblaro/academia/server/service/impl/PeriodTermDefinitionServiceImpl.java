/*
 * Service for the term definitions of a period. Read methods run in read-only transactions and
 * deleteAll in a read-write one, and every method passes its arguments straight to the DAO chosen
 * by bean name. The same DAO is also the base DAO for the generic operations inherited from
 * GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PeriodTermDefinitionDAO;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.service.PeriodTermDefinitionService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("periodTermDefinitionService")
public class PeriodTermDefinitionServiceImpl extends GenericServiceImpl<PeriodTermDefinition> implements PeriodTermDefinitionService {

	/**
	 * The qualifier selects the bean named periodTermDefinitionDAO.
	 */
	@Autowired
	@Qualifier("periodTermDefinitionDAO")
	private PeriodTermDefinitionDAO periodTermDefinitionDAO;

	/**
	 * Spring uses this constructor; the DAO field is injected after it returns.
	 */
	PeriodTermDefinitionServiceImpl() {
		
	}
	
	/**
	 * Gives the GenericServiceImpl base the same DAO that the specific queries below use.
	 */
	@Override
	public GenericDAO<PeriodTermDefinition, Long> getBaseDAO() {
		return periodTermDefinitionDAO;
	}
	
	/**
	 * Grid rows for one period; paging and filtering come from the criteria, which the DAO
	 * interprets.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PeriodTermDefinition> gridData(Long periodId, DataListCriteria dataListCriteria) {
		return periodTermDefinitionDAO.gridData(periodId, dataListCriteria);
	}
	
	/**
	 * Rows come back as untyped Maps whose keys are set by the DAO's query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getPeriodTermSequence(Long periodId) {
		return periodTermDefinitionDAO.getPeriodTermSequence(periodId);
	}
	
	/**
	 * Pairs a period with the current sequence number so the DAO can return the rows needed to
	 * check dates. The result is again untyped Maps.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getDateValidation(Long periodId, Integer currentSequence) {
		return periodTermDefinitionDAO.getDateValidation(periodId, currentSequence);
	}
	
	/**
	 * Deletes by id list in a read-write transaction; an unchecked exception from the DAO rolls
	 * the whole batch back under Spring's default.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteAll(List<Long> ids) {
		periodTermDefinitionDAO.deleteAll(ids);
	}
	
	/**
	 * Looks up term definitions by program rather than by period.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PeriodTermDefinition> findByProgramId(Long programId) {
		return periodTermDefinitionDAO.findByProgramId(programId);
	} 
	
	/**
	 * Returns one definition per period id; the DAO decides the result when there is no match or
	 * more than one.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PeriodTermDefinition findByPeriodId(Long periodId) {
		return periodTermDefinitionDAO.findByPeriodId(periodId);
	}
}
