/*
 * Supplies the grid for saved sponsor email filters and its total count, reusing the student tab's
 * StatementEmailTabFilterModel. Paging comes from the optional DataListCriteria, and the count
 * covers all rows for the grid's page total.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.server.dao.StatementSponserEmailTabFilterDAO;
import in.oblaro.academia.server.entity.StatementSponserEmailTabFilter;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("statementSponserEmailTabFilterDAO")
public class StatementSponserEmailTabFilterDAOImpl extends  GenericDAOImpl<StatementSponserEmailTabFilter, Long> implements StatementSponserEmailTabFilterDAO{
	
	public StatementSponserEmailTabFilterDAOImpl() {
		super(StatementSponserEmailTabFilter.class);
	}

	@Override
	public List<StatementEmailTabFilterModel> findGridDataForStatementSponserEmailTabFilter(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// The user alias is a left join, so a record with no appliedBy user still appears with an
		// empty name.
		criteria.createAlias("appliedBy", "appliedBy", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projection = DAOUtil.getProjectionInstance();
		projection.put("appliedBy.printName", "appliedBy");
		projection.put("id", "criteriaId");
		projection.put("totalResult", "totalResult");
		// The displayed time comes from dateTime, while the order below uses lastUpdate.
		projection.put("dateTime", "lastDateAndTime");
		projection.put("criteria", "criteriaJson");
		projection.put("criteriaStatus", "status");
		criteria.addOrder(Order.desc("lastUpdate"));
		// A null dataListCriteria skips paging and returns every record.
		if (null != dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projection, StatementEmailTabFilterModel.class);
		return criteria.list();
	}

	/**
	 * Counts all sponsor filter records with no restriction, matching the unfiltered grid query.
	 */
	@Override
	public Long findGridDataForStatementSponserEmailTabFilterTotalCount() {
		Criteria criteria = getCriteria();
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}


}
