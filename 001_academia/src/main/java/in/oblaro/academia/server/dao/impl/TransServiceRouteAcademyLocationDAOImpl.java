/*
 * Lists TransServiceRouteAcademyLocation rows, optionally filtered by lists of route ids and
 * academy location ids, with optional paging.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.TransServiceRouteAcademyLocationDAO;
import in.oblaro.academia.server.entity.TransServiceRouteAcademyLocation;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * This class deals with all DB operation which are mentioned
 * in <code>GenericDAO</code> with respect to <code>TransServiceRouteAcademyLocation</code> entity
 * 
 */
@Repository("transServiceRouteAcademyLocationDAO")
public class TransServiceRouteAcademyLocationDAOImpl extends
		GenericDAOImpl<TransServiceRouteAcademyLocation, Long> implements
		TransServiceRouteAcademyLocationDAO {

	public TransServiceRouteAcademyLocationDAOImpl() {
		super(TransServiceRouteAcademyLocation.class);
	}

	@Override
	public List<TransServiceRouteAcademyLocation> findByCriteria(List<Long> transServiceRouteIds, 
			List<Long> academyLocationIdses, DataListCriteria dataListCriteria) {
		
		Criteria criteria = getCriteria(TransServiceRouteAcademyLocation.class);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// Each list filter is skipped when null or empty; when both are given they are ANDed, e.g.
		// routes [1,2] and locations [5] keep only rows that link route 1 or route 2 to location
		// 5.
		if (transServiceRouteIds != null && !transServiceRouteIds.isEmpty()) {
			criteria.add(Restrictions.in("transServiceRoute.id", transServiceRouteIds));
		}
		if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdses));
		}

		// Without a DataListCriteria the whole filtered result is returned unpaged.
		if( dataListCriteria != null ) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
	}

	
	
	
}
