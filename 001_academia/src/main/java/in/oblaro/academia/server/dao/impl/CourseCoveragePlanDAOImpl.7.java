package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoveragePlanTopic;
import in.oblaro.academia.server.model.ExtendedTimeTableReportDBModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

// Query methods that build Hibernate criteria for course coverage plans,
// faculty schedules and extended timetable reports, and return their results.
@Repository("courseCoveragePlanDAO")
public class CourseCoveragePlanDAOImpl extends GenericDAOImpl<CourseCoveragePlan, Long>
		implements CourseCoveragePlanDAO {

	/**
	 * Returns the date of each active, undeleted session of the given course variants that falls
	 * in the range, with the course variant id. Results are newest first.
	 */
	@Override
	public List<Map> getCurrentDateFacultySession(Set<Long> courseVariantIds, Long facultyId, Date startDate,
			Date endDate) {
	
		Criteria ccpCriteria = getCriteria(CourseCoveragePlan.class);
		// A null or empty set applies no course variant filter, so sessions of every course
		// variant are returned.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			ccpCriteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (facultyId != null) {
			// The faculty matches when set as main faculty or as either additional faculty. A null
			// faculty id applies no faculty filter.
			Disjunction studentNameDisjunction = Restrictions.disjunction();
			studentNameDisjunction.add(Restrictions.eq("facultyByFacultyId.id", facultyId))
					.add(Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId))
					.add(Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId));
			ccpCriteria.add(studentNameDisjunction);
		}
		// Both bounds are inclusive, so a session on startDate or endDate is included.
		ccpCriteria.add(Restrictions.le("sessionDate", endDate));
		ccpCriteria.add(Restrictions.ge("sessionDate", startDate));
		// Only "Active" sessions are kept, which is stricter than the PDF query below. That query
		// drops only "Cancel".
		ccpCriteria.add(Restrictions.eq("sessionStatus", "Active"));
		ccpCriteria.add(Restrictions.eq("whetherDeleted", false));

		// Each entry maps a property path to the name it is projected as. HashMap keeps no order,
		// so the projected column order is not fixed.
		Map<String, String> projections = new HashMap<>();
		projections.put("courseVariant.id", "id");
		projections.put("sessionDate", "sessionDate");
		
		// Sessions on the same date are ordered by slotFrom and then slotTo, latest first.
		ccpCriteria.addOrder(Order.desc("sessionDate"));
		ccpCriteria.addOrder(Order.desc("slotFrom"));
		ccpCriteria.addOrder(Order.desc("slotTo"));
		DAOUtil.createProjection(ccpCriteria, projections);
		return ccpCriteria.list();
		
	}

	/**
	 * Returns one row per enrolled student per session of the course variant in the date range,
	 * with course, slot and program details for a PDF.
	 */
	@Override
	public List<Map> getCourseWiseSessionForPdf(Long courseVariantId, Date startDate, Date endDate) {
		
		Criteria ccpCriteria = getCriteria(CourseCoveragePlan.class);
		
		// Inner joins drop sessions whose course variant has no enrollment, admission, student,
		// course or person.
		ccpCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		ccpCriteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN);
		ccpCriteria.createAlias("studentCourseEnrollments.admission", "admission", JoinType.INNER_JOIN);
		ccpCriteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		ccpCriteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		ccpCriteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// Period, batch and program are outer joined, so a missing period still gives a row with
		// null program, batch and period names.
		ccpCriteria.createAlias("studentCourseEnrollments.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// Only enrollments that have not exited and are the current section, for active admissions
		// and students, are kept.
		ccpCriteria.add(Restrictions.isNull("studentCourseEnrollments.exitDate"));
		ccpCriteria.add(Restrictions.eq("studentCourseEnrollments.isCurrentSection", true));
		ccpCriteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		ccpCriteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		ccpCriteria.add(Restrictions.eq("admission.activeStatus", true));
		
		if(courseVariantId != null) {
			ccpCriteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// between is inclusive at both ends.
		ccpCriteria.add(Restrictions.between("sessionDate", startDate, endDate));
		// Every status other than "Cancel" is kept.
		ccpCriteria.add(Restrictions.ne("sessionStatus", "Cancel"));
		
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
		
		ProjectionList projList = Projections.projectionList();
		projList.add(Projections.groupProperty("id"));
		projList.add(Projections.groupProperty("admission.id"));
		
		
		// Rows are ordered by date and slot, then alphabetically by person.printName within a
		// slot.
		ccpCriteria.addOrder(Order.asc("sessionDate"));
		ccpCriteria.addOrder(Order.asc("slotFrom"));
		ccpCriteria.addOrder(Order.asc("person.printName"));
		DAOUtil.createProjection(ccpCriteria, projections);
		return ccpCriteria.list();
	}

	/**
	 * Returns the undeleted sessions the faculty takes and is also assigned to through the course
	 * variant's batch course params, filtered by the optional ids and date range.
	 */
	@Override
	public List<CourseCoveragePlan> getFacultyDetailedSchedule(Long academyLocationId,Long academicTermId, Long programId, Long batchId,
			Long periodId, String courseTopicIds, Long courseVariantId, Long facultyId, Date startDateTime, Date endDateTime) {
		Criteria ccpCriteria = getCriteria(CourseCoveragePlan.class);
		// The outer joins over topics and params can give a session once per joined row.
		// DISTINCT_ROOT_ENTITY below collapses these to one instance per session.
		ccpCriteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopic", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("courseCoveragePlanTopic.courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		
		ccpCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("param.programBatchCourseFacultys", "paramFaculties", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		

		ccpCriteria.add(Restrictions.or(
				Restrictions.eq("facultyByFacultyId.id", facultyId), 
				Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId),
				Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId)));
		// This condition is on an outer-joined alias, so sessions with no matching faculty
		// assignment row drop out as if inner joined.
		ccpCriteria.add(Restrictions.eq("paramFaculties.facultyId.id", facultyId));
		

		// Each null filter argument is skipped and leaves that dimension unrestricted.
		if(academyLocationId != null) {
			ccpCriteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		
		if(academicTermId != null) {
			ccpCriteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if(programId != null) {
			ccpCriteria.add(Restrictions.eq("program.id", programId));
		}
		
		if(batchId != null) {
			ccpCriteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if(periodId != null) {
			ccpCriteria.add(Restrictions.eq("period.id", periodId));
		}
		
		if(courseVariantId != null) {
			ccpCriteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		// The topic id string is turned into a list of values by DAOUtil before the IN. A null or
		// empty string applies no topic filter.
		if (courseTopicIds != null && !courseTopicIds.isEmpty()) {
			ccpCriteria.add(Restrictions.in("courseTopic.id", DAOUtil.StringConvertToListValues(courseTopicIds)));
		}

		// A null bound leaves that end of the date range open. Set bounds are inclusive.
		if (startDateTime != null) {
			ccpCriteria.add(Restrictions.ge("sessionDate", startDateTime));
		}
		if (endDateTime != null) {
			ccpCriteria.add(Restrictions.le("sessionDate", endDateTime));
		}

		ccpCriteria.add(Restrictions.eq("whetherDeleted", false));

		ccpCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(ccpCriteria);
	}

	/**
	 * Rooted on CourseCoveragePlanTopic, so each row is one session-topic link and sessions with
	 * no topic do not appear. Period, term, batch and program come from the plan's own period.
	 */
	@Override
	public List<ExtendedTimeTableReportDBModel> getExtendedTimeTablePBSReportRecord(Long academyLocationId, Long academicTermId,
			Long programId, Long batchId, Long periodId, Long courseId, Long componentId, Long sectionId,
			List<Long> facultyId, List<Long> topicsId, Long roomId, DateParam fromDate, DateParam toDate,
			Boolean isAttendanceMarked, Boolean cancelledSessions) {
		
		Criteria criteria = getCriteria(CourseCoveragePlanTopic.class);

		// Outer joined, but the inner joins on its period and the whetherDeleted condition drop
		// rows without a plan.
		criteria.createAlias("courseCoveragePlan", "courseCoveragePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		// A topic with several custom data rows gives one result row per custom data row.
		criteria.createAlias("courseTopic.courseTopicCustomDatas", "courseTopicCustomDatas", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("courseCoveragePlan.facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.section", "section",JoinType.INNER_JOIN);

		criteria.createAlias("courseCoveragePlan.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);

		// A session with several attendance rows gives one result row per attendance row.
		criteria.createAlias("courseCoveragePlan.studentCourseAttendance", "studentCourseAttendance",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.attendanceMarkedBy", "attendanceMarkedBy",
				JoinType.LEFT_OUTER_JOIN);

		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("courseCoveragePlan.academyLocation.id", academyLocationId));
		}
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// Matches the course itself or any course whose parent is that course.
		if (courseId != null) {
			Disjunction parentCourseDisjunction = Restrictions.disjunction();
			parentCourseDisjunction.add(Restrictions.eq("course.id", courseId));
			parentCourseDisjunction.add(Restrictions.eq("course.parentCourse.id", courseId));
			criteria.add(parentCourseDisjunction);

		}

		if (componentId != null) {
			criteria.add(Restrictions.eq("course.component.id", componentId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// Matches when any listed faculty is main faculty or either additional faculty. A null or
		// empty list applies no faculty filter.
		if (facultyId != null && !facultyId.isEmpty()) {
			criteria.add(Restrictions.or(
					Restrictions.in("facultyByFacultyId.id", facultyId),
		    		Restrictions.in("facultyByAdditionalFacultyOne.id", facultyId),
		    		Restrictions.in("facultyByAdditionalFacultyTwo.id", facultyId)));
		}

		if (topicsId != null && !topicsId.isEmpty()) {
			criteria.add(Restrictions.in("courseTopic.id", topicsId));
		}

		if (roomId != null) {
			criteria.add(Restrictions.eq("classRoom.id", roomId));
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("courseCoveragePlan.sessionDate", fromDate.getDate()));
		}

		if (toDate != null) {
			criteria.add(Restrictions.le("courseCoveragePlan.sessionDate", toDate.getDate()));
		}

		// A null value applies no attendance filter.
		if (isAttendanceMarked != null && isAttendanceMarked) {
			criteria.add(Restrictions.isNull("studentCourseAttendance.id"));
		} else if (isAttendanceMarked != null && !isAttendanceMarked) {
			criteria.add(Restrictions.isNotNull("studentCourseAttendance.id"));
		}

		criteria.add(Restrictions.eq("courseCoveragePlan.whetherDeleted", false));

		Map<String, String> projections = new HashMap<>();

		projections.put("academicTerm.value", "academicTerm");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("period.printName", "periodName");

		// Course and parent course details
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("parentCourse.nameToBePrinted", "parentCourseName");
		projections.put("parentCourse.courseCodeToBePrinted", "parentCourseCode");

		projections.put("section.sectionCode", "sectionName");
		projections.put("section.id", "sectionId");
		projections.put("courseCoveragePlan.sessionNumber", "sessionNumber");
		projections.put("courseCoveragePlan.sessionDate", "sessionDate");

		projections.put("facultyByFacultyId.id", "facultyNameOneId");
		projections.put("facultyByAdditionalFacultyOne.id", "facultyNameTwoId");
		projections.put("facultyByAdditionalFacultyTwo.id", "facultyNameThreeId");
		
		projections.put("facultyByFacultyId.printName", "facultyNameOne");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");

		projections.put("courseTopic.id", "topicId");
		projections.put("courseTopic.topicSequence", "topicSequence");
		projections.put("courseTopic.topicDescription", "topicDescription");
		projections.put("courseTopicCustomDatas.cf1", "coValue");
		projections.put("courseTopicCustomDatas.cf2", "uoValue");
		projections.put("courseTopicCustomDatas.cf3", "teachingMethod");

		// Rows are grouped by section, then by topic sequence. Description and id keep topics with
		// the same sequence together, and sessions of a topic follow by date.
		criteria.addOrder(Order.asc("section.id"));
		criteria.addOrder(Order.asc("courseTopic.topicSequence"));
		criteria.addOrder(Order.asc("courseTopic.topicDescription"));
		criteria.addOrder(Order.asc("courseTopic.id"));
		criteria.addOrder(Order.asc("sessionDate"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExtendedTimeTableReportDBModel.class);
		return executeCriteria(criteria);

	}
	
	/**
	 * Same report rows as the method above, but the period, term, batch, program and course come
	 * through the course variant's batch course params instead of the plan itself.
	 */
	@Override
	public List<ExtendedTimeTableReportDBModel> getExtendedTimeTableCBSReportRecord(Long academyLocationId, Long academicTermId,
			Long programId, Long batchId, Long periodId, Long courseId, Long componentId, Long sectionId,
			List<Long> facultyId, List<Long> topicsId, Long roomId, DateParam fromDate, DateParam toDate,
			Boolean isAttendanceMarked, Boolean cancelledSessions) {
		
		Criteria criteria = getCriteria(CourseCoveragePlanTopic.class);
		
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		// Inner joined here, so only topic links with a plan are returned.
		criteria.createAlias("courseCoveragePlan", "courseCoveragePlan", JoinType.INNER_JOIN);
		criteria.createAlias("courseCoveragePlan.facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("courseCoveragePlan.courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// A course variant with several params gives one result row per param, and per faculty row
		// joined below.
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchCourseFacultys", "paramFaculties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch" , "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// Section is outer joined here, so sessions without a section are kept with a null
		// section.
		criteria.createAlias("courseCoveragePlan.section", "section",JoinType.LEFT_OUTER_JOIN);
		// The course comes from the course variant, not from the plan.
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.classRoom", "classRoom",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.studentCourseAttendance", "studentCourseAttendance",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.attendanceMarkedBy", "attendanceMarkedBy",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("courseTopic.courseTopicCustomDatas", "courseTopicCustomDatas",JoinType.LEFT_OUTER_JOIN);
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("courseCoveragePlan.academyLocation.id", academyLocationId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (courseId != null) {
			// Matches only this course. Child courses are not matched through the parent, unlike
			// the method above.
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (componentId != null) {
			// The component is taken from the topic, not from the course.
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id", componentId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (facultyId != null && !facultyId.isEmpty()) {
			criteria.add(Restrictions.or(
					Restrictions.in("facultyByFacultyId.id", facultyId),
		    		Restrictions.in("facultyByAdditionalFacultyOne.id", facultyId),
		    		Restrictions.in("facultyByAdditionalFacultyTwo.id", facultyId)));
		}

		if (topicsId != null && !topicsId.isEmpty()) {
			criteria.add(Restrictions.in("courseTopic.id", topicsId));
		}

		if (roomId != null) {
			criteria.add(Restrictions.eq("classRoom.id", roomId));
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("courseCoveragePlan.sessionDate", fromDate.getDate()));
		}

		if (toDate != null) {
			criteria.add(Restrictions.le("courseCoveragePlan.sessionDate", toDate.getDate()));
		}

		if (isAttendanceMarked != null && isAttendanceMarked) {
			criteria.add(Restrictions.isNull("studentCourseAttendance.id"));
		} else if (isAttendanceMarked != null && !isAttendanceMarked) {
			criteria.add(Restrictions.isNotNull("studentCourseAttendance.id"));
		}

		criteria.add(Restrictions.eq("courseCoveragePlan.whetherDeleted", false));
		
		ProjectionList projectionList = Projections.projectionList();
		
		Map<String, String> projections = new HashMap<>();

		projections.put("academicTerm.value", "academicTerm");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("period.printName", "periodName");

		// Course and parent course details
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("parentCourse.nameToBePrinted", "parentCourseName");
		projections.put("parentCourse.courseCodeToBePrinted", "parentCourseCode");

		projections.put("section.sectionCode", "sectionName");
		projections.put("section.id", "sectionId");
		projections.put("courseCoveragePlan.sessionNumber", "sessionNumber");
		projections.put("courseCoveragePlan.sessionDate", "sessionDate");

		projections.put("facultyByFacultyId.id", "facultyNameOneId");
		projections.put("facultyByAdditionalFacultyOne.id", "facultyNameTwoId");
		projections.put("facultyByAdditionalFacultyTwo.id", "facultyNameThreeId");
		
		projections.put("facultyByFacultyId.printName", "facultyNameOne");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");

		projections.put("courseTopic.id", "topicId");
		projections.put("courseTopic.topicSequence", "topicSequence");
		projections.put("courseTopic.topicDescription", "topicDescription");
		projections.put("courseTopicCustomDatas.cf1", "coValue");
		projections.put("courseTopicCustomDatas.cf2", "uoValue");
		projections.put("courseTopicCustomDatas.cf3", "teachingMethod");

		criteria.addOrder(Order.asc("section.id"));
		criteria.addOrder(Order.asc("courseTopic.topicSequence"));
		criteria.addOrder(Order.asc("courseTopic.topicDescription"));
		criteria.addOrder(Order.asc("courseTopic.id"));
		criteria.addOrder(Order.asc("sessionDate"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,ExtendedTimeTableReportDBModel.class);
		return executeCriteria(criteria);

	}


}
