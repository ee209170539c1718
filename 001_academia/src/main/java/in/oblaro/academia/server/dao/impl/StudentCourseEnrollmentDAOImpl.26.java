package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseEnrollmentFinanceHoldModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseEnrollBillingModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over StudentCourseEnrollment. Most methods map selected columns onto
 * a model bean through DAOUtil and do not return entities.
 */
@Repository(value = "studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long>
		implements StudentCourseEnrollmentDAO {

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentCourseEnrollBillingModel> findEnrollmentsForBillingBySceIds(Set<Long> sceIds) {
		// A null or empty id set returns an empty list and runs no query.
		if (sceIds != null && !sceIds.isEmpty()) {

			Criteria criteria = getCriteria(StudentCourseEnrollment.class);

			// All joins are left outer, so an enrollment is not lost just because an association
			// is missing. Only the restrictions below filter rows.
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

			criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

			// Fee definitions are joined for both the course and its parent course, so either one
			// can make the enrollment billable.
			criteria.createAlias("parentCourse.courseFeeDefination", "parentCourseFeeDefination",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("parentCourseFeeDefination.academicTerm", "pcfdAcademicTerm",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("parentCourseFeeDefination.feePlan", "pfeePlan", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseFeeDefination.academicTerm", "cfdAcademicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseFeeDefination.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.in("id", sceIds));
			criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));

			// Unbilled enrollments whose course or parent course has an active fee definition for the period's term
			criteria.add(Restrictions.or(Restrictions.eqProperty("academicTerm.id", "cfdAcademicTerm.id"),
					Restrictions.eqProperty("academicTerm.id", "pcfdAcademicTerm.id")));
			criteria.add(Restrictions.or(Restrictions.eq("parentCourseFeeDefination.isActive", Boolean.TRUE),
					Restrictions.eq("courseFeeDefination.isActive", Boolean.TRUE)));
			// Candidates must have no exit date. They must also not be billed yet, either on their
			// own bill header or through a course-set bill.
			criteria.add(Restrictions.isNull("exitDate"));
			criteria.add(Restrictions.isNull("billHeader.id"));
			criteria.add(Restrictions.isNull("courseSetBill.id"));
			criteria.add(Restrictions.eq("isPromoted", Boolean.FALSE));

			// Regular, Repeat and Backlog enrollments qualify only when the batch is fee
			// applicable. Additional enrollments qualify whatever the batch setting.
			criteria.add(Restrictions.or(
					Restrictions.and(
							Restrictions.in("enrollCourseStatus", Arrays.asList("Regular", "Repeat", "Backlog")),
							Restrictions.eq("batch.isFeeApplicable", Boolean.TRUE)),
					Restrictions.eq("enrollCourseStatus", "Additional")));

			// Each OR below is checked on its own. The course's fee definition can meet one
			// condition while the parent course's definition meets another.
			criteria.add(Restrictions.or(Restrictions.isNotNull("parentCourseFeeDefination.academicTerm"),
					Restrictions.isNotNull("courseFeeDefination.academicTerm")));
			criteria.add(Restrictions.or(Restrictions.isNotNull("parentCourseFeeDefination.billingDate"),
					Restrictions.isNotNull("courseFeeDefination.billingDate")));
			criteria.add(Restrictions.or(Restrictions.isNotNull("pfeePlan.id"), Restrictions.isNotNull("feePlan.id")));
			// The enrollment date must be on or after the billing date of at least one of the two
			// fee definitions.
			criteria.add(
					Restrictions.or(Restrictions.geProperty("enrollmentDate", "parentCourseFeeDefination.billingDate"),
							Restrictions.geProperty("enrollmentDate", "courseFeeDefination.billingDate")));

			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "sceId");
			projections.put("courseFeeDefination.id", "cfdId");
			projections.put("parentCourseFeeDefination.id", "parentCourseCfdId");
			projections.put("period.id", "periodId");
			projections.put("course.id", "courseId");
			projections.put("parentCourse.id", "parentCourseId");
			projections.put("academicTerm.id", "academicTermId");
			projections.put("pfeePlan.id", "pFeePlanId");
			projections.put("feePlan.id", "feePlanId");
			projections.put("admission.id", "admissionId");
			projections.put("student.id", "studentId");
			projections.put("programBatchSeatConfiguration.id", "pbscId");

			ProjectionList projectionList = Projections.projectionList();
			// Rows are grouped on the enrollment id, one row per enrollment, even when several
			// fee-definition rows join.
			projectionList.add(Projections.groupProperty("id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
					StudentCourseEnrollBillingModel.class);

			return executeCriteria(criteria);
		}
		return new ArrayList<>();
	}

	/**
	 * Returns true when the student has at least one enrollment under the given seat configuration
	 * through an active admission.
	 */
	@Override
	public Boolean isStudentCourseEnrollmentAlreadyDoneForLavyFees(Long studentId, Long pbscId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

		// These restrictions apply to outer-joined aliases, so only rows where the admission, seat
		// configuration and student all exist can match.
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbscId));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		List<StudentCourseEnrollment> records = executeCriteria(criteria);
		if (records.size() > 0) {
			return true;
		}
		return false;

	}

	@Override
	public List<WSCourseVariant> findCourseVarientOfEnrolledStudent(Long studentId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// This join is inner by default, so enrollments whose student has no person are left out.
		criteria.createAlias("student.person", "person");

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Without a studentId, variants across all enrolled students are returned.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.courseVariantDescription", "courseVariantDescription");
		projections.put("person.id", "sectionId");

		ProjectionList projectionList = Projections.projectionList();
		// Grouped on course variant, one row per variant, however many enrollments share it.
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSCourseVariant.class);

		return executeCriteria(criteria);

	}

	@Override
	public List<MarksheetStudentLevelThreeModel> findStudentDataCurrentPeriodForAlte(Long studentId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		// Only the programBatchStudents row for the same period as the enrollment is joined.
		// Enrollments with no such row are dropped by the inner join.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id",
						"programBatchStudents.programBatchPeriodConfiguration.id")));

		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.periodYear","periodYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// Completions are left-joined, so students with no completion record still appear, with a
		// null whetherRevaluation.
		criteria.createAlias("admission.completions", "completions", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.admission.id", "completions.admission.id")));
		criteria.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse.courseCategory", "parentCourseCategory", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Only enrollments in the period flagged as current for the program are returned. A null
		// studentId returns them for every student.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The projection list is left empty, so no grouping is added here. There is one row per
		// joined combination.
		ProjectionList proList = Projections.projectionList();

		projections.put("program.programName", "program");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("course.id", "courseId");
		projections.put("parentCourse.nameToBePrinted", "paperName");
		projections.put("parentCourse.courseCodeToBePrinted", "paperCodePrintName");
		projections.put("param.courseCredits", "creditsOffered");
		projections.put("param.whetherOptional", "whetherOptional");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.isCurrentPeriodOfProgram", "whetherExamAttended");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("completions.isCompletionProcessed", "whetherRevaluation");
		projections.put("computerUserArea.itemValueInOtherLanguage", "periodStage");
		projections.put("course.nameToBePrintedLanguageTwo", "courseExamStatus");
		projections.put("course.nameToBePrintedLanguageOne", "courseCustomField");
		projections.put("parentCourse.id", "methodLevelMarks");
		projections.put("parentCourse.nameToBePrintedLanguageOne", "parentMarksInWords");
		projections.put("parentCourse.nameToBePrintedLanguageTwo", "marksInWords");
		projections.put("courseCategory.categoryName", "examEventName");
		projections.put("parentCourseCategory.categoryName", "periodStartYear");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts passing enrollments per course. The count goes into longValue and the course's
	 * courseMarksGrades into value.
	 */
	@Override
	public List<NameValueModel> getCompletedCourseCountAndCourseType(Long batchId, Long periodId, Long admissionId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Passed in the parent course, or passed in the course itself when no parent result exists
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNull("whetherPassedInParentCourse"),
						Restrictions.eq("whetherPassed", true)),
				Restrictions.eq("whetherPassedInParentCourse", true)));
		// A null filter argument widens the query instead of matching nulls.
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseMarksGrades", "value");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("course.id"));
		projectionList.add(Projections.rowCount(), "longValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts only passed, non-optional enrollments per course. A null or empty period list applies
	 * no period filter.
	 */
	@Override
	public List<NameValueModel> getCompletedCourseEnrollmentCountForPeriodTransitionJob(Long batchId,
			List<Long> periodIds, Long admissionId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherPassed", true));
		criteria.add(Restrictions.eq("whetherOptional", false));
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseMarksGrades", "value");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("course.id"));
		projectionList.add(Projections.rowCount(), "longValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * All three joins are inner, so an enrollment missing its variant, admission or period is
	 * never returned.
	 */
	@Override
	public StudentCourseEnrollment findByAdmissionVariantPeriodSectionId(Long admissionId, Long courseVariantId,
			Long periodId, Long sectionId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// admissionId is always applied. The other ids filter only when given.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// Only enrollments that have an exit date are considered.
		criteria.add(Restrictions.isNotNull("exitDate"));
		// Limiting to one row keeps uniqueResult from failing when several enrollments match. It
		// returns null when none do.
		criteria.setMaxResults(1);
		return (StudentCourseEnrollment) criteria.uniqueResult();
	}

	/**
	 * One row per student enrolled in the selected program, batch, period and course variants,
	 * with finance hold, section and score columns.
	 */
	@Override
	public List<CourseEnrollmentFinanceHoldModel> findAllStudentListByForCourseSectionAndPeriodId(
			DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, Long sectionId,
			Set<Long> courseVariantIds, String examType, Long examinationNameId, String minMarks, String maxMarks) {

		Criteria criteriaEnrolledStudents = getCriteria(StudentCourseEnrollment.class);

		criteriaEnrolledStudents.createAlias("programBatchPeriodConfiguration", "pbpc", JoinType.INNER_JOIN);
		criteriaEnrolledStudents.createAlias("pbpc.batch", "batchPBPC", JoinType.INNER_JOIN);
		criteriaEnrolledStudents.createAlias("batchPBPC.program", "programPBPC", JoinType.INNER_JOIN);
		criteriaEnrolledStudents.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteriaEnrolledStudents.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteriaEnrolledStudents.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteriaEnrolledStudents.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteriaEnrolledStudents.createAlias("person.competitiveExamDetails", "competitiveExamDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteriaEnrolledStudents.createAlias("person.educationHistories", "educationHistories",
				JoinType.LEFT_OUTER_JOIN);
		// Left joins keep students who have no finance hold, person, exam details or education
		// history.
		criteriaEnrolledStudents.createAlias("student.studentFinanceHolds", "studentFinanceHold",
				JoinType.LEFT_OUTER_JOIN);
		// Only finance holds that apply to course enrollment
		criteriaEnrolledStudents.createAlias("studentFinanceHold.financeHoldCriteria", "financeHoldCriteria",
				JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.isNotNull("financeHoldCriteria.financeHoldType"),
						Restrictions.eq("financeHoldCriteria.financeHoldType", FinanceHoldType.COURSE_ENROLLMENT)));

		// Inner join on the student's record for the enrollment's own period that has a section.
		// Students without a section for that period are dropped.
		criteriaEnrolledStudents.createAlias("admission.programBatchStudents", "programBatchStudents",
				JoinType.INNER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
								"this.programBatchPeriodConfiguration.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));
		criteriaEnrolledStudents.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteriaEnrolledStudents.add(Restrictions.eq("programPBPC.id", programId));
		}
		if (batchId != null) {
			criteriaEnrolledStudents.add(Restrictions.eq("batchPBPC.id", batchId));
		}
		if (periodId != null) {
			criteriaEnrolledStudents.add(Restrictions.eq("pbpc.id", periodId));
		}
		// A null variant set applies no variant filter.
		if (courseVariantIds != null) {
			criteriaEnrolledStudents.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		criteriaEnrolledStudents.add(Restrictions.isNotNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.activeStatus", "admissionStatus");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("pbsSection.id", "sectionId");
		projections.put("pbsSection.sectionCode", "sectionCode");
		projections.put("studentFinanceHold.financeHoldStatus", "financeHoldStatus");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("enrollCourseStatus", "courseStatus");
		projections.put("person.id", "personId");

		// Only EDUCATION_HISTORY takes score from the education history percentage. Any other exam
		// type, including null or empty, takes the competitive exam score.
		if (examType != null && !examType.isEmpty() && examType.equals("EDUCATION_HISTORY")) {
			projections.put("educationHistories.percentage", "score");
		} else {
			projections.put("competitiveExamDetails.score", "score");
		}
		ProjectionList proList = Projections.projectionList();
		// Grouped on student id, so a student enrolled in several variants, or with several holds
		// or scores, appears once.
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteriaEnrolledStudents, projections, proList,
				CourseEnrollmentFinanceHoldModel.class);

		return executeCriteria(criteriaEnrolledStudents);

	}

}
