package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExtendedTimeTableCBSModel;
import in.oblaro.academia.common.wsentity.ExtendedTimeTablePBSModel;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseListModel;
import in.oblaro.academia.server.model.PendingAttendanceReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("courseCoveragePlanDAO")
public class CourseCoveragePlanDAOImpl extends GenericDAOImpl<CourseCoveragePlan, Long> implements CourseCoveragePlanDAO {

	/**
	 * Loads course-wise timetable rows for the loader. Each filter is optional and a null or empty
	 * argument skips it. Soft-deleted plans are always excluded.
	 */
	@Override
	public List<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecordForLoader(Long academyLocationId, Long academicTerm,
			List<Long> courseIdList, List<Long> batchIdList, List<Long> courseVariantIdList, Long facultyId) {
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// These inner joins drop plans whose variant has no course params, period, batch or
		// program. The other joins are left joins, so a missing faculty, section, room, attendance
		// or topic leaves nulls.
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchCourseFacultys", "paramFaculties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.attendanceMarkedBy", "attendanceMarkedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopics", JoinType.LEFT_OUTER_JOIN);

		if (academicTerm != null) {
			// The term is read from the period configuration reached through the course params,
			// not from the plan itself.
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTerm));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		// A null or empty list means no batch filter. Only a non-empty list narrows the result.
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		
		if (courseIdList != null && !courseIdList.isEmpty()) {
			// Matches sessions of the listed courses and of any course whose parent is listed, so
			// choosing a parent course also brings in its child courses.
			Disjunction parentCourseDisjunction = Restrictions.disjunction();
			parentCourseDisjunction.add(Restrictions.in("course.id", courseIdList));
			parentCourseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIdList));
			criteria.add(parentCourseDisjunction);
		}
		
		if (facultyId != null) {
			// With a faculty filter, the faculty must be attached to the course params and must
			// also be one of the three session faculties. The first condition makes the left join
			// on paramFaculties behave like an inner join.
			criteria.add(Restrictions.eq("paramFaculties.facultyId.id", facultyId));
			criteria.add(Restrictions.or(Restrictions.eq("facultyByFacultyId.id", facultyId),
					Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId),
					Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId)));
		}
		
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		if (courseVariantIdList != null && !courseVariantIdList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIdList));
		}
		
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.courseVariantDescription", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("sessionNumber", "sessionNumber");
		projections.put("sessionDate", "sessionDate");
		projections.put("slotFrom", "startTime");
		projections.put("slotTo", "endTime");
		projections.put("facultyByFacultyId.printName", "facultyNameOne");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
		projections.put("classRoom.name", "roomName");
		projections.put("optionalSession", "optionalSession");
		projections.put("whetherAttendanceToBeEntered", "whetherAttendanceToBeEntered");
		projections.put("studentCourseAttendance.id", "studentCourseAttendanceId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("studentCourseAttendance.lastUpdate", "attendanceMarkedAt");
		projections.put("attendanceMarkedBy.printName", "attendanceMarkedBy");
		projections.put("sessionDate", "sessionPlannedDate");
		projections.put("slotFrom", "startPlannedTime");
		projections.put("slotTo", "endPlannedTime");
		projections.put("reasonForSubstituteSession", "reasonForSubstituteSession");
		projections.put("calendarEventId", "calendarEventId");
		
		// Counts distinct topic ids so that topic rows repeated by the other joins are not counted
		// twice. A session with no topics gets 0 through the left join.
		projectionList.add(Projections.countDistinct("courseCoveragePlanTopics.id"), "assignedTopicCount");
		
		// Newest sessions come first. Slot start, then slot end, break ties within a day.
		criteria.addOrder(Order.desc("sessionDate"));
		criteria.addOrder(Order.desc("slotFrom"));
		criteria.addOrder(Order.desc("slotTo"));
		
		// Grouping on the plan id folds the extra rows from the one-to-many joins, such as course
		// params, their faculties and topics, back into one row per plan. This keeps the topic
		// count per session.
		projectionList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ExtendedTimeTableCBSModel.class);	
		
		return executeCriteria(criteria);
	}

	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Loads program and batch-wise timetable rows. Unlike the course-wise query, section and
	 * course are inner joined here, so plans without a section or course are left out.
	 */
	@Override
	public List<ExtendedTimeTablePBSModel> getExtendedTimeTablePBSRecordForLoader(Long academyLocationId, Long academicTerm,
			List<Long> batchIdList, Long periodId, List<Long> courseIdList, Long facultyId) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("period", "period",JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseTopic", "courseTopic",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.attendanceMarkedBy", "attendanceMarkedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopics", JoinType.LEFT_OUTER_JOIN);
		
		// The location and accessible-course restrictions apply only when a location is given. A
		// null location skips both.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			
			// The accessible course set comes from the helper, which takes no argument, so it does
			// not depend on academyLocationId. With no accessible courses the method returns an
			// empty list without running the query.
			Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
			
			if (courseIds == null || courseIds.isEmpty()) {
				return new ArrayList<>();
			}
			
			Disjunction courseDisjunction = Restrictions.disjunction();
			courseDisjunction.add(Restrictions.in("course.id", courseIds));
			courseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIds));
			criteria.add(courseDisjunction);
		}
		
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseIdList != null && !courseIdList.isEmpty()) {
			Disjunction parentCourseDisjunction = Restrictions.disjunction();
			parentCourseDisjunction.add(Restrictions.in("course.id", courseIdList));
			parentCourseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIdList));
			criteria.add(parentCourseDisjunction);
		}
		
		// Any one of the three faculty slots matching is enough here. Course-param faculties are
		// not checked in this query.
		if (facultyId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("facultyByFacultyId.id", facultyId),
					Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId),
					Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId)));
		}
		
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		
		projections.put("id", "id");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.printName", "periodName");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("courseVariant.courseVariantDescription", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseTopic.topicName", "topicName");
		projections.put("sessionNumber", "sessionNumber");
		projections.put("sessionDate", "sessionDate");
		projections.put("slotFrom", "startTime");
		projections.put("slotTo", "endTime");
		projections.put("facultyByFacultyId.printName", "facultyNameOne");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
		projections.put("classRoom.name", "roomName");
		projections.put("optionalSession", "optionalSession");
		projections.put("whetherAttendanceToBeEntered", "whetherAttendanceToBeEntered");
		projections.put("studentCourseAttendance.id", "studentCourseAttendanceId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.id", "courseId");
		projections.put("studentCourseAttendance.lastUpdate", "attendanceMarkedAt");
		projections.put("attendanceMarkedBy.printName", "attendanceMarkedBy");
		projections.put("sessionDate", "sessionPlannedDate");
		projections.put("slotFrom", "startPlannedTime");
		projections.put("slotTo", "endPlannedTime");
		projections.put("reasonForSubstituteSession", "reasonForSubstituteSession");
		projections.put("calendarEventId", "calendarEventId");
		
		projectionList.add(Projections.countDistinct("courseCoveragePlanTopics.id"), "assignedTopicCount");
		
		criteria.addOrder(Order.desc("sessionDate"));
		criteria.addOrder(Order.desc("slotFrom"));
		criteria.addOrder(Order.desc("slotTo"));
		
		projectionList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ExtendedTimeTablePBSModel.class);
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns one row per non-deleted plan of the given variants, so the same course repeats once
	 * per session, in no set order. A plan without a meeting yields a null meetingJoinUrl.
	 */
	@Override
	public List<CourseListModel> findCourseListByCourseVarient(List<Long> courseVariantIds) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msTeamsMeeting", "msTeamsMeeting", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		Map<String, String> projections = new HashMap<>();
		
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("msTeamsMeeting.meetingJoinUrl", "meetingJoinUrl");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseListModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Returns one map per session per currently enrolled student of the variant, within the date
	 * range. A null variant id covers all variants.
	 */
	@Override
	public List<Map> getCourseWiseSession(Long courseVariantId, Date startDate, Date endDate) {
		Criteria criteria = getCriteria(CourseCoveragePlan.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// Joining enrollments multiplies each session by the number of enrolled students who pass
		// the filters below.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN);
		criteria.createAlias("studentCourseEnrollments.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// Period, batch and program are left joined, so an enrollment without a period still
		// appears with null names.
		criteria.createAlias("studentCourseEnrollments.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// Only live enrollments count: no exit date, current section, and both student and
		// admission active with no inactive reason.
		criteria.add(Restrictions.isNull("studentCourseEnrollments.exitDate"));
		criteria.add(Restrictions.eq("studentCourseEnrollments.isCurrentSection", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		// BETWEEN includes both the start and end dates.
		criteria.add(Restrictions.between("sessionDate", startDate, endDate));

		Map<String, String> projections = new HashMap<>();

		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentPrintName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("sessionDate", "sessionDate");
		projections.put("sessionNumber", "sessionNumber");
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");

		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.groupProperty("admission.id"));

		// Rows are ordered by student name, then by slot start.
		criteria.addOrder(Order.asc("person.printName"));
		criteria.addOrder(Order.asc("slotFrom"));

		DAOUtil.createProjection(criteria, projections);

		return criteria.list();
	}

	/**
	 * Lists active, non-deleted sessions that have no attendance record yet. Each optional filter
	 * is skipped when null.
	 */
	@Override
	public List<PendingAttendanceReportModel> getPendingAttendanceRecord(Long academyLocationId, Long academicTermId, Long intakeYearId,
			Long courseId, Long courseVariantId, Long facultyId, String attendanceStatus, Long programCategoryId, Long programId, Long batchId,
			Long periodId, Date fromDate, Date toDate, Boolean isAttendanceMarked, DataListCriteria dataListCriteria) {
		
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		
		// The primary faculty is inner joined, so plans without one never appear in this report.
		// The two additional faculties stay optional.
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.INNER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (courseId != null) {
			Disjunction parentCourseDisjunction = Restrictions.disjunction();
			parentCourseDisjunction.add(Restrictions.eq("course.id", courseId));
			// A course id also matches sessions of its child courses.
			parentCourseDisjunction.add(Restrictions.eq("course.parentCourse.id", courseId));
			criteria.add(parentCourseDisjunction);
		}

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (facultyId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("facultyByFacultyId.id", facultyId),
					Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId),
					Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId)));
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("sessionDate", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("sessionDate", toDate));
		}

		// Pending means the plan has no linked attendance record.
		criteria.add(Restrictions.isNull("studentCourseAttendance.id"));

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
		}

		// Pagination is applied only when list criteria are given. Otherwise all matching rows are
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Only sessions whose status is exactly "Active" are reported.
		criteria.add(Restrictions.eq("sessionStatus", "Active"));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();

		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVaraintName");

		projections.put("slotFrom", "fromDateTime");
		projections.put("slotTo", "toDateTime");
		projections.put("sessionDate", "planDate");

		projections.put("facultyByFacultyId.printName", "facultyNameOne");
		projections.put("facultyByFacultyId.id", "facultyOneId");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyOne.id", "facultyTwoId");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
		projections.put("facultyByAdditionalFacultyTwo.id", "facultyThreeId");

		// The plan id is exposed as courseCoveragePlanId and is also the group key below.
		projections.put("id", "courseCoveragePlanId");

		criteria.addOrder(Order.desc("sessionDate"));
		criteria.addOrder(Order.desc("slotFrom"));
		criteria.addOrder(Order.desc("slotTo"));
		
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, PendingAttendanceReportModel.class);
		return executeCriteria(criteria);
	}

}
