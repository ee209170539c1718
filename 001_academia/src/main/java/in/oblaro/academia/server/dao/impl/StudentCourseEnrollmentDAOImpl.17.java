package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSStudentCourseReport;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.CourseEnrollmentModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.DateType;
import org.hibernate.type.FloatType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Other beans that inject by name must use this exact bean name, spelling included.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long>
		implements StudentCourseEnrollmentDAO {

	@Override
	public List<CourseEnrollmentModel> getEnrolledForCoursesSQSEvent(Set<Long> studentCourseEnrollmentIds,
			Set<Long> admissionIds, Set<Long> courseVariantIds, Set<Long> sectionIds) {
		Criteria criteria = getCriteria();

		// Plain createAlias is an inner join, so enrollments without an admission, course variant,
		// period or section are dropped. The left outer joins below only leave their projected
		// fields null.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section");
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);

		// If a course has several language entries, the enrollment comes back once per entry with
		// a different languageName, because nothing here groups rows.
		criteria.createAlias("course.courseMultipleLanguages", "courseMultipleLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseMultipleLanguage.multiLanguage", "multiLanguage", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programOtherDetails", "programOtherDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);

		// This id filter is always applied; the optional filters below can only narrow it further.
		criteria.add(Restrictions.in("id", studentCourseEnrollmentIds));

		// A null or empty set skips the filter instead of matching nothing.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		/* @formatter:off */
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Keys are property paths and values are result aliases. A path can hold one alias only,
		// so putting the same path again keeps the last alias put.
		projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("student.printName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("person.alternateEmailId", "emailAddressAlternate");
		projections.put("person.mobileCountryCode", "mobileNumberCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("period.programPeriodName", "periodNameEng");
		projections.put("period.programPeriodStart", "perStartDate");
		projections.put("period.programPeriodEnd", "perEndDate");
		projections.put("periodYear.itemCode", "periodPeriodYearCode");
		projections.put("periodYear.itemValue", "periodPeriodYearValue");
		projections.put("batch.batchName", "intakeCode");
		projections.put("batch.batchName", "intakeNameEng");
		projections.put("intakeYear.code", "intakeIntakeYearCode");
		projections.put("intakeYear.value", "intakeIntakeYearValue");
		projections.put("modeOfDelivery.code", "intakeModeOfDeliveryCode");
		projections.put("modeOfDelivery.value", "intakeModeOfDeliveryNameEng");
		projections.put("academyLocation.displayName", "facultyCampusNameEng");
		projections.put("academyLocation.academyCode", "facultyCode");
		projections.put("academyLocation.academyName", "facultyNameEng");
		projections.put("academyLocation.locationCode", "campusCode");
		projections.put("academyLocation.locationName", "campusNameEng");
		projections.put("academyLocation.id", "facultyCampusCode");
		projections.put("program.programCode", "programmeCode");
		projections.put("program.programName", "programmeNameEng");
		projections.put("programGroup.groupName", "programmeGroupCode");
		projections.put("programGroup.groupName", "programmeGroupNameEng");
		projections.put("department.shortCode", "departmentCode");
		projections.put("department.deptName", "departmentNameEng");
		projections.put("id", "enrolmentID");
		projections.put("enrollmentDate", "enrollDate");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseNameEng");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("componentType.componentType", "componentCode");
		projections.put("componentType.componentType", "componentType");
		projections.put("componentType.abbreviation", "componentTypeAbbreviation");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("section.alternateName", "sectionName");
		projections.put("academicTerm.id", "sectionAcademicTermID");
		projections.put("academicTerm.value", "sectionAcademicTermValue");
		projections.put("multiLanguage.itemValue", "languageName");
		projections.put("admission.code", "admissionID");
		projections.put("exitDate", "exitDate");
		projections.put("computerUserArea.itemCode", "programCUA");
		/* @formatter:on */

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseEnrollmentModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AcademicProgramIntegrationModel> getStudentAcademicProgramDetail(Date startDateTime, Date endDateTime,
			Long intakeYear) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// This is the current calendar year in the JVM's default time zone.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		ProjectionList proList = Projections.projectionList();

		// Inner joins here mean an enrollment is returned only with an admission, student, period,
		// academic term, academy location and location.
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// Although courseVariant is an outer join, the inner join on its course still drops any
		// enrollment whose variant or course is missing.
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.batchCustomDatas", "cf", JoinType.LEFT_OUTER_JOIN);

		// intakeYear.value is compared as text, so the ordering matches numeric order only while
		// both sides are four-digit years.
		criteria.add(Restrictions.ge("intakeYear.value", year + ""));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		// Both bounds are inclusive and each is optional, so passing only one gives an open-ended
		// window on lastUpdate.
		if (endDateTime != null) {
			criteria.add(Restrictions.le("lastUpdate", endDateTime));
		}

		if (startDateTime != null) {
			criteria.add(Restrictions.ge("lastUpdate", startDateTime));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		/* @formatter:off */
		projections.put("id", "enrollmentId");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("person.id", "personId");
		projections.put("admission.code", "admissionNumber");
		projections.put("academicTerm.code", "blockCode");
		projections.put("location.shortCode", "campus");
		projections.put("program.programCode", "qualificationCode");
		projections.put("program.programName", "qualificationName");
		projections.put("intakeYear.value", "examYear");
		projections.put("modeOfDelivery.value", "offeringType");
		projections.put("enrollmentDate", "dateRegistered");
		projections.put("exitDate", "withdrawalDate");
		projections.put("reason", "withdrawalReason");
		projections.put("admission.admissionDate", "dateOfAdm");
		projections.put("course.courseCode", "subjectCode");
		projections.put("course.courseName", "subjectName");
		projections.put("cf.cf18", "examMonth");
		projections.put("billHeader.totalAmount", "fee");
		/* @formatter:on */

		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicProgramIntegrationModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentCourseEnrollments> getStudentCourseEnrollmentForUnenrollAndDeenroll(Long studentId,
			List<Long> admissionIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(new Criterion[] {
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
								"programBatchStudents.programBatchPeriodConfiguration.id") }));
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// Only the admission's current period and section, with that period marked completed,
		// qualify.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}

		// A null or empty list leaves the query unrestricted by admission.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		// Both the period membership and the enrollment itself must still be open.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		/* @formatter:off */
		projections.put("admission.id", "admissionId");
		projections.put("programBatchStudents.programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		/* @formatter:on */

		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentCourseEnrollments.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentCourseEnrollments> getFutureStudentCourseEnrollmentForUnenrollAndDeenroll(Long periodId,
			List<Long> admissionIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// Later periods are taken to be those with a greater id than periodId.
		criteria.add(Restrictions.gt("period.id", periodId));
		// Unlike the current-period variant, admissionIds is applied unconditionally here.
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		/* @formatter:off */
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "programBatchPeriodConfigurationId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		/* @formatter:on */

		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentCourseEnrollments.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentCourseReport> findStudentCourseReportNew(Long programId, Long batchId, Long periodId,
			Long studentId, Boolean whetherPassed, Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn) {

		// The inner IN subquery keeps only MAX(sce.id) for each admission, course variant and
		// period, so a course enrolled several times in one period appears once, as its highest-id
		// enrollment row. The outer query repeats the program, batch, period and student filters
		// because the subquery and the outer query are separate scopes.
		String hql = "SELECT DISTINCT     adm.id AS admissionId,     cv.id AS courseVariantId,     pbpc.id AS periodId,     cour.courseName AS courseName,     sce.enrollCourseStatus AS enrolledCourseStatus,     acTerm.whetherCurrentAcademicTerm AS isCurrentAcademicTerm,     sce.isCurrentSection AS isCurrentSection,     sce.reason AS reason,     pbpc.examCancellationApplicableTillDate AS examCancellationApplicableTillDate,     sce.midtermGradeMarks AS midtermGradeMarks,     sce.whetherPassed AS whetherPassed,     adm.batchId AS batchId,     adm.id AS admissionId,     adm.programId AS programId,     pbpc.examCancellationApplicableFromDate AS examCancellationApplicableFromDate,     pbpc.id AS periodId,     cour.courseCode AS courseCode,     pbcp.courseCredits AS credits, epr.courseCredit AS obtainedCourseCredit,    cour.courseCredits AS courseCredits,     cour.id AS courseId,     sce.marksObtained AS marksObtained,     adm.studentId AS studentId,     pbcp.id AS programBatchCourseParamsId,     sce.id AS studentCourseEnrollmentId,     pbpc.programPeriodName AS programPeriodName,     sce.whetherOptional AS whetherOptional,     cv.courseVariantCode AS courseVariantCode,     sce.enrollCourseStatus AS enrollCourseStatus,     sce.exitDate AS exitDate,     cv.id AS courseVariantId FROM     student_course_enrollment sce         INNER JOIN     admission adm ON sce.admissionId = adm.id         INNER JOIN     course_variants cv ON sce.courseVarientId = cv.id         INNER JOIN     courses cour ON cv.courseId = cour.id         LEFT OUTER JOIN     course_components comp ON cour.componentId = comp.id         INNER JOIN     program_batch_course_param pbcp ON cv.id = pbcp.courseVarientId And sce.programBatchPeriodConfigId = pbcp.progBatchPeriodConfigId        INNER JOIN     prog_batch_period_config pbpc ON sce.programBatchPeriodConfigId = pbpc.id And sce.programBatchPeriodConfigId = pbcp.progBatchPeriodConfigId  INNER JOIN  academic_term acTerm ON acTerm.id = pbpc.academicTermId        INNER JOIN     batches bat ON pbpc.programBatchId = bat.id LEFT OUTER JOIN evaluation_plan_rank epr   on epr.admissionId=sce.admissionId  and epr.courseVariantId=sce.courseVarientId and epr.periodId=sce.programBatchPeriodConfigId   and epr.sectionId=sce.sectionId  WHERE     sce.id IN (SELECT              MAX(sce.id) AS y0_         FROM             student_course_enrollment sce                 INNER JOIN             admission adm ON sce.admissionId = adm.id                 INNER JOIN             course_variants cv ON sce.courseVarientId = cv.id                 INNER JOIN             courses cour ON cv.courseId = cour.id                 LEFT OUTER JOIN             course_components comp ON cour.componentId = comp.id                 INNER JOIN             program_batch_course_param pbcp ON cv.id = pbcp.courseVarientId And sce.programBatchPeriodConfigId = pbcp.progBatchPeriodConfigId                INNER JOIN             prog_batch_period_config pbpc ON sce.programBatchPeriodConfigId = pbpc.id And sce.programBatchPeriodConfigId = pbcp.progBatchPeriodConfigId                 INNER JOIN             batches bat ON pbpc.programBatchId = bat.id         WHERE             bat.programId = :programId";
		if (batchId != null) {
			hql += "      AND bat.id = :batchId ";
		}

		if (periodId != null) {
			hql += "      AND pbpc.id = :periodId ";
		}

		hql += "  AND adm.studentId = :studentId         GROUP BY adm.id , cv.id , pbpc.id         ORDER BY pbpc.programPeriodSeq DESC , comp.componentTypeId ASC , CONCAT(cour.courseCode, ' / ', cour.courseName) ASC)         AND bat.programId = :programId";

		if (batchId != null) {
			hql += "      AND bat.id = :batchId ";
		}

		if (periodId != null) {
			hql += "        AND pbpc.id = :periodId ";
		}
		// Only an explicit false hides withdrawn rows; null and true both keep them. The exit-date
		// check is added to the outer query only, so the subquery still picks the latest row
		// including withdrawn ones. If that latest row has an exit date, the whole admission,
		// variant and period group disappears rather than falling back to an earlier row.
		if ((showCourseIncludingWithdrawn != null && !showCourseIncludingWithdrawn)) {
			hql += "        AND sce.exitDate is null";
		}
		hql += "        AND adm.studentId = :studentId GROUP BY adm.id , cv.id , pbpc.id ORDER BY pbpc.programPeriodSeq DESC , comp.componentTypeId ASC , CONCAT(cour.courseCode, ' / ', cour.courseName) ASC";

		SQLQuery query = (SQLQuery) getSQLQueryObject(hql);

		// programId and studentId always appear in the SQL, so a null for either leaves a named
		// parameter unbound and the query fails when it runs. A named parameter used in both
		// scopes is bound once here and applies to every occurrence.
		if (programId != null) {
			query.setParameter("programId", programId);
		}

		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}

		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}

		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}

		// Once scalars are declared, only the listed aliases are returned and typed. Each alias
		// must match a settable property of WSStudentCourseReport for aliasToBean to fill it.
		query.addScalar("admissionId", LongType.INSTANCE);
		query.addScalar("courseVariantId", LongType.INSTANCE);
		query.addScalar("periodId", LongType.INSTANCE);
		query.addScalar("programPeriodName", StringType.INSTANCE);
		query.addScalar("courseName", StringType.INSTANCE);
		query.addScalar("isCurrentSection", BooleanType.INSTANCE);
		query.addScalar("whetherPassed", BooleanType.INSTANCE);
		query.addScalar("isCurrentAcademicTerm", BooleanType.INSTANCE);
		query.addScalar("whetherOptional", BooleanType.INSTANCE);
		query.addScalar("batchId", LongType.INSTANCE);
		query.addScalar("programId", LongType.INSTANCE);
		query.addScalar("courseId", LongType.INSTANCE);
		query.addScalar("studentId", LongType.INSTANCE);
		query.addScalar("programBatchCourseParamsId", LongType.INSTANCE);
		query.addScalar("studentCourseEnrollmentId", LongType.INSTANCE);
		query.addScalar("credits", FloatType.INSTANCE);
		query.addScalar("courseCredits", FloatType.INSTANCE);
		query.addScalar("reason", StringType.INSTANCE);
		query.addScalar("midtermGradeMarks", StringType.INSTANCE);
		query.addScalar("courseCode", StringType.INSTANCE);
		query.addScalar("courseVariantCode", StringType.INSTANCE);
		query.addScalar("marksObtained", StringType.INSTANCE);
		query.addScalar("exitDate", DateType.INSTANCE);
		query.addScalar("obtainedCourseCredit", FloatType.INSTANCE);
		query.addScalar("examCancellationApplicableFromDate", DateType.INSTANCE);
		query.addScalar("examCancellationApplicableTillDate", DateType.INSTANCE);
		query.addScalar("enrollCourseStatus", StringType.INSTANCE);
		query.addScalar("enrolledCourseStatus", StringType.INSTANCE);
		query.setResultTransformer(Transformers.aliasToBean(WSStudentCourseReport.class));
		return executeHQLSelectQuery(query);
	}

}
