/*
 * Lists TransRouteLocationAcademyLocation rows, optionally limited to given academy locations,
 * with the academy location and route location associations joined by left outer join.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TransRouteLocationAcademyLocationDAO;
import in.oblaro.academia.server.entity.TransRouteLocationAcademyLocation;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * This class deals with all DB operation which are mentioned
 * in <code>GenericDAO</code> with respect to <code>TransRouteLocationAcademyLocation</code> entity
 * 
 */
@Repository("transRouteLocationAcademyLocationDAO")
public class TransRouteLocationAcademyLocationDAOImpl extends
		GenericDAOImpl<TransRouteLocationAcademyLocation, Long> implements
		TransRouteLocationAcademyLocationDAO {

	public TransRouteLocationAcademyLocationDAOImpl() {
		super(TransRouteLocationAcademyLocation.class);
	}

	@Override
	public List<TransRouteLocationAcademyLocation> findByCriteria(List<Long> academyLocationIds) {
		
		Criteria criteria = getCriteria(TransRouteLocationAcademyLocation.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("routeLocation", "routeLocation", JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty id list adds no filter, so every row is returned rather than none; with
		// ids, a row matches when its academy location id is among them.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		return executeCriteria(criteria);
	}

	
}
