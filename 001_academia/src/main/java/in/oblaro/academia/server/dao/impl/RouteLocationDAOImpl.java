/*
 * Reads route locations: a paged list filtered by academy location, the full list, and single
 * lookups by code or by name. Both lists are sorted by locationName. The paged list keeps its
 * academy location join inside an id subquery, so paging and the distinct transformer act on whole
 * locations.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.RouteLocationDAO;
import in.oblaro.academia.server.entity.RouteLocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("routeLocationDAO")
public class RouteLocationDAOImpl extends GenericDAOImpl<RouteLocation, Long> implements RouteLocationDAO {
	public RouteLocationDAOImpl() {
		super(RouteLocation.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<RouteLocation> findAllRouteLocationByAL(List<Long> academyLocationIds, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(RouteLocation.class);
		
		// The join goes through a collection, so it is kept in a subquery of matching ids; the
		// main query then yields one row per location.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			DetachedCriteria idQuery = DetachedCriteria.forClass(RouteLocation.class, "rl");
			idQuery.createAlias("rl.transRouteLocationAcademyLocations", "transRouteLocationAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			idQuery.add(Restrictions.in("transRouteLocationAcademyLocations.academyLocation.id", academyLocationIds));
			idQuery.setProjection(Projections.distinct(Projections.id()));
			criteria.add(Subqueries.propertyIn("id", idQuery));
		}
		criteria.addOrder(Order.asc("locationName"));
		

		if (dataListCriteria != null) {
			// Any row limits set here apply to distinct location rows.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		

		// The distinct transformer works in memory after the rows come back, so on its own it
		// could only shrink a page, never refill it.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<RouteLocation> findAll() throws AcademiaApplicationException {
		// Returns every route location sorted by name, with no paging.
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("locationName"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the first match or null. With no ordering, if several locations share a code, the
	 * database decides which comes first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public RouteLocation findByCode(String locationCode) {
		Criteria criteria = getCriteria(RouteLocation.class);
		criteria.add(Restrictions.eq("locationCode", locationCode));
		List<RouteLocation> results = executeCriteria(criteria);

		if (results != null && !results.isEmpty()) {
			return results.get(0);
		}

		return null;
	}

	/**
	 * Same first-match-or-null rule as findByCode, using equality on locationName.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public RouteLocation findByName(String locationName) {
		Criteria criteria = getCriteria(RouteLocation.class);
		criteria.add(Restrictions.eq("locationName", locationName));
		List<RouteLocation> results = executeCriteria(criteria);

		if (results != null && !results.isEmpty()) {
			return results.get(0);
		}

		return null;
	}


}
