/*
 * Hibernate Criteria queries over BiometricPunchTimeDetail rows, plus one native SQL query. Most
 * methods keep only rows whose status is "MAPPED" and sort by punchTime ascending; several also
 * require isProcessed to be false. Two methods return the highest punchLogId for a client, looked
 * up either by client biometric information id or by client code. The native query reads a range
 * of punch ids joined to the user-mapping, staff and machine-user tables into
 * WSBiometricPunchDetail beans. No state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.StudentPunchTimeDetailModel;
import in.oblaro.academia.common.wsentity.WSBiometricPunchDetail;
import in.oblaro.academia.server.dao.BiometricPunchTimeDetailDAO;
import in.oblaro.academia.server.entity.BiometricPunchTimeDetail;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("biometricPunchTimeDetailDAO")
public class BiometricPunchTimeDetailDAOImpl extends GenericDAOImpl<BiometricPunchTimeDetail, Long>
		implements BiometricPunchTimeDetailDAO {

    public BiometricPunchTimeDetailDAOImpl() {
        super(BiometricPunchTimeDetail.class);
    }

    @Override
    public List<BiometricPunchTimeDetail> findForEmployeeAttendance(List<Long> userGroupIds) {
        Criteria criteria = getCriteria();
        // A null list skips both the join and the group filter, so unprocessed mapped punches from
        // every group are returned.
        if (userGroupIds != null) {
            criteria.createAlias("academiaUser", "academiaUser", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("academiaUser.userGroup.id", userGroupIds));
        }
        // This applies even when no alias was created, because isNotNull on the association checks
        // the row's own user link.
        criteria.add(Restrictions.isNotNull("academiaUser"));
        criteria.add(Restrictions.eq("status", "MAPPED"));
        criteria.add(Restrictions.eq("isProcessed", false));
        criteria.addOrder(Order.asc("punchTime"));
        return criteria.list();
    }

    @Override
    public List<BiometricPunchTimeDetail> findToSetIsProcessedTrue(Date hourOfDayDate, Date timeForPunchOutDate,
            List<Long> userGroupIds) {
        Criteria criteria = getCriteria();
        if (userGroupIds != null) {
            criteria.createAlias("academiaUser", "academiaUser", JoinType.LEFT_OUTER_JOIN);

            criteria.add(Restrictions.in("academiaUser.userGroup.id", userGroupIds));
        }
        criteria.add(Restrictions.isNotNull("academiaUser"));
        criteria.add(Restrictions.eq("status", "MAPPED"));
        criteria.add(Restrictions.eq("isProcessed", false));
        // Only punches from before the start of today
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // set(year, month, day, 0, 0, 0) leaves the current milliseconds in place, so they are
        // cleared here to make the cutoff exactly midnight.
        calendar.set(Calendar.MILLISECOND, 0);
        criteria.add(Restrictions.lt("punchTime", calendar.getTime()));
        criteria.addOrder(Order.asc("punchTime"));
        return criteria.list();
    }

    @Override
    public Long findMaxPunchLogId(Long clientBiometricInformationId) {
        // Max over no matching rows is SQL NULL, so uniqueResult gives null, not zero, for a
        // client with no punches.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("clientBiometricInformation.id", clientBiometricInformationId));
        Projection projection = Projections.max("punchLogId");
        criteria.setProjection(projection);
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<Long> getStudentBiometricPunch(Date startTime, Date endTime, Set<Long> machineIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academiaUser", "academiaUser", JoinType.LEFT_OUTER_JOIN);
        // The returned ids come from a plain property projection with no distinct, so a student
        // who punched more than once in the window appears once per punch.
        criteria.add(Restrictions.isNotNull("academiaUser"));
        criteria.add(Restrictions.eq("academiaUser.userGroup.id", 3L));
        criteria.add(Restrictions.eq("status", "MAPPED"));
        criteria.add(Restrictions.eq("isProcessed", false));
        criteria.add(Restrictions.in("attendanceMachine.id", machineIds));
        // Both bounds pass through DateUtil's text format and back before use. SQL BETWEEN
        // includes both ends.
        criteria.add(Restrictions.between("punchTime", DateUtil.parseDateTime(DateUtil.formatDateTime(startTime)),
                DateUtil.parseDateTime(DateUtil.formatDateTime(endTime))));
        criteria.setProjection(Projections.property("academiaUser.id"));
        return executeCriteria(criteria);

    }

    @Override
    public List<BiometricPunchTimeDetail> findAttendancePunchLogReport(Long userGroupIds, Long staffId,
            Date fromDate, Date toDate, Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academiaUser", "academiaUser", JoinType.LEFT_OUTER_JOIN);
        // A null staffId leaves the user unfiltered, returning every user-linked mapped punch in
        // the range.
        if (staffId != null) {
            criteria.add(Restrictions.eq("academiaUser.id", staffId));
        }

        criteria.add(Restrictions.between("punchTime", fromDate, toDate));
        criteria.add(Restrictions.isNotNull("academiaUser"));
        criteria.add(Restrictions.eq("status", "MAPPED"));
        criteria.addOrder(Order.asc("punchTime"));
        return criteria.list();
    }

    @Override
    public List<BiometricPunchTimeDetail> getRecordsOfAttendanceDate(Date attendanceDate, Long userId) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(attendanceDate);
        Date fromDate = calendar.getTime();
        // A lenient Calendar rolls the month over, so the 31st plus one day becomes the 1st of the
        // next month. The window runs from attendanceDate's exact time to the same time a day
        // later, and both ends are included.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        Date toDate = calendar.getTime();
        Criteria criteria = getCriteria();
        criteria.createAlias("academiaUser", "academiaUser", JoinType.LEFT_OUTER_JOIN);
        // With a null userId there is no user check at all; the outer join keeps mapped rows that
        // have no user.
        if (userId != null) {
            criteria.add(Restrictions.eq("academiaUser.id", userId));
        }
        criteria.add(Restrictions.between("punchTime", fromDate, toDate));
        criteria.add(Restrictions.eq("status", "MAPPED"));
        criteria.addOrder(Order.asc("punchTime"));
        return criteria.list();
    }

    @Override
    public List<BiometricPunchTimeDetail> findByAcademiaUserIds(Set<Long> academiaUserIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academiaUser", "academiaUser", JoinType.LEFT_OUTER_JOIN);
        // A null or empty set does not match nothing: it removes the filter and returns every
        // mapped punch.
        if (academiaUserIds != null && !academiaUserIds.isEmpty()) {
            criteria.add(Restrictions.in("academiaUser.id", academiaUserIds));
        }
        criteria.add(Restrictions.eq("status", "MAPPED"));
        criteria.addOrder(Order.asc("punchTime"));
        return executeCriteria(criteria);
    }

	@Override
	public List<BiometricPunchTimeDetail> findByAcademiaUserIdByUpdateDate(Set<Long> academiaUserIds, Date beforeDate, Date afterDate) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academiaUser", "academiaUser", JoinType.LEFT_OUTER_JOIN);
        if (academiaUserIds != null && !academiaUserIds.isEmpty()) {
            criteria.add(Restrictions.in("academiaUser.id", academiaUserIds));
        }
        criteria.add(Restrictions.eq("status", "MAPPED"));
        // beforeDate is the lower bound and afterDate the upper one; swapping them makes BETWEEN
        // match nothing.
        criteria.add(Restrictions.between("punchTime", beforeDate, afterDate));
        criteria.addOrder(Order.asc("punchTime"));
        return executeCriteria(criteria);
	}

	@Override
	public List<StudentPunchTimeDetailModel> findStudentAttendancePunchLogReport(Date fromDate, Date toDate,
		List<Long> studentIdList) {
		Criteria criteria = getCriteria();
        // Inner joins drop punches that have no user or no machine. There is no status filter, so
        // rows in every status are returned. studentIdList is used directly in an IN clause.
        criteria.createAlias("academiaUser", "academiaUser", JoinType.INNER_JOIN);
        criteria.createAlias("attendanceMachine", "attendanceMachine", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("academiaUser.id", studentIdList));
        criteria.add(Restrictions.between("punchTime", fromDate, toDate));
        ProjectionList projectionList = Projections.projectionList();
        // punchTime is projected twice so that aliasToBean fills both the punchDate and punchTime
        // bean properties from one column.
        projectionList.add(Projections.property("punchTime"),"punchDate");
        projectionList.add(Projections.property("punchTime"),"punchTime");
        projectionList.add(Projections.property("academiaUser.id"),"studentId");
        projectionList.add(Projections.property("attendanceMachine.machineCode"),"machineCode");
        criteria.setProjection(projectionList);
        // Only the student id is ordered, so one student's punches come back in whatever order the
        // database gives.
        criteria.addOrder(Order.asc("academiaUser.id"));
        criteria.setResultTransformer(Transformers.aliasToBean(StudentPunchTimeDetailModel.class));
        return criteria.list();
	}

    @Override
    public Long findBiometricMaxPunchLogId(String clientCode) {
				// A null or empty code returns 0 without a query. A known code with no punches
				// returns null from the max projection.
				if(clientCode != null && !clientCode.isEmpty()) {
					Criteria criteria = getCriteria();
					criteria.createAlias("clientBiometricInformation", "clientBiometricInformation", JoinType.INNER_JOIN);
					criteria.add(Restrictions.eq("clientBiometricInformation.clientCode", clientCode));
					Projection projection = Projections.max("punchLogId");
					criteria.setProjection(projection);
					return (Long) criteria.uniqueResult();
				} else {
					return 0l;
				}
    }

	@Override
	public List<WSBiometricPunchDetail> getfacultyAttendanceDetails(Long minId, Long maxId) {		
		// Native SQL despite the variable name. Unaliased columns keep their column names, which
		// must match WSBiometricPunchDetail properties for aliasToBean. The left joins keep
		// punches with no mapping, and a punch repeats when several mapping or machine-user rows
		// match its machineUserId.
		String hql="select "
				+ "bpunch.id as bpunchid, "
				+ "bpunch.clientBiometricInformationId, "
				+ "bpunch.punchLogId, "
				+ "bpunch.attendanceMachineId, "
				+ "bpunch.machineUserId, "
				+ "bpunch.academiaUserId, "
				+ "bpunch.punchTime, "
				+ "bpunch.status, "
				+ "bpunch.isProcessed, "
				+ "bpunch.lastUpdatedBy as lastUpdatedById, "
				+ "bpunch.lastUpdate , "
				+ "bioac.academiaUserId as mapedAcademiaUserId, "
				+ "mu.id as machineuId,"
				+ " s.isInTimeOutTimeRequired "
				+ "from biometric_punch_time_detail bpunch \r\n"
				+ "left join attendance_user_mapping bioac on bpunch.machineUserId = bioac.clientUserId\r\n"
				+ "left join staffs s on bioac.academiaUserId = s.userId\r\n"
				+ "left join attendance_machine_user mu on bioac.id = mu.userMappingId "
				+ "where bpunch.id between :minId and :maxId";
		Query query=getCrntSession().createSQLQuery(hql);
		// setLong takes a primitive, so a null minId or maxId fails when it is unboxed. The id
		// range includes both ends.
		query.setLong("minId", minId);
		query.setLong("maxId", maxId);
		query.setResultTransformer(Transformers.aliasToBean(WSBiometricPunchDetail.class));
		return query.list();
	}

}
