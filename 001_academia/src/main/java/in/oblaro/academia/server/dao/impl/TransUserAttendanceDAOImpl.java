/*
 * Reads user attendance records with Hibernate Criteria. Each record is joined to its journey
 * assignment, that assignment's route and vehicle, and the route user with the linked user, all as
 * left outer joins. findById loads one record with these joins. findByCriteria adds an AND
 * restriction only for each filter that is present, filters on location through a subquery on
 * attendance ids, and applies paging last.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.TransUserAttendanceDAO;
import in.oblaro.academia.server.entity.TransUserAttendance;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("transUserAttendanceDAO")
public class TransUserAttendanceDAOImpl extends GenericDAOImpl<TransUserAttendance, Long> implements TransUserAttendanceDAO {
	
	public TransUserAttendanceDAOImpl() {
		super(TransUserAttendance.class);
	}
	
	/**
	 * Returns null when no attendance row has the given id.
	 */
	@Override
    public TransUserAttendance findById(Long id) {
    	Criteria criteria = getCriteria(TransUserAttendance.class);
    	criteria.createAlias("transJourneyAssignment", "transJourneyAssignment", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("transJourneyAssignment.transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("transJourneyAssignment.vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);		
    	criteria.createAlias("transServiceRouteUser", "transServiceRouteUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("transServiceRouteUser.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(id));
		return (TransUserAttendance) criteria.uniqueResult();
    }

	/**
	 * Every filter is optional: null ids and dates, and null or empty strings, add nothing, so
	 * all-null arguments list every record.
	 */
	@Override
	public List<TransUserAttendance> findByCriteria(Long transServiceRouteId, Long transServiceRouteUserId, List<Long>academyLocationIds, Long vehicleId, Date fromDate,
			Date tillDate, String attendance,DataListCriteria dataListCriteria, Long transJourneyAssignmentId, String userName) {
		
		Criteria criteria = getCriteria(TransUserAttendance.class);
    	criteria.createAlias("transJourneyAssignment", "transJourneyAssignment", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("transJourneyAssignment.transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("transJourneyAssignment.vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("transServiceRouteUser", "transServiceRouteUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("transServiceRouteUser.user", "user", JoinType.LEFT_OUTER_JOIN);		

        if (transServiceRouteId != null) {
            criteria.add(Restrictions.eq("transServiceRoute.id", transServiceRouteId));
        }
		
        if (transJourneyAssignmentId != null) {
            criteria.add(Restrictions.eq("transJourneyAssignment.id", transJourneyAssignmentId));
        }
        
        // The name matches case-insensitively anywhere in either the route user's userName or the
        // linked user's printName, so a search for abc matches xABCy in either field.
        if(userName != null && !userName.equalsIgnoreCase("")){
    		Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("transServiceRouteUser.userName",userName, MatchMode.ANYWHERE))
            .add(Restrictions.ilike("user.printName",userName, MatchMode.ANYWHERE)); 
            criteria.add(nameDisjunction);	
    	}
        
        // The route locations are matched in a subquery only when locations are given; an empty list
        // is skipped since IN needs at least one value.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            // Selecting matching attendance ids in a subquery, instead of joining the location
            // collection into the main query, keeps each record once even when its route has
            // several of the listed locations. The subquery aliases are inner joins, so records
            // without an assignment or route never match.
            DetachedCriteria locationSubquery = DetachedCriteria.forClass(TransUserAttendance.class, "locAttendance");
            locationSubquery.createAlias("locAttendance.transJourneyAssignment", "locJourneyAssignment");
            locationSubquery.createAlias("locJourneyAssignment.transServiceRoute", "locServiceRoute");
            locationSubquery.createAlias("locServiceRoute.transServiceRouteAcademyLocations", "transServiceRouteAcademyLocations");
            locationSubquery.add(Restrictions.in("transServiceRouteAcademyLocations.academyLocation.id", academyLocationIds));
            locationSubquery.setProjection(Projections.id());
            criteria.add(Subqueries.propertyIn("id", locationSubquery));
        }

        if (vehicleId != null) {
            criteria.add(Restrictions.eq("vehicle.id", vehicleId));
        }
        
        if (transServiceRouteUserId != null) {
            criteria.add(Restrictions.eq("transServiceRouteUser.id", transServiceRouteUserId));
        }
        
        // Both date bounds are inclusive on the journey date.
        if (fromDate != null) {
            criteria.add(Restrictions.ge("transJourneyAssignment.dateOfJourney",fromDate));
        }
        
        if (tillDate != null) {
            criteria.add(Restrictions.le("transJourneyAssignment.dateOfJourney", tillDate));
        }

        // With no MatchMode the given text is the whole pattern, so plain text must equal the
        // attendance value, ignoring case.
        if (attendance != null && !attendance.equalsIgnoreCase("")) {
            criteria.add(Restrictions.ilike("attendance", attendance));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
				
		return executeCriteria(criteria);
	}

}
