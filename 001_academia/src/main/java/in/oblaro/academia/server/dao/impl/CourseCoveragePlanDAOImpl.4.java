package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.CourseVarientAdmissionModel;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries on course coverage plans, looked up by variant, faculty,
 * section, date and slot.
 */
@Repository(value = "courseCoveragePlanDAO")
public class CourseCoveragePlanDAOImpl extends GenericDAOImpl<CourseCoveragePlan, Long> implements CourseCoveragePlanDAO {

	
	/**
	 * Lists sessions with no attendance yet, one row per active enrolled student, for rooms that
	 * have an attendance machine. Rows are mapped onto CourseVarientAdmissionModel.
	 */
	@Override
	public List<CourseVarientAdmissionModel> findCourseVarientandAdmissionId(AcademyLocation academyLocation,Date previousDate, Date jobDate, Boolean punchIn, Date jobTime) {
		Criteria criteria = getCriteria();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// This inner join drops plans whose variant has no enrollments. Each plan repeats once per
		// enrollment that passes the filters below.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN);
		criteria.createAlias("studentCourseEnrollments.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		// This inner join keeps only plans whose room has an attendance machine location, so plans
		// without a room are dropped as well.
		criteria.createAlias("classRoom.attendanceMachineLocation", "attendanceMachineLocation", JoinType.INNER_JOIN);

		// academyLocation must not be null, because its id is read directly.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocation.getId()));
		criteria.add(Restrictions.isNull("studentCourseEnrollments.exitDate"));
		// This keeps only sessions that have no attendance record linked yet.
		criteria.add(Restrictions.isNull("studentCourseAttendance.id"));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		// only active students that are not temporarily inactive
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		// A null flag counts as active. SQL "= false" alone would not match rows where it is null.
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);   
		criteria.add(conjuction);

		// Both ends of between are inclusive. With no previousDate, every session up to jobDate is
		// taken, however old.
		if(previousDate != null) {
			criteria.add(Restrictions.between("sessionDate", previousDate, jobDate));
		} else {
			criteria.add(Restrictions.le("sessionDate", jobDate));
		}

		Map<String, String> projections = new HashMap<>();

		projections.put("id", "id");
		projections.put("course.id", "courseId");
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("course.component.id", "coursecomponentId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("studentCourseEnrollments.admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");
		projections.put("student.id", "studentId");
		projections.put("facultyByFacultyId.id", "facultyId");
		projections.put("sessionDate", "dateOfAttendance");
		projections.put("classRoom.id", "roomId");
		projections.put("attendanceMachineLocation.attendanceMachine.id", "machineId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseVarientAdmissionModel.class);
		return executeCriteria(criteria);
	}
	/**
	 * Get Marked Attandance record
	 * @param courseVariantId
	 * @param facultyId
	 * @param startDate
	 * @param endDate
	 * @return attendnace record list
	 */
	@Override
	public List<PendingAttendanceModel> findMarkedAttendanceRecord(Long courseVariantId, Long facultyId, Date startDate,Date endDate) {

		// Returns the attendance already marked for a variant's sessions in the program's current
		// period.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);

		if(null != facultyId){
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}

		if(null != startDate){
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}

		if(null != endDate){
			criteria.add(Restrictions.le("sessionDate", endDate));
		}

		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		// This condition on the left-joined period means plans without a current period are left
		// out.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// This is the opposite of the pending queries: only sessions that already have attendance
		// are kept.
		criteria.add(Restrictions.isNotNull("studentCourseAttendance.id"));

		Map<String, String> projections = new HashMap<>();

		projections.put("studentCourseAttendance.id", "attendanceId");
		projections.put("studentCourseAttendance.dateOfAttendance", "date");
		projections.put("studentCourseAttendance.fromTime", "startTime");
		projections.put("studentCourseAttendance.toTime", "endTime");
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.printName", "facultyName");

		DAOUtil.transformResultListToBeanClass(criteria, projections,PendingAttendanceModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> getSessionCommonFaculty(List<Long> sessionIds, Set<Long> facultyIds) {
		Criteria criteria = getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("facultyByFacultyId", "mainFaculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "alternateFaculty_1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "alternateFaculty_2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyThree", "alternateFaculty_3", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFour", "alternateFaculty_4", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFive", "alternateFaculty_5", JoinType.LEFT_OUTER_JOIN);

		// When faculty ids are given, sessionIds must hold at least one id, or get(0) throws.
		if(null != facultyIds && !facultyIds.isEmpty()) {
			// The first session is the reference and is left out, so only the others are checked
			// against the faculty set. For example, [10, 11, 12] matches only 11 and 12. A single
			// id matches only itself.
			if(sessionIds.size() > 1) {
				criteria.add(Restrictions.in("id", sessionIds));
				criteria.add(Restrictions.ne("id", sessionIds.get(0)));
			} else {
				criteria.add(Restrictions.eq("id", sessionIds.get(0)));
			}
			// Only the main faculty and the first two additional slots are matched. Slots three to
			// five are returned but not tested.
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.in("mainFaculty.id", facultyIds))
			.add(Restrictions.in("alternateFaculty_1.id", facultyIds))
			.add(Restrictions.in("alternateFaculty_2.id", facultyIds));
			criteria.add(nameDisjunction);
		} else {
			criteria.add(Restrictions.in("id", sessionIds));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");

		projections.put("mainFaculty.id", "facultyId");
		projections.put("mainFaculty.printName", "facultyName");

		projections.put("alternateFaculty_1.id", "alternateFaculty_1Id");
		projections.put("alternateFaculty_1.printName", "alternateFaculty_1Name");
		projections.put("alternateFaculty_2.id", "alternateFaculty_2Id");
		projections.put("alternateFaculty_2.printName", "alternateFaculty_2Name");
		projections.put("alternateFaculty_3.id", "alternateFaculty_3Id");
		projections.put("alternateFaculty_3.printName", "alternateFaculty_3Name");
		projections.put("alternateFaculty_4.id", "alternateFaculty_4Id");
		projections.put("alternateFaculty_4.printName", "alternateFaculty_4Name");
		projections.put("alternateFaculty_5.id", "alternateFaculty_5Id");
		projections.put("alternateFaculty_5.printName", "alternateFaculty_5Name");

		// Each row comes back as a map keyed by the alias names above.
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public CourseCoveragePlan getPlannedSession(Long courseId, Long sectionId, Date sessionDate, Date slotFrom,Date slotTo, Long componentId, Long facultyId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// With a component, courseId is taken as the parent course and the plan's course must be
		// that component's child.
		if(null == componentId) {
			criteria.add(Restrictions.eq("course.id", courseId));
		} else {
			Conjunction conjuction = Restrictions.conjunction();
			conjuction.add(Restrictions.eq("course.parentCourse.id", courseId));
			conjuction.add(Restrictions.eq("course.component.id", componentId));
			criteria.add(conjuction);
		}


		// Only the main faculty and the first two additional slots are checked here.
		if(null != facultyId) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("facultyByFacultyId.id", facultyId))
			.add(Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId))
			.add(Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId));
			criteria.add(nameDisjunction);
		}

		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("sessionDate", sessionDate));
		criteria.add(Restrictions.eq("slotFrom", slotFrom));
		criteria.add(Restrictions.eq("slotTo", slotTo));
		// Splitting gives the three statuses Active, Rescheduled and SubstituteSession. Sessions
		// in any other status are not found.
		criteria.add(Restrictions.in("sessionStatus", new ArrayList<>(Arrays.asList("Active,Rescheduled,SubstituteSession".split(",")))));

		criteria.add(Restrictions.eq("whetherDeleted", false));

		// Returns null when nothing matches. Hibernate throws if more than one plan matches.
		return (CourseCoveragePlan) criteria.uniqueResult();
	}

