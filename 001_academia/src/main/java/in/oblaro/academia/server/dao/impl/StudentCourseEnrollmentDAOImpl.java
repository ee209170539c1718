package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentFinanceHoldDAO;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.schedular.job.CanvasIntegrationProperties;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import in.oblaro.academia.common.enumeration.CourseRelation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import java.util.ArrayList;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import org.hibernate.Query;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import in.oblaro.academia.server.model.StudentCourseSummary;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import org.apache.commons.collections4.CollectionUtils;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.server.model.CourseEnrollmentFinanceHoldModel;
import org.hibernate.criterion.CriteriaSpecification;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.common.model.StudentCourseRegistrationModel;
import in.oblaro.academia.server.model.EnrollmentSummaryReportGridModel;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import org.hibernate.criterion.Criterion;
import org.hibernate.transform.AliasToBeanResultTransformer;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodCourseModel;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.server.model.CourseGroupEnrollmentModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.entity.StudentSpecializationEnrollment;
import in.oblaro.academia.server.model.SpecializationEnrollmentModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.DegreeClassificationExportReportModel;
import in.oblaro.academia.server.model.LearningTargetModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.model.StudentEnrollmentBlackboardModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseReport;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.CourseEnrollmentModel;
import java.util.Calendar;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import in.oblaro.academia.common.wsentity.WSEnrolledCourseForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentPdfReport;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.TCCourseModel;
import in.oblaro.academia.server.model.WsProofOfRegistrationModel;
import org.hibernate.type.BooleanType;
import org.hibernate.type.DateType;
import org.hibernate.type.FloatType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.StudentUnenrollmentBlackboardModel;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.wsentity.WSClassDistributionModel;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import java.util.Arrays;
import in.oblaro.academia.common.enumeration.AdmissionStatusEnum;
import in.oblaro.academia.server.entity.WSBlackBoardCourseStudentMappingModel;
import in.oblaro.academia.server.model.DTEFModuleRegistrationModel;
import in.oblaro.academia.server.model.PreRequistieNotMetModel;
import in.oblaro.academia.server.entity.WSCanvasCourseStudentMappingModel;
import in.oblaro.academia.server.entity.WSCanvasUserCourseDeenrollmentModel;
import in.oblaro.academia.common.wsentity.WSStudentCoursePromoSummary;
import in.oblaro.academia.server.model.StudentCourseEnrollBillingModel;
import in.oblaro.academia.server.msteams.Attendee;
import in.oblaro.academia.server.util.DateUtil;
import org.hibernate.criterion.Projection;
import org.hibernate.type.StandardBasicTypes;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSAttendanceCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentCourseFilter;
import in.oblaro.academia.common.wsentity.WSLmsCourseEnrollments;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import in.oblaro.academia.common.wsentity.WSPriorityEnrollment;
import in.oblaro.academia.server.model.ProgramBatchDetailsModel;
import java.util.Collections;

/**
 * The bean is registered under this exact name, so any by-name injection or lookup must use the
 * same spelling.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long>
		implements StudentCourseEnrollmentDAO {

	public static final String PROMOTIONENROLLMENTSSTATUS = "promotionEnrollmentStatus";
	/** The PROGRAMANDCOURSEMODULELOGGER. */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
	@Autowired
	private AcademiaHelper academiaHelper;

	/** The lock. */
	private final ReentrantLock lock = new ReentrantLock();
	@Autowired
	StudentFinanceHoldDAO studentFinanceHoldDAO;
	@Autowired
	public CanvasIntegrationProperties canvasIntegrationProperties;
	private static final String BRITTS = "Britts";
	private static final String STRING_THEORY = "String Theory";

	public StudentCourseEnrollmentDAOImpl() {
		super(StudentCourseEnrollment.class);
	}

	/**
	 * Counts the section's current enrolments that have no exit date. The enrolment date bound is
	 * inclusive, and each optional filter is skipped when its argument is null.
	 */
	@Override
	public Integer studentEnrollementCount(Long sectionId, Long courseVariantId, Date enrollDate) {
     Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		if (enrollDate != null) {
			criteria.add(Restrictions.le("enrollmentDate", enrollDate));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// A row-count projection yields exactly one row, so uniqueResult is never empty here.
		Integer totalRecord = (((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue());

		return totalRecord;
	}

	/**
	 * Returns one Object[] per admission, with columns in the order added to proList. Callers read
	 * values by index, so inserting or reordering a projection shifts every later index.
	 */
	@Override
	public List<StudentCourseEnrollment> findAllCourseSectionStudentList(DataListCriteria dataListCriteria,
																		 Long courseId, Long componentId, Long sectionId) {
     Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "pgmBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pgmBatch.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		// A component id takes precedence, and courseId is ignored whenever componentId is given.
		if (componentId != null) {
			criteria.add(Restrictions.eq("course.component.id", componentId));
		} else {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("student.printName"));
		proList.add(Projections.property("admission.code"));
		proList.add(Projections.property("batch.batchName"));
		proList.add(Projections.property("program.programNameToBePrint"));

		proList.add(Projections.property("courseVariant.courseVariantCode"));
		proList.add(Projections.property("section.sectionCode"));
		proList.add(Projections.property("id"));
		proList.add(Projections.property("courseVariant.courseVariantStatus"));
		proList.add(Projections.property("enrollmentDate"));
		proList.add(Projections.property("student.firstName"));
		proList.add(Projections.property("student.middleName"));
		proList.add(Projections.property("student.lastName"));
		// Grouping by admission.id collapses several enrolment rows of one admission into a single
		// result row. admission.id also appears as a plain property at a later index.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.property("student.code"));
		proList.add(Projections.property("student.id"));
		proList.add(Projections.property("admission.id"));
		proList.add(Projections.property("pgmBatch.id"));
		proList.add(Projections.property("pgmBatch.programPeriodName"));
		proList.add(Projections.property("enrollCourseStatus"));
		proList.add(Projections.property("program.id"));
		proList.add(Projections.property("batch.id"));
		criteria.setProjection(proList);
		// Pagination is applied only when criteria are supplied; otherwise every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}
	/**
	 * Reaches the course through the section's course variant, not the enrolment's own variant. It
	 * counts every enrolment, including exited and non-current ones.
	 */
	@Override
	public Long findTotalCountStudentsUsingCourseId(Long courseId) {
     Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", courseId));
		Integer totalRecord = (((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue());
		return Long.valueOf(totalRecord.intValue());
	}

	/**
	 * Lists current-period, current-section placements whose period is not completed, as maps
	 * keyed by the aliases below.
	 */
	@Override
	public List<Map> findAllPrograms(String studentId, String studentName, Long programId, Long periodId, Long academyLocationId) {
     Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));

		// The explicit program and period filter is applied only when both ids are given.
		// Otherwise the result is limited to placements without an exit date.
		if (periodId != null && programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		} else {
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.isNull("exitDate"));
		}

		// Null and empty strings both mean "no filter". The student id is matched exactly against
		// the admission code, while the name matches as a substring anywhere.
		if (studentId != null && !studentId.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("admission.code", studentId));
		}
		if (studentName != null && !studentName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.like("student.printName", studentName, MatchMode.ANYWHERE));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("admission.id", "admissionId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("program.programShortName", "programShortName");
		projections.put("student.printName", "studentName");
		projections.put("student.id", "studentId");
		projections.put("student.person.id", "personId");
		projections.put("student.code", "studentCode");
		projections.put("period.academicTerm.id", "academicTermId");
		projections.put("period.registrationProcessReq", "registrationProcessReq");
		projections.put("period.id", "periodId");
		projections.put("batch.showMappedCoursesforCreditTransfer", "showMappedCoursesforCreditTransfer");
		DAOUtil.createProjection(criteria, projections);

		return criteria.list();
	}

	/**
	 * The registration setup and its rules are outer joins, so periods without them still return a
	 * row with those aliases null. The other joins are inner and drop rows lacking a section,
	 * batch, program or student.
	 */
	@Override
	public List<Map> findPeriodDetails(Long admissionId, Long batchId, Long programId, Long periodId) {
     Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("section", "section");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTermSetupDetail.termWiseRegistrationRules", "termWiseRegistrationRules",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		Map<String, String> projections = new HashMap<>();

		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.programPeriodStart", "periodStart");
		projections.put("period.programPeriodEnd", "periodEnd");
		projections.put("period.minCourses", "periodMinCourses");
		projections.put("period.maxCourses", "periodMaxCourses");
		projections.put("period.minCredits", "periodMinCredits");
		projections.put("period.maxCredit", "periodMaxCredits");
		projections.put("period.programPeriodSeq", "periodSequence");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("section.id", "sectionId");
		projections.put("period.enrollmentLastDate", "enrollmentLastDate");
		projections.put("batch.printName", "batchName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("period.studentCourseSelectionStartDate", "studentCourseSelectionStartDate");
		projections.put("period.studentCourseSelectionEndDate", "studentCourseSelectionEndDate");
		projections.put("period.studentCourseSelectionStartTime", "studentCourseSelectionStartTime");
		projections.put("period.studentCourseSelectionEndTime", "studentCourseSelectionEndTime");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("period.registrationProcessReq", "registrationProcessReq");
		projections.put("termWiseRegistrationRules.maxCreditForRegularCourses", "maxCreditForRegularCourses");
		projections.put("termWiseRegistrationRules.maxCreditForABRCourses", "maxCreditForABRCourses");

		projections.put("student.id", "studentId");
		criteria.add(Restrictions.eq("admission.id", admissionId));

		criteria.add(Restrictions.eq("batch.id", batchId));
		// The program filter is applied only together with a period id. Without one, the match is
		// any current, uncompleted period of the admission in the batch.
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			criteria.add(Restrictions.eq("program.id", programId));
		}
		DAOUtil.createProjection(criteria, projections);
		// At most one map is returned. When several periods match, which one is returned is not
		// fixed by any ordering.
		criteria.setMaxResults(1);
		return criteria.list();
	}
	
	@Override
	public Float getSelectedCoursesCreditSum(Long batchId, Long admissionId, Long periodId) {

		float creditSum = 0;
    // Sums credits of the admission's active enrolments in the period, in two passes that share
    // idSet. A course with a parent course counts at the parent's credits, once per parent. For
    // example, two child courses of one 3-credit parent add 3, not 6. A course already counted in
    // the first pass is not added again in the second.
    DetachedCriteria programCourseGroupSubquery = DetachedCriteria.forClass(ProgramCourseGroup.class);
		programCourseGroupSubquery.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		programCourseGroupSubquery.add(Restrictions.eq("courseGroup.whetherAuditGroup", false));
		programCourseGroupSubquery.add(Restrictions.eq("batch.id", batchId));
		ProjectionList programCourseGroupProjectionList = Projections.projectionList();
		// Projection to select the course groups of the filtered ProgramCourseGroups
		programCourseGroupProjectionList.add(Projections.property("courseGroup"));
		programCourseGroupSubquery.setProjection(programCourseGroupProjectionList);
		// Create the outer criteria for CourseGroupsCourse
    DetachedCriteria courseCriteria = DetachedCriteria.forClass(CourseGroupsCourse.class);
		courseCriteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		courseCriteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		courseCriteria.add(Property.forName("courseGroup.id").in(programCourseGroupSubquery));
		courseCriteria.add(Restrictions.eq("courseGroup.whetherRegularGroup", true));
		courseCriteria.setProjection(Projections.property("course"));

		// The first pass keeps the admission's non-de-enrolled courses in the period that are in a
		// regular group. That group, or the parent course's group, must also be a non-audit group
		// of the batch.
		Criteria programBatchCourseCriteria = getCriteria(ProgramBatchCourseDetail.class);
		programBatchCourseCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		programBatchCourseCriteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		programBatchCourseCriteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		programBatchCourseCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		programBatchCourseCriteria.add(Restrictions.eq("admission.id", admissionId));
		programBatchCourseCriteria.add(Restrictions.eq("whetherDeEnrolled", false));
		// Keep courses (or their parent courses) that belong to a regular, non-audit group of the batch
		programBatchCourseCriteria.add(Restrictions.or(Property.forName("course.id").in(courseCriteria),
				Property.forName("parentCourse.id").in(courseCriteria)));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("course.id"));

		Map<String, String> projections = new HashMap<>();

		projections.put("course.id", "courseId");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("parentCourse.courseCredits", "parentCourseCredits");
		projections.put("parentCourse.id", "parentCourseId");
		DAOUtil.createProjection(programBatchCourseCriteria, projections, projectionList);

		// Tracks counted course ids so a parent course's credits are added only once
		Set<Long> idSet = new HashSet<>();
		List<Map> resultList = programBatchCourseCriteria.list();

		// Credits are cast to float, so each counted credit value must come back as a non-null
		// Float. Otherwise the unboxing throws.
		for (Map map : resultList) {
			// Once a parent id is in idSet, later children of that parent add nothing. They do not
			// fall through to the else branch, so their own credits are never counted.
			if (map.get("parentCourseId") != null && !idSet.contains(map.get("parentCourseId"))) {
				creditSum += (float) map.get("parentCourseCredits");
				idSet.add((Long) map.get("parentCourseId"));
			} else if (map.get("parentCourseId") == null && !idSet.contains(map.get("courseId"))) {
				creditSum += (float) map.get("courseCredits");
				idSet.add((Long) map.get("courseId"));
			}
		}

		// The second pass covers the batch's program courses, matched directly or through their
		// parent. Entries already in idSet from the first pass are skipped below.
		DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramCourse.class);
		subQuery.add(Restrictions.eq("batch.id", batchId));
		subQuery.setProjection(Projections.property("course"));
		Criteria query = getCriteria(ProgramBatchCourseDetail.class);
		query.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		query.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		query.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		query.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		query.add(Restrictions.or(Property.forName("course.id").in(subQuery),
				Property.forName("parentCourse.id").in(subQuery)));
		// With a null admissionId, this pass applies neither the admission filter nor the
		// de-enrolment filter. It then sums courses across every admission in the period.
		if (admissionId != null) {
			query.add(Restrictions.eq("admission.id", admissionId));
			query.add(Restrictions.eq("whetherDeEnrolled", false));
		}
		query.setProjection(Projections.sum("course.courseCredits"));

		// Create ProjectionList and group by the course ID

		ProjectionList newProjectionList = Projections.projectionList();
		newProjectionList.add(Projections.groupProperty("course.id"));

		// Create a map to store the projections (column names and result aliases)
		Map<String, String> newProjections = new HashMap<>();
		newProjections.put("course.id", "courseId");
		newProjections.put("course.courseCredits", "courseCredits");
		newProjections.put("parentCourse.courseCredits", "parentCourseCredits");
		newProjections.put("parentCourse.id", "parentCourseId");

		// Apply the projections to the criteria
		DAOUtil.createProjection(query, newProjections, newProjectionList);

		resultList = query.list();

		// Iterate over the result list
		for (Map map : resultList) {
			if (map.get("parentCourseId") != null && !idSet.contains(map.get("parentCourseId"))) {
				creditSum += (float) map.get("parentCourseCredits");
				idSet.add((Long) map.get("parentCourseId"));
			} else if (map.get("parentCourseId") == null && !idSet.contains(map.get("courseId"))) {
				creditSum += (float) map.get("courseCredits");
				idSet.add((Long) map.get("courseId"));
			}
		}

		return creditSum;
	}



    /**
     * This method counts the number of optional courses opted by the student under an admission and period
     * @param isRegular : whether its under regular or audit mode
     */
    @Override
    public Long findCourseEnrolledRequestStatusForRegularOrAudit(Long admissionId, Long periodId, Boolean isRegular) {
        Long totalNoOfOptedCourses = 0L;
        DetachedCriteria courseGroupCourseSubQuery = DetachedCriteria.forClass(CourseGroupsCourse.class);
        courseGroupCourseSubQuery.createAlias("courseGroup","courseGroup", JoinType.LEFT_OUTER_JOIN);
        courseGroupCourseSubQuery.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
        // Subquery of course ids belonging to regular groups, or to audit groups of the period.
        if(isRegular) {
            courseGroupCourseSubQuery.add(Restrictions.eq("courseGroup.whetherRegularGroup",true));
        } else {
            // Audit mode uses inner joins through batch courses, batches and periods, so a course
            // counts only when it is offered in a batch that has the given period.
            courseGroupCourseSubQuery.createAlias("course.batchCourses","batchCourses",JoinType.INNER_JOIN);
            courseGroupCourseSubQuery.createAlias("batchCourses.batch","batches",JoinType.INNER_JOIN);
            courseGroupCourseSubQuery.createAlias("batches.progBatchPeriodConfigs","periods",JoinType.INNER_JOIN);
            courseGroupCourseSubQuery.createAlias("batchCourses.courseGroup","courseGroups",JoinType.INNER_JOIN);
            // The inner join already drops rows without a group; this null check states that
            // requirement explicitly.
            courseGroupCourseSubQuery.add(Restrictions.isNotNull("courseGroups.id"));
            courseGroupCourseSubQuery.add(Restrictions.eq("courseGroup.whetherAuditGroup",true));
            courseGroupCourseSubQuery.add(Restrictions.eq("periods.id",periodId));
        }
        ProjectionList courseGroupCourseProjectionList = Projections.projectionList();
        courseGroupCourseProjectionList.add(Projections.property("course.id"));
        courseGroupCourseSubQuery.setProjection(courseGroupCourseProjectionList);

        Criteria courseDetailCriteria = getCriteria(ProgramBatchCourseDetail.class);
        courseDetailCriteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
        courseDetailCriteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
        courseDetailCriteria.createAlias("course.parentCourse","parentCourse",JoinType.LEFT_OUTER_JOIN);
        courseDetailCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        courseDetailCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        courseDetailCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
        courseDetailCriteria.add(Restrictions.eq("admission.id",admissionId));
        // A detail qualifies when either its own course or that course's parent course belongs to
        // a qualifying group, so a child course counts when only its parent is placed in the
        // group.
        courseDetailCriteria.add(Restrictions.or(Property.forName("course.id").in(courseGroupCourseSubQuery), Property.forName("parentCourse.id").in(courseGroupCourseSubQuery)));
        courseDetailCriteria.add(Restrictions.eq("whetherRequirementReceived",true));
        courseDetailCriteria.add(Restrictions.eq("whetherRejected", false));
        courseDetailCriteria.add(Restrictions.eq("whetherDeEnrolled",false));

        ProjectionList projectionList = Projections.projectionList();
        // Grouping by course id returns one row per course, even when the admission has several
        // details for it in the period.
        projectionList.add(Projections.groupProperty("course.id"));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("course.id", "courseId");
        projections.put("parentCourse.id","parentCourseId");
        DAOUtil.createProjection(courseDetailCriteria,projections,projectionList);
        // This set is shared by both loops below, so an id already counted here is not counted
        // again by the second query in regular mode.
        Set<Long> idSet = new HashSet();
        for(Object object :courseDetailCriteria.list()) {
            Map map = (Map) object;
            // A row is counted under its parent course id first, and under its own course id only
            // when the parent branch does not apply. Each id is added to the set once it is
            // counted.
            if(map.get("parentCourseId") != null && !idSet.contains(map.get("parentCourseId"))) {
                totalNoOfOptedCourses++;
                idSet.add((Long)map.get("parentCourseId"));
            } else if(map.get("courseId") != null && !idSet.contains(map.get("courseId"))) {
                totalNoOfOptedCourses++;
                idSet.add((Long)map.get("courseId"));
            } else if(map.get("courseId") == null && !idSet.contains(map.get("parentCourseId"))) {
                totalNoOfOptedCourses++;
                idSet.add((Long)map.get("parentCourseId"));
            } else if(map.get("parentCourseId") == null && !idSet.contains(map.get("courseId"))) {
                totalNoOfOptedCourses++;
                idSet.add((Long)map.get("courseId"));
            }
        }

        // In regular mode the count also includes requested courses that are program courses of
        // the period's batch, whether or not they sit in a regular group.
        if(isRegular) {
            DetachedCriteria periodSubQuery =  DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
            periodSubQuery.add(Restrictions.eq("id",periodId));
            periodSubQuery.setProjection(Projections.property("batch"));

            DetachedCriteria programCourseSubQuery = DetachedCriteria.forClass(ProgramCourse.class);
            programCourseSubQuery.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
            programCourseSubQuery.add(Property.forName("batch.id").eq(periodSubQuery));
            programCourseSubQuery.setProjection(Projections.property("course"));

            Criteria query = getCriteria(ProgramBatchCourseDetail.class);
            query.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
            query.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
            query.createAlias("course.parentCourse","parentCourse",JoinType.LEFT_OUTER_JOIN);
            query.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
            query.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
            query.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
            query.add(Restrictions.eq("admission.id",admissionId));
            // As in the first query, a match on either the course or its parent course is enough.
            query.add(Restrictions.or(Property.forName("course.id").in(programCourseSubQuery), Property.forName("parentCourse.id").in(programCourseSubQuery)));
            query.add(Restrictions.eq("whetherRequirementReceived",true));
            query.add(Restrictions.eq("whetherRejected", false));
            query.add(Restrictions.eq("whetherDeEnrolled",false));
            ProjectionList queryProjectionList = Projections.projectionList();
            queryProjectionList.add(Projections.groupProperty("course.id"));
            Map<String, String> queryProjections = new HashMap<String, String>();
            queryProjections.put("parentCourse.id","parentCourseId");
            queryProjections.put("course.id", "courseId");
            DAOUtil.createProjection(query, queryProjections, queryProjectionList);
            for (Object object : query.list()) {
                Map map = (Map) object;
                // If the parent id was already counted, neither branch applies and the row adds
                // nothing.
                if(map.get("parentCourseId") != null && !idSet.contains(map.get("parentCourseId"))) {
                    totalNoOfOptedCourses++;
                    idSet.add((Long)map.get("parentCourseId"));
                } else if(map.get("parentCourseId") == null && !idSet.contains(map.get("courseId"))) {
                    totalNoOfOptedCourses++;
                    idSet.add((Long)map.get("courseId"));
                }
            }
        }
        return totalNoOfOptedCourses;
    }

    /**
     * This method updates the section of list of students
     */
    @Override
    public String updateStudentDetails(List<StudentCourseEnrollment> studentCourseEnrollment) {
        // Only the section is copied from each passed enrollment; all other fields come from the
        // stored row. The method returns "success" whenever the loop completes.
        for(StudentCourseEnrollment courseEnrollment : studentCourseEnrollment){
            StudentCourseEnrollment enrollment = this.findById(courseEnrollment.getId());
            enrollment.setSection(courseEnrollment.getSection() );
            this.getCrntSession().update(enrollment);
        }
        return "success";
    }

    /*
    get all courses that are in the given relation with the passed course.
     */
    @Override
    public List<Course> getCorrespondingCourses(Long courseId, Long batchId, CourseRelation courseRelation) {
        List<Course> courseList = new ArrayList<Course>();
        // For a dependent relation, only the primary courses are returned for which the given
        // course is the secondary. Any other relation yields an empty list.
        if(CourseRelation.DEPENDENT_A.equals(courseRelation)){
            Criteria criteria= this.getCriteria(ProgramRelatedCourse.class);
            criteria.add(Restrictions.eq("batch.id", batchId));
            criteria.add(Restrictions.eq("relationType", courseRelation.getCodeName()));
            criteria.add(Restrictions.eq("courseBySecCourseId.id", courseId));
            criteria.setProjection(Projections.property("courseByPrimaryCourseId"));
            courseList.addAll((List<Course>)criteria.list());
        } else if (CourseRelation.COMPULSORY_C.equals(courseRelation) || CourseRelation.MUTUALLY_EXCLUSIVE_X.equals(courseRelation)){
            // Compulsory and mutually exclusive relations are read in both directions. The first
            // pass returns secondaries of the course, and the second pass returns primaries.
            for(int i=1;i<3;i++){
                Criteria criteria= this.getCriteria(ProgramRelatedCourse.class);
                criteria.add(Restrictions.eq("batch.id",batchId));
                criteria.add(Restrictions.eq("relationType",courseRelation.getCodeName()));
                if(i==1){
                    criteria.add(Restrictions.eq("courseByPrimaryCourseId.id",courseId));
                    criteria.setProjection(Projections.property("courseBySecCourseId"));
                }
                if(i==2){
                    criteria.add(Restrictions.eq("courseBySecCourseId.id",courseId));
                    criteria.setProjection(Projections.property("courseByPrimaryCourseId"));
                }

                // A course linked in both directions is added twice.
                courseList.addAll((List<Course>)criteria.list());
            }
        }
        return courseList;
    }

    /*
    get related courses for a batch.
     */
    @Override
    public List<ProgramRelatedCourse> getRelatedCoursesForBatch(Long batchId) {
        Criteria criteria=this.getCriteria(ProgramRelatedCourse.class);
        criteria.add(Restrictions.eq("batch.id",batchId));
        return criteria.list();
    }

    /*
    check if student has completed any variant from list of variants passed.
     */
    @Override
    public Boolean checkIfAnyVariantIsCompleted(List<CourseVariant> courseVariants, Long admissionId) {
        boolean flag= false;
        List<Long> courseVariantIds=new ArrayList<Long>();
        for(CourseVariant courseVariant: courseVariants){
            courseVariantIds.add(courseVariant.getId());
        }

        // An empty IN list is not valid SQL on many databases, so a single id of 0 stands in for
        // it. The query then matches only a variant whose id is 0.
        if(courseVariantIds.size()==0) courseVariantIds.add(0L);
        Criteria criteria=this.getCriteria(StudentCourseEnrollment.class);
        criteria.add(Restrictions.eq("admission.id",admissionId));
        criteria.add(Restrictions.eq("whetherCompleted",true));
        criteria.add(Property.forName("courseVariant.id").in(courseVariantIds));

        // The count runs twice, once for the null check and once for the value. Both runs use the
        // same row-count projection.
        Long rowCount=criteria.setProjection(Projections.rowCount()).uniqueResult() !=null ? (Long) criteria.setProjection(Projections.rowCount()).uniqueResult() : null;
        if(rowCount !=null && rowCount>0) flag=true;

        return flag;
    }

    @Override
    public List<CourseVariant> getMappedCourseVariantForBatchPeriod(List<CourseVariant> courseVariants, Long batchId, Long periodId) {
        List<Long> courseVariantIds=new ArrayList<Long>();
        for(CourseVariant courseVariant: courseVariants){
            courseVariantIds.add(courseVariant.getId());
        }

        // Same empty-list guard as in checkIfAnyVariantIsCompleted, so the IN clause always has at
        // least one element.
        if(courseVariantIds.size()==0) courseVariantIds.add(0L);
        Criteria criteria=this.getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("course","course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
        criteria.add(Property.forName("courseVariant.id").in(courseVariantIds));
        List<ProgramBatchCourseParam> programBatchCourseParams= criteria.list();

        // One variant is returned per matching param row, so a variant mapped more than once
        // appears more than once.
        List<CourseVariant> courseVariantList=new ArrayList<CourseVariant>(programBatchCourseParams.size());
        for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams) {
            courseVariantList.add(programBatchCourseParam.getCourseVariant());
        }
        return courseVariantList;
    }

    /*
    check if student has completed atleast one variant for each course.
     */
    @Override
    public Boolean checkIfAtleastOneVariantIsCompletedForEachCourse(List<CourseVariant> courseVariants, Long admissionId) {
        Map<Long, List<Long>> map = new HashMap<Long, List<Long>>();
        List<Long> courseVariantList = null;
        // looping over each course variant and preparing map of course containing list variant ids
        for(CourseVariant courseVariant : courseVariants) {
            // Variants are grouped under the parent course when one exists, otherwise under their
            // own course. For example, variants 5 and 6 of child courses with parent 40 both land
            // under key 40.
            Long courseId = (courseVariant.getCourse().getParentCourse()!=null) ? courseVariant.getCourse().getParentCourse().getId() : courseVariant.getCourse().getId();
            if(map.get(courseId) != null) {
                List<Long> courseVariantIdList = map.get(courseId);
                courseVariantIdList.add(courseVariant.getId());
                // The list is changed in place, so putting it back into the map changes nothing.
                map.put(courseId, courseVariantIdList);
            } else {
                courseVariantList = new ArrayList<Long>();
                courseVariantList.add(courseVariant.getId());
                map.put(courseId, courseVariantList);
            }
        }

        // looping over course id and checking any of one variant is completed by student
        Set<Map.Entry<Long, List<Long>>> entrySet = map.entrySet();
        for(Map.Entry<Long, List<Long>> entry : entrySet) {
            Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
            criteria.add(Restrictions.eq("admission.id", admissionId));
            criteria.add(Restrictions.eq("whetherCompleted", true));
            criteria.add(Property.forName("courseVariant.id").in(entry.getValue()));
            Long rowCount = (Long) criteria.setProjection(Projections.rowCount()).uniqueResult();
            // This returns false as soon as one course group has no completed variant. An empty
            // input list leaves the map empty, and the method then returns true.
            if(rowCount <= 0)
                return false;
        }
        return true;
    }

    @Override
    public StudentCourseEnrollment findByAdmissionVariantPeriodId(Long admissionId, Long courseVariantId, Long periodId,Long sectionId) {
        Criteria criteria = this.getCriteria();
        // These aliases use Hibernate's default inner join, so enrollments without a variant or
        // period are never returned.
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        // Null filters are simply left out, so passing only an admission id returns any one of its
        // enrollments.
        if(courseVariantId != null)
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        if(sectionId != null)
            criteria.add(Restrictions.eq("section.id",sectionId));
        if(periodId != null)
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
        // Limiting the result to one row keeps uniqueResult from throwing when several enrollments
        // match. Which row comes back is then not defined.
        criteria.setMaxResults(1);
        return (StudentCourseEnrollment) criteria.uniqueResult();
    }

    @Override
    public List<Map> findByAdmissionAndPeriodId(Long admissionId, Long periodId) {
        List<Map> mapList = new ArrayList<Map>();
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("section.id", "sectionId");
        projections.put("admission.id", "admissionId");
        projections.put("student.id", "studentId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("course.id", "courseId");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
        projections.put("student.code", "studentCode");
        projections.put("admission.code", "admissionCode");
        // Only enrollments in their current section with no exit date are returned.
        criteria.add(Restrictions.eq("isCurrentSection",true));
        criteria.add(Restrictions.isNull("exitDate"));
        DAOUtil.createProjection(criteria, projections);
        mapList.addAll(criteria.list());
        return mapList;
    }

    // Function to find minimum no. of course remaining for an admission in particular period
    @Override
    public Long findMinNoOfCourseRemaining(Long batchId, Long periodId, Long admissionId) {
        // finding minimum no. of courses for a particular batch
        Criteria batchCriteria = this.getCriteria(Batch.class);
        batchCriteria.add(Restrictions.eq("id", batchId));
        ProjectionList batchCriteriaProjectionList = Projections.projectionList();
        batchCriteriaProjectionList.add(Projections .property("minProgramCourses"));
        batchCriteria.setProjection(batchCriteriaProjectionList);
        // A missing batch or a null minimum counts as 0. The cast assumes minProgramCourses is
        // mapped as Integer.
        Integer minProgramCourses = (batchCriteria.uniqueResult() != null) ? (Integer) batchCriteria.uniqueResult() : 0;

        DetachedCriteria periodSubQueryForSeq = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
        periodSubQueryForSeq.add(Restrictions.eq("id", periodId));
        ProjectionList periodSubQueryForSeqProjectionList = Projections.projectionList();
        periodSubQueryForSeqProjectionList.add(Projections .property("programPeriodSeq"));
        periodSubQueryForSeq.setProjection(periodSubQueryForSeqProjectionList);

        DetachedCriteria periodSubQueryForId = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
        periodSubQueryForId.add(Restrictions.eq("batch.id", batchId));
        // This selects the periods of the same batch whose sequence is strictly lower than the
        // given period's sequence.
        periodSubQueryForId.add(Property.forName("programPeriodSeq").lt(periodSubQueryForSeq));
        ProjectionList periodSubQueryForIdProjectionList = Projections.projectionList();
        periodSubQueryForIdProjectionList.add(Projections .property("id"));
        periodSubQueryForId.setProjection(periodSubQueryForIdProjectionList);

        // finding no. of course completed in the periods before the given period
        Criteria programBatchCourseDetailCriteria = this.getCriteria(StudentCourseEnrollment.class);
        programBatchCourseDetailCriteria.createAlias("courseVariant", "courseVariant");
        programBatchCourseDetailCriteria.add(Restrictions.eq("admission.id", admissionId));
        programBatchCourseDetailCriteria.add(Restrictions.eq("whetherCompleted", true));
        programBatchCourseDetailCriteria.add(Property.forName("programBatchPeriodConfiguration.id").in(periodSubQueryForId));
        ProjectionList projections = Projections.projectionList();
        projections.add(Projections.rowCount());
        programBatchCourseDetailCriteria.setProjection(projections);
        // This counts completed enrollment rows across those earlier periods, not distinct
        // courses.
        Long coursesCompletedTillNow = (programBatchCourseDetailCriteria.uniqueResult() != null) ? (Long) programBatchCourseDetailCriteria.uniqueResult() : 0L;

        Criteria requestCoursesCriteria =  this.getCriteria(ProgramBatchCourseDetail.class);
        requestCoursesCriteria.add(Restrictions.eq("admission.id", admissionId));
        requestCoursesCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        requestCoursesCriteria.add(Restrictions.eq("whetherRequirementReceived", true));
        requestCoursesCriteria.add(Restrictions.eq("whetherDeEnrolled", false));
        requestCoursesCriteria.add(Restrictions.eq("whetherRejected", false));
        requestCoursesCriteria.setProjection(Projections.rowCount());
        // Requests in the current period count only when received and neither rejected nor
        // de-enrolled, which are the same filters used for the opted-course count.
        Long coursesRequestInThisPeriod = (requestCoursesCriteria.uniqueResult() != null) ?  (Long) requestCoursesCriteria.uniqueResult() : 0L;

        // Integer is widened to long here. Example: a minimum of 10, 6 completed and 3 requested
        // gives 1. A minimum of 10, 8 completed and 4 requested gives -2, which is clamped to 0
        // below.
        Long computedValue = (minProgramCourses - coursesCompletedTillNow) - coursesRequestInThisPeriod;
        return computedValue>0 ? computedValue : 0L;
    }

	@Override
	public Float findMinNoOfCreditsToBeEarnedForProgram(Long batchId, Long periodId, Long admissionId)
	{
		Criteria batchCriteria = getCriteria(Batch.class);
		batchCriteria.add(Restrictions.eq("id", batchId));

		ProjectionList batchCriteriaProjectionList = Projections.projectionList();
		batchCriteriaProjectionList.add(Projections.sum("minProgramCredits"));

		batchCriteria.setProjection(batchCriteriaProjectionList);
		Double minProgramCredits = (Double) batchCriteria.uniqueResult();

		DetachedCriteria periodSubQueryForSeq = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
		periodSubQueryForSeq.add(Restrictions.eq("id", periodId));
		
		ProjectionList periodSubQueryForSeqProjectionList = Projections.projectionList();
		periodSubQueryForSeqProjectionList.add(Projections.property("programPeriodSeq"));
		periodSubQueryForSeq.setProjection(periodSubQueryForSeqProjectionList);
		
		DetachedCriteria periodSubQueryForId = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
		periodSubQueryForId.add(Restrictions.eq("batch.id", batchId));
		// Takes every period of the batch whose sequence is at most that of the given period, so
		// earlier periods count along with the current one.
		periodSubQueryForId.add(Property.forName("programPeriodSeq").le(periodSubQueryForSeq));
	
		ProjectionList periodSubQueryForIdProjectionList = Projections.projectionList();
		periodSubQueryForIdProjectionList.add(Projections.property("id"));
		periodSubQueryForId.setProjection(periodSubQueryForIdProjectionList);
		
		Criteria programBatchCourseDetailCriteria = getCriteria(StudentCourseEnrollment.class);
		programBatchCourseDetailCriteria.createAlias("courseVariant", "courseVariant");
		programBatchCourseDetailCriteria.createAlias("courseVariant.course", "course");
		
		programBatchCourseDetailCriteria.add(Restrictions.eq("admission.id", admissionId));
		programBatchCourseDetailCriteria.add(Restrictions.eq("whetherCompleted", true));
		programBatchCourseDetailCriteria.add(Property.forName("programBatchPeriodConfiguration.id").in(periodSubQueryForId));
							
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("course.courseCredits"));
		programBatchCourseDetailCriteria.setProjection(projectionList);
		Double creditsEarnedTillNow = (Double) programBatchCourseDetailCriteria.uniqueResult();
		// If the batch has no minimum, or the student has no completed course in range, 0 is
		// returned instead of the full minimum. Callers cannot tell "nothing left" apart from
		// "nothing earned".
		if(creditsEarnedTillNow != null && minProgramCredits != null) {
			// Remaining credits are the batch minimum minus the credits of completed courses up to
			// this period, e.g. 120 - 45 = 75. The result goes negative when earned credits exceed
			// the minimum.
			return minProgramCredits.floatValue() - creditsEarnedTillNow.floatValue();
		}
		return 0f;
	}

	@Override
	public Integer deleteAllByPeriodAdmissionCourse(Long periodId, Long admissionId, Long courseId) {
		DetachedCriteria subQuery = DetachedCriteria.forClass(CourseVariant.class);
		subQuery.add(Restrictions.eq("course.id", courseId));

		ProjectionList subQueryProjectionList = Projections.projectionList();
		subQueryProjectionList.add(Projections.property("id"));
		subQuery.setProjection(subQueryProjectionList);

		Criteria criteria2 = getCriteria(StudentCourseEnrollment.class);
		criteria2.add(Restrictions.eq("admission.id", admissionId));
		criteria2.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria2.add(Property.forName("courseVariant.id").in(subQuery));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"));
		criteria2.setProjection(projectionList);

		// IDs are collected first so that the number of deleted enrollments can be returned. Any
		// variant of the course in that period matches, and 0 is returned when none does.
		List<Long> idList = criteria2.list();
		deleteAll(idList);
		return idList.size();
	}

	@Override
	public List<Map> findAllCoursesExemptedByStudent(Long periodId, Long admissionId, Boolean whetherOptional) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("whetherOptional", whetherOptional));

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("whetherCourseExempted", "whetherCourseExempted");

		DAOUtil.createProjection(criteria, projections);
		
		return criteria.list();
	}

	@Override
	public Map getVariantDetails(Long variantId, Long periodId) {
		Map returnMap = new HashMap();
		Criteria subQuery = getCriteria(ProgramBatchCourseParam.class);
		subQuery.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		subQuery.add(Restrictions.eq("courseVariant.id", variantId));
		// Without a periodId, the params of every period are searched.
		if(periodId != null) {
			subQuery.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		Map<String, String> projectionList = new HashMap<String, String>();
		projectionList.put("id", "id");
		projectionList.put("section.minCapacity", "sectionMinCapacity");
		projectionList.put("section.maxCapacity", "sectionMaxCapacity");
		DAOUtil.createProjection(subQuery, projectionList);
		List<Map> subQueryList = subQuery.list();
		List<Long> paramId = new ArrayList<Long>();
		
		// Only the first matching param row is used. With no order and no periodId it can be any
		// of them. The section join is outer, so a param row without a section still counts and
		// gives null capacities.
		if(subQueryList != null && subQueryList.size() != 0) {
			returnMap.put("minCapacity", subQueryList.get(0).get("sectionMinCapacity"));
			returnMap.put("maxCapacity", subQueryList.get(0).get("sectionMaxCapacity"));
			paramId.add((Long)subQueryList.get(0).get("id"));
		}
		
		// facultyList is null when no param row matched, and an empty list when the param has no
		// faculty rows.
		if(paramId.size() != 0) {
			Criteria query = getCriteria(ProgramBatchCourseFaculty.class);
			query.createAlias("facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
			query.createAlias("alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);
			query.add(Property.forName("programBatchCourseParam.id").in(paramId));
			
			Map<String, String> facultyMap = new HashMap<String, String>();
			facultyMap.put("faculty.printName", "facultyPrintName");
			facultyMap.put("alternateFaculty.printName", "alternateFacultyPrintName");
			
			DAOUtil.createProjection(query, facultyMap);
			List<Map> facultyMapList = query.list();
			List<String> facultyList = new ArrayList<String>();
			for(Map map : facultyMapList) {
				// The primary faculty name is added even when it is null. The alternate name is
				// added only when present.
				facultyList.add((String)map.get("facultyPrintName"));
				if(map.get("alternateFacultyPrintName") != null) {
					facultyList.add((String)map.get("alternateFacultyPrintName"));
				}
			}
			returnMap.put("facultyList", facultyList);
		}
		else {
			returnMap.put("facultyList", null);
		}
		
		Criteria criteria2 = getCriteria(CourseVariant.class);
		// Course and calendar are inner joins, so a variant without a calendar adds none of the
		// detail keys below.
		criteria2.createAlias("course", "course");
		criteria2.createAlias("calendar", "calendar");
		criteria2.add(Restrictions.eq("id", variantId));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("courseVariantShortDescription", "variantShortDescription");
		projections.put("calendar.name", "calendarName");
		projections.put("course.courseEntryCriteriaQuery", "entryCriteria");
		projections.put("course.courseExitCriteriaQuery", "exitCriteria");
		projections.put("course.courseCredits", "credits");
		projections.put("course.courseDeficits", "deficits");
		projections.put("course.courseCutOff", "minMarks");
		projections.put("course.courseMaxMark", "maxMarks");
		DAOUtil.createProjection(criteria2, projections);
		List<Map> mapList = criteria2.list();
		
		if(mapList != null && mapList.size() != 0) {
			Map map = mapList.get(0);
			returnMap.put("variantShortDescription", map.get("variantShortDescription"));
			returnMap.put("calendarName", map.get("calendarName"));
			returnMap.put("entryCriteria", map.get("entryCriteria"));
			returnMap.put("exitCriteria", map.get("exitCriteria"));
			returnMap.put("credits", map.get("credits"));
			returnMap.put("deficits", map.get("deficits"));
			returnMap.put("minMarks", map.get("minMarks"));
			returnMap.put("maxMarks", map.get("maxMarks"));
		}
		return returnMap;
	}

	@Override
	public Map<String, Object> getPastPeriodRecord(List<Long> periodIdList, List<Long> variantIdList) {

		Map<String, Object> returnMap = new HashMap<String, Object>();
		

		// Each figure takes a fresh criteria from createCriteria, because setProjection replaces
		// the projection on the criteria it is called on.
		Criteria criteriaForStudentEnrolled = createCriteria(periodIdList, variantIdList);
		Integer totalRecordForStudentEnrolled = (((Number) criteriaForStudentEnrolled.setProjection(Projections.rowCount()).uniqueResult()).intValue());
		returnMap.put("noOfStudentEnrolled", totalRecordForStudentEnrolled);


		// Passed and failed are each counted from their own flag, so together they need not equal
		// the enrolled count.
		Criteria criteriaForStudentPassed = createCriteria(periodIdList, variantIdList);
		criteriaForStudentPassed.add(Restrictions.eq("whetherPassed", true));
		Integer totalRecordForStudentPassed = (((Number) criteriaForStudentPassed.setProjection(Projections.rowCount()).uniqueResult()).intValue());
		returnMap.put("noOfStudentPassed", totalRecordForStudentPassed);

		Criteria criteriaForStudentFailed = createCriteria(periodIdList, variantIdList);
		criteriaForStudentFailed.add(Restrictions.eq("whetherFailed", true));
		Integer totalRecordForStudentFailed = (((Number) criteriaForStudentFailed.setProjection(Projections.rowCount()).uniqueResult()).intValue());
		returnMap.put("noOfStudentFailed", totalRecordForStudentFailed);


		Criteria criteriaForMaxMarks = createCriteria(periodIdList, variantIdList);
		Object maxMarksObject= criteriaForMaxMarks.setProjection(Projections.max("marksObtained")).uniqueResult();
		// With no matching rows the max is null and 0 is stored, which looks the same as a real
		// top mark of 0. intValue drops any fraction, e.g. 87.5 becomes 87.
		Integer maxMarksObtained  = 0;
		if(maxMarksObject!=null) {
			maxMarksObtained  = (((Number)maxMarksObject).intValue());
		}
		
		returnMap.put("maxMarksObtained", maxMarksObtained);



		Criteria criteriaForMinMarks = createCriteria(periodIdList, variantIdList);
		Object minMarksObject = criteriaForMinMarks.setProjection(Projections.min("marksObtained")).uniqueResult();
		Integer minMarksObtained = 0;
		if(minMarksObject!=null) {
			minMarksObtained = (((Number)minMarksObject).intValue());
		}
		returnMap.put("minMarksObtained", minMarksObtained);

		return returnMap;
	}

	@Override
	public List<Map> findAllCourseVariantsCorrespondingToAdmissionIdAndPeriodId(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "pgmBatch",JoinType.LEFT_OUTER_JOIN);
		// These restrictions on both ids mean the outer joins keep no rows that lack an admission
		// or a period.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("pgmBatch.id", periodId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("whetherPassed", "whetherPassed");
		projections.put("whetherFailed", "whetherFailed");
		
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	// Exempted enrollments are left out of every count and out of the mark range.
	private Criteria createCriteria(List<Long> periodIdList, List<Long> variantIdList) {
		Criteria criteria = getCriteria();
		criteria.add(Property.forName("courseVariant.id").in(variantIdList));
		criteria.add(Property.forName("programBatchPeriodConfiguration.id").in(periodIdList));
		criteria.add(Restrictions.eq("whetherCourseExempted",false));
		return criteria;
	}

	@Override
	public List<StudentCourseEnrollment> findAllAdmissionDetailsAndStudentDetails(Long distributionListId, List<Long> admissionIds,String admissionId, String studentName){
		// An empty list cannot be bound to the NOT IN parameter, so one element is added. This
		// changes the caller's list, so it must be mutable.
		if(admissionIds.size() == 0) {
			admissionIds.add( 0L);
		}
		// Grouping by admission gives one row per admission, even when it has several enrollments
		// in variants of the distribution list. Each row holds the five selected columns.
		String queryString = 
				"SELECT adm.id,adm.code,std.id,std.firstName,std.lastName "
				+ "FROM StudentCourseEnrollment sce "
				+ "INNER JOIN sce.admission adm "
				+ "INNER JOIN adm.student std "
				+ "INNER JOIN sce.courseVariant cv "
				+ "INNER JOIN cv.course c "
				+"WHERE cv.id IN (SELECT cvv.id FROM CourseDistributionList cdl"
				+" INNER JOIN cdl.courseVariant cvv WHERE cdl.distributionList.id = :distributionListId)"
				+" AND adm.id not in (:admId)"
				+" AND adm.code LIKE CONCAT('%', :admissionId ,'%')"
				+" AND concat(std.firstName,' ',std.lastName) LIKE CONCAT('%', :studentName ,'%')"
				+" GROUP BY sce.admission.id ";
				
		Query query = getQueryObject(queryString);
		query.setParameter("distributionListId", distributionListId);
		query.setParameterList("admId", admissionIds);
		query.setParameter("admissionId", admissionId);
		query.setParameter("studentName", studentName);
		query.list();
		return query.list();
	}

	@Override
	public List<Map> findAllStudentListByCourseVariantId(Long courseVariantId){
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		// Lists only current-section enrollments that have not been exited.
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.id", "admissionNo");
		projections.put("admission.code", "admissionCode");
		projections.put("enrollmentDate", "enrollmentDate");
		projections.put("exitDate", "exitDate");
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		// A null temporaryInActive flag counts as active, the same as false.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public void deleteByPeriodAdmissionVariant(Long periodId, Long admissionId, Long variantId) {
		// The argument order here is admission, variant, period, unlike this method's own order.
		// Nothing is deleted when no enrollment matches.
		StudentCourseEnrollment studentCourseEnrollment = findByAdmissionVariantPeriodId(admissionId, variantId, periodId,null);
		if(studentCourseEnrollment != null) {
			delete(studentCourseEnrollment);
		}
	}

	@Override
	public List<Map> findAllStudentByCourseIdAndName(Long courseId, String studentName, Long academyLocationId, Long facultyId, Long programId, Long batchId, Long periodId){
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// Each filter applies only when its argument is non-null. With all of them null, every
		// enrollment is returned.
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(studentName != null) {
			// Case-insensitive match anywhere in the print name.
			criteria.add(Restrictions.ilike("student.printName", studentName,MatchMode.ANYWHERE));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));	
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.firstName", "firstName");
		projections.put("admission.id", "admissionNo");
		projections.put("admission.code", "admissionCode");
		ProjectionList projList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections,projList);
		return criteria.list();
	}

	@Override
	public List<Map> getStudentList(Long sectionId, Date attendanceDate) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("section.id", sectionId));
		// Lists only students enrolled on or before the attendance date.
		criteria.add(Restrictions.le("enrollmentDate", attendanceDate));
	
		criteria.addOrder(Order.asc("student.code"));
		
		ProjectionList projectionList = Projections.projectionList();
		// The distinct applies to the whole select, so two rows for one admission stay when their
		// other columns differ.
		projectionList.add(Projections.distinct(Projections.property("admission.id")), "admissionId");
		
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		
		DAOUtil.createProjection(criteria, projections, projectionList);
		
		return criteria.list();
	}

	@Override
	public List<Map> getStudentsEnrolledInVariant(Long courseId, Long componentId, Long sectionId,Date date, MarkAttendanceSortBy markAttendanceSortBy, Long courseVariantId) {
		Criteria criteria = getCriteria();
		
		// A given variant id overrides courseId and componentId. Otherwise variants come from
		// course params. With a component, these are the variants of child courses of courseId
		// that have that component. Without one, they are the variants of courseId itself.
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}else {
			DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
			if(componentId != null) {
				subQuery.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN); // component
				subQuery.add(Restrictions.eq("course.component.id", componentId));
				subQuery.add(Restrictions.eq("course.parentCourse.id", courseId));
			}else {
				subQuery.add(Restrictions.eq("course.id", courseId));
			}
			
			subQuery.setProjection(Projections.property("courseVariant"));
			criteria.add(Property.forName("courseVariant.id").in(subQuery));
		}
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));	
		}
		if(date != null) {
			criteria.add(Restrictions.le("enrollmentDate", date));	
		}
		// Lists only enrollments in the current section that have not been exited, for an active
		// admission and a student with no inactive reason.
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
	
		// Sorting falls back to print name when no sort option, or another one, is given.
		if(markAttendanceSortBy != null && markAttendanceSortBy.equals(MarkAttendanceSortBy.ADMISSION_CODE)) {
			criteria.addOrder(Order.asc("admission.code"));
		}else if(markAttendanceSortBy != null && markAttendanceSortBy.equals(MarkAttendanceSortBy.STUDENT_CODE)) {
			criteria.addOrder(Order.asc("student.code"));
		}else {
			criteria.addOrder(Order.asc("student.printName"));
		}
		
		ProjectionList projectionList = Projections.projectionList();
		// The distinct applies to the whole select, so rows collapse only when every projected
		// column matches.
		projectionList.add(Projections.distinct(Projections.property("admission.id")), "admissionId");
		
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("student.code", "studentCode");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("student.id", "studentId");
		
		DAOUtil.createProjection(criteria, projections, projectionList);
		
		return criteria.list();
	}

    @SuppressWarnings("rawtypes")
    @Override
    public List<Map> findAllStudentListByCourseVariantIds(DataListCriteria dataListCriteria,List<Long> courseVariantIds,Long programId
    		,Long batchId,Long periodId,Long sectionId,String name) {
    	Criteria c = getCriteria(StudentCourseEnrollment.class);
    	
    	c.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
    	c.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
    	c.createAlias("programBatchPeriodConfiguration.programBatchCourseDetails", "programBatchCourseDetails",JoinType.LEFT_OUTER_JOIN);
    	c.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
    	c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
    	c.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
    	c.createAlias("programBatchPeriodConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
    	
    	 // Only the row for the student's current section is kept. Earlier section assignments of
    	 // the same enrollment are excluded.
    	 c.add(Restrictions.eq("isCurrentSection", true));
    	
    	if(courseVariantIds!=null && !courseVariantIds.isEmpty())
    		c.add(Restrictions.in("courseVariant.id",courseVariantIds));
    	
    	// Conditions on the left-joined programBatchCourseDetails drop enrollments with no
    	// matching detail row, so the join filters like an inner join.
    	c.add(Restrictions.eq("programBatchCourseDetails.whetherRejected", false));
    	c.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled", true));
    	c.add(Restrictions.eq("programBatchCourseDetails.whetherDeEnrolled", false));
    	if(programId!=null) {
    		// The program alias is created only when it is used, so the extra join is skipped when
    		// no program filter is given.
    		c.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
    		c.add(Restrictions.eq("program.id", programId));
    	}
    	if(batchId!=null) {
    		c.add(Restrictions.eq("batch.id", batchId));
    	}
    	if(periodId!=null) {
    		c.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
    	}
    	if(sectionId!=null) {
    		c.add(Restrictions.eq("section.id", sectionId));
    	}
    	if(StringUtils.isNotBlank(name)) {
    		// The person join is added only for a non-blank name. The name matches anywhere in the
    		// first, last or print name, ignoring case.
    		c.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
			Disjunction du = Restrictions.disjunction();
						du.add(Restrictions.ilike("person.firstName", name, MatchMode.ANYWHERE))
									.add(Restrictions.ilike("person.lastName", name, MatchMode.ANYWHERE))
									.add(Restrictions.ilike("person.printName", name, MatchMode.ANYWHERE));
			c.add(du);
    	}
    	ProjectionList p = Projections.projectionList();
    	
    	Map<String, String> projectionFields = DAOUtil.getProjectionInstance();
    	projectionFields.put("student.id", "id");
		projectionFields.put("student.code", "studentCode");
		projectionFields.put("admission.id","admissionNo");
		projectionFields.put("admission.code","admissionCode");
		projectionFields.put("student.printName", "firstName");
		projectionFields.put("courseVariant.id", "courseVariantId");
		projectionFields.put("courseVariant.courseVariantCode", "courseVariantCode");
		projectionFields.put("section.id","sectionId");
		projectionFields.put("section.sectionCode","sectionCode");
		
		// One output row per admission, because the join to programBatchCourseDetails can repeat
		// the same enrollment.
		p.add(Projections.groupProperty("admission.id"));
		
		DAOUtil.createProjection(c, projectionFields, p);
		
    	if(dataListCriteria!=null) DAOUtil.populatePaginationCriteria(dataListCriteria, c);
    	
    	return executeCriteria(c);
    }

	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findCourseOptedByStudent(Long studentId,Long programId,Long academyLocationId) {
		Criteria c = getCriteria(StudentCourseEnrollment.class);
		c.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.eq("program.id", programId));
		c.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		c.add(Restrictions.eq("admission.student.id", studentId));
		c.add(Restrictions.eq("whetherOptional",true));
		c.add(Restrictions.eq("course.whetherDeleted", false));
		
    	ProjectionList p = Projections.projectionList();
    	// Distinct on course id collapses several variants of the same course into one row.
    	p.add(Projections.distinct(Projections.property("courseVariant.course.id")),"courseId");
		
		Map<String, String> projectionFields = new HashMap<String, String>();
			projectionFields.put("course.courseCode", "courseCode");
			projectionFields.put("course.courseName", "courseName");
			
		DAOUtil.createProjection(c, projectionFields, p);
		
		return c.list();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<Map> getStudentListBySectionIds(String sectionIds,Date attendanceDate) {
		// Expects comma-separated numbers with no spaces. Long.parseLong does not trim, so "3, 7"
		// throws NumberFormatException on " 7", and "3,7" becomes [3, 7].
		String str[]=sectionIds.split(",");
		
		List<Long> list = new ArrayList<Long>(str.length);
		
		for (String s : str) {
			list.add(Long.parseLong(s));
		}
		
		Criteria c = getCriteria();
		c.createAlias("admission", "admission",JoinType.INNER_JOIN);
		c.createAlias("admission.student", "student",JoinType.INNER_JOIN);
		c.add(Restrictions.in("section.id",list));		
		// Only enrollments that started on or before the attendance date are included.
		c.add(Restrictions.le("enrollmentDate", attendanceDate));
		// Results are ordered by admission code. Distinct admission ids keep a student with
		// several matching sections from appearing twice.
		c.addOrder(Order.asc("admission.code"));
		ProjectionList p = Projections.projectionList();
		p.add(Projections.distinct(Projections.property("admission.id")),"admissionId");
		
		Map<String, String> projectionFields = new HashMap<String, String>();
			projectionFields.put("admission.code", "admissionCode");
			projectionFields.put("student.printName", "studentName");
			
		DAOUtil.createProjection(c, projectionFields, p);
		
		return c.list();
	}

	@Override
	public List<StudentCourseEnrollment> findAllOptionalCourseOptedByStudent(Long studentId,Long programId,Long academyLocationId){
		Criteria c = getCriteria();
		c.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.eq("program.id", programId));
		c.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		c.add(Restrictions.eq("admission.student.id", studentId));
		c.add(Restrictions.eq("whetherOptional",true));
		c.add(Restrictions.eq("course.whetherDeleted", false));
		
		return c.list();
	}

	@Override
	public List<StudentCourseEnrollment> findAllCourseOptedByStudent(Long studentId,Long programId,Long academyLocationId,Long periodId) {
		Criteria c = getCriteria();
		c.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.eq("program.id", programId));
		c.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		c.add(Restrictions.eq("admission.student.id", studentId));
		c.add(Restrictions.eq("course.whetherDeleted", false));
		// Rows with an exit date are excluded. The period filter applies only when periodId is
		// given.
		c.add(Restrictions.isNull("exitDate"));
		if(periodId!=null)
			c.add(Restrictions.eq("period.id", periodId));
		
		return c.list();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<Map> findAllCoursesCompletedByStudents(List<Long> admissionIds) {
		Criteria c = getCriteria();
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("course.parentCourse", "parentCourse",JoinType.LEFT_OUTER_JOIN);
		if (admissionIds != null) {
			// An empty list gets a single 0 added so the IN clause always has an element. This
			// changes the caller's list. A null list skips the admission filter entirely.
			if(admissionIds.size()==0)
				admissionIds.add(0L);
			c.add(Property.forName("admission.id").in(admissionIds));
		}
		
		// Same pass rule as the credit count, plus any exempted course. For example,
		// whetherPassedInParentCourse=false with whetherPassed=true does not qualify unless the
		// course is exempted.
		c.add(
			Restrictions.or(
				Restrictions.or(
					Restrictions.and(
						Restrictions.isNull("whetherPassedInParentCourse"),
						Restrictions.eq("whetherPassed", true)),
					Restrictions.eq("whetherPassedInParentCourse", true)),
				 Restrictions.eq("whetherCourseExempted", true)));
		
		Map<String, String> projectionFields = new HashMap<String, String>();
			projectionFields.put("admission.id", "admissionId");
			projectionFields.put("course.id", "courseId");
			projectionFields.put("course.parentCourse.id", "parentCourseId");
			projectionFields.put("whetherOptional", "whetherOptional");
			projectionFields.put("course.courseCredits", "courseCredits");
			projectionFields.put("parentCourse.courseCredits", "parentCourseCredits");
			
		DAOUtil.createProjection(c, projectionFields);
		return c.list();
	}

	@Override
	public List<StudentCourseEnrollment> findAllActiveStatusStudents(Long feePlanId, Long studentId) {
		Criteria c = getCriteria();
		c.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		c.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		c.createAlias("course.feePlans", "feePlans", JoinType.LEFT_OUTER_JOIN);
		
		// Without a fee plan id, the fee-plan join still repeats a row for each fee plan of the
		// course.
		if(feePlanId != null) {

        	c.add(Restrictions.eq("feePlans.id",feePlanId));
		 
		}
		c.add(Restrictions.eq("whetherCourseExempted", false)); // st-no exempted-course
        c.add(Restrictions.eq("course.whetherDeleted", false)); // st-no deleted-course
 	    
	    // st-no completed-course
	    c.add(Restrictions.ne("courseVariant.courseVariantStatus","Completed"));
		// Returns only student ids. Enrollments are excluded when the course is exempted, deleted
		// or has a completed variant, or when the student status is false.
		c.add(Restrictions.eq("student.status", true)); // st-active status
		c.setProjection(Projections.property("student.id"));
	    
		return executeCriteria(c);
	}

	@Override
	public List<StudentCourseEnrollment> findAllBySection(Long sectionId) {
		Criteria c = getCriteria();
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.eq("section.id", sectionId));
		// Only compulsory enrollments still in the section are returned, for courses whose
		// sections are assigned at program-batch level.
		c.add(Restrictions.eq("whetherOptional", false));
		c.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
		c.add(Restrictions.isNull("exitDate"));
		
		return c.list();
	}

	@Override
	public List<StudentCourseEnrollment> findAllEnrollments(Long admissionId, Long courseId, Long variantId) {

		Criteria c = getCriteria();
		c.add(Restrictions.eq("admission.id", admissionId));
		c.add(Restrictions.eq("isCurrentSection", true));
		c.add(Restrictions.isNull("exitDate"));
		
		if (variantId != null)
			c.add(Restrictions.eq("courseVariant.id",variantId));
		
		// Aliases are created only when filtering by course, so variant-only lookups stay on the
		// enrollment table.
		if (courseId != null) {

			// For Course
			c.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			c.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			
			// Match either the course itself or its parent course
			c.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			c.add(Restrictions.or(Restrictions.eq("course.id",courseId), Restrictions.eq("parentCourse.id",courseId)));
		}

		return c.list();
	}

	@Override
	public List<StudentCourseEnrollment> findAllVariantByStudentId(Long studentId,Long courseId) {
		Criteria c = getCriteria();
		c.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		
		if(studentId!=null) {
			c.add(Restrictions.eq("admission.student.id", studentId));
		}
		// Limited to the program's current period, active admissions, and enrollments without an
		// exit date.
		c.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		c.add(Restrictions.eq("admission.activeStatus", true));
		
		if(courseId!=null) {
			c.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		c.add(Restrictions.isNull("exitDate"));
		return c.list();
	}

	@Override
	public StudentCourseSummary getStudentCourseSummary(Long admissionId) {
		Criteria c = getCriteria(StudentCourseEnrollment.class);
		
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.eq("admission.id", admissionId));
		c.add(Restrictions.eq("whetherCompleted", true));
		
		List<ProgramBatchCourseDetail> records=c.list();
		
		StudentCourseSummary sub=new StudentCourseSummary();
		
		Set<Long> courseId=new HashSet<Long>();
		// Ends up holding the batch of the last record iterated. The remaining counts below are
		// measured against that batch's minimums.
		Batch batch=null;
		for(ProgramBatchCourseDetail record:records) {
			batch=record.getProgramBatchPeriodConfiguration().getBatch();

			// Credits come from the component when the course has one, and from the course
			// otherwise. For example, components of 2 and 3 credits give 5.
			sub.setCreditsCompleted(sub.getCreditsCompleted()+((record.getCourseVariant().getCourse().getComponent()==null) ?
							record.getCourseVariant().getCourse().getCourseCredits():
							record.getCourseVariant().getCourse().getComponent().getComponentCredit()));
			
			// Count each course once, grouping components under their parent course
			if(courseId.add(record.getCourseVariant().getCourse().getParentCourse()==null ?
							record.getCourseVariant().getCourse().getId() :
							record.getCourseVariant().getCourse().getParentCourse().getId()))
				
				sub.setCoursesCompleted(sub.getCoursesCompleted()+1);
		}
		
		// Remaining is minimum minus completed with no floor. If a student completed 12 courses
		// against a minimum of 10, this is -2.
		sub.setCoursesRemaining(batch.getMinProgramCourses()-sub.getCoursesCompleted());
		sub.setCreditsRemaining(batch.getMinProgramCredits()-sub.getCreditsCompleted());
		
		return sub;

	}

	@Override
	public StudentCourseEnrollment findByAdmissionVariantSection(Long admissionId, Long variantId, Long sectionId,
			Long periodId) {
		Criteria c = getCriteria();
		
		c.add(Restrictions.eq("admission.id",admissionId));
		c.add(Restrictions.eq("courseVariant.id",variantId));
		if(sectionId!=null)
			c.add(Restrictions.eq("section.id",sectionId));
		
		if(periodId!=null) {
			c.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
			c.add(Restrictions.eq("period.id",periodId));
		}
		c.add(Restrictions.eq("isCurrentSection", true));
		c.add(Restrictions.isNull("exitDate"));
		// Capping at one row keeps uniqueResult from throwing when several rows match. Which
		// matching row comes back is not defined, and null is returned when none match.
		c.setMaxResults(1);
		
		return (StudentCourseEnrollment)c.uniqueResult();
	}

	@Override
	public StudentCourseEnrollment findByAdmissionVariantSectionOfExitDateNotNull(Long admissionId, Long variantId,
			Long sectionId) {
		Criteria c = getCriteria();
		
		c.add(Restrictions.eq("admission.id", admissionId));
		c.add(Restrictions.eq("courseVariant.id", variantId));
		if(sectionId != null)
			c.add(Restrictions.eq("section.id", sectionId));
		
		c.add(Restrictions.eq("isCurrentSection", true));
		// Unlike findByAdmissionVariantSection, there is no exitDate condition, so rows with or
		// without an exit date can match.
		c.setMaxResults(1);
		
		return (StudentCourseEnrollment)c.uniqueResult();
	}

	@Override
	public StudentCourseEnrollment findByAdmissionPeriodCourse(Long admissionId, Long periodId, Long courseId) {
		Criteria c = getCriteria();
		
		c.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.eq("admission.id",admissionId));
		c.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		c.add(Restrictions.eq("course.id",courseId));
		
		// These repeat the unconditional conditions above, so a null admission, period or course
		// id still compares against null.
		if(admissionId!=null)
			c.add(Restrictions.eq("admission.id",admissionId));
		if(periodId!=null)
			c.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		if(courseId!=null)
			c.add(Restrictions.eq("course.id",courseId));
		
		c.add(Restrictions.eq("isCurrentSection", true));
		c.add(Restrictions.isNull("exitDate"));
		c.setMaxResults(1);
		
		return (StudentCourseEnrollment)c.uniqueResult();
	}

	@Override
	public Float getCompletedCreditCount(Long batchId, Long periodId, Long admissionId) {
		Criteria c = getCriteria();

		c.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		
		// Ties each course parameter row to this enrollment's own period, section and variant, so
		// only the credits configured for that combination are summed.
		c.add(Restrictions.eqProperty("period.id", "programBatchCourseParam.programBatchPeriodConfiguration.id"));
		c.add(Restrictions.eqProperty("section.id", "programBatchCourseParam.section.id"));
		c.add(Restrictions.eqProperty("courseVariant.id", "programBatchCourseParam.courseVariant.id"));
		
		// A pass counts when whetherPassedInParentCourse is true, or when it is null and
		// whetherPassed is true. A non-null false in whetherPassedInParentCourse overrides
		// whetherPassed.
		c.add(Restrictions.or(Restrictions.and(Restrictions.isNull("whetherPassedInParentCourse"), Restrictions.eq("whetherPassed", true)),
				Restrictions.eq("whetherPassedInParentCourse", true)));
					
		if (periodId != null)
			c.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		
		if (batchId != null)
			c.add(Restrictions.eq("period.batch.id", batchId));

		if (admissionId != null)
			c.add(Restrictions.eq("admission.id", admissionId));

		c.setProjection(Projections.sum("programBatchCourseParam.courseCredits"));

		// The cast expects the SUM to come back as a Double. It is null when no rows match, which
		// is turned into 0 below.
		Double parametercredit = (Double) c.uniqueResult();
		
		// Defaults to zero so callers never receive null.
		Float creditSum = 0f;
		if(parametercredit!=null)
			creditSum = parametercredit.floatValue();

		return creditSum;
	}

	@Override
	public List<StudentCourseEnrollment> getCompletedCourseCount(Long batchId, Long periodId, Long admissionId) {
		Criteria c = getCriteria();

		c.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		c.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		c.add(Restrictions.or(Restrictions.and(Restrictions.isNull("whetherPassedInParentCourse"), Restrictions.eq("whetherPassed", true)),
		Restrictions.eq("whetherPassedInParentCourse", true)));
		
		// Each filter is applied only when its id is given. With all three null, every passed
		// enrollment is returned.
		if (periodId != null)
			c.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		if (batchId != null)
			c.add(Restrictions.eq("period.batch.id", batchId));

		if (admissionId != null)
			c.add(Restrictions.eq("admission.id", admissionId));

		List<StudentCourseEnrollment> courseList = c.list();

		return courseList;
	}

