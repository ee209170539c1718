package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The bean is registered under this exact name, so injection by name must use this spelling.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long>
		implements StudentCourseEnrollmentDAO {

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

}
