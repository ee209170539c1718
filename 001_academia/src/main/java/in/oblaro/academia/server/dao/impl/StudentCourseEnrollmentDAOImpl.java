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

/**
 * The bean is registered under this exact name, so any by-name injection or lookup must use the
 * same spelling.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long>
		implements StudentCourseEnrollmentDAO {

	public static final String PROMOTIONENROLLMENTSSTATUS = "promotionEnrollmentStatus";
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
	@Autowired
	private AcademiaHelper academiaHelper;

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


}
