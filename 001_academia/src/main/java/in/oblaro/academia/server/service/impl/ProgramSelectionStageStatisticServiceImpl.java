/*
 * Spring service for ProgramSelectionStageStatistic rows. Its reads are thin read-only delegations
 * to the statistic DAO, and its inherited generic operations use the same DAO. Writes come in two
 * forms: a plain bulk insert, and a per-stage replace that deletes the stage's existing statistics
 * and then inserts the new list in one transaction. findQuotaViolatios reports quota violations
 * for a single stage through the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.ProgramStageStatisticSearchCriteria;
import in.oblaro.academia.common.model.QuotaViolationModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionStageStatisticDAO;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ProgramSelectionStageStatisticService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings({ "UnusedDeclaration", "JpaQueryApiInspection" })
@Service("programSelectionStageStatisticService")
public class ProgramSelectionStageStatisticServiceImpl extends
        GenericServiceImpl<ProgramSelectionStageStatistic> implements ProgramSelectionStageStatisticService {

    // The one DAO for statistic queries, the per-stage delete and, through getBaseDAO, the
    // inherited bulk insert.
    @Autowired
    @Qualifier("programSelectionStageStatisticDAO")
    private ProgramSelectionStageStatisticDAO programSelectionStageStatisticDAO;

    // Package-private no-arg constructor for the container.
    ProgramSelectionStageStatisticServiceImpl() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public GenericDAO<ProgramSelectionStageStatistic, Long> getBaseDAO() {
        return this.programSelectionStageStatisticDAO;
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createAll(List<ProgramSelectionStageStatistic> entities) throws ValidationException {
		super.createAll(entities);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramSelectionStageStatistic> findByCriteria(ProgramStageStatisticSearchCriteria programStageStatisticSearchCriteria) {
		return programSelectionStageStatisticDAO.findByCriteria(programStageStatisticSearchCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalProgramSelectionStageStatisticCount(ProgramStageStatisticSearchCriteria programStageStatisticSearchCriteria) {
		return  programSelectionStageStatisticDAO.findTotalProgramSelectionStageStatisticCount(programStageStatisticSearchCriteria);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public ProgramSelectionStageStatistic findStageStatisticsForStageQuotaId(Long stageQuotaId) {
		return programSelectionStageStatisticDAO.findStageStatisticsForStageQuotaId(stageQuotaId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createAll(Long programSelectionProcessStageId, List<ProgramSelectionStageStatistic> entities) throws ValidationException {
		this.programSelectionStageStatisticDAO.deleteStatisticByProgramSelectionProcessStage(programSelectionProcessStageId);
		// Calls the base class directly, not this class's own createAll(List), so no second
		// transactional proxy call is made.
		super.createAll(entities);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public int deleteStatisticByProgramSelectionProcessStage(Long programSelectionProcessStageId) {
		return this.programSelectionStageStatisticDAO.deleteStatisticByProgramSelectionProcessStage(programSelectionProcessStageId);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<QuotaViolationModel> findQuotaViolatios(Long programSelectionProcessStageId) {
		return this.programSelectionStageStatisticDAO.findQuotaViolatios(programSelectionProcessStageId);
	}
}
