/*
 * Loads every FinancialResourceChild whose parent financialResource has the given id, by joining
 * the parent and filtering on its id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FinancialResourceChildDAO;
import in.oblaro.academia.server.entity.FinancialResourceChild;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository
public class FinancialResourceChildDAOImpl extends GenericDAOImpl<FinancialResourceChild, Long> implements FinancialResourceChildDAO {

	public FinancialResourceChildDAOImpl() {

		super(FinancialResourceChild.class);
	}

	/**
	 * Returns an empty list when no child row points at that resource id.
	 */
	@Override
	public List<FinancialResourceChild> findAllFinancialResourceChildData(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("financialResource", "financialResource", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("financialResource.id", id));
		return executeCriteria(criteria);
	}

}
