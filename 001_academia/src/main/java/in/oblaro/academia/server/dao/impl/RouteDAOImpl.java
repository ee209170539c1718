/*
 * Queries routes for search screens and picker lists. findByCriteria turns optional filters into
 * Criteria restrictions, where a null or empty argument adds no filter, and sorts by route name.
 * findById loads one route with its responsible person, locations and academy location joined in.
 * The two find-all methods project active routes into NameValueModel entries, narrowed by partial
 * name and academy location. Outer joins keep routes whose person or locations are unset, unless a
 * filter on the joined column removes them.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.RouteDAO;
import in.oblaro.academia.server.entity.Route;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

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

@Repository("routeDAO")
public class RouteDAOImpl extends GenericDAOImpl<Route, Long> implements RouteDAO {
	public RouteDAOImpl() {
		super (Route.class);
	}

	@Override
	public List<Route> findByCriteria(String roundTrip, 
										String vehicleNumber,
										String routeName,
										Long startLocation, 
										Long endLocation, 
										Long stops, 
										String routeResponsiblePerson, 
										Double routeDistanceGreater, 
										Double routeDistanceSmaller, 
										String serviceResponsiblePerson, 
										Long serviceFeePlanId, 
										DateParam periodFromDate, 
										DateParam periodTillDate,
										DataListCriteria dataListCriteria, 
										Long academyLocationId, 
										Boolean status) {
		
		Criteria criteria = getCriteria(Route.class);
		criteria.createAlias("responsiblePerson", "responsiblePerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("endLocation", "endLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("startLocation", "startLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// roundTrip is compared without regard to case. "yes" keeps round trips only, any other
		// non-empty text keeps one-way routes only, and null or empty keeps both.
		if(roundTrip != null && !roundTrip.equalsIgnoreCase("")) {
			if(roundTrip.equalsIgnoreCase("yes")) {
				criteria.add(Restrictions.eq("whetherRoundTrip", Boolean.TRUE));				
			}
			else {
				criteria.add(Restrictions.eq("whetherRoundTrip", Boolean.FALSE));
			}
		}
		
		// Case-insensitive substring match, so "north" finds "North Loop".
		if(routeName != null && !routeName.equalsIgnoreCase(""))
			criteria.add(Restrictions.ilike("routeName",routeName, MatchMode.ANYWHERE));
	
		if(startLocation != null)
			criteria.add(Restrictions.eq("startLocation.id", startLocation));
		
		if(endLocation != null)
			criteria.add(Restrictions.eq("endLocation.id", endLocation));
		
		// The stop collection is joined only when a stop filter is given, so other searches do not
		// join stop rows.
		if(stops != null) {
			criteria.createAlias("routeStopses", "routeStopses", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("routeStopses.routeLocation.id", stops));
		}

		// Matches either responsiblePersonNameExt or the linked person's printName, so a route is
		// found even when its person is stored in only one of the two.
		if(routeResponsiblePerson != null && !routeResponsiblePerson.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("responsiblePersonNameExt", routeResponsiblePerson, 	MatchMode.ANYWHERE))
			.add(Restrictions.ilike("responsiblePerson.printName", routeResponsiblePerson, 		MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		// Both distance bounds are inclusive and independent. For example, 5 and 10 keep distances
		// from 5 through 10, and passing only one bound leaves the other side open.
		if(routeDistanceGreater != null)
			criteria.add(Restrictions.ge("distance", routeDistanceGreater));
		
		if(routeDistanceSmaller != null)
			criteria.add(Restrictions.le("distance", routeDistanceSmaller));
		
		if(academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		
		// A null status returns both active and inactive routes.
		if(status != null)
			criteria.add(Restrictions.eq("whetherActive", status));
		
		criteria.addOrder(Order.asc("routeName"));
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Loads a route by primary key with the same outer joins as the search, plus the responsible
	 * person's user group. Returns null when no route has that id.
	 */
	@Override
	public Route findById(Long id) {
		Criteria criteria = getCriteria(Route.class);
		criteria.createAlias("responsiblePerson", "responsiblePerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("endLocation", "endLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("startLocation", "startLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("responsiblePerson.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(id));
	
        return (Route) criteria.uniqueResult();
	}

	/**
	 * Builds a picker list of responsible persons from active routes only. StringUtils.isNotBlank
	 * skips the name filter for null, empty or whitespace-only input, so all persons are listed.
	 */
	@Override
	public List<NameValueModel> findAllResponsiblePerson(String responsiblePersonName, Long academyLocationId) {
		Criteria criteria = getCriteria(Route.class);
		criteria.createAlias("responsiblePerson", "responsiblePerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("responsiblePerson.id", "id");
		projections.put("responsiblePerson.printName", "value");
		projections.put("responsiblePersonNameExt", "code");

		if (StringUtils.isNotBlank(responsiblePersonName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
		
			nameDisjunction.add(Restrictions.ilike("responsiblePerson.printName", responsiblePersonName, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("responsiblePersonNameExt", responsiblePersonName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);

		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		criteria.add(Restrictions.eq("whetherActive", true));

		criteria.addOrder(Order.asc("responsiblePerson.printName"));
		ProjectionList proList = Projections.projectionList();
		// The projection map fills id, value and code, while the group-by uses printName alone.
		proList.add(Projections.groupProperty("responsiblePerson.printName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Same pattern as the person list. It applies a case-insensitive routeName substring match
	 * when the name is not blank, an academy location filter when the list is non-empty, and
	 * always restricts to active routes.
	 */
	@Override
	public List<NameValueModel> findAllRoute(String routeName, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(Route.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("routeName", "value");
		
		if (StringUtils.isNotBlank(routeName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();

			// The disjunction holds one term, so it acts as that ilike alone.
			nameDisjunction.add(Restrictions.ilike("routeName", routeName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		

		criteria.add(Restrictions.eq("whetherActive", true));

		criteria.addOrder(Order.asc("routeName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("routeName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}
}
