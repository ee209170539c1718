package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentSpecializationEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SpecializationEnrollmentModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Data-access methods for student course enrollments.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {

	/** The PROGRAMANDCOURSEMODULELOGGER. */
	private final static Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	/** The lock. */
	private final ReentrantLock lock = new ReentrantLock();

	/**
	 * Method to Generate list of StudentCourseEnrollments.
	 * 
	 * @param academyLocationIdList The academy location id list.
	 * @param programIdList         The program id list.
	 * @param batchIdList           The batch id list.
	 * @param periodIdList          The period id list.
	 * @param programGroupId        The program group id.
	 * @param intakeYearid          The intake year id.
	 * @param academicTermId        The academic term id.
	 * @param admissionId           The admission id.
	 * @param activeStatus          The active status.
	 * @return The list of StudentCourseEnrollmentReportModel.
	 */
	@Override
	public List<StudentCourseEnrollmentReportModel> generateStudentCourseEnrollmentReportList(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batchIdList, List<Long> periodIdList, Long programGroupId, Long intakeYearid, Long academicTermId, Long admissionId, Boolean activeStatus) {
		// Left outer joins keep enrollments whose optional relations, such as section or gender,
		// are missing. Those columns then come back as null rather than the row being dropped.
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// Only enrollments without an exit date are reported.
		criteria.add(Restrictions.isNull("exitDate"));
		// A null or empty list adds no filter on that field. The same rule holds for the other
		// list filters below.
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		if (periodIdList != null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIdList));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("student.id", admissionId));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (intakeYearid != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearid));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// A null status leaves students of every status in the report.
		if (activeStatus != null) {
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		// Each key is a path through the aliases above, and each value is the report property it
		// fills.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.printName", "batchPrintName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("period.minCourses", "minCourses");
		projections.put("period.maxCourses", "maxCourses");
		projections.put("period.minCredits", "minCredits");
		projections.put("period.maxCredit", "maxCredit");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("programBatchCourseParams.courseCredits", "courseCredits");
		projections.put("parentCourse.sectionAtComponentLevel", "sectionAtComponentLevel");
		projections.put("parentCourse.courseCredits", "parentcourseCredits");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("genderCSM.value", "gender");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		// Grouping by student, period, course variant and section gives one row per enrollment,
		// even though the join to the programBatchCourseParams collection can repeat an enrollment
		// once per parameter row.
		proList.add(Projections.groupProperty("student.code"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("section.id"));
		// Rows are ordered by student code first, then by admission, program, batch, period and
		// course code, so each student's enrollments come out together.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("program.id"));
		criteria.addOrder(Order.asc("batch.id"));
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseEnrollmentReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Method to get Current StudentCourseEnrollments.
	 * 
	 * @param admissionIds The admission id list.
	 * @param sectionId    The section id.
	 * @param exitDate     Whether to fetch enrollments without an exit date.
	 * @return The StudentCourseEnrollment list.
	 */
	@Override
	public List<StudentCourseEnrollment> getCurrentStudentEnrollments(List<Long> admissionIds, Long sectionId, boolean exitDate) {
		// Without an entity class argument, the criteria runs against this DAO's own entity type.
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// True returns only open enrollments, and false returns only those with an exit date. No
		// value of the flag returns both.
		if (exitDate) {
			criteria.add(Restrictions.isNull("exitDate"));
		} else {
			criteria.add(Restrictions.isNotNull("exitDate"));
		}
		// A null or empty admission list leaves enrollments of all admissions in the result.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Method to update result in StudentCourseEnrollmentFor Job.
	 * 
	 * @param admissionId     The admission id.
	 * @param periodId        The period id.
	 * @param courseVariantId The course variant id.
	 * @param sectionId       The section id.
	 * @param whetherPassed   The whether passed.
	 * @param whetherFailed   The whether failed.
	 * @param obtainedMarks   The obtained marks.
	 */
	@Override
	public void updateResultInEnrollmentForJob(Long admissionId, Long periodId, Long courseVariantId, Long sectionId, Boolean whetherPassed, Boolean whetherFailed, String obtainedMarks) {
		try {
			// Both update methods share this one lock, so calls to the stored procedure from this
			// repository instance run one at a time, whichever job makes them.
			lock.lock();
			String hql = "CALL `updateCalculationStudentCourseEnrollment`(:admissionId, :periodId, :courseVariantId, :sectionId, :whetherPassed, :whetherFailed, :obtainedMarks, :parentCourseObtainedMarkGrade, :whetherPassedInParentCourse);";
			Query query = getCrntSession().createSQLQuery(hql);
			query.setParameter("admissionId", admissionId);
			query.setParameter("periodId", periodId);
			query.setParameter("courseVariantId", courseVariantId);
			query.setParameter("sectionId", sectionId);
			query.setParameter("whetherPassed", whetherPassed);
			query.setParameter("whetherFailed", whetherFailed);
			query.setParameter("obtainedMarks", obtainedMarks);
			// The procedure takes all nine arguments by position. This job fills the marks fields
			// and sends null for the two parent-course fields, the reverse of the parent-course
			// job.
			query.setParameter("parentCourseObtainedMarkGrade", null);
			query.setParameter("whetherPassedInParentCourse", null);
			query.executeUpdate();
		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Update result in StudentCourseEnrollmentFor ParentCourseExam job.
	 * 
	 * @param admissionId                   The admission id.
	 * @param periodId                      The period id.
	 * @param courseVariantId               The course variant id.
	 * @param sectionId                     The section id.
	 * @param whetherPassedInParentCourse   The pass in parent course.
	 * @param parentCourseObtainedMarkGrade The obtained mark grade of parent course.
	 */
	@Override
	public void updateResultInEnrollmentForParentCourseExamJob(Long admissionId, Long periodId, Long courseVariantId, Long sectionId, Boolean whetherPassedInParentCourse, String parentCourseObtainedMarkGrade) {
		try {
			lock.lock();
			String hql = "CALL `updateCalculationStudentCourseEnrollment`(:admissionId, :periodId, :courseVariantId, :sectionId, :whetherPassed, :whetherFailed, :obtainedMarks, :parentCourseObtainedMarkGrade, :whetherPassedInParentCourse);";
			Query query = getCrntSession().createSQLQuery(hql);
			query.setParameter("admissionId", admissionId);
			query.setParameter("periodId", periodId);
			query.setParameter("courseVariantId", courseVariantId);
			query.setParameter("sectionId", sectionId);
			// This job sends null for the three marks fields and fills only the parent-course
			// grade and pass flag.
			query.setParameter("whetherPassed", null);
			query.setParameter("whetherFailed", null);
			query.setParameter("obtainedMarks", null);
			query.setParameter("parentCourseObtainedMarkGrade", parentCourseObtainedMarkGrade);
			query.setParameter("whetherPassedInParentCourse", whetherPassedInParentCourse);
			query.executeUpdate();
		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Method to get the given course variants that are mapped to the batch and periods for Registration.
	 * 
	 * @param courseVariants The course variants to check.
	 * @param batchId        The batch id.
	 * @param periodIds      The list of period ids.
	 * @return The list of mapped CourseVariant.
	 */
	@Override
	public List<CourseVariant> getMappedCourseVariantForBatchPeriodForRegistration(List<CourseVariant> courseVariants, Long batchId, List<Long> periodIds) {
		List<Long> courseVariantIds = new ArrayList<>();
		for (CourseVariant courseVariant : courseVariants) {
			courseVariantIds.add(courseVariant.getId());
		}
		// Keeps the IN list from being empty. With no course variants passed, the query then
		// matches only parameter rows whose course variant id is 0.
		if (courseVariantIds.size() == 0) {
			courseVariantIds.add(0L);
		}
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		criteria.add(Property.forName("courseVariant.id").in(courseVariantIds));
		List<ProgramBatchCourseParam> programBatchCourseParams = criteria.list();
		// One entry is added per matching parameter row, so a variant mapped to several of the
		// given periods appears once per period, not once overall.
		List<CourseVariant> courseVariantList = new ArrayList<>(programBatchCourseParams.size());
		for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams) {
			courseVariantList.add(programBatchCourseParam.getCourseVariant());
		}
		return courseVariantList;
	}

	/**
	 * Method to get Current StudentCourseEnrollmentsFor Registration.
	 * 
	 * @param admissionId     The admission id.
	 * @param courseVariantId The course variant id.
	 * @param periodIds       The list of period ids.
	 * @param sectionId       The section id.
	 * @return The StudentCourseEnrollment.
	 */
	@Override
	public StudentCourseEnrollment findByAdmissionVariantPeriodIdForRegistration(Long admissionId, Long courseVariantId, List<Long> periodIds, Long sectionId) {
		Criteria criteria = getCriteria();
		// These aliases are inner joins, so an enrollment missing its course variant, admission or
		// period never matches.
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNull("exitDate"));
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// A null period list skips the period filter entirely.
		if (periodIds != null) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		// Limiting to one row keeps uniqueResult from throwing when several open enrollments
		// match. With no ordering, which of them is returned is not fixed.
		criteria.setMaxResults(1);
		return (StudentCourseEnrollment) criteria.uniqueResult();
	}

	/**
	 * Method to get All Courses exempted by SpecifiedStudentFor Registration.
	 * 
	 * @param periodIds       The period id list.
	 * @param admissionId     The admission id.
	 * @param whetherOptional The whether optional.
	 * @return The StudentCourseEnrollment list.
	 */
	@Override
	public List<Map> findAllCoursesExemptedByStudentForRegistration(List<Long> periodIds, Long admissionId, Boolean whetherOptional) {
		// No exit-date filter is applied, so exited enrollments are returned as well as open ones.
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		criteria.add(Restrictions.eq("whetherOptional", whetherOptional));
		// Each returned map holds the course variant id and its exemption flag, under the aliases
		// given here.
		Map<String, String> projections = new HashMap<>();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("whetherCourseExempted", "whetherCourseExempted");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	/**
	 * Method to find the number of students enrolled in courseVariants for Registration.
	 * 
	 * @param allCourseVariantIds      The course variant id set.
	 * @param periodIds                The period id list.
	 * @param isCurrentPeriodOfProgram The whether is current period.
	 * @return NameValueList model.
	 */
	@Override
	public List<NameValueModel> findStudentsCountInCourseVariantsForRegistration(Set<Long> allCourseVariantIds, List<Long> periodIds, Boolean isCurrentPeriodOfProgram) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}
		// A null period list skips the period filter, and a null or empty variant set counts
		// across all variants.
		if (periodIds != null) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		// The Boolean flag is unboxed here, so callers must pass a non-null value.
		if (isCurrentPeriodOfProgram) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "code");
		projections.put("admission.id", "longValue");
		projections.put("section.maxCapacity", "sequence");
		ProjectionList projectionList = Projections.projectionList();
		// Rows are grouped per course variant, and secondId carries the count of open enrollments.
		// For example, three open enrollments in variant 12 give one row with id 12 and secondId
		// 3.
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.rowCount(), "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Method to find list of StudentCourseEnrollmentIds for Registration.
	 * 
	 * @param courseVariantIds       The set of course variant ids.
	 * @param periodIds              The period id list.
	 * @param isCurrentProgramPeriod The whether is current period.
	 * @return The list of Long.
	 */
	@Override
	public List<Long> getStudentCourseEnrollmentIdList(Set<Long> courseVariantIds, List<Long> periodIds, Boolean isCurrentProgramPeriod) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (periodIds != null) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		// The Boolean flag is unboxed here, so callers must pass a non-null value.
		if (isCurrentProgramPeriod) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		// Only enrollment ids are returned, not the entities.
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Method to find studentCurrentEnrollment list By StudentId AndAcademicTermId.
	 * 
	 * @param studentId     The student id.
	 * @param admissionIds  The admission id list.
	 * @param acadmicTermId The academic term id.
	 * @return The StudentCourseEnrollment list.
	 */
	@Override
	public List<StudentCourseEnrollment> getStudentCurrentEnrollment(Long studentId, List<Long> admissionIds, Long acadmicTermId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// The inner join drops enrollments without an admission before the active-admission filter
		// below is applied.
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// A given term id replaces the current-period join below, so the current-period and
		// current-section checks apply only when no term is given.
		if (acadmicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", acadmicTermId));
		} else {
			// Without a term, the student's batch records are joined on the same period as the
			// enrollment. Only enrollments in the period and section currently marked for the
			// student, with no exit, are kept.
			criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "programBatchStudents.programBatchPeriodConfiguration.id")));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		}
		// Enrollments of admissions that are not active are never returned, whatever the other
		// arguments.
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// Only open enrollments are returned, in either branch above.
		criteria.add(Restrictions.isNull("exitDate"));
		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@SuppressWarnings("deprecation")
	@Override
	public List<WSStudentCourseEnrollments> getStudentEnrollmentByPeriodAndAdmission(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		// Inner joins here drop any enrollment that lacks a period, section or course variant.
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "programBatchPeriodConfigurationId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentCourseEnrollments.class);
		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@SuppressWarnings("deprecation")
	@Override
	public List<SpecializationEnrollmentModel> getStudentSpecializationCourseEnrollment(Long admissionId) {
		Criteria criteria = getCriteria(StudentSpecializationEnrollment.class);
		// Every alias here is an inner join, so a missing link anywhere in the chain from
		// specialization down to enrollment excludes the row.
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseSpecial", "programBatchCourseSpecial", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseSpecial.specialization", "specialization", JoinType.INNER_JOIN);
		criteria.createAlias("specialization.specializationGroups", "specializationGroups", JoinType.INNER_JOIN);
		criteria.createAlias("specializationGroups.courseGroup", "courseGroup", JoinType.INNER_JOIN);
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.INNER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.INNER_JOIN);
		// The parameter join is limited to the admission's own period, so only specialization
		// courses offered in that period are considered.
		criteria.createAlias("course.programBatchCourseParams", "param", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("admission.programBatchPeriodConfiguration.id", "param.programBatchPeriodConfiguration.id")));
		criteria.createAlias("param.courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// The enrollment join is also limited to the admission's period, and the filters below tie
		// it to this admission and keep it open.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "sce", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("admission.programBatchPeriodConfiguration.id", "sce.programBatchPeriodConfiguration.id")));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// The enrollment must belong to the same admission as the specialization enrollment, and
		// not merely share its period.
		criteria.add(Restrictions.eq("sce.admission.id", admissionId));
		criteria.add(Restrictions.isNull("sce.exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("admission.id", "admissionId");
		projections.put("sce.section.id", "sectionId");
		projections.put("sce.programBatchPeriodConfiguration.id", "periodId");
		projections.put("specialization.id", "specializationId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, SpecializationEnrollmentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public List<Map> findAdmissionOfCourseEnrollmentOfCourses(Long courseId, List<Long> admissionIds, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		// Inner joins and the filters below restrict the result to open enrollments in one course
		// and one period for the given admissions.
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("period.id", periodId));
		// Each returned map holds the admission id with the course code and name, under the
		// aliases given here.
		Map<String, String> projections = new HashMap<>();
		projections.put("admission.id", "admissionId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

}