	@Override
	public List<Long> getClassRoomIdsByCourseVarient(Long courseVariantId, Date slotFrom, Date slotTo) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// This is a left join, so a session without a room contributes a null id.
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("slotFrom", slotFrom));
		criteria.add(Restrictions.eq("slotTo", slotTo));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setProjection(Projections.property("classRoom.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseCoveragePlan> getFacultySessionsWithDate(Long facultyId, Date startDate, Date endDate) {

		Criteria criteria = getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// Joining the topics collection without a distinct transformer can return the same plan
		// once per topic.
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopic.courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		// All six faculty slots are matched here, unlike the other faculty lookups in this class.
		criteria.add(Restrictions.or(
				Restrictions.eq("facultyByFacultyId.id", facultyId),
				Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId), 
				Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId), 
				Restrictions.eq("facultyByAdditionalFacultyThree.id", facultyId), 
				Restrictions.eq("facultyByAdditionalFacultyFour.id", facultyId),
				Restrictions.eq("facultyByAdditionalFacultyFive.id", facultyId)
				));

		if(null != startDate){
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}

		if(null != endDate){
			criteria.add(Restrictions.le("sessionDate", endDate));
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));

		return criteria.list();
	}

	@Override
	public List<Map> getDetailedSessionTimeSlot(Long courseVariantId, Long facultyId, Date startDate, Date endDate) {
		Criteria criteria = getCriteria(CourseCoveragePlan.class);

		if(null != courseVariantId){
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if(null != facultyId){
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("facultyByFacultyId.id", facultyId))
			.add(Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId))
			.add(Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId));
			criteria.add(nameDisjunction);
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));

		// Unlike the other range queries, both dates are required here, and both bounds are
		// inclusive.
		criteria.add(Restrictions.le("sessionDate", endDate));
		criteria.add(Restrictions.ge("sessionDate", startDate));
		criteria.add(Restrictions.isNull("studentCourseAttendance.id"));
		// "<> true" also rejects rows where the flag is null. Only rows stored as false pass.
		criteria.add(Restrictions.ne("whetherQRGenerated", true));

		Map<String, String> projections = new HashMap<>();

		projections.put("id", "id");
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");
		projections.put("sessionDate", "sessionDate");

		// Newest session first. Sessions on the same date are ordered by later start, then later
		// end.
		criteria.addOrder(Order.desc("sessionDate"));
		criteria.addOrder(Order.desc("slotFrom"));
		criteria.addOrder(Order.desc("slotTo"));

		DAOUtil.createProjection(criteria, projections);

		return criteria.list();
	}

}
