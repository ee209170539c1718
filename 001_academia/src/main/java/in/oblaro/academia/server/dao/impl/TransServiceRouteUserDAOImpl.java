/*
 * Queries TransServiceRouteUser rows, which link users (or bare user names) to a service route and
 * one of its stops, with Hibernate Criteria. Callers use them for filtered and paged listings, for
 * uniqueness and overlap checks before saving, for name/code lookups and for a per-user transport
 * report. Each method builds its own criteria, adds aliases for the associations its filters or
 * projections need, and skips a filter when its argument is null or empty. Projected results go
 * through DAOUtil into NameValueModel or TransportUserReportModel beans. Entity lists come from
 * executeCriteria or criteria.list().
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.TransServiceRouteUserDAO;
import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TransportUserReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("transServiceRouteUserDAO")
public class TransServiceRouteUserDAOImpl extends GenericDAOImpl<TransServiceRouteUser, Long> implements TransServiceRouteUserDAO {

	public TransServiceRouteUserDAOImpl() {
		super(TransServiceRouteUser.class);
	}

	/**
	 * Lists route users for the given routes and academy locations, with optional date and
	 * usage-status filters and optional paging.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<TransServiceRouteUser> findByCriteria(List<Long> transServiceRouteIds, List<Long> academyLocationIds, DataListCriteria dataListCriteria,
			Date currentDate, String usageStatus, Date addCheckDate) {
		Criteria criteria = getCriteria(TransServiceRouteUser.class);
		// These four aliases use Hibernate's default inner join, so rows without a route, a
		// route's route, a stop or a stop location are never returned. The user joins are outer,
		// so rows without a user stay.
		criteria.createAlias("transServiceRoute", "transServiceRoute");
		criteria.createAlias("transServiceRoute.route", "transRoute");
		criteria.createAlias("transServiceRouteStop", "transServiceRouteStop");
		criteria.createAlias("transServiceRouteStop.stopLocation", "stopLocation");
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		if (transServiceRouteIds != null && !transServiceRouteIds.isEmpty()) {
			criteria.add(Restrictions.in("transServiceRoute.id", transServiceRouteIds));
			// Added only together with the route filter: a row passes if its user is active or it
			// has no linked user at all.
			criteria.add(Restrictions.or(Restrictions.eq("user.status", true), Restrictions.isNull("this.user.id")));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (currentDate != null) {
			// Matches rows whose addition or removal date equals currentDate exactly, for example
			// rows taking effect or ending on that day.
			criteria.add(Restrictions.or(Restrictions.eq("addtionEffectiveFrom", currentDate), Restrictions.eq("removalEffectiveForm", currentDate)));
		}
		if (addCheckDate != null) {
			// Keeps rows whose addition date is on or before addCheckDate, that is, rows already
			// in effect by then.
			criteria.add(Restrictions.le("addtionEffectiveFrom", addCheckDate));
		}
		if (usageStatus != null && !usageStatus.equalsIgnoreCase("")) {
			// No MatchMode is given, so the status must equal the whole pattern, ignoring case,
			// unless the caller passes wildcards.
			criteria.add(Restrictions.ilike("usageStatus", usageStatus));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Loads one row by id with its route, stop, stop location, user and user group joined; returns
	 * null when the id does not exist.
	 */
	@Override
	public TransServiceRouteUser findById(Long id) {
		Criteria criteria = getCriteria(TransServiceRouteUser.class);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRouteStop", "transServiceRouteStop", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRouteStop.stopLocation", "stopLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(id));
		return (TransServiceRouteUser) criteria.uniqueResult();
	}

	/**
	 * Finds other rows that clash with a candidate. The caller's own id is excluded, so re-saving
	 * an existing row does not count as a clash with itself.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<TransServiceRouteUser> checkUniqueness(Long transServiceRouteUserId, Long userId, String userName, Long transServiceRouteId) {
		Criteria criteria = getCriteria(TransServiceRouteUser.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		if (transServiceRouteId != null) {
			criteria.add(Restrictions.eq("transServiceRoute.id", transServiceRouteId));
		}
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		if (transServiceRouteUserId != null) {
			criteria.add(Restrictions.ne("id", transServiceRouteUserId));
		}
		if (userName != null && !userName.isEmpty()) {
			// The user name is matched as a case-insensitive substring, so a partial name such as
			// "ram" also finds longer names containing it.
			criteria.add(Restrictions.ilike("userName", userName, MatchMode.ANYWHERE));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Builds id/value/code lookups where value is the linked user's print name and code is the
	 * row's own userName.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllServiceUser(String userName, List<Long> academyLocationIds, List<Long> transServiceRouteStopIds) {
		Criteria criteria = getCriteria(TransServiceRouteUser.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("user.printName", "value");
		projections.put("userName", "code");
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// Filters through the route's academy-location links, not the user's, so a row counts
			// for a location when its route serves it.
			criteria.createAlias("transServiceRoute.transServiceRouteAcademyLocations", "transServiceRouteAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("transServiceRouteAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (transServiceRouteStopIds != null && !transServiceRouteStopIds.isEmpty()) {
			criteria.createAlias("transServiceRouteStop", "transServiceRouteStop", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("transServiceRouteStop.id", transServiceRouteStopIds));
		}
		if (StringUtils.isNotBlank(userName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// Search text may hit either the row's user name or the user's print name.
			nameDisjunction.add(Restrictions.ilike("userName", userName, MatchMode.ANYWHERE)).add(Restrictions.ilike("user.printName", userName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("user.printName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("user.printName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the stops in use by route users. The id projected is the stop's id, not the route-user
	 * row's, so callers get stop ids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllRouteStops(String routeStopName, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(TransServiceRouteUser.class);
		criteria.createAlias("transServiceRouteStop", "transServiceRouteStop", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRouteStop.stopLocation", "stopLocation", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("transServiceRouteStop.id", "id");
		projections.put("stopLocation.locationName", "value");
		projections.put("stopLocation.locationCode", "code");
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("transServiceRoute.transServiceRouteAcademyLocations", "transServiceRouteAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("transServiceRouteAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (StringUtils.isNotBlank(routeStopName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("stopLocation.locationName", routeStopName, MatchMode.ANYWHERE)).add(
					Restrictions.ilike("stopLocation.locationCode", routeStopName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Rows are ordered and grouped by location name, so a stop shared by many users is meant
		// to appear under one name.
		criteria.addOrder(Order.asc("stopLocation.locationName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("stopLocation.locationName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds report rows describing each route the given user rides: route names, stop, vehicle,
	 * responsible person, distance, start and end places and times.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<TransportUserReportModel> findTransportReportsForUser(Long userId) {

		Criteria criteria = getCriteria(TransServiceRouteUser.class);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRoute.route", "transRoute", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRouteStop", "transServiceRouteStop", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRouteStop.stopLocation", "stopLocation", JoinType.LEFT_OUTER_JOIN);
		// The join over the route's vehicles gives one report row per vehicle; a route with no
		// vehicle still yields one row, with a null vehicle number.
		criteria.createAlias("transServiceRoute.transServiceRouteVehicles", "transServiceRouteVehicles", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRouteVehicles.vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRoute.startLocation", "startLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRoute.endLocation", "endLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRoute.responsiblePerson", "responsiblePerson", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("user.id", userId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("transServiceRoute.serviceName", "serviceRouteName");
		projections.put("transRoute.routeName", "routeName");
		projections.put("stopLocation.locationName", "serviceRouteStop");
		projections.put("responsiblePerson.id", "responsiblePersonId");
		// Two person fields are read: the linked person's print name and the route's own text
		// field for the responsible person's name.
		projections.put("responsiblePerson.printName", "responsiblePersonN");
		projections.put("transServiceRoute.responsiblePersonName", "responsiblePersonName");
		projections.put("vehicle.vehicleNumber", "vehicleNumber");
		projections.put("transServiceRoute.distance", "distanceCovered");
		projections.put("startLocation.locationName", "startFrom");
		projections.put("endLocation.locationName", "endsAt");
		projections.put("transServiceRoute.startTime", "startTime");
		projections.put("transServiceRoute.reachTime", "endTime");

		DAOUtil.transformResultListToBeanClass(criteria, projections, TransportUserReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Despite returning Longs from route-user rows, the projection is the user id, so the list
	 * holds user ids of rows that have a user, repeated if a user appears more than once.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getIdOfTransServiceRouteUsers(Long transServiceRouteId) {
		Criteria criteria = getCriteria(TransServiceRouteUser.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("user"));
		if (transServiceRouteId != null) {
			criteria.add(Restrictions.eq("transServiceRoute.id", transServiceRouteId));
		}
		Projection projection = Projections.property("user.id");
		criteria.setProjection(projection);
		return criteria.list();
	}

	/**
	 * Finds this user's rows on other service routes whose active period overlaps the given one,
	 * for checking before mapping the user to a new route.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<TransServiceRouteUser> getServiceRouteUserAlreadyMapped(Long userId, Long serviceRouteId, Date addtionEffectiveFrom, Date removalEffectiveForm) {
		Criteria criteria = getCriteria(TransServiceRouteUser.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		if (serviceRouteId != null) {
			criteria.add(Restrictions.ne("transServiceRoute.id", serviceRouteId));
		}
		if (addtionEffectiveFrom != null && removalEffectiveForm != null) {
			// The branches together match any stored period that meets the given range. For a
			// given range of day 10 to 20: a row from day 5 with no removal date matches the
			// second branch; a row from day 12 to 25 matches the third; a row starting day 21 with
			// no removal date matches none, because every branch that allows a null removal date
			// needs the start on or before 20.
			criteria.add(Restrictions.or(Restrictions.and(Restrictions.le("addtionEffectiveFrom", addtionEffectiveFrom), Restrictions.ge("removalEffectiveForm", removalEffectiveForm),
					Restrictions.isNotNull("removalEffectiveForm")), Restrictions.and(Restrictions.le("addtionEffectiveFrom", addtionEffectiveFrom), Restrictions.isNull("removalEffectiveForm")),
					Restrictions.and(Restrictions.ge("addtionEffectiveFrom", addtionEffectiveFrom), Restrictions.ge("removalEffectiveForm", removalEffectiveForm),
							Restrictions.le("addtionEffectiveFrom", removalEffectiveForm), Restrictions.isNotNull("removalEffectiveForm")), Restrictions
							.and(Restrictions.ge("addtionEffectiveFrom", addtionEffectiveFrom), Restrictions.le("addtionEffectiveFrom", removalEffectiveForm), Restrictions.isNull("removalEffectiveForm")),
					Restrictions.and(Restrictions.le("addtionEffectiveFrom", addtionEffectiveFrom), Restrictions.le("removalEffectiveForm", removalEffectiveForm),
							Restrictions.le("addtionEffectiveFrom", removalEffectiveForm), Restrictions.ge("removalEffectiveForm", addtionEffectiveFrom), Restrictions.isNotNull("removalEffectiveForm")),
					Restrictions.and(Restrictions.le("addtionEffectiveFrom", addtionEffectiveFrom), Restrictions.le("addtionEffectiveFrom", removalEffectiveForm), Restrictions.isNull("removalEffectiveForm")),
					Restrictions.and(Restrictions.ge("addtionEffectiveFrom", addtionEffectiveFrom), Restrictions.le("removalEffectiveForm", removalEffectiveForm),
							Restrictions.le("addtionEffectiveFrom", removalEffectiveForm), Restrictions.isNotNull("removalEffectiveForm"))));
		} else if (removalEffectiveForm == null) {
			// With only an addition date, a row matches if it covers that date (closed or
			// open-ended) or starts on or after it. When only a removal date is given, neither
			// branch runs and no date filter is added.
			criteria.add(Restrictions.or(Restrictions.and(Restrictions.le("addtionEffectiveFrom", addtionEffectiveFrom), Restrictions.ge("removalEffectiveForm", addtionEffectiveFrom),
					Restrictions.isNotNull("removalEffectiveForm")), Restrictions.and(Restrictions.le("addtionEffectiveFrom", addtionEffectiveFrom), Restrictions.isNull("removalEffectiveForm")), Restrictions
							.ge("addtionEffectiveFrom", addtionEffectiveFrom)));
		}

		// Only rows whose usage status is "YES" count as existing mappings.
		criteria.add(Restrictions.eq("usageStatus", "YES"));

		return criteria.list();
	}

}
