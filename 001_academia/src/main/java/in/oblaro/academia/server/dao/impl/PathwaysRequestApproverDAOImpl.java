/*
 * Lists the approvers set up for pathways requests, optionally for one batch, sorted by their
 * approver sequence.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PathwaysRequestApproverDAO;
import in.oblaro.academia.server.entity.PathwaysRequestApprover;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("pathwaysRequestApproverDAO")
public class PathwaysRequestApproverDAOImpl extends GenericDAOImpl<PathwaysRequestApprover, Long> implements PathwaysRequestApproverDAO {

	public PathwaysRequestApproverDAOImpl() {
		super(PathwaysRequestApprover.class);
	}

	@Override
	public List<PathwaysRequestApprover> findAllByBatchId(Long batchId) {
		
		Criteria criteria = getCriteria(PathwaysRequestApprover.class);
		// Left joins keep approvers whose user is missing; the batch alias exists so the batch id
		// can be filtered.
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		// A null batchId adds no filter and returns the approvers of all batches.
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Ascending approverSequence gives callers the approvers in their configured order, e.g.
		// sequence 1 before 2.
		criteria.addOrder(Order.asc("approverSequence"));
		
		return executeCriteria(criteria);
	}
}
