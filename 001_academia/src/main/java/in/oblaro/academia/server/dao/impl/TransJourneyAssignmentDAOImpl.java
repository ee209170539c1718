/*
 * Searches TransJourneyAssignment rows by vehicle, route, journey dates and attendee, and loads
 * one by id. findByCriteria adds each filter only when its argument is set. It joins attendance
 * and route-user data only when a user filter is present, sorts by journey date with the newest
 * first, and removes assignments repeated by those joins. findById joins the route and vehicle and
 * returns the single match.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.TransJourneyAssignmentDAO;
import in.oblaro.academia.server.entity.TransJourneyAssignment;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * This class deals with all DB operation which are mentioned
 * in <code>GenericDAO</code> with respect to <code>TransJourneyAssignment</code> entity
 * 
 */
@Repository("transJourneyAssignmentDAO")
public class TransJourneyAssignmentDAOImpl extends
		GenericDAOImpl<TransJourneyAssignment, Long> implements
		TransJourneyAssignmentDAO {

	public TransJourneyAssignmentDAOImpl() {
		super(TransJourneyAssignment.class);
	}

	/**
	 * This method fetch a List<TransJourneyAssignment> based upon passed parameter
	 * Where DataListCriteria is optional
	 * 
	 * @param vehicleId
	 * @param transServiceRouteId
	 * @param journeyAssignmentDates
	 * @param dataListCriteria 
	 * @param tillDate 
	 * @param fromDate 
	 * @return <code>List<TransJourneyAssignment></code>
	 */
	@Override
	public List<TransJourneyAssignment> findByCriteria(Long vehicleId, Long transServiceRouteId, 
			List<Date> journeyAssignmentDates, DataListCriteria dataListCriteria, 
			Date fromDate, Date tillDate, String userName, Long transServiceRouteUserId) {
		
		// search criteria
		Criteria criteria = getCriteria(TransJourneyAssignment.class);
		// Left outer joins keep assignments that have no route or vehicle when neither id filter
		// is used.
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
		if(vehicleId != null) {
			criteria.add(Restrictions.eq("vehicle.id", vehicleId));
		}
		if(transServiceRouteId != null) {
			criteria.add(Restrictions.eq("transServiceRoute.id", transServiceRouteId));
		}
		// The explicit date list and the fromDate/tillDate range below are ANDed, so when both are
		// given a date must be in the list and inside the range; both range bounds are inclusive.
		if (journeyAssignmentDates != null && !journeyAssignmentDates.isEmpty()) {
			criteria.add(Restrictions.in("dateOfJourney", journeyAssignmentDates));
		}
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if(fromDate != null) {
			criteria.add(Restrictions.ge("dateOfJourney", fromDate));
		}
		if(tillDate != null) {
			criteria.add(Restrictions.le("dateOfJourney", tillDate));
		}
		// && binds tighter than ||, so the joins are added when userName is non-empty or a route
		// user id is given; joining attendances lists an assignment once per attendance, which the
		// distinct transformer below collapses.
		if(userName != null && !userName.equalsIgnoreCase("") || transServiceRouteUserId != null) {
			criteria.createAlias("transUserAttendances", "transUserAttendances", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("transUserAttendances.transServiceRouteUser", "transServiceRouteUser", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("transServiceRouteUser.user", "user", JoinType.LEFT_OUTER_JOIN);
			if(userName != null && !userName.equalsIgnoreCase("")) {
				// Case-insensitive substring match on either the route user's userName or the
				// linked user's printName, e.g. 'ann' matches 'Joanna' in either field.
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("transServiceRouteUser.userName", userName, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("user.printName", userName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			if(transServiceRouteUserId != null) {
				criteria.add(Restrictions.eq("transServiceRouteUser.id", transServiceRouteUserId));
			}
		}
		// Latest journey date first.
		criteria.addOrder(Order.desc("dateOfJourney"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * This method fetch a TransJourneyAssignment based upon passed parameter
	 * 
	 * @param id
	 */
	@Override
	public TransJourneyAssignment findById(Long id) {
		
		// search criteria
		Criteria criteria = getCriteria(TransJourneyAssignment.class);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
		// uniqueResult returns null when no assignment has this id.
		criteria.add(Restrictions.idEq(id));

		return (TransJourneyAssignment) criteria.uniqueResult();
	}
}
