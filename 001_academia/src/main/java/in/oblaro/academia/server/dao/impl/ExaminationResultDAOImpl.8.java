package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationPlanCalculationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.MarkingMethod;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implements the persistence for {@link in.oblaro.academia.server.entity.ExaminationResult}
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Builds the list of student result groups awaiting calculation. In rank mode it reads only
	 * ExaminationResult rows that still need a course rank. Otherwise it merges pending
	 * ExaminationResult groups with detention groups from ExamResultEventStudents and sorts them
	 * by evaluation plan. Both arguments may be null, and each one skips its filter.
	 */
	@Override
	public List<EvaluationRuleGrid> findAllStudentForCalculation(boolean isRankCalculation, DataListCriteria dataListCriteria, Long academyLocationId, Long currentUserId) {

		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The join condition ties the course evaluation type to this row's own period and section.
		// Without it, the left join would pair each result with the evaluation types of every
		// period and section of the course variant.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"), Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
		// Only the event mapping for this row's sequence detail is joined, so eventStatus below
		// describes the event being calculated.
		criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
		// This inner join and the chain up to evaluationPlan are inner as well, so rows without a
		// full plan hierarchy are dropped. Every returned row therefore has a non-null
		// evaluationPlanId, which the final sort relies on.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
				Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.droolRule", "droolRule", JoinType.LEFT_OUTER_JOIN);
		// This is the program-level counterpart of the course-level mapping. An event can be
		// marked conducted at either level, so both are joined.
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeProgram.section.id", "this.section.id")));
		criteria.createAlias("evaluationTypeProgram.courseVariantEventMappings", "courseVariantOtherEventMapping", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));

		projections.put("id", "id");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("evaluationPlan.evaluationPlanType", "evaluationPlanType");
		projections.put("evaluationPlan.markingMethod", "markingMethod");
		projections.put("evaluationPlan.isLongDistance", "isLongDistanceForTable");
		projections.put("section.alternateName", "sectionName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("batch.id", "batchId");
		projections.put("batch.printName", "batchName");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("programBatchCourseParams.courseCredits", "courseCredits");
		projections.put("evaluationPlan.roundingMode", "roundingMode");
		projections.put("evaluationPlan.roundingCount", "roundingCount");
		projections.put("evaluationPlan.whetherDroolApplicable", "whetherDroolApplicable");
		projections.put("evaluationPlan.resultCalculationStatus", "resultCalculationStatus");
		projections.put("evaluationPlan.whetherConsiderAbsentAsFail", "whetherConsiderAbsentAsFail");
		projections.put("droolRule.id", "droolRuleId");
		projections.put("droolRule.droolCode", "droolCode");
		projections.put("academyLocation.terminology", "terminology");
		projections.put("evaluationPlanLevelOne.id", "ruleAppliedForLevelOneId");
		projections.put("evaluationPlanLevelTwo.id", "ruleAppliedForLevelTwoId");
		projections.put("evaluationSequence.id", "ruleAppliedForLevelThreeId");
		projections.put("evaluationSequenceDetail.id", "ruleAppliedForLevelFourId");
		projections.put("evaluationSequenceDetail.weightage", "weightage");
		projections.put("evaluationSequenceDetail.whetherATKTRequired", "whetherATKTRequired");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "whetherDetailSeqEquivalent");
		projections.put("programBatchCourseParams.courseGradeType", "paramGradeType");

		// A null whetherSpecialGrade counts as not special.
		criteria.add(Restrictions.or(Restrictions.isNull("whetherSpecialGrade"), Restrictions.eq("whetherSpecialGrade", false)));
		// Results with no course variant stay in. Those with one are kept only while its exam is
		// not completed.
		criteria.add(Restrictions.or(Restrictions.isNull("courseVariant.id"), Restrictions.eq("courseVariant.whetherExamCompleted", false)));
		// The location, user, plan status, event status and calculation filters apply only outside
		// rank mode.
		if (!isRankCalculation) {
			if (academyLocationId != null) {
				criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
			}

			if (currentUserId != null) {
				criteria.add(Restrictions.eq("lastUpdatedBy.id", currentUserId));
			}

			criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()),
					Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue())));
			// Conducted at course level or at program level, compared without regard to case.
			criteria.add(Restrictions.or(Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase(),
					Restrictions.eq("courseVariantOtherEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));

			// A row qualifies through one of three branches, and each requires calculationDone
			// false. Drools plans need a declared result, a rule and an equivalent detail
			// sequence. Individual marking needs the course event already transformed from mark to
			// grade. Any other marking method, including null, needs a result status, an absence,
			// or a remark-only assessment at some level of the plan.
			criteria.add(Restrictions.or(

					// Only for Drools based evaluation plan
					Restrictions.and(Restrictions.eq("evaluationPlan.whetherDroolApplicable", true),
							Restrictions.eq("evaluationPlan.resultCalculationStatus", EvaluationPlanCalculationStatusEnum.RESULT_DECLARED.toValue()).ignoreCase(),
							// Only Whether Detail Seq Equivalent of Drool based should be compiled
							Restrictions.isNotNull("droolRule.id"), Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true), Restrictions.or(
									Restrictions.isNotNull("examResultStatus"), Restrictions.eq("whetherExamAttended", false),
									Restrictions.eq("evaluationPlan.remarkOnlyAssessment", true), Restrictions.eq("evaluationPlanLevelOne.remarkOnlyAssessment", true),
									Restrictions.eq("evaluationPlanLevelTwo.remarkOnlyAssessment", true), Restrictions.eq("evaluationSequence.remarkOnlyAssessment", true)),
							Restrictions.eq("calculationDone", false)),

					// For individual marking method
					Restrictions.and(Restrictions.eq("evaluationPlan.markingMethod", MarkingMethod.INDIVIDUAL),
							Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue()).ignoreCase(),
							Restrictions.eq("calculationDone", false)),

					// For non-individual marking method
					Restrictions.and(Restrictions.or(Restrictions.ne("evaluationPlan.markingMethod", MarkingMethod.INDIVIDUAL),
							Restrictions.isNull("evaluationPlan.markingMethod")),
							Restrictions.or(Restrictions.isNotNull("examResultStatus"), Restrictions.eq("whetherExamAttended", false),
									Restrictions.eq("evaluationPlan.remarkOnlyAssessment", true), Restrictions.eq("evaluationPlanLevelOne.remarkOnlyAssessment", true),
									Restrictions.eq("evaluationPlanLevelTwo.remarkOnlyAssessment", true), Restrictions.eq("evaluationSequence.remarkOnlyAssessment", true)),
							Restrictions.eq("calculationDone", false))));

			// One group per admission, plan, section, period and course variant, so a student's
			// course is calculated once per plan. The event query uses the same keys.
			proList.add(Projections.groupProperty("admission.id"));
			proList.add(Projections.groupProperty("evaluationPlan.id"));
			proList.add(Projections.groupProperty("section.id"));
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("courseVariant.id"));
		} else {
			// Rank mode only picks results that already have a status and either marks or grade
			// points, and that have no rank yet. Grouping is by sequence detail alone.
			criteria.add(Restrictions.isNotNull("examResultStatus"));
			criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoints")));
			criteria.add(Restrictions.isNull("courseRank"));
			proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		}
		criteria.addOrder(Order.asc("course.parentCourse.id"));
		criteria.addOrder(Order.asc("evaluationPlan.id"));

		// Each query is paged on its own, so in non-rank mode the merged list can hold up to two
		// pages. For example, a page size of 50 can return up to 100 rows.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationRuleGrid.class);
		List<EvaluationRuleGrid> result = executeCriteria(criteria);


		// Rank mode never includes detention rows from ExamResultEventStudents.
		if (isRankCalculation) {
			return result;
		}

		// The second query repeats the joins of the first, minus the academy location, drool rule
		// and parent course chain. It selects event rows flagged for detention.
		Criteria criteriaForEvent = getCriteria(ExamResultEventStudents.class);
		Map<String, String> projectionsForEvent = DAOUtil.getProjectionInstance();
		ProjectionList proListForEvent = Projections.projectionList();
		criteriaForEvent.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteriaForEvent.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"), Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
		criteriaForEvent.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteriaForEvent.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
		criteriaForEvent.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteriaForEvent.createAlias("section", "section");
		criteriaForEvent.createAlias("period", "period");
		criteriaForEvent.createAlias("admission", "admission");
		criteriaForEvent.createAlias("period.batch", "batch");
		criteriaForEvent.createAlias("batch.program", "program");
		criteriaForEvent.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteriaForEvent.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteriaForEvent.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteriaForEvent.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteriaForEvent.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeProgram.section.id", "this.section.id")));
		criteriaForEvent.createAlias("evaluationTypeProgram.courseVariantEventMappings", "courseVariantOtherEventMapping", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
		criteriaForEvent.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
				Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));

		// The event row id is mapped to examResultEventId rather than id, which keeps it apart
		// from ExaminationResult ids in the merged list.
		projectionsForEvent.put("id", "examResultEventId");
		projectionsForEvent.put("courseVariant.id", "courseVariantId");
		projectionsForEvent.put("section.id", "sectionId");
		projectionsForEvent.put("admission.id", "admissionId");
		projectionsForEvent.put("admission.code", "admissionCode");
		projectionsForEvent.put("evaluationPlan.id", "evaluationPlanId");
		projectionsForEvent.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
		projectionsForEvent.put("evaluationPlan.evaluationPlanType", "evaluationPlanType");
		projectionsForEvent.put("evaluationPlan.markingMethod", "markingMethod");
		projectionsForEvent.put("evaluationPlan.isLongDistance", "isLongDistanceForTable");
		projectionsForEvent.put("section.alternateName", "sectionName");
		projectionsForEvent.put("period.id", "periodId");
		projectionsForEvent.put("period.printName", "periodName");
		projectionsForEvent.put("batch.id", "batchId");
		projectionsForEvent.put("batch.printName", "batchName");
		projectionsForEvent.put("program.id", "programId");
		projectionsForEvent.put("program.programNameToBePrint", "programName");
		projectionsForEvent.put("courseVariant.courseVariantCode", "courseVariantCode");
		projectionsForEvent.put("course.id", "courseId");
		projectionsForEvent.put("course.courseCode", "courseCode");
		projectionsForEvent.put("course.nameToBePrinted", "courseName");
		projectionsForEvent.put("programBatchCourseParams.courseCredits", "courseCredits");
		projectionsForEvent.put("evaluationPlan.roundingMode", "roundingMode");
		projectionsForEvent.put("evaluationPlan.roundingCount", "roundingCount");
		projectionsForEvent.put("evaluationPlan.whetherDroolApplicable", "whetherDroolApplicable");
		projectionsForEvent.put("evaluationPlan.resultCalculationStatus", "resultCalculationStatus");
		projectionsForEvent.put("evaluationPlanLevelOne.id", "ruleAppliedForLevelOneId");
		projectionsForEvent.put("evaluationPlanLevelTwo.id", "ruleAppliedForLevelTwoId");
		projectionsForEvent.put("evaluationSequence.id", "ruleAppliedForLevelThreeId");
		projectionsForEvent.put("evaluationSequenceDetail.id", "ruleAppliedForLevelFourId");
		projectionsForEvent.put("programBatchCourseParams.courseGradeType", "paramGradeType");


		// Unlike the first query, no special-grade check and none of the three calculation
		// branches apply here. Only calculationDone false and whetherDetention true do.
		criteriaForEvent.add(Restrictions.or(Restrictions.isNull("courseVariant.id"), Restrictions.eq("courseVariant.whetherExamCompleted", false)));
		criteriaForEvent.add(Restrictions.or(Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()),
				Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue())));
		criteriaForEvent.add(Restrictions.or(Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase(),
				Restrictions.eq("courseVariantOtherEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));
		// Only event rows carry whetherDetention into the bean.
		projectionsForEvent.put("whetherDetention", "whetherDetention");

		criteriaForEvent.add(Restrictions.eq("calculationDone", false));
		criteriaForEvent.add(Restrictions.eq("whetherDetention", true));
		criteriaForEvent.addOrder(Order.asc("course.parentCourse.id"));
		criteriaForEvent.addOrder(Order.asc("evaluationPlan.id"));
		proListForEvent.add(Projections.groupProperty("admission.id"));
		proListForEvent.add(Projections.groupProperty("evaluationPlan.id"));
		proListForEvent.add(Projections.groupProperty("section.id"));
		proListForEvent.add(Projections.groupProperty("period.id"));
		proListForEvent.add(Projections.groupProperty("courseVariant.id"));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteriaForEvent);
		}

		if (academyLocationId != null) {
			criteriaForEvent.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		if (currentUserId != null) {
			criteriaForEvent.add(Restrictions.eq("lastUpdatedBy.id", currentUserId));
		}

		
		DAOUtil.transformResultListToBeanClass(criteriaForEvent, projectionsForEvent, proListForEvent, EvaluationRuleGrid.class);
		List<EvaluationRuleGrid> resultForEvent = executeCriteria(criteriaForEvent);

		// Examination result groups come first, then detention groups, before sorting.
		result.addAll(resultForEvent);

		// Sort by Evaluation Plan ID
		if (result != null && !result.isEmpty()) {
			// Collections.sort is stable. Within one plan, examination result rows stay ahead of
			// detention rows, and each part keeps its database order.
			Collections.sort(result, new Comparator<EvaluationRuleGrid>() {
				@Override
				public int compare(EvaluationRuleGrid object1, EvaluationRuleGrid object2) {
					return object1.getEvaluationPlanId().compareTo(object2.getEvaluationPlanId());
				}
			});
		}

		return result;
	}

}
