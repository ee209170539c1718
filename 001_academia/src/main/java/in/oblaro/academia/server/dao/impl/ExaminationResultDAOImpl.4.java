package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Lists the evaluation plans that are not closed and that still have an exam group starting
	 * after today for this admission, as id and plan number pairs.
	 */
	@Override
	public List<NameValueModel> findAllEvalPlanForStudent(Long admissionId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationGroup", "evaluationGroup");
		criteria.createAlias("admission", "admission");
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// Results under a CLOSED plan are left out.
		criteria.add(Restrictions.ne("evaluationPlan.status", EvaluationPlanStatusEnum.CLOSED));
		criteria.add(Restrictions.isNotNull("evaluationGroup"));
		// The current date goes through DateUtil format and parse before the comparison. gt leaves
		// out groups whose examdateFrom equals that value.
		criteria.add(
				Restrictions.gt("evaluationGroup.examdateFrom", DateUtil.parseDate(DateUtil.formatDate(new Date()))));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");

		ProjectionList proList = Projections.projectionList();
		// Grouping on the plan id lists each plan once, though the student has many results under
		// it.
		proList.add(Projections.groupProperty("evaluationPlan.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Every filter is optional; a null id or an empty list means that filter is not applied. The
	 * level id that is passed decides which rank and remark fields are filled.
	 */
	@Override
	public List<EvaluationStudentRemarkModel> findAllExaminationResultForRemark(DataListCriteria dataListCriteria,
			Long courseVariantId, Long admissionId, Long evaluationPlanId, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId, Long courseId, List<Long> courseVariantIds,
			List<Long> sectionIds, Long facultyId) {
		Criteria criteria = getCriteria(ExaminationResult.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("section", "section");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("period", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		// Left joins keep section-level results that have no course variant, and persons without a
		// gender. A courseId or courseVariantId filter still removes rows with no variant.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
			// The eq on the joined faculty id drops rows with no match, so these left joins act as
			// inner joins whenever facultyId is set.
			if (facultyId != null) {
				criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
						JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys",
						"programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
			}
		}
		if (courseVariantId != null) {
			// Only variants whose exam is not yet marked completed are listed. The same rule
			// applies to the id list below.
			criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
			// Each level block projects onto the same aliases (remarkOnlyAssessment, marksOrGrade,
			// marksAverage, grade). If more than one of the sequence or level ids is passed, one
			// alias gets several properties.
			projections.put("evaluationSequence.id", "evaluationSequenceId");
			projections.put("evaluationSequence.remarkOnlyAssessment", "remarkOnlyAssessment");

			// The rank row must match this result's admission, section, period and course variant.
			// The variant matches when the ids are equal or when both are null, because SQL
			// equality is never true on nulls and section-level results have no variant. The left
			// join keeps students without a rank, and marksAverage and grade then come back null.
			criteria.createAlias("evaluationSequence.evaluationSequenceRanks", "evaluationSequenceRank",
					JoinType.LEFT_OUTER_JOIN, Restrictions.and(
							Restrictions.eqProperty("evaluationSequenceRank.admission.id", "this.admission.id"),
							Restrictions.or(
									Restrictions.eqProperty("evaluationSequenceRank.courseVariant.id",
											"this.courseVariant.id"),
									Restrictions.and(Restrictions.isNull("evaluationSequenceRank.courseVariant.id"),
											Restrictions.isNull("this.courseVariant.id"))),
							Restrictions.eqProperty("evaluationSequenceRank.section.id", "this.section.id"),
							Restrictions.eqProperty("evaluationSequenceRank.period.id", "this.period.id")));
			projections.put("evaluationSequence.marksOrGrade", "marksOrGrade");
			projections.put("evaluationSequenceRank.effectiveMarks", "marksAverage");
			projections.put("evaluationSequenceRank.grade", "grade");
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
			projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
			projections.put("evaluationPlanLevelTwo.remarkOnlyAssessment", "remarkOnlyAssessment");

			// Same rank match as the sequence block, one level up: admission, section, period, and
			// a variant that is equal or null on both sides.
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelTwoRanks", "evaluationPlanLevelTwoRank",
					JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(
							Restrictions.eqProperty("evaluationPlanLevelTwoRank.admission.id", "this.admission.id"),
							Restrictions.or(
									Restrictions.eqProperty("evaluationPlanLevelTwoRank.courseVariant.id",
											"this.courseVariant.id"),
									Restrictions.and(
											Restrictions.isNull("evaluationPlanLevelTwoRank.courseVariant.id"),
											Restrictions.isNull("this.courseVariant.id"))),
							Restrictions.eqProperty("evaluationPlanLevelTwoRank.section.id", "this.section.id"),
							Restrictions.eqProperty("evaluationPlanLevelTwoRank.period.id", "this.period.id")));
			projections.put("evaluationPlanLevelTwo.marksOrGrade", "marksOrGrade");
			projections.put("evaluationPlanLevelTwoRank.effectiveMarks", "marksAverage");
			projections.put("evaluationPlanLevelTwoRank.grade", "grade");
		}
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
			projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
			projections.put("evaluationPlanLevelOne.remarkOnlyAssessment", "remarkOnlyAssessment");
			// Same rank match again, for level one ranks.
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRank",
					JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(
							Restrictions.eqProperty("evaluationPlanLevelOneRank.admission.id", "this.admission.id"),
							Restrictions.or(
									Restrictions.eqProperty("evaluationPlanLevelOneRank.courseVariant.id",
											"this.courseVariant.id"),
									Restrictions.and(
											Restrictions.isNull("evaluationPlanLevelOneRank.courseVariant.id"),
											Restrictions.isNull("this.courseVariant.id"))),
							Restrictions.eqProperty("evaluationPlanLevelOneRank.section.id", "this.section.id"),
							Restrictions.eqProperty("evaluationPlanLevelOneRank.period.id", "this.period.id")));
			projections.put("evaluationPlanLevelOne.marksOrGrade", "marksOrGrade");
			projections.put("evaluationPlanLevelOneRank.effectiveMarks", "marksAverage");
			projections.put("evaluationPlanLevelOneRank.grade", "grade");
		}

		if (evaluationPlanId != null) {
			// Filters on the plan through the level one path, which is the same plan the
			// evaluationPlan alias points to.
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
			// With a faculty, a row stays if that faculty is either the faculty of the evaluation
			// type program for this plan or the section's class teacher.
			if (facultyId != null) {
				criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
				// With a sectionId, the join pins the evaluation type program to that section.
				// Without one, it matches each row's own section. Either way it is also tied to
				// evaluationPlanId.
				if (sectionId != null) {
					criteria.createAlias("programBatchPeriodConfiguration.evaluationTypePrograms",
							"evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
									Restrictions.eq("evaluationTypePrograms.section.id", sectionId),
									Restrictions.eq("evaluationTypePrograms.evaluationPlan.id", evaluationPlanId)));
				} else {
					criteria.createAlias("programBatchPeriodConfiguration.evaluationTypePrograms",
							"evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN,
							Restrictions.and(
									Restrictions.eqProperty("evaluationTypePrograms.section.id", "this.section.id"),
									Restrictions.eq("evaluationTypePrograms.evaluationPlan.id", evaluationPlanId)));
				}
				criteria.add(Restrictions.or(Restrictions.eq("evaluationTypePrograms.faculty.id", facultyId),
						Restrictions.eq("classTeacher.id", facultyId)));
			}
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// An empty list adds no restriction; it does not match nothing.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("admission.code", "admissionCode");
		projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
		projections.put("student.printName", "studentName");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("student.code", "studentCode");
		projections.put("genderCSM.value", "gender");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("evaluationPlan.whetherManualCourseLevelRemark", "whetherManualCourseLevelRemark");

		ProjectionList proList = Projections.projectionList();
		// Grouping on admission.id returns one row per admission, even when that admission has
		// results for many events.
		proList.add(Projections.groupProperty("admission.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationStudentRemarkModel.class);

		// Without paging criteria the full result list is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationResult> findAllExaminationResultUpToPlan() {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.add(Restrictions.isNull("courseVariant"));
		criteria.add(Restrictions.isNull("section"));
		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationResult> findAllResultByVariantId(Long eventId, Long courseVariantId, Long sectionId,
			Long admissionId, List<Long> eventIds, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);

		// With a section but no variant, only section-level results (null variant) are kept, so
		// course results in that section are not mixed in.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} else if (sectionId != null) {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Removes duplicate root entities from the result list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAllEventId(Long courseVariantId, Long sectionId, Long admissionId, List<Long> eventIds,
			Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} else if (sectionId != null) {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.setProjection(Projections.distinct(Projections.property("evaluationSequenceDetail.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationResult> findResultsBasedOnStudentAndEvent(List<Long> eventIds, Long admissionId,
			List<Long> courseVariantIds, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		// This is an inner join, so results without an evaluationSequenceDetail are never
		// returned. Empty or null filters are skipped.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		return executeCriteria(criteria);
	}

	@Override
	public boolean checkMarkEntryDoneOrNot(Long planId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");

		criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", planId));
		// The status string is compared to the enum's value without regard to case.
		criteria.add(Restrictions.eq("examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase());
		criteria.add(Restrictions.eq("calculationDone", false));

		// true when any entered result is still waiting for calculation
		return !executeCriteria(criteria).isEmpty();
	}

	@Override
	public List<ExaminationResult> findAllReultByPlanId(Long evalPlanId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
		return executeCriteria(criteria);
	}

}
