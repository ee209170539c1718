/*
 * Builds Hibernate Criteria queries over MarkEventAttendance rows. Each row reaches its resource
 * booking through its resource booking user. Each method starts from getCriteria and creates
 * aliases before any restriction or projection names them. It adds filters only for non-null
 * arguments and runs the query through executeCriteria. Two lookups return whole entities: staff
 * attendance or student attendance for one booking. findByCriteria returns flat detail rows shaped
 * through DAOUtil.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.MarkEventAttandnaceDetailModel;
import in.oblaro.academia.server.dao.MarkEventAttendanceDAO;
import in.oblaro.academia.server.entity.MarkEventAttendance;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("markEventAttendanceDAO")
public class MarkEventAttendanceDAOImpl extends GenericDAOImpl<MarkEventAttendance, Long> implements MarkEventAttendanceDAO {

	public MarkEventAttendanceDAOImpl() {
		super(MarkEventAttendance.class);
	}

	@Override
	public List<MarkEventAttendance> findAll() {
		// No restriction or order is added, so every attendance row comes back in whatever order
		// the database returns.
		Criteria criteria = getCriteria(MarkEventAttendance.class);
		return criteria.list();
	}

	@Override
	public List<MarkEventAttendance> getAttendanceDetail(Long resourceBookingId,Date date) {
		Criteria criteria = getCriteria(MarkEventAttendance.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		// The booking is reached only through resourceBookingUser, so this alias must exist before
		// the next line's path can start from it.
		criteria.createCriteria("resourceBookingUser","resourceBookingUser",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingUser.resourceBooking","resourceBooking",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department","department",JoinType.LEFT_OUTER_JOIN);
		
		// The joins are outer, but this equality on the joined booking id still drops any
		// attendance with no booking user or booking. Here the booking id is always applied,
		// unlike in findByCriteria.
		criteria.add(Restrictions.eq("resourceBooking.id", resourceBookingId));
		if(date != null) {
			// This is an exact equality on the Date value, so the stored value must match it
			// fully. A null date returns attendance for every date of the booking.
			criteria.add(Restrictions.eq("dateOfAttendance", date));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("staff", "staff");
		projections.put("attendanceStatus", "attendanceStatus");
		projections.put("department", "department");
		
		
		return executeCriteria(criteria);
	}

	@Override
	public List<MarkEventAttandnaceDetailModel> findByCriteria(Long resourceBookingId, Long resourceBookingUserId, Date fromDate) {
		Criteria criteria = getCriteria(MarkEventAttendance.class);
		// This is an inner join, so only attendance rows that have a staff member are returned,
		// and rows recorded for a student alone drop out.
		criteria.createCriteria("staff","staff",JoinType.INNER_JOIN);
		criteria.createAlias("staff.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingUser","resourceBookingUser",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingUser.resourceBooking","resourceBooking",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("department","department",JoinType.LEFT_OUTER_JOIN);
		
		if (resourceBookingId != null) {
			criteria.add(Restrictions.eq("resourceBooking.id", resourceBookingId));
		}
		if (resourceBookingUserId != null) {
			criteria.add(Restrictions.eq("resourceBookingUser.id", resourceBookingUserId));
		}
		if(fromDate != null) {
			// This is an exact match on one attendance date, not a lower bound. A null value
			// returns every date.
			criteria.add(Restrictions.eq("dateOfAttendance", fromDate));
		}
		
		// Keys are property paths under the aliases created above, and values are the names each
		// row carries. For example, staff.printName becomes userName and department.id becomes
		// deptNameId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("resourceBooking.id", "eventId");
		projections.put("resourceBooking.eventName", "eventName");
		projections.put("staff.printName", "userName");
		projections.put("staff.code", "userCode");
		projections.put("department.deptName", "deptName");
		projections.put("department.id", "deptNameId");
		projections.put("resourceBookingUser.id", "resourceBookingUserId");
		projections.put("staff.id", "userId");
		projections.put("attendanceStatus", "attendanceStatus");
		

		ProjectionList proList = Projections.projectionList();
		// Grouping on the attendance id goes along with these projections, so rows are grouped per
		// attendance record.
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, MarkEventAttandnaceDetailModel.class);
				
		return this.executeCriteria(criteria);
	}

	@Override
	public List<MarkEventAttendance> getAttendanceDetailForStudent(Long resourceBookingId, Date date) {
		Criteria criteria = getCriteria(MarkEventAttendance.class);
		// This is an inner join on student, so only attendance recorded for a student is returned.
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createCriteria("resourceBookingUser","resourceBookingUser",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingUser.resourceBooking","resourceBooking",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resourceBooking.id", resourceBookingId));
		if(date != null) {
			criteria.add(Restrictions.eq("dateOfAttendance", date));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("student", "student");
		projections.put("attendanceStatus", "attendanceStatus");
				
		return executeCriteria(criteria);
	}
}
