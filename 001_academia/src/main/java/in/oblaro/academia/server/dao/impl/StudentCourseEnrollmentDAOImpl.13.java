package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Finder methods that build Hibernate criteria queries over student course enrollments,
 * enrolled course variants, sections and course details.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Returns students or courses depending on studentId. Without it, the rows are students
	 * grouped by student id and searched by name or code. With it, the rows are that student's
	 * courses grouped by course id and searched by course name or code.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> getStudentInFacultyParamterCourses(String name, List<Long> academyLocationId, Long academicTermId, Long courseId, Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, Long studentId, Long sectionGroupId, Long programCategoryId, Long intakeYearId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		// Left outer join, so enrollments with no faculty assignment are kept while facultyId is
		// null. The facultyId equality below drops them once a faculty is given.
		criteria.createAlias("param.programBatchCourseFacultys", "assignFaculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("param.course", "course", JoinType.INNER_JOIN);
		// Both joins are added only for a section group filter. The course variant and the period
		// must each belong to that same section group.
		if (sectionGroupId != null) {
			criteria.createAlias("courseVariant.sectionGroupCourseVariants", "sectionGroupCourseVariants", JoinType.INNER_JOIN);
			criteria.createAlias("period.sectionGroupPeriods", "sectionGroupPeriods", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("sectionGroupCourseVariants.sectionGroup.id", sectionGroupId));
			criteria.add(Restrictions.eq("sectionGroupPeriods.sectionGroup.id", sectionGroupId));
		}

		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationId));

			// The location list narrows both the program and the courses the caller may see.
			Set<Long> courseIds = this.academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationId);

			// If no course is accessible, an empty list is returned without running the query.
			// This also keeps an empty IN list out of the restriction below.
			if (courseIds == null || courseIds.isEmpty()) {
				return new ArrayList<>();
			}

			// A course qualifies either directly or through its parent course. For example, a
			// child course whose parentCourse id is accessible is included even when its own id is
			// not.
			Disjunction courseDisjunction = Restrictions.disjunction();
			courseDisjunction.add(Restrictions.in("course.id", courseIds));
			courseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIds));

			criteria.add(courseDisjunction);
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (facultyId != null) {
			// Matches against the outer-joined faculty alias, so only enrollments with an
			// assignment to this faculty remain.
			criteria.add(Restrictions.eq("assignFaculty.facultyId.id", facultyId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("param.courseVariant.id", courseVariantId));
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
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// The name filter changes meaning with studentId. It searches course fields for a single
		// student and student fields otherwise.
		if (studentId != null) {

			if (StringUtils.isNotBlank(name)) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}

			criteria.add(Restrictions.eq("student.id", studentId));
			// The group property decides what each row stands for: here the course, below the
			// student.
			proList.add(Projections.groupProperty("course.id"));
			projections.put("course.id", "id");
			projections.put("course.courseCodeName", "value");
			projections.put("course.courseCode", "code");
		} else {

			// A blank or whitespace-only name adds no filter.
			if (StringUtils.isNotBlank(name)) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}

			proList.add(Projections.groupProperty("student.id"));
			projections.put("student.id", "id");
			projections.put("student.printName", "value");
			projections.put("student.code", "code");
			projections.put("student.status", "activeStatus");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the course variants or courses the matching enrollments belong to. Every argument is
	 * an optional filter, and a null argument adds no restriction.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AttendanceCourseVariantModel> getStudentEnrolledCourseVariants(String name, Long facultyId, Boolean isCurrentPeriod, List<Long> academyLocationIdList, Long academicTermId, Long studentId, Long courseId, Long programId, Long batchId, Long periodId, Boolean iSCBSAttendance) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("param.course", "course", JoinType.INNER_JOIN);
		// A null isCurrentPeriod behaves like false, so no period restriction is applied.
		if (isCurrentPeriod != null && isCurrentPeriod) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (facultyId != null) {
			// The faculty join is created only when filtering by faculty. The equality on it keeps
			// only enrollments assigned to that faculty.
			criteria.createAlias("param.programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("pbcfs.facultyId.id", facultyId));
		}

		// Uses like rather than ilike, so case matching follows the database's own rules, unlike
		// the ilike searches in the method above. An empty name adds no filter.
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

		// Rows are grouped by course variant when a course is given or CBS attendance is
		// requested, and by course otherwise. The same four fields are projected in every case.
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
			proList.add(Projections.groupProperty("courseVariant.id"));
		} else if (courseId == null && Boolean.TRUE.equals(iSCBSAttendance)) {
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

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AttendanceCourseVariantModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the student's enrollments in the program's current period that have no exit date.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentCourseEnrollment> findCourseVariantByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		// The restrictions on the admission and period aliases drop rows whose outer join found
		// nothing, so these joins behave as inner joins here.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.student.id", studentId));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.add(Restrictions.isNull("exitDate"));
		return criteria.list();

	}

	/**
	 * Returns the sections of matching enrollments as id and code pairs. All filters are optional.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> getStudentEnrolledCourseSection(Boolean isCurrentPeriod, List<Long> academyLocationIds,
			Long academicTermId, Long studentId, Long courseId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// Inner join, so enrollments without a section never appear.
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);

		if (isCurrentPeriod != null && isCurrentPeriod) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Grouping by enrollment id is added only when a course is given. Otherwise the projection
		// list has no group property.
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
			proList.add(Projections.groupProperty("id"));
		}

		projections.put("section.id", "id");
		projections.put("section.sectionCode", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Regular enrollments for report details. Unlike the repeat query, rows with an exit date are
	 * not excluded.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PeriodBasicModel> findRegularCourseDetailsByProgramBatchAdmissionId(Long programId, Long batchId,
			Long admissionId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (admissionId != null) {
			// admission.id is read from the enrollment's own association, so no admission alias is
			// needed.
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// Regular status is matched by the enum's code value. The backlog and repeat queries below
		// compare against string literals.
		criteria.add(Restrictions.eq("enrollCourseStatus", StudentResultStatusEnum.REGULAR.getCodeValue()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");

		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("course.nameToBePrinted", "coursePrintName");
		projections.put("course.courseCredits", "courseCredit");
		projections.put("marksObtained", "courseMarksObtained");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("whetherFailed", "whetherFailed");
		projections.put("whetherPassed", "whetherPassed");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodBasicModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Same shape as the regular query but filtered to backlog enrollments. Exit date is not
	 * checked.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PeriodBasicModel> findBacklogCourseDetailsByProgramBatchAdmissionId(Long programId, Long batchId,
			Long admissionId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// Must equal the stored status text exactly.
		criteria.add(Restrictions.eq("enrollCourseStatus", "Backlog"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");

		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("course.nameToBePrinted", "coursePrintName");
		projections.put("course.courseCredits", "courseCredit");
		projections.put("marksObtained", "courseMarksObtained");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("whetherFailed", "whetherFailed");
		projections.put("whetherPassed", "whetherPassed");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodBasicModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Repeat enrollments that are still active, meaning their exit date is null. This is the only
	 * one of the three detail queries that also projects the status.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PeriodBasicModel> findRepeatCourseDetailsByProgramBatchAdmissionId(Long programId, Long batchId,
			Long admissionId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.add(Restrictions.eq("enrollCourseStatus", "Repeat"));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");

		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("course.nameToBePrinted", "coursePrintName");
		projections.put("course.courseCredits", "courseCredit");
		projections.put("marksObtained", "courseMarksObtained");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("enrollCourseStatus", "courseStatus");
		projections.put("whetherFailed", "whetherFailed");
		projections.put("whetherPassed", "whetherPassed");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodBasicModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Counts enrollments by loading every matching row and taking the list size. Null or empty
	 * filters are skipped, so with all three null every enrollment that has an admission is
	 * counted.
	 */
	@Override
	public Integer findCoursesCount(List<Long> periodIds, Boolean whetherOptional, Long studentId) {
		Criteria criteria = getCriteria();
		// createAlias defaults to an inner join, so enrollments without an admission are never
		// counted.
		criteria.createAlias("admission", "admission");
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (whetherOptional != null) {
			criteria.add(Restrictions.eq("whetherOptional", whetherOptional));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		return criteria.list().size();
	}

}
