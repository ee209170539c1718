/*
 * Fetches ProgramBatchPathwaysChild rows and reaches the batch through the parent
 * ProgramBatchPathways, so the rows can be filtered by batch id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramBatchPathwaysChildDAO;
import in.oblaro.academia.server.entity.ProgramBatchPathwaysChild;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("programBatchPathwaysChildDAO")
public class ProgramBatchPathwaysChildDAOImpl extends GenericDAOImpl<ProgramBatchPathwaysChild, Long> implements ProgramBatchPathwaysChildDAO {

	public ProgramBatchPathwaysChildDAOImpl() {
		super(ProgramBatchPathwaysChild.class);
	}

	/**
	 * Lists pathway child rows for a batch. A null batchId returns the rows of every batch.
	 */
	@Override
	public List<ProgramBatchPathwaysChild> findAllByBatchId(Long batchId) {
		
		Criteria criteria = getCriteria(ProgramBatchPathwaysChild.class);
		// The batch is not on the child itself, so the query joins through the parent pathways
		// record to reach it.
		criteria.createAlias("programBatchPathways", "programBatchPathways", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPathways.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		// With a batch id set, children whose parent has no batch drop out even though the joins
		// are left outer.
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		return executeCriteria(criteria);
	}
}