/**
 * Other beans that look this repository up by name must use this exact bean name as it is spelled
 * here.
 */

	@Override
	public List<StudentCourseEnrollment> findCourseSectionOptedByStudent(Long studentId, Long batchId, String assignSectionType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Only enrollments that have not been exited are returned.
		criteria.add(Restrictions.isNull("exitDate"));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (assignSectionType != null) {
			criteria.add(Restrictions.eq("course.assignSectionType", assignSectionType));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentCourseEnrollment> findUnExaminedCoursesForStudent(Long batchId, Long periodId, Long admissionId) {
		/*If neither passed nor failed is set & exempted is not marked for this course, then we consider it eligible for completion.*/
		Criteria criteria = getCriteria();
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// The period alias is created only here because the batch filter needs it. The period and
		// admission filters above compare foreign-key ids on the root entity, so they need no
		// join.
		if (batchId != null) {
			criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.batch.id", batchId));
		}
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("whetherPassed"));
		criteria.add(Restrictions.isNull("whetherFailed"));
		// An equality test on false also excludes rows where whetherCourseExempted is null,
		// because SQL never matches null with "=".
		criteria.add(Restrictions.eq("whetherCourseExempted", false));
		return criteria.list();
	}

	@Override
	public List<StudentCourseEnrollment> findEnrollmentsForCourseLevelFee(Long periodId, Long programBatchSeatConfigId, Long courseId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("admission.programBatchSeatConfiguration.id", programBatchSeatConfigId));
		// This matches enrollments in the given course and also in any course whose parent is that
		// course.
		criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
		// Only enrollments not yet tied to a bill header are returned.
		criteria.add(Restrictions.isNull("billHeader.id"));
		return criteria.list();
	}

	@Override
	public StudentCourseEnrollment findRepeatingForRecord(StudentCourseEnrollment enrollment) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("repeatingEnrollment.id", enrollment.getId()));
		// Capping the result at one row keeps uniqueResult from throwing when several enrollments
		// repeat the same record.
		criteria.setMaxResults(1);
		return (StudentCourseEnrollment) criteria.uniqueResult();
	}

	@Override
	public List<StudentCourseEnrollment> findEnrollmentsForCourseSetFee(Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		return criteria.list();
	}

	@Override
	public List<Map> findAllCoursesCompletedByStudents(Long admissionId, Boolean whetherStudentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		if (whetherStudentId) {
			criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", admissionId));
		} else {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.add(Restrictions.eq("whetherPassed", true));
		// Each returned map carries the course id under the alias courseId and the pass flag under
		// the alias whetherPassed.
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("course.id", "courseId");
		projections.put("whetherPassed", "whetherPassed");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public List<StudentCourseEnrollment> findAllCoursesToBeRepeated(Long admissionId) {
		Criteria criteria = getCriteria();
		// Only enrollments that have an examination repetition set are returned.
		criteria.add(Restrictions.isNotNull("examinationRepetition"));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		return criteria.list();
	}

	@Override
	public List<StudentCourseEnrollment> gridData(Long courseId, Long courseVariantId, Long programId, Long batchId, Long sectionId, Boolean courseCompletionStatus, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("admission.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("admission.batch.id", batchId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// This selects enrollments that are already graded, with pass, fail and marks all set, but
		// are not yet marked completed.
		criteria.add(Restrictions.eq("whetherCompleted", false));
		criteria.add(Restrictions.isNotNull("whetherPassed"));
		criteria.add(Restrictions.isNotNull("whetherFailed"));
		criteria.add(Restrictions.isNotNull("marksObtained"));
		// Pagination is applied only when criteria are given. Otherwise every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@Override
	public List<ExaminationDashboardProgramWiseDetailsModel> findAllStudentForEvaluationResult(DataListCriteria dataListCriteria, Long courseVariantId, Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long courseId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "pgmBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pgmBatch.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// This inner join keeps an enrollment only if the admission has a program-batch-student
		// record for the same period that has a section assigned. Enrollments without that
		// assignment are dropped, whatever the other filters say.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.programBatchPeriodConfiguration.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("pgmBatch.id", "programBatchPeriodId");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("student.code", "studentCode");
		// The section filter uses the student's section for the period, taken from
		// programBatchStudents, not the section stored on the enrollment.
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("pgmBatch.id", periodId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
	        // Grouping by admission id collapses the result to one row per admission.
	        proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationDashboardProgramWiseDetailsModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public boolean checkWhetherAdmissionAssociatedWithCourse(List<Long> courseIds, Long admissionId) {
		boolean b = false;
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// Returns true when at least one enrollment of the admission is in any of the given
		// courses.
		criteria.add(Restrictions.in("course.id", courseIds));
		List<StudentCourseEnrollment> records = executeCriteria(criteria);
		if(records.size() > 0) {
			b = true;
		}
		return b;
	}

	@Override
	public List<StudentCourseEnrollment> listForGetingCurrentSection(List<Long> courseVariantIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.add(Restrictions.eq("isCurrentSection", true));
        // A null or empty list drops the variant filter, so every current-section enrollment
        // across all variants is returned.
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> regenerateMarksheetJobChanges(Long periodId, List<Long> sectionIdss,  List<Long> admissionIdss) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionIdss != null && !sectionIdss.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdss));
		}
		if (admissionIdss != null && !admissionIdss.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIdss));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// The course variant id is projected into the id property of NameValueModel.
		projections.put("courseVariant.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentCourseEnrollment> getStudntsBasedOnCourseVariant(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", id));
		return executeCriteria(criteria);
	}

	@Override
	public List<ExamEligibleStudentModel> findAllByEvalPlanId(Long planId, Long courseVariantId, Long courseId, Long admissionId, Long academdemyLocationId, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Without an explicit location, the logged-in user's academy location is used. Both the
		// admission and the program must belong to that same location.
		if(academdemyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academdemyLocationId));
			criteria.add(Restrictions.eq("program.academyLocation.id", academdemyLocationId));
		} else {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
			criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		// These two property comparisons keep only the evaluation-type-course rows for the
		// enrollment's own period and variant. A row with no match has nulls there and fails the
		// comparison, so this left join acts as an inner join.
		criteria.add(Restrictions.eqProperty("evaluationTypeCourses.period.id", "period.id"));
		criteria.add(Restrictions.eqProperty("evaluationTypeCourses.courseVariant.id", "courseVariant.id"));
		// Only enrollments that have not been exited, on active admissions, whose variant's exam
		// is not yet marked completed.
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourses.courseVariant.id", courseVariantId));
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(courseId != null) {
			// A course id also matches enrollments in its child courses.
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId), Restrictions.eq("course.id", courseId)));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("batch.printName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.code", "studentCode");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.whetherExamCompleted", "whetherExamCompleted");
		
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		
		// Results are sorted by variant code, then by admission code within each variant.
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		criteria.addOrder(Order.asc("admission.code"));

		// Joining several evaluation type courses or plans can yield duplicate rows for one
		// enrollment. Grouping on admission, variant, section and period collapses them to one row
		// for each combination.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("section.id"));
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibleStudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentEventMappingModel> findAllWhichIsNotMappedWithExam(Date lastJobRunTimestamp, DataListCriteria dataListCriteria) {
		List<StudentEventMappingModel> mainList = new ArrayList<StudentEventMappingModel>();
		// Each pass receives the same dataListCriteria, so the combined list can be longer than
		// one page.
		List<StudentEventMappingModel> byEnrollmentList = getRecordsWithCriteria(dataListCriteria, lastJobRunTimestamp, null, null);
		if (CollectionUtils.isNotEmpty(byEnrollmentList)) {
			mainList.addAll(byEnrollmentList);
		}
		List<StudentEventMappingModel> byTypeCourseList = getRecordsWithCriteria(dataListCriteria, null, lastJobRunTimestamp, null);
		if (CollectionUtils.isNotEmpty(byTypeCourseList)) {
			mainList.addAll(byTypeCourseList);
		}
		List<StudentEventMappingModel> byEventList = getRecordsWithCriteria(dataListCriteria, null, null, lastJobRunTimestamp);
		if (CollectionUtils.isNotEmpty(byEventList)) {
			mainList.addAll(byEventList);
		}
		return mainList;
	}

/**
 * Injection by name must use this exact bean name.
 */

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

