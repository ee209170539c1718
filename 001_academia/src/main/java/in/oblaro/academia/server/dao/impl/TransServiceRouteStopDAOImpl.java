/*
 * Reads TransServiceRouteStop rows through Hibernate Criteria queries built on the criteria from
 * GenericDAOImpl.getCriteria. Each method joins the stop's location, and some also join its route.
 * Each null or empty argument leaves its filter out, so broader calls return more rows. Entity
 * lists come back from executeCriteria. The id/name/code lookups hand a map of entity paths to
 * result names to DAOUtil, which shapes rows into NameValueModel or WSNameValue beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.TransServiceRouteStopDAO;
import in.oblaro.academia.server.entity.TransServiceRouteStop;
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

@Repository("transServiceRouteStopDAO")
public class TransServiceRouteStopDAOImpl extends GenericDAOImpl<TransServiceRouteStop, Long> implements TransServiceRouteStopDAO {

	/**
	 * Tells the generic base class which entity type its shared operations work on.
	 */
	public TransServiceRouteStopDAOImpl() {
		super(TransServiceRouteStop.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TransServiceRouteStop> findByCriteria(Long transServiceRouteId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(TransServiceRouteStop.class);
		// Left outer joins keep stops whose route or location is missing, so the aliases can be
		// used in filters without dropping rows.
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stopLocation", "stopLocation", JoinType.LEFT_OUTER_JOIN);
		if (transServiceRouteId != null) {
			criteria.add(Restrictions.eq("transServiceRoute.id", transServiceRouteId));
		}
		if (dataListCriteria != null) {
			// The DataListCriteria is applied only when given; with null, every stop of the route,
			// or of all routes, is returned.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Feeds name/code lookups of stops, optionally narrowed by search text, academy locations and
	 * one service route, ordered by location name.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllRouteStops(String routeStopsName, List<Long> academyLocationIds, Long transServiceRouteId) {
		Criteria criteria = getCriteria(TransServiceRouteStop.class);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stopLocation", "stopLocation", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("stopLocation.locationName", "value");
		projections.put("stopLocation.locationCode", "code");
		// Blank or null text adds no filter; otherwise the text may appear anywhere in either the
		// location name or the location code, ignoring case.
		if (StringUtils.isNotBlank(routeStopsName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("stopLocation.locationName", routeStopsName, MatchMode.ANYWHERE)).add(
					Restrictions.ilike("stopLocation.locationCode", routeStopsName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// This join runs through a collection, so a stop linked to several of the given
			// academy locations can match more than once before the grouping below.
			criteria.createAlias("stopLocation.transRouteLocationAcademyLocations", "transRouteLocationAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("transRouteLocationAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (transServiceRouteId != null) {
			criteria.add(Restrictions.eq("transServiceRoute.id", transServiceRouteId));
		}
		criteria.addOrder(Order.asc("stopLocation.locationName"));
		ProjectionList proList = Projections.projectionList();
		// The group-by on location name goes to DAOUtil together with the projection map, which
		// gives id, value and code.
		proList.add(Projections.groupProperty("stopLocation.locationName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the single stop with the given id as a WSNameValue, or null when no row matches,
	 * including when a name is given and differs from the location name.
	 */
	@Override
	public WSNameValue findByValue(String serviceRouteValue, Long routeStopId) {
		Criteria criteria = getCriteria(TransServiceRouteStop.class);
		criteria.createAlias("stopLocation", "stopLocation", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("stopLocation.locationName", "value");
		projections.put("stopLocation.locationCode", "code");
		if (serviceRouteValue != null) {
			criteria.add(Restrictions.eq("stopLocation.locationName", serviceRouteValue));
		}
		criteria.add(Restrictions.eq("id", routeStopId));

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return (WSNameValue) criteria.uniqueResult();
	}

}
