package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Lists the distinct evaluation plans that have results, optionally narrowed by course,
	 * student, term, plan number text and plan type.
	 */
	@Override
	public List<NameValueModel> findAllPlanByStudent(List<Long> academyLocationId, String planName, Long academicTermId, Long studentId,
			String planType, List<Long> courseId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Inner joins: a result whose chain up to the evaluation plan is incomplete is excluded.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail")
				.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence")
				.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo")
				.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne")
				.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		if (CollectionUtils.isNotEmpty(courseId)) {
			criteria.createAlias("courseVariant", "courseVariant").createAlias("courseVariant.course", "course");
			// A course id matches the course itself or any course whose parent it is, so passing a
			// parent id also brings in its child courses.
			criteria.add(Restrictions.or(Restrictions.in("course.parentCourse.id", courseId), Restrictions.in("course.id", courseId)));
		}
		// The student id is compared against the admission id.
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.id", studentId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
		}
		if (StringUtils.isNotBlank(planName)) {
			// Substring match: the plan number only has to contain planName anywhere.
			criteria.add(Restrictions.like("evaluationPlan.evaluationPlanNumber", planName, MatchMode.ANYWHERE));
		}
		if (StringUtils.isNotBlank(planType)) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", planType));
		}
		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");
		projections.put("evaluationPlan.whetherDynamicScheme", "check");
		// Grouped by plan id, so many results under one plan give a single entry.
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds result report rows at the level chosen by the first TRUE level flag, scoped by the
	 * given filters. Each level groups by its node and course variant.
	 */
	@Override
	public List<StudentResultReportCourseLevelModel> findAllStudentResultData(Long academyLocationId, Long programId, Long batchId, Long periodId,
			Long admissionId, Long studentId, String type, List<Long> courseIds, Long evaluationPlanId, Long evaluationLevelId, Long eventId,
			Long sectionId, Boolean isPlanlevel, Boolean isTypeLevel, Boolean isSubLevel, Boolean isMethodLevel, Boolean isEventLevel,
			Long academicTerm, String evaluationLevel, Long facultyId, Long portalId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		// The event detail is joined only when it belongs to the same evaluation type course as
		// the one joined below, which is itself limited to the result's period and section.
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourse.id"));
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		// Inner join, unlike the joins around it: a result is dropped unless its admission has a
		// program batch student row whose period configuration is the result's own period.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(
				new Criterion[] { Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id") }));

		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		// Matched on both the result's period and section; a type course for another section of
		// the same variant is not joined.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));

		// Requiring a course id turns the outer joins through course variant and course into an
		// effective inner match, so results without a course never appear.
		criteria.add(Restrictions.isNotNull("course.id"));
		// Course params are taken for the result's own period configuration and section only, so
		// credits and max marks come from that offering.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		// Matches either the main or the alternate faculty of the course offering; without a
		// faculty id no faculty join is added.
		if (facultyId != null) {
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId),
					Restrictions.eq("programBatchCourseFacultys.alternateFacultyId.id", facultyId)));
		}
		// Default inner join, so results with no section are excluded even though most joins above
		// are outer.
		criteria.createAlias("section", "section");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), Restrictions.in("course.parentCourse.id", courseIds)));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// The level id is read against a different entity depending on this label; a null or
		// unknown label ignores the level id.
		if ("Assessment Type".equals(evaluationLevel)) {
			if (evaluationLevelId != null) {
				criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationLevelId));
			}
		} else if ("Assessment Sub Type".equals(evaluationLevel)) {
			if (evaluationLevelId != null) {
				criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationLevelId));
			}
		} else if ("Assessment Method".equals(evaluationLevel)) {
			if (evaluationLevelId != null) {
				criteria.add(Restrictions.eq("evaluationSequence.id", evaluationLevelId));
			}
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Both this and the admission id filter compare against admission.id, so passing two
		// different values returns no rows.
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.id", studentId));
		}
		if (academicTerm != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTerm));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Only the first flag that is TRUE picks the level; null counts as false, and later flags
		// are ignored.
		if (Boolean.TRUE.equals(isTypeLevel)) {
			projections.put("evaluationPlanLevelOne.printNameInMarksheet", "treeNode");
			projections.put("evaluationPlan.id", "evaluationPlanId");
			projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
			projections.put("evaluationPlanLevelOne.whetherRemark", "whetherRemark");
			projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
			proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
			proList.add(Projections.groupProperty("courseVariant.id"));
		} else if (Boolean.TRUE.equals(isSubLevel)) {
			criteria.createAlias("evaluationPlanLevelTwo.evaluationSubType", "evaluationSubType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanOtherSubCategory", "evaluationPlanOtherSubCategory", JoinType.LEFT_OUTER_JOIN);
			projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "treeNode");
			projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
			projections.put("evaluationPlan.id", "evaluationPlanId");
			projections.put("evaluationSubType.isResultPublish", "isResultPublish");
			projections.put("evaluationPlanOtherSubCategory.isResultPublish", "isResultPublishOther");
			projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
			projections.put("evaluationSequence.id", "evaluationSequenceId");
			projections.put("evaluationPlanLevelTwo.whetherRemark", "whetherRemark");
			proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
			proList.add(Projections.groupProperty("courseVariant.id"));
		} else if (Boolean.TRUE.equals(isMethodLevel)) {
			projections.put("evaluationSequence.printNameInMarksheet", "treeNode");
			projections.put("evaluationSequence.id", "evaluationSequenceId");
			projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
			projections.put("evaluationPlan.id", "evaluationPlanId");
			projections.put("evaluationSequence.whetherRemark", "whetherRemark");
			proList.add(Projections.groupProperty("evaluationSequence.id"));
			proList.add(Projections.groupProperty("courseVariant.id"));
		} else if (Boolean.TRUE.equals(isEventLevel)) {
			criteria.createAlias("evaluationSequenceDetail.courseVariantEventMappings", "courseVariantEventMappings", JoinType.LEFT_OUTER_JOIN,
					Restrictions.eqProperty("courseVariantEventMappings.evaluationTypeCourse", "evaluationTypeCourse.id"));
			criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
			// With no portal id only events marked visible for faculty are returned.
			if (portalId == null) {
				criteria.add(Restrictions.eq("evaluationSequenceDetail.isVisibleForFaculty", true));
			}
			projections.put("evaluationSequenceDetail.detailSequenceNumber", "treeNode");
			projections.put("evaluationSequenceDetail.id", "eventId");
			projections.put("evaluationSequenceDetail.maxGrade", "maxGrade");
			projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
			projections.put("evaluationSequenceDetail.marksOrGrade", "markEntryType");
			projections.put("evaluationSequenceDetail.gradeType", "gradeType");
			projections.put("evaluationSequenceDetail.weightage", "weightage");
			projections.put("evaluationSequenceDetail.whetherRoundedMark", "whetherRoundedMark");
			projections.put("evaluationSequence.id", "evaluationSequenceId");
			projections.put("evaluationSequence.whetherQPApplicable", "whetherQPApplicable");
			projections.put("evaluationSequenceDetail.whetherRevaluationApplicable", "whetherRevaluationApplicable");
			projections.put("examEventDetail.eventName", "dynamicEvent");
			projections.put("examEventDetail.weightage", "dynamicWeightage");
			projections.put("examEventDetail.maxMarks", "dynamicMaxMarks");
			projections.put("examEventDetail.maxGrade", "dynamicMaxGrade");
			projections.put("evaluationSequenceDetail.resultPublishMode", "resultPublishMode");
			projections.put("evaluationSequenceDetail.isResultPublish", "isResultPublish");
			projections.put("evaluationSequenceDetail.whetherShowPenaltyMarks", "whetherShowPenaltyMarks");
			projections.put("evaluationSequenceDetail.whetherShowGraceMarks", "whetherShowGraceMarks");
			projections.put("effectiveMarks", "effectiveMarks");
			projections.put("finalMarks", "obtainedMarks");
			projections.put("totalMarksGiven", "totalMarksGiven");
			projections.put("graceMarksGiven", "graceMarksGiven");
			projections.put("penultyMarksGiven", "penultyMarksGiven");
			projections.put("finalGrade", "grade");
			projections.put("whetherExamAttended", "whetherExamAttended");
			projections.put("courseVariantEventMappings.eventStatus", "examStatus");
			projections.put("id", "examinationResultId");
			projections.put("gradePoints", "gradePoint");
			projections.put("finalDescription", "finalDescription");
			projections.put("examUniqueCode", "examUniqueCode");
			projections.put("evaluationPlan.whetherDynamicScheme", "isDynamicScheme");
			projections.put("whetherPublish", "whetherPublish");
			projections.put("evaluationGroup.id", "evaluationGroupId");
			projections.put("applicationStatus", "applicationStatus");
			projections.put("centerStatus", "centerStatus");
			projections.put("feesStatus", "feesStatus");
			projections.put("roomAllocationStatus", "roomAllocationStatus");
			projections.put("hallticket", "hallticket");
			projections.put("examResultStatus", "examResultStatus");
			projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "resit");
			// One row per event, course variant and exam event detail, so a dynamic scheme yields
			// a row per exam event detail.
			proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
			proList.add(Projections.groupProperty("courseVariant.id"));
			proList.add(Projections.groupProperty("examEventDetail.id"));
		} else if (Boolean.TRUE.equals(isPlanlevel)) {
			// Rank and enrollment rows are matched on admission, period and section, so each
			// course variant row gets the student's own rank and enrollment for that offering.
			criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(new Criterion[] { Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
							Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id"),
							Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id") }));
			criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(new Criterion[] { Restrictions.eqProperty("studentCourseEnrollments.admission.id", "this.admission.id"),
							Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "this.period.id"),
							Restrictions.eqProperty("studentCourseEnrollments.section.id", "this.section.id") }));

			projections.put("evaluationPlan.id", "evaluationPlanId");
			projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
			projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
			projections.put("evaluationPlan.isResultPublish", "isResultPublish");
			projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
			projections.put("evaluationSequence.id", "evaluationSequenceId");
			projections.put("evaluationPlanLevelTwo.levelValue", "weightage");
			projections.put("evaluationPlan.resultPublishMode", "resultPublishMode");
			projections.put("evaluationPlanRank.status", "planStatus");
			projections.put("evaluationPlanRank.whetherSpecialGrade", "whetherSpecialGrade");
			projections.put("evaluationPlanRank.grade", "grade");
			projections.put("course.ectsCredits", "offeredEctsCredits");
			projections.put("programBatchCourseParams.courseCredits", "offeredUsCredits");
			projections.put("evaluationPlanRank.courseCredit", "obtainedUsCredits");
			projections.put("examEventDetail.eventName", "assessmentEvent");
			projections.put("programBatchCourseParams.courseMaxMark", "offeredMarksAndGrades");
			projections.put("programBatchStudents.studentProgramExamStatus", "studentProgramExamStatus");
			projections.put("evaluationPlanRank.status", "status");
			projections.put("studentCourseEnrollments.enrollCourseStatus", "enrollCourseStatus");
			projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
			proList.add(Projections.groupProperty("courseVariant.id"));
			// Only the plan level sets an order: by plan type, then course code, then plan number.
			criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanType"));
			criteria.addOrder(Order.asc("course.courseCode"));
			criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		}

		// These keys are added for every level, after the level-specific ones.
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.id", "courseId");
		projections.put("whetherPublish", "isStudentResultPublish");
		projections.put("similarityIndex", "similarityIndex");
		projections.put("section.id", "sectionId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the detail sequence number of one equivalent event for the admission, course variant
	 * and evaluation group, or null. Null ids skip their filter.
	 */
	@Override
	public String findNoOfATKTByAdmissionAndCV(Long admissionId, Long courseVariantId, Long evaluationGroupId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));

		}
		// Only equivalent detail sequences count here.
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		criteria.setProjection(Projections.property("evaluationSequenceDetail.detailSequenceNumber"));
		// Limiting to one row keeps uniqueResult from throwing when several equivalent events
		// match; which one is returned is not ordered. Returns null when none match.
		criteria.setMaxResults(1);
		return (String) criteria.uniqueResult();
	}

	/**
	 * Lists result id and similarity index pairs for the given course variants and admission.
	 */
	@Override
	public List<NameValueModel> findSimilarityIndex(List<Long> courseVarientIds, Long admissionId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list means no course variant filter, not an empty result.
		if (courseVarientIds != null && !courseVarientIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVarientIds));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// Results without a similarity index are left out, so an empty list means none was
		// recorded.
		criteria.add(Restrictions.isNotNull("similarityIndex"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("similarityIndex", "doubleValue");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts, per admission and course variant in the period, the equivalent events whose result
	 * is entered.
	 */
	@Override
	public List<NameValueModel> whetherEquivalentEventCountInCourse(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		// Both ids are always applied; a null id compares as SQL equality with null and matches no
		// rows.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("period.id", periodId));
		// The status is compared case-insensitively against the enum's stored value.
		criteria.add(Restrictions.eq("examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase());
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "secondId");
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		// Row count per admission and course variant, i.e. how many equivalent events have a
		// result entered for that course. For example, two resit events entered for one course
		// give longValue 2.
		proList.add(Projections.alias(Projections.rowCount(), "longValue"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