/**
 * Injection by name has to use this exact bean string, spelling included.
 */

	/**
	 * Builds one roster row per student, period, course variant and section. A null or empty
	 * filter argument adds no restriction, and an empty courseIdList counts as absent.
	 */
	@Override
	public List<RosterReportModel> findAllRosterReport(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, Long admissionId, Long intakeYearId, Long academicTermId, Long courseVariantId, Long studentId, DataListCriteria dataListCriteria, Long courseCategoryId, Long alternativeFacultyId, List<Long> courseIdList, Boolean activeStatus) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		// Left joins keep enrollments that have no exam center, category, parent course, program
		// group or gender, and the projected values are then null. The inner joins drop
		// enrollments that lack the joined row.
		criteria.createAlias("examCenterName", "examCenterName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id")); // Should have a period for a course variant
		// This is a left join, so enrollments without faculty rows stay unless a faculty or
		// alternate faculty filter is set. Each extra faculty row repeats the enrollment until
		// grouping folds it.
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// A course id matches the course itself or any course whose parent it is. The list is
		// consulted only when courseId is null.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
		} else if(courseIdList != null && !courseIdList.isEmpty()){
			criteria.add(Restrictions.or(Restrictions.in("parentCourse.id", courseIdList), Restrictions.in("course.id", courseIdList)));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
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
		if (facultyId != null) {
			criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// The category matches either the course's own category or its parent course's category.
		// Both sides are left-joined, so one of them may be null.
		if (courseCategoryId != null) {
			criteria.add(Restrictions.or
					(Restrictions.eq("parentCourse.courseCategory.id", courseCategoryId),
					 Restrictions.eq("courseCategory.id", courseCategoryId)));
		}
		if (alternativeFacultyId != null) {
			criteria.add(Restrictions.eq("programBatchCourseFacultys.alternateFacultyId.id", alternativeFacultyId));
		}
		// With true, only enrollments without an exit date and students with status true remain.
		// With false, only the student status is checked, and exited enrollments are kept.
		if (activeStatus != null) {
			if (activeStatus) {
				criteria.add(Restrictions.isNull("exitDate"));
			}
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		// Keeps admission section rows that are current or have no exit date. Without this, past
		// section assignments would duplicate roster rows.
		criteria.add(Restrictions.or(
						Restrictions.eq("programBatchStudents.isCurrentSection", true), 
						Restrictions.isNull("programBatchStudents.exitDate")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.id", "courseId");
		projections.put("courseCategory.categoryName", "courseCategory");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("programBatchCourseParams.id", "programBatchCourseParameterId");
		projections.put("student.person.id", "personId");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("pbsSection.sectionCode", "pbsSectionName");
		projections.put("section.id", "sectionId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("genderCSM.value", "gender");
		projections.put("person.birthDate", "birthDate");
		projections.put("academicTerm.value", "academicYear");
		projections.put("enrollmentDate", "enrollmentDate");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("person.boardNumber", "boardNumber");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("person.nationalID", "nationalID");
		projections.put("examCenterName.value", "examCenterValue");
		// The one-to-many joins on programBatchStudents and programBatchCourseFacultys can repeat
		// an enrollment. Grouping on these four ids folds those repeats into one roster row.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("section.id"));
		// Ordering by course name and then student code fixes the row sequence before pagination
		// is applied.
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("student.code"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, RosterReportModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Takes the same filters as findAllRosterReport except the pagination criteria, and returns
	 * how many grouped rows match.
	 */
	@Override
	public long findAllRosterReportCount(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, Long admissionId, Long intakeYearId, Long academicTermId, Long courseVariantId, Long studentId, Long courseCategoryId, Long alternativeFacultyId, List<Long> courseIdList, Boolean activeStatus) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id")); // Should have a period for a course variant
		criteria.add(Restrictions.eqProperty("section.id", "programBatchCourseParams.section.id")); // Enrollment section should be equal to course variant section
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		} else if(courseIdList != null && !courseIdList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("parentCourse.id", courseIdList), Restrictions.in("course.id", courseIdList)));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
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
		if (facultyId != null) {
			criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (courseCategoryId != null) {
			criteria.add(Restrictions.or
					(Restrictions.eq("parentCourse.courseCategory.id", courseCategoryId),
							Restrictions.eq("courseCategory.id", courseCategoryId)));
		}
		if (alternativeFacultyId != null) {
			criteria.add(Restrictions.eq("programBatchCourseFacultys.alternateFacultyId.id", alternativeFacultyId));
		}
		if (activeStatus != null) {
			if (activeStatus) {
				criteria.add(Restrictions.isNull("exitDate"));
			}
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		criteria.add(Restrictions.or(
				Restrictions.eq("programBatchStudents.isCurrentSection", true), 
				Restrictions.isNull("programBatchStudents.exitDate")));
		
		// These four group keys match the list query's, so each counted row is one roster row.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("section.id"));		
		proList.add(org.hibernate.criterion.Projections.rowCount());
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("student.code"));
		criteria.setProjection(proList);
		List<Object> resultList = this.executeCriteria(criteria);
		// The count is the number of grouped rows, not the rowCount column. For example, 3
		// student/period/variant/section groups of 2 joined rows each give 3.
		return resultList != null ? (long) resultList.size() : 0l;
	}

	/**
	 * Returns the student id of every enrollment in the variant that has an exit date, meaning it
	 * was removed from the variant.
	 */
	@Override
	public List<Map> findRemovedStudentsByVariantId(Long courseVariantId) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The variant id is always applied, so a null argument becomes an equality test against
		// null rather than no filter.
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.isNotNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		DAOUtil.createProjection(criteria, projections);
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists students currently placed in a section. An empty sectionType counts as no filter.
	 */
	@Override
	public List<NameValueModel> findByPeriodIdAndSectionIdAndSectionType(Long periodId, Long sectionId, String sectionType) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (sectionType != null && !"".equals(sectionType)) {
			criteria.add(Restrictions.eq("sectionType", sectionType));
		}
		// Only the current, unexited enrollment counts, and only for students with no inactive
		// reason code.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "code");
		projections.put("student.printName", "value");
		projections.put("admission.code", "secondValue");
		ProjectionList proList = Projections.projectionList();
		// Grouping by admission code and print name gives one entry per student, even when the
		// student has several enrollments in the section.
		proList.add(Projections.groupProperty("admission.code"));
		proList.add(Projections.groupProperty("student.printName"));
		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return criteria.list();
	}

	/**
	 * Returns full enrollment entities for the current, unexited section placement. A null
	 * sectionId or courseCode removes that filter.
	 */
	@Override
	public List<StudentCourseEnrollment> findCourseVariantBySectionIdAndCourseCode(String courseCode, Long sectionId) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseCode != null) {
			criteria.add(Restrictions.eq("course.courseCode", courseCode));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		return criteria.list();
	}

	/**
	 * Counts unexited enrollments per course variant. The count goes into secondId and the variant
	 * id into id.
	 */
	@Override
	public List<NameValueModel> findStudentsCountInCourseVariants(Set<Long> allCourseVariantIds, Long periodId, Boolean isCurrentPeriodOfProgram) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// A null or empty id set removes the variant filter, so every variant in scope gets a
		// count.
		if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		// The flag is unboxed here, so callers must pass a non-null value.
		if (isCurrentPeriodOfProgram ) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("admission.id", "longValue");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.rowCount(), "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Maps each matching enrollment to its student id and variant id. When both lists are null or
	 * empty, no admission or student filter applies.
	 */
	@Override
	public List<Map> getEnrollments(List<Long> admissionIds, List<Long> studentIds, Boolean isCurrentRecord) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		// Only an explicit true limits the result to current, unexited enrollments. Null or false
		// also returns past ones.
		if (isCurrentRecord != null && isCurrentRecord) {
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("student.id", "studentId");
		projections.put("courseVariant.id", "courseVariantId");
		DAOUtil.createProjection(criteria, projections);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns enrollment entities for active students in the current period of their program. A
	 * null or empty set removes the variant filter.
	 */
	@Override
	public List<StudentCourseEnrollment> findStudentCount(Set<Long> allCourseVariantIds) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		// A student counts as active here only with no inactive reason, an active admission, and a
		// temporaryInActive flag that is false or unset. Unset is treated like false.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction(); 
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("admission.id"));
		proList.add(Projections.property("person.mobileNumber"));
		proList.add(Projections.property("person.emailId"));
		proList.add(Projections.property("student.code"));
		proList.add(Projections.property("student.id"));
		proList.add(Projections.property("admission.code"));
		proList.add(Projections.property("person.birthDate"));
		criteria.add(conjuction);
		return this.executeCriteria(criteria);
	}

    @Override
    public List<Map> findAllStudentsListByCourseVariantId(List<Long> courseVariantIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        // The inner join drops enrollments whose admission has no program batch student row. Only
        // current, non-exited period and section rows are kept below.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "pbcp", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("admission.id", "admissionNo");
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "printName");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.printName", "periodName");
        projections.put("batch.printName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("period.id", "periodId");
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        // A null temporaryInActive counts as active, the same as false.
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

    @SuppressWarnings("unchecked")
    public List<StudentCourseRegistrationModel> findAllCoursesForCourseRegistration(Long admissionId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = new HashMap<String, String>();
        ProjectionList projectionList = Projections.projectionList();

        // Grouping on course.id gives one row per course even when several variants or enrollments
        // share it.
        projectionList.add(Projections.groupProperty("course.id"));

        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCredits", "credits");
        projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
        // Only courses that have a parent course are offered for registration.
        criteria.add(Restrictions.isNotNull("course.parentCourse.id"));

        criteria.add(Restrictions.eq("admission.id", admissionId));

        criteria.setProjection(projectionList);

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentCourseRegistrationModel.class);
        return executeCriteria(criteria);
    }

    public List<EnrollmentSummaryReportGridModel> enrollmentSummaryReportGrid(List<Long> programIds, Long componentTypeId,
                                                                              String semester, boolean sectionLevel) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "cv", JoinType.INNER_JOIN);
        criteria.createAlias("cv.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        // The two branches split courses on whether course.component is set, so the combined
        // report never lists a course from both. Section-level courses reach their component type
        // through course.component, the rest through their courseComponentses collection.
        if (sectionLevel) {
            criteria.createAlias("course.component", "comp", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("comp.componentType", "ct", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.isNotNull("course.component"));
        } else {
            criteria.createAlias("course.courseComponentses", "comp", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("comp.componentType", "ct", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.isNull("course.component"));
        }
        criteria.createAlias("admission", "adm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);

        ProjectionList proj = Projections.projectionList();
        proj.add(Projections.alias(Projections.property("course.courseCode"), "courseCode"));
        proj.add(Projections.alias(Projections.property("course.courseName"), "course"));
        // The count is taken over the joined rows in each group.
        proj.add(Projections.count("cv.id"), "noOfStudents");
        proj.add(Projections.alias(Projections.property("period.programPeriodName"), "periodName"));
        proj.add(Projections.groupProperty("course.id"));
        proj.add(Projections.alias(Projections.property("programCategory.categoryName"), "programCategory"));
        proj.add(Projections.alias(Projections.property("program.programName"), "programName"));
        proj.add(Projections.alias(Projections.property("ct.componentType"), "courseComponent"));

        criteria.setProjection(proj);

        criteria.add(Restrictions.eq("adm.activeStatus", Boolean.TRUE));
        criteria.add(Restrictions.isNull("exitDate"));

        if (programIds != null && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIds));
        }
        if (componentTypeId != null) {
            criteria.add(Restrictions.eq("ct.id", componentTypeId));
        }
        if (semester != null && !semester.isEmpty()) {
            // No MatchMode is given, so this is a case-insensitive exact match unless the caller
            // puts wildcards in semester.
            criteria.add(Restrictions.ilike("period.programPeriodName", semester));
        }
        criteria.addOrder(Order.asc("programCategory.categoryName"))
                .addOrder(Order.asc("program.programName"))
                .addOrder(Order.asc("period.programPeriodName"))
                .addOrder(Order.asc("course.courseCode"));

        criteria.setResultTransformer(new AliasToBeanResultTransformer(EnrollmentSummaryReportGridModel.class));
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentCourseEnrollment> findAllSpecilalGradeStudent(ExamSpecialGradeModel model) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        if (model.getCourseVariantId() != null) {
            criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
        }
        // Every filter is optional. A model with all fields empty returns every enrollment, and
        // the model itself must not be null.
        if (CollectionUtils.isNotEmpty(model.getPeriodIds())) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", model.getPeriodIds()));
        }
        if (CollectionUtils.isNotEmpty(model.getAdmissionIds())) {
            criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
        }
        if (CollectionUtils.isNotEmpty(model.getSectionIds())) {
            criteria.add(Restrictions.in("section.id", model.getSectionIds()));
        }
        // Ordering by admission groups each student's enrollments together.
        criteria.addOrder(Order.asc("admission.id"));
        return executeCriteria(criteria);
    }

    @Override
    public List<EnrollmentSummaryReportGridModel> enrollmentSummaryReportGrid(List<Long> programIds, Long componentTypeId, String semester) {

        List<EnrollmentSummaryReportGridModel> finalList = new ArrayList<>();
        // Section-level rows come first, then course-level rows. Each block keeps its own ordering
        // and the combined list is not sorted again.
        finalList.addAll(enrollmentSummaryReportGrid(programIds, componentTypeId, semester, true));
        finalList.addAll(enrollmentSummaryReportGrid(programIds, componentTypeId, semester, false));
        return finalList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<NameValueModel> eligibleStudentForEvent(Long academyLocationId, Long courseId, Long courseVariantId, Long sectionId,
                                                        String name, Long eventId, Long periodId, Long evaluationPlanId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // The inner join drops enrollments that have no period configuration.
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNull("exitDate"));
        if (evaluationPlanId != null) {
            // The join condition ties the evaluation course to this enrollment's period and
            // section, with "this" being the enrollment root. The plan filter below then drops
            // rows with no match, so in practice only enrollments under that plan remain.
            criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.programBatchPeriodConfiguration.id"), Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
            criteria.add(Restrictions.eq("evaluationTypeCourse.evaluationPlan.id", evaluationPlanId));
        }
        if (courseId != null) {
            // Matches the course itself or any course whose parent is that course.
            criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId), Restrictions.eq("course.id", courseId)));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        // An enrollment matches only when both the admission and the program belong to the
        // location. With no location given, the logged-in user's location is used, so there is no
        // "all locations" case.
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        } else {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
            criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "id");
        projections.put("student.printName", "value");
        projections.put("admission.code", "code");
        projections.put("student.code", "secondValue");
        // Case-insensitive partial match on print name, admission code or student code. A name of
        // only spaces still applies as a filter.
        if (name != null && !name.equals("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Byte findExamAttempt(Long admissionId, Long courseId) {
        Criteria criteria = getCriteria();
        // createAlias without a join type is an inner join, so enrollments without a course
        // variant never count.
        criteria.createAlias("courseVariant", "courseVariant");
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }
        // Returns the highest attempt count over the matching enrollments, or null when none
        // match. With both ids null it covers every enrollment. The cast requires noOfExamAttempt
        // to be mapped as a byte.
        return (Byte) criteria.setProjection(Projections.max("noOfExamAttempt")).uniqueResult();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<NameValueModel> findByAdmissionIdsAndCourseIds(List<Long> admissionId, List<Long> courseId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "courseVariant");
        // A null or empty list adds no filter. If both lists are empty, every enrollment is
        // returned.
        if (admissionId != null && !admissionId.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionId));
        }
        if (courseId != null && !courseId.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.course.id", courseId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("noOfExamAttempt", "byteData");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentCourseReport> findStudentPortalCourseReport(Long programId, Long academyLocationId,
                                                                   Long batchId, Long periodId, Long studentId,
                                                                   Boolean whetherPassed, Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn,
                                                                   List<Long> periodIdList, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
        criteria.createAlias("programBatchCourseParams.user", "user", JoinType.LEFT_OUTER_JOIN);
        // The left join keeps only the rank row for this enrollment's own period, admission,
        // variant and section. Enrollments without a rank still appear, with obtainedCourseCredit
        // null.
        criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(new Criterion[]{
                        Restrictions.eqProperty("evaluationPlanRank.period.id", "this.programBatchPeriodConfiguration.id"),
                        Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
                        Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id"),
                        Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id")}));
        // The course params row must belong to the same period as the enrollment. Otherwise a
        // course variant with params in several periods would repeat each enrollment once per
        // period.
        criteria.add(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
        if (academyLocationId != null)
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        if (programId != null)
            criteria.add(Restrictions.eq("batch.program.id", programId));
        if (batchId != null)
            criteria.add(Restrictions.eq("batch.id", batchId));
        if (periodId != null)
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        if (studentId != null)
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        if (whetherPassed != null) {
            if (whetherPassed == true) {
                criteria.add(Restrictions.eq("whetherPassed", true));
            } else {
                // ne(true) is not a plain negation: SQL drops rows where whetherPassed is null, so
                // those enrollments appear for neither true nor false.
                criteria.add(Restrictions.ne("whetherPassed", true));
            }
        }
        // Withdrawn enrollments, those with an exit date, are hidden only when the flag is exactly
        // false. Null or true includes them.
        if (showCourseIncludingWithdrawn != null && showCourseIncludingWithdrawn == false) {
            criteria.add(Restrictions.isNull("exitDate"));
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("marksObtained", "marksObtained");
        projections.put("whetherPassed", "whetherPassed");
        projections.put("admission.program.id", "programId");
        projections.put("admission.batch.id", "batchId");
        projections.put("admission.student.id", "studentId");
        projections.put("admission.id", "admissionId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("programBatchCourseParams.id", "programBatchCourseParamsId");
        projections.put("exitDate", "exitDate");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("isCurrentSection", "isCurrentSection");
        projections.put("user.printName", "faculty");
        projections.put("programBatchCourseParams.courseCredits", "credits");
        projections.put("course.courseCredits", "courseCredits");
        projections.put("midtermGradeMarks", "midtermGradeMarks");
        projections.put("id", "studentCourseEnrollmentId");
        projections.put("reason", "reason");
        // Rows are grouped per admission, course variant and period.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        projections.put("programBatchPeriodConfiguration.examCancellationApplicableFromDate", "examCancellationApplicableFromDate");
        projections.put("programBatchPeriodConfiguration.examCancellationApplicableTillDate", "examCancellationApplicableTillDate");
        projections.put("evaluationPlanRank.courseCredit", "obtainedCourseCredit");
        projections.put("enrollCourseStatus", "enrollCourseStatus");
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));

        // Latest period comes first. The trailing id order makes ties deterministic, which keeps
        // page boundaries stable when pagination is applied.
        criteria.addOrder(Order.desc("programBatchPeriodConfiguration.programPeriodSeq"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("id"));


        // Without criteria the full list is returned unpaged.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseReport.class);
        return executeCriteria(criteria);
    }

/**
 * Hibernate Criteria queries over student course enrollments and related period and course data.
 */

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

/**
 * The bean is registered under the name spelled exactly as shown, so any lookup or qualifier by
 * name must use this same string.
 */

    /**
     * Lists transfer-credit or exempted course enrollments as flat report rows. Each location or
     * id filter is optional, and a null filter leaves that dimension unrestricted.
     */
    @Override
    public List<TCCourseStudentModel> findTransferCreditCourses(List<Long> academyLocationIdList, Long programId, Long batchId, Long periodId, Long programGroupId
            , Long programCategoryId, DataListCriteria dataListCriteria, Boolean whetherTransferCredits, Boolean whetherCourseExempted, Long admissionId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        // A null or empty location list means no location filter, so the IN clause is never built
        // from an empty list.
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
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
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // These two flags are always applied, unlike the optional filters above, so callers choose
        // the exempted and transfer-credit combination explicitly.
        criteria.add(Restrictions.eq("whetherCourseExempted", whetherCourseExempted));
        criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", whetherTransferCredits));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("admission.id", "admissionId");
        projections.put("student.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("course.courseCodeName", "courseName");
        // Without list criteria no paging is applied and every matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Turns the property-to-alias map into projections on the criteria, so rows come back as
        // TCCourseStudentModel beans rather than entities.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TCCourseStudentModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns true when the admission has at least one enrollment whose course is a component of
     * any of the given parent courses.
     */
    @Override
    public boolean checkWhetherAdmissionAssociatedWithCourseAtComponentLevel(List<Long> parentCourseIds, Long admissionId) {
        boolean flag = false;
        Criteria criteria = getCriteria();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.in("course.parentCourse.id", parentCourseIds));
        List<StudentCourseEnrollment> records = executeCriteria(criteria);
        if (records.size() > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns the ids of the student course enrollments updated on or after the given date.
     */
    @Override
    public List<Long> getEnrollmentAfterDate(Date jobDate) {
        Criteria criteria = getCriteria();
        // A null date means no cutoff, so every enrollment id is returned.
        if (jobDate != null)
            criteria.add(Restrictions.ge("lastUpdate", jobDate));
        ProjectionList projectionList = Projections.projectionList();
        // Grouping by id yields one row per enrollment, so the list holds Long ids rather than
        // entities.
        projectionList.add(Projections.groupProperty("id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Builds one bean per active enrollment row carrying only the course variant and the
     * admission. A null or empty id set means every course variant.
     */
    @Override
    public List<StudentCourseEnrollment> findAllEnrollStudentsCount(Set<Long> allCourseVariantIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
        }
        // Enrollments with an exit date are treated as withdrawn and left out.
        criteria.add(Restrictions.isNull("exitDate"));
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("courseVariant"), "courseVariant");
        projectionList.add(Projections.property("admission"), "admission");
        projectionList.add(Projections.groupProperty("admission.id"));
        criteria.setProjection(projectionList);
        // Results are new StudentCourseEnrollment instances filled through their setters with just
        // the projected fields, not entities loaded from the session.
        criteria.setResultTransformer(new AliasToBeanResultTransformer(StudentCourseEnrollment.class));
        return executeCriteria(criteria);
    }

    /**
     * Returns one map per enrollment with the credit and mark data used for promotion. When
     * admissionId is null, every admission is included.
     */
    @Override
    public List<Map<String, Object>> getCoursesCompletedByStudents(Long admissionId, boolean whetherPassed) {
        Map<String, String> map = new HashMap<String, String>();
        Criteria criteria = getCriteria();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // A component course counts when either it or its parent course is marked for promotion.
        // The parent join is outer, so courses without a parent still qualify on their own flag.
        criteria.add(Restrictions.or(Restrictions.eq("course.includeinPromotion", true), Restrictions.eq("parentCourse.includeinPromotion", true)));
        // When whetherPassed is false, no result filter is applied and passed and failed
        // enrollments are both returned.
        if (whetherPassed) {
            // An exempted course counts as completed even when it was not passed.
            criteria.add(Restrictions.or(Restrictions.eq("whetherPassed", true), Restrictions.eq("whetherCourseExempted", true)));
        }
        criteria.add(Restrictions.isNull("exitDate"));
        map.put("admission.id", "admissionId");
        map.put("course.id", "courseId");
        map.put("course.parentCourse.id", "parentCourseId");
        map.put("whetherOptional", "whetherOptional");
        map.put("course.courseCredits", "courseCredits");
        map.put("parentCourse.courseCredits", "parentCourseCredits");
        map.put("marksObtained", "marksObtained");
        map.put("course.courseMaxMark", "courseMaxMark");
        map.put("subjectType.code", "subjectType");
        // Map keys are property paths and values are the result keys in each returned map.
        DAOUtil.createProjection(criteria, map);
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentCourseEnrollment> findCompletedCourseCount(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        // The parent-course result overrides the course's own result whenever it is set. Example:
        // whetherPassed=true with whetherPassedInParentCourse=false is excluded, while
        // whetherPassed=false with whetherPassedInParentCourse=true is included. Only when the
        // parent result is null does whetherPassed decide.
        criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNull("whetherPassedInParentCourse"), Restrictions.eq("whetherPassed", true)), Restrictions.eq("whetherPassedInParentCourse", true)));
        criteria.add(Restrictions.or(Restrictions.eq("course.includeinPromotion", true), Restrictions.eq("parentCourse.includeinPromotion", true)));
        criteria.add(Restrictions.isNull("exitDate"));
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<CourseGroupEnrollmentModel> getCourseGroupCourseEnrollments() {
        Criteria criteria = getCrntSession().createCriteria(StudentCourseEnrollment.class);
        // Inner joins drop enrollments that lack a period, course variant or course.
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);

        // Group membership may come from the course itself or from its parent course, so both
        // chains are outer-joined and checked below.
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup.courseGroupCriteria", "courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("parentCourse.courseGroupsCourse", "parentcgc", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentcgc.courseGroup", "parentCourseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourseGroup.courseGroupCriteria", "courseGroupDrool", JoinType.LEFT_OUTER_JOIN);

        // The two ORs are independent, so a row can pass with the group found on the course and
        // the criteria found on the parent, or the other way round.
        criteria.add(Restrictions.or(Restrictions.isNotNull("courseGroup.id"), Restrictions.isNotNull("parentCourseGroup.id")));
        criteria.add(Restrictions.or(Restrictions.isNotNull("courseGroupCriteria.id"), Restrictions.isNotNull("courseGroupDrool.id")));

        // Only enrollments that already have marks take part in group evaluation.
        criteria.add(Restrictions.isNotNull("marksObtained"));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("course.includeinPromotion", true));
        // Restricted to each program's current period.
        criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();

        projectionList.add(Projections.property("admission.id"), "admissionId");
        projectionList.add(Projections.property("courseVariant.id"), "courseVariantId");
        projectionList.add(Projections.property("course.id"), "courseId");

        projectionList.add(Projections.property("courseGroup.id"), "courseGroupId");
        projectionList.add(Projections.property("courseGroupCriteria.id"), "droolId");

        projectionList.add(Projections.property("parentCourse.id"), "parenCourseId");
        projectionList.add(Projections.property("parentCourseGroup.id"), "parentCourseGroupId");
        projectionList.add(Projections.property("courseGroupDrool.id"), "parentDroolId");

        projectionList.add(Projections.property("marksObtained"), "marksObtained");
        projectionList.add(Projections.property("this.id"), "studentCourseEnrollmentId");

        // Ordering by admission keeps all rows of one admission next to each other.
        criteria.addOrder(Order.asc("admission.id"));
        criteria.setProjection(projectionList);

        // The map stays empty here because the aliases are already set on projectionList.
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseGroupEnrollmentModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Builds the enrolled-course report, one row per student, period, course variant and section.
     * The list and id filters are optional, and a null or empty value skips that filter.
     */
    @Override
    public List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportList(List<Long> academyLocationIdList
            , List<Long> programIdList, List<Long> batchIdList, List<Long> periodIdList, Long programGroupId, Long intakeYearid, Long academicTermId, DataListCriteria dataListCriteria, Long admissionId, Boolean activeStatus, PromotionEnrollmentStatus enrollmentStatus) {

        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        // These aliases use the default inner join, so enrollments missing an admission, student,
        // person, period, batch or program never appear.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");

        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // Course is inner-joined, so an enrollment whose variant has no course is excluded even
        // though the variant join is outer.
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.studentPeriodEnrollment", "studentPeriodEnrollment", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNull("exitDate"));
        // The SQL not-equal is never true for a null status, so admissions without a matching
        // programBatchStudents row are excluded as well as PENDING ones.
        criteria.add(Restrictions.ne("programBatchStudents.promotionEnrollmentStatus", PromotionEnrollmentStatus.PENDING));
        // A section must already be assigned in the program batch.
        criteria.add(Restrictions.isNotNull("programBatchStudents.section.id"));
        // These two conditions tie the course detail row to this enrollment's admission and to the
        // period of the course parameters. Without them, the outer joins would pair every
        // admission's details with every period.
        criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
        criteria.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
        criteria.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled", true));
        criteria.add(Restrictions.eq("programBatchCourseDetails.whetherRequirementReceived", true));

        if (programIdList != null && !programIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIdList));
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIdList));
            // The period filter applies both to the enrollment's period and to the period of the
            // course parameters, so only parameters of the same selected periods are matched.
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("student.id", admissionId));
        }
        if (enrollmentStatus != null) {
            // The status matches when either the promotion status or the period enrollment status
            // equals it.
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.eq("programBatchStudents.promotionEnrollmentStatus", enrollmentStatus));
            disjunction.add(Restrictions.eq("studentPeriodEnrollment.status", enrollmentStatus));
            criteria.add(disjunction);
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
        if (activeStatus != null) {
            criteria.add(Restrictions.eq("student.status", activeStatus));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseCodeName", "courseName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("programBatchCourseParams.courseCredits", "courseCredits");
        projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
        projections.put("genderCSM.value", "gender");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("programBatchStudents.promotionEnrollmentStatus", "enumStudentPeriodEnrollmentStatus");

        // Grouping collapses the duplicate rows produced by the one-to-many joins on batch
        // students, period enrollments and course details.
        proList.add(Projections.groupProperty("student.code"));
        proList.add(Projections.groupProperty("period.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("section.id"));
        // A fixed sort order keeps pages stable when pagination is applied below.
        criteria.addOrder(Order.asc("admission.id"));
        criteria.addOrder(Order.asc("admission.code"));
        criteria.addOrder(Order.asc("program.id"));
        criteria.addOrder(Order.asc("batch.id"));
        criteria.addOrder(Order.asc("period.id"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseEnrollmentReportModel.class);
        return executeCriteria(criteria);
    }

/**
 * Data-access methods for student course enrollments.
 */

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

	/* Updates the number of exam attempts of each given enrollment */
	@Override
	public void updateAllNoOfAttempt(List<NameValueModel> enrollments) {
		// This is native SQL against the table, despite the variable name. One UPDATE runs per
		// entry, and null entries or entries without byteData are skipped.
		String hql = "UPDATE student_course_enrollment SET noOfExamAttempt=:noOfExamAttempt WHERE id=:enrollmentId";
		for (NameValueModel nameValueModel : enrollments) {
			if(nameValueModel != null && nameValueModel.getByteData()!=null){
				Query query = getCrntSession().createSQLQuery(hql);
				query.setParameter("noOfExamAttempt", nameValueModel.getByteData());
				query.setParameter("enrollmentId", nameValueModel.getId());
				query.executeUpdate();
			}
		}

	}

	/* Increments the number of exam attempts for the given admissions and courses */
	@Override
	public void updateAllNoOfAttemptByAdmCourse(List<Long> admissionIds, List<Long> courseIds) {
		// Native MySQL multi-table UPDATE through the course variant. A null attempt count becomes
		// 1 and any other count goes up by one, so null becomes 1 and 2 becomes 3.
		String hql = "UPDATE student_course_enrollment join course_variants on student_course_enrollment.courseVarientId=course_variants.id "
				+ "SET noOfExamAttempt=case when noOfExamAttempt is not null then noOfExamAttempt+1 else 1 end where admissionId in (:admissionIds) and course_variants.courseId in (:courseIds)";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setParameterList("admissionIds", admissionIds);
		query.setParameterList("courseIds", courseIds);
		query.executeUpdate();
	}

	@Override
	public void updateAllIsCarryForword(List<NameValueModel> enrollments) {
		// This is native SQL with one UPDATE per entry. Null entries and entries with a null check
		// value are left unchanged.
		String hql = "UPDATE student_course_enrollment SET isCarryforward=:isCarryforward WHERE id=:enrollmentId";
		for (NameValueModel nameValueModel : enrollments) {
			if(nameValueModel != null && nameValueModel.getCheck()!=null){
				Query query = getCrntSession().createSQLQuery(hql);
				query.setParameter("isCarryforward", nameValueModel.getCheck());
				query.setParameter("enrollmentId", nameValueModel.getId());
				query.executeUpdate();
			}
		}
	}

	@Override
	public Long getCourseEnrollementCount(Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		/* the period filter is optional */
		if(periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		// Only enrollments in their current section that have not exited are counted.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		criteria.setProjection(projectionList);
		// The row-count projection replaces the grouped one set just above, so the result is one
		// count of all matching enrollments rather than one per group.
		return (Long) criteria.setProjection(Projections
				.rowCount()).uniqueResult();
	}

	@Override
	public void updateEventMappingStatus(Set<Long> enrollmentIds) {
		// This marks every listed enrollment as mapped to an event; it never clears the flag.
		String hql = "UPDATE student_course_enrollment SET whetherMappedWithEvent=:whetherMappedWithEvent WHERE id in(:enrollmentIds)";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setBoolean("whetherMappedWithEvent", true);
		query.setParameterList("enrollmentIds", enrollmentIds);
		query.executeUpdate();
	}

	/**
	 * <p> This method will get the student parent details for the particular course variant ids{@link Set}.</p>
	 *  @return List of {@link StudentSDModel}
	 * */
	@Override
	public List<StudentSDModel> getStudentParentDetail(
			Set<Long> allCourseVariantIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson",JoinType.LEFT_OUTER_JOIN);
		// This WHERE condition on a left-joined alias drops enrollments whose person has no
		// relationship row, because a missing isDeleted never equals false. Each remaining
		// enrollment yields one row per relationship.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		// A null or empty set adds no variant filter, so enrollments of every course variant are
		// returned.
		if(allCourseVariantIds != null && !allCourseVariantIds.isEmpty()){
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));

		// A student counts as active only with no inactive reason code, an active admission, and
		// temporaryInActive either false or null. Null is treated as not temporarily inactive.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("relatedPerson.printName", "Name");
		projections.put("relatedPerson.salutation", "salutation");
		projections.put("personRelationship.relationship", "relationship");
		criteria.add(conjuction);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		criteria.setProjection(projectionList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentSDModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * <p>This method will fetch the student parent details from the enrollment table for particular set of filter.</p>
	 *	@return List of {@link StudentSDModel} 
	 * */
	@Override
	public List<StudentSDModel> findStudentParentDetailForReport( List<Long> academyLocationIdList,
			Long courseId, Long programId, Long batchId, Long periodId,Long sectionId,
			Long facultyId, Long admissionId, Long intakeYearId, Long academicTermId,
			Long courseVariantId, Long studentId, DataListCriteria dataListCriteria,
			Long courseCategoryId, Long alternativeFacultyId, Set<Long> studentIdLst, Boolean activeStatus) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.INNER_JOIN);
		criteria.createAlias("course.courseCategory", "courseCategory",JoinType.LEFT_OUTER_JOIN);
		// The join also requires the params to share the enrollment's own period and section, so
		// params from other periods or sections of the same variant never match.
		criteria.createAlias("courseVariant.programBatchCourseParams","programBatchCourseParams",JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id","programBatchCourseParams.programBatchPeriodConfiguration.id"),
						Restrictions.eqProperty("this.section.id", "programBatchCourseParams.section.id")));
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents",JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("exitDate"));
		// The same relationship join and isDeleted filter as in getStudentParentDetail, so only
		// students with at least one relationship that is not deleted are returned, one row per
		// relationship.
		criteria.createAlias("person.personRelationships", "personRelationship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		// This is a left join, but the facultyId and alternativeFacultyId filters below compare
		// against it, so either filter drops enrollments with no faculty row.
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);

		if(courseId !=null){

			// The course filter also matches child courses whose parent is the given course.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if(courseVariantId != null){

			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(programId !=null){
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId !=null){
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId !=null){
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if(sectionId !=null){
			criteria.add(Restrictions.eq("section.id",sectionId));
		}
		if(facultyId !=null){
			criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
		}
		if(admissionId !=null){
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(studentId !=null){
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// A null or empty location list adds no location filter.
		if(academyLocationIdList !=null && !academyLocationIdList.isEmpty()){
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if(intakeYearId !=null){
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if(academicTermId !=null){
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(courseCategoryId !=null){
			criteria.add(Restrictions.eq("courseCategory.id", courseCategoryId));
		}
		if(alternativeFacultyId !=null){
			criteria.add(Restrictions.eq("programBatchCourseFacultys.alternateFacultyId.id", alternativeFacultyId));
		}
		// A null or empty student list adds no student filter.
		if(studentIdLst !=null && !studentIdLst.isEmpty()){
			criteria.add(Restrictions.in("student.id", studentIdLst));
		}
		if(activeStatus !=null){
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("relatedPerson.printName", "Name");
		projections.put("relatedPerson.salutation", "salutation");
		projections.put("personRelationship.relationship", "relationship");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentSDModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * {@link NameValueModel#id} - CourseVaraintId
	 * {@link NameValueModel#longValue} - Admission
	 */
	@Override
	public List<NameValueModel> findAllStudentByCourseVariant(
			Set<Long> courseVariantIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		// A null or empty set adds no variant filter, so exited enrollments of every variant are
		// returned.
		if(courseVariantIds != null && !courseVariantIds.isEmpty()){
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		// Besides the fields named above, secondId carries the student id. Grouping by admission
		// yields one row per admission.
		projections.put("admission.id", "longValue");
		projections.put("admission.student.id", "secondId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> getStudentEnrollCourseAndSection(String name,
			Long studentId, Boolean isCurrentPeriod, Long academicTermId,
			Long programId, Long batchId,Long periodId, Long courseId) {
		// Aliases without a join type are inner joins, so enrollments missing a variant, course,
		// period, batch, admission or section are never listed.
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("section", "section");
		if(studentId!=null){
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		// An empty or null name adds no filter. Otherwise it is a case-insensitive substring match
		// on course name or course code.
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName",name ,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("course.courseCode", name,MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// A null flag is treated as true, so only an explicit false includes past periods and
		// enrollments that have an exit date.
		if(isCurrentPeriod == null || isCurrentPeriod){
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		if(academicTermId != null){
			// The term may match either the period's term or the section's term.
			criteria.add(Restrictions.or(Restrictions.eq("period.academicTerm.id", academicTermId), Restrictions.eq("section.academicTerm.id", academicTermId)));
		}
		if(programId != null){
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId != null){
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null){
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList=Projections.projectionList();
		// The courseId switches the result shape. With it, rows are the distinct sections of that
		// course; without it, rows are the distinct courses with name and code.
		if(courseId!=null){
			criteria.add(Restrictions.eq("course.id", courseId));
			projections.put("section.id", "id");
			projections.put("section.sectionCode", "value");
			proList.add(Projections.groupProperty("section.id"));
		}else{
			projections.put("course.id", "id");
			projections.put("course.courseName", "value");
			projections.put("course.courseCode", "code");
			proList.add(Projections.groupProperty("course.id"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/* Section transfer for exam through the stored procedure */
	@Override
	public void cbsSectionTransferInExam(Long courseId, Long fromSectionId,
			Long toSectionId, String admissionIds, Long enrollmentPeriodId) {
		// This is a MySQL procedure call. Admission ids go in as a single string parameter, not as
		// a list.
		String hql = "CALL `sectionTransferCBSForExam`(:courseId, :fromSectionId, :toSectionId, :admissionIds, :enrollmentPeriodId);";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setParameter("courseId", courseId);
		query.setParameter("fromSectionId", fromSectionId);
		query.setParameter("toSectionId", toSectionId);
		query.setParameter("admissionIds", admissionIds);
		query.setParameter("enrollmentPeriodId", enrollmentPeriodId);
		query.executeUpdate();
	}

	@Override
	public List<StudentCourseEnrollment> getCompletedCourseEnrollmentCount(
			Long batchId, List<Long> periodIds, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		// Only passed, non-optional enrollments are matched. The method returns the entities
		// themselves, not a number.
		criteria.add(Restrictions.eq("whetherPassed", true));
		criteria.add(Restrictions.eq("whetherOptional", false));
		// A null or empty period list adds no period filter.
		if(periodIds!=null && !periodIds.isEmpty()){
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if(batchId!=null){
			criteria.add(Restrictions.eq("period.batch.id",batchId));
		}
		if(admissionId!=null){
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		return criteria.list();
	}

/**
 * Finder methods that build Hibernate criteria queries over student course enrollments,
 * enrolled course variants, sections and course details.
 */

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

/**
 * Callers that inject this bean by name must use this exact string.
 */

    /**
     * Every join is a left outer join, so an enrollment missing a period, batch, course or gender
     * still appears, with nulls in those columns. Both filters are optional; with both null, every
     * enrollment is returned.
     */
    @Override
    public List<DegreeClassificationExportReportModel> findByBatchStudentId(Long batchId, Long studentId) {

        Criteria criteria = getCriteria();

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

        // Filters on the student reached through the admission, not on a direct student link.
        if (studentId != null)
            criteria.add(Restrictions.eq("admission.student.id", studentId));

        if (batchId != null)
            criteria.add(Restrictions.eq("batch.id", batchId));

        projections.put("person.printName", "studentName");
        projections.put("genderCSM.value", "genders");
        projections.put("student.code", "studentCode");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("batch.startDate", "batchStartDate");
        projections.put("batch.tillDate", "batchEndDate");
        projections.put("batch.minCompulsoryCourses", "minimumCourseRequired");
        projections.put("batch.minProgramCredits", "minimumCreditRequired");
        projections.put("marksObtained", "marksObtained");
        projections.put("whetherFailed", "whetherFailed");
        projections.put("whetherPassed", "whetherPassed");
        projections.put("course.courseCode", "courseCode");
        projections.put("period.id", "periodId");
        projections.put("period.printName", "periodName");
        projections.put("course.id", "courseId");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("academicTerm.value", "academicTerm");
        projections.put("noOfExamAttempt", "noOfExamAttempt");
        projections.put("period.programPeriodSeq", "programPeriodSeq");
        projections.put("exitDate", "exitDate");
        projections.put("course.courseCredits", "courseCredits");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("admission.id", "admissionId");

        // Rows are ordered by program period sequence, and within a period the highest enrollment
        // id comes first.
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.desc("id"));


        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DegreeClassificationExportReportModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns students of one period who completed some period of the program and have no blocking
     * enrollment in the given course. It nests three subqueries: program periods, then admissions
     * to exclude, then eligible admissions.
     */
    @Override
    public List<CourseEnrollmentFinanceHoldModel> findBacklogRepeatStudentList(Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, Boolean allowRepeatCourses, DataListCriteria dataListCriteria) {

        // Periods of the program
        DetachedCriteria dcProgramBatchPeriodConfiguration = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
        dcProgramBatchPeriodConfiguration.createAlias("batch", "batch");
        dcProgramBatchPeriodConfiguration.add(Restrictions.eq("batch.program.id", programId));

        ProjectionList pciPeriodConfiguration = Projections.projectionList();
        pciPeriodConfiguration.add(Projections.distinct(Projections.property("id")));
        dcProgramBatchPeriodConfiguration.setProjection(pciPeriodConfiguration);

        // Admissions already enrolled in the course within those periods
        DetachedCriteria dcCourseEnrollment = DetachedCriteria.forClass(StudentCourseEnrollment.class);
        dcCourseEnrollment.createAlias("courseVariant", "courseVariant");
        dcCourseEnrollment.add(Property.forName("programBatchPeriodConfiguration.id").in(dcProgramBatchPeriodConfiguration));
        dcCourseEnrollment.add(Restrictions.eq("courseVariant.course.id", courseId));
        // With repeats allowed, only a passed or still-ungraded enrollment blocks the student, so
        // one with whetherPassed false stays eligible.
        if(Boolean.TRUE.equals(allowRepeatCourses)) {
            dcCourseEnrollment.add(Restrictions.or(Restrictions.eq("whetherPassed", true), Restrictions.isNull("whetherPassed")));
        } else {
            // Without repeats, any graded enrollment blocks the student, and so does any
            // enrollment with no exit date. Only an ungraded enrollment that has been exited does
            // not block.
            dcCourseEnrollment.add(Restrictions.or(Restrictions.isNotNull("whetherPassed"), Restrictions.isNull("exitDate")));
        }
        ProjectionList pciCourseEnrollment = Projections.projectionList();
        pciCourseEnrollment.add(Projections.distinct(Projections.property("admission.id")));
        dcCourseEnrollment.setProjection(pciCourseEnrollment);

        // Admissions with a completed period that are not among the enrolled ones
        DetachedCriteria dcProgramBatchStudent = DetachedCriteria.forClass(ProgramBatchStudent.class);
        dcProgramBatchStudent.add(Property.forName("programBatchPeriodConfiguration.id").in(dcProgramBatchPeriodConfiguration));
        // Keeps admissions with no blocking enrollment of the course in any period of the program,
        // not just the requested one.
        dcProgramBatchStudent.add(Property.forName("admission.id").notIn(dcCourseEnrollment));
        // Only admissions with a completed period qualify.
        dcProgramBatchStudent.add(Restrictions.eq("isPeriodCompleted", true));

        ProjectionList pciProgramBatchStudent = Projections.projectionList();
        pciProgramBatchStudent.add(Projections.distinct(Projections.property("admission.id")));
        dcProgramBatchStudent.setProjection(pciProgramBatchStudent);

        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        // Holds of every type are joined, so a student with several holds yields one row per hold,
        // and financeHoldStatus is read from each of them.
        criteria.createAlias("student.studentFinanceHolds", "studentFinanceHold", JoinType.LEFT_OUTER_JOIN);
        // The hold type check sits in the join condition rather than the WHERE clause. A hold of
        // another type therefore leaves the criteria columns null without dropping the student
        // row.
        criteria.createAlias("studentFinanceHold.financeHoldCriteria", "financeHoldCriteria", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions.isNotNull("financeHoldCriteria.financeHoldType"),
                        Restrictions.eq("financeHoldCriteria.financeHoldType", FinanceHoldType.COURSE_ENROLLMENT)));
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

        // Program, batch and period are always applied. Only sectionId is optional.
        criteria.add(Restrictions.eq("batch.program.id", programId));
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }

        criteria.add(Property.forName("admission.id").in(dcProgramBatchStudent));

        // Pagination is applied before the projection is set and before execution.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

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
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");

        ProjectionList proList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseEnrollmentFinanceHoldModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Lists current, non-exited students enrolled in any of the given course variants, together
     * with their period, batch and program.
     */
    @Override
    public List<Map> findAssignmentDetailGrid(List<Long> courseVariantIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission","admission");
        criteria.createAlias("admission.programBatchStudents","programBatchStudents",JoinType.INNER_JOIN);
        criteria.createAlias("admission.student","student", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant","courseVariant");
        criteria.createAlias("courseVariant.programBatchCourseDetails","programBatchCourseDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseDetails.programBatchPeriodConfiguration","period",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
        // This is a WHERE condition, so enrollments with no course detail row for the same
        // admission drop out despite the outer join.
        criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
        // Matches the batch-student row to the enrollment's own period, so other periods of the
        // same admission are excluded.
        criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
        // Applied unconditionally. Unlike the list filters in other methods here, a null or empty
        // list is not skipped.
        criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("isCurrentSection",true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("student.id","studentId");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.printName","periodName");
        projections.put("batch.printName","batchName");
        projections.put("program.programName","programName");

        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("period.id", "periodId");
        projections.put("programBatchCourseDetails.whetherEnrolled","whetherEnrolled");
        // Both the enrollment and the batch-student row must be in the current section and not
        // exited.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        // Only active students with an active admission
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        // A null temporaryInActive counts the same as false.
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        criteria.addOrder(Order.asc("student.code"));
        // No bean transformation here, which matches the List<Map> return type.
        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

    /**
     * Returns enrollments in each program's current period, one row per course parameter row.
     */
    @Override
    public List<MarksheetStudentLevelThreeModel> findAllStudentDataForCurrentPeriod(Long studentId) {
        
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        // The join condition limits batch-student rows to the enrollment's own period. The join is
        // inner, so an enrollment without such a row is dropped.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "programBatchStudents.programBatchPeriodConfiguration.id")));
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        // Outer join, so a course variant without parameters still appears with null
        // creditsOffered. One with several parameter rows repeats.
        criteria.createAlias("courseVariant.programBatchCourseParams","param",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course","course",JoinType.INNER_JOIN);
        criteria.createAlias("period.batch","batch",JoinType.INNER_JOIN);
        criteria.createAlias("batch.program","program",JoinType.INNER_JOIN);
        
        // With a null studentId, current-period enrollments of all students are returned.
        if(studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("program.programName","program");
        projections.put("batch.batchName", "batchName");
        projections.put("period.id", "periodId");
        projections.put("period.printName","periodName");
        projections.put("period.programPeriodStart","programPeriodStart");
        projections.put("period.programPeriodEnd","programPeriodEnd");
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeToBePrinted","paperCodePrintName");
        projections.put("course.nameToBePrinted","paperName");
        projections.put("param.courseCredits","creditsOffered");
        projections.put("period.programPeriodSeq","programPeriodSeq");
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns entities rather than a projection. Null or empty filters are skipped, so with all
     * three absent it returns every current, non-exited enrollment.
     */
    @Override
    public List<StudentCourseEnrollment> findOfferedYearlyCourseEnrollment(Long periodId, List<Long> courseVariantIds, List<Long> admissionIds){
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        // This inner join drops enrollments without an admission or student, even though the
        // admission join itself is outer.
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if(courseVariantIds != null && !courseVariantIds.isEmpty()){
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if(admissionIds != null && !admissionIds.isEmpty()){
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.isNull("exitDate"));
        return criteria.list();
    }

    /**
     * Returns per-course results of non-exited enrollments, with marks and grade from the
     * evaluation rank when one exists. All filters except the exit date are optional.
     */
    @Override
    public List<LearningTargetModel> findEnrolledStudentsByAdmissionId(Long programId, Long batchId, Long periodId, Long admissionId, DataListCriteria dataListCriteria, Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // The rank row must belong to this enrollment's period and admission. The join is outer,
        // so unevaluated courses keep null marks and grade.
        criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("evaluationPlanRank.period.id", "this.programBatchPeriodConfiguration.id"),
                        Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id")));
        // These joins are inner, so enrollments without a period, batch or program are excluded.
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
        criteria.createAlias("batch.program", "program");

        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if(admissionId != null){
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        criteria.add(Restrictions.isNull("exitDate"));

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("admission.id", "admissionId");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseCodeToBePrinted", "courseCodePrintName");
        projections.put("course.courseMarksGrades", "courseType");
        projections.put("course.courseGradeType", "courseGradeType");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("course.courseName", "courseName");
        projections.put("course.nameToBePrinted", "coursePrintName");
        projections.put("course.courseMaxMark", "courseMaxMark");
        projections.put("course.courseCutOff", "courseCutOff");
        projections.put("evaluationPlanRank.effectiveMarks", "obtainedMarks");
        projections.put("evaluationPlanRank.absentDashStatus", "absentDashStatus");
        projections.put("evaluationPlanRank.grade", "obtainedGrade");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("programBatchPeriodConfiguration.printName", "periodName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("student.id", "studentId");
        projections.put("programBatchPeriodConfiguration.programPeriodStart", "periodStartDate");
        projections.put("programBatchPeriodConfiguration.programPeriodEnd", "periodEndDate");
        projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
        // Groups on the course variant in addition to the mapped projections.
        proList.add(Projections.groupProperty("courseVariant.id"));

        // Latest program period first.
        criteria.addOrder(Order.desc("programBatchPeriodConfiguration.programPeriodSeq"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LearningTargetModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Maps each current, active enrollment to section id as id, section code as value and student
     * id as secondId. A student enrolled in several courses of one section repeats.
     */
    @Override
    public List<NameValueModel> getStudentEnrolledCourses(List<Long> sectionIds, List<Long> periodIds, List<Long> batchIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        if(periodIds != null && !periodIds.isEmpty()){
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (batchIds != null && !batchIds.isEmpty()) {
            // The batch join is created only when batch ids are given, so unfiltered queries skip
            // it.
            criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.INNER_JOIN);
            criteria.add(Restrictions.in("batch.id", batchIds));
        }
        // sectionIds is always applied, unlike the period and batch lists.
        criteria.add(Restrictions.in("section.id", sectionIds));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.isNull("exitDate"));
        // Only admissions with an active status are counted.
        criteria.add(Restrictions.eq("admission.activeStatus", true));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("section.id", "id");
        projections.put("section.sectionCode", "value");
        projections.put("student.id", "secondId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists the transfer-credit enrollments of one admission. Fields: admission id as id, course
     * variant id as secondId, course id as longValue, printed course code as value.
     */
    @Override
    public List<NameValueModel> findTransferCreditStudents(Long admissionId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        // An enrollment is a transfer credit only when transferCreditStatus is set.
        criteria.add(Restrictions.isNotNull("transferCreditStatus"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("admission.id", "id");
        projections.put("courseVariant.id", "secondId");
        projections.put("course.id", "longValue");
        projections.put("course.courseCodeToBePrinted", "value");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

/**
 * The bean is registered under this exact name, so injection by name has to use the same spelling.
 */

	@Override
	public List<NameValueModel> findAllEnrollStudentByCourseId(Long courseId, Long courseVariantId, Long periodId,
			Long sectionId, Boolean isEventTriggerInPrimaryEmailId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// Outer joins keep enrollments whose admission, student, person, variant or course is
		// missing. The projected fields are then null.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// This flag picks the email column that fills value: the primary address, or the alternate
		// one.
		if (isEventTriggerInPrimaryEmailId) {
			projections.put("person.emailId", "value");
		} else {
			projections.put("person.alternateEmailId", "value");
		}
		projections.put("courseVariant.id", "secondId");
		projections.put("course.id", "longValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Float getCompletedCreditCountForPromotion(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam",
				JoinType.LEFT_OUTER_JOIN);

		// These three property equalities keep only the course parameter row for the enrollment's
		// own period, section and variant. Without them, every parameter row of the variant would
		// add its credits to the sum. Comparing against a column from an outer join that found no
		// row is never true, so enrollments without a matching parameter add nothing.
		criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParam.programBatchPeriodConfiguration.id"));
		criteria.add(Restrictions.eqProperty("section.id", "programBatchCourseParam.section.id"));
		criteria.add(Restrictions.eqProperty("courseVariant.id", "programBatchCourseParam.courseVariant.id"));

		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.setProjection(Projections.sum("programBatchCourseParam.courseCredits"));
		// SUM over zero matching rows gives null, which becomes 0f below. The Double cast expects
		// courseCredits to be a floating-point column.
		Double parametercredit = (Double) criteria.uniqueResult();
		Float creditSum = 0f;
		if (parametercredit != null) {
			creditSum = parametercredit.floatValue();
		}

		return creditSum;
	}

	@Override
	public List<NameValueModel> findCourseCodeByPeriodId(Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// This is a default inner join, so enrollments whose variant has no course are left out.
		// The aliases above it are outer joins.
		criteria.createAlias("courseVariant.course", "course");
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("course.id", "secondId");
		projections.put("course.courseCodeToBePrinted", "code");

		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		// Only enrollments with no exit date take part, alongside the includeinPromotion flag on
		// the course.
		criteria.add(Restrictions.isNull("exitDate"));

		// Grouping by admission and course returns each pair once, even when a student has several
		// enrollments in the same course for the period.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getCompletedCourseList(Long admissionId, Long batchId, boolean whetherCompleted,
			List<Long> periodIds, boolean isCourseStatusChanged, boolean isParentCourse) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.add(Restrictions.eq("admission.id", admissionId));

		criteria.add(Restrictions.eq("period.batch.id", batchId));
		criteria.createAlias("courseVariant.course", "course");
		// Passing false does not select failed enrollments. It drops the pass filter, so
		// enrollments are returned whatever their result.
		if (whetherCompleted) {
			criteria.add(Restrictions.eq("whetherPassed", whetherCompleted));
		}
		if (isCourseStatusChanged) {
			criteria.add(Restrictions.eq("isCourseStatusChanged", true));
		}

		// A null or empty list applies no period filter, so all periods in the batch count.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		ProjectionList projectionList = Projections.projectionList();
		// With isParentCourse, parent course ids are returned instead of the enrolled course ids.
		if (!isParentCourse) {
			projectionList.add(Projections.groupProperty("course.id"));
		} else {
			criteria.createAlias("course.parentCourse", "parentCourse");
			criteria.add(Restrictions.isNull("course.parentCourse.id"));
			projectionList.add(Projections.groupProperty("parentCourse.id"));
		}
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentCourseEnrollment> findStudentsEnrolledBySectionId(Long sectionId, Boolean isSharedParent,
			Boolean isSharedStudent) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// The join condition ties each programBatchStudents row to the enrollment's own period. As
		// an inner join, it drops enrollments with no student row for that period.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id",
						"programBatchStudents.programBatchPeriodConfiguration.id")));

		// Only the student row for the current period and current section, with no exit date,
		// qualifies an enrollment.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

		// These outer joins over relationships and parents run only when isSharedParent is true.
		// They can multiply rows per enrollment.
		if (isSharedParent != null && isSharedParent) {
			criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("studentPerson.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("relatedPerson.parents", "parents", JoinType.LEFT_OUTER_JOIN);
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		// The collection joins can produce one row per matching programBatchStudents or parent
		// record. This transformer folds those rows back into one enrollment each, in memory.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findStudentByAcademyLocationAndAcademicTerm(String name, List<Long> academyLocationIds,
			Long academicTermId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		// A null or empty name skips the text search. Otherwise the name matches as a substring of
		// the admission code, the student print name or the student code.
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("admission.code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		// A null or empty list leaves locations unfiltered.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("student.code", "value");
		projections.put("admission.code", "code");
		projections.put("student.printName", "secondValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findStudentCourseEnrollmentDetails(Long admissionId, Long batchId, Boolean whetherTransferCredit,
			List<Long> periodIdList) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("section", "section");
		criteria.createAlias("courseVariant.examinationResult", "examinationResult", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("programBatchPeriodConfiguration", "period");

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		if (periodIdList != null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIdList));
		}
		// A null flag is treated as false. Transfer-credit mode reads enrollments that have
		// already exited, while the normal mode reads only those still active.
		if (whetherTransferCredit != null && whetherTransferCredit) {
			criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", true));
			criteria.add(Restrictions.isNotNull("exitDate"));
		} else {
			criteria.add(Restrictions.isNull("exitDate"));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "periodId");
		projections.put("course.id", "courseId");
		projections.put("marksObtained", "marksObtained");
		projections.put("examinationResult.gradePoints", "gradePoints");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public Float getCompletedCreditCountForPromotionByPeriodIdList(List<Long> periodIdList, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParam.programBatchPeriodConfiguration.id"));
		criteria.add(Restrictions.eqProperty("section.id", "programBatchCourseParam.section.id"));
		criteria.add(Restrictions.eqProperty("courseVariant.id", "programBatchCourseParam.courseVariant.id"));
		// Unlike getCompletedCreditCountForPromotion, only passed enrollments add credits here. A
		// null or empty period list means all periods count.
		criteria.add(Restrictions.eq("whetherPassed", true));

		if (periodIdList != null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.setProjection(Projections.sum("programBatchCourseParam.courseCredits"));
		Double parametercredit = (Double) criteria.uniqueResult();
		Float creditSum = 0f;
		if (parametercredit != null) {
			creditSum = parametercredit.floatValue();
		}

		return creditSum;
	}

	@Override
	public List<StudentCourseEnrollment> getCompletedCourseCountByPeriodIdList(List<Long> periodIdList,
			Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		// An enrollment counts as completed when it was passed through the parent course, or when
		// that flag is null and it was passed directly. An explicit false on
		// whetherPassedInParentCourse excludes the row even if whetherPassed is true.
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNull("whetherPassedInParentCourse"),
						Restrictions.eq("whetherPassed", true)),
				Restrictions.eq("whetherPassedInParentCourse", true)));
		if (periodIdList != null) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		return criteria.list();
	}

	@Override
	public List<StudentCourseEnrollment> findForStudentCourseEnrollmentAutoBillingJob(Long courseId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseSetBill", "courseSetBill", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// The course id matches either the enrolled course or its parent, so child-course
		// enrollments are billed under the parent's id. The parent alias is an outer join, so
		// courses with no parent still match on their own id.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("parentCourse.id", courseId)));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		// Both bill aliases are left outer joins, so an enrollment with no bill still yields a row
		// whose bill id is null. An inner join would drop exactly the unbilled rows these two
		// checks are meant to keep.
		criteria.add(Restrictions.isNull("billHeader.id"));
		criteria.add(Restrictions.isNull("courseSetBill.id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> getStudentCountByPeriodId(List<Long> periodIdList) {
		Criteria criteria = getCriteria();

		// An empty list counts enrollments across all periods.
		if (!periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("courseVariant.id", "id");

		proList.add(Projections.groupProperty("courseVariant.id"));
		// The count of enrollment rows per course variant goes into secondId, next to the variant
		// id in id.
		proList.add(Projections.rowCount(), "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentCourseEnrollment> findStudentsByCourseVariantAndSectionId(DataListCriteria dataListCriteria,
			Long courseVariantId, Long sectionId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "pgmBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pgmBatch.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// Only the current section and enrollments with no exit date are listed.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		ProjectionList proList = Projections.projectionList();
		// Each result row holds these values in this order. Inserting or moving one shifts the
		// position of every value after it.
		proList.add(Projections.property("student.printName"));
		proList.add(Projections.property("admission.code"));
		proList.add(Projections.property("batch.batchName"));
		proList.add(Projections.property("program.programNameToBePrint"));
		proList.add(Projections.property("courseVariant.courseVariantCode"));
		proList.add(Projections.property("section.sectionCode"));
		proList.add(Projections.property("id"));
		proList.add(Projections.property("courseVariant.courseVariantStatus"));
		proList.add(Projections.property("enrollmentDate"));

		proList.add(Projections.property("student.firstName"));
		proList.add(Projections.property("student.middleName"));
		proList.add(Projections.property("student.lastName"));
		proList.add(Projections.groupProperty("admission.id"));

		criteria.setProjection(proList);
		return criteria.list();
	}

/**
 * Beans injected by name must use this exact spelling of the repository name.
 */

    /**
     * Every non-null filter is ANDed, so periodId and periodIds together must both match. With all
     * filters null, this returns every enrollment with no exit date.
     */
    @Override
    public List<WSCourseEnrollWithPayment> getCourseEnrollmentList(Long studentId, Long periodId, List<Long> periodIds,
                                                                   Long academyLocationId) {
        Criteria criteria = getCriteria();
        // The outer joins keep enrollments whose period, section, parent course or course
        // parameters are missing. Filters on period or program still drop those rows.
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("registrationTermSetupDetail.termWiseRegistrationContract", "termWiseRegistrationContract", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        // This joins a collection, so one enrollment can produce several rows. Grouping on course
        // variant and period below collapses them back to one row per variant per period.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }
        // Rows with an exit date set are never returned, whatever filters are passed.
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("courseVariant.id", "id");
        projections.put("course.id", "courseId");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("course.courseCodeName", "courseCodeName");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("admission.id", "admissionId");
        projections.put("termWiseRegistrationContract.whetherRegistrationContractApplicable", "whetherRegistrationContractApplicable");
        projections.put("enrollCourseStatus", "enrollCourseStatus");
        projections.put("billHeader.id", "billId");
        projections.put("period.isCurrentPeriodOfProgram", "isCurrentPeriod");
        projections.put("batch.id", "batchId");
        projections.put("admission.code", "admissionCode");
        projections.put("course.courseCredits", "courseCredit");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("exitDate", "exitDate");
        projections.put("courseVariant.id", "courseVarientId");
        projections.put("section.id", "sectionId");
        projections.put("programBatchCourseParam.courseCredits", "parameterizedCredits");
        // Grouping keys: changing them changes how many rows a variant yields when the
        // course-parameter join fans out.
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("period.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseEnrollWithPayment.class);
        return executeCriteria(criteria);
    }

    /**
     * The admission filter is always added, while the period filter is optional. Only enrollments
     * that carry a bill header and have no exit date are returned.
     */
    @Override
    public List<Map> findBillsByadmissionandPeriodId(Long admissionId, Long periodId) {

        List<Map> mapList = new ArrayList<>();
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig",
                JoinType.LEFT_OUTER_JOIN);
        // Joining the bill's stage collection can give several rows for the same enrollment, one
        // per fee plan rule reached through those stages.
        criteria.createAlias("billHeader.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
                "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.isNotNull("billHeader"));
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        criteria.add(Restrictions.eq("admission.id", admissionId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("billHeader.id", "billId");
        projections.put("feePlanRule.id", "feePlanRuleId");
        projections.put("id", "sceId");
        projections.put("courseVariant.course.id", "courseId");
        projections.put("course.parentCourse.id", "parentCourseId");
        projections.put("student.id", "studentId");
        projections.put("programBatchSeatConfig.id", "programBatchSeatConfigId");
        projections.put("previousperiodId", "previousperiodId");
        projections.put("courseVariant.id", "courseVariantId");

        criteria.add(Restrictions.isNull("exitDate"));
        DAOUtil.createProjection(criteria, projections);
        mapList.addAll(criteria.list());

        return mapList;
    }

    /**
     * This reads ProgramBatchCourseDetail, not StudentCourseEnrollment. It keeps rows with
     * whetherDeEnrolled false.
     */
    @Override
    public List<WSPeriodCourseModel> findEnrolledCourse(Long admissionId, List<Long> periodIds) {

        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        // With no join type given, this is an inner join, so details without a course variant are
        // dropped.
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.add(Restrictions.eq("admission.id", admissionId));
        if (periodIds != null && !periodIds.isEmpty()) {

            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        criteria.add(Restrictions.eq("whetherDeEnrolled", Boolean.FALSE));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("courseVariant.course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");

        // The projection list is empty, so no grouping is applied and repeated rows are not
        // collapsed.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSPeriodCourseModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Only admissionIds is used as a filter; a null or empty set returns every enrollment. Exit
     * date is not filtered, so both exited and current enrollments appear.
     */
    @Override
    public List<StudentCourseReport> findStudentWithdrawnCourse(Set<Long> admissionIds, Set<Long> courseVariantIdss) {

        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("admission.student.id", "studentId");
        projections.put("admission.id", "admissionId");
        projections.put("exitDate", "exitDate");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("id", "studentCourseEnrollmentId");
        projections.put("course.id", "courseId");

        // One row per admission, course variant and period. The join on course parameters would
        // otherwise repeat rows.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));

        // Latest period first, then component type, course code, then most recent exit date first.
        // "this." points at the root entity's exitDate.
        criteria.addOrder(Order.desc("programBatchPeriodConfiguration.programPeriodSeq"));
        criteria.addOrder(Order.asc("component.componentType.id"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.desc("this.exitDate"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseReport.class);

        return executeCriteria(criteria);
    }

    /**
     * Both arguments are always applied, unlike the optional filters elsewhere. The inner joins
     * leave out enrollments missing a period, admission or student.
     */
    @Override
    public Long findTotalCountByPeriodIdAndStudentId(Long studentId, List<Long> periodIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.in("period.id", periodIds));
        // The row count comes back as a Number. It is narrowed to int, then widened to Long.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    /**
     * A null admissionId returns courses across all admissions. Exit date is not filtered.
     */
    @Override
    public List<NameValueModel> findAllComponentWiseCourses(Long admissionId) {
        Criteria criteria = getCriteria();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        projections.put("course.id", "id");
        projections.put("componentType.componentType", "value");
        projections.put("course.courseCredits", "floatValue");
        projections.put("parentCourse.id", "secondId");
        projections.put("parentCourse.nameToBePrinted", "code");
        projections.put("parentCourse.courseCodeToBePrinted", "secondValue");
        projections.put("parentCourse.courseNameLanguageOne", "otherLanguage");
        projections.put("parentCourse.courseShortNameLanguageOne", "sequenceNo");
        projections.put("period.programPeriodSeq", "sequence");

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // One row per course, even when the course was taken in several periods.
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * The filter is on the student, so it spans every admission of that student.
     */
    @Override
    public List<NameValueModel> findRepeatCoursesByAdmissionId(Long studentId, Long courseId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        // Inner joins: enrollments without a variant or course never match. The parent course
        // stays an outer join so courses without a parent still qualify.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (courseId != null) {
            // The course matches directly or as the parent, so child courses of courseId are
            // counted as repeats.
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
                    Restrictions.eq("parentCourse.id", courseId)));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("course.id", "secondId");
        projections.put("programBatchPeriodConfiguration.id", "longValue");
        projections.put("enrollCourseStatus", "code");

        // Grouping by academic term gives one row per term in which the course was taken.
        proList.add(Projections.groupProperty("academicTerm.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * periodIds must not be null, because isEmpty is called on it. An empty list applies no period
     * filter and returns bill ids for all enrollments.
     */
    @Override
    public List<Long> findAllBillIdsByPeriodIds(List<Long> periodIds) {

        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        // Outer join: enrollments without a bill contribute a null entry to the result.
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        if (!periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        criteria.setProjection(Projections.property("billHeader.id"));
        return executeCriteria(criteria);
    }

    /**
     * Runs the stored procedure and returns one '#'-joined string per result row. The result is
     * null only if the query yields a null list.
     */
    @Override
    public List<String> findCourseRegistrationReminderForWhatsapp() {
        List<String> studentdataList = null;

        Query query = getCrntSession().createSQLQuery("CALL  student_course_registration_reminder_whatsapp()");
        List<Object[]> students = query.list();
        if (students != null) {
            studentdataList = new ArrayList<String>();

            // each row becomes one string with its columns joined by '#'
            for (Object[] student : students) {
                String data = "";
                for (int i = 0; i < student.length; i++) {
                    if (student.length - 1 == i)
                        data += (student[i] != null ? student[i].toString() : null);
                    else
                        data += (student[i] != null ? student[i].toString() + "#" : null);
                }

                studentdataList.add(data);

            }
        }
        return studentdataList;

    }

    @Override
    public List<StudentEnrollmentBlackboardModel> findStudentEnrollmentForBlackboard() {
        // Subquery: the academic term values listed in DropDown entries of type
        // Blackboard_AcademicTerm. Only enrollments in those terms are returned.
        DetachedCriteria query = DetachedCriteria.forClass(DropDown.class);
        query.add(Restrictions.eq("type", "Blackboard_AcademicTerm"));
        query.setProjection(Projections.property("value"));
        Criteria criteria2 = getCriteria(StudentCourseEnrollment.class);
        // Joins without a type are inner joins, so an enrollment missing a section, role, intake
        // year or academy is dropped.
        criteria2.createAlias("section", "section");
        criteria2.createAlias("admission", "admission");
        criteria2.createAlias("admission.student", "student");
        criteria2.createAlias("courseVariant", "courseVariant");
        // Course details are reached through the variant, so the eqProperty restrictions below tie
        // each detail to the same admission and period as the enrollment.
        criteria2.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails");
        criteria2.createAlias("programBatchCourseDetails.programBatchPeriodConfiguration", "period");
        criteria2.createAlias("courseVariant.course", "course");
        criteria2.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("period.academicTerm", "academicTerm");
        criteria2.createAlias("period.batch", "batch");
        criteria2.createAlias("batch.intakeYear", "intakeYear");
        criteria2.createAlias("student.userAcademyLocation", "userAcademyLocation");
        // Joining the student's roles gives one row per role. No grouping follows, so a student
        // with several roles appears several times.
        criteria2.createAlias("userAcademyLocation.userAcademyLocationRoles", "userAcademyLocationRoles");
        criteria2.createAlias("userAcademyLocationRoles.role", "role");
        criteria2.createAlias("admission.academyLocation", "academyLocation");
        criteria2.createAlias("academyLocation.academy", "academy");
        criteria2.add(Restrictions.isNull("exitDate"));
        criteria2.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
        criteria2.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id",
                "programBatchPeriodConfiguration.id"));
        criteria2.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled", true));
        criteria2.add(Restrictions.eq("programBatchCourseDetails.whetherRequirementReceived", true));
        criteria2.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
        criteria2.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id",
                "programBatchPeriodConfiguration.id"));
        criteria2.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled", true));
        criteria2.add(Restrictions.eq("programBatchCourseDetails.whetherRequirementReceived", true));
        criteria2.add(Property.forName("academicTerm.value").in(query));
        // A course qualifies if it, or its parent course, is both flagged as an LMS course and
        // published to LMS.
        criteria2.add(Restrictions.or(
                Restrictions.and(Restrictions.eq("course.isLMSCourses", Boolean.TRUE),
                        Restrictions.eq("course.isPublishToLMS", Boolean.TRUE)),
                Restrictions.and(Restrictions.eq("parentCourse.isLMSCourses", Boolean.TRUE),
                        Restrictions.eq("parentCourse.isPublishToLMS", Boolean.TRUE))));
        criteria2.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
        // Excludes variants whose code contains DEFAULT or CLASS-1 anywhere. Case matching follows
        // the database collation.
        criteria2.add(Restrictions.not(Restrictions.like("courseVariant.courseVariantCode", "DEFAULT", MatchMode.ANYWHERE)));
        criteria2.add(Restrictions.not(Restrictions.like("courseVariant.courseVariantCode", "CLASS-1", MatchMode.ANYWHERE)));
        // Only sections flagged as not shown on course registration are included.
        criteria2.add(Restrictions.eq("section.isShowOnCourseRegistration", Boolean.FALSE));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("section.sectionCode", "sectionCode");
        projections.put("exitDate", "exitDate");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("student.code", "studentId");
        projections.put("intakeYear.value", "intakeYear");
        projections.put("role.roleName", "role");
        projections.put("student.status", "status");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("academy.academicTypeCode", "academicTypeCode");
        projections.put("academyLocation.academyCode", "academyCode");
        projections.put("academyLocation.locationCode", "locationCode");
        projections.put("academyLocation.locationName", "locationName");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria2, projections, proList, StudentEnrollmentBlackboardModel.class);
        return executeCriteria(criteria2);
    }

    /**
     * Single-value and list filters for period and admission are ANDed when both are given. Only
     * enrollments with no exit date are returned.
     */
    @Override
    public List<StudentCourseEnrollment> getStudentCurrentEnrollmentForFuturePeriod(Long periodId, Long admissionId,
                                                                                    List<Long> periodIds, List<Long> admissionIds, Boolean admissionActiveStatus) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        // admissionActiveStatus is unboxed here, so a null value throws NullPointerException. The
        // admission status filter is always applied.
        if (!admissionActiveStatus) {
            criteria.add(Restrictions.eq("admission.activeStatus", false));
        } else {
            criteria.add(Restrictions.eq("admission.activeStatus", true));
        }
        criteria.add(Restrictions.isNull("exitDate"));
        return executeCriteria(criteria);
    }

/**
 * Other beans that inject by name must use this exact bean name, spelling included.
 */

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

/**
 * Query methods that look up student course enrollments by admission, course variant,
 * period and batch, including repeat, cancelled-session and transfer-credit lookups.
 */

    /**
     * Lists failed enrollments of an admission, limited to the given course variants, as one row
     * per enrollment. A null admissionId or a null or empty list leaves that filter out, so all
     * failed enrollments can come back.
     */
    @Override
    public List<NameValueModel> findRepeatCoursesByAdmissionAndCVId(Long admissionId, List<Long> courseVarientIds) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);

        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.INNER_JOIN);

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (courseVarientIds != null && !courseVarientIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVarientIds));
        }

        // Only failed enrollments count as repeat candidates.
        criteria.add(Restrictions.eq("whetherFailed", true));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("course.id", "id");
        projections.put("courseVariant.id", "secondId");
        // The NameValueModel fields are reused by position. longValue carries the period
        // configuration id and programBatchStudentId carries the batch id, so callers must read
        // them under these names.
        projections.put("programBatchPeriodConfiguration.id", "longValue");
        projections.put("batch.id", "programBatchStudentId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Counts the failed enrollments of an admission that have not been exited, for a course or any
     * course whose parent is that course.
     */
    @Override
    public Integer findRepeatCourseCount(Long admissionId, Long courseId) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);

        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (courseId != null) {
            // The parent join is a left join, so courses without a parent still match on course.id
            // alone.
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }

        criteria.add(Restrictions.eq("whetherFailed", true));
        criteria.add(Restrictions.isNull("exitDate"));
        // Every matching row is loaded and then counted in memory.
        return criteria.list().size();
    }

    /**
     * Returns the courses taken under an admission and batch, or in passed-only mode the passed or
     * transfer-credited courses of a student. isOnlyPassedCourse must not be null, because it is
     * unboxed in each branch.
     */
    @Override
    public List<EnrollCompleteCourseModel> findAllOptedCourse(Long admissionId, Long batchId, Boolean isOnlyPassedCourse) {

        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
        criteria.createAlias("batch.program", "program");

        // Batch and admission filters apply only outside passed-only mode.
        if (batchId != null && !isOnlyPassedCourse) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        if (admissionId != null && !isOnlyPassedCourse) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
            // The rank join is a left join. Keep rank rows that belong to this admission or to no
            // admission, so other admissions' ranks do not duplicate a course row and courses with
            // no rank still appear.
            criteria.add(Restrictions.or(Restrictions.eqProperty("admission.id", "evaluationPlanRank.admission.id"), Restrictions.isNull("evaluationPlanRank.admission.id")));
        }

        if (isOnlyPassedCourse) {
            // In passed-only mode, admissionId is matched against the student id, not the
            // admission id.
            criteria.add(Restrictions.eq("student.id", admissionId));

            // A transfer-credited course counts as passed even when whetherPassed is not set.
            criteria.add(Restrictions.or(Restrictions.eq("whetherPassed", true), Restrictions.eq("reason", "STUDENT_TRANSFER_CREDIT")));
            // Unlike the other mode, this needs a rank row of the same admission, so courses with
            // no rank drop out.
            criteria.add(Restrictions.eqProperty("evaluationPlanRank.admission.id", "admission.id"));

        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("course.id", "courseId");
        projections.put("course.parentCourse.id", "parentCourseId");

        // In passed-only mode the best effective marks across the grouped rows are kept. Otherwise
        // the raw value is projected.
        if (admissionId != null && isOnlyPassedCourse) {
            proList.add(Projections.max("evaluationPlanRank.effectiveMarks"), "effectiveMarks");
        } else {
            projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
        }
        projections.put("evaluationPlanRank.grade", "obtainedGrade");
        projections.put("course.courseMarksGrades", "courseType");
        projections.put("whetherPassed", "whetherPassed");
        projections.put("whetherFailed", "whetherFailed");
        projections.put("transferCreditStatus", "transferCreditStatus");
        // Rows are grouped by course id so each course appears once.
        proList.add(Projections.groupProperty("course.id"));

        criteria.addOrder(Order.desc("course.courseCode"));

        DAOUtil.createProjection(criteria, projections, proList);

        List<Map> mapList = criteria.list();

        List<EnrollCompleteCourseModel> returnList = new ArrayList<>();

        mapList.stream().forEach(map -> {
            EnrollCompleteCourseModel model = new EnrollCompleteCourseModel();
            model.setCourseId((Long) map.get("courseId") != null ? (Long) map.get("courseId") : null);
            model.setParentCourseId((Long) map.get("parentCourseId") != null ? (Long) map.get("parentCourseId") : null);
            model.setEffectiveMarks((Double) map.get("effectiveMarks") != null ? (Double) map.get("effectiveMarks") : null);
            model.setObtainedGrade((String) map.get("obtainedGrade") != null ? (String) map.get("obtainedGrade") : null);
            model.setCourseType((String) map.get("courseType") != null ? (String) map.get("courseType") : null);
            model.setWhetherPassed((Boolean) map.get("whetherPassed") != null ? (Boolean) map.get("whetherPassed") : null);
            model.setWhetherFailed((Boolean) map.get("whetherFailed") != null ? (Boolean) map.get("whetherFailed") : null);

            // The transfer credit status is stored as an enum and returned as its code name. A
            // null status leaves the field unset.
            if (map.get("transferCreditStatus") != null) {
                TransferCreditsStatusEnum creditEnm = (TransferCreditsStatusEnum) map.get("transferCreditStatus");
                model.setTransferCreditStatus(creditEnm.getCodeName());
            }

            returnList.add(model);
        });
        return returnList;
    }

    /**
     * Returns the course variant ids enrolled with status "Additional" for the admission within
     * the given periods, one per variant.
     */
    @Override
    public List<Long> getAdditionalCourseVarientId(List<Long> periodIds, Long admissionId) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("courseVariant", "courseVariant");

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }

        criteria.add(Restrictions.eq("enrollCourseStatus", "Additional"));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Returns the current-section, non-exited enrollments of a course variant, leaving out the
     * given admissions. An empty or null list leaves nobody out.
     */
    @Override
    public List<StudentCourseEnrollment> findEnrollStudentByVarientId(List<Long> admissionIds, Long courseVariantId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.isNull("exitDate"));
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            // The list is an exclusion list, not a filter to keep.
            criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIds)));
        }

        return criteria.list();
    }

    /**
     * Returns transfer-credit course marks of a student in a period, mapped onto
     * AcademicProgramIntegrationModel fields.
     */
    @Override
    public List<AcademicProgramIntegrationModel> getMarksObtained(Long studentId, Long periodId) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
        // The join keeps only course parameters for the same period, section and course variant as
        // the enrollment. Without this, each variant would repeat once per parameter row.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "programBatchCourseParam.programBatchPeriodConfiguration.id"),
                        Restrictions.eqProperty("this.section.id", "programBatchCourseParam.section.id"),
                        Restrictions.eqProperty("this.courseVariant.id", "programBatchCourseParam.courseVariant.id")));
        if (studentId != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // Fields are reused by position: personId holds the course id, blockCode the marks,
        // offeringType the course cut-off, withdrawalDate the period start and studentCode the NQF
        // level code.
        projections.put("course.id", "personId");
        projections.put("marksObtained", "blockCode");
        projections.put("course.courseCode", "subjectCode");
        projections.put("course.courseCredits", "courseCredits");
        projections.put("programBatchCourseParam.courseCutOff", "offeringType");
        projections.put("period.programPeriodStart", "withdrawalDate");
        projections.put("course.nameToBePrinted", "subjectName");
        projections.put("courseNQFLevel.itemCode", "studentCode");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.id", "periodId");
        // Only course variants flagged as transfer credits are returned.
        criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", true));
        DAOUtil.transformResultListToBeanClass(criteria, projections, AcademicProgramIntegrationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the programs in which a student has non-exited enrollments in active admissions.
     */
    @Override
    public List<NameValueModel> findProgramBatchPeriodForCancelledSession(Long admissionId) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        if (admissionId != null) {
            // admissionId is matched against the student id.
            criteria.add(Restrictions.eq("student.id", admissionId));
            criteria.add(Restrictions.eq("admission.activeStatus", true));
            // Latest enrollment first. This order applies only when an id is given.
            criteria.addOrder(Order.desc("enrollmentDate"));
        }
        criteria.add(Restrictions.isNull("exitDate"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("program.id", "id");
        projections.put("program.programName", "value");
        projections.put("program.programCode", "code");


        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns the course variant ids for both current enrollments (no exit date) and exited ones,
     * as two queries joined into one list. A variant with both kinds of rows appears twice.
     */
    @Override
    public List<Long> getEnrolledCoursedByAmissionId(Long admissionId, List<Long> periodIds) {
        List<Long> courseVariantIds = new ArrayList<Long>();
        // for enroll course
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }

        criteria.add(Restrictions.isNull("exitDate"));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        List<Long> enrollCourseIds = executeCriteria(criteria);

        //for unenroll course
        Criteria criterias = this.getCriteria(StudentCourseEnrollment.class);
        criterias.createAlias("programBatchPeriodConfiguration", "period");
        criterias.createAlias("courseVariant", "courseVariant");
        criterias.createAlias("courseVariant.course", "course");

        if (admissionId != null) {
            criterias.add(Restrictions.eq("admission.id", admissionId));
        }

        if (periodIds != null && !periodIds.isEmpty()) {
            criterias.add(Restrictions.in("period.id", periodIds));
        }

        criterias.add(Restrictions.isNotNull("exitDate"));
        ProjectionList projectionLists = Projections.projectionList();
        projectionLists.add(Projections.groupProperty("courseVariant.id"));
        criterias.setProjection(projectionLists);
        criterias.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        List<Long> unEnrollcourseIds = executeCriteria(criterias);

        // Either result may be null or empty. Both are checked before they are merged.
        if (enrollCourseIds != null && !enrollCourseIds.isEmpty()) {
            courseVariantIds.addAll(enrollCourseIds);
        }
        if (unEnrollcourseIds != null && !unEnrollcourseIds.isEmpty()) {
            courseVariantIds.addAll(unEnrollcourseIds);
        }
        return courseVariantIds;
    }

    /**
     * Lists courses in the given period whose code or name contains the search text, for the given
     * admissions.
     */
    @Override
    public List<NameValueModel> findCourseForCancelledSession(List<Long> admissionId, Long periodId, String name) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);

        criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);

        if (admissionId != null && !admissionId.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionId));
            // The current-period restriction is only added when admissions are given.
            criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
        }

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        if (name != null && !name.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // MatchMode.ANYWHERE wraps the text in wildcards. For example, "MAT" matches "MAT101"
            // and "APPMAT".
            nameDisjunction.add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.courseName", "value");
        projections.put("course.courseCode", "code");
        projections.put("course.id", "id");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns admission and course variant id pairs for active admissions currently enrolled in
     * the given variants. id holds the admission and secondId holds the variant.
     */
    @Override
    public List<NameValueModel> getStudentEnrolledCoursesByCourseVarientId(Set<Long> courseVarientIds) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        if (courseVarientIds != null && !courseVarientIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVarientIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "id");
        projections.put("courseVariant.id", "secondId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns course ids, one per course, not course variant ids, for non-exited enrollments
     * matching the given filters.
     */
    @Override
    public List<Long> getcancleSessionCourseByProgramBatchId(Long admissionId, Long programId, Long batchId, Long periodId) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("admission", "admission");

        criteria.add(Restrictions.isNull("exitDate"));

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

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("course.id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }

    /**
     * Returns enrollments not yet billed, either through a bill header or through a course set
     * bill. Enrollments of a child course are included when courseId is the parent.
     */
    @Override
    public List<StudentCourseEnrollment> findForStudentCourseEnrollmentAfterBillingJobDone(Long admissionId, Long courseId, Long periodId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        if (courseId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }


        // Both bill links must be empty for the enrollment to count as unbilled.
        criteria.add(Restrictions.isNull("billHeader.id"));
        criteria.add(Restrictions.isNull("courseSetBill.id"));

        return executeCriteria(criteria);
    }

    /**
     * Returns course credits per course variant for a student's non-exited enrollments in the
     * given periods. courseId holds the variant id.
     */
    @Override
    public List<PeriodBasicModel> getEnrollStudentCourseANDCreditCountByStudentAndPeriodId(Long studentId, List<Long> periodIds) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        // This is an inner join, so variants without course parameters are left out.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam");

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }

        criteria.add(Restrictions.isNull("exitDate"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("courseVariant.id", "courseId");
        projections.put("programBatchCourseParam.courseCredits", "courseCredit");

        DAOUtil.createProjection(criteria, projections);
        // Grouping by course variant gives one row per variant.
        proList.add(Projections.groupProperty("courseVariant.id"));

        criteria.setProjection(proList);

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodBasicModel.class);

        return executeCriteria(criteria);
    }

/**
 * Spring registers the bean under this exact name, so injection by name has to use the same
 * spelling.
 */

	@Override
	public Long findTotalCountStudentsUsingadmissionId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// Counts only enrollments still active, meaning no exit date, whose status is exactly
		// "Additional". A null admissionId or periodId drops that filter.
		criteria.add(Restrictions.eq("enrollCourseStatus", "Additional"));
		criteria.add(Restrictions.isNull("exitDate"));
		// A row count query always returns one number, so zero matches gives 0, not null.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	@Override
	public List<PeriodBasicModel> getExamCenterValueByAdmissionId(Long admissionId, List<Long> periodIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("examCenterName", "examCenterName", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// A null or empty period list means no period filter, not an empty result.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// PeriodBasicModel fields are reused here. relatedCourse and courseStatus carry the exam
		// center id and value, and they are null when no exam center is set because of the outer
		// join.
		projections.put("courseVariant.id", "courseId");
		projections.put("examCenterName.id", "relatedCourse");
		projections.put("examCenterName.value", "courseStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				PeriodBasicModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentCourseEnrollment> getStudentDetailByPeriodIdAndAdmissionId(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// This is a left join, but the isNotNull check below keeps only enrollments that have a
		// bill header.
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNotNull("billHeader.id"));
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, List<User>> findStudentAndParentsCBSBySectionIds(Boolean isStudent, Boolean isParent,
																	  List<Long> list) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// The join condition ties each enrollment to the programBatchStudents row of its own
		// period configuration, so a student appears only for sections where that period is
		// current and the section is current.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(new Criterion[]{Restrictions.eqProperty("this.programBatchPeriodConfiguration.id",
						"programBatchStudents.programBatchPeriodConfiguration.id")}));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		if (isParent != null && isParent) {
			criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("studentPerson.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
			// The inner join on parents drops students with no parent record when parents are
			// requested, so those sections can be missing from the map.
			criteria.createAlias("relatedPerson.parents", "parents", JoinType.INNER_JOIN);
		}
		if (list != null && !list.isEmpty()) {
			criteria.add(Restrictions.in("section.id", list));
		}
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "sectionId");
		projections.put("student.id", "studentId");
		if (isParent != null && isParent) {
			projections.put("parents.id", "parentId");
		}
		DAOUtil.createProjection(criteria, projections);

		// Rows come back as maps keyed by the aliases put into the projection map above, such as
		// "sectionId".
		List<Map> map = executeCriteria(criteria);
		Map<Long, List<User>> userMapList = new HashMap<>();

		// Results are grouped by section id. Each list holds bare User objects with only the id
		// set. When both flags are true, parent and student ids share the same list with nothing
		// marking which is which, and parent ids come first because this loop runs before the
		// student loop.
		if (Boolean.TRUE.equals(isParent)) {
			for (Map map1 : map) {
				if(userMapList.containsKey(map1.get("sectionId"))) {
					Long secId = (Long) map1.get("sectionId");
					List<User> user = userMapList.get(secId);
					User u = new User();
					u.setId((Long) map1.get("parentId"));
					user.add(u);
				}else {
					List<User> user = new ArrayList<User>();
					Long secId = (Long) map1.get("sectionId");
					User u = new User();
					u.setId((Long) map1.get("parentId"));
					user.add(u);
					userMapList.put(secId, user);
				}
			}
		}

		// A student with several parents comes back on several rows, so with isParent also true
		// the same student id is added once per parent row. With both flags false or null the map
		// is returned empty.
		if (Boolean.TRUE.equals(isStudent)) {
			for (Map map1 : map) {
				if(userMapList.containsKey(map1.get("sectionId"))) {
					Long secId = (Long) map1.get("sectionId");
					List<User> user = userMapList.get(secId);
					User u = new User();
					u.setId((Long) map1.get("studentId"));
					user.add(u);
				}else {
					List<User> user = new ArrayList<User>();
					Long secId = (Long) map1.get("sectionId");
					User u = new User();
					u.setId((Long) map1.get("studentId"));
					user.add(u);
					userMapList.put(secId, user);
				}
			}
		}
		return userMapList;
	}

	@Override
	public List<StudentUnenrollmentBlackboardModel> findStudentUnenrollmentForBlackboard() {
		DetachedCriteria query = DetachedCriteria.forClass(DropDown.class);
		query.add(Restrictions.eq("type", "Blackboard_AcademicTerm"));
		query.setProjection(Projections.property("value"));
		Criteria criteria2 = getCriteria(StudentCourseEnrollment.class);
		criteria2.createAlias("section", "section");
		criteria2.createAlias("admission", "admission");
		criteria2.createAlias("admission.student", "student");
		criteria2.createAlias("courseVariant", "courseVariant");
		criteria2.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("programBatchCourseDetails.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("period.academicTerm", "academicTerm");
		criteria2.createAlias("courseVariant.course", "course");
		criteria2.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("period.batch", "batch");
		criteria2.createAlias("batch.intakeYear", "intakeYear");
		criteria2.createAlias("student.userAcademyLocation", "userAcademyLocation");
		// The join through user location roles gives one row per role, so a student holding
		// several roles is reported once for each role.
		criteria2.createAlias("userAcademyLocation.userAcademyLocationRoles", "userAcademyLocationRoles");
		criteria2.createAlias("userAcademyLocationRoles.role", "role");
		criteria2.createAlias("admission.academyLocation", "academyLocation");
		criteria2.createAlias("academyLocation.academy", "academy");

		// Only enrollments that have an exit date are selected, meaning unenrollments, and only
		// for academic terms listed as Blackboard_AcademicTerm dropdown values.
		criteria2.add(Restrictions.isNotNull("exitDate"));
		// programBatchCourseDetails is reached through the course variant and so covers every
		// admission on that variant. These two conditions narrow it to this enrollment's admission
		// and period. The deEnrolled check below also drops rows where the left join found no
		// match.
		criteria2.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
		criteria2.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
		criteria2.add(Restrictions.eq("programBatchCourseDetails.whetherDeEnrolled", true));
		criteria2.add(Property.forName("academicTerm.value").in(query));

		// A variant qualifies when its own course, or that course's parent, is both an LMS course
		// and published to LMS.
		criteria2.add(Restrictions.or(
				Restrictions.and(
						Restrictions.eq("course.isLMSCourses", Boolean.TRUE),
						Restrictions.eq("course.isPublishToLMS", Boolean.TRUE)
				),
				Restrictions.and(
						Restrictions.eq("parentCourse.isLMSCourses", Boolean.TRUE),
						Restrictions.eq("parentCourse.isPublishToLMS", Boolean.TRUE)
				)
		));
		// Variants whose code contains DEFAULT or CLASS-1 anywhere in it are skipped.
		criteria2.add(Restrictions.not(Restrictions.like("courseVariant.courseVariantCode", "DEFAULT", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.not(Restrictions.like("courseVariant.courseVariantCode", "CLASS-1", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.eq("section.isShowOnCourseRegistration", Boolean.FALSE));
		criteria2.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("exitDate", "exitDate");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("student.code", "studentId");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("role.roleName", "role");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("academy.academicTypeCode", "academicTypeCode");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("academyLocation.locationName", "locationName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria2, projections, proList,
				StudentUnenrollmentBlackboardModel.class);
		return executeCriteria(criteria2);
	}

	@Override
	public List<Long> getAllPassedCourseIds(Long admissionId, Long batchId, List<Long> periodIds, Long studentId,
											boolean isAngulerRegistrationPortal, List<Long> backlogCourseIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.add(Restrictions.eq("whetherPassed", Boolean.TRUE));
		if (studentId != null) {
			// With a studentId, admissionId and batchId are ignored and passed courses are taken
			// across all of the student's admissions.
			criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
			criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
			// On the registration portal path, courses with eligibleTransferCredit set to true are
			// left out, so credit already earned through transfer is not counted here.
			if (isAngulerRegistrationPortal) {
				criteria.add(Restrictions.or(
						Restrictions.eq("course.eligibleTransferCredit", Boolean.FALSE),
						Restrictions.isNull("course.eligibleTransferCredit")
				));
			}
		} else {
			if (admissionId != null) {
				criteria.add(Restrictions.eq("admission.id", admissionId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("period.batch.id", batchId));
			}
		}
		// Enrollments in the listed periods are excluded. A null list excludes nothing.
		if (periodIds != null) {
			criteria.add(Restrictions.not(Restrictions.in("period.id", periodIds)));
		}
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by course id yields one id per course even if it was passed in several periods
		// or variants.
		projectionList.add(Projections.groupProperty("courseVariant.course.id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		List<Long> courseIds = executeCriteria(criteria);
		// Equivalence expansion runs only when there are passed ids or backlog ids. Backlog ids
		// only widen the lookup: they are never added to the result themselves, only the courses
		// found through them. The returned list can contain duplicates.
		if ((courseIds != null && !courseIds.isEmpty()) || (backlogCourseIds != null && !backlogCourseIds.isEmpty())) {
			// First lookup: for any course in an "Equivalence" group that matches a passed or
			// backlog id, collect that group's equivalenceCourseId.
			Criteria courseCriteria = getCriteria(Course.class);
			courseCriteria.createAlias("courseEquivalence", "courseEquivalences");
			courseCriteria.createAlias("courseEquivalences.courses", "courses");
			courseCriteria.createAlias("courseEquivalences.equivalenceCourseId", "equivalenceCourseId");
			if (backlogCourseIds != null && !backlogCourseIds.isEmpty()) {
				if (courseIds != null && !courseIds.isEmpty()) {
					courseCriteria.add(Restrictions.or(
							Restrictions.in("courses.id", backlogCourseIds),
							Restrictions.in("courses.id", courseIds)
					));
				} else {
					courseCriteria.add(Restrictions.in("courses.id", backlogCourseIds));
				}
			} else {
				courseCriteria.add(Restrictions.in("courses.id", courseIds));
			}
			courseCriteria.add(
					Restrictions.eq("courseEquivalences.courseEquivalenceAlias", "Equivalence"));
			ProjectionList courseProjectionList = Projections.projectionList();
			courseProjectionList.add(Projections.groupProperty("equivalenceCourseId.id"));
			courseCriteria.setProjection(courseProjectionList);
			courseCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			List<Long> equivalenceCourseIds = executeCriteria(courseCriteria);

			// Second lookup runs the other way. When a group's equivalence course, or the
			// parentCourse reached through that course's child courses, matches a passed or
			// backlog id, collect every member course of the group.
			Criteria courseEquivalencesCriteria = getCriteria(Course.class);
			courseEquivalencesCriteria.createAlias("courseEquivalence", "courseEquivalences");
			courseEquivalencesCriteria.createAlias("courseEquivalences.courses", "courses");
			courseEquivalencesCriteria.createAlias("courseEquivalences.equivalenceCourseId", "equivalenceCourseId");
			courseEquivalencesCriteria.createAlias("equivalenceCourseId.childCourses", "childCourses",
					JoinType.LEFT_OUTER_JOIN);
			courseEquivalencesCriteria.createAlias("childCourses.parentCourse", "parentCourse",
					JoinType.LEFT_OUTER_JOIN);
			if (backlogCourseIds != null && !backlogCourseIds.isEmpty()) {
				if (courseIds != null && !courseIds.isEmpty()) {
					courseEquivalencesCriteria.add(Restrictions.or(new Criterion[]{
							Restrictions.in("equivalenceCourseId.id", courseIds),
							Restrictions.in("parentCourse.id", courseIds),
							Restrictions.in("equivalenceCourseId.id", backlogCourseIds),
							Restrictions.in("parentCourse.id", backlogCourseIds)}));
				} else {
					courseEquivalencesCriteria.add(Restrictions.or(
							Restrictions.in("equivalenceCourseId.id", backlogCourseIds),
							Restrictions.in("parentCourse.id", backlogCourseIds)
					));
				}
			} else {
				courseEquivalencesCriteria.add(Restrictions.or(
						Restrictions.in("equivalenceCourseId.id", courseIds),
						Restrictions.in("parentCourse.id", courseIds)
				));
			}
			courseEquivalencesCriteria.add(
					Restrictions.eq("courseEquivalences.courseEquivalenceAlias", "Equivalence"));
			ProjectionList courseEqProjectionList = Projections.projectionList();
			courseEqProjectionList.add(Projections.groupProperty("courses.id"));
			courseEquivalencesCriteria.setProjection(courseEqProjectionList);
			courseEquivalencesCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			List<Long> courseEquivalenceCourseIds = executeCriteria(courseEquivalencesCriteria);
			if (courseEquivalenceCourseIds != null && !courseEquivalenceCourseIds.isEmpty()) {
				courseIds.addAll(courseEquivalenceCourseIds);
			}
			if (equivalenceCourseIds != null && !equivalenceCourseIds.isEmpty()) {
				courseIds.addAll(equivalenceCourseIds);
			}
		}
		return courseIds;
	}

	@Override
	public List<WSEnrollment> findStudentCourseEnrollmentForTransferCredit(Long periodId, List<Long> admissionIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.ne("period.id", periodId));
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.eq("whetherPassed", Boolean.TRUE));
		criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("course.id", "courseId");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("batch.id", "batchId");
		projections.put("marksObtained", "marksObtained");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSEnrollment.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentCourseEnrollment> findSCEDetailsByAdmissionIdAndPeriodIdList(Long admissionId,
																					List<Long> periodList) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("admission", "admission");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodList != null && !periodList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodList));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		// Null or empty arguments drop their filter. Duplicate root rows are collapsed in memory.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findLessonPlanByVariantIds(List<Long> variantIds, Long studentId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// The left join is effectively inner, because the inner join on lessonPlan and the
		// eqProperty checks need a matching row. Only variants with a published lesson plan come
		// back.
		criteria.createAlias("courseVariant.lessonPlanCourseVariant", "lessonPlanCourseVariant",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariant.lessonPlan", "lessonPlan", JoinType.INNER_JOIN);
		// There is one row per lesson plan per enrollment. Without a studentId, the same variant
		// and plan repeat once for every enrolled student.
		if (variantIds != null && !variantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", variantIds));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("lessonPlan.whethePublished", "Published"));
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(
				Restrictions.eqProperty("lessonPlanCourseVariant.courseVariant.id", "courseVariant.id"));
		criteria.add(Restrictions.eqProperty("courseVariant.id",
				"lessonPlanCourseVariant.courseVariant.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// NameValueModel fields are reused here: id holds the course variant id, secondId holds
		// the lesson plan id, and code holds the unit title.
		projections.put("courseVariant.id", "id");
		projections.put("lessonPlan.id", "secondId");
		projections.put("lessonPlan.unitTitle", "code");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

/**
 * The bean is registered under this exact name, so injection by name must use this spelling.
 */

	/**
	 * purpose this method is used to getting Transfer Credit Data
	 **/
	@Override
	public List<MarksheetStudentLevelThreeModel> getTransferCreditData(Long studentId, Long periodId, Long batchId,
			Boolean isProgramTransferYes) {
		// Getting criteria
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// Getting related program batch period configuration,course variant, course
		// and creating their alias
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// Inner join whose ON clause ties the transfer credit detail to this enrollment's own
		// period and admission, so enrollments without such a detail row drop out of the result.
		criteria.createAlias("course.addTransferCreditDetails", "addTransferCreditDetails", JoinType.INNER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("this.programBatchPeriodConfiguration.id",
								"addTransferCreditDetails.period.id"),
						Restrictions.eqProperty("this.admission.id", "addTransferCreditDetails.admission.id")));
		criteria.createAlias("addTransferCreditDetails.creditType", "creditType");

		criteria.createAlias("course.courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
		// Left outer join, so enrollments without matching course params still come back, with
		// minMarks left null; the three keys pin the params to this enrollment's period, section
		// and course variant.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam",
				JoinType.LEFT_OUTER_JOIN, Restrictions.and(
						new Criterion[] {
								Restrictions.eqProperty("this.programBatchPeriodConfiguration.id",
										"programBatchCourseParam.programBatchPeriodConfiguration.id"),
								Restrictions.eqProperty("this.section.id", "programBatchCourseParam.section.id"),
								Restrictions.eqProperty("this.courseVariant.id",
										"programBatchCourseParam.courseVariant.id") }));
		// Checking conditions
		if (studentId != null)
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		// isProgramTransferYes must not be null here, since unboxing it would throw; when it is
		// true the batch filter is skipped so periods of other batches stay in.
		if (!isProgramTransferYes) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		// Getting projections
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Setting model attributes coressponding entity property wise
		
		projections.put("course.courseCode", "paperCodePrintName");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("creditType.value", "courseExamStatus");
		projections.put("period.programPeriodStart", "programPeriodStart");
		projections.put("course.courseCredits","creditsOffered");
		projections.put("programBatchCourseParam.courseCutOff","minMarks");
		projections.put("courseNQFLevel.itemCode", "remarks");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("period.id", "periodId");
		projections.put("course.id", "courseId");
		// The enrollment's marksObtained is carried in the model's grade field.
		projections.put("marksObtained", "grade");
		// Only course variants flagged for transfer credits are returned.
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", true));
		DAOUtil.transformResultListToBeanClass(criteria, projections, MarksheetStudentLevelThreeModel.class);
		// Getting result of dao
		return executeCriteria(criteria);
	}

	/**
	 * purpose this method is used to find all the ID of all course id for a
	 * particular admission id
	 */
	@Override
	public List<PeriodBasicModel> getEnrolledCourseGroupIdB(List<Long> periodIds, Long admissionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// A null or empty period list applies no period filter rather than matching nothing.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		// Enrollments without a course group id are left out.
		criteria.add(Restrictions.isNotNull("courseGroupId"));
		// Creating new projection
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// set the corresponding entity properties:
		projections.put("course.id", "courseId");
		projections.put("courseGroupId", "courseGroupId");
		// setting projections
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodBasicModel.class);
		// Getting result of dao
		return executeCriteria(criteria);
	}

	/**
	 * Purpose this method is to get all those course which is opted by student in
	 * Current batch. Except current batch period id and admission id
	 * 
	 */
	@Override
	public List<EnrollCompleteCourseModel> findAllOptedCourseExceptCurrentPeriod(Long admissionId, Long batchId,
			Boolean isOnlyPassedCourse, List<Long> periodIds, Long studentId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		// When studentId is null, isOnlyPassedCourse must not be null, since it is unboxed below.
		if (studentId == null) {
			if (batchId != null && !isOnlyPassedCourse) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (admissionId != null && !isOnlyPassedCourse) {
				criteria.add(Restrictions.eq("admission.id", admissionId));
				// Keeps only rank rows belonging to this admission, or enrollments with no rank
				// row, since the left join on evaluationPlanRanks pulls ranks of every admission
				// for the variant.
				criteria.add(Restrictions.or(
						Restrictions.eqProperty("admission.id", "evaluationPlanRank.admission.id"),
						Restrictions.isNull("evaluationPlanRank.admission.id")));
			}
			if (isOnlyPassedCourse) {
				// only passed courses
				criteria.add(Restrictions.eq("student.id", admissionId));
				criteria.add(Restrictions.eq("whetherPassed", true));
			}
		} else {
			criteria.add(Restrictions.eq("student.id", studentId));
			// Left joins through the rank's admission to its student, so ranks recorded under any
			// admission of the same student qualify, not just this enrollment's admission.
			criteria.createAlias("evaluationPlanRank.admission", "evaluationPlanRankAdmission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanRankAdmission.student", "evaluationPlanRankStudent", JoinType.LEFT_OUTER_JOIN);
			// The isNull branch keeps enrollments that have no rank row at all, which the outer
			// join yields as nulls.
			criteria.add(Restrictions.or(Restrictions.eqProperty("student.id",
					"evaluationPlanRankStudent.id"), Restrictions.isNull("evaluationPlanRankAdmission.id")));
		}
		// to exclude the current period
		criteria.add(Restrictions.not(Restrictions.in("programBatchPeriodConfiguration.id", periodIds)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// set the corresponding entity properties:
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("evaluationPlanRank.grade", "obtainedGrade");
		projections.put("course.courseMarksGrades", "courseType");
		projections.put("whetherPassed", "whetherPassed");
		projections.put("whetherFailed", "whetherFailed");
		projections.put("transferCreditStatus", "transferCreditStatus");
		// Groups by course so that, in the student branch, each course collapses to one row
		// carrying the highest effectiveMarks across its ranks.
		proList.add(Projections.groupProperty("course.id"));
		if (studentId != null) {
			proList.add(Projections.max("evaluationPlanRank.effectiveMarks"), "effectiveMarks");
		} else {
			projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
		}
		// Courses come back in descending course code order.
		criteria.addOrder(Order.desc("course.courseCode"));
		DAOUtil.createProjection(criteria, projections, proList);
		// Rows come back as maps keyed by the projection aliases, not as beans, so each field is
		// copied by hand below.
		List<Map> mapList = criteria.list();
		List<EnrollCompleteCourseModel> returnList = new ArrayList<>();
		mapList.stream().forEach(map -> {
			EnrollCompleteCourseModel model = new EnrollCompleteCourseModel();
			model.setCourseId((Long) map.get("courseId") != null ? (Long) map.get("courseId") : null);
			model.setParentCourseId((Long) map.get("parentCourseId") != null ? (Long) map.get("parentCourseId") : null);
			model.setEffectiveMarks(
					(Double) map.get("effectiveMarks") != null ? (Double) map.get("effectiveMarks") : null);
			model.setObtainedGrade(
					(String) map.get("obtainedGrade") != null ? (String) map.get("obtainedGrade") : null);
			model.setCourseType((String) map.get("courseType") != null ? (String) map.get("courseType") : null);
			model.setWhetherPassed(
					(Boolean) map.get("whetherPassed") != null ? (Boolean) map.get("whetherPassed") : null);
			model.setWhetherFailed(
					(Boolean) map.get("whetherFailed") != null ? (Boolean) map.get("whetherFailed") : null);
			model.setCourseCode((String) map.get("courseCode") != null ? (String) map.get("courseCode") : null);
			// The enum is stored by its code name; with no status the model field stays unset.
			if (map.get("transferCreditStatus") != null) {
				TransferCreditsStatusEnum creditEnm = (TransferCreditsStatusEnum) map.get("transferCreditStatus");
				model.setTransferCreditStatus(creditEnm.getCodeName());
			}
			returnList.add(model);
		});
		
		return returnList;
	}

	/*
	 * Purpose this method is to Used for get rule details of drool based on set
	 * course list to it
	 */
	@Override
	public List<WSStudentCourseEnrollments> findAllCoursesByStudentIdsforDrool(Long studentId) {
		// Uses the DAO's default criteria, and the left joins keep enrollments that lack an
		// admission, variant or period link.
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// A null studentId applies no filter and returns enrollments of every student.
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentCourseEnrollments.class);

		return executeCriteria(criteria);
	}

	/*
	 * Purpose this method is to get the all students enrolled for particular and
	 * period id and course varient list
	 */
	@Override
	public List<StudentCourseEnrollment> findDetailsByAndPeriodIdList(List<Long> periodList, List<Long> cvIds,
			List<Long> courseId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.component", "comp", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm");
		// Each list filter is applied only when the list is non-null and non-empty; otherwise that
		// dimension is not restricted.
		if (periodList != null && !periodList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodList));
		}
		if (cvIds != null && !cvIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", cvIds));
		}
		if (courseId != null && !courseId.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseId));
		}
		// Only the enrollment's current section, with no exit date, under an active admission.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		// Removes repeated root entities in memory when the joins return the same enrollment on
		// more than one row.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * purpose this method is used to find the list of course id and course code for
	 * a particular period id
	 */
	@Override
	public List<PeriodBasicModel> findEnrolledCoursesByPeriodId(List<Long> periodList, List<Long> courseIds,
			List<Long> courseVarientIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course");
		if (periodList != null && !periodList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodList));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (courseVarientIds != null && !courseVarientIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVarientIds));
		}
		// Only current-section enrollments without an exit date count as enrolled.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// set the corresponding entity properties:
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "coursePrintName");
		projections.put("academicTerm.id", "academicTermId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodBasicModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * @purpose: This method has been used to get all those students who are
	 *           eligible for the pending exam events
	 * @param : Incoming evaluationPlanId, courseVarientId, academicLocationIds
	 *                and periodId
	 * @return: Outgoing students list which should go to exam , whose admission ids
	 *          and course varient ids are same
	 */
	@Override
	public List<ExamEligibleStudentModel> findAllByEvalPlanIdByLoader(Long evaluationPlanId, List<Long> courseVariantId,
			Long courseId, Long academdemyLocationId, Long periodId, List<Long> eventId, Long courseIds,
			Boolean isDynamicScheme, Long programId, Long batchId, Long admissionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// Getting projection
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// create a new projection list:
		ProjectionList proList = Projections.projectionList();
		// Getting related period and creating their alias
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationTypeCourses.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// A null isDynamicScheme is treated as false and takes the mapping-based branch.
		if (isDynamicScheme != null && isDynamicScheme) {
			criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetails",
					JoinType.LEFT_OUTER_JOIN,
					Restrictions.eq("examEventDetails.examStatus", PendingCompletedStatusEnum.PENDING));
			// This WHERE test on the outer-joined event detail drops enrollments that have no
			// pending event in eventId, so the join acts as an inner one.
			criteria.add(Restrictions.in("examEventDetails.evaluationSequenceDetail.id", eventId));
			if (courseIds != null) {
				// Matches the course itself or any course whose parent it is.
				criteria.add(Restrictions.or(Restrictions.eq("course.id", courseIds),
						Restrictions.eq("course.parentCourse.id", courseIds)));
			}
		} else {
			// The event id filter sits in the ON clause, and the status test below is in WHERE, so
			// only enrollments with a pending mapping survive; the status is compared
			// case-insensitively.
			criteria.createAlias("evaluationTypeCourses.courseVariantEventMappings", "courseVariantEventMapping",
					JoinType.LEFT_OUTER_JOIN,
					Restrictions.in("courseVariantEventMapping.evaluationSequenceDetail.id", eventId));
			criteria.add(Restrictions
					.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue())
					.ignoreCase());
			criteria.createAlias("courseVariantEventMapping.evaluationSequenceDetail", "evaluationSequenceDetail",
					JoinType.LEFT_OUTER_JOIN, Restrictions.in("evaluationSequenceDetail.id", eventId));
		}
		// These two property matches tie the evaluation type course to this enrollment's own
		// period and course variant, not just any row reachable through the variant.
		criteria.add(Restrictions.eqProperty("evaluationTypeCourses.period.id", "period.id"));
		criteria.add(Restrictions.eqProperty("evaluationTypeCourses.courseVariant.id", "courseVariant.id"));
		// only enrollments without an exit date
		criteria.add(Restrictions.isNull("exitDate"));

		// Only active admissions are offered for the exam.
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		
		// Variants whose exam is already marked completed are left out.
		criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (courseVariantId != null && !courseVariantId.isEmpty()) {
			criteria.add(Restrictions.in("evaluationTypeCourses.courseVariant.id", courseVariantId));
			// The same variant list is applied to both the evaluation type course and the
			// enrollment's variant.
			criteria.add((Restrictions.in("courseVariant.id", courseVariantId)));
		}
		if (courseId != null) {
			// Matches the course itself or any child course pointing at it as parent.
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId),
					Restrictions.eq("course.id", courseId)));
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
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("batch.printName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.code", "studentCode");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.whetherExamCompleted", "whetherExamCompleted");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		if (isDynamicScheme != null && isDynamicScheme) {
			projections.put("examEventDetails.evaluationSequenceDetail.id", "evaluationSequenceDetailId");
			projections.put("examEventDetails.eventName", "eventName");
		} else {
			projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
			// In the mapping-based scheme the sequence number is returned as the event name.
			projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");

		}

		// group by event, admission, course variant, section and period
		if (isDynamicScheme != null && isDynamicScheme) {
			proList.add(Projections.groupProperty("examEventDetails.id"));
			proList.add(Projections.groupProperty("admission.id"));
			proList.add(Projections.groupProperty("courseVariant.id"));
			proList.add(Projections.groupProperty("section.id"));
			proList.add(Projections.groupProperty("period.id"));
		} else {
			proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
			proList.add(Projections.groupProperty("admission.id"));
			proList.add(Projections.groupProperty("courseVariant.id"));
			proList.add(Projections.groupProperty("section.id"));
			proList.add(Projections.groupProperty("period.id"));

		}
		// Sorted by event, then variant code, then admission code, so rows of one event are kept
		// together.
		if (isDynamicScheme != null && isDynamicScheme) {
			// Ordering uses the same event column that the grouping keyed on in the chosen branch.
			criteria.addOrder(Order.asc("examEventDetails.eventName"));
			criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
			criteria.addOrder(Order.asc("admission.code"));
		} else {
			criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
			criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
			criteria.addOrder(Order.asc("admission.code"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibleStudentModel.class);
		
		return executeCriteria(criteria);
	}

/**
 * DAO implementation for the StudentCourseEnrollment entity. Exposes Hibernate
 * criteria queries that build dynamic where clauses, joins, projections and
 * pagination for student course enrollment reporting.
 */

	/**
	 * Builds the enrollment report rows for active course enrollments. Every null or empty filter
	 * argument is ignored.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportListByStatus(List<Long> academyLocationIdList,
			List<Long> programIdList,List<Long> batchIdList, List<Long> periodIdList,Long programGroupId, Long intakeYearid,
			Long academicTermId,DataListCriteria dataListCriteria,Long admissionId,Boolean activeStatus,String enrollmentStatus) {
		
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails");
		criteria.createAlias("programBatchCourseDetails.programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		
		// Course details are inner joined through the course variant. These conditions keep only
		// the detail row belonging to this enrollment's admission and period configuration, and
		// drop enrollments that have none.
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));

		// A null exit date marks an enrollment that is still active.
		criteria.add(Restrictions.isNull("exitDate"));

		// A null or empty status applies no enrollment filter. "ENROLLED" in any case selects
		// enrolled rows that are not de-enrolled. Any other value selects rows whose requirement
		// was received but that are not yet enrolled.
		if(enrollmentStatus != null && !enrollmentStatus.equalsIgnoreCase("")) {
			if("ENROLLED".equalsIgnoreCase(enrollmentStatus)) {
				criteria.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled",true));
				criteria.add(Restrictions.eq("programBatchCourseDetails.whetherDeEnrolled",false));
			}else {
				criteria.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled",false));
				criteria.add(Restrictions.eq("programBatchCourseDetails.whetherRequirementReceived",true));
				criteria.add(Restrictions.eq("programBatchCourseDetails.whetherDeEnrolled",false));
			}
		
		}
		
		if(programIdList!=null &&!programIdList.isEmpty() ) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if(batchIdList!=null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		if(periodIdList!=null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIdList));
		}
		if(admissionId!=null) {
			criteria.add(Restrictions.eq("student.id", admissionId));
		}
		if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList)); 
		}
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		
		if (intakeYearid!=null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearid));
		}
		
		if (academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		if(activeStatus!=null) {
			criteria.add(Restrictions.eq("student.status", activeStatus));			
		}			

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName","studentName");
		projections.put("program.programName","programName");
		projections.put("program.id","programId");
		projections.put("batch.batchName","batchName");
		projections.put("batch.id","batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id","periodId");
		projections.put("course.courseCode","courseCode");
		projections.put("course.courseCodeName","courseName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("programBatchCourseParams.courseCredits","courseCredits");
		projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
		projections.put("genderCSM.value","gender");
		
		projections.put("student.firstName","firstName");
		projections.put("student.middleName","middleName");
		projections.put("student.lastName","lastName");
		projections.put("programBatchCourseDetails.whetherRequirementReceived","whetherRequirementReceived");
		projections.put("programBatchCourseDetails.whetherEnrolled","whetherEnrolled");


		// Groups by student code, period, course variant and section, giving one row per student
		// course section. The outer joins to params and details could otherwise repeat it.
		proList.add(Projections.groupProperty("student.code"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("section.id"));
		// Gives a stable order for pagination. Rows are sorted by admission first, then program,
		// batch and period, then course name.
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("program.id"));
		criteria.addOrder(Order.asc("batch.id"));
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		
		// Without list criteria no pagination is applied, and every matching row is returned.
		if (dataListCriteria!=null ) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,StudentCourseEnrollmentReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists the opted courses with marks, grade and pass or fail flags, for prerequisite checks.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findAllOptedCourseForPreRequisites(Long admissionId, Long batchId,Boolean isOnlyPassedCourse,Long studentId) {
		
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch","batch");
		criteria.createAlias("batch.program","program");

		if(studentId ==null) {

			// isOnlyPassedCourse is unboxed in these checks, so it must be non-null whenever
			// studentId is null.
			if (batchId != null && !isOnlyPassedCourse) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}

			if(admissionId != null && !isOnlyPassedCourse) {
				criteria.add(Restrictions.eq("admission.id",admissionId));
				// Keeps evaluation ranks owned by this admission, or ranks with no admission.
				// Without this, another admission's marks would be joined onto the course.
				criteria.add(Restrictions.or(
						Restrictions.eqProperty("admission.id", "evaluationPlanRank.admission.id"),
						Restrictions.isNull("evaluationPlanRank.admission.id")
						));
			}
			if(isOnlyPassedCourse) {
				criteria.add(Restrictions.eq("student.id", admissionId));
				// Transfer credits count alongside passed courses, even though their whetherPassed
				// flag may not be set.
				criteria.add(Restrictions.or(
						Restrictions.eq("whetherPassed", Boolean.valueOf(true)),
						Restrictions.eq("reason","STUDENT_TRANSFER_CREDIT")
						));
			}
			
		}else {
			// When a student id is given, all of that student's admissions are included.
			// Evaluation ranks are matched on the student behind the rank's admission, not on a
			// single admission.
			criteria.add(Restrictions.eq("student.id",studentId));
			criteria.createAlias("evaluationPlanRank.admission", "evaluationPlanRankAdmission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanRankAdmission.student", "evaluationPlanRankStudent", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(
					Restrictions.eqProperty("student.id","evaluationPlanRankStudent.id"),
					Restrictions.isNull("evaluationPlanRankAdmission.id")
					));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.parentCourse.id", "parentCourseId");
		if (studentId != null) {
			// For a student, this takes the highest effective marks per course, because rows are
			// grouped by course id.
			proList.add(Projections.max("evaluationPlanRank.effectiveMarks"), "effectiveMarks");
		} else {
			projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
		}
		projections.put("evaluationPlanRank.grade", "obtainedGrade");
		projections.put("course.courseMarksGrades", "courseType");
		projections.put("whetherPassed", "whetherPassed");
		projections.put("whetherFailed", "whetherFailed");
		// Grouping by course id collapses multiple enrollments and ranks of one course into a
		// single row.
		proList.add(Projections.groupProperty("course.id"));
		if (studentId != null) {
			proList.add(Projections.max("evaluationPlanRank.effectiveMarks"), "effectiveMarks");
		} else {
			projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
		}
		criteria.addOrder(Order.desc("course.courseCode"));
		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}

	/**
	 * Lists the period, admission and status of non-pending, unpromoted period enrollments. A null
	 * or empty student set returns rows for all students.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findStudentPeriodEnrollmentStatus(Set<Long> studentId){
		Criteria criteria = getCriteria(StudentPeriodEnrollment.class);
		criteria.createAlias("student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");

		if (studentId != null && !studentId.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentId));
		}
		// Leaves out period enrollments still pending, and those already promoted.
		criteria.add(Restrictions.ne("status",PeriodEnrollmentStatus.PENDING));
		criteria.add(Restrictions.ne("whetherPromoted", true));

		Map<String, String> projections = new HashMap<>();
		projections.put("period.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("status", "promotionEnrollmentStatus");
		DAOUtil.createProjection(criteria, projections);

		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findStudentPeriodEnrollmentStatusPBS(Set<Long> studentId){
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");

		if (studentId != null && !studentId.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentId));
		}
		criteria.add(Restrictions.ne("promotionEnrollmentStatus",PromotionEnrollmentStatus.PENDING));
		// Only batch-student rows that have a section assigned are returned.
		criteria.add(Restrictions.isNotNull("section.id"));

		Map<String, String> projections = new HashMap<>();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("promotionEnrollmentStatus", "promotionEnrollmentStatus");
		DAOUtil.createProjection(criteria, projections);

		return criteria.list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<WSClassDistributionModel> getClassDistributionList(String academyLocationCode, String academicTermCode) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("academyLocation.location", "location");
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		// To get only Active student courses only
		criteria.add(Restrictions.isNull("exitDate"));
		// Only enrollments held against a course section are distributed.
		criteria.add(Restrictions.eq("sectionType", "CourseSection"));

		// A blank location or term code applies no filter, so all locations or terms are returned.
		if (StringUtils.isNotBlank(academyLocationCode)) {
			criteria.add(Restrictions.eq("location.locationName", academyLocationCode));
		}
		if (StringUtils.isNotBlank(academicTermCode)) {
			criteria.add(Restrictions.eq("academicTerm.code", academicTermCode));
			
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("student.code", "studentId");
		projections.put("student.firstName","firstName");
		projections.put("student.lastName", "lastName");
		projections.put("person.emailId", "studentEmail");
		projections.put("academicTerm.code", "academicTerm");
		projections.put("location.id", "locationId");
		projections.put("location.locationName", "academicLocation");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "campus");
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("period.programPeriodSeq", "programPeriodSequence");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode","courseVariantCode");
		projections.put("student.id","userId");
		projections.put("course.courseCode", "courseCode");
		projections.put("whetherOptional", "isOptional");
		projections.put("nationality.code", "nationalityCode");
		projections.put("genderCSM.code", "genderCode");
		
		ProjectionList proList = Projections.projectionList();

	
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList ,WSClassDistributionModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Maps course id to bill total for the active backlog and repeat enrollments of an admission.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map findEnrolledRepeatBackLogByadmissionId(Long admissionId , List<Long> periodId) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		
		// Only backlog and repeat enrollments are billed separately and looked up here.
		List<String> courseStatus = Arrays.asList(new String[]{"Backlog", "Repeat"}); 

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("billHeader", "billHeader");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");

		criteria.add(Restrictions.in("enrollCourseStatus", courseStatus));
		// Cancelled bills and enrollments without a bill are excluded, so every row carries a bill
		// total.
		criteria.add(Restrictions.ne("billHeader.billStatus",BillStatus.CANCELLED));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNotNull("billHeader.id"));
		
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		
		if (periodId != null && !periodId.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();		
		projections.put("course.id", "courseId");
		projections.put("billHeader.totalAmount", "totalAmount");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections,proList);
		
		List<Map> enrolledData = executeCriteria(criteria);
		 Map<Long, Double> finalMap = new HashMap<Long, Double>();
		 
		 // Keyed by course id. If one course has several matching rows, the last row read
		 // overwrites the earlier totals.
		 enrolledData.forEach(action -> finalMap.put((Long) action.get("courseId"), (Double) action.get("totalAmount")));
		
		return finalMap;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> getStudentEnrolledInCourseVariant(Date jobLastRunTimestamp) { 
		Criteria criteria = this.getCriteria();

		// Inner joins drop enrollments that have no admission or student.
		criteria.createAlias("admission","admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student","student", JoinType.INNER_JOIN);
		// Incremental pick-up of enrollments changed at or after the last job run. The bound is
		// inclusive, so rows stamped exactly at the last run are returned again.
		criteria.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("student.id", "secondId");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList ,NameValueModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override	
	public List<NameValueModel> findAllStudentListByCourseVariantIdForBB(List<Long> courseVariantIds) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant","courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		// Active enrollments in the given course variants. Each row holds the student id, the
		// admission id and the variant id.
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.id", "secondId");
		projections.put("courseVariant.id", "longValue");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList ,NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public Boolean findAllPassCourseByCourseIds(Set<Long> courseIds,Long admissionId,List<Long> periodIds) {
		Criteria criteria = this.getCriteria();
		
		Boolean flag=true;
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);	
		// programBatchCourseParams is reached through the course variant, so these three
		// conditions keep only the params row for this enrollment's own period, section and course
		// variant.
		criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParam.programBatchPeriodConfiguration.id"));
		criteria.add(Restrictions.eqProperty("section.id", "programBatchCourseParam.section.id"));
		criteria.add(Restrictions.eqProperty("courseVariant.id", "programBatchCourseParam.courseVariant.id"));
		criteria.add(Restrictions.eq("whetherPassed", true));
		
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));

		}

		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));

		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));

		}
		// Returns false when the number of passed enrollment rows equals the number of requested
		// course ids, and true otherwise. For example, 3 course ids with 3 passed rows gives
		// false. Rows are counted, not distinct courses, so two passed rows for one course count
		// twice. courseIds must not be null here, even though the filter above allows it.
		if (criteria.list().size() == courseIds.size()) {
			flag = false;
		}
		return flag;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findPassedAdmissionIdsByCourseId(Long courseId,List<Long> admissionIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			// Matches the course itself or any course whose parent is that course.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("parentCourse.id", courseId)));
		}

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		criteria.add(Restrictions.eq("whetherPassed", true));
		// Projects only the admission id. An admission that passed several matching courses
		// appears once per enrollment row.
		criteria.setProjection(Projections.property("admission.id"));

		return executeCriteria(criteria);
	}

/**
 * This class is implementation of {@link StudentCourseEnrollmentDAO}.
 */

	/**
	 * It finds enrolled admission Id based on module enrollment.
	 * 
	 * @param admissionIds is the values of parameter {@link List<Long>}. It must not null.
	 * @param status is the values of parameter {@link Boolean}.
	 * @return it returns the value of type {@link Long}
	 */
	@Override
	public Long findAdmissionIdBasedOnModuleEnrollment(List<Long> admissionIds, Boolean status) {
		// admissionIds must be non-null, since it goes straight into an IN restriction.
		Criteria crit = getCriteria(StudentCourseEnrollment.class);
		// These are left joins, so that when status is not TRUE, enrollments without a period or
		// academic term still count.
		crit.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		crit.add(Restrictions.in("admission.id", admissionIds));
		// A null status is treated like false, and no current-section or current-term filter is
		// added.
		if(Boolean.TRUE.equals(status)) {
			crit.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
			crit.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
		}
		// The newest admission comes first, so the single row kept by setMaxResults(1) is the most
		// recently admitted id among the matches.
		crit.addOrder(org.hibernate.criterion.Order.desc("admission.admissionDate"));
		crit.setProjection(Projections.property("admission.id"));
		crit.setMaxResults(1);
		// The result is null when nothing matches. It is cast to Number rather than Long so that
		// any numeric id type the projection returns converts cleanly.
		Number id = (Number) crit.uniqueResult();
		return id != null ? id.longValue() : null;
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateExamCenter(Long examCenterId, Long admissionId, Long courseVarientId, Long sectionId,
			Long ProgramBatchPeriodConfigId) {
		// This is native SQL, so the names are table columns, not entity properties. The bulk
		// update bypasses the session, and StudentCourseEnrollment instances already loaded there
		// keep their old examCenterId.
		String shql = " UPDATE student_course_enrollment SET examCenterId=:examCenterId WHERE admissionId=:admissionId  and courseVarientId=:courseVarientId and sectionId=:sectionId and programBatchPeriodConfigId=:programBatchPeriodConfigId ";
		Query sQuery = getCrntSession().createSQLQuery(shql);
		sQuery.setParameter("examCenterId", examCenterId);
		sQuery.setParameter("admissionId", admissionId);
		sQuery.setParameter("courseVarientId", courseVarientId);
		sQuery.setParameter("sectionId", sectionId);
		sQuery.setParameter("programBatchPeriodConfigId", ProgramBatchPeriodConfigId);
		sQuery.executeUpdate();

	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<DTEFModuleRegistrationModel> getDTEFModuleRegistrationGridData(List<Long> academyLocationIdlist,
			Long programId, Long batchId, Long periodId, String responseStatus, String response, String admissionStatus,
			Date startDate, Date finishDate, Long intakeYearId, Long admissionId) {
		Criteria crit = getCriteria(StudentCourseEnrollment.class);
		// All joins here are inner, except the DTEF join, so enrollments missing any of these
		// links are left out of the grid.
		crit.createAlias("admission", "admission",JoinType.INNER_JOIN);
		crit.createAlias("admission.student", "user",JoinType.INNER_JOIN);
		crit.createAlias("programBatchPeriodConfiguration", "period",JoinType.INNER_JOIN);
		crit.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		crit.createAlias("batch.program", "program",JoinType.INNER_JOIN);
		crit.createAlias("batch.intakeYear", "intakeYear",JoinType.INNER_JOIN);
		crit.createAlias("program.academyLocation", "academyLocation",JoinType.INNER_JOIN);
		crit.createAlias("admission.programBatchStudents", "programBatchStudents",JoinType.INNER_JOIN);
		crit.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfigurationPBS",JoinType.INNER_JOIN);
		crit.createAlias("programBatchStudents.programBatchSeatConfiguration", "seat",JoinType.INNER_JOIN);
		crit.createAlias("seat.seatType", "seatType",JoinType.INNER_JOIN);
		crit.createAlias("courseVariant", "courseVariant",JoinType.INNER_JOIN);
		crit.createAlias("courseVariant.course", "course",JoinType.INNER_JOIN);
		// The extra ON conditions pin the DTEF row to the same student, period and admission.
		// Because it is a left join, students with no DTEF record still appear, with null response
		// fields. The response, status and date filters below drop those rows whenever they are
		// supplied.
		crit.createAlias("programBatchStudents.dtefCourseEnrollment", "dtefCourseEnrollment",JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.id", "dtefCourseEnrollment.programBatchStudent.id"),
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "dtefCourseEnrollment.period.id"),
						Restrictions.eqProperty("programBatchStudents.admission.id", "dtefCourseEnrollment.admission.id")));
		// This ties the programBatchStudents row to the enrollment's own period. Without it, each
		// enrollment would repeat once for every period the admission has.
		crit.add(Restrictions.eqProperty("programBatchPeriodConfigurationPBS.id", "period.id"));
		if (academyLocationIdlist != null && !academyLocationIdlist.isEmpty()) {
			crit.add(Restrictions.in("academyLocation.id", academyLocationIdlist));
		}
		if (programId != null)
			crit.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			crit.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			crit.add(Restrictions.eq("period.id", periodId));
		if (!StringUtils.isEmpty(admissionStatus)) {
			// Any non-empty status other than the ACTIVE code value, compared case-insensitively,
			// selects inactive admissions.
			if (admissionStatus.equalsIgnoreCase(AdmissionStatusEnum.ACTIVE.getCodeValue())) {
				crit.add(Restrictions.eq("admission.activeStatus", true));
			} else {
				crit.add(Restrictions.eq("admission.activeStatus", false));

			}
		}
		if(!StringUtils.isEmpty(response)) {
			crit.add(Restrictions.eq("dtefCourseEnrollment.response", response));
		}
		if(!StringUtils.isEmpty(responseStatus)) {
			crit.add(Restrictions.eq("dtefCourseEnrollment.responseStatus", responseStatus));
		}
		// When both dates are given the range is inclusive at both ends. When only one is given,
		// the range is open on the other side.
		if(startDate!=null && finishDate!=null) {
			crit.add(Restrictions.between("dtefCourseEnrollment.responseDate", startDate, finishDate));
		}else if(finishDate!=null) {
		crit.add(Restrictions.le("dtefCourseEnrollment.responseDate", finishDate));
		}else if(startDate!=null){
		 crit.add(Restrictions.ge("dtefCourseEnrollment.responseDate", startDate));
		} 
		if(intakeYearId!=null)
			crit.add(Restrictions.eq("intakeYear.id", intakeYearId));
		if(admissionId!=null)
			crit.add(Restrictions.eq("admission.id", admissionId));
		// Only enrollments under this exact seat type name are returned.
		crit.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));
		crit.add(Restrictions.isNotNull("programBatchStudents.section.id"));
		crit.add(Restrictions.isNull("exitDate"));
		Map<String, String> pMap = DAOUtil.getProjectionInstance();
		pMap.put("user.code", "studentCode");
		pMap.put("user.printName", "studentName");
		pMap.put("academyLocation.academyName", "academyName");
		pMap.put("academyLocation.locationName", "locationName");
		pMap.put("program.programNameToBePrint", "programName");
		pMap.put("batch.batchName", "batchName");
		pMap.put("period.programPeriodName", "periodName");
		pMap.put("seatType.seatName", "seatType");
		pMap.put("programBatchStudents.id", "pbsId");
		// The enrollment's own id is projected as sceId. It is also the grouping key below.
		pMap.put("id", "sceId");
		pMap.put("course.courseName", "courseName");
		pMap.put("course.courseCode", "courseCode");
		pMap.put("admission.id", "admissionId");
		pMap.put("period.id", "periodId");
		pMap.put("dtefCourseEnrollment.response", "response");
		pMap.put("dtefCourseEnrollment.responseStatus", "responseStatus");
		pMap.put("dtefCourseEnrollment.responseDate", "responseDate");
		ProjectionList groupProperty = Projections.projectionList();
		// This groups by enrollment id, so the one-to-many joins above collapse to one row per
		// enrollment.
		groupProperty.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(crit, pMap, DTEFModuleRegistrationModel.class, groupProperty);
		return executeCriteria(crit);

	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSBlackBoardCourseStudentMappingModel> getStudentEnrolledInCourseVariantBB() {
		// This calls a stored procedure, quoted with MySQL backticks. addEntity maps each returned
		// row onto WSBlackBoardCourseStudentMappingModel, so the procedure's columns must match
		// that entity's mapping.
		String shql = "CALL `fatchCourseStMappingbb`;";
		Query squery = getCrntSession().createSQLQuery(shql).addEntity(WSBlackBoardCourseStudentMappingModel.class);
		return squery.list();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<PeriodBasicModel> findEnrolledCoursesByPeriod(String courseName, List<Long> periodID, List<Long> courseID,
			List<Long> courseVarientId, List<Long> acdlocationId, Long acdTermId) {
		Criteria crt = getCriteria(StudentCourseEnrollment.class);
		crt.createAlias("courseVariant", "courseVariant",JoinType.INNER_JOIN);
		crt.createAlias("courseVariant.course", "course",JoinType.INNER_JOIN);
		crt.createAlias("admission", "admission",JoinType.INNER_JOIN);
		
		
		// A null name skips the filter. An empty string, with MatchMode.ANYWHERE, becomes like
		// '%%' and matches every course with a non-null name or code.
		if (courseName != null) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.courseCode", courseName, MatchMode.ANYWHERE));
			crt.add(disjunction);
		}
		if (courseID != null && !courseID.isEmpty()) {
			crt.add(Restrictions.in("course.id", courseID));
		}
		if (courseVarientId != null && !courseVarientId.isEmpty()) {
			crt.add(Restrictions.in("courseVariant.id", courseVarientId));
		}
		// The same three rules appear in every listing method here: the current section only, no
		// exit date, and an active admission.
		crt.add(Restrictions.eq("isCurrentSection", true));
		crt.add(Restrictions.isNull("exitDate"));
		crt.add(Restrictions.eq("admission.activeStatus", true));

		Map<String, String> pMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// This groups by course id, so each course appears once however many students are enrolled
		// in it.
		proList.add(Projections.groupProperty("course.id"));
		pMap.put("course.id", "courseId");
		pMap.put("course.courseCode", "courseCode");
		pMap.put("course.courseName", "coursePrintName");

		DAOUtil.transformResultListToBeanClass(crt, pMap, proList, PeriodBasicModel.class);

		return executeCriteria(crt);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<PeriodBasicModel> findEnrolledStudentsByPeriodAndCourses(String studentName, String studentIdInputValue,
			List<Long> periodList, List<Long> courseId, List<Long> courseVarientId, List<Long> acdLocationId,
			Long acdTermId) {
		Criteria crt = getCriteria(StudentCourseEnrollment.class);
		crt.createAlias("programBatchPeriodConfiguration", "period",JoinType.INNER_JOIN);
		crt.createAlias("courseVariant", "courseVariant",JoinType.INNER_JOIN);
		// This is a left join, so variants with no academy location still appear unless a location
		// filter is given.
		crt.createAlias("courseVariant.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		crt.createAlias("period.academicTerm", "academicTerm",JoinType.INNER_JOIN);
		crt.createAlias("courseVariant.course", "course",JoinType.INNER_JOIN);
		crt.createAlias("admission", "admission",JoinType.INNER_JOIN);
		crt.createAlias("admission.student", "student",JoinType.INNER_JOIN);
		crt.createAlias("student.person", "person",JoinType.INNER_JOIN);
		// A null or empty name skips the filter. The name is matched against either the print name
		// or the student code.
		if (studentName != null && !studentName.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("student.printName", studentName, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", studentName, MatchMode.ANYWHERE));
			crt.add(disjunction);
		}
		if (acdLocationId != null && !acdLocationId.isEmpty()) {
			crt.add(Restrictions.in("academyLocation.id", acdLocationId));
		}
		if (acdTermId != null) {
			crt.add(Restrictions.eq("academicTerm.id", acdTermId));
		}
		// Only null skips this filter. An empty string still adds like '%%', which drops students
		// whose externalSysRefOne is null.
		if (studentIdInputValue != null) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("person.externalSysRefOne", studentIdInputValue, MatchMode.ANYWHERE));
			crt.add(disjunction);
		}
		if (periodList != null && !periodList.isEmpty()) {
			crt.add(Restrictions.in("period.id", periodList));
		}
		if (courseId != null && !courseId.isEmpty()) {
			crt.add(Restrictions.in("course.id", courseId));
		}
		if (courseVarientId != null && !courseVarientId.isEmpty()) {
			crt.add(Restrictions.in("courseVariant.id", courseVarientId));
		}
		crt.add(Restrictions.eq("isCurrentSection", true));
		crt.add(Restrictions.isNull("exitDate"));
		crt.add(Restrictions.eq("admission.activeStatus", true));

		Map<String, String> pMap = DAOUtil.getProjectionInstance();
		// No grouping property is added, so there is one row per matching enrollment. A student
		// enrolled in several selected courses appears once per enrollment.
		ProjectionList proList = Projections.projectionList();
		pMap.put("student.code", "studentId");
		pMap.put("student.printName", "studentName");
		pMap.put("student.id", "userId");
		pMap.put("person.externalSysRefOne", "suNumber");

		DAOUtil.transformResultListToBeanClass(crt, pMap, proList, PeriodBasicModel.class);
		return executeCriteria(crt);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<PreRequistieNotMetModel> findPreRequisteReportForEnrolledStudent(List<Long> alIds, Long acdTermId,
			Long programId, List<Long> courseIds, List<Long> studentIds, List<String> suNumber,
			List<Long> courseVarientId, DataListCriteria dataListCriteria, List<Long> batchId, List<Long> periodId) {

		Criteria crt = getCriteria(StudentCourseEnrollment.class);
		// Default createAlias is an inner join. Enrollments whose course has no requisite, or
		// whose requisite has no criteria row, are therefore excluded.
		crt.createAlias("programBatchPeriodConfiguration", "period");
		crt.createAlias("period.batch", "batch");
		crt.createAlias("batch.program", "program");
		crt.createAlias("program.academyLocation", "academyLocation");
		crt.createAlias("courseVariant", "courseVariant");
		crt.createAlias("period.academicTerm", "academicTerm");
		crt.createAlias("courseVariant.course", "course");
		crt.createAlias("course.courseRequisites", "courseRequisites");
		crt.createAlias("courseRequisites.courseRequisiteCriterias", "courseRequisiteCriterias");
		crt.createAlias("admission", "admission");
		crt.createAlias("admission.student", "student");
		crt.createAlias("student.person", "person");
		if (alIds != null && !alIds.isEmpty()) {
			crt.add(Restrictions.in("academyLocation.id", alIds));
		}
		if (acdTermId != null) {
			// The nested path resolves to the term's foreign key on the period, so the
			// academicTerm alias is not needed for this filter.
			crt.add(Restrictions.eq("period.academicTerm.id", acdTermId));
		}
		// filter by SU number only when at least one non-blank value is given
		if (suNumber != null && !suNumber.isEmpty() && suNumber.stream().anyMatch(s -> s != null && !s.trim().isEmpty())) {
			// The whole list is passed as given, including any blank or null entries alongside the
			// non-blank ones.
			crt.add(Restrictions.in("person.externalSysRefOne", suNumber));
		}
		if (programId != null) {
			crt.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null && !batchId.isEmpty()) {
			crt.add(Restrictions.in("batch.id", batchId));
		}
		if (periodId != null && !periodId.isEmpty()) {
			crt.add(Restrictions.in("period.id", periodId));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			crt.add(Restrictions.in("course.id", courseIds));
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			crt.add(Restrictions.in("student.id", studentIds));
		}
		if (courseVarientId != null && !courseVarientId.isEmpty()) {
			crt.add(Restrictions.in("courseVariant.id", courseVarientId));
		}
		if (dataListCriteria != null) {
			// Criteria builds its SQL at execution time, so restrictions added after the
			// pagination settings still apply to the paged result.
			DAOUtil.populatePaginationCriteria(dataListCriteria, crt);
		}

		crt.add(Restrictions.eq("isCurrentSection", true));
		crt.add(Restrictions.isNull("exitDate"));
		crt.add(Restrictions.eq("admission.activeStatus", true));
		// Together with the ne("") check below, this keeps only requisites whose additional
		// criteria hold a non-empty value. The UI variant selects the opposite set (null or
		// empty), so the two reports split the requisites between them.
		crt.add(Restrictions.isNotNull("courseRequisiteCriterias.additionalCriteriaPreReq"));
		// This must equal the stored courseRelation value exactly.
		crt.add(Restrictions.eq("courseRequisites.courseRelation", "PRE_REQUISITE"));
		crt.add(Restrictions.ne("courseRequisiteCriterias.additionalCriteriaPreReq", ""));

		Map<String, String> pMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		pMap.put("academyLocation.displayName", "academyLocationName");
		pMap.put("program.programCode", "programCode");
		pMap.put("program.programName", "programName");
		pMap.put("batch.id", "batchId");
		pMap.put("course.id", "courseId");
		pMap.put("batch.batchName", "batchName");
		pMap.put("period.programPeriodName", "periodName");
		pMap.put("student.code", "studentId");
		pMap.put("student.printName", "studentName");
		pMap.put("person.externalSysRefOne", "suNumber");
		pMap.put("student.id", "userId");
		pMap.put("admission.id", "admissionId");
		// The raw criteria value is returned unparsed, under the name preRequisiteJson.
		pMap.put("courseRequisiteCriterias.additionalCriteriaPreReq", "preRequisiteJson");

		DAOUtil.transformResultListToBeanClass(crt, pMap, proList, PreRequistieNotMetModel.class);
		return executeCriteria(crt);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<PreRequistieNotMetModel> findPreRequisteReportForEnrolledStudentForUI(List<Long> alIds, Long acdTermId,
			Long programId, List<Long> courseIds, List<Long> studentIds, List<String> suNumber,
			List<Long> courseVarientId, DataListCriteria dataListCriteria, List<Long> batchId, List<Long> periodId) {

		Criteria crt = getCriteria(StudentCourseEnrollment.class);
		crt.createAlias("programBatchPeriodConfiguration", "period");
		crt.createAlias("period.batch", "batch");
		crt.createAlias("batch.program", "program");
		crt.createAlias("program.academyLocation", "academyLocation");
		crt.createAlias("courseVariant", "courseVariant");
		crt.createAlias("period.academicTerm", "academicTerm");
		crt.createAlias("courseVariant.course", "course");
		crt.createAlias("course.courseRequisites", "courseRequisites");
		crt.createAlias("courseRequisites.courseRequisiteCriterias", "courseRequisiteCriterias");
		crt.createAlias("admission", "admission");
		crt.createAlias("admission.student", "student");
		crt.createAlias("student.person", "person");
		if (alIds != null && !alIds.isEmpty()) {
			crt.add(Restrictions.in("academyLocation.id", alIds));
		}
		if (acdTermId != null) {
			crt.add(Restrictions.eq("period.academicTerm.id", acdTermId));
		}
		// filter by SU number only when at least one non-blank value is given
		if (suNumber != null && !suNumber.isEmpty() && suNumber.stream().anyMatch(s -> s != null && !s.trim().isEmpty())) {
			crt.add(Restrictions.in("person.externalSysRefOne", suNumber));
		}
		if (programId != null) {
			crt.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null && !batchId.isEmpty()) {
			crt.add(Restrictions.in("batch.id", batchId));
		}
		if (periodId != null && !periodId.isEmpty()) {
			crt.add(Restrictions.in("period.id", periodId));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			crt.add(Restrictions.in("course.id", courseIds));
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			crt.add(Restrictions.in("student.id", studentIds));
		}
		if (courseVarientId != null && !courseVarientId.isEmpty()) {
			crt.add(Restrictions.in("courseVariant.id", courseVarientId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, crt);
		}

		crt.add(Restrictions.eq("isCurrentSection", true));
		crt.add(Restrictions.isNull("exitDate"));
		crt.add(Restrictions.eq("admission.activeStatus", true));
		crt.add(Restrictions.eq("courseRequisites.courseRelation", "PRE_REQUISITE"));
		// This is the complement of the non-report method's filter. It keeps only requisites with
		// no additional criteria, where null and empty string count alike.
		Disjunction orRes = Restrictions.disjunction();
		// An empty string is tested separately because SQL null and '' are distinct values.
		orRes.add(Restrictions.isNull("courseRequisiteCriterias.additionalCriteriaPreReq"));
		orRes.add(Restrictions.eq("courseRequisiteCriterias.additionalCriteriaPreReq", ""));
		crt.add(orRes);
		Map<String, String> pMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		pMap.put("academyLocation.displayName", "academyLocationName");
		pMap.put("course.id", "courseId");
		pMap.put("course.courseCode", "courseCodetoDeenroll");
		// The requisite id is projected, so one enrollment yields one row per matching requisite
		// criterion.
		pMap.put("courseRequisites.id", "courseRequisiteId");
		pMap.put("program.programCode", "programCode");
		pMap.put("program.programName", "programName");
		pMap.put("batch.id", "batchId");
		pMap.put("batch.batchName", "batchName");
		pMap.put("period.programPeriodName", "periodName");
		pMap.put("student.code", "studentId");
		pMap.put("student.printName", "studentName");
		pMap.put("person.externalSysRefOne", "suNumber");
		pMap.put("student.id", "userId");
		pMap.put("admission.id", "admissionId");
		DAOUtil.transformResultListToBeanClass(crt, pMap, proList, PreRequistieNotMetModel.class);
		return executeCriteria(crt);
	}

	@Override
	public List<WSCanvasCourseStudentMappingModel> getStudentEnrolledInCourseVariantCanvas() {
		// The client name is matched ignoring case and picks which stored procedure to call.
		// getCanvasClient() is dereferenced directly, so it must not be null. Any other client
		// gets an empty list without touching the database.
		if (canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase("Harbor College")) {
			String hql="CALL `fatchCourseStMappingCanvas`;";

			// addEntity maps each procedure result row onto WSCanvasCourseStudentMappingModel, so
			// the procedure's columns must match that entity's mapping.
			Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasCourseStudentMappingModel.class);
			return query.list();
		}else if(canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase("Maple Academy")) {
			String hql="CALL `fatchCourseStMappingCanvasST`;";

			Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasCourseStudentMappingModel.class);
			return query.list();
		}
		return new ArrayList<>();
	}

	@Override
	public List<WSCanvasUserCourseDeenrollmentModel> getEligibleUsersForDeenrollment() {
		// This uses the same client switch as above to call the deenrollment procedure for that
		// client, and unknown clients get an empty list.
		if (canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase("Harbor College")) {
			String hql="CALL `canvasDeenrollment`;";
			Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasUserCourseDeenrollmentModel.class);
			return query.list();
		}else if (canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase("Maple Academy")) {
			String hql="CALL `canvasDeenrollmentST`;";
			Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasUserCourseDeenrollmentModel.class);
			return query.list();
		} else {
			return new ArrayList<>();
		}
		
	}

	@Override
	public List<Map> findPreRequisteReportForEnrolledStudentBatchLevel(
			List<Long> alIds, Long academicTermId, List<Long> batchId, Long programId,
			List<Long> courseIds, List<Long> studentIds, List<String> suNumber,
			List<Long> courseVarientIds, DataListCriteria dataListCriteria,
			List<Long> periodId) {

		// The requisite and criteria tables are left joined, but the WHERE clause tests
		// requisites.courseRelation, requisites.isEnable and a non-empty
		// bcrc.additionalCriteriaPreReq. Enrollments without a matching enabled pre-requisite that
		// has criteria are therefore dropped. The batch course join also matches on the parent
		// course, so one enrollment can yield a row per requisite of its own course and of its
		// parent. DISTINCT removes only fully identical rows.
		StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT DISTINCT ")
		.append("program.programName AS programName, ")
		.append("program.programCode AS programCode, ")
		.append("academyloc.displayName AS academyLocationName, ")	
		.append("user.code AS studentId, ")
		.append("user.printName AS studentName, ")
		.append("person.externalSysRefOne AS suNumber, ")	
		.append("batch.id AS batchId, ")
		.append("batch.batchName AS batchName, ")
		.append("student.userId AS userId, ")
		.append("course.id AS courseId, ")
		.append("course.courseCode AS courseCodetoDeenroll, ")
		.append("admission.id AS admissionId, ")
		.append("requisites.id AS courseRequisiteId, ")
		.append("period.programPeriodName AS periodName, ")
		.append("bcrc.additionalCriteriaPreReq AS preRequisiteJson ")
		.append("FROM student_course_enrollment enrollment ")

		// Join admission details
		.append("INNER JOIN admission admission ON enrollment.admissionId = admission.id ")
		.append("INNER JOIN students student ON admission.studentId = student.userId ")
		.append("LEFT JOIN users user ON student.userId = user.id ")
		.append("INNER JOIN persons person ON student.personId = person.id ")

		// Join course and pre-requisite details
		.append("INNER JOIN course_variants courseVariant ON enrollment.courseVarientId = courseVariant.id ")
		.append("INNER JOIN courses course ON courseVariant.courseId = course.id ")

		// Join batch-level course requisites and their criteria
		.append("LEFT JOIN batch_courses bc ON (course.id = bc.courseId OR course.parentCourseId = bc.courseId) ")
		.append("LEFT JOIN batch_course_requisites requisites ON bc.id = requisites.batchCourseId ")
		.append("LEFT JOIN batch_course_requisite_criteria bcrc ON requisites.id = bcrc.batchCourseRequisiteId ")

		// Join period, term, batch, program and location details
		.append("INNER JOIN prog_batch_period_config period ON enrollment.programBatchPeriodConfigId = period.id ")
		.append("INNER JOIN academic_term academicTerm ON period.academicTermId = academicTerm.id ")
		.append("INNER JOIN batches batch ON period.programBatchId = batch.id ")
		.append("INNER JOIN programs program ON batch.programId = program.id ")
		.append("INNER JOIN academy_location academyloc ON program.academyLocationId = academyloc.id ")	

		// Filtering conditions
		.append("WHERE enrollment.isCurrentSection = true ")
		.append("AND enrollment.exitDate IS NULL ")
		.append("AND requisites.courseRelation = :courseRelation ")
		.append("AND admission.activeStatus = true ")
		.append("AND bcrc.additionalCriteriaPreReq IS NOT NULL ")  // Must be NOT NULL
		.append("AND bcrc.additionalCriteriaPreReq != '' ")       // Must not be empty
		.append("AND requisites.isEnable = true ");
		// Each optional clause is appended under exactly the same condition that is used below to
		// bind its parameter, and the two must stay in step. A named parameter left unbound, or
		// bound but absent from the SQL, makes Hibernate fail the query. Null or empty lists add
		// no filter, which also keeps an empty IN () out of the SQL.
		if (academicTermId != null) {
			buffer.append("AND period.academicTermId = :academicTermId ");
		}

		if (programId != null) {
			buffer.append("AND program.id = :programId ");
		}

		if (batchId != null && !batchId.isEmpty()) {
			buffer.append("AND batch.id IN (:batchId) ");
		}

		if (periodId != null && periodId.isEmpty() == false) {
			buffer.append("AND period.id IN (:periodId) ");
		}

		if (studentIds != null && !studentIds.isEmpty()) {
			buffer.append("AND student.userId IN (:studentIds) ");
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			buffer.append("AND course.id IN (:courseIds) ");
		}

		// The SU number filter applies only when at least one entry is non-blank, but then the
		// whole list is bound with the blanks included, so ["", "S1"] becomes IN ('', 'S1').
		if (suNumber != null && !suNumber.isEmpty() && suNumber.stream().anyMatch(s -> s != null && !s.trim().isEmpty())) {
			buffer.append("AND person.externalSysRefOne IN (:suNumber) ");

		}

		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		// The value must match the courseRelation text stored in batch_course_requisites.
		query.setParameter("courseRelation","PRE_REQUISITE");
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}

		if (programId != null) {
			query.setParameter("programId", programId);
		}

		if (batchId != null && !batchId.isEmpty()) {
			query.setParameterList("batchId", batchId);
		}

		if (periodId != null && periodId.isEmpty() == false) {
			query.setParameterList("periodId", periodId);
		}

		if (studentIds != null && !studentIds.isEmpty()) {
			query.setParameterList("studentIds", studentIds);
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			query.setParameterList("courseIds", courseIds);
		}

		if (suNumber != null && !suNumber.isEmpty() && suNumber.stream().anyMatch(s -> s != null && !s.trim().isEmpty())) {
			query.setParameterList("suNumber", suNumber);
		}
		// Each scalar name must equal a SELECT alias. studentId comes from user.code and is read
		// as a string, while the id columns are read as Long.
		query.addScalar("programName", new StringType());
		query.addScalar("programCode", new StringType());
		query.addScalar("academyLocationName", new StringType());
		query.addScalar("studentId", new StringType());
		query.addScalar("studentName", new StringType());
		query.addScalar("suNumber", new StringType());
		query.addScalar("batchId", new LongType());
		query.addScalar("batchName", new StringType());
		query.addScalar("userId", new LongType());
		query.addScalar("courseId", new LongType());
		query.addScalar("courseCodetoDeenroll", new StringType());
		query.addScalar("admissionId", new LongType());
		query.addScalar("courseRequisiteId", new LongType());
		query.addScalar("periodName", new StringType());
		query.addScalar("preRequisiteJson", new StringType());

		// Each row becomes a Map keyed by the aliases above.
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		return query.list();
	}

	@Override
	public List<Map> findInvalidJsonForPreRequisite() {
		// Unlike the batch-level reports, this checks course-level requisites in course_requisites
		// and course_requisite_criteria. It returns enrollments whose non-empty criteria text
		// fails MySQL's JSON_VALID. Columns are not typed with addScalar, so their Java types are
		// whatever the driver returns.
		String hql = " SELECT DISTINCT "
				+ "   program3_.programName AS programName, "
				+ " academyloc4_.displayName AS academyLocationName, "
				+ " program3_.programCode AS programCode, "
				+ " student11_1_.code AS studentId, "
				+ " student11_1_.printName AS studentName, "
				+ " person12_.externalSysRefOne AS suNumber, "
				+ " batch2_.id AS batchId, "
				+ " batch2_.batchName AS batchName, "
				+ " admission10_.id AS admissionId, "
				+ " course7_.id AS courseId, "
				+ " student11_.userId AS userId, "
				+ " period1_.programPeriodName AS periodName, "
				+ " courserequ9_.additionalCriteriaPreReq AS preRequisiteJson "
				+ " FROM "
				+ "  student_course_enrollment this_ "
				+ "     INNER JOIN  admission admission10_ ON this_.admissionId = admission10_.id "
				+ "    INNER JOIN students student11_ ON admission10_.studentId = student11_.userId "
				+ "    LEFT OUTER JOIN users student11_1_ ON student11_.userId = student11_1_.id "
				+ "   INNER JOIN persons person12_ ON student11_.personId = person12_.id "
				+ "   INNER JOIN course_variants coursevari5_ ON this_.courseVarientId = coursevari5_.id "
				+ "   INNER JOIN courses course7_ ON coursevari5_.courseId = course7_.id "
				+ "   INNER JOIN course_requisites courserequ8_ ON course7_.id = courserequ8_.courseId "
				+ "   INNER JOIN course_requisite_criteria courserequ9_ ON courserequ8_.id = courserequ9_.courseRequisiteId "
				+ "    INNER JOIN prog_batch_period_config period1_ ON this_.programBatchPeriodConfigId = period1_.id "
				+ "    INNER JOIN academic_term academicte6_ ON period1_.academicTermId = academicte6_.id "
				+ "   INNER JOIN batches batch2_ ON period1_.programBatchId = batch2_.id "
				+ "    INNER JOIN programs program3_ ON batch2_.programId = program3_.id "
				+ "   INNER JOIN academy_location academyloc4_ ON program3_.academyLocationId = academyloc4_.id "
				+ " WHERE "
				+ "  this_.isCurrentSection =true "
				+ "     AND this_.exitDate IS NULL "
				+ "   AND admission10_.activeStatus =true "
				+ " AND courserequ9_.additionalCriteriaPreReq IS NOT NULL "
				+ " AND courserequ8_.courseRelation = 'PRE_REQUISITE' "
				+ " AND JSON_VALID(courserequ9_.additionalCriteriaPreReq) = FALSE "
				+ "  AND courserequ9_.additionalCriteriaPreReq <> '' ";

		Query query = getCrntSession().createSQLQuery(hql);
		return query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
	}

	@Override
	public List<StudentCourseEnrollment> findAllEnrolledCoursesByStudent(
			Long studentId, Long periodId) {
		// The aliases are outer joins, but the restrictions on admission.student.id and
		// course.whetherDeleted exclude rows where those joins found nothing. Only enrollments
		// without an exit date are returned, and a null periodId returns them for all periods.
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.student.id", studentId));
		criteria.add(Restrictions.eq("course.whetherDeleted", false));

		criteria.add(Restrictions.isNull("exitDate"));
		if(periodId != null){
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		return criteria.list();
	}

	@Override
	public List<Map> findPreRequisteReportForEnrolledStudentBatchLevelUI(List<Long> alIds, Long academicTermId, List<Long> batchId, Long programId,
			List<Long> courseIds, List<Long> studentIds, List<String> suNumber,
			List<Long> courseVarientIds, DataListCriteria dataListCriteria, List<Long> periodId) {
		// Because bcrc is left joined, the NULL test also matches batch requisites that have no
		// criteria row at all. So this returns the enabled pre-requisites without additional
		// criteria, the opposite selection to the non-UI report.
		StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT DISTINCT ")
		.append("program.programName AS programName, ")
		.append("program.programCode AS programCode, ")
		.append("academyloc.displayName AS academyLocationName, ")	
		.append("user.code AS studentId, ")
		.append("user.printName AS studentName, ")
		.append("person.externalSysRefOne AS suNumber, ")	
		.append("batch.id AS batchId, ")
		.append("batch.batchName AS batchName, ")
		.append("student.userId AS userId, ")
		.append("course.id as courseId, ")
		.append("course.courseCode as courseCodetoDeenroll, ")
		.append("admission.id AS admissionId, ")
		.append("requisites.id AS courseRequisiteId, ")
		.append("period.programPeriodName AS periodName, ")
		.append("bcrc.additionalCriteriaPreReq AS preRequisiteJson ")

		.append("FROM student_course_enrollment enrollment ")

		// Join admission details
		.append("INNER JOIN admission admission ON enrollment.admissionId = admission.id ")
		.append("INNER JOIN students student ON admission.studentId = student.userId ")
		.append("LEFT JOIN users user ON student.userId = user.id ")
		.append("INNER JOIN persons person ON student.personId = person.id ")

		// Join course and pre-requisite details
		.append("INNER JOIN course_variants courseVariant ON enrollment.courseVarientId = courseVariant.id ")
		.append("INNER JOIN courses course ON courseVariant.courseId = course.id ")

		// Join batch-level course requisites and their criteria
		.append("LEFT JOIN batch_courses bc ON (course.id = bc.courseId OR course.parentCourseId = bc.courseId) ")
		.append("LEFT JOIN batch_course_requisites requisites ON bc.id = requisites.batchCourseId ")
		.append("LEFT JOIN batch_course_requisite_criteria bcrc ON requisites.id = bcrc.batchCourseRequisiteId ")

		// Join period, term, batch, program and location details
		.append("INNER JOIN prog_batch_period_config period ON enrollment.programBatchPeriodConfigId = period.id ")
		.append("INNER JOIN academic_term academicTerm ON period.academicTermId = academicTerm.id ")
		.append("INNER JOIN batches batch ON period.programBatchId = batch.id ")
		.append("INNER JOIN programs program ON batch.programId = program.id ")
		.append("INNER JOIN academy_location academyloc ON program.academyLocationId = academyloc.id ")	

		// Filtering conditions
		.append("WHERE enrollment.isCurrentSection = true ")
		.append("AND enrollment.exitDate IS NULL ")
		.append("AND requisites.courseRelation = :courseRelation ")
		.append("AND admission.activeStatus = true ")
		.append("AND (bcrc.additionalCriteriaPreReq IS NULL OR bcrc.additionalCriteriaPreReq = '') ") // Accept both NULL and empty string
		.append("AND requisites.isEnable = true ");

		if (academicTermId != null) {
			buffer.append("AND period.academicTermId = :academicTermId ");
		}

		if (programId != null) {
			buffer.append("AND program.id = :programId ");
		}

		if (batchId != null && !batchId.isEmpty()) {
			buffer.append("AND batch.id IN (:batchId) ");
		}

		if (periodId != null && periodId.isEmpty() == false) {
			buffer.append("AND period.id IN (:periodId) ");
		}

		if (studentIds != null && !studentIds.isEmpty()) {
			buffer.append("AND student.userId IN (:studentIds) ");
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			buffer.append("AND course.id IN (:courseIds) ");
		}

		if (suNumber != null && !suNumber.isEmpty() && suNumber.stream().anyMatch(s -> s != null && !s.trim().isEmpty())) {
			buffer.append("AND person.externalSysRefOne IN (:suNumber) ");
		}

		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		query.setParameter("courseRelation","PRE_REQUISITE");

		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}

		if (programId != null) {
			query.setParameter("programId", programId);
		}

		if (batchId != null && !batchId.isEmpty()) {
			query.setParameterList("batchId", batchId);
		}

		if (periodId != null && periodId.isEmpty() == false) {
			query.setParameterList("periodId", periodId);
		}

		if (studentIds != null && !studentIds.isEmpty()) {
			query.setParameterList("studentIds", studentIds);
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			query.setParameterList("courseIds", courseIds);
		}

		if (suNumber != null && !suNumber.isEmpty() && suNumber.stream().anyMatch(s -> s != null && !s.trim().isEmpty())) {
			query.setParameterList("suNumber", suNumber);
		}

		query.addScalar("programName", new StringType());
		query.addScalar("programCode", new StringType());
		query.addScalar("academyLocationName", new StringType());
		query.addScalar("studentId", new StringType());
		query.addScalar("studentName", new StringType());
		query.addScalar("suNumber", new StringType());
		query.addScalar("batchId", new LongType());
		query.addScalar("batchName", new StringType());
		query.addScalar("userId", new LongType());
		query.addScalar("courseId", new LongType());
		query.addScalar("courseCodetoDeenroll", new StringType());
		query.addScalar("admissionId", new LongType());
		query.addScalar("courseRequisiteId", new LongType());
		query.addScalar("periodName", new StringType());
		query.addScalar("preRequisiteJson", new StringType());

		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		return query.list();
	}

	@Override
	public long getStudentCourseEnrollmentReportListCount(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batchIdList, List<Long> periodIdList, Long programGroupId,
			Long intakeYearid, Long academicTermId, DataListCriteria dataListCriteria, Long admissionId, Boolean activeStatus, PromotionEnrollmentStatus enrollmentStatus) {

		// This counts enrollments with no exit date whose course details show the student as
		// enrolled with requirements received, after the optional filters are applied.
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.studentPeriodEnrollment", "studentPeriodEnrollment",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.isNull("exitDate"));
		// In SQL a NULL promotionEnrollmentStatus also fails this not-equal test, so students
		// without a status, or without a program batch student row, are excluded along with
		// PENDING ones.
		criteria.add(Restrictions.ne("programBatchStudents.promotionEnrollmentStatus", PromotionEnrollmentStatus.PENDING));
		criteria.add(Restrictions.isNotNull("programBatchStudents.section.id"));
		// These property comparisons and the flags below need a programBatchCourseDetails row for
		// the same admission and period, so that outer join behaves as an inner one.
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
		criteria.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled", true));
		criteria.add(Restrictions.eq("programBatchCourseDetails.whetherRequirementReceived", true));

		if(programIdList != null && programIdList.isEmpty() == false){
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if(batchIdList != null && batchIdList.isEmpty() == false){
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		if(periodIdList != null && periodIdList.isEmpty() == false){
			criteria.add(Restrictions.in("period.id", periodIdList));
			// The period list restricts both the enrollment's period and the period of the course
			// parameters.
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
		}

		if(admissionId != null){
			// The admissionId argument is compared with student.id, not with admission.id.
			criteria.add(Restrictions.eq("student.id", admissionId));
		}
		if(enrollmentStatus !=null) {
			// A status filter matches when either the program batch student status or the period
			// enrollment status equals it.
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.eq("programBatchStudents.promotionEnrollmentStatus", enrollmentStatus));
			disjunction.add(Restrictions.eq("studentPeriodEnrollment.status", enrollmentStatus));
			criteria.add(disjunction);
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

		if (activeStatus != null) {
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		// Ordering has no effect on how many rows come back, so it never changes the returned
		// count.
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("program.id"));
		criteria.addOrder(Order.asc("batch.id"));
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		ProjectionList proList = Projections.projectionList();
		// These four group keys define what one counted record is, so adding or removing a key
		// changes the total returned.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("section.id"));
		proList.add(Projections.rowCount());

		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("student.code"));
		criteria.setProjection(proList);
		List<Object> records = executeCriteria(criteria);
		// The count is the number of grouped rows, one per distinct student, period, course
		// variant and section. It is not the sum of rowCount: three groups holding 2, 1 and 5
		// enrollments give 3. A null result list counts as 0.
		Long totalRecord = records != null ? (long) records.size() : 0L;

		return totalRecord;
	}

/**
 * Injection by bean name must use this exact spelling.
 */

	@Override
	public long findEnrollmentCountByAdmissionAndPeriodId(Long admissionId, Long periodId) {

		// Every alias here is an inner join, so enrollments missing any of these links are not
		// counted.
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails");
		criteria.createAlias("programBatchCourseDetails.programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.intakeYear", "intakeYear");

		// A null periodId or admissionId adds no filter for that value.
		criteria.add(Restrictions.isNull("exitDate"));// Not Transferred or Promoted
		// This property match ties the course detail to the enrollment's own admission. The next
		// one ties it to the enrollment's own period, through the root property rather than the
		// period alias.
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id",
				"programBatchPeriodConfiguration.id"));
		criteria.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled", true));
		criteria.add(Restrictions.eq("programBatchCourseDetails.whetherRequirementReceived", true));
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// The count is the size of the fully loaded list. When the list is null, the count is 0.
		List<Object> list = executeCriteria(criteria);
		return list != null ? (long) list.size() : 0l;
	}

	@Override
	public StudentCourseEnrollment findByAdmVariantSectionWithCurrentSectionFalse(Long admissionId, Long variantId,
			Long sectionId, Long periodId) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			// The period alias is created only when it is needed for this filter.
			criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.add(Restrictions.eq("isCurrentSection", false));// Transferred
		criteria.add(Restrictions.isNotNull("exitDate"));// Also Exit Date should be there
		// The limit keeps uniqueResult from failing when several transferred rows match. The row
		// picked is not ordered. The result is null when nothing matches.
		criteria.setMaxResults(1);
		return (StudentCourseEnrollment) criteria.uniqueResult();
	}

	@Override
	public List<TCCourseStudentModel> findTransferCreditByAdmissionAndCourseIdFromSCE(Long admissionId, Long courseId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// Left joins keep enrollments that have no section or period. The variant restriction
		// below still drops rows with no variant.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// The course filter matches the course itself or any child course whose parent is this
		// course.
		if (courseId != null) {
			criteria.add(
					Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
		}
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "courseCount");
		projections.put("period.id", "periodId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TCCourseStudentModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public long findTotalTransferCreditStudentWiseTotalCount(List<Long> academyLocationIdList, Long programId,
			Long batchId, Long periodId, Long programGroupId, Long programCategoryId, Long admissionId,
			DataListCriteria dataListCriteria, Boolean whetherTransferCredits, Boolean whetherCourseExempted) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// This join is inner, unlike the joins around it.
		criteria.createAlias("admission.addTransferCreditDetails", "addTransferCreditDetails");
		criteria.createAlias("addTransferCreditDetails.evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// These matches keep only the transfer credit detail for the same admission, period and
		// course as the enrollment. The inner join above drops enrollments that have none.
		criteria.add(Restrictions.eqProperty("admission.id", "addTransferCreditDetails.admission.id"));
		criteria.add(Restrictions.eqProperty("period.id", "addTransferCreditDetails.period.id"));
		criteria.add(Restrictions.eqProperty("course.id", "addTransferCreditDetails.course.id"));

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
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
		criteria.add(Restrictions.eq("whetherCompleted", true));
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", whetherTransferCredits));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("student.code", "studentCode");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		// Rows are grouped by admission, so each result row is one admission. The count is the
		// number of admissions, not the number of enrollments.
		proList.add(Projections.sum("course.courseCredits"), "totalTransferCredit");
		proList.add(Projections.count("courseVariant.id"), "courseCount");
		proList.add(Projections.groupProperty("admission.id"));

		// Pagination is added before the rows are counted, so any limit in dataListCriteria also
		// limits the count.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TCCourseStudentModel.class);

		List<Object> list = executeCriteria(criteria);
		return list != null ? (long) list.size() : 0l;
	}

	@Override
	public ExamEligibleStudentModel findByAdmissionOrStudentOrExternalRefAndCourseVariantIds(Long admissionId,
			Long studentId, List<Long> courseVariantIds, Long academicTermId, Long evaluationPlanId, Long eventId) {

		// All joins are inner, so enrollments without an evaluation type course, event mapping,
		// section or term are skipped.
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses");
		criteria.createAlias("evaluationTypeCourses.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationTypeCourses.courseVariantEventMappings", "courseVariantEventMapping");
		criteria.createAlias("courseVariantEventMapping.evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationTypeCourses.period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("evaluationTypeCourses.section", "section");
		// The evaluation type course must belong to the enrollment's own variant and period.
		// Otherwise, events of other variants or periods would match.
		criteria.add(Restrictions.and(
				Restrictions.eqProperty("this.courseVariant.id", "evaluationTypeCourses.courseVariant.id"),
				Restrictions.eqProperty("programBatchPeriodConfiguration.id", "period.id")));
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}

		// Only the current, non-exited enrollment in a section can match.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("admission.activeStatus", "activeStatus");
		// Only the first match is returned, or null if none. With every filter null, this is any
		// current enrollment.
		criteria.setMaxResults(1);

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ExamEligibleStudentModel.class);
		return (ExamEligibleStudentModel) criteria.uniqueResult();
	}

	@Override
	public long findSameCourseEnrollmentForSameAcademicTerm(Long studentId, Long courseId, Long academicTermId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		// This counts active enrollments of the student in the course, or a child of it, within
		// one academic term.
		criteria.add(Restrictions.isNull("exitDate"));// Not Transferred or Promoted
		// Only billed enrollments count. A null billStatus fails the not-equal test in SQL, so
		// such rows are excluded too.
		criteria.add(Restrictions.isNotNull("billHeader.id"));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		// A child course also matches when its parent is the given course.
		criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
		criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		criteria.add(Restrictions.eq("student.id", studentId));

		// The count is the size of the loaded list. When the list is null, the count is 0.
		List<Object> list = executeCriteria(criteria);
		return list != null ? (long) list.size() : 0l;
	}

	@Override
	public Map<Long, Double> findByBillHeaderId(Long id) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("billHeader", "billHeader");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.add(Restrictions.eq("billHeader.id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("billHeader.totalAmount", "totalAmount");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> enrolledData = executeCriteria(criteria);
		// Keyed by course id, so a repeated course overwrites the earlier entry. Every value is
		// the bill header's total, not a per-course amount.
		Map<Long, Double> finalMap = new HashMap<Long, Double>();
		enrolledData
				.forEach(action -> finalMap.put((Long) action.get("courseId"), (Double) action.get("totalAmount")));
		return finalMap;
	}

	@Override
	public List<WSNameValue> findStudentEnrollCourseStatus(Long admissionId, Long courseVariantId,
			List<Long> periodIds) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("enrollCourseStatus", "value");
		projections.put("previousperiodId", "personId");
		// The returned list holds at most one element. With all arguments null, it is any one
		// enrollment.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts, per admission, the distinct current enrollments (no exit date) in
	 * courses that are included in promotion.
	 */
	@Override
	public List<WSStudentCoursePromoSummary> getCompletedCourseCount(Set<Long> admissionIds) {

		Criteria criteria = getCriteria();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		if (admissionIds != null) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// A child course counts when either it or its parent is included in promotion.
		criteria.add(Restrictions.or(Restrictions.eq("course.includeinPromotion", true),
				Restrictions.eq("parentCourse.includeinPromotion", true)));
		criteria.add(Restrictions.isNull("exitDate"));// Not Transferred or Promoted

		// countDistinct on the enrollment id counts each enrollment once per admission. A null
		// admissionIds set means no admission filter.
		criteria.setProjection(Projections.projectionList().add(Projections.groupProperty("admission.id"), "admissionId")
				.add(Projections.countDistinct("id"), "completedCourse"));

		criteria.setResultTransformer(Transformers.aliasToBean(WSStudentCoursePromoSummary.class));
		return executeCriteria(criteria);
	}

	/**
	 * Counts, per admission, the distinct current enrollments (no exit date) in
	 * courses included in promotion that the student has passed.
	 */
	@Override
	public List<WSStudentCoursePromoSummary> getEnrolledCourseCount(Set<Long> admissionIds) {

		Criteria criteria = getCriteria();

		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		// The parent flag decides when it is set. whetherPassed counts only when
		// whetherPassedInParentCourse is null, so a false parent flag excludes the row even if
		// whetherPassed is true.
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNull("whetherPassedInParentCourse"), Restrictions.eq("whetherPassed", true)),
				Restrictions.eq("whetherPassedInParentCourse", true)));
		// The same promotion rule applies as in the completed count: the course or its parent must
		// be included.
		criteria.add(Restrictions.or(Restrictions.eq("course.includeinPromotion", true),
				Restrictions.eq("parentCourse.includeinPromotion", true)));
		criteria.add(Restrictions.isNull("exitDate"));// Not Transferred or Promoted
		if (admissionIds != null) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		criteria.setProjection(Projections.projectionList().add(Projections.groupProperty("admission.id"), "admissionId")
				.add(Projections.countDistinct("id"), "enrolledCourse"));
		criteria.setResultTransformer(Transformers.aliasToBean(WSStudentCoursePromoSummary.class));
		return executeCriteria(criteria);
	}

	/**
	 * This method used to find the number of completed credits of student
	 *
	 */
	@Override
	public List<WSStudentCoursePromoSummary> getCompletedCourseCredit(Set<Long> admissionIds) {

		Criteria criteria = getCriteria();

		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam",
				JoinType.LEFT_OUTER_JOIN);

		// These three matches pin each course param to the enrollment's own period, section and
		// variant. Comparing against the left-joined alias drops rows with no matching param, so
		// the join acts as inner. If several params match one enrollment, each one's credits are
		// added.
		criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParam.programBatchPeriodConfiguration.id"));
		criteria.add(Restrictions.eqProperty("section.id", "programBatchCourseParam.section.id"));
		criteria.add(Restrictions.eqProperty("courseVariant.id", "programBatchCourseParam.courseVariant.id"));
		// The parent flag overrides whetherPassed in the same way as the enrolled count.
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNull("whetherPassedInParentCourse"), Restrictions.eq("whetherPassed", true)),
				Restrictions.eq("whetherPassedInParentCourse", true)));

		if (admissionIds != null) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// Example: passed enrollments with 3 and 4 credits for one admission give
		// completedCourseCredit 7. Exit date is not filtered here, so exited enrollments that were
		// passed still add credits.
		criteria.setProjection(Projections.projectionList().add(Projections.groupProperty("admission.id"), "admissionId")
				.add(Projections.sum("programBatchCourseParam.courseCredits"), "completedCourseCredit"));
		criteria.setResultTransformer(Transformers.aliasToBean(WSStudentCoursePromoSummary.class));
		return executeCriteria(criteria);
	}

/**
 * Query methods that find student course enrollments by student, admission, period,
 * course, variant and billing details.
 */

	/**
	 * Returns the ids of bill headers for billed enrollments of the student, in academic terms
	 * chosen by the subquery below.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<NameValueModel> getStudentDetailByStudentId(Long studentId,Boolean status) {
		
		DetachedCriteria PBSSubquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
		PBSSubquery.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		// status is unboxed here, so a null status throws a NullPointerException. When true, the
		// subquery keeps only the student's current, uncompleted placement in the current academic
		// term. When false, it keeps any placement of an inactive student.
		if (status) {
			PBSSubquery.add(Restrictions.eq("student.status", Boolean.TRUE));
			PBSSubquery.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
			PBSSubquery.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
			PBSSubquery.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
			PBSSubquery.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
			PBSSubquery.add(Restrictions.isNull("exitDate"));
		} else {
			PBSSubquery.add(Restrictions.eq("student.status", Boolean.FALSE));
		}
		PBSSubquery.add(Restrictions.eq("student.id", studentId));
		
		ProjectionList PBSProjectionList = Projections.projectionList();
		PBSProjectionList.add(Projections.groupProperty("academicTerm.id"));
		PBSSubquery.setProjection(PBSProjectionList);
		
		Criteria criteria6 = getCriteria(StudentCourseEnrollment.class);
		criteria6.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria6.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria6.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria6.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria6.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria6.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria6.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria6.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria6.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (status) {
			criteria6.add(Restrictions.isNull("exitDate"));
		}
		criteria6.add(Restrictions.isNotNull("billHeader.id"));
		// Limits enrollments to academic terms in which the student has a matching
		// ProgramBatchStudent row from the subquery above. Grouping there yields each term id
		// once.
		criteria6.add(Property.forName("academicTerm.id").in(PBSSubquery));
		if (studentId != null) {
			criteria6.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		
		ProjectionList proList = Projections.projectionList();
		// Grouping on the bill header gives one row per distinct bill, however many billed
		// enrollments share it.
		proList.add(Projections.groupProperty("billHeader.id"));
		DAOUtil.transformResultListToBeanClass(criteria6, projections, proList, NameValueModel.class);
		return (List<NameValueModel>) executeCriteria(criteria6);
	}

	/*
	 * This method is used to check whether student has any repeat backlog course.
	 */	
	@Override
	@SuppressWarnings("unchecked")
	public List<WSNameValue> findStudentCourseEnrolledStatus(Long admissionId, List<Long> periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		List<String> status = new ArrayList<String>();
		status.add("Repeat");
		status.add("Backlog");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.in("enrollCourseStatus", status));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enrollCourseStatus", "value");
		projections.put("course.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);

	}

	/*
	 * This method is used to find the list of student course enrollments of inactive admissions.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseEnrollment> getStudentCurrentEnrollmentForInactive(Long studentId,
			List<Long> admissionIds, Long acadmicTermId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// The extra join condition keeps only enrollments whose period is the admission's own
		// period.
		criteria.createAlias("admission.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN, Restrictions.and(Restrictions
						.eqProperty("admission.programBatchPeriodConfiguration.id", "this.programBatchPeriodConfiguration.id")));
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// With a term id, any enrollment in that term qualifies. Without one, the program batch
		// student row for the same period must be completed and must have an exit date.
		if (acadmicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", acadmicTermId));
		} else {
			criteria.createAlias("admission.programBatchStudents", "programBatchStudents",
					JoinType.INNER_JOIN, Restrictions
							.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id",
									"programBatchStudents.programBatchPeriodConfiguration.id")));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", true));
			criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
		}

		criteria.add(Restrictions.eq("admission.activeStatus", false));
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		return executeCriteria(criteria);
	}

	/*
	 * This method is used to find the earliest billed enrollment of the course, or of its parent course,
	 * for the admission in the given academic term.
	 */
	@Override
	public StudentCourseEnrollment findLastEnrollmentDetailsForYearlyModules(Long currentAdmissionId, Long courseId, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// Matches enrollments in the course itself or in any course whose parent is that course.
		criteria.add(Restrictions.or(
				Restrictions.eq("course.id", courseId)
				,Restrictions.eq("parentCourse.id", courseId))
				);
		criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		
		criteria.add(Restrictions.eq("admission.id", currentAdmissionId));
		criteria.add(Restrictions.isNotNull("billHeader"));
		// Ordering by enrollment date and taking one row returns the earliest match. Without
		// setMaxResults, uniqueResult would throw when several rows match. Returns null when none
		// match.
		criteria.addOrder(Order.asc("enrollmentDate"));
		criteria.setMaxResults(1);
		StudentCourseEnrollment studentCourseEnrollment = (StudentCourseEnrollment) criteria.uniqueResult();
		
		return studentCourseEnrollment;
	}

	@Override
	public List<StudentCourseEnrollment> findByIds(List<Long> ids) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}

	/*
	 * This method is used to find the Enrollment for a student for a particular course variant with given optional section and period
	 */
	@Override
	public StudentCourseEnrollment findByAdmissionVariantSectionPatch(Long admissionId, Long variantId, Long sectionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		if (sectionId != null ) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// setMaxResults(1) keeps uniqueResult from throwing when several enrollments match. The
		// result is then an arbitrary one of them, or null.
		criteria.setMaxResults(1);
		return (StudentCourseEnrollment) criteria.uniqueResult();

	}

	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseEnrollment> findAllEnrollmentByAdmissionAndPeriod(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// Default inner joins drop enrollments that have no admission or student.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "pgmBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns the distinct course variants of the given students' enrollments that have no exit
	 * date.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<NameValueModel> findCommiteeCourseVariantByStudentId(List<Long> studentIdList) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "pgmBatch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty list applies no student filter and returns variants for all students.
		if (studentIdList != null && !studentIdList.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIdList));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "value");
		projections.put("id", "secondId");
		
		ProjectionList projectionList = Projections.projectionList();
		// One row per course variant. secondId comes from a single enrollment within that group.
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return (List<NameValueModel>) executeCriteria(criteria);
	}

	/**
	 * Maps each course id to its number of enrolled admissions that have no exit date, optionally
	 * within one academic term.
	 */
	@Override
	public Map<Long, Long> findCourseEnrollmentCount(List<Long> courseIdList, Long academicTermId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class)
				.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN)
				.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN)
				.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// A null list means all courses.
		if (courseIdList != null) {
			criteria.add(Restrictions.in("course.id", courseIdList));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.setProjection(Projections.projectionList()
				.add(Projections.groupProperty("course.id"))
				.add(Projections.countDistinct("admission.id")));

		List<Object[]> result = criteria.list();
		Map<Long, Long> enrollmentCountByCourse = new HashMap<>();
		for (Object[] row : result) {
			// The casts assume that course ids and the distinct count come back as Long.
			Long courseId = (Long) row[0];
			Long count = (Long) row[1];
			enrollmentCountByCourse.put(courseId, count);
		}
		return enrollmentCountByCourse;
	}

	/**
	 * Builds meeting attendees, each with a full name and an email address, from enrollments
	 * matching whichever filters are non-null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Attendee> findAllEnrolledStudent(Long courseId, Long courseVariantId, Long periodId, Long sectionId, Boolean isEventTriggerInPrimaryEmailId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id",courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// isEventTriggerInPrimaryEmailId is unboxed, so null throws a NullPointerException. True
		// selects the primary email and false the alternate one.
		if (isEventTriggerInPrimaryEmailId) {
			projections.put("person.emailId", "address");
		} else {
			projections.put("person.alternateEmailId", "address");
		}

		// The SQL names Hibernate's generated alias person3_, which comes from join order: this_,
		// admission1_, student2_, person3_. Adding, removing or reordering any createAlias call
		// above the person join changes that alias and breaks this projection. Missing name parts
		// become empty strings, so the spaces between them remain.
		proList.add(Projections.sqlProjection("CONCAT(COALESCE(person3_.firstName, ''), ' ', COALESCE(person3_.middleName, ''), ' ', COALESCE(person3_.lastName, '')) as name", new String[] { "name" }, new StringType[] { StandardBasicTypes.STRING }));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Attendee.class);
		return (List<Attendee>) executeCriteria(criteria);
	}

	@Override
	public Boolean isEnrollAsRepeatCourse(Long admissionId, Long courseId) {
		// Returns null when either id is null. Otherwise it returns TRUE if any failed enrollment
		// exists and null if none does, never FALSE, so callers must treat null as "not a repeat".
		if (admissionId != null && courseId != null) {
			Criteria criteria = getCriteria(StudentCourseEnrollment.class);
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("admission.id", admissionId));
			criteria.add(Restrictions.eq("course.id", courseId));
			criteria.add(Restrictions.eq("whetherFailed", true));
			Projection projection = Projections.property("whetherFailed");
			criteria.setProjection(projection);
			criteria.setMaxResults(1);
			return (Boolean) criteria.uniqueResult();
		}
		return null;
	}

	/**
	 * Finds active, unbilled, unpromoted enrollments whose course or parent-course fee definition
	 * is active, has a fee plan, belongs to the enrollment's academic term, and has a billing date
	 * on or before today.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseEnrollBillingModel> findEnrollmentsforBilling() {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse.courseFeeDefination", "parentCourseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourseFeeDefination.academicTerm", "pcfdAcademicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourseFeeDefination.feePlan", "pfeePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseFeeDefination", "courseFeeDefination" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination.academicTerm", "cfdAcademicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		// Fee definitions may come from the course or from its parent. Each condition below can be
		// met by either definition independently of the others.
		criteria.add(Restrictions.or(
				Restrictions.eqProperty("academicTerm.id", "cfdAcademicTerm.id"),
				Restrictions.eqProperty("academicTerm.id", "pcfdAcademicTerm.id")
				));
		criteria.add(
						Restrictions.or(
										Restrictions.eq("parentCourseFeeDefination.isActive", Boolean.TRUE),
										Restrictions.eq("courseFeeDefination.isActive", Boolean.TRUE)
										)
													);
		criteria.add(Restrictions.isNull("exitDate"));
		// Only enrollments not yet billed, either on their own or through a course set.
		criteria.add(Restrictions.isNull("billHeader.id"));
		criteria.add(Restrictions.isNull("courseSetBill.id"));
		criteria.add(Restrictions.eq("isPromoted", Boolean.FALSE));
		// Regular, Repeat and Backlog enrollments are billed only when the batch is
		// fee-applicable. Additional enrollments are billed regardless.
		criteria.add(Restrictions.or(Restrictions.and(Restrictions.in
								("enrollCourseStatus", Arrays.asList("Regular", "Repeat", "Backlog"))
							,Restrictions.eq("batch.isFeeApplicable", Boolean.TRUE))
					,Restrictions.eq("enrollCourseStatus","Additional")));
		criteria.add(Restrictions.or(
						Restrictions.isNotNull("parentCourseFeeDefination.academicTerm"),
						Restrictions.isNotNull("courseFeeDefination.academicTerm")
						));
		criteria.add(Restrictions.or(
				Restrictions.isNotNull("parentCourseFeeDefination.billingDate"),
				Restrictions.isNotNull("courseFeeDefination.billingDate")
				));
		criteria.add(Restrictions.or(Restrictions.isNotNull("pfeePlan.id"),Restrictions.isNotNull("feePlan.id")));
		// Time is stripped from today's date so that a billing date falling today qualifies.
		criteria.add(Restrictions.or(
				Restrictions.le("parentCourseFeeDefination.billingDate", DateUtil.getDateWithOutTime(new Date())),
				Restrictions.le("courseFeeDefination.billingDate", DateUtil.getDateWithOutTime(new Date()))));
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
		// The fee-definition joins can repeat an enrollment. Grouping on its id returns one row
		// per enrollment.
		projectionList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentCourseEnrollBillingModel.class);

		return (List<StudentCourseEnrollBillingModel>) executeCriteria(criteria);
	}

/**
 * Hibernate Criteria queries over StudentCourseEnrollment. Most methods map selected columns onto
 * a model bean through DAOUtil and do not return entities.
 */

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

/**
 * Beans that inject this DAO by name must use this exact bean name, spelling included.
 */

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

/**
 * Query methods for student course enrollments.
 */

	@Override
	public List<WSNameValue> findStudentEnrollAndStatus(Long courseVariantId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// Inner joins drop enrollments that have no course variant, section or period, even when
		// that filter is not given.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		// A null exit date means the enrollment is still active.
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("enrollCourseStatus", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findCourseEnrollPeriodByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("admission", "admission");
		// With a null admissionId, periods from all admissions are returned.
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("period.id", "id");
		projections.put("period.programPeriodName", "value");
		// Grouping by period gives one row per period even when the admission has several courses
		// in it.
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public StudentCourseEnrollment findStudentCourseEnrollmentData(Long admissionId, Long courseVariantId, Long sectionId, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if(sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));	
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			// These three lines run whether or not periodId is given.
			criteria.setResultTransformer(Criteria.ROOT_ENTITY);
			// A limit of 1 keeps uniqueResult from throwing when several enrollments match; with
			// no match the result is null, and with every id null any single enrollment may come
			// back.
			criteria.setMaxResults(1);
			return  (StudentCourseEnrollment) criteria.uniqueResult();
	}

	@Override
	public Boolean isStudentEnrolledInSpecializationCourseGroup(Long admissionId, List<Long> courseGroupIds) {

		// Returns before building the query, so an empty list never reaches an IN clause.
		if (courseGroupIds == null || courseGroupIds.isEmpty()) {
			return false;
		}
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.add(Restrictions.in("courseGroupId", courseGroupIds));
		criteria.add(Restrictions.eq("admission.id", admissionId));

		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		// A row count query always yields one Long, so count is never null here.
		Long count = (Long) criteria.setProjection(Projections.rowCount()).uniqueResult();

		return count > 0;

	}

	@Override
	public NameValueModel findCourseEnrollmentForModuleFee(Long admissionId, Long variantId, Long programPeriodId, Long sectionId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		// Left join so an enrollment without a bill still yields a row, with null id and amount.
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		if (variantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", variantId));
		// Not null-guarded, unlike the other ids.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if(sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		if (programPeriodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", programPeriodId));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billHeader.id", "id");
		projections.put("billHeader.totalAmount", "doubleValue");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		// uniqueResult throws if more than one enrollment matches, so the filters are expected to
		// narrow to one active current-section row.
		return (NameValueModel)criteria.uniqueResult();
	}

	@Override
	public StudentCourseEnrollment findUnenrollDataByAdmissionVariantSection(Long admissionId, Long variantId,	Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		if(sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		// Only exited enrollments that are no longer the current section qualify.
		criteria.add(Restrictions.isNotNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", false));
		// Several exited rows can match; the limit returns just one of them, in no set order.
		criteria.setMaxResults(1);
		return (StudentCourseEnrollment) criteria.uniqueResult();
	}

	@Override
	public List<Long> completedCourseIdByAdmissionIdAndCourseVerientIdes(List<Long> variantIds, Long admissionId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// Returns course ids, not variant ids; two completed variants of the same course give the
		// same id twice.
		criteria.add(Restrictions.eq("whetherCompleted", true));
		// Null or empty variantIds applies no variant filter.
		if (variantIds != null && !variantIds.isEmpty())
			criteria.add(Restrictions.in("courseVariant.id", variantIds));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.setProjection(Projections.property("course.id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findprogBatchPeriodByCourseAndAcademicTerm(String query, Long programId, Long batchId,	Long courseId, Long academyLocationId, Long academicTermId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		// Left join so variants without a location are kept when no location filter is given.
		criteria.createAlias("courseVariant.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);

		// The level being searched follows which ids are still null: program first, then batch,
		// then period. The grouping below must follow the same branches so each level lists
		// distinct programs, batches or periods.
		if (query != null && !query.trim().isEmpty()) {
			Disjunction search = Restrictions.disjunction();
			if (programId == null) {
				search.add(Restrictions.ilike("program.programName", query, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("program.programCode", query, MatchMode.ANYWHERE));
			} else if (batchId == null) {
				search.add(Restrictions.ilike("batch.batchName", query, MatchMode.ANYWHERE));
			} else {
				search.add(Restrictions.ilike("period.programPeriodName", query, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("period.printName", query, MatchMode.ANYWHERE));
			}

			criteria.add(search);
		}
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// Only enrollments of active admissions are listed.
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

			// Same branch order as the search above: no program gives programs, a program without
			// a batch gives batches, and both give periods.
			if (programId == null) {
				proList.add(Projections.groupProperty("program.id"));
				projections.put("program.id", "id");
				projections.put("program.programCode", "code");
				projections.put("program.programName", "value");
			} else if (batchId == null) {
				proList.add(Projections.groupProperty("batch.id"));
				projections.put("batch.id", "id");
				projections.put("batch.batchName", "value");
			} else {
				proList.add(Projections.groupProperty("period.id"));
				projections.put("period.id", "id");
				projections.put("period.programPeriodName", "value");
			}

		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<NameValueModel> enrolledCourseVariantForIncidentLoder(List<Long> studentIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		// Null or empty studentIds applies no student filter.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "secondValue");
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "value");
		ProjectionList projectionList = Projections.projectionList();
		// One row per course variant, however many students are enrolled in it.
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAdditionalCoursesByCourseId(Set<Long> courseIds, Set<Long> periodIds, Long admissionId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		// The extra join condition keeps only course params for the enrollment's own course within
		// its period.
		criteria.createAlias("period.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
				Restrictions.eqProperty("programBatchCourseParams.course.id", "course.id"));
		if (periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("period.id", periodIds));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		// Only enrollments marked "Additional" are counted.
		criteria.add(Restrictions.eq("enrollCourseStatus", "Additional"));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on course id returns each course once.
		projectionList.add(Projections.groupProperty("course.id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentCourseReport> findStudentPortalCourseReportNew(Long programId,Long academyLocationId, Long batchId,
			Long periodId, Long studentId, Boolean whetherPassed, Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn, List<Long> periodIdList,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
		// The join condition ties each rank to this enrollment's period, admission, variant and
		// section, so ranks from other enrollments never widen the result; with no match,
		// obtainedCourseCredit is null.
		criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank",JoinType.LEFT_OUTER_JOIN, 
				Restrictions.and(
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.programBatchPeriodConfiguration.id"),
						Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
						Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id")));		
		// Keeps only the course params row configured for the enrollment's own period, since a
		// variant can have params for several periods.
		criteria.add(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));	
		
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		if (studentId != null)
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		if (whetherPassed != null) {
			if (whetherPassed)
				criteria.add(Restrictions.eq("whetherPassed", true));
			else
				criteria.add(Restrictions.ne("whetherPassed", true));
		}
		// Null or true includes withdrawn courses; only false hides rows with an exit date.
		if (showCourseIncludingWithdrawn != null && !showCourseIncludingWithdrawn)
			criteria.add(Restrictions.isNull("exitDate"));
		if (periodIdList != null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("marksObtained", "marksObtained");
		projections.put("whetherPassed", "whetherPassed");
		projections.put("admission.program.id", "programId");
		projections.put("admission.batch.id", "batchId");
		projections.put("admission.student.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchCourseParams.id", "programBatchCourseParamsId");
		projections.put("exitDate", "exitDate");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("isCurrentSection", "isCurrentSection");
		projections.put("programBatchCourseParams.courseCredits", "credits");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("midtermGradeMarks", "midtermGradeMarks");
		projections.put("id", "studentCourseEnrollmentId");
		projections.put("reason","reason");
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		projections.put("programBatchPeriodConfiguration.examCancellationApplicableFromDate", "examCancellationApplicableFromDate");
		projections.put("programBatchPeriodConfiguration.examCancellationApplicableTillDate", "examCancellationApplicableTillDate");
		projections.put("evaluationPlanRank.courseCredit", "obtainedCourseCredit");
		projections.put("enrollCourseStatus","enrollCourseStatus");
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		// The newest period comes first by sequence; the final order on id gives a fixed order
		// among equal rows so pages do not overlap or skip.
		criteria.addOrder(Order.desc("programBatchPeriodConfiguration.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("id"));
		// Null criteria returns every matching row without paging.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentCourseReport.class);
		return executeCriteria(criteria);
	}

	@Override
	public Integer findStudentPortalCourseReportCount(Long programId, Long academyLocationId, Long batchId, Long periodId, Long studentId,
			Boolean whetherPassed, Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn, List<Long> periodIdList) {
		// Counts the rows that findStudentPortalCourseReportNew returns for the same filters, so a
		// change to the joins or conditions of either method must be made in both for page counts
		// to match the report.
		StringBuffer buffer = new StringBuffer();
		buffer.append("select count(*) \n");
		buffer.append("    from\n" + "        student_course_enrollment this_ \n" + "    inner join\n"
				+ "        admission admission2_ \n" + "            on this_.admissionId=admission2_.id \n" + "    inner join\n"
				+ "        course_variants coursevari1_ \n" + "            on this_.courseVarientId=coursevari1_.id \n" 
				+ "    inner join\n" + "        courses course5_ \n"
				+ "            on coursevari1_.courseId=course5_.id \n"
				+ "    left outer join\n" + 
				"        evaluation_plan_rank evaluation7_ \n" + 
				"            on coursevari1_.id=evaluation7_.courseVariantId \n" + 
				"            and (\n" + 
				"                (\n" + 
				"                    evaluation7_.periodId=this_.programBatchPeriodConfigId \n" + 
				"                    and evaluation7_.admissionId=this_.admissionId \n" + 
				"                    and evaluation7_.courseVariantId=this_.courseVarientId \n" + 
				"                    and evaluation7_.sectionId=this_.sectionId\n" + 
				"                ) \n" + 
				"            ) \n" + 
				"    inner join\n" + 
				"        program_batch_course_param programbat6_ \n" + 
				"            on coursevari1_.id=programbat6_.courseVarientId \n" + 
				"    inner join\n" + 
				"        prog_batch_period_config programbat3_ \n" + 
				"            on this_.programBatchPeriodConfigId=programbat3_.id \n" + 
				"    inner join\n" + 
				"        batches batch4_ \n" + 
				"            on programbat3_.programBatchId=batch4_.id " 
				+" where 1=1");
				if (academyLocationId != null)
					buffer.append(" and admission2_.academyLocationId = :academyLocationId");
				if (programId != null)
					buffer.append(" and batch4_.programId = :programId");
				if (batchId != null)
					buffer.append(" and batch4_.id = :batchId");
				if (periodId != null)
					buffer.append(" and programbat3_.id = :periodId");
				if (studentId != null)
					buffer.append(" and admission2_.studentId = :studentId");
				// Null applies no pass filter; false keeps rows whose whetherPassed is not true.
				if (whetherPassed != null) {
					if (whetherPassed)
						buffer.append(" and this_.whetherPassed = true");
					else
						buffer.append(" and this_.whetherPassed != true");
				}
				// Null or true keeps withdrawn enrollments; only false restricts to rows with no
				// exit date.
				if (showCourseIncludingWithdrawn != null && !showCourseIncludingWithdrawn)
					buffer.append(" and this_.exitDate is null");
				if (periodIdList != null && !periodIdList.isEmpty()) {
					buffer.append(" and  programbat3_.id in (:periodIds)");
				}
				// Groups on the same three keys as the report's group properties, so each result
				// row matches one report row (admission, course variant, period).
				buffer.append(" group by admission2_.id,coursevari1_.id,programbat3_.id");
				// Each named parameter below is bound under the same test that appended it to the
				// SQL; if the two drift apart, Hibernate fails on an unbound or unknown parameter.
				SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
				if (academyLocationId != null)
					query.setParameter("academyLocationId", academyLocationId);
				if (programId != null)
					query.setParameter("programId", programId);
				if (batchId != null)
					query.setParameter("batchId", batchId);
				if (periodId != null)
					query.setParameter("periodId", periodId);
				if (studentId != null)
					query.setParameter("studentId", studentId);
				if (periodIdList != null && !periodIdList.isEmpty())
					query.setParameterList("periodIds", periodIdList);
		// one row per group, so the row count is the number of enrolled courses
		List<?> resultList = query.list();
		return resultList.size();
	}

	@Override
	public Integer findStudentCourseReportCount(Long programId, Long batchId, Long periodId, Long studentId,
			Boolean whetherPassed, Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn) {

		// Native SQL despite the variable name. The subquery keeps only the newest row,
		// MAX(sce.id), for each admission, course variant and period, so re-enrolments are counted
		// once.
		String hql = "SELECT count(*) "
				+ " FROM "
				+ "    student_course_enrollment sce "
				+ "        INNER JOIN "
				+ "    admission adm ON sce.admissionId = adm.id "
				+ "        INNER JOIN "
				+ "    course_variants cv ON sce.courseVarientId = cv.id "
				+ "        INNER JOIN "
				+ "    courses cour ON cv.courseId = cour.id "
				+ "        LEFT OUTER JOIN "
				+ "    course_components comp ON cour.componentId = comp.id "
				+ "        INNER JOIN "
				+ "    program_batch_course_param pbcp ON cv.id = pbcp.courseVarientId And sce.programBatchPeriodConfigId = pbcp.progBatchPeriodConfigId"
				+ "       INNER JOIN "
				+ "    prog_batch_period_config pbpc ON sce.programBatchPeriodConfigId = pbpc.id And sce.programBatchPeriodConfigId = pbcp.progBatchPeriodConfigId "
				+" INNER JOIN "
				+ " academic_term acTerm ON acTerm.id = pbpc.academicTermId "
				+ "       INNER JOIN "
				+ "    batches bat ON pbpc.programBatchId = bat.id "
				+ "LEFT OUTER JOIN evaluation_plan_rank epr   on epr.admissionId=sce.admissionId  "
				+ "and epr.courseVariantId=sce.courseVarientId and epr.periodId=sce.programBatchPeriodConfigId   and epr.sectionId=sce.sectionId  "
				+ "WHERE "
				+ "    sce.id IN (SELECT "
				+ "             MAX(sce.id) AS y0_ "
				+ "        FROM "
				+ "            student_course_enrollment sce "
				+ "                INNER JOIN "
				+ "            admission adm ON sce.admissionId = adm.id "
				+ "                INNER JOIN "
				+ "            course_variants cv ON sce.courseVarientId = cv.id "
				+ "                INNER JOIN "
				+ "            courses cour ON cv.courseId = cour.id "
				+ "                LEFT OUTER JOIN "
				+ "            course_components comp ON cour.componentId = comp.id "
				+ "                INNER JOIN "
				+ "            program_batch_course_param pbcp ON cv.id = pbcp.courseVarientId And sce.programBatchPeriodConfigId = pbcp.progBatchPeriodConfigId"
				+ "             INNER JOIN "
				+ "            prog_batch_period_config pbpc ON sce.programBatchPeriodConfigId = pbpc.id And sce.programBatchPeriodConfigId = pbcp.progBatchPeriodConfigId "
				+ "                INNER JOIN "
				+ "            batches bat ON pbpc.programBatchId = bat.id "
				+ "        WHERE "
				+ "            bat.programId = :programId";
		// The batch and period filters are added to both the subquery and the outer query, so
		// these pairs must stay in step.
		if (batchId != null) {
			hql += "	   AND bat.id = :batchId ";
		}

		if (periodId != null) {
			hql += "	   AND pbpc.id = :periodId ";
		}
		// Closes the subquery. The outer filters that follow run on the newest rows only.
		hql += "		   AND adm.studentId = :studentId"
				+ "        GROUP BY adm.id , cv.id , pbpc.id ) "
				+ "        AND bat.programId = :programId";

		if (batchId != null) {
			hql += "	   AND bat.id = :batchId ";
		}

		if (periodId != null) {
			hql += "		 AND pbpc.id = :periodId ";
		}
		// Null counts as "include withdrawn". The exitDate filter runs after the newest row is
		// chosen, so a group whose newest row has an exit date is dropped, not replaced by an
		// older row.
		if(showCourseIncludingWithdrawn != null && !showCourseIncludingWithdrawn) {
			hql += "		 AND sce.exitDate is null";
		}
		// The outer GROUP BY yields one row per admission, variant and period. The optional
		// evaluation_plan_rank join can add rows, but they collapse into the same group.
		hql += "		 AND adm.studentId = :studentId"
				+ " GROUP BY adm.id , cv.id , pbpc.id ";

		SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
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

		@SuppressWarnings("unchecked")
		List<Object> resultList = query.list();

		// The result is the number of groups, not the count(*) value in any row.
		return resultList.size();
	}

	/**
	 * Null sectionId or periodId leaves that field unfiltered. secondId is null when no bill
	 * header is linked.
	 */
	@Override
	public NameValueModel findCourseEnrollmentForDeEnroll(Long admissionId, Long variantId, Long sectionId,
			Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("billHeader.id", "secondId");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,NameValueModel.class);
		
		// Returns null when nothing matches. Hibernate throws when more than one enrollment
		// matches, so the filters must single out one row.
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * The inner join on admission drops enrollments without one. The set removes duplicate
	 * admissions shared by several enrollments.
	 */
	@Override
	public Set<Long> findAdmissionIdByStudentCourseEnrollmentIds(List<Long> studentCourseEnrollmentIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.add(Restrictions.in("id", studentCourseEnrollmentIds));
		criteria.setProjection(Projections.property("admission.id"));
		List<Long> admissionIdList = criteria.list();
		return new HashSet<Long>(admissionIdList);
	}

	/**
	 * Only returns rows when the admission is inactive. Otherwise the term subquery is empty and
	 * so is the result.
	 */
	@Override
	public List<NameValueModel> getStudentDetailByStudentIdForInactiveAdmission(Long admissionId) {

		DetachedCriteria PBSSubquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
		PBSSubquery.createAlias("admission", "admission", JoinType.INNER_JOIN);
		PBSSubquery.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		PBSSubquery.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		PBSSubquery.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
		PBSSubquery.add(Restrictions.eq("admission.activeStatus", Boolean.FALSE));
		PBSSubquery.add(Restrictions.eq("admission.id", admissionId));
		ProjectionList PBSProjectionList = Projections.projectionList();
		PBSProjectionList.add(Projections.groupProperty("academicTerm.id"));
		PBSSubquery.setProjection(PBSProjectionList);

		Criteria criteria7 = getCriteria(StudentCourseEnrollment.class);
		criteria7.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria7.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria7.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria7.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria7.add(Restrictions.isNull("exitDate"));
		// Enrollments without a bill are excluded.
		criteria7.add(Restrictions.isNotNull("billHeader.id"));
		criteria7.add(Property.forName("academicTerm.id").in(PBSSubquery));
		if (admissionId != null) {
			criteria7.add(Restrictions.eq("admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		ProjectionList proList = Projections.projectionList();
		// Grouping by bill header gives one row per bill, however many enrollments share it.
		proList.add(Projections.groupProperty("billHeader.id"));

		DAOUtil.transformResultListToBeanClass(criteria7, projections, proList, NameValueModel.class);
		return executeCriteria(criteria7);
	}

	/**
	 * Returns one row per child course through the left join. A course without children gives one
	 * row with a null childCourseId.
	 */
	@Override
	public List<WSPriorityEnrollment> getProgramBatchCourseForPriorityEnrollment(String studentId, Long admissionId,
			Long programId, Long batchId, Long periodId, Long academyLocationId) {

			Criteria criteria = getCriteria(ProgramCourse.class);

			criteria.createAlias("course", "course", JoinType.INNER_JOIN);
			criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
			criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.INNER_JOIN);
			criteria.createAlias("programCoursePeriod.period", "period", JoinType.INNER_JOIN);

			criteria.add(Restrictions.eq("batch.id", batchId));
			criteria.add(Restrictions.eq("period.id", periodId));
			criteria.add(Restrictions.eq("batch.program.id", programId));
			criteria.add(Restrictions.eq("course.isPrefrenceRequired", true));
			criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));


			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("period.programPeriodName", "periodPrintName");
			projections.put("course.courseCode", "courseCode");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCredits", "courseCredits");
			projections.put("period.id", "periodId");
			projections.put("course.id", "id");
			projections.put("childCourses.id", "childCourseId");
			ProjectionList proList = Projections.projectionList();

			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSPriorityEnrollment.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * A null or empty variant or period collection means no filter on that field. Withdrawn
	 * enrollments are never counted.
	 */
	@Override
	public Map<String, Long> findStudentsCountInCourseVariantsForPriorityEnrollment(Set<Long> allCourseVariantIds,
			List<Long> periodIds, Boolean isCurrentPeriodOfProgram) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);

		if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));

		if (Boolean.TRUE.equals(isCurrentPeriodOfProgram)) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}

		// Groups by variant and period. Hibernate returns rowCount as a Long.
		ProjectionList projectionList = Projections.projectionList().add(Projections.groupProperty("courseVariant.id"))
				.add(Projections.groupProperty("period.id")).add(Projections.rowCount());

		criteria.setProjection(projectionList);

		@SuppressWarnings("unchecked")
		List<Object[]> results = criteria.list();

		// The initial capacity is twice the row count, which stays under the default 0.75 load
		// factor, so the map never rehashes.
		Map<String, Long> enrollmentMap = new HashMap<>(results.size() * 2);
		for (Object[] row : results) {
			// key: <courseVariantId>_P_<periodId>
			enrollmentMap.put(row[0] + "_P_" + row[1], (Long) (row[2]));
		}
		return enrollmentMap;
	}

	/**
	 * status picks the population. True means active students in their current, uncompleted period
	 * and section. False means inactive admissions. Null returns an empty list.
	 */
	@Override
	public List<ProgramBatchDetailsModel>  findProgramCourseDataForSOA(Long studentId,Long admissionId, Boolean status) {
		if (status == null) {
            return Collections.emptyList();
        }	
		// Subquery for the current academic terms of the student's program batch
		DetachedCriteria academicTermSubQuery = DetachedCriteria.forClass(ProgramBatchStudent.class);
		academicTermSubQuery.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		academicTermSubQuery.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		academicTermSubQuery.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		 
			// This branch filters by student, while the false branch filters by admission, so each
			// branch honours only one of the two ids.
			if (Boolean.TRUE.equals(status)) {
				academicTermSubQuery.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
				academicTermSubQuery.add(Restrictions.eq("student.status", Boolean.TRUE));
				academicTermSubQuery.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
				academicTermSubQuery.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
				academicTermSubQuery.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
				academicTermSubQuery.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
				academicTermSubQuery.add(Restrictions.isNull("exitDate"));
				if (studentId != null) {
					academicTermSubQuery.add(Restrictions.eq("student.id", studentId));
				}
			
			} else {
				academicTermSubQuery
						.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
				academicTermSubQuery.add(Restrictions.eq("admission.activeStatus", Boolean.FALSE));
				if (admissionId != null) {
					academicTermSubQuery.add(Restrictions.eq("admission.id", admissionId));
				}
			}
			// The subquery yields academic term ids only. The main query must filter by student or
			// admission again, or it would match everyone enrolled in those terms.
			academicTermSubQuery.setProjection(Projections.groupProperty("academicTerm.id"));
		
		// Create the main query
		Criteria criteria4 = getCriteria(StudentCourseEnrollment.class);
		criteria4.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria4.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// The alias "course" points to the parent of the variant's course, and the inner join
		// drops variants whose course has no parent.
		criteria4.createAlias("courseVariant.course", "courseComponent", JoinType.INNER_JOIN);
		criteria4.createAlias("courseComponent.parentCourse", "course", JoinType.INNER_JOIN);
		criteria4.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria4.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria4.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria4.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria4.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria4.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// Only enrollments that are not withdrawn and have a bill are listed.
		criteria4.add(Restrictions.isNull("exitDate"));
		criteria4.add(Restrictions.isNotNull("billHeader.id"));
		criteria4.add(Property.forName("academicTerm.id").in(academicTermSubQuery));
		if (Boolean.TRUE.equals(status) && studentId != null) {
			criteria4.add(Restrictions.eq("student.id", studentId));
		}
		if (Boolean.FALSE.equals(status) && admissionId != null) {
			criteria4.add(Restrictions.eq("admission.id", admissionId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "sceId");
		projections.put("billHeader.id", "billId");
		projections.put("program.id", "programId"); 
		projections.put("program.programName", "programName"); 
		projections.put("program.programCode", "programCode"); 
		projections.put("program.programNameLanguageOne", "programNameOtherLanguage"); 
		projections.put("course.courseCode", "courseCode"); 
		projections.put("course.courseName", "courseName"); 
		projections.put("course.courseNameLanguageOne", "courseNameOtherLanguage"); 
		
		ProjectionList proList = Projections.projectionList();
		// One row per bill header. Projections from the grouped enrollments come out per bill.
		proList.add(Projections.groupProperty("billHeader.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria4, projections, proList, ProgramBatchDetailsModel.class);
		return executeCriteria(criteria4);
	}

	/**
	 * A null id leaves that filter off. The result is true when at least one enrollment in the
	 * current section is not withdrawn.
	 */
	@Override
	public Boolean getEnrolledCoursesByAmissionAndSetupId(Long admissionId, Long registrationSetupId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (registrationSetupId != null) {
			criteria.add(Restrictions.eq("registrationTermSetupDetail.id", registrationSetupId));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// Set projection to get the count
		criteria.setProjection(Projections.rowCount());
		// Execute the query and get the count
		Long count = (Long) criteria.uniqueResult();

		return count != null && count > 0;
	}

	/**
	 * Course report rows of an admission: one row per enrollment's course variant and period,
	 * narrowed by period, batch and course. primarySectionType keeps enrollments whose course
	 * parameter is (or is not) the primary one; status keeps passed (or not passed) enrollments.
	 */
	@Override
	public List<StudentCourseReport> findStudentCourseReport(Long admissionId, Long periodId, Long batchId, Long courseId,
			Boolean primarySectionType, Boolean status, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
		criteria.createAlias("programBatchCourseParams.user", "user", JoinType.LEFT_OUTER_JOIN);
		// The course params row must belong to the enrollment's period, as in the portal report.
		criteria.add(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (primarySectionType != null) {
			criteria.add(Restrictions.eq("programBatchCourseParams.whetherPrimary", primarySectionType));
		}
		if (status != null) {
			if (status) {
				criteria.add(Restrictions.eq("whetherPassed", true));
			} else {
				criteria.add(Restrictions.ne("whetherPassed", true));
			}
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("marksObtained", "marksObtained");
		projections.put("whetherPassed", "whetherPassed");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("admission.student.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("programBatchCourseParams.id", "programBatchCourseParamsId");
		projections.put("exitDate", "exitDate");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("isCurrentSection", "isCurrentSection");
		projections.put("user.printName", "faculty");
		projections.put("programBatchCourseParams.courseCredits", "credits");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("id", "studentCourseEnrollmentId");
		projections.put("enrollCourseStatus", "enrollCourseStatus");
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		criteria.addOrder(Order.desc("programBatchPeriodConfiguration.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCode"));
		criteria.addOrder(Order.asc("id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Courses parameterized for the period of the program, with whether each is optional.
	 */
	@Override
	public List<TCCourseModel> findAllAvailableAndOptedCourse(Long programId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("batch.id", "batchId");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseMarksGrades", "courseType");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseGradeType", "courseGradeType");
		projections.put("courseMarksGrades", "courseMarksGrades");
		projections.put("courseMaxMark", "courseMaxMark");
		projections.put("courseCredits", "courseCredits");
		criteria.addOrder(Order.asc("course.courseCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, TCCourseModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * The enrollment of the admission in the course variant, period and section, if any. The
	 * transfer credit service passes the period third and the section fourth.
	 */
	@Override
	public StudentCourseEnrollment findUniqueness(Long admissionId, Long courseVariantId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.setMaxResults(1);
		return (StudentCourseEnrollment) criteria.uniqueResult();
	}

	/**
	 * Course roster rows (students enrolled per course section) for the exam attendance sheet.
	 * sectionTypeId filters on the course component type and classroomId on the section's room.
	 */
	@Override
	public List<ExamAttendanceModel> generateCourseRosterReports(Long periodId, Long programId, Long batchId, Long locationId,
			Long courseId, Long sectionId, Long sectionTypeId, Long classroomId, List<Long> courseIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.add(Restrictions.isNull("exitDate"));
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (locationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", locationId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		} else if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (sectionTypeId != null) {
			criteria.add(Restrictions.eq("component.componentType.id", sectionTypeId));
		}
		if (classroomId != null) {
			criteria.add(Restrictions.eq("section.classRoom.id", classroomId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("student.firstName", "studentFirstName");
		projections.put("student.lastName", "studentLastName");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		criteria.addOrder(Order.asc("course.courseCode"));
		criteria.addOrder(Order.asc("section.sectionCode"));
		criteria.addOrder(Order.asc("student.code"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamAttendanceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Course roster rows for the roster export, with the filters the export passes: academy
	 * locations, course, program, batch, period, section, faculty, admission, intake year,
	 * academic term, course variant, student ids, whether the report is variant-wise (rows then
	 * sorted by variant) and the active status as in findAllRosterReport.
	 */
	@Override
	public List<RosterReportModel> findAllForCourseRosterReport(List<Long> academyLocationIdList, Long courseId, Long programId,
			Long batchId, Long periodId, Long sectionId, Long facultyId, Long admissionId, Long intakeYearId, Long academicTermId,
			Long courseVariantId, List<Long> studentIdList, Boolean courseWiseReport, Boolean activeStatus) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// The course params row must be the one of the enrollment's period.
		criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id"));
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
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
		if (facultyId != null) {
			criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentIdList != null && !studentIdList.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIdList));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (activeStatus != null) {
			if (activeStatus) {
				criteria.add(Restrictions.isNull("exitDate"));
			}
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		criteria.add(Restrictions.or(
				Restrictions.eq("programBatchStudents.isCurrentSection", true),
				Restrictions.isNull("programBatchStudents.exitDate")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.id", "courseId");
		projections.put("courseCategory.categoryName", "courseCategory");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("programBatchCourseParams.id", "programBatchCourseParameterId");
		projections.put("programBatchCourseParams.courseCredits", "courseCredit");
		projections.put("person.id", "personId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("pbsSection.sectionCode", "pbsSectionName");
		projections.put("section.id", "sectionId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.birthDate", "birthDate");
		projections.put("academicTerm.value", "academicYear");
		projections.put("enrollmentDate", "enrollmentDate");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("person.nationalID", "nationalID");
		// The faculty and batch student joins can repeat an enrollment; one row per student,
		// period, course variant and section.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("section.id"));
		if (courseWiseReport != null && courseWiseReport) {
			criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		} else {
			criteria.addOrder(Order.asc("course.courseCodeName"));
		}
		criteria.addOrder(Order.asc("student.code"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, RosterReportModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Current course enrollments of the admissions for the course enrollment PDF, one row per
	 * enrollment and faculty, with the period of the course parameter in paramPeriodId. With
	 * orderFlag the rows are ordered by component type within each admission.
	 */
	@Override
	public List<WSStudentCourseEnrollmentPdfReport> getStudentCourseEnrollmentPdfReport(List<Long> admissionIds, Long academyLocationId,
			Boolean orderFlag) {
		if (admissionIds == null || admissionIds.isEmpty()) {
			return new ArrayList<>();
		}
		StringBuilder hql = new StringBuilder("select admission.id as admissionId, admission.code as admissionCode, student.code as studentCode, "
				+ "student.printName as studentName, person.photoUrl as photoUrl, period.id as periodId, paramPeriod.id as paramPeriodId, "
				+ "courseVariant.id as cvId, courseVariant.courseVariantCode as courseVariantCode, course.courseCode as courseCode, "
				+ "course.courseName as courseName, course.courseMarksGrades as courseType, param.courseCredits as courseCredits, "
				+ "faculty.printName as facultyName, alternateFaculty.printName as alternateFaculty, componentType.componentType as componentType "
				+ "from StudentCourseEnrollment sce join sce.admission admission join admission.student student left join student.person person "
				+ "join sce.programBatchPeriodConfiguration period join period.batch batch join batch.program program "
				+ "join sce.courseVariant courseVariant join courseVariant.course course left join course.component component "
				+ "left join component.componentType componentType join courseVariant.programBatchCourseParams param "
				+ "join param.programBatchPeriodConfiguration paramPeriod left join param.programBatchCourseFacultys pbcf "
				+ "left join pbcf.facultyId faculty left join pbcf.alternateFacultyId alternateFaculty "
				+ "where admission.id in (:admissionIds) and sce.exitDate is null and paramPeriod.id = period.id");
		if (academyLocationId != null) {
			hql.append(" and program.academyLocation.id = :academyLocationId");
		}
		if (orderFlag != null && orderFlag) {
			hql.append(" order by admission.id, componentType.componentType, course.courseCode");
		} else {
			hql.append(" order by admission.id, course.courseCode");
		}
		Query query = getQueryObject(hql.toString());
		query.setParameterList("admissionIds", admissionIds);
		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}
		query.setResultTransformer(Transformers.aliasToBean(WSStudentCourseEnrollmentPdfReport.class));
		return this.executeHQLSelectQuery(query);
	}

	/**
	 * Registered courses of the admission for the proof of registration, one row per course
	 * variant of the period, with its credits, course group and the batch's delivery details.
	 */
	@Override
	public List<WsProofOfRegistrationModel> getStudentProofOfRegistrationPdfReport(Long admissionId, Long periodId, Long locationId,
			Long programId, Long batchId) {
		StringBuilder hql = new StringBuilder("select distinct courseVariant.id as courseVariantId, param.courseCredits as courseCredit, "
				+ "sce.courseGroupId as courseGroupId, batch.batchPartTime as batchPartTime, modeOfDelivery.value as modeOfDelivery, "
				+ "period.programPeriodName as programTerm "
				+ "from StudentCourseEnrollment sce join sce.admission admission join sce.programBatchPeriodConfiguration period "
				+ "join period.batch batch join batch.program program left join batch.modeOfDelivery modeOfDelivery "
				+ "join sce.courseVariant courseVariant join courseVariant.programBatchCourseParams param "
				+ "where param.programBatchPeriodConfiguration.id = period.id and sce.exitDate is null and admission.id = :admissionId");
		if (periodId != null) {
			hql.append(" and period.id = :periodId");
		}
		if (locationId != null) {
			hql.append(" and program.academyLocation.id = :locationId");
		}
		if (programId != null) {
			hql.append(" and program.id = :programId");
		}
		if (batchId != null) {
			hql.append(" and batch.id = :batchId");
		}
		Query query = getQueryObject(hql.toString());
		query.setParameter("admissionId", admissionId);
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (locationId != null) {
			query.setParameter("locationId", locationId);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		query.setResultTransformer(Transformers.aliasToBean(WsProofOfRegistrationModel.class));
		return this.executeHQLSelectQuery(query);
	}

	/**
	 * Current enrollments in the course variant (Moodle passes the variant id), limited to those
	 * enrolled or changed since the last job run when a timestamp is given. Admission and student
	 * are fetched because the job reads the student id.
	 */
	@Override
	public List<StudentCourseEnrollment> getMoodleStudntsBasedOnCourseVariant(Long courseVariantId, Date jobLastRunTimestamp) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.isNull("exitDate"));
		if (jobLastRunTimestamp != null) {
			criteria.add(Restrictions.or(Restrictions.ge("enrollmentDate", jobLastRunTimestamp),
					Restrictions.ge("lastUpdate", jobLastRunTimestamp)));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Current course enrollments of a student for integrations. Filters as the service passes
	 * them: student code, intake year, period name, period dates, admission id and admission code.
	 */
	@Override
	public List<WSEnrolledCourseForIntegration> getEnrolledCoursesForStudent(String studentCode, String intakeYear, String periodCode,
			Date periodStartDate, Date periodEndDate, Long admissionId, String admissionCode) {
		StringBuilder hql = new StringBuilder(ENROLLED_COURSE_INTEGRATION_SELECT + "where sce.exitDate is null");
		if (StringUtils.isNotBlank(studentCode)) {
			hql.append(" and student.code = :studentCode");
		}
		if (StringUtils.isNotBlank(intakeYear)) {
			hql.append(" and intakeYear.value = :intakeYear");
		}
		if (StringUtils.isNotBlank(periodCode)) {
			hql.append(" and period.programPeriodName = :periodCode");
		}
		if (periodStartDate != null) {
			hql.append(" and period.programPeriodStart >= :periodStartDate");
		}
		if (periodEndDate != null) {
			hql.append(" and period.programPeriodEnd <= :periodEndDate");
		}
		if (admissionId != null) {
			hql.append(" and admission.id = :admissionId");
		}
		if (StringUtils.isNotBlank(admissionCode)) {
			hql.append(" and admission.code = :admissionCode");
		}
		hql.append(" order by sce.id");
		Query query = getQueryObject(hql.toString());
		if (StringUtils.isNotBlank(studentCode)) {
			query.setParameter("studentCode", studentCode);
		}
		if (StringUtils.isNotBlank(intakeYear)) {
			query.setParameter("intakeYear", intakeYear);
		}
		if (StringUtils.isNotBlank(periodCode)) {
			query.setParameter("periodCode", periodCode);
		}
		if (periodStartDate != null) {
			query.setParameter("periodStartDate", periodStartDate);
		}
		if (periodEndDate != null) {
			query.setParameter("periodEndDate", periodEndDate);
		}
		if (admissionId != null) {
			query.setParameter("admissionId", admissionId);
		}
		if (StringUtils.isNotBlank(admissionCode)) {
			query.setParameter("admissionCode", admissionCode);
		}
		query.setResultTransformer(Transformers.aliasToBean(WSEnrolledCourseForIntegration.class));
		return this.executeHQLSelectQuery(query);
	}

	/**
	 * Current enrollments in a course for integrations. Filters as the service passes them:
	 * course id, academic term id, intake year, component code, section code, period name,
	 * course code and academic term code.
	 */
	@Override
	public List<WSEnrolledCourseForIntegration> getEnrolledStudentsForCourse(Long courseId, Long academicTermId, String intakeYear,
			String componentCode, String sectionCode, String periodCode, String courseCode, String academicTermCode) {
		StringBuilder hql = new StringBuilder(ENROLLED_COURSE_INTEGRATION_SELECT
				+ "left join course.component component left join component.componentType componentType left join sce.section section "
				+ "left join period.academicTerm academicTerm where sce.exitDate is null");
		if (courseId != null) {
			hql.append(" and course.id = :courseId");
		}
		if (academicTermId != null) {
			hql.append(" and academicTerm.id = :academicTermId");
		}
		if (StringUtils.isNotBlank(intakeYear)) {
			hql.append(" and intakeYear.value = :intakeYear");
		}
		if (StringUtils.isNotBlank(componentCode)) {
			hql.append(" and componentType.abbreviation = :componentCode");
		}
		if (StringUtils.isNotBlank(sectionCode)) {
			hql.append(" and section.sectionCode = :sectionCode");
		}
		if (StringUtils.isNotBlank(periodCode)) {
			hql.append(" and period.programPeriodName = :periodCode");
		}
		if (StringUtils.isNotBlank(courseCode)) {
			hql.append(" and course.courseCode = :courseCode");
		}
		if (StringUtils.isNotBlank(academicTermCode)) {
			hql.append(" and academicTerm.code = :academicTermCode");
		}
		hql.append(" order by sce.id");
		Query query = getQueryObject(hql.toString());
		if (courseId != null) {
			query.setParameter("courseId", courseId);
		}
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}
		if (StringUtils.isNotBlank(intakeYear)) {
			query.setParameter("intakeYear", intakeYear);
		}
		if (StringUtils.isNotBlank(componentCode)) {
			query.setParameter("componentCode", componentCode);
		}
		if (StringUtils.isNotBlank(sectionCode)) {
			query.setParameter("sectionCode", sectionCode);
		}
		if (StringUtils.isNotBlank(periodCode)) {
			query.setParameter("periodCode", periodCode);
		}
		if (StringUtils.isNotBlank(courseCode)) {
			query.setParameter("courseCode", courseCode);
		}
		if (StringUtils.isNotBlank(academicTermCode)) {
			query.setParameter("academicTermCode", academicTermCode);
		}
		query.setResultTransformer(Transformers.aliasToBean(WSEnrolledCourseForIntegration.class));
		return this.executeHQLSelectQuery(query);
	}

	/**
	 * Shared select of the two integration queries: enrollment id and date, course code, parent
	 * course and period dates, joined through admission, student, period, batch and intake year.
	 */
	private static final String ENROLLED_COURSE_INTEGRATION_SELECT = "select sce.id as enrolmentID, sce.enrollmentDate as enrollDate, "
			+ "course.courseCode as courseCode, parentCourse.id as parentCourseId, parentCourse.courseCode as parentCourseCode, "
			+ "period.programPeriodStart as perStartDate, period.programPeriodEnd as perEndDate "
			+ "from StudentCourseEnrollment sce join sce.admission admission join admission.student student "
			+ "join sce.programBatchPeriodConfiguration period join period.batch batch left join batch.intakeYear intakeYear "
			+ "join sce.courseVariant courseVariant join courseVariant.course course left join course.parentCourse parentCourse ";
}
