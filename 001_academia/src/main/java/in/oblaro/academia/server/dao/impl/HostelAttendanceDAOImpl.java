/*
 * Queries hostel attendance records with Hibernate Criteria, filtering by hostel, building, floor,
 * user, dates and times, and returns either the entities or flat OccupantModel or WSNameValue
 * beans. The two occupant queries share one join graph from the attendance's floor down to rooms,
 * beds and room allotments, and keep only rows whose allotment belongs to the attended user. The
 * report variant adds a sort order chosen by the caller. Most filters apply only when their
 * argument is non-null. A separate method reads the newest row of the email server configuration
 * table through native SQL.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.EmailCredentialsModel;
import in.oblaro.academia.common.model.OccupantModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.HostelAttendanceDAO;
import in.oblaro.academia.server.entity.HostelAttendance;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.IntegerType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository(value = "hostelAttendanceDAO")
public class HostelAttendanceDAOImpl extends GenericDAOImpl<HostelAttendance, Long> implements HostelAttendanceDAO {

	public HostelAttendanceDAOImpl() {
		super(HostelAttendance.class);
	}

	/**
	 * Lists every attendance row with no filter, order or paging, calling criteria.list() directly
	 * instead of executeCriteria.
	 */
	@Override
	public List<HostelAttendance> findAll() {
		Criteria criteria = getCriteria(HostelAttendance.class);
		return criteria.list();
	}

	/**
	 * Every filter here is an exact match, fromTime and toTime included, so a time argument
	 * selects only records stored with that same value. The hostel id filter is always added,
	 * while the other filters are added only when their argument is non-null.
	 */
	@Override
	public List<HostelAttendance> getAttendanceDetail(Long hostelId, Long buildingId, Long floorId, Date date,
			Date fromTime, Date toTime) {
		Criteria criteria = getCriteria(HostelAttendance.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("hostel.id", hostelId));
		if (buildingId != null) {
			criteria.add(Restrictions.eq("hostelBuilding.id", buildingId));
		}
		if (floorId != null) {
			criteria.add(Restrictions.eq("hostelFloor.id", floorId));
		}
		if (date != null) {
			criteria.add(Restrictions.eq("dateOfAttendance", date));
		}
		if (fromTime != null) {
			criteria.add(Restrictions.eq("fromTime", fromTime));
		}
		if (toTime != null) {
			criteria.add(Restrictions.eq("toTime", toTime));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("user", "user");
		projections.put("attendanceStatus", "attendanceStatus");
		return executeCriteria(criteria);
	}

	/**
	 * Builds one flat OccupantModel row per attendance record, joined to the occupant's room, bed
	 * and allotment. The optional arguments narrow the rows, and dataListCriteria pages them when
	 * given.
	 */
	@Override
	public List<OccupantModel> findByCriteria(Long hostelId, Long buildingId, Long floorId, Long userId, Date fromDate,
			Date toDate, Boolean checkoutOccupant, AttendanceStatus  attendanceStatus, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(HostelAttendance.class);

		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		// The floor is joined through hostelFloors to rooms, to each room's resource (whose code
		// becomes roomNo) and to its beds. An attendance record can therefore appear once per
		// joined room and bed until the allotment condition below narrows it.
		criteria.createAlias("hostelFloor.hostelFloors", "hostelFloors", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloors.hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelBeds", "hostelBeds", JoinType.LEFT_OUTER_JOIN);
		// For checked-out occupants the allotment is reached through the room and must have a
		// bedTemp value. Otherwise, including when checkoutOccupant is null, it is reached through
		// the bed. Both branches use the alias hostelRoomAllotments, so the OR restriction and the
		// rest of the method work the same either way.
		if(Boolean.TRUE.equals(checkoutOccupant)) {
			criteria.createAlias("hostelRooms.hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.isNotNull("hostelRoomAllotments.bedTemp"));
		} else {
			criteria.createAlias("hostelBeds.hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		
		// Keeps rows where either the allotment's student or its user is the attended user. A
		// missing allotment makes both comparisons unknown in SQL, so this condition also drops
		// attendance records that the left join could not match to any allotment.
		criteria.add(Restrictions.or(
				Restrictions.eqProperty("hostelRoomAllotments.student.id", "user.id"),
	            Restrictions.eqProperty("hostelRoomAllotments.user.id", "user.id")));
		
		if (hostelId != null) {
			criteria.add(Restrictions.eq("hostel.id", hostelId));
		}
		if (buildingId != null) {
			criteria.add(Restrictions.eq("hostelBuilding.id", buildingId));
		}
		if (floorId != null) {
			criteria.add(Restrictions.eq("hostelFloor.id", floorId));
		}
		// Both date bounds are inclusive: fromDate on the 1st and toDate on the 3rd keep records
		// dated the 1st, 2nd and 3rd.
		if( fromDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", fromDate));
		}
		if( toDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", toDate));
		}
		if(userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		if( attendanceStatus != null) {
			criteria.add(Restrictions.eq("attendanceStatus", attendanceStatus));
		}
		// Keys are paths over the aliases above and values are OccupantModel property names. For
		// example, hostelRoomResource.code is paired with roomNo and fromTime with attendanceTime.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "attendanceId");
		projections.put("user.code", "occupantId");
		projections.put("user.printName", "occupantName");
		projections.put("hostel.code", "hostel");
		projections.put("hostelBuilding.code", "building");
		projections.put("hostelFloor.code", "floor");
		projections.put("hostelRoomResource.code", "roomNo");
		projections.put("hostelBeds.bedNumber", "bedNo");
		projections.put("dateOfAttendance", "attendanceDate");
		projections.put("fromTime", "attendanceTime");
		projections.put("attendanceStatus", "attendanceStatus");
		projections.put("hostel.id", "hostelId");
		projections.put("hostelBuilding.id", "buildingId");
		projections.put("hostelFloor.id", "floorId");
		projections.put("remarks", "remarks");
		projections.put("userGroup.userGroupName", "userGroupName");
		projections.put("userGroup.id", "userGroupId");
		projections.put("user.id", "userId");
		// Sorts by date oldest first and, within a date, by fromTime latest first: records at
		// 08:00 and 20:00 on the same date come out as 20:00 then 08:00.
		criteria.addOrder(Order.asc("dateOfAttendance"));
		criteria.addOrder(Order.desc("fromTime"));
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, OccupantModel.class);
		return executeCriteria(criteria);
	}

	
	/**
	 * Uses the same hostel, building and floor filters as the exact-match overload. It replaces
	 * the time filters with inclusive date bounds and a set of user ids. A null users list applies
	 * no user filter.
	 */
	@Override
	public List<HostelAttendance> getAttendanceDetail(Long hostelId, Long buildingId, Long floorId, List<Long> users,
			Date fromDate, Date toDate,  AttendanceStatus  attendanceStatus) {
		Criteria criteria = getCriteria(HostelAttendance.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("hostel.id", hostelId));
		if (buildingId != null) {
			criteria.add(Restrictions.eq("hostelBuilding.id", buildingId));
		}
		if (floorId != null) {
			criteria.add(Restrictions.eq("hostelFloor.id", floorId));
		}
		if (users != null) {
			criteria.add(Restrictions.in("user.id", users));
		}
		if( attendanceStatus != null) {
			criteria.add(Restrictions.eq("attendanceStatus", attendanceStatus));
		}
		if( fromDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", fromDate));
		}
		if( toDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", toDate));
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Reads the single most recently updated row of email_server_configuration with native SQL.
	 * LIMIT 0,1 gives uniqueResult at most one row, so it returns that row's values or null when
	 * the table is empty.
	 */
	@Override
	public EmailCredentialsModel getEmailAWSCredential(Long academyLocId) {
		StringBuilder sql = new StringBuilder();
		// The column aliases match EmailCredentialsModel property names so that aliasToBean can
		// set them. from is quoted because it is an SQL keyword.
		sql.append("SELECT senderEmailAddress AS 'from',userName AS smtpUserName,PASSWORD AS smtpPassword,HOST,PORT ");
		sql.append("FROM `email_server_configuration` ORDER BY `lastUpdate` DESC LIMIT 0,1");
		Query query = this.getCrntSession().createSQLQuery(sql.toString());
		query = this.getCrntSession().createSQLQuery(sql.toString());
		query.setResultTransformer(Transformers.aliasToBean(EmailCredentialsModel.class));
		((SQLQuery) query).addScalar("from", StringType.INSTANCE);
		((SQLQuery) query).addScalar("smtpUserName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("smtpPassword", StringType.INSTANCE);
		((SQLQuery) query).addScalar("host", StringType.INSTANCE);
		((SQLQuery) query).addScalar("port", IntegerType.INSTANCE);
		// Each addScalar fixes the Java type of one aliased column before the bean is built, with
		// port read as an Integer and the rest as Strings.
		return ((EmailCredentialsModel) query.uniqueResult());
	}

	/**
	 * fromTime and toTime both bound the record's fromTime column, inclusively, in the same way
	 * fromDate and toDate bound dateOfAttendance. Only the record id is projected into each
	 * WSNameValue.
	 */
	@Override
	public List<WSNameValue> findByHostelAttendenceDetails(Date fromDate, Date toDate,Date fromTime, Date toTime, Long studentId, Long hostelId, Long buildingId,
			Long floorId) {
		Criteria criteria = getCriteria(HostelAttendance.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("hostel.id", hostelId));
		if (buildingId != null) {
			criteria.add(Restrictions.eq("hostelBuilding.id", buildingId));
		}
		if (floorId != null) {
			criteria.add(Restrictions.eq("hostelFloor.id", floorId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("user.id", studentId));
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", toDate));
		}
		if (fromTime != null) {
			criteria.add(Restrictions.ge("fromTime", fromTime));
		}
		if (toTime != null) {
			criteria.add(Restrictions.le("fromTime", toTime));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same joins, allotment condition, filters and projection as findByCriteria, but the
	 * caller picks the sort. property names a result column (occupantId, occupantName, hostel,
	 * building, floor, roomNo, bedNo or attendanceDate), and direction must be exactly ASC or
	 * DESC. Both are matched case-sensitively.
	 */
	@Override
	public List<OccupantModel> findHostelAttendancForeReport(Long hostelId, Long buildingId, Long floorId, Long userId,
			Date fromDate, Date toDate, Boolean checkoutOccupant, AttendanceStatus attendanceStatus,
			DataListCriteria dataListCriteria, String property ,String direction) {
		Criteria criteria = getCriteria(HostelAttendance.class);

		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelFloors", "hostelFloors", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloors.hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelBeds", "hostelBeds", JoinType.LEFT_OUTER_JOIN);
		if(Boolean.TRUE.equals(checkoutOccupant)) {
			criteria.createAlias("hostelRooms.hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.isNotNull("hostelRoomAllotments.bedTemp"));
		} else {
			criteria.createAlias("hostelBeds.hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.or(
				Restrictions.eqProperty("hostelRoomAllotments.student.id", "user.id"),
	            Restrictions.eqProperty("hostelRoomAllotments.user.id", "user.id")));
		
		if (hostelId != null) {
			criteria.add(Restrictions.eq("hostel.id", hostelId));
		}
		if (buildingId != null) {
			criteria.add(Restrictions.eq("hostelBuilding.id", buildingId));
		}
		if (floorId != null) {
			criteria.add(Restrictions.eq("hostelFloor.id", floorId));
		}
		if( fromDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", fromDate));
		}
		if( toDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", toDate));
		}
		if(userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		if( attendanceStatus != null) {
			criteria.add(Restrictions.eq("attendanceStatus", attendanceStatus));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "attendanceId");
		projections.put("user.code", "occupantId");
		projections.put("user.printName", "occupantName");
		projections.put("hostel.code", "hostel");
		projections.put("hostelBuilding.code", "building");
		projections.put("hostelFloor.code", "floor");
		projections.put("hostelRoomResource.code", "roomNo");
		projections.put("hostelBeds.bedNumber", "bedNo");
		projections.put("dateOfAttendance", "attendanceDate");
		projections.put("fromTime", "attendanceTime");
		projections.put("attendanceStatus", "attendanceStatus");
		projections.put("hostel.id", "hostelId");
		projections.put("hostelBuilding.id", "buildingId");
		projections.put("hostelFloor.id", "floorId");
		projections.put("remarks", "remarks");
		projections.put("userGroup.userGroupName", "userGroupName");
		projections.put("userGroup.id", "userGroupId");
		projections.put("user.id", "userId");
		// When both arguments are given but match no case, such as property remarks or direction
		// asc in lower case, no switch branch adds an order and rows are sorted only by id. The
		// date-ascending, time-descending default applies only when either argument is null. For
		// example, occupantName with DESC sorts by user.printName descending, then by id.
		if(property != null && direction != null) {
			switch (property) {
			case "occupantId":
				switch (direction) {
				case "ASC":
					criteria.addOrder(Order.asc("user.code"));
					break;
				case "DESC":
					criteria.addOrder(Order.desc("user.code"));
					break;
				}
				break;
			case "occupantName":
				switch (direction) {
				case "ASC":
					criteria.addOrder(Order.asc("user.printName"));
					break;
				case "DESC":
					criteria.addOrder(Order.desc("user.printName"));
					break;
				}
				break;
			case "hostel":
				switch (direction) {
				case "ASC":
					criteria.addOrder(Order.asc("hostel.code"));
					break;
				case "DESC":
					criteria.addOrder(Order.desc("hostel.code"));
					break;
				}
				break;
			case "building":
				switch (direction) {
				case "ASC":
					criteria.addOrder(Order.asc("hostelBuilding.code"));
					break;
				case "DESC":
					criteria.addOrder(Order.desc("hostelBuilding.code"));
					break;
				}
				break;
			case "floor":
				switch (direction) {
				case "ASC":
					criteria.addOrder(Order.asc("hostelFloor.code"));
					break;
				case "DESC":
					criteria.addOrder(Order.desc("hostelFloor.code"));
					break;
				}
				break;
			case "roomNo":
				switch (direction) {
				case "ASC":
					criteria.addOrder(Order.asc("hostelRoomResource.code"));
					break;
				case "DESC":
					criteria.addOrder(Order.desc("hostelRoomResource.code"));
					break;
				}
				break;
			case "bedNo":
				switch (direction) {
				case "ASC":
					criteria.addOrder(Order.asc("hostelBeds.bedNumber"));
					break;
				case "DESC":
					criteria.addOrder(Order.desc("hostelBeds.bedNumber"));
					break;
				}
				break;
			case "attendanceDate":
				switch (direction) {
				case "ASC":
					criteria.addOrder(Order.asc("dateOfAttendance"));
					break;
				case "DESC":
					criteria.addOrder(Order.desc("dateOfAttendance"));
					break;
				}
				break;

			}
			}else {
				criteria.addOrder(Order.asc("dateOfAttendance"));
				criteria.addOrder(Order.desc("fromTime"));
			}
			// This id order is added last, so it only breaks ties of the orders above in the ORDER
			// BY clause.
			criteria.addOrder(Order.asc("id"));
			// Because id is unique and comes last in the sort, rows that tie on the chosen column
			// keep a fixed relative order from one query to the next.
			if (dataListCriteria != null)
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			ProjectionList proList = Projections.projectionList();

			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, OccupantModel.class);
			return executeCriteria(criteria);
		}
}
