/*
 * Loads the days-to-skip rows of one evaluation group through a Hibernate Criteria that
 * inner-joins each row to its group and filters on the group id, returning them in ascending id
 * order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationGroupDaysToSkipDAO;
import in.oblaro.academia.server.entity.EvaluationGroupDaysToSkip;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Weekdays an evaluation group skips.
 */
@Repository("evaluationGroupDaysToSkipDAO")
public class EvaluationGroupDaysToSkipDAOImpl extends GenericDAOImpl<EvaluationGroupDaysToSkip, Long> implements EvaluationGroupDaysToSkipDAO {

	public EvaluationGroupDaysToSkipDAOImpl() {
		super(EvaluationGroupDaysToSkip.class);
	}

	@Override
	public List<EvaluationGroupDaysToSkip> findByGroupId(Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationGroupDaysToSkip.class);
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		// Without an order the database may return rows in any order; sorting by id gives callers
		// the same sequence on each call for the same data.
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}
}
