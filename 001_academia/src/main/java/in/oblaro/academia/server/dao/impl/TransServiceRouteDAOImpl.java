/*
 * Builds Hibernate Criteria queries over TransServiceRoute on top of GenericDAOImpl's getCriteria
 * and executeCriteria. The filtered search runs in two passes. The first is an id-only grouped
 * query that carries the pagination. The second reapplies the same filters, keeps only those ids
 * and loads whole entities. The lookup methods project service names or responsible persons into
 * NameValueModel rows, optionally narrowed to academy locations, and findById loads one route with
 * its related records joined.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.TransServiceRouteDAO;
import in.oblaro.academia.server.entity.TransServiceRoute;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name transServiceRouteDAO so it can be injected by that name.
 */
@Repository("transServiceRouteDAO")
public class TransServiceRouteDAOImpl
		extends GenericDAOImpl<TransServiceRoute, Long> implements TransServiceRouteDAO {

	/**
	 * Passes the entity class to GenericDAOImpl so its generic operations target
	 * TransServiceRoute.
	 */
	public TransServiceRouteDAOImpl() {
		super(TransServiceRoute.class);
	}

	/**
	 * Every argument is optional: a null value, or an empty string for the text filters, adds no
	 * restriction, and all supplied filters are combined with AND. When nothing matches, an empty
	 * list is returned without running the second query.
	 */
	@Override
	public List<TransServiceRoute> findByCriteria(String vehicleNumber, Long startLocationId, Long endLocationId, String serviceName, String responsiblePersonName, Double distanceGreater, Double distanceSmaller, DateParam startTimeGreater, DateParam startTimeSmaller, DateParam reachTimeGreater, DateParam reachTimeSmaller,
		Date periodFrom, Date periodTill, DataListCriteria dataListCriteria, List<Long> academyLocationIds,Long routeId,Long transportProviderId,Long vehicleTypeId) {
		// All joins are left outer so routes without a person, location, fee plan, provider or
		// vehicle still appear; a filter on one of these aliases then drops rows where the joined
		// value is null.
		Criteria criteria = getCriteria(TransServiceRoute.class);
		criteria.createAlias("responsiblePerson", "responsiblePerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("endLocation", "endLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("startLocation", "startLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("route", "route", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transportProviderName", "transportProviderName", JoinType.LEFT_OUTER_JOIN);

		// Joining the vehicles collection yields one SQL row per linked vehicle, so a route can
		// repeat; the id grouping further down collapses these.
		criteria.createAlias("transServiceRouteVehicles", "transServiceRouteVehicles", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRouteVehicles.vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.vehicleSubType", "vehicleSubType", JoinType.LEFT_OUTER_JOIN);
		
		// Case-insensitive substring match, so "12" matches a vehicle number such as "ab12cd"; a
		// route passes if any one of its vehicles matches.
		if (vehicleNumber != null && !vehicleNumber.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("vehicle.vehicleNumber", vehicleNumber, MatchMode.ANYWHERE));
		}
		if (vehicleTypeId != null) {
			criteria.add(Restrictions.eq("vehicleSubType.id", vehicleTypeId));
		}
		if (routeId != null) {
			criteria.add(Restrictions.eq("route.id", routeId));
		}
		if (transportProviderId != null) {
			criteria.add(Restrictions.eq("transportProviderName.id", transportProviderId));
		}
		if (startLocationId != null) {
			criteria.add(Restrictions.eq("startLocation.id", startLocationId));
		}
		if (endLocationId != null) {
			criteria.add(Restrictions.eq("endLocation.id", endLocationId));
		}
		// Same substring rule as the vehicle number: any part of the service name, ignoring case.
		if (serviceName != null && !serviceName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("serviceName", serviceName, MatchMode.ANYWHERE));
		}
		// Matches either the free-text responsiblePersonName column or the linked person's
		// printName, so a route with no linked person can still be found by name.
		if (responsiblePersonName != null && !responsiblePersonName.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("responsiblePersonName", responsiblePersonName, MatchMode.ANYWHERE)).add(Restrictions.ilike("responsiblePerson.printName", responsiblePersonName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Both distance bounds are inclusive: distanceGreater 5 with distanceSmaller 10 keeps
		// distances of 5, 7.5 or 10. A service with no route fails either bound because its
		// distance is null.
		if (distanceGreater != null) {
			criteria.add(Restrictions.ge("route.distance", distanceGreater));
		}
		if (distanceSmaller != null) {
			criteria.add(Restrictions.le("route.distance", distanceSmaller));
		}
		// Only the Date returned by each DateParam's getDate() is compared, and both time bounds
		// are inclusive.
		if (startTimeGreater != null) {
			criteria.add(Restrictions.ge("startTime", startTimeGreater.getDate()));
		}
		if (startTimeSmaller != null) {
			criteria.add(Restrictions.le("startTime", startTimeSmaller.getDate()));
		}
		if (reachTimeGreater != null) {
			criteria.add(Restrictions.ge("reachTime", reachTimeGreater.getDate()));
		}
		if (reachTimeSmaller != null) {
			criteria.add(Restrictions.le("reachTime", reachTimeSmaller.getDate()));
		}
		// A service passes when it starts on or after periodFrom and either ends on or before
		// periodTill or has no endDate, which is treated as open-ended.
		if (periodFrom != null || periodTill != null) {
			if (periodFrom != null) {
				criteria.add(Restrictions.ge("startDate", periodFrom));
			}
			if (periodTill != null) {
				criteria.add(Restrictions.or(Restrictions.le ("endDate", periodTill),
						Restrictions.isNull("endDate")));
			}
		}
		// The academy location join is added only for a non-empty list; a service linked to
		// several listed locations produces several rows, again collapsed by the grouping.
		if (academyLocationIds != null && ! academyLocationIds.isEmpty()) {
			criteria.createAlias("transServiceRouteAcademyLocations", "transServiceRouteAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("transServiceRouteAcademyLocations.academyLocation.id", academyLocationIds));
		}

		// Pagination set here applies only to the id query; resultCriteria gets none, so the page
		// is decided by which ids come back.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		// Paginate over distinct route ids first, then load the full entities for those ids
		ProjectionList proList = Projections.projectionList();
		// Grouping on id returns one row per matching service, so a limit counts services rather
		// than joined rows: a service with three vehicles yields one id instead of three rows.
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		// Ids is the page of matching service ids.
		List<Long> Ids = criteria.list();

		// A fresh criteria is needed because the first one now carries an id projection and
		// pagination; the same aliases and filters are rebuilt on it before the id restriction is
		// added.
		Criteria resultCriteria = getCriteria(TransServiceRoute.class);
		resultCriteria.createAlias("responsiblePerson", "responsiblePerson", JoinType.LEFT_OUTER_JOIN);
		resultCriteria.createAlias("endLocation", "endLocation", JoinType.LEFT_OUTER_JOIN);
		resultCriteria.createAlias("startLocation", "startLocation", JoinType.LEFT_OUTER_JOIN);
		resultCriteria.createAlias("route", "route", JoinType.LEFT_OUTER_JOIN);
		resultCriteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		resultCriteria.createAlias("transportProviderName", "transportProviderName", JoinType.LEFT_OUTER_JOIN);

		resultCriteria.createAlias("transServiceRouteVehicles", "transServiceRouteVehicles", JoinType.LEFT_OUTER_JOIN);
		resultCriteria.createAlias("transServiceRouteVehicles.vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
		resultCriteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		resultCriteria.createAlias("resource.vehicleSubType", "vehicleSubType", JoinType.LEFT_OUTER_JOIN);
		if (vehicleNumber != null && !vehicleNumber.equalsIgnoreCase("")) {
			resultCriteria.add(Restrictions.ilike("vehicle.vehicleNumber", vehicleNumber, MatchMode.ANYWHERE));
		}
		if (vehicleTypeId != null) {
			resultCriteria.add(Restrictions.eq("vehicleSubType.id", vehicleTypeId));
		}
		if (routeId != null) {
			resultCriteria.add(Restrictions.eq("route.id", routeId));
		}
		if (transportProviderId != null) {
			resultCriteria.add(Restrictions.eq("transportProviderName.id", transportProviderId));
		}
		if (startLocationId != null) {
			resultCriteria.add(Restrictions.eq("startLocation.id", startLocationId));
		}
		if (endLocationId != null) {
			resultCriteria.add(Restrictions.eq("endLocation.id", endLocationId));
		}
		if (serviceName != null && !serviceName.equalsIgnoreCase("")) {
			resultCriteria.add(Restrictions.ilike("serviceName", serviceName, MatchMode.ANYWHERE));
		}
		if (responsiblePersonName != null && !responsiblePersonName.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("responsiblePersonName", responsiblePersonName, MatchMode.ANYWHERE)).add(Restrictions.ilike("responsiblePerson.printName", responsiblePersonName, MatchMode.ANYWHERE));
			resultCriteria.add(nameDisjunction);
		}
		if (distanceGreater != null) {
			resultCriteria.add(Restrictions.ge("route.distance", distanceGreater));
		}
		if (distanceSmaller != null) {
			resultCriteria.add(Restrictions.le("route.distance", distanceSmaller));
		}
		if (startTimeGreater != null) {
			resultCriteria.add(Restrictions.ge("startTime", startTimeGreater.getDate()));
		}
		if (startTimeSmaller != null) {
			resultCriteria.add(Restrictions.le("startTime", startTimeSmaller.getDate()));
		}
		if (reachTimeGreater != null) {
			resultCriteria.add(Restrictions.ge("reachTime", reachTimeGreater.getDate()));
		}
		if (reachTimeSmaller != null) {
			resultCriteria.add(Restrictions.le("reachTime", reachTimeSmaller.getDate()));
		}
		if (periodFrom != null || periodTill != null) {
			if (periodFrom != null) {
				resultCriteria.add(Restrictions.ge("startDate", periodFrom));
			}
			if (periodTill != null) {
				resultCriteria.add(Restrictions.or(Restrictions.le ("endDate", periodTill), Restrictions.isNull("endDate")));
			}
		}
		if (academyLocationIds != null && ! academyLocationIds.isEmpty()) {
			resultCriteria.createAlias("transServiceRouteAcademyLocations", "transServiceRouteAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			resultCriteria.add(Restrictions.in("transServiceRouteAcademyLocations.academyLocation.id", academyLocationIds));
		}
		// Returning early when no ids matched avoids issuing an in-restriction with no values; the
		// result is a new mutable list.
		if (Ids == null || Ids.isEmpty()) {
			return new ArrayList<TransServiceRoute>();
		}
		// DISTINCT_ROOT_ENTITY collapses the duplicate root rows produced by the collection joins,
		// so each service appears once in the returned list.
		resultCriteria.add(Restrictions.in("id", Ids));
		resultCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return resultCriteria.list();

	}


	/**
	 * Optional filters are a case-insensitive substring on serviceName, a link to vehicleId, and
	 * membership of any listed academy location, all combined with AND. Rows are grouped by
	 * serviceName and sorted ascending. The projections map hands id and serviceName to DAOUtil as
	 * the NameValueModel fields id and value.
	 */
	@Override
	public List<NameValueModel> findAllServiceName(String serviceName, List<Long> academyLocationIds,Long vehicleId) {
		Criteria criteria = getCriteria(TransServiceRoute.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("serviceName", "value");
		if (StringUtils.isNotBlank(serviceName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("serviceName", serviceName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// The vehicles collection is joined only when vehicleId is given, so the unfiltered query
		// has no join.
		if (vehicleId != null) {
			criteria.createAlias("transServiceRouteVehicles", "transServiceRouteVehicles", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("transServiceRouteVehicles.vehicle.id", vehicleId));
		}
		if (academyLocationIds != null && ! academyLocationIds.isEmpty()) {
			criteria.createAlias("transServiceRouteAcademyLocations", "transServiceRouteAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("transServiceRouteAcademyLocations.academyLocation.id", academyLocationIds));
		}
		// Ordering is on the same property the projection groups by.
		criteria.addOrder(Order.asc("serviceName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("serviceName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Each row carries the linked person's id, the free-text responsiblePersonName as value and
	 * the person's printName as code. The name filter matches either name as a case-insensitive
	 * substring, and rows are sorted by responsiblePersonName. Unlike findAllServiceName, no
	 * grouping property is added to the projection list passed to DAOUtil.
	 */
	@Override
	public List<NameValueModel> findAllResponsiblePerson(String responsiblePersonName, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(TransServiceRoute.class);
		criteria.createAlias("responsiblePerson", "responsiblePerson", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("responsiblePerson.id", "id");
		projections.put("responsiblePersonName", "value");
		projections.put("responsiblePerson.printName", "code");
		if (StringUtils.isNotBlank(responsiblePersonName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("responsiblePersonName", responsiblePersonName, MatchMode.ANYWHERE)).add(Restrictions.ilike("responsiblePerson.printName", responsiblePersonName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (academyLocationIds != null && ! academyLocationIds.isEmpty()) {
			criteria.createAlias("transServiceRouteAcademyLocations", "transServiceRouteAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("transServiceRouteAcademyLocations.academyLocation.id", academyLocationIds));
		}

		criteria.addOrder(Order.asc("responsiblePersonName"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one service with its responsible person, that person's user group, both locations,
	 * route, fee plan and provider joined in one query; returns null when no row has the id, as
	 * uniqueResult does for an empty result.
	 */
	@Override
	public TransServiceRoute findById(Long id) {
		Criteria criteria = getCriteria(TransServiceRoute.class);
		criteria.createAlias("responsiblePerson", "responsiblePerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("responsiblePerson.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("endLocation", "endLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("startLocation", "startLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("route", "route", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transportProviderName", "transportProviderName", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.idEq(id));

		return (TransServiceRoute) criteria.uniqueResult();
	}

	/**
	 * Lists id and service name pairs for the services on routeId, optionally narrowed to academy
	 * locations; with routeId null and no location ids it lists every service. Rows are sorted by
	 * serviceName and passed to DAOUtil's distinct bean transform rather than grouped.
	 */
	@Override
	public List<NameValueModel> findAllServiceNameByRouteId(List<Long> academyLocationIds, Long routeId) {
		Criteria criteria = getCriteria(TransServiceRoute.class);

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("transServiceRouteAcademyLocations", "transServiceRouteAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("transServiceRouteAcademyLocations.academyLocation.id", academyLocationIds));
		}

		if (routeId != null) {
			criteria.createAlias("route", "route", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("route.id", routeId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("serviceName", "value");
		criteria.addOrder(Order.asc("serviceName"));
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
}
