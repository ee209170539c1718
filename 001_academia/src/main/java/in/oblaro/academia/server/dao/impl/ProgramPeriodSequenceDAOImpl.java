/*
 * Lists the period sequences of a batch by joining each sequence to its batch period configuration
 * and that configuration's batch, then filtering on the batch id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramPeriodSequenceDAO;
import in.oblaro.academia.server.entity.ProgramPeriodSequence;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programPeriodSequenceDAO")
public class ProgramPeriodSequenceDAOImpl extends GenericDAOImpl<ProgramPeriodSequence, Long> implements ProgramPeriodSequenceDAO {

	public ProgramPeriodSequenceDAOImpl() {
		super(ProgramPeriodSequence.class);
	}

	@Override
	public List<ProgramPeriodSequence> findAllProgramPeriodSequenceByBatchId(Long batchId) {
		
		Criteria criteria = getCriteria();
		// Both joins are left outer joins, but the equality filter on the batch id drops any
		// sequence that has no configuration or batch.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.batch.id", batchId));
		
		return criteria.list();
	}

}
