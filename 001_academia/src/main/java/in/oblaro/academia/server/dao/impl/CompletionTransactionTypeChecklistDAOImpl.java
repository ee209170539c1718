/*
 * Reads CompletionTransactionTypeChecklist rows, which are the checklist entries of a completion,
 * each carrying an isComplete flag. Lookups filter by completion id, and optionally by the flag,
 * by checklist item ids to include or by row ids to exclude. A count gives the number of entries
 * in one completion that have a given flag.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSCompleateChecklist;
import in.oblaro.academia.server.dao.CompletionTransactionTypeChecklistDAO;
import in.oblaro.academia.server.entity.CompletionTransactionTypeChecklist;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("completionTransactionTypeChecklistDAO")
public class CompletionTransactionTypeChecklistDAOImpl extends GenericDAOImpl<CompletionTransactionTypeChecklist, Long> implements CompletionTransactionTypeChecklistDAO {

	public CompletionTransactionTypeChecklistDAOImpl() {
		super(CompletionTransactionTypeChecklist.class);
	}

	@Override
	public List<CompletionTransactionTypeChecklist> findByCompletionId(Long id) {
		Criteria criteria = getCriteria();
		// The alias joins checklistItem with a left outer join, so entries whose item is missing
		// are still listed.
		criteria.createAlias("checklistItem", "checklistItem", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("completion.id", id));
		return executeCriteria(criteria);
	}

	@Override
	public List<CompletionTransactionTypeChecklist> findByCompletionIdAndComptionStatus(Long id, Boolean isComplete) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("checklistItem", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("completion.id", id));
		criteria.add(Restrictions.eq("isComplete", isComplete));
		return executeCriteria(criteria);
	}

	@Override
	public List<CompletionTransactionTypeChecklist> findCompletedCheckListNotIn(WSCompleateChecklist wsCompleateChecklist) {
		// When the request carries no ids, -1 is appended to the caller's own list so the NOT IN
		// below is never built from an empty list. The request object keeps that extra entry after
		// the call.
		if(wsCompleateChecklist.getIds().size() == 0) {
			wsCompleateChecklist.getIds().add(Long.valueOf(-1));
		}
		Criteria criteria = getCriteria(CompletionTransactionTypeChecklist.class);
		criteria.add(Restrictions.eq("completion.id", wsCompleateChecklist.getCompletionId()));
		criteria.add(Restrictions.eq("isComplete", Boolean.TRUE));
		// Returns the completed entries of the given completion whose ids are not in the request.
		// For example, ids [4, 7] return every completed entry except 4 and 7.
		criteria.add(Restrictions.not(Restrictions.in("id", wsCompleateChecklist.getIds())));
		return executeCriteria(criteria);
	}

	@Override
	public List<CompletionTransactionTypeChecklist> findCheckListIn(List<Long> ids, Long completionId) {
		List<CompletionTransactionTypeChecklist> result = new ArrayList<>();
		// An empty ids list skips the query and returns an empty list.
		if(ids.size() > 0) {
			Criteria criteria = getCriteria(CompletionTransactionTypeChecklist.class);
			criteria.add(Restrictions.eq("completion.id", completionId));
			criteria.add(Restrictions.in("checklistItem.id", ids));
			result = executeCriteria(criteria);
		}
		return result;
	}

	@Override
	public Long countByCompletionId(Long completionId, Boolean isComplete) {
		Criteria criteria = getCriteria(CompletionTransactionTypeChecklist.class);
		criteria.add(Restrictions.eq("completion.id", completionId));
		criteria.add(Restrictions.eq("isComplete", isComplete));
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

}
