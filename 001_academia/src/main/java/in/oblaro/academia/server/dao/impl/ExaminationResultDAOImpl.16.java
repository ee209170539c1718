package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.entity.ExaminationResult;

import java.util.ArrayList;
import java.util.List;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/*
	 * @see in.oblaro.academia.server.dao.ExaminationResultDAO#
	 * findAllStudentForRepetition(java.util.List, java.util.List, java.util.List,
	 * java.util.List, boolean)
	 */
	@Override
	public List<ExaminationResult> findAllStudentForRepetition(List<Long> courseVariantIds, List<Long> periodIds,
			List<Long> sectionIds, List<Long> admissionIds, boolean whetherAutoDetainTrue) {
		// Gathers results that make a student repeat an event: failed, absent or marked "-"
		// results from the results table, plus detention records turned into DETAIN results. Both
		// lists are filtered by the same period, section and admission ids, where a null or empty
		// list means no filter.
		Criteria criteria = getCriteria(ExaminationResult.class);
		// Left joins keep results that have no course variant. Line 99 depends on such rows
		// surviving the join.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		// Each rank join pairs a rank row with this result's own admission, section, period and
		// course variant. The or-branch lets a null course variant on both sides match, since SQL
		// equality on nulls is never true.
		criteria.createAlias("evaluationSequence.evaluationSequenceRanks", "evaluationSequenceRanks",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[] {
						Restrictions.eqProperty("evaluationSequenceRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationSequenceRanks.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationSequenceRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationSequenceRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationSequenceRanks.period.id", "this.period.id") }));
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelTwoRanks", "evaluationPlanLevelTwoRanks",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[] {
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanLevelTwoRanks.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanLevelTwoRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.period.id", "this.period.id") }));
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRanks",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[] {
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanLevelOneRanks.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanLevelOneRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.period.id", "this.period.id") }));
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[] { Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanRanks.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id") }));
		// Enrollments are matched on their period configuration id against the result's period id.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[] {
						Restrictions.eqProperty("studentCourseEnrollments.admission.id", "this.admission.id"),
						Restrictions.eqProperty("studentCourseEnrollments.section.id", "this.section.id"),
						Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "this.period.id") }));

		// A result qualifies if its status is FAIL in any case, if the exam was not attended, or
		// if its status is the literal "-".
		criteria.add(
				Restrictions.or(new Criterion[] { Restrictions.eq("status", ExamResultStatusEnum.FAIL.toValue()).ignoreCase(),
						Restrictions.eq("whetherExamAttended", Boolean.valueOf(false)), Restrictions.eq("status", "-") }));
		// Only passing-critical events that have a fail grade configured can cause repetition.
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherPassingCritical", true));
		criteria.add(Restrictions.isNotNull("evaluationSequenceDetail.failMarksGradeToBeAwarded"));

		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
		criteria.createAlias("evaluationTypeCourses.courseVariantEventMappings", "courseVariantEventMapping",
				JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id",
						"this.evaluationSequenceDetail.id"));
		// The event mapping is left joined, so a result with no mapping has a null status. A null
		// status fails these not-equal tests in SQL, so such results are dropped. Mappings that
		// are closed, completed or pending also drop the result.
		criteria.add(
				Restrictions.ne("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CLOSED.toValue())
						.ignoreCase());
		criteria.add(Restrictions
				.ne("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.COMPLETED.toValue())
				.ignoreCase());
		criteria.add(Restrictions
				.ne("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue())
				.ignoreCase());

		// A non-empty id list still keeps results that have no course variant. A null or empty
		// list keeps only results without one. This differs from the detention query, where an
		// empty list means no course variant filter.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds),
					Restrictions.isNull("courseVariant.id")));
		} else {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		List<ExaminationResult> list = executeCriteria(criteria);

		// This query is separate from the first one. It reads detention records for auto-detain
		// events whose mapping status equals CONDUCTED in any case, because ilike without
		// wildcards compares for equality.
		Criteria criteriaDetain = getCriteria(ExamResultEventStudents.class);
		criteriaDetain.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		// This is an inner join, so detention records without a course variant never appear here.
		criteriaDetain.createAlias("courseVariant", "courseVariant");

		criteriaDetain.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));

		criteriaDetain.createAlias("evaluationTypeCourses.courseVariantEventMappings", "courseVariantEventMapping",
				JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id",
						"this.evaluationSequenceDetail.id"));
		criteriaDetain.add(Restrictions.eq("whetherDetention", true));
		criteriaDetain.add(Restrictions.eq("evaluationSequenceDetail.autoDetainTheStudent", true));
		criteriaDetain.add(Restrictions.ilike("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()));

		if (periodIds != null && !periodIds.isEmpty()) {
			criteriaDetain.add(Restrictions.in("period.id", periodIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteriaDetain.add(Restrictions.in("section.id", sectionIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteriaDetain.add(Restrictions.in("admission.id", admissionIds));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteriaDetain.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		List<ExamResultEventStudents> list1 = executeCriteria(criteriaDetain);

		// Detained students are added as in-memory results with status DETAIN
		if (!list1.isEmpty()) {
			List<ExaminationResult> detainList = updateAndGetResult(list1);
			list.addAll(detainList);
		}

		return list;
	}

	/**
	 * Builds new ExaminationResult objects with DETAIN status, zero effective marks and attendance
	 * set to true. Nothing here saves them, and callers receive them mixed in with the results
	 * loaded from the database.
	 */
	private List<ExaminationResult> updateAndGetResult(List<ExamResultEventStudents> examResultEventStudents) {
		List<ExaminationResult> results = new ArrayList<>();
		examResultEventStudents.forEach(detain -> {
			ExaminationResult result = new ExaminationResult();
			result.setAdmission(detain.getAdmission());
			result.setCourseVariant(detain.getCourseVariant());
			result.setEffectiveMarks(0d);
			result.setFinalGrade(detain.getGrade() != null ? detain.getGrade() : "");
			result.setGradePoints(detain.getGradePoints());
			result.setEvaluationSequenceDetail(detain.getEvaluationSequenceDetail());
			result.setStatus(ExamResultStatusEnum.DETAIN.toValue());
			result.setExamResultStatus(ExamResultStatusEnum.RESULT_ENTERED.toValue());
			result.setPeriod(detain.getPeriod());
			result.setSection(detain.getSection());
			result.setWhetherExamAttended(true);
			result.setCalculationDone(true);
			result.setWhetherRevaluation(false);
			result.setFinalGrade(detain.getGrade());
			result.setGradePoints(detain.getGradePoints());
			results.add(result);
		});

		return results;
	}


}
