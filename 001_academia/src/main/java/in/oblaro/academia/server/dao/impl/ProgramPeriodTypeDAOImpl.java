/*
 * Looks up program period types, either one by its type name or all of them sorted alphabetically
 * by type name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramPeriodTypeDAO;
import in.oblaro.academia.server.entity.ProgramPeriodType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("programPeriodTypeDAO")
public class ProgramPeriodTypeDAOImpl extends GenericDAOImpl<ProgramPeriodType, Long> implements ProgramPeriodTypeDAO{

	public ProgramPeriodTypeDAOImpl() {
		super(ProgramPeriodType.class);
	}

	@Override
	public ProgramPeriodType findTypeName(String prgPeriodTypeFS) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("typeName", prgPeriodTypeFS));
		// Limiting the query to one row keeps uniqueResult from throwing when several types share
		// the name; the row returned is then whichever the database yields first, and null when
		// none matches.
		criteria.setMaxResults(1);
		return (ProgramPeriodType) criteria.uniqueResult();
	}

	@Override
	public List<ProgramPeriodType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Sorted ascending by typeName, so callers get the types in name order.
		criteria.addOrder(Order.asc("typeName"));
		return executeCriteria(criteria);
	}

	
}
