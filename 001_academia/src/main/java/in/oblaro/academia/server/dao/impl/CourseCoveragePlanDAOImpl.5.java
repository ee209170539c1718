package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExtendedTimeTableCBSModel;
import in.oblaro.academia.common.wsentity.ExtendedTimeTablePBSModel;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import java.util.ArrayList;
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

/**
 * DAO implementation for course coverage plans.
 */
@Repository("courseCoveragePlanDAO")
public class CourseCoveragePlanDAOImpl extends GenericDAOImpl<CourseCoveragePlan, Long> implements CourseCoveragePlanDAO {

	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Returns one row per coverage plan matching every non-null filter; null ids and null or empty
	 * lists leave that filter out. Rows come newest session first.
	 */
	@Override
	public List<ExtendedTimeTablePBSModel> getExtendedTimeTableRecord(Long academyLocationId, Long programId, Long batchId,
			Long periodId, Long courseId, Long componentId, Long sectionId, List<Long> facultyIds, List<Long> topicIds,
			Long roomId, DateParam fromDate, DateParam toDate, Boolean isAttendanceMarked, DataListCriteria dataListCriteria, Boolean cancelledSessions, List<Long> departmentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyThree", "facultyByAdditionalFacultyThree", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFour", "facultyByAdditionalFacultyFour", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFive", "facultyByAdditionalFacultyFive", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.attendanceMarkedBy", "attendanceMarkedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopics", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			// Only applied when a location is given; with no location the course access check is
			// skipped as well.
			Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
			// No accessible courses means nothing can match, so an empty list is returned before
			// any query runs rather than filtering with an IN over no ids.
			if (null == courseIds || courseIds.isEmpty()) {
				return new ArrayList<>();
			}
			// A plan passes if its own course, or that course's parent, is among the accessible
			// courses.
			Disjunction courseDisjunction = Restrictions.disjunction();
			courseDisjunction.add(Restrictions.in("course.id", courseIds));
			courseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIds));
			criteria.add(courseDisjunction);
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
			// Match the course itself or any course whose parent it is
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
		// This filters the left-joined topic rows themselves, so assignedTopicCount then counts
		// only topics in topicIds. For example, a plan with topics 4, 7 and 9 filtered by [7]
		// yields a count of 1, not 3.
		if (topicIds != null && !topicIds.isEmpty()) {
			criteria.add(Restrictions.in("courseCoveragePlanTopics.courseTopic.id", topicIds));			
		}
		// A faculty id matches if it sits in any of the six faculty slots; all six left joins are
		// needed so a plan with empty slots is not dropped.
		if (facultyIds != null && !facultyIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("facultyByFacultyId.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyOne.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyTwo.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyThree.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyFour.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyFive.id", facultyIds)));			
		}
		// The department comes from the primary faculty only; the additional faculty have no
		// department join.
		if (departmentIds != null && !departmentIds.isEmpty()) {
			criteria.add(Restrictions.in("department.id", departmentIds));			
		}
		if (roomId != null) {
			criteria.add(Restrictions.eq("classRoom.id", roomId));			
		}
		// Both date bounds are inclusive; either may be given alone.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("sessionDate", fromDate.getDate()));			
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("sessionDate", toDate.getDate()));			
		}
		if (isAttendanceMarked != null && isAttendanceMarked) {
			criteria.add(Restrictions.isNull("studentCourseAttendance"));
		} else if (isAttendanceMarked != null && !isAttendanceMarked) {
			criteria.add(Restrictions.isNotNull("studentCourseAttendance"));
		}
		// Paging is applied only when criteria are supplied; otherwise every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// A null flag counts as false, so by default only sessions not marked deleted are
		// returned.
		if (cancelledSessions != null && cancelledSessions) {
			criteria.add(Restrictions.eq("whetherDeleted", true));
		} else {
			criteria.add(Restrictions.eq("whetherDeleted", false));
		}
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
		projections.put("facultyByFacultyId.code", "facultyCode");
		projections.put("department.deptName", "facultyDepartment");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
		projections.put("facultyByAdditionalFacultyThree.printName", "facultyNameFour");
		projections.put("facultyByAdditionalFacultyFour.printName", "facultyNameFive");
		projections.put("facultyByAdditionalFacultyFive.printName", "facultyNameSix");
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
		// The left joins can return several rows per plan. Counting distinct topic ids keeps each
		// topic counted once whatever the other joins add.
		projectionList.add(Projections.countDistinct("courseCoveragePlanTopics.id"), "assignedTopicCount");

		// Ties on session date fall back to start slot, then end slot, all descending.
		criteria.addOrder(Order.desc("sessionDate"));
		criteria.addOrder(Order.desc("slotFrom"));
		criteria.addOrder(Order.desc("slotTo"));

		// Grouping by the plan id collapses the joined rows back to one result per plan; the count
		// above is aggregated per group.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ExtendedTimeTablePBSModel.class);
		return executeCriteria(criteria);
	}

	// CBS extended timetable records
	@Override
	public List<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecord(Long academyLocationId, Long academicTerm,
			Long courseId, Long componentId, Long sectionId, List<Long> facultyIds, List<Long> topicIds, Long roomId,
			DateParam fromDate, DateParam toDate, Boolean isAttendanceMarked, DataListCriteria dataListCriteria,
			Boolean cancelledSessions, Long programId, Long batchId, Long periodId, Long courseVariantId,
			Boolean sectionTypeCheck, List<Long> departmentIds) {
		// Period, batch and program are reached through the course variant's
		// programBatchCourseParams rather than the plan itself, and the course through the
		// variant. So the program, batch, period and course filters apply to those joined rows.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyThree", "facultyByAdditionalFacultyThree", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFour", "facultyByAdditionalFacultyFour", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFive", "facultyByAdditionalFacultyFive", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// An inner join, so plans whose variant has no programBatchCourseParams are not returned.
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		// A left join, so it may add rows per plan; the grouping by id below collapses them.
		criteria.createAlias("param.programBatchCourseFacultys", "paramFaculties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// Section is a left join here, so plans without a section are kept unless sectionId is
		// given.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.attendanceMarkedBy", "attendanceMarkedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("timeTableCreatedBy", "timeTableCreatedBy", JoinType.LEFT_OUTER_JOIN);
		// Academic term is matched on the period reached through the variant's params.
		if (academicTerm != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTerm));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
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
			// Match the course itself or any course whose parent it is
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
		if (facultyIds != null && !facultyIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("facultyByFacultyId.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyOne.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyTwo.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyThree.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyFour.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyFive.id", facultyIds)));			
		}
		if (departmentIds != null && !departmentIds.isEmpty()) {
			criteria.add(Restrictions.in("department.id", departmentIds));			
		}
		if (topicIds != null && !topicIds.isEmpty()) {
			criteria.add(Restrictions.in("courseCoveragePlanTopics.courseTopic.id", topicIds));
		}
		if (roomId != null) {
			criteria.add(Restrictions.eq("classRoom.id", roomId));			
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("sessionDate", fromDate.getDate()));			
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("sessionDate", toDate.getDate()));			
		}
		if (isAttendanceMarked != null && isAttendanceMarked) {
			criteria.add(Restrictions.isNull("studentCourseAttendance"));
		} else if (isAttendanceMarked != null && !isAttendanceMarked) {
			criteria.add(Restrictions.isNotNull("studentCourseAttendance"));
		}
		if (cancelledSessions != null && cancelledSessions) {
			criteria.add(Restrictions.eq("whetherDeleted", true));
		} else {
			criteria.add(Restrictions.eq("whetherDeleted", false));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));			
		}
		// Only an explicit FALSE takes the else branch; null behaves like true.
		if (!Boolean.FALSE.equals(sectionTypeCheck)) {
			criteria.add(Restrictions.isNull("period"));
		} else {
			criteria.add(Restrictions.in("paramFaculties.facultyId.id", facultyIds));
		}
		// Paging is applied only when criteria are supplied; otherwise every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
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
		projections.put("facultyByFacultyId.code", "facultyCode");
		projections.put("department.deptName", "facultyDepartment");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
		projections.put("facultyByAdditionalFacultyThree.printName", "facultyNameFour");
		projections.put("facultyByAdditionalFacultyFour.printName", "facultyNameFive");
		projections.put("facultyByAdditionalFacultyFive.printName", "facultyNameSix");
		projections.put("classRoom.name", "roomName");
		projections.put("optionalSession", "optionalSession");
		projections.put("whetherAttendanceToBeEntered", "whetherAttendanceToBeEntered");
		projections.put("studentCourseAttendance.id", "studentCourseAttendanceId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("studentCourseAttendance.lastUpdate", "attendanceMarkedAt");
		// In this method the attendanceMarkedBy value is taken from the plan's lastUpdatedBy.
		projections.put("lastUpdatedBy.printName", "attendanceMarkedBy");
		projections.put("sessionDate", "sessionPlannedDate");
		projections.put("slotFrom", "startPlannedTime");
		projections.put("slotTo", "endPlannedTime");
		projections.put("reasonForSubstituteSession", "reasonForSubstituteSession");
		projections.put("calendarEventId", "calendarEventId");
		projections.put("lastUpdate", "lastUpdate");
		projections.put("timeTableCreateDate", "timeTableCreateDate");
		projections.put("timeTableCreatedBy.printName", "timeTableCreatedBy");
		// Distinct count keeps each topic counted once despite the row growth from the param and
		// faculty joins.
		projectionList.add(Projections.countDistinct("courseCoveragePlanTopics.id"), "assignedTopicCount");

		criteria.addOrder(Order.desc("sessionDate"));
		criteria.addOrder(Order.desc("slotFrom"));
		criteria.addOrder(Order.desc("slotTo"));

		// Grouping by the plan id returns one result per plan with its topic count.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ExtendedTimeTableCBSModel.class);
		return executeCriteria(criteria);
	}
}
