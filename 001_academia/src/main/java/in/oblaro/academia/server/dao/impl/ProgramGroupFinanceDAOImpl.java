/*
 * Looks up ProgramGroupFinance rows by their value property: the full list sorted by value, one
 * row by exact value, or the rows whose value contains a given text regardless of case.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramGroupFinanceDAO;
import in.oblaro.academia.server.entity.ProgramGroupFinance;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("programgroupfinancedao")
public class ProgramGroupFinanceDAOImpl extends GenericDAOImpl<ProgramGroupFinance, Long> implements ProgramGroupFinanceDAO{

	public ProgramGroupFinanceDAOImpl() {
		super(ProgramGroupFinance.class);
	}

	@Override
	public List<ProgramGroupFinance> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(ProgramGroupFinance.class);
		// Ascending order on value, so callers get the rows sorted by name.
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}

	@Override
	public ProgramGroupFinance findByName(String programGroupFinance) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("value",programGroupFinance));
		// Exact match through eq; several rows with the same value make uniqueResult throw, and no
		// match gives null.
		return (ProgramGroupFinance)criteria.uniqueResult();
	}

	@Override
	public List<ProgramGroupFinance> findByNames(String programGroupFinance) {
		Criteria criteria = getCriteria();
		// A null text adds no filter and returns every row; otherwise the match ignores case, so
		// "fee" matches "Annual Fee".
		if(programGroupFinance!=null)
		{
			criteria.add(Restrictions.ilike("value",programGroupFinance,MatchMode.ANYWHERE));
		}
		return criteria.list();
	}
}
