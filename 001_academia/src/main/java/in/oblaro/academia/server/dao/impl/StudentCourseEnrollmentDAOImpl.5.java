package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Other beans that look this repository up by name must use this exact bean name as it is spelled
 * here.
 */
@Repository(value = "studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO
{
	@Autowired
	private AcademiaHelper academiaHelper;
	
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
	
}
