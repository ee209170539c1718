/*
 * Reads TransServiceRouteRunOnDay records, each carrying a weekDay value and a link to a
 * TransServiceRoute, through Hibernate Criteria with that route joined. findById loads one record
 * and findByCriteria filters by routes and week days with optional pagination.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.TransServiceRouteRunOnDayDAO;
import in.oblaro.academia.server.entity.TransServiceRouteRunOnDay;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("transServiceRouteRunOnDayDAO")
public class TransServiceRouteRunOnDayDAOImpl extends GenericDAOImpl<TransServiceRouteRunOnDay, Long> implements TransServiceRouteRunOnDayDAO {

	public TransServiceRouteRunOnDayDAOImpl() {
		super(TransServiceRouteRunOnDay.class);
	}

	/**
	 * Returns null when no record has the id.
	 */
	@Override
	public TransServiceRouteRunOnDay findById(Long id) {
		Criteria criteria = getCriteria(TransServiceRouteRunOnDay.class);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.idEq(id));

		return (TransServiceRouteRunOnDay) criteria.uniqueResult();
	}

	/**
	 * Keeps records whose route id is any of transServiceRouteIds and whose weekDay is any of the
	 * given strings; a null or empty list adds no restriction, so with both absent every record is
	 * returned, paginated when dataListCriteria is set.
	 */
	@Override
	public List<TransServiceRouteRunOnDay> findByCriteria(List<Long> transServiceRouteIds, List<Long> academyLocationIds, List<String> weekDay, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(TransServiceRouteRunOnDay.class);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);

		if (transServiceRouteIds != null && !transServiceRouteIds.isEmpty()) {
			criteria.add(Restrictions.in("transServiceRoute.id", transServiceRouteIds));
		}
		if (weekDay != null && !weekDay.isEmpty()) {
			criteria.add(Restrictions.in("weekDay", weekDay));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
}
