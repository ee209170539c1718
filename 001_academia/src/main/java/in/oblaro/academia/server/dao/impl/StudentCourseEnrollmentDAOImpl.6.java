package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseEnrollmentFinanceHoldModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Injection by name must use this exact bean name.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {


	/**
	 * Lists one row per enrollment and auto-enrolled event that still has no result, for pending
	 * evaluation plans, unexited and unexempted enrollments and courses whose exam is not
	 * completed. Each non-null date adds an inclusive lower bound; null dates add no bound.
	 */
	private List<StudentEventMappingModel> getRecordsWithCriteria(DataListCriteria dataListCriteria, Date studentCourseEnrollmentDate, Date evaluationTypeCourseDate, Date eventDate) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("section", "section");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");

		// Only evaluation type courses for the enrollment's own period and section are joined.
		// Being an inner join, it drops enrollments whose variant has none for that period and
		// section.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.INNER_JOIN, Restrictions.and(
				Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "evaluationTypeCourses.period.id"),
				Restrictions.eqProperty("this.section.id", "evaluationTypeCourses.section.id")));

		criteria.createAlias("evaluationTypeCourses.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes");
		criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos");
		criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences");
		criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetails");
		// The period, section, course variant and admission matches sit in the join condition, not
		// the WHERE clause, so the outer join survives and the isNull checks below can pick out
		// events with no result row for this exact enrollment. Moved into the WHERE clause, they
		// would drop every row.
		criteria.createAlias("evaluationSequenceDetails.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "examinationResults.period.id"),
				Restrictions.eqProperty("this.section.id", "examinationResults.section.id"),
				Restrictions.eqProperty("this.courseVariant.id", "examinationResults.courseVariant.id"),
				Restrictions.eqProperty("this.admission.id", "examinationResults.admission.id")));

		criteria.createAlias("evaluationSequenceDetails.examResultEventStudents", "examResultEventStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "examResultEventStudents.period.id"),
				Restrictions.eqProperty("this.section.id", "examResultEventStudents.section.id"),
				Restrictions.eqProperty("this.courseVariant.id", "examResultEventStudents.courseVariant.id"),
				Restrictions.eqProperty("this.admission.id", "examResultEventStudents.admission.id")));

		criteria.createAlias("evaluationSequenceDetails.examEventDetails", "examEventDetails", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("examEventDetails.evaluationTypeCourse.id", "evaluationTypeCourses.id"));
		criteria.createAlias("evaluationSequenceDetails.courseVariantEventMappings", "courseVariantEventMapping", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationTypeCourse.id", "evaluationTypeCourses.id"));

		// only events that have no result yet for this student
		criteria.add(Restrictions.isNull("examinationResults.id"));
		// Together with the isNull on examinationResults.id, this turns the two outer joins into
		// an anti-join: an event is kept only while neither a result nor a result-event-student
		// row exists for it.
		criteria.add(Restrictions.isNull("examResultEventStudents.id"));

		// A null flag counts as a static event. A dynamic event is kept only when it has exam
		// event details for the same evaluation type course.
		criteria.add(Restrictions.or(Restrictions.isNull("evaluationSequenceDetails.whetherDynamicEvent"),
				Restrictions.eq("evaluationSequenceDetails.whetherDynamicEvent", false),
				Restrictions.and(Restrictions.eq("evaluationSequenceDetails.whetherDynamicEvent", true), Restrictions.isNotNull("examEventDetails.id"))));

		// A row with no matching course variant event mapping has a null status, which matches
		// neither value, so such events are excluded even though the join above is an outer join.
		criteria.add(Restrictions.or(Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase(),
				Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));
		criteria.add(Restrictions.or(Restrictions.isNull("whetherCourseExempted"), Restrictions.eq("whetherCourseExempted", false)));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
		criteria.add(Restrictions.eq("evaluationSequenceDetails.whetherAutoEnrollStudent", true));
		criteria.add(Restrictions.eq("evaluationPlan.status", "PENDING").ignoreCase());

		if (studentCourseEnrollmentDate != null) {
			criteria.add(Restrictions.ge("lastUpdate", studentCourseEnrollmentDate));
		}
		if (evaluationTypeCourseDate != null) {
			criteria.add(Restrictions.ge("evaluationTypeCourses.lastUpdate", evaluationTypeCourseDate));
		}
		if (eventDate != null) {
			criteria.add(Restrictions.ge("evaluationSequenceDetails.createdDate", eventDate));
		}
		projections.put("id", "id");
		projections.put("examEventDetails.id", "dynamicEventId");
		projections.put("evaluationSequenceDetails.whetherDynamicEvent", "whetherDynamicEvent");
		projections.put("evaluationSequenceDetails.whetherEvalAnonymous", "whetherEvalAnonymous");
		projections.put("evaluationSequenceDetails.id", "eventId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.course.id", "courseId");

		// Rows are ordered only by course variant; rows sharing a variant have no further order.
		criteria.addOrder(Order.asc("courseVariant.id"));

		// With null criteria no pagination is applied and the full list is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentEventMappingModel.class);
		return executeCriteria(criteria);
	}


	@Override
	public List<StudentCourseEnrollment> findAllStudents(Long courseVariantId, Long sectionId, Long studentId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNull("exitDate"));
		// Although admission is outer-joined, this condition drops enrollments without an active
		// admission.
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// Only a lookup by student is limited to the current section. Without a student id,
		// enrollments from all sections are returned.
		if (studentId != null) {
			criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.addOrder(Order.asc("admission.id"));
		// Duplicate root entities are collapsed in memory after the query, so the SQL row count
		// can exceed the list size.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}


	/**
	 * Works in two queries. The first collects admissions already enrolled in the given variants
	 * within program, batch and period, in any section. The second lists current-period,
	 * current-section program batch students in the same scope minus those admissions.
	 */
	@Override
	public List<CourseEnrollmentFinanceHoldModel> findAllStudentListByForCourseSection(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, Long sectionId, Set<Long> courseVariantIds, String examType, Long examinationNameId, String minMarks, String maxMarks) {

		// admissions already enrolled in the given courses
		Criteria criteriaEnrolledStudents = getCriteria(StudentCourseEnrollment.class);
		criteriaEnrolledStudents.createAlias("programBatchPeriodConfiguration", "pbpc", JoinType.INNER_JOIN);
		criteriaEnrolledStudents.createAlias("pbpc.batch", "batchPBPC", JoinType.INNER_JOIN);
		criteriaEnrolledStudents.createAlias("batchPBPC.program", "programPBPC", JoinType.INNER_JOIN);

		if (programId != null) {
			criteriaEnrolledStudents.add(Restrictions.eq("programPBPC.id", programId));
		}
		if (batchId != null) {
			criteriaEnrolledStudents.add(Restrictions.eq("batchPBPC.id", batchId));
		}
		if (periodId != null) {
			criteriaEnrolledStudents.add(Restrictions.eq("pbpc.id", periodId));
		}
		// With null variant ids, enrollment in any course in scope excludes the admission.
		if (courseVariantIds != null) {
			criteriaEnrolledStudents.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		criteriaEnrolledStudents.add(Restrictions.isNull("exitDate"));
		// The same admission can appear once per enrolled course. Repeats do not change the NOT IN
		// below.
		criteriaEnrolledStudents.setProjection(Projections.property("admission.id"));
		List<Long> admissionIds = executeCriteria(criteriaEnrolledStudents);

		Criteria criteriaProgramBatchStudents = getCriteria(ProgramBatchStudent.class);
		criteriaProgramBatchStudents.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteriaProgramBatchStudents.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteriaProgramBatchStudents.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteriaProgramBatchStudents.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteriaProgramBatchStudents.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteriaProgramBatchStudents.createAlias("admission.student", "student", JoinType.INNER_JOIN);

		criteriaProgramBatchStudents.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteriaProgramBatchStudents.createAlias("person.competitiveExamDetails", "competitiveExamDetails",JoinType.LEFT_OUTER_JOIN);
		criteriaProgramBatchStudents.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);

		criteriaProgramBatchStudents.createAlias("student.studentFinanceHolds", "studentFinanceHold", JoinType.LEFT_OUTER_JOIN);
		// The finance hold type condition limits only the financeHoldCriteria alias.
		// studentFinanceHold rows, whose status is projected, are joined whatever their type.
		criteriaProgramBatchStudents.createAlias("studentFinanceHold.financeHoldCriteria", "financeHoldCriteria",JoinType.LEFT_OUTER_JOIN,Restrictions.and(
				Restrictions.isNotNull("financeHoldCriteria.financeHoldType"),
				Restrictions.eq("financeHoldCriteria.financeHoldType", FinanceHoldType.COURSE_ENROLLMENT)));
		criteriaProgramBatchStudents.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
			criteriaProgramBatchStudents.add(Restrictions.eq("program.id", programId));

		if (batchId != null)
			criteriaProgramBatchStudents.add(Restrictions.eq("batch.id", batchId));

		if (sectionId != null)
			criteriaProgramBatchStudents.add(Restrictions.eq("section.id", sectionId));

		if (periodId != null)
			criteriaProgramBatchStudents.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		// leave out students that are already enrolled
		if (admissionIds != null && admissionIds.size() > 0)
			criteriaProgramBatchStudents.add(Restrictions.not(Restrictions.in("admission.id", admissionIds)));

		criteriaProgramBatchStudents.add(Restrictions.isNull("exitDate"));
		criteriaProgramBatchStudents.add(Restrictions.eq("isCurrentPeriod", true));
		criteriaProgramBatchStudents.add(Restrictions.eq("isCurrentSection", true));
		// Only the exact value "EDUCATION_HISTORY" filters on education histories. Any other
		// value, null or empty, filters on competitive exam details. The score projection below
		// follows the same rule.
		if (examinationNameId != null) {
			if (examType != null && !examType.isEmpty() && examType.equals("EDUCATION_HISTORY")) {
				criteriaProgramBatchStudents.add(Restrictions.eq("educationHistories.examPassed.id", examinationNameId));
			} else {
				criteriaProgramBatchStudents.add(Restrictions.eq("competitiveExamDetails.examinationName.id", examinationNameId));
			}
		}

		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteriaProgramBatchStudents);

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
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("studentFinanceHold.financeHoldStatus", "financeHoldStatus");
		projections.put("academyLocation.id","academyLocationId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("person.id", "personId");
		if (examType != null && !examType.isEmpty() && examType.equals("EDUCATION_HISTORY")) {
			projections.put("educationHistories.percentage", "score");
		} else {
			projections.put("competitiveExamDetails.score", "score");
		}
		ProjectionList proList = Projections.projectionList();
		// The education history, competitive exam and finance hold outer joins can yield several
		// rows per student. The projection list starts with a group on student.id.
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteriaProgramBatchStudents, projections, proList, CourseEnrollmentFinanceHoldModel.class);

		return executeCriteria(criteriaProgramBatchStudents);
	}


	@Override
	public List<StudentCourseEnrollment> findAllEnrollmentByPeriod(Long periodId, Long admissionId, Boolean currentSectionRequired) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		// With both ids null, every enrollment is returned.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		// Null or false returns every enrollment for the filters, including exited, completed and
		// exempted ones. Null completion and exemption flags count as false.
		if (currentSectionRequired != null && currentSectionRequired) {
			criteria.add(Restrictions.isNull("exitDate"));
			criteria.add(Restrictions.or(Restrictions.isNull("whetherCompleted"), Restrictions.eq("whetherCompleted", false)));
			criteria.add(Restrictions.or(Restrictions.isNull("whetherCourseExempted"), Restrictions.eq("whetherCourseExempted", false)));
		}

		return executeCriteria(criteria);

	}


	@Override
	public List<StudentCourseEnrollment> findAllEnrollmentByPeriodStudent(Long periodId,Long studentId,Set<Long> studentIds,Set<Long> admissionIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "pgmBatch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);


		// studentId and studentIds, when both are given, must both match.
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// Audit courses are excluded only when a student id set is given, not for a single
		// studentId. Courses with no subject type code are kept.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));

			criteria.createAlias("course.subjectType", "subjectType",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.isNull("subjectType.code"),Restrictions.ne("subjectType.code","audit_courses")));
		}

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findByCourseVariantId(Long courseVariantId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id",courseVariantId));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each returned map carries the student id under the key "studentId".
		projections .put("student.id","studentId");

		// only active students
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive",false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}


}
