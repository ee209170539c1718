package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCoursePromoSummary;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Injection by bean name must use this exact spelling.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long>
		implements StudentCourseEnrollmentDAO {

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
		Long totalRecord = list != null ? (long) list.size() : 0l;
		return totalRecord;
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
		Long totalRecord = list != null ? (long) list.size() : 0l;
		return totalRecord;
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
		Long totalRecord = list != null ? (long) list.size() : 0l;
		return totalRecord;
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

}
