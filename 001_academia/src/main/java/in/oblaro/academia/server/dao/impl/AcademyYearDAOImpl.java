/*
 * Reads academic years, either one by name or the full list sorted by name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademyYearDAO;
import in.oblaro.academia.server.entity.AcademyYear;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("academyYearDAO")
public class AcademyYearDAOImpl extends GenericDAOImpl<AcademyYear, Long> implements AcademyYearDAO {
	public AcademyYearDAOImpl() {
		super(AcademyYear.class);
	}

	@Override
	public AcademyYear findAcadmicYearByName(String yearName) {
		Criteria criteria = getCriteria(AcademyYear.class);
		if (yearName != null && !yearName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("yearName", yearName));
		}
		criteria.setMaxResults(1);
		return (AcademyYear) criteria.uniqueResult();

	}

	@Override
	public List<AcademyYear> findAll() throws AcademiaApplicationException {
		// Sorts by the yearName text in descending order, so the order is lexical rather than
		// numeric.
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.desc("yearName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
