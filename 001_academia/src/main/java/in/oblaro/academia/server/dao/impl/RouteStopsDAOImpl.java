/*
 * Builds Hibernate Criteria queries over RouteStops: a pageable list filtered by route, a single
 * stop by id, and a lookup list of stop locations as NameValueModel rows. Each method opens a
 * fresh Criteria from the GenericDAOImpl base and left-joins only the associations it filters or
 * projects through. No state is kept between calls, so the methods can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.RouteStopsDAO;
import in.oblaro.academia.server.entity.RouteStops;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("routeStopsDAO")
public class RouteStopsDAOImpl extends GenericDAOImpl<RouteStops, Long> implements RouteStopsDAO {

	/**
	 * The generic base is given RouteStops.class so its inherited persistence operations act on
	 * this entity type.
	 */
	public RouteStopsDAOImpl() {
		super(RouteStops.class);
	}

	/**
	 * @see in.oblaro.academia.server.dao.RouteStopsDAO#findByCriteria(java.lang.Long, in.oblaro.academia.common.model.DataListCriteria)
	 */
	@Override
	public List<RouteStops> findByCriteria(Long routeId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(RouteStops.class);
		// Left outer joins keep stops whose route or location is unset, and the aliases let the
		// filter below refer to route.id.
		criteria.createAlias("route", "route", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("routeLocation", "routeLocation", JoinType.LEFT_OUTER_JOIN);
		// A null routeId adds no route filter, so stops of every route are returned.
		if (routeId != null) {
			criteria.add(Restrictions.eq("route.id", routeId));
		}
		// Without list criteria no paging step runs, and every matching stop is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * @see in.oblaro.academia.server.dao.RouteStopsDAO#findById(java.lang.Long)
	 */
	@Override
	public RouteStops findById(Long id) {
		Criteria criteria = getCriteria(RouteStops.class);
		criteria.createAlias("route", "route", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("routeLocation", "routeLocation", JoinType.LEFT_OUTER_JOIN);
		// uniqueResult gives null when no stop has this id.
		criteria.add(Restrictions.idEq(id));
		return (RouteStops) criteria.uniqueResult();
	}

	/**
	 * @see in.oblaro.academia.server.dao.RouteStopsDAO#findAllRouteStops(java.lang.String, java.util.List)
	 */
	@Override
	public List<NameValueModel> findAllRouteStops(String routeStopsName, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(RouteStops.class);
		criteria.createAlias("routeLocation", "routeLocation", JoinType.LEFT_OUTER_JOIN);
		// Each entry pairs a queried path (key) with the name it takes on NameValueModel (value),
		// so the location id becomes id and the location name becomes value.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("routeLocation.id", "id");
		projections.put("routeLocation.locationName", "value");
		if (StringUtils.isNotBlank(routeStopsName)) {
			// The search text is matched case-insensitively anywhere in either the location name
			// or the location code; for example "bus" matches a stop whose code is "BUS01" even if
			// its name lacks the word.
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("routeLocation.locationName", routeStopsName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("routeLocation.locationCode", routeStopsName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// The academy-location join is created only when ids are supplied; a null or empty list
		// leaves stops of all academy locations in the result.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("routeLocation.transRouteLocationAcademyLocations", "transRouteLocationAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(
					Restrictions.in("transRouteLocationAcademyLocations.academyLocation.id", academyLocationIds));
		}
		// Rows are sorted alphabetically by stop location name.
		criteria.addOrder(Order.asc("routeLocation.locationName"));
		// group by location name so each stop name is listed once
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("routeLocation.locationName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
}
