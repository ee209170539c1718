/*
 * Reads and deletes LeaveReport rows, each an absence record for a user on a date, through
 * Hibernate Criteria and one HQL bulk delete. The three deleteAttendance overloads each look up a
 * single record by student and date, narrowed by attendance type (complete day, multiple session
 * or course level) and the extra keys that type carries, then delete it if found. The finders use
 * left outer joins, so rows whose optional links are empty still come back. getFacultyLeaveReport
 * projects the joined data into flat LeaveReportModel beans and picks its joins, filters and
 * columns by attendance type.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.LeaveReportDAO;
import in.oblaro.academia.server.entity.LeaveReport;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.LeaveReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.ConstraintViolationException;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("leaveReportDAO")
public class LeaveReportDAOImpl extends GenericDAOImpl<LeaveReport, Long> implements LeaveReportDAO {
	public LeaveReportDAOImpl() {
		super(LeaveReport.class);
	}
	@Override
	public void deleteAttendance(Long studentId, Date leaveDate) {
		// Looks up at most one complete-day record. uniqueResult returns null when nothing
		// matches, which turns the delete into a no-op, and throws if more than one row matches.
		Criteria criteria=getCriteria();
		criteria.createAlias("user", "user",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", studentId));
		criteria.add(Restrictions.eq("dateOfAbsence", leaveDate));
		criteria.add(Restrictions.eq("attendanceType", AttendanceType.COMPLETE_DAY));
		LeaveReport leaveReport=(LeaveReport) criteria.uniqueResult();
		if (leaveReport != null) {
			delete(leaveReport);
		}
		
	}
	@Override
	public void deleteAttendance(Long studentId, Date leaveDate, Date fromTime, Date toTime) {
		// Session records are told apart by their from and to times as well as the date, so one
		// student can hold several on the same day. The given times must equal the stored ones for
		// the record to be found.
		Criteria criteria=getCriteria();
		criteria.createAlias("user", "user",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", studentId));
		criteria.add(Restrictions.eq("dateOfAbsence", leaveDate));
		criteria.add(Restrictions.eq("attendanceType", AttendanceType.MULTIPLE_SESSION));
		criteria.add(Restrictions.eq("fromTime", fromTime));
		criteria.add(Restrictions.eq("toTime", toTime));
		LeaveReport leaveReport=(LeaveReport) criteria.uniqueResult();
		if (leaveReport != null) {
			delete(leaveReport);
		}
		
	}
	@Override
	public void deleteAttendance(Long studentId, Date leaveDate, Date fromTime, Date toTime, Long courseId,Long courseComponentId,Long sectionId) {
		Criteria criteria=getCriteria();
		criteria.createAlias("user", "user",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponent", "courseComponent",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", studentId));
		criteria.add(Restrictions.eq("dateOfAbsence", leaveDate));
		criteria.add(Restrictions.eq("attendanceType", AttendanceType.COURSE_LEVEL));
		criteria.add(Restrictions.eq("fromTime", fromTime));
		criteria.add(Restrictions.eq("toTime", toTime));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("section.id", sectionId));
		// A null courseComponentId leaves the component unfiltered, so two records that differ
		// only in component would make uniqueResult throw.
		if(courseComponentId!=null) {
			criteria.add(Restrictions.eq("courseComponent.id", courseComponentId));
		}
		LeaveReport leaveReport=(LeaveReport) criteria.uniqueResult();
		if(leaveReport!=null) {
			delete(leaveReport);
		}
		
	}
	
	@Override
	public List<LeaveReport> getLeaveReportsForServiceRequest() {
		// No restriction is added, so every LeaveReport is returned. The left outer joins keep
		// rows whose associations are empty.
		Criteria crt = getCriteria();
		crt.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("leaveStatus", "leaveStatus", JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("usersGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("leaveRequestDetail", "leaveRequestDetail", JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		return crt.list();		
	}
	
	@Override
	public List<LeaveReport> findBySectionAndDate(Long sectionId, Date dateOfAbsence, Date fromTime, Date toTime, Long academyLocationId, Long userGroupId) {
		Criteria crt = getCriteria();
		crt.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		
	    // Location, user group and date must always match. Section and the from/to times narrow
	    // the result only when they are non-null, so passing null times returns the records of
	    // every session that day.
	    crt.add(Restrictions.eq("academyLocation.id", academyLocationId));
		crt.add(Restrictions.eq("usersGroup.id", userGroupId));
		crt.add(Restrictions.eq("dateOfAbsence", dateOfAbsence));
		if (sectionId != null) {
			crt.add(Restrictions.eq("section.id", sectionId));
		}
		if (fromTime != null) {
			crt.add(Restrictions.eq("fromTime", fromTime));
		}
		if (toTime != null) {
			crt.add(Restrictions.eq("toTime", toTime));
		}
		
		return executeCriteria(crt);
	}
	
	@Override
	public List<LeaveReport> getLeaveReportRecord(Long programId, Long batchId, Long periodId, Long courseId,
			Long sectionId, Date dateOfAbsence, Date fromTime, Date toTime,Long academyLocationId) {
		Criteria crt = getCriteria();
		// Program, batch and period are optional filters here. deleteLeaveReport, by contrast,
		// binds all three.
		if (programId != null) {
			crt.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			crt.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			crt.add(Restrictions.eq("period.id", periodId));
		}
		crt.add(Restrictions.eq("academyLocation.id", academyLocationId));
		crt.add(Restrictions.eq("dateOfAbsence", dateOfAbsence));
		if (sectionId != null) {
			crt.add(Restrictions.eq("section.id", sectionId));
		}
		if (fromTime != null) {
			crt.add(Restrictions.eq("fromTime", fromTime));
		}
		if (toTime != null) {
			crt.add(Restrictions.eq("toTime", toTime));
		}
		// DISTINCT_ROOT_ENTITY collapses duplicate LeaveReport instances in memory after the query
		// has run.
		crt.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(crt);
	}
	
	@Override
	public List<LeaveReportModel> getFacultyLeaveReport(Long facultyId, Long statusId, Date fromDate, Date toDate,
			Long studentId, List<Long> programIds, Long batchId, Long periodId, List<Long> sectionIds, List<Long> courseIds, Long academyLocationId, String attendanceType, Long userId) {
		// Builds one flat report row per leave record. The shared joins reach the request detail,
		// its service request, the approval details and the status. The attendance type string
		// then decides which hierarchy is joined and which name columns are added.
		Criteria crt = getCriteria(LeaveReport.class);
		// Pairs each property path in the query with the LeaveReportModel field it fills. DAOUtil
		// reads the map once all filters are in place.
		Map<String, String> map = new HashMap();
		crt.createAlias("user", "user",JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("leaveRequestDetail", "leaveRequestDetail",JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("leaveRequestDetail.serviceRequest", "serviceRequest",JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("serviceRequest.approvalDetails", "approvalDetails",JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("leaveStatus", "leaveStatus",JoinType.LEFT_OUTER_JOIN);
		
		// For 'Complete Day' the joins walk from batch to its course params and their faculty, so
		// facultyId filters on faculty assigned to the batch. facultyId is ignored for every other
		// type.
		if(attendanceType!=null && attendanceType.equals("Complete Day")) {
			crt.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
			crt.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
			crt.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
			crt.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
			crt.createAlias("batch.programBatchCourseParams", "pbcp",JoinType.LEFT_OUTER_JOIN);
			crt.createAlias("pbcp.programBatchCourseFacultys", "pbcf",JoinType.LEFT_OUTER_JOIN);
			crt.createAlias("pbcf.facultyId", "faculty",JoinType.LEFT_OUTER_JOIN);
			crt.createAlias("period", "period",JoinType.LEFT_OUTER_JOIN);
			
			if (programIds != null && programIds.size() > 0) {
				crt.add(Restrictions.in("program.id", programIds));
			}
			if (batchId != null) {
				crt.add(Restrictions.eq("batch.id", batchId));
			}
			if (periodId != null) {
				crt.add(Restrictions.eq("period.id", periodId));
			}
			if (sectionIds != null && sectionIds.size() > 0) {
				crt.add(Restrictions.in("section.id", sectionIds));
			}
			if (facultyId != null) {
				crt.add(Restrictions.eq("faculty.id", facultyId));
			}
			if (academyLocationId != null) {
				crt.add(Restrictions.eq("academyLocation.id", academyLocationId));

			}
			// Keeps only batches whose tillDate falls at or after the current moment.
			crt.add(Restrictions.ge("batch.tillDate", new Date()));
			
			map.put("program.programNameToBePrint", "programName");
			map.put("batch.printName", "batchName");
			map.put("period.programPeriodName", "periodName");
			map.put("section.sectionCode", "sectionCode");
		} else if (attendanceType!=null && attendanceType.equals("Course Level")) {
			crt.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
			crt.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
			crt.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);

			if (courseIds != null && courseIds.size() > 0) {
				crt.add(Restrictions.or(
						Property.forName("course.id").in(courseIds),
						Property.forName("course.parentCourse.id").in(courseIds)));
			}
			
			if (sectionIds != null && sectionIds.size() > 0) {
				crt.add(Restrictions.in("section.id", sectionIds));
			}
			if (academyLocationId != null) {
				crt.add(Restrictions.eq("academyLocation.id", academyLocationId));

			}
			
			map.put("course.courseName", "courseName");
			map.put("section.sectionCode", "sectionCode");
		}

		// For any other attendanceType, including null, none of the branch joins or filters apply,
		// and only these shared filters and columns are used.
		if (userId != null) {
			crt.add(Restrictions.eq("user.id", userId));
		}
		if (statusId != null) {
			crt.add(Restrictions.eq("leaveStatus.id", statusId));
		}
		// fromDate and toDate are inclusive bounds on dateOfAbsence, and either may be null for an
		// open end. For example, passing the first and last day of a month keeps absences on both
		// of those days.
		if (fromDate != null) {
			crt.add(Restrictions.ge("dateOfAbsence", fromDate));
		}
		if (toDate != null) {
			crt.add(Restrictions.le("dateOfAbsence", toDate));
		}

		// These columns are added for every attendance type. The name columns above are added only
		// for their own branch.
		map.put("dateOfAbsence", "dateOfAbsence");
		map.put("serviceRequest.requestDate", "appliedDate");
		map.put("leaveRequestDetail.fromDate", "fromDate");
		map.put("leaveRequestDetail.toDate", "toDate");
		map.put("serviceRequest.remarks", "reason");
		
		map.put("leaveStatus.leaveStatus", "leaveStatus");
		map.put("approvalDetails.actionDate", "actionDate");
		map.put("user.code", "studentCode");
		map.put("user.shortName", "studentName");
		// The projection and bean transformer must be set before executeCriteria, so that each row
		// comes back as a LeaveReportModel rather than a LeaveReport.
		DAOUtil.transformResultListToBeanClass(crt,map, LeaveReportModel.class);
		return executeCriteria(crt);
	}
	
	@Override
	public void deleteLeaveReport(Long programId,Long batchId,Long periodId,Long sectionId,Long academyLocationId,Date dateOfAbsence) {
		try {
			String hql;
			// Without a section id the delete covers every section for the given program, batch,
			// period, location and date.
			if(sectionId!=null) {
				hql = "DELETE FROM LeaveReport a WHERE a.program.id= :programId AND "
						+ "a.batch.id = :batchId AND a.period.id= :periodId AND "
						+ "a.section.id= :sectionId AND a.dateOfAbsence= :dateOfAbsence AND a.academyLocation.id= :academyLocationId";
			}else {
				hql = "DELETE FROM LeaveReport a WHERE a.program.id= :programId AND "
						+ "a.batch.id = :batchId AND a.period.id= :periodId AND "
						+ "a.dateOfAbsence= :dateOfAbsence AND a.academyLocation.id= :academyLocationId";
			}
			// An HQL bulk delete runs directly in the database. It skips entity-level cascades and
			// does not update LeaveReport instances already loaded in the session.
			Query query = getCrntSession().createQuery(hql);
			query.setLong("programId", programId);
			query.setLong("batchId", batchId);
			query.setLong("periodId", periodId);
			if(sectionId!=null) {
				query.setLong("sectionId", sectionId);
			}
			query.setLong("academyLocationId", academyLocationId);
			// setDate binds the value as a date-only type, so the time part of dateOfAbsence is
			// not used.
			query.setDate("dateOfAbsence", dateOfAbsence);
			query.executeUpdate();
		} catch (ConstraintViolationException e) {
			// A constraint violation while running the delete is reported as this validation
			// message.
			throw new AcademiaApplicationException("Dependency exists, can not be deleted.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	
}
