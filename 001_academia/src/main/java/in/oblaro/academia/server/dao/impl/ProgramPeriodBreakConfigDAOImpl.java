/*
 * Queries ProgramPeriodBreakConfig rows for a batch and computes the next break number within a
 * program period sequence. Lookups join the batch, the period sequence and that sequence's batch
 * period configuration so callers can filter on period order or id and read the joined data.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramPeriodBreakConfigDAO;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programPeriodBreakConfigDAO")
public class ProgramPeriodBreakConfigDAOImpl extends GenericDAOImpl<ProgramPeriodBreakConfig, Long> implements ProgramPeriodBreakConfigDAO{

	public ProgramPeriodBreakConfigDAOImpl() {
		super(ProgramPeriodBreakConfig.class);
	}

	@Override
	public List<ProgramPeriodBreakConfig> findByCriteria(Long batchId, Long periodId, Integer periodSequenceId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramPeriodBreakConfig.class);
		// The batch filter is always applied, so the caller must pass a batch id.
		criteria.add(Restrictions.eq("batch.id", batchId));
		
		if(periodSequenceId != null) {
			// periodSequenceId and periodId are optional filters on the joined batch period
			// configuration and are combined with AND when both are given.
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.programPeriodSeq", periodSequenceId));
		}
		
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// The aliases that the restrictions above refer to are created here; Hibernate resolves
		// aliases when the query is built, so declaring them after the restrictions still works.
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programPeriodSequence", "programPeriodSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programPeriodSequence.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		return criteria.list();
	}

	@Override
	public Long findAllCount(Long batchId) {
		Criteria criteria = getCriteria(ProgramPeriodBreakConfig.class);
		criteria.add(Restrictions.eq("batch.id", batchId));
		// Counts the batch's rows with a row-count projection and widens the result to Long.
		Integer totalRecord = ((Number) criteria.setProjection(
				Projections.rowCount()).uniqueResult()).intValue();
		
		return totalRecord.longValue();
	}

	@Override
	public ProgramPeriodBreakConfig findById(Long id) {

		Criteria criteria = getCriteria(ProgramPeriodBreakConfig.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programPeriodSequence", "programPeriodSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programPeriodSequence.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		return (ProgramPeriodBreakConfig) criteria.uniqueResult();
	}

	/**
	 * Returns the number to give a new break in a period sequence: the highest existing
	 * programPeriodBreakSeq plus one, or 1 when the sequence has no breaks, for example existing
	 * breaks 1, 2 and 3 give 4.
	 */
	@Override
	public Long getPeriodBreakSequence(Long periodSeqId) {
		LogManager.getLogger().info("in dao" + periodSeqId);
		Integer maxSeq = 0;
		Criteria criteria = getCriteria(ProgramPeriodBreakConfig.class);
		criteria.createAlias("programPeriodSequence", "programPeriodSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programPeriodSequence.id", periodSeqId));
		criteria.setProjection(Projections.max("programPeriodBreakSeq"));
		criteria.list();
		maxSeq = (Integer) criteria.uniqueResult();
		
		// The max projection yields null when no rows match, which is the case that starts
		// numbering at 1.
		if(maxSeq == null) {
			maxSeq = 1;
		} else {
			maxSeq ++;
		}
		return maxSeq.longValue();
	}
	
}
