package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodCourseModel;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over student course enrollments and related period and course data.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl
		extends GenericDAOImpl<StudentCourseEnrollment, Long>
		implements StudentCourseEnrollmentDAO {
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager
			.getLogger("ProgramAndCourseModuleLogger");
	
	@Override
	public List<TCCourseStudentModel> findTotalTransferCreditStudentWise(List<Long> academyLocationIdList, Long programId, Long batchId,
			Long periodId, Long programGroupId, Long programCategoryId, Long admissionId,
			DataListCriteria dataListCriteria, Boolean whetherTransferCredits, Boolean whetherCourseExempted) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// This join and the evaluation plan join are inner joins. Enrollments without a
		// transfer-credit detail that has an evaluation plan are therefore dropped.
		criteria.createAlias("admission.addTransferCreditDetails", "addTransferCreditDetails");
		criteria.createAlias("addTransferCreditDetails.evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// These three conditions tie each transfer-credit detail to the enrollment's own
		// admission, period and course. Without them, every detail of the admission would pair
		// with every enrollment.
		criteria.add(Restrictions.eqProperty("admission.id", "addTransferCreditDetails.admission.id"));
		criteria.add(Restrictions.eqProperty("period.id", "addTransferCreditDetails.period.id"));
		criteria.add(Restrictions.eqProperty("course.id", "addTransferCreditDetails.course.id"));
		if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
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
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
		}
		criteria.add(Restrictions.eq("whetherCourseExempted", whetherCourseExempted));
		// Only completed enrollments count towards the transfer-credit total.
		criteria.add(Restrictions.eq("whetherCompleted", true));
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", whetherTransferCredits));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("student.code", "studentCode");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.activeStatus", "isActive");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationPlan.id","evaluationPlanId");
		// Credits are summed and variants counted per admission. For example, two matching courses
		// of 3 and 4 credits give totalTransferCredit 7 and courseCount 2.
		proList.add(Projections.sum("course.courseCredits"), "totalTransferCredit");
		proList.add(Projections.count("courseVariant.id"), "courseCount");
		proList.add(Projections.groupProperty("admission.id"));

		// Pagination is applied only when criteria are given; otherwise all rows are returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TCCourseStudentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists individual enrollments, not totals, filtered by the transfer-credit flag of the
	 * variant and the exemption flag of the enrollment.
	 */
	@Override
	public List<TCCourseStudentModel> findCourseTransferCredit(List<Long> academyLocationIdList, Long admissionId, Long courseVariantId,
			Long sectionId, Boolean whetherTransferCredits, Boolean whetherCourseExempted, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.eq("whetherCourseExempted", whetherCourseExempted));
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", whetherTransferCredits));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("course.id", "courseId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("period.id", "periodId");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TCCourseStudentModel.class);
		return executeCriteria(criteria);
	}
	@Override
	public Long create(StudentCourseEnrollment newInstance) throws ValidationException {
		boolean flag = true;
		// The flag is false when the admission already has an enrollment with no exit date on any
		// variant of the same course, and true when no such enrollment exists.
		Long record = findCount(newInstance.getAdmission().getId(), newInstance.getCourseVariant().getId());
		if (record > 0L) {
			flag = false;
		} else {
			flag = true;
		}
		newInstance.setIsCarryforward(flag);
		// Validation runs after the carry-forward flag is set, so the CreateGroup rules see the
		// final value.
		validationService.validate(newInstance, new Class[]{CreateGroup.class});
		Long id = null;
		Session session = getCrntSession();
		try {
			id = (Long) session.save(newInstance);
			// The flush sends the insert now, so database errors are raised inside this try and
			// wrapped with BASE_DB_ERROR rather than surfacing at commit.
			getCrntSession().flush();
		} catch (HibernateException e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
			throw new AcademiaApplicationException("Failed to insert  " + newInstance, ErrorCodeEnum.BASE_DB_ERROR, e);
		}
		return id;
	}
	/**
	 * Counts distinct enrollments of the admission that have no exit date and whose variant
	 * belongs to the same course as the given variant. For example, if variants 11 and 12 share a
	 * course and an open enrollment on 11 exists, a call with variant 12 returns 1.
	 */
	public long findCount(Long admissionId, Long courseVariantId) {
		// This subquery yields the course of the given variant, so any variant of that course
		// matches.
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(CourseVariant.class);
		detachedCriteria.add(Restrictions.idEq(courseVariantId));
		detachedCriteria.setProjection(Projections.property("course"));
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Property.forName("courseVariant.course.id").in(detachedCriteria));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.countDistinct("id")).uniqueResult())
				.intValue();
		return Long.valueOf(totalRecord.intValue());
	}
	@Override
	public List<Map> creditsByAdmissionAndPeriodIds(Set<Long> admissionIdSet, Set<Long> periodIdSet) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admission.id", admissionIdSet));
		criteria.add(Restrictions.in("period.id", periodIdSet));
		

		ProjectionList queryProjectionList = Projections.projectionList();
		// Grouping by the enrollment id yields one row per enrollment.
		queryProjectionList.add(Projections.groupProperty("id"));

		Map<String, String> queryProjections = new HashMap<String, String>();
		queryProjections.put("admission.id", "admissionId");
		queryProjections.put("period.id", "periodId");
		queryProjections.put("course.courseCredits", "courseCredits");
		queryProjections.put("period.programPeriodSeq", "programPeriodSeq");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.createProjection(criteria, queryProjections, queryProjectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findEnrolledCoursesOfStudent(Long admissionId, String name, Long studentId,
			Boolean isCurrentPeriod, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("admission", "admission");
		// All joins here are inner, so enrollments without a section or period are left out.
		criteria.createAlias("section", "section");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		// Matches the text case-insensitively anywhere in either the course name or the course
		// code.
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// A null flag is treated as true. The result is then limited to the program's current
		// period and to enrollments not yet exited.
		if (isCurrentPeriod == null || isCurrentPeriod) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		// The term may be matched through either the period or the section.
		if (academicTermId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("period.academicTerm.id", academicTermId), Restrictions
					.eq("section.academicTerm.id", academicTermId)));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "id");
		projections.put("course.courseName", "value");
		projections.put("course.courseCode", "code");
		// Grouping by course lists a course once even when the student has several enrollments in
		// it.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return executeCriteria(criteria);
	}
	@Override
	public List<WSPeriodCourseModel> findEnrolledChildCourse(Long admissionId, List<Long> periodIds) {
		// This reads course details rather than enrollments and returns the parent course of each
		// enrolled child course.
		Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.parentCourse", "parentCourse");
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// A null or empty period list applies no period filter.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		criteria.add(Restrictions.eq("whetherDeEnrolled", Boolean.FALSE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("parentCourse.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		// The inner join on parentCourse already drops courses without a parent. This condition
		// repeats that rule explicitly.
		criteria.add(Restrictions.isNotNull("parentCourse.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSPeriodCourseModel.class);
		return executeCriteria(criteria);
	}
	@Override
	public List<StudentAcadmicHistoryModel> findAllStudentAcademicResultStatus(Long admissionId, Long periodId,
			Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "period");

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// Only failed enrollments are read. The highest exam attempt count is taken per course
		// variant.
		criteria.add(Restrictions.eq("whetherFailed", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.courseCode", "courseCode");
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.max("noOfExamAttempt"), "noOfAttempts");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAcadmicHistoryModel.class);
		return executeCriteria(criteria);
	}
	/**
	 * Every filter is optional, so with all arguments null any transfer-credit enrollment with an
	 * exit date can be returned. Returns null when nothing matches.
	 */
	@Override
	public StudentCourseEnrollment findUniquenessForTransferCredit(Long admissionId, Long courseId, Long periodId,
			Long sectionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", true));
		// Only enrollments that have been exited are considered.
		criteria.add(Restrictions.isNotNull("exitDate"));
		// Limiting to one row keeps uniqueResult from throwing when several enrollments match.
		criteria.setMaxResults(1);
		return (StudentCourseEnrollment)criteria.uniqueResult();
	}
	/**
	 * Returns a list with at most one map describing the period and its registration credit
	 * limits.
	 */
	@Override
	public List<Map> findStudentPeriodDetails(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		// Left joins keep the period even when it has no registration term setup or rules. The
		// rule columns are then null.
		criteria.createAlias("registrationTermSetupDetail.termWiseRegistrationRules", "termWiseRegistrationRules", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "periodId");
		projections.put("programPeriodName", "periodName");
		projections.put("programPeriodStart", "periodStart");
		projections.put("programPeriodEnd", "periodEnd");
		projections.put("minCourses", "periodMinCourses");
		projections.put("maxCourses", "periodMaxCourses");
		projections.put("minCredits", "periodMinCredits");
		projections.put("maxCredit", "periodMaxCredits");
		projections.put("programPeriodSeq", "periodSequence");
		projections.put("enrollmentLastDate", "enrollmentLastDate");
		projections.put("batch.printName", "batchName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("studentCourseSelectionStartDate", "studentCourseSelectionStartDate");
		projections.put("studentCourseSelectionEndDate", "studentCourseSelectionEndDate");
		projections.put("studentCourseSelectionStartTime", "studentCourseSelectionStartTime");
		projections.put("studentCourseSelectionEndTime", "studentCourseSelectionEndTime");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("registrationProcessReq", "registrationProcessReq");
		projections.put("termWiseRegistrationRules.maxCreditForRegularCourses", "maxCreditForRegularCourses");
		projections.put("termWiseRegistrationRules.maxCreditForABRCourses", "maxCreditForABRCourses");
		criteria.add(Restrictions.eq("id", periodId));
		DAOUtil.createProjection(criteria, projections);
		// If the joined registration rules produce several rows, only the first is returned.
		criteria.setMaxResults(1);
		return criteria.list();
	}
	
}
