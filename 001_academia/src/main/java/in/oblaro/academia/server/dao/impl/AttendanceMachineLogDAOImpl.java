/*
 * Builds attendance log listings for students by walking from admissions through the student, the
 * student's attendance user mappings and machine users to the punch logs, flattening each row into
 * AttendanceMachineLogModel. Both methods build the same join chain and projection map and hand
 * them to DAOUtil.transformResultListToBeanClass before running the query through executeCriteria.
 * They differ only in how they filter and group.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.server.dao.AttendanceMachineLogDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceMachineLog;
import in.oblaro.academia.server.model.AttendanceMachineLogModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value="attendanceMachineLogDAO")
public class AttendanceMachineLogDAOImpl extends GenericDAOImpl<AttendanceMachineLog, Long> implements AttendanceMachineLogDAO {

	public AttendanceMachineLogDAOImpl() {
		super(AttendanceMachineLog.class);
	}

	@Override
	public List<AttendanceMachineLogModel> attendanceLogGrid(Date fromDateTime, Date toDateTime,List<AdmissionStatusType> admissionStatus) {
		// Rooted at Admission, not at the log entity this DAO is typed with, so admission status,
		// program and batch can be read from the same row.
		final Criteria criteria = getCriteria(Admission.class);
		
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// Inner joins along the mapping, machine user and log chain drop any admission whose
		// student has no punches, while the left joins above keep rows that lack a location,
		// program or batch, with null values.
		criteria.createAlias("student.attendanceUserMappings", "attendanceUserMappings", JoinType.INNER_JOIN);
		criteria.createAlias("attendanceUserMappings.attendanceMachineUsers", "attendanceMachineUsers", JoinType.INNER_JOIN);
		criteria.createAlias("attendanceMachineUsers.attendanceMachineLogs", "attendanceMachineLogs", JoinType.INNER_JOIN);
		
		// Both bounds are inclusive, so a punch exactly at fromDateTime or toDateTime is listed.
		criteria.add(Restrictions.ge("attendanceMachineLogs.punchTime", fromDateTime));
		criteria.add(Restrictions.le("attendanceMachineLogs.punchTime", toDateTime));
		
		// Filters on the admission's own status field against the given list of statuses.
		criteria.add(Restrictions.in("status", admissionStatus));
		
		// Newest punches come first.
		criteria.addOrder(Order.desc("attendanceMachineLogs.punchTime"));
		
		final ProjectionList queryProjectionList = Projections.projectionList();
		// The log id is the only grouping key placed in the projection list; the other columns
		// come from the map below.
		queryProjectionList.add(Projections.groupProperty("attendanceMachineLogs.id"));
		
		// Keys are entity property paths through the aliases above; values are the aliases passed
		// to DAOUtil together with AttendanceMachineLogModel.
		final Map<String, String> queryProjections = new HashMap<>();
		
		queryProjections.put("attendanceMachineLogs.punchTime", "dateTime");
		queryProjections.put("attendanceUserMappings.clientUserId", "IdNumber");
		queryProjections.put("attendanceUserMappings.academiaUser.id", "studentId");
		queryProjections.put("student.printName", "name");
		queryProjections.put("academyLocation.academyLocationName", "academyLocation");
		queryProjections.put("program.programNameToBePrint", "program");
		queryProjections.put("batch.batchName", "batch");
		queryProjections.put("student.person.id", "personId");
		
		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, queryProjectionList, AttendanceMachineLogModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<AttendanceMachineLogModel> findUserInformation(Long userId) {
		final Criteria criteria = getCriteria(Admission.class);
		
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.attendanceUserMappings", "attendanceUserMappings", JoinType.INNER_JOIN);
		criteria.createAlias("attendanceUserMappings.attendanceMachineUsers", "attendanceMachineUsers", JoinType.INNER_JOIN);
		criteria.createAlias("attendanceMachineUsers.attendanceMachineLogs", "attendanceMachineLogs", JoinType.INNER_JOIN);
		
		// Restricts by the student id only, so the student's punch logs are joined in with no time
		// window or admission status filter.
		criteria.add(Restrictions.eq("student.id",userId));
		
		final ProjectionList queryProjectionList = Projections.projectionList();
		// Groups on the admission id, not on the log id used in attendanceLogGrid.
		queryProjectionList.add(Projections.groupProperty("id"));
		
		final Map<String, String> queryProjections = new HashMap<>();
		
		queryProjections.put("attendanceMachineLogs.punchTime", "dateTime");
		queryProjections.put("attendanceUserMappings.clientUserId", "IdNumber");
		queryProjections.put("attendanceUserMappings.academiaUser.id", "studentId");
		queryProjections.put("student.printName", "name");
		queryProjections.put("academyLocation.academyLocationName", "academyLocation");
		queryProjections.put("program.programNameToBePrint", "program");
		queryProjections.put("batch.batchName", "batch");
		queryProjections.put("student.person.id", "personId");
		
		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, queryProjectionList, AttendanceMachineLogModel.class);
		
		return executeCriteria(criteria);
	}
}
