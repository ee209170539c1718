package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSAttendanceCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentCourseFilter;
import in.oblaro.academia.common.wsentity.WSLmsCourseEnrollments;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Beans that inject this DAO by name must use this exact bean name, spelling included.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {
	@Override
	public List<WSLmsCourseEnrollments> getLmsStudentCourseEnrollments(String studentId, String academyLocation, String courseCode, String courseName, String academicTerm, Date enrollmentDate) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "pbpc", JoinType.INNER_JOIN);
		criteria.createAlias("pbpc.batch", "batchPBPC", JoinType.INNER_JOIN);
		criteria.createAlias("batchPBPC.program", "programPBPC", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbpc.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(courseCode)) {
			criteria.add(Restrictions.or(Restrictions.eq("course.courseCode", courseCode), Restrictions.eq("parentCourse.courseCode", courseCode)));
		}
		if (StringUtils.isNotBlank(courseName)) {
			criteria.add(Restrictions.or(Restrictions.eq("course.courseName", courseName), Restrictions.eq("parentCourse.courseName", courseName)));
		}
		if (StringUtils.isNotBlank(studentId)) {
			criteria.add(Restrictions.eq("student.code", studentId));
		}
		if (StringUtils.isNotBlank(academicTerm)) {
			criteria.add(Restrictions.eq("academicTerm.value", academicTerm));
		}
		if (StringUtils.isNotBlank(academyLocation)) {
			criteria.add(Restrictions.eq("academyLocation.displayName", academyLocation));
		}
		if (enrollmentDate != null) {
			// Match every enrollment made on the same calendar day in the system time zone
			Instant instant = enrollmentDate.toInstant();
			ZoneId zoneId = ZoneId.systemDefault();
			LocalDate localDate = instant.atZone(zoneId).toLocalDate();
			// Worked example: an enrollment date of D 14:30 gives the range D 00:00 inclusive to
			// D+1 00:00 exclusive. The exclusive upper bound keeps midnight of the next day out.
			Date startOfDay = Timestamp.valueOf(localDate.atStartOfDay());

			Date endOfDay = Timestamp.valueOf(localDate.plusDays(1).atStartOfDay());
			criteria.add(Restrictions.ge("enrollmentDate", startOfDay));
			criteria.add(Restrictions.lt("enrollmentDate", endOfDay));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("student.code", "studentId");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("courseVariant.courseVariantDescription", "variantName");
		projections.put("enrollmentDate", "enrollmentDateDate");
		projections.put("facultyId.printName", "faculty");
		projections.put("alternateFacultyId.printName", "alternateFaculty");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSLmsCourseEnrollments.class, proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCourseVariant> findCourseVarientEnrolledStudent(Long studentId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));

		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.courseVariantDescription", "courseVariantDescription");
		projections.put("person.id", "sectionId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSCourseVariant.class);
		return executeCriteria(criteria);
	}

	@Override
	public Set<Long> getCurrentStudentEnrollmentsCourseIds(List<Long> admissionIds, Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("admission", "admission");
		criteria.add(Restrictions.isNull("exitDate"));
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("course.id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<Long> courseIds = criteria.list();
		return new HashSet<Long>(courseIds);
	}

	@Override
	public List<StudentCourseEnrollment> findAllEnrollmentByAdmissionAndPeriodIds(Set<Long> admissionIds, Set<Long> periodIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "pgmBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (admissionIds != null) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (periodIds != null) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));

		}
		return executeCriteria(criteria);
	}

	@Override
	public List<WSHomeWorkAssignmentCourseFilter> getEnrolledCoursesForHomeWorkAssignment(Long admissionId, Long programId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("param.course", "course", JoinType.INNER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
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
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeName", "courseCodeName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHomeWorkAssignmentCourseFilter.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findAllOptedCourseForPreRequisitesAlias(Long admissionId, Long batchId, Boolean isOnlyPassedCourse, Long studentId, List<Long> courseIds, Boolean onlyAliasDetail) {

		Criteria courseCriteria = getCriteria(Course.class);
		courseCriteria.createAlias("courseEquivalence", "courseEquivalences");
		courseCriteria.createAlias("courseEquivalences.courses", "courses");
		courseCriteria.createAlias("courseEquivalences.equivalenceCourseId", "equivalenceCourseId");

		courseCriteria.add(Restrictions.in("courses.id", courseIds));

		ProjectionList courseProjectionList = Projections.projectionList();
		courseProjectionList.add(Projections.groupProperty("equivalenceCourseId.id"));

		courseCriteria.setProjection(courseProjectionList);
		courseCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<Long> equivalenceCourseIds = null;
		if (onlyAliasDetail) {
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();

			projections.put("courses.id", "courseId");
			projections.put("courses.courseCode", "courseCode");
			projections.put("equivalenceCourseId.id", "equivalenceCourseId");
			projections.put("equivalenceCourseId.courseCode", "equivalenceCourseCode");

			courseCriteria.addOrder(Order.desc("courses.courseCode"));
			DAOUtil.createProjection(courseCriteria, projections, proList);

			return courseCriteria.list();
		} else {
			equivalenceCourseIds = executeCriteria(courseCriteria);
			Criteria enrollmentCriteria = getCriteria(StudentCourseEnrollment.class);
			enrollmentCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			enrollmentCriteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
			enrollmentCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			enrollmentCriteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			enrollmentCriteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN);
			enrollmentCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
			enrollmentCriteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
			enrollmentCriteria.createAlias("batch.program", "program");

			if (studentId != null) {
				enrollmentCriteria.add(Restrictions.eq("student.id", studentId));
				enrollmentCriteria.createAlias("evaluationPlanRank.admission", "evaluationPlanRankAdmission", JoinType.LEFT_OUTER_JOIN);
				enrollmentCriteria.createAlias("evaluationPlanRankAdmission.student", "evaluationPlanRankStudent", JoinType.LEFT_OUTER_JOIN);
				// When a student is given, evaluation ranks are restricted to that student's own
				// admission. An enrollment whose variant has no rank row is still kept through the
				// null branch, so marks from other students' ranks never leak into the result.
				enrollmentCriteria.add(Restrictions.or(Restrictions.eqProperty("student.id", "evaluationPlanRankStudent.id"), Restrictions.isNull("evaluationPlanRankAdmission.id")));
			}
			if (equivalenceCourseIds != null && !equivalenceCourseIds.isEmpty()) {
				enrollmentCriteria.add(Restrictions.in("course.id", equivalenceCourseIds));
				Map<String, String> projections = DAOUtil.getProjectionInstance();
				ProjectionList proList = Projections.projectionList();

				projections.put("course.id", "courseId");
				projections.put("course.courseCode", "courseCode");
				projections.put("course.parentCourse.id", "parentCourseId");
				// With a student, rows are grouped per course, and effectiveMarks is the highest
				// mark across that student's enrollments in the course. Without a student, the raw
				// per-row marks are returned.
				if (studentId != null) {
					proList.add(Projections.max("evaluationPlanRank.effectiveMarks"), "effectiveMarks");
				} else {
					projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
				}
				projections.put("evaluationPlanRank.grade", "obtainedGrade");
				projections.put("course.courseMarksGrades", "courseType");
				projections.put("whetherPassed", "whetherPassed");
				projections.put("whetherFailed", "whetherFailed");
				proList.add(Projections.groupProperty("course.id"));
				if (studentId != null) {
					proList.add(Projections.max("evaluationPlanRank.effectiveMarks"), "effectiveMarks");
				} else {
					projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
				}

				enrollmentCriteria.addOrder(Order.desc("course.courseCode"));
				DAOUtil.createProjection(enrollmentCriteria, projections, proList);

				return enrollmentCriteria.list();
			}
		}
		// Returns null, not an empty list, when no equivalence course is found. Callers must check
		// for null.
		return null;
	}

	@Override
	public List<NameValueModel> getPeriodsByStudentIdsAndProgramIds(List<Long> programIdList, List<Long> studentIdList, String name) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);

		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (studentIdList != null && !studentIdList.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIdList));
		}
		if (name != null && !name.trim().isEmpty()) {
			criteria.add(Restrictions.like("period.printName", name, MatchMode.ANYWHERE));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("period.printName").as("value"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.printName", "value");
		projections.put("period.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSAttendanceCourseVariantModel> getStudentEnrolledCourseVariantsNew(String name, Long facultyId, Boolean isCurrentPeriod, List<Long> academyLocationIdList, Long academicTermId, Long studentId,
			Long courseId, Long programId, Long batchId, Long periodId, Boolean iSCBSAttendance) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("param.course", "course", JoinType.INNER_JOIN);
		if (isCurrentPeriod != null && isCurrentPeriod) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (facultyId != null) {
			// The faculty alias is created only when it is needed. The equality on it then keeps
			// only variants taught by that faculty, despite the outer join.
			criteria.createAlias("param.programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("pbcfs.facultyId.id", facultyId));
		}
		// A non-empty name matches anywhere in the variant code, the course code or the course
		// name. Any one of the three is enough.
		if (name != null && !name.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
			proList.add(Projections.groupProperty("courseVariant.id"));
		} else if (courseId == null && iSCBSAttendance) {
			proList.add(Projections.groupProperty("courseVariant.id"));
		} else {
			proList.add(Projections.groupProperty("course.id"));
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
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeName", "courseCodeName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAttendanceCourseVariantModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Integer getStudentsEnrolledInVariantandSection(Long sectionId, Date date, Long courseVariantId) {
		Criteria criteria = getCriteria();
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (date != null) {
			criteria.add(Restrictions.le("enrollmentDate", date));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.setProjection(Projections.countDistinct("admission.id"));

		Object result = criteria.uniqueResult();
		// The count arrives as a Long. A null result is reported as 0.
		return (int) (result != null ? (Long) result : 0);
	}
}
