/*
 * Spring repository that serves paged HODHistory lists for one department. findAll and
 * findAllCount build the same criteria: joins to department and hod, a department id filter and an
 * optional last-name prefix. Because of this, the count matches the list's full result, and only
 * findAll applies paging.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.HODHistoryDAO;
import in.oblaro.academia.server.entity.HODHistory;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hodHistoryDAO")
public class HODHistoryDAOImpl extends GenericDAOImpl<HODHistory, Long> implements HODHistoryDAO{

	public HODHistoryDAOImpl() {
		super(HODHistory.class);
	}
	@Override
	public List<HODHistory> findAll(String searchText, DataListCriteria dataListCriteria, Long deptId) {
		Criteria criteria = getCriteria(HODHistory.class);
		// The aliases let the restrictions below refer to department.id and hod.lastName.
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hod", "hod", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("department.id", deptId));
		if (searchText != null) {
			// This is a case-insensitive prefix match: searchText "sm" becomes "sm%" and matches
			// last names such as Smith.
			criteria.add(Restrictions.ilike("hod.lastName", searchText+"%"));
		}
		// Paging settings from dataListCriteria are added after the filters, through DAOUtil.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}
	@Override
	public Long findAllCount(String searchText, Long deptId) {
		Criteria criteria = getCriteria(HODHistory.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hod", "hod", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("department.id", deptId));
		if (searchText != null) {
			// The same department filter and last-name prefix match as findAll.
			criteria.add(Restrictions.ilike("hod.lastName", searchText+"%"));
		}
		// The rowCount projection replaces the entity select, so the query returns one number.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

}
