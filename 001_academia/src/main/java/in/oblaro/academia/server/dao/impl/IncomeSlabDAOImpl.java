/*
 * Returns every income slab sorted ascending by the incomeSlab property, running the query through
 * the inherited executeCriteria rather than criteria.list().
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.IncomeSlabDAO;
import in.oblaro.academia.server.entity.IncomeSlabs;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("incomeSlabDAO")
public class IncomeSlabDAOImpl extends GenericDAOImpl<IncomeSlabs, Long> implements IncomeSlabDAO {

	public IncomeSlabDAOImpl() {
		super(IncomeSlabs.class);
	}

	@Override
	public List<IncomeSlabs> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Sorting is the only criterion added, so no rows are filtered out.
		criteria.addOrder(Order.asc("incomeSlab"));
		return executeCriteria(criteria);
	}

}
