/*
 * Queries around service-level attendance: whether attendance exists for a location, duplicate and
 * time-clash checks for a new or edited attendance, and the per-student detail rows of a service's
 * attendance. The class is bound to StudentServiceAttendance, but isAttendanceMarked builds its
 * criteria on StudentProgramAttendance. findByServiceId reshapes joined detail rows into
 * StudentServiceAttendanceDetail beans through DAOUtil. Many arguments are optional, and a null
 * value simply drops that restriction.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.dao.StudentServiceWiseAttendanceDAO;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentServiceAttendance;
import in.oblaro.academia.server.entity.StudentServiceAttendanceDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentServiceWiseAttendanceDAO")
public class StudentServiceWiseAttendanceDAOImpl extends GenericDAOImpl<StudentServiceAttendance, Long> implements StudentServiceWiseAttendanceDAO{

	public StudentServiceWiseAttendanceDAOImpl() {
		super(StudentServiceAttendance.class);
	}

	/**
	 * Returns false when any program attendance of the given type exists for the location, and
	 * true when none does.
	 */
	@Override
	public boolean isAttendanceMarked(Long academyLocationId, AttendanceType attendanceType) {
		Criteria criteria = super.getCriteria(StudentProgramAttendance.class);
		criteria.createAlias("studentProgramAttendanceDetails", "studentProgramAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("attendanceType", attendanceType));	
		boolean flag = true;
		List<StudentProgramAttendance> ls = criteria.list();
		if (ls != null && !ls.isEmpty())
			flag = false;
		return flag;
	}

	/**
	 * Finds another service-level attendance on the same date for the same batch and service.
	 * Passing the current record's id excludes that record, so an edit is not matched against
	 * itself.
	 */
	@Override
	public StudentServiceAttendance isDuplicateAttendance(Date date, Long batchId, Long attendanceId, Long serviceId) {
		Criteria criteria = super.getCriteria();
		criteria.add(Restrictions.eq("dateOfAttendance",date));
		criteria.add(Restrictions.eq("attendanceType",AttendanceType.SERVICE_LEVEL));
		
		if(attendanceId!=null)
			criteria.add(Restrictions.ne("id",attendanceId));
		
		if(batchId !=null)
			criteria.add(Restrictions.eq("batch.id",batchId));
		
		if(serviceId !=null)
			criteria.add(Restrictions.eq("service.id", serviceId));
		// Returns null when no other attendance matches; uniqueResult throws if two or more rows
		// match.
		return (StudentServiceAttendance) criteria.uniqueResult();
	}

	/**
	 * Exact-match lookup on whichever of location, faculty, program, batch, service and date are
	 * non-null. With all arguments null, every row qualifies, and uniqueResult succeeds only if at
	 * most one row exists.
	 */
	@Override
	public StudentServiceAttendance findExistingRecord(Long academyLocationId, Long programId, Long batchId, Long serviceId, Date dateOfAttendance, Long facultyId) {
		Criteria criteria = super.getCriteria(StudentServiceAttendance.class);
		if(academyLocationId != null) criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		if(facultyId != null) criteria.add(Restrictions.eq("faculty.id", facultyId));
		if(programId != null) criteria.add(Restrictions.eq("program.id", programId));
		if(batchId != null) criteria.add(Restrictions.eq("batch.id", batchId));
		if(serviceId != null) criteria.add(Restrictions.eq("service.id", serviceId));
		if(dateOfAttendance != null) criteria.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));
		return (StudentServiceAttendance) criteria.uniqueResult();
	}

	/**
	 * Returns detail rows, not attendance headers. The query runs on StudentServiceAttendance,
	 * joins its detail collection, and projects detail fields into StudentServiceAttendanceDetail
	 * beans.
	 */
	@Override
	public List<StudentServiceAttendanceDetail> findByServiceId(Long serviceId, Date date, List<Long> batchIds, AttendanceType attendanceType) {
		Criteria criteria = super.getCriteria();
		// A plain createAlias makes these inner joins, so attendances without details are left
		// out, as are details without an admission or a marking type.
		criteria.createAlias("studentServiceAttendanceDetails", "studentServiceAttendanceDetails");
		criteria.createAlias("studentServiceAttendanceDetails.admission", "admission");
		criteria.createAlias("studentServiceAttendanceDetails.attendanceMarkingType", "attendanceMarkingType");
		criteria.add(Restrictions.eq("service.id", serviceId));
		if(date != null) criteria.add(Restrictions.eq("dateOfAttendance", date));
		if(batchIds != null && !batchIds.isEmpty()) criteria.add(Restrictions.in("batch.id", batchIds));
		// The attendance type filter goes back through each detail's attendance, so that extra
		// join is added only when a type is given.
		if(attendanceType != null) {
			criteria.createAlias("studentServiceAttendanceDetails.attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("attendance.attendanceType", attendanceType));
		}
			
		Map<String, String> projections = new HashMap<>();
		projections.put("studentServiceAttendanceDetails.id", "id");
		projections.put("studentServiceAttendanceDetails.attendance", "attendance");
		projections.put("studentServiceAttendanceDetails.admission", "admission");
		projections.put("studentServiceAttendanceDetails.attendanceStatus", "attendanceStatus");
		projections.put("studentServiceAttendanceDetails.attendanceMarkingType", "attendanceMarkingType");
		projections.put("studentServiceAttendanceDetails.attendanceComment", "attendanceComment");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentServiceAttendanceDetail.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns attendances on the same date whose time slot overlaps fromTime to toTime. The
	 * results are narrowed by service, program, batch and, when given, admissions, and the record
	 * being edited is excluded.
	 */
	@Override
	public List<StudentServiceAttendance> isDuplicate(Long programId, Long batchId, Long serviceId, Date dateOfAttendance, Date fromTime, Date toTime, Long attendanceId, String attendanceType, List<Long> admissionIds) {
		
		Criteria criteria = super.getCriteria();
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		// Joining details only when admissions are given limits the check to attendances that
		// include at least one of those students.
		if(admissionIds != null && admissionIds.size() > 0) {
			criteria.createAlias("studentServiceAttendanceDetails", "studentServiceAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("studentServiceAttendanceDetails.admission.id", admissionIds));
		}
		
		if(serviceId != null) criteria.add(Restrictions.eq("service.id", serviceId));
		if(programId != null) criteria.add(Restrictions.eq("program.id", programId));
		if(batchId != null) criteria.add(Restrictions.eq("batch.id", batchId));
		// Unlike the other filters, the date is applied unconditionally.
		criteria.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));
		if(attendanceId != null) criteria.add(Restrictions.ne("id", attendanceId));
		
		// The four branches cover an existing slot that lies within the requested one, starts
		// strictly inside it, ends strictly inside it, or encloses it. For a request of 10:00 to
		// 11:00, an existing 10:30 to 11:30 matches the second branch. An existing 11:00 to 12:00
		// matches none of them, so slots that only touch are not treated as overlapping.
		Criterion first = Restrictions.conjunction().add(Restrictions.and(Restrictions.ge("fromTime", fromTime), Restrictions.le("toTime", toTime)));
		Criterion  second = Restrictions.conjunction().add(Restrictions.and(Restrictions.gt("fromTime", fromTime), Restrictions.lt("fromTime", toTime)));
		Criterion  third = Restrictions.conjunction().add(Restrictions.and(Restrictions.gt("toTime", fromTime), Restrictions.lt("toTime", toTime)));
		Criterion  forth = Restrictions.conjunction().add(Restrictions.and(Restrictions.le("fromTime", fromTime), Restrictions.ge("toTime", toTime)));
		
		// Any one branch is enough, so the four are combined with OR, and that combined test is
		// then ANDed with the other filters.
		Criterion completeCase = Restrictions.disjunction().add(first).add(second).add(third).add(forth);
		criteria.add(completeCase);

		return criteria.list();
		
	}

}
