/*
 * Reads EmployeeReference rows that belong to one person, reached through the reference's employee
 * and then that employee's person, with an optional case-insensitive filter on the reference name.
 * findByCriteria returns one page of matches, and findTotalApplicationReferenceCount counts all
 * matches under the same joins and filters. The two methods must be kept in step, or the paging
 * totals will not agree with the pages.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EmployeeReferenceDAO;
import in.oblaro.academia.server.entity.EmployeeReference;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("employeeReferenceDAO")
public class EmployeeReferenceDAOImpl extends GenericDAOImpl<EmployeeReference, Long> implements EmployeeReferenceDAO {

	public EmployeeReferenceDAOImpl() {
		super(EmployeeReference.class);
	}

	@Override
	public List<EmployeeReference> findByCriteria(String searchText, DataListCriteria dataListCriteria, Long employeeId) {
		// The joins are left outer joins, but person.id must equal employeeId, so references with
		// no employee or no person never match.
		Criteria criteria = getCriteria(EmployeeReference.class);
		criteria.createAlias("employee", "employee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employee.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id" , employeeId));
		// A null searchText skips the filter. Otherwise the text is wrapped in %, so "ram" matches
		// "Ramesh" whatever the case.
		if(searchText != null)
			criteria.add(Restrictions.ilike("referenceName", "%" + searchText + "%"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		// Collapses repeated result rows for the same reference into one entity.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public Long findTotalApplicationReferenceCount(String searchText, Long employeeId) {
		Criteria criteria = getCriteria(EmployeeReference.class);
		criteria.createAlias("employee", "employee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employee.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id" , employeeId));
		if(searchText != null)
			criteria.add(Restrictions.ilike("referenceName", "%" + searchText + "%"));
		// rowCount yields a Number, which is narrowed to int and then widened back to long, so 3
		// matches return 3L.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return (long) totalRecord;
	}

}
