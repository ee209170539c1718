/*
 * Declares data access for EvaluationSequence entities keyed by Long, adding lookups by evaluation
 * plan, weightage sums, grade queries, average calculations and a criteria delete. Results come in
 * several shapes: entities, Grade and MarkSheet lists, flat models such as
 * CourseDetailAndDetailSeqIdModel and NameValueModel, boxed numbers and an untyped map. Most
 * finders take a plan id followed by positional filters, usually boxed Booleans and id lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.AssessmentDetailReport;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBussinessPlanLevelModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationSequenceDAO extends GenericDAO<EvaluationSequence, Long> {

	List<EvaluationSequence> findEvaluationSequence(Long planId);

	/**
	 * Takes a plan id and a second id and returns a boxed Double, which can hold null as well as a
	 * sum.
	 */
	Double getSumOfWeightage(Long evaluationPlanId, Long id);

	List<EvaluationSequence> findEvaluationSequenceByEvalPlan(Long evaluationPlanId);

	List<MarkSheet> findlevelNameByEvalSeqId(Long evaluationSequenceId);

	/**
	 * Status is passed as a list of Strings, while the remarks filter is a boxed Boolean.
	 */
	List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceByEvaluationPlans(List<Long> evaluationPlanIds, List<Long> rankStudentIds, Boolean isRemarks,
			List<String> status);

	List<CourseDetailAndDetailSeqIdModel> findAllSequanceWhetherRemarkIsTrue(Long evaluationPlanId, Boolean isRemark, List<Long> studentIds, Boolean isPublish,
			Long id, Boolean isMarkSheetRevalution);

	List<CourseDetailAndDetailSeqIdModel> findAllForOtherByEvaluationPlanIds(List<Long> evaluationPlanIds, List<Long> rankStudentIds, Long programId,
			List<Long> batchSectionIds, Boolean isRemarks, List<String> status);

	List<CourseDetailAndDetailSeqIdModel> findAllForDetentionList(Long programId, Long batchId);

	List<CourseDetailAndDetailSeqIdModel> mappedMethodByEvalPlanId(Long programId);

	void deleteEvaluationSequenceCriteria(Set<Long> planIds);

	List<Grade> findAllGradeList(Long gradeTypeId);

	List<NameValueModel> findAllUpdatedMethod(Date fromDate, DataListCriteria criteria);

	/**
	 * Returns Map<Object, Object>, so callers must cast keys and values. It takes eight positional
	 * filters, three of them boxed Booleans.
	 */
	Map<Object, Object> findAllCalculateAverageSequance(Long evaluationPlanId, Long sectionId, Long batchId, List<Long> programIds, Boolean isFinal,
			Boolean isRemark, Boolean isPublish, Long id);

	/**
	 * The level is passed twice, as an EvaluationLevelEnum and as a levelName String.
	 */
	List<ExamStudentAverageModel> findAllStudentCalculateAverageMethodLevel(EvaluationLevelEnum level, String levelName, Long id, Long taxonomy,
			Long programId, List<Long> batchSectionIds, Long batchId, List<Long> rankStudentIds);

	List<NameValueModel> findAllEvalSeqNameByEvalPlanId(Long evaluationPlanId);

	List<NameValueModel> findAllEvalSeqNameOfWhetherRemark(Set<Long> program);

	/**
	 * The Boolean order here is isFinal, isPublish, isRemark, unlike
	 * findAllCalculateAverageSequance. Same-typed positional flags can be swapped without a
	 * compile error.
	 */
	List<NameValueModel> findAllCalculateAverageSequanceForRemark(Long evaluationPlanId, Long sectionId, Long batchId, Long id, List<Long> allSubjectsIds,
			Boolean isFinal, Boolean isPublish, Boolean isRemark);

	String findGradeTypeById(Long id);
	
	List<CourseDetailAndDetailSeqIdModel> findAllSequenceForAssessmentSchemeCount(Long courseSetId, Boolean isLocked, List<Long> configIds, Boolean isRegistered,
			Long semesterId);

	Double findAllMethodSumByPlanId(Long courseId);

	List<AssessmentDetailReport> findAllMethodDetailsByPlanId(Set<Long> configIds);

	List<CourseDetailAndDetailSeqIdModel> findAllMethodsByEvalPlanId(Long configId, DataListCriteria criteria);

	List<WSBussinessPlanLevelModel> findAllEvalSeqNameByEvalPlanIds(List<Long> evaluationPlanId);

	/**
	 * Returns bare Long ids rather than entities.
	 */
	List<Long> findBySubTypeId(Long subtypeId);

	/**
	 * Accepts any Collection of plan ids, so lists and sets both fit.
	 */
	List<NameValueModel> findAllMethodNameByEvalPlanIds(Collection<Long> evaluationPlanIds);

}
