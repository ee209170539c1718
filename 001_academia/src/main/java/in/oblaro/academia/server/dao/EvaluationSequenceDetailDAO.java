/*
 * Declares data access for EvaluationSequenceDetail entities keyed by Long. It covers lookups by
 * plan, sequence, course, program, batch and student, plus event mapping, detention, copy and
 * equivalent event lookups, weightage sums, a uniqueness check and a criteria delete. Return
 * shapes range from entities and EvaluationPlan objects to field lists, flat models, web service
 * models such as WSEventModel and WSNameValue, id lists and untyped maps. Many methods take long
 * runs of positional Long, String and boxed Boolean filters, so arguments must follow the declared
 * order exactly.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceModel;
import in.oblaro.academia.common.wsentity.WSEventModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.model.AssessmentDetailReport;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvalSeqDetailWithchecksModel;
import in.oblaro.academia.server.model.EvaluationPlanStatusModel;
import in.oblaro.academia.server.model.ExamEventDetailModel;
import in.oblaro.academia.server.model.ExamEventToPlanModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PrimAndSecondDetailModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationSequenceDetailDAO extends GenericDAO<EvaluationSequenceDetail, Long> {

	/**
	 * Returns a raw List<Map> with no type arguments, so each entry is untyped and needs casts.
	 * The other List<Map> methods below work the same way.
	 */
	List<Map> findSecondryDetailedSequenceByPrimarySeqId(Long evaluationSequenceDetailId);

	List<PrimAndSecondDetailModel> findAllPrimAndSecondDetailedById(Long evaluationPlanId);

	List<Map> findAllSeqdDetailedByEvaluationSequenceId(Long pId);

	/**
	 * Takes planId and seqId and returns a boxed Double, which can hold null as well as a sum.
	 */
	Double getSumOfWeightage(Long planId, Long seqId);

	/**
	 * Two separate String filters, category and eventCategory, sit beside boxed Boolean flags that
	 * can each be true, false or null.
	 */
	List<Map> findAllSeqDetailedByEvaluationPlanId(Long id, String category, Boolean isPublish, Long subjectId, Long programId, Long batchId,
			Boolean isFinal, Boolean isRemark, Long taxonomy, String eventCategory);

	/**
	 * Returns a single EvalSeqDetailFieldList, not a list, for one subject and student pair.
	 */
	EvalSeqDetailFieldList findFieldsForResultScreenLogic(Long subjectId, Long studentId);

	List<EvalSeqDetailFieldList> findAllEvalSeqDetailByCourseAndVariant(Long courseVariantId, Long classId, Long sectionId, Long batchId, Long taxonomy, Long subjectId,
			String keyword, DataListCriteria criteria);

	List<EvalSeqDetailFieldList> findAllEvalSeqDetailByCourseAndCategory(Long subjectId, Long programId, Long batchId, String eventCategory);

	List<EvaluationSequenceDetail> findAllEvalSeqDetailByEvalSeqId(Long evalSeqId, Long studentId);

	List<EvalSeqDetailFieldList> findAllEquivalentEvalSeqDetailByCourseAndCategory(Long subjectId, Long programId, Long batchId, String eventCategory,
			List<Long> studentCategoryIds, Long evalPlanStudCategoryId);

	List<EvalSeqDetailWithchecksModel> findAllSeqDetailsByWithCheckes(Long batchId, String degreeCode, Long courseVariantId, List<Long> sectionIds);

	/**
	 * Takes fifteen parameters, with many adjacent Longs of the same type, so swapping two ids
	 * still compiles. Here status and isPublish are Strings, not Booleans.
	 */
	List<EvaluationPlanStatusModel> findSeqDetailByEvalPlanIdAndStatus(DataListCriteria criteria, Long remark, Long subjectId, Long programId, Long degreeId,
			String status, String isPublish, Long evalSeqEvalPlanId, Long taxonomy, Long batchId, Long sectionId, Long configId, Long evaluationPlanStudId,
			Long assignToStudId, Long parentMethodId);
	
	/**
	 * Returns a primitive boolean, so the result is always true or false and never null.
	 */
	boolean checkUniqueness(String code, Long subjectId);

	List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailByEvaluationPlans(List<Long> evaluationPlanIds, List<Long> courseIds, Boolean isPublish,
			List<String> isRemark);

	List<NameValueModel> findAllCourseVariantStudent(Long categoryId);

	List<CourseDetailAndDetailSeqIdModel> findEventByMethodId(Long evaluationPlanId);

	/**
	 * Returns ids only. isRemark is a String here, while isPublish is a Boolean.
	 */
	List<Long> findAllByPlanId(Long evalSeqId, Boolean isPublish, String isRemark, Long remarkStudentId, Long configId, Long remarkId);

	List<EvaluationPlan> findEvaluationPlanByEventIds(List<Long> evSeqDetailIds);

	List<EvaluationSequenceDetail> findAllEventsByEventIds(List<Long> rankStudentIds);

	/**
	 * Filters by a java.util.Date creation value rather than an id.
	 */
	List<StudentEventMappingModel> findAllNewEventsForMapStudent(Date createdDate);

	List<Long> findAllBySectionId(Boolean isPublish, Long id);

	List<NameValueModel> findAllForDetentionList(Long eventId, Long programId);

	/**
	 * Takes no arguments, so its scope is set entirely inside the implementation.
	 */
	List<EvaluationSequenceDetail> findAllpendingEventForDetention();

	EvaluationSequenceDetail findPlanDetailsByEventId(Long detailId);

	/**
	 * Deletes by a Set of parent method ids, so each id is passed once.
	 */
	void deleteEvaluationSequenceDetailCriteria(Set<Long> parentMethodId);

	List<EvaluationSequenceDetail> findSeqDetailByEvalPlanIds(List<Long> evaluationPlanIds, Boolean isPublish, Long id, List<Long> batchIds);

	/**
	 * Paired with the level two variant below; both take evalSeqId and isPublish, while
	 * findEvaluationSequenceDetailBySeqId takes only the id.
	 */
	List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailByLevelOneId(Long evalSeqId, Boolean isPublish);

	List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailByLevelTwoId(Long evalSeqId, Boolean isPublish);

	List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailBySeqId(Long evalSeqId);

	List<EvaluationSequenceDetail> findAllEquiEventById(Long evaluationPlanId);

	List<ExamEventDetailModel> findByCriteria(DataListCriteria criteria, Long remarkStudentExamId, Long detentionId, Long evalSeqEvalPlanId);

	/**
	 * Returns a List<Long> rather than a single number, and mixes String name filters with id
	 * filters.
	 */
	List<Long> findAllAnonymousEventCount(String degreeCode, String programName, Long degreeId, Long evaluationPlanId, String sectionCode, Long programId,
			List<Long> evaluationPlanIds, Long evalSeqDetailId, Boolean isPublish, Long taxonomy);

	List<NameValueModel> findAllEvalSeqDetailNameByEvalPlanId(Long evaluationPlanId);

	List<NameValueModel> findAllCalculateAverageSequanceDetail(Long evaluationPlanId, Long sectionId, Long batchId, List<Long> allSubjectsIds, Boolean isFinal,
			Boolean isPublish);

	List<String> findAllGradeTypes(List<Long> programIds);

	List<Map> findPlannedOnDateBySequenceId(Set<Long> ids);

	List<NameValueModel> findAllAssessmentSequenceDetail(Long subjectId, Boolean isPublish, List<Long> configIds);

	/**
	 * Returns Map<Object, Object>, so callers must cast both keys and values.
	 */
	Map<Object, Object> findAllEventByCourseVariantId(Long id, Long batchId, Long evalSeqDetailId, Long sectionId, Long subjectId, String category);

	Boolean isATKTEventMapped(Long id);

	List<Long> findEvaluationPlanIdByEventIds(List<Long> rankStudentIds);

	EvaluationSequenceDetail findMarksById(Long id);

	/**
	 * The date argument is a Long, not a Date.
	 */
	List<NameValueModel> findAllNonDynamicEventByCourseVariantAndPeriod(Long evalSeqId, Long regId, Long studentId, Long date, Boolean isPublish);

	Boolean isAssignmentEvaluationEvent(Long evaluationSequenceDetailId);

	List<AssessmentDetailReport> findAllEventDetailsByPlanId(Set<Long> configIds);

	/**
	 * Unlike the raw List<Map> methods, this one types its rows as Map<String, Object>.
	 */
	List<Map<String, Object>> findAllEventDetailsByPlanIds(Long planId);

	List<EvaluationSequenceDetail> findAllEvalSeqDetailByEvalSeq(Long evaluationPlanId);

	Boolean findEventNameByCsmId(Long csmId);

	/**
	 * Returns a single EvaluationPlan; the level two variant below has the same shape.
	 */
	EvaluationPlan findEvaluationPlanDetailByLevelOneId(Long evalSeqId);

	EvaluationPlan findEvaluationPlanDetailByLevelTwoId(Long evalSeqId);

	/**
	 * This method and its method-level variant take no arguments and return NameValueModel lists.
	 */
	List<NameValueModel> findAllpendingEventForDetentionOnSubTypeLevel();

	List<NameValueModel> findAllpendingEventForDetentionOnMethodLevel();

	List<NameValueModel> findAllSeqDetailedByStudentId(Long id);

	List<NameValueModel> findAllEvalSeqByEvaluationPlanId(Long evaluationPlanId);

	List<NameValueModel> findAllEvalSeqDetailedBySeqId(Long evaluationSequenceId);

	List<NameValueModel> findAllEventsByEvaluationPlan(Long evaluationPlanId, DataListCriteria criteria);

	List<EvaluationSequenceDetail> findAllCopyEvents(Long evaluationPlanId);

	/**
	 * Like checkUniqueness, returns a primitive boolean that cannot be null.
	 */
	boolean checkIsCopyEvent(Long evaluationSequenceDetailId);

	/**
	 * Takes a whole WSEvaluationSequenceModel as its filter rather than separate ids, and returns
	 * WSEventModel objects.
	 */
	List<WSEventModel> findAllEvalSequencesByEvalPlanId(WSEvaluationSequenceModel detail);

	/**
	 * Returns one WSNameValue for an id, with an isPublish flag alongside.
	 */
	WSNameValue findEventNameById(Long id, Boolean isPublish);

	EvaluationSequenceDetail findEquivalentEvent(Long studentId);

	List<Long> findEventByMethod(Long methodId);

	List<EvaluationPlanStatusModel> findAllEventWithPlanDetails(String degreeCode, String programName, Long degreeId, Long subReId, List<Long> evaluationPlanId,
			Long sectionId, Long taxonomy, Long studentId, Long batchId, Long subjectId, List<Long> evaluationPlanIds);

	List<ExamEventToPlanModel> findSeqDetailByEvalPlanIds(Long planId, List<Long> evalPlanIds);

	/**
	 * Takes nine parameters, mixing single ids with the evaluationPlanStudIds list.
	 */
	List<NameValueModel> findAllEventForOtherMapUnmap(Long id, Long remarkStudentExamId, Long detentionId, Long batchId, Long evalSeqId,
			List<Long> evaluationPlanStudIds, Long sectionId, Long assignToStudId, Long configId);

	EvaluationSequenceDetail findMitigationEventByEvaluationPlan(Long id);

	EvaluationSequenceDetail findEventForTransferCredit(Long id);

	/**
	 * Looks up events by a Collection of plan name Strings rather than by ids.
	 */
	List<EvaluationSequenceDetail> findAllEventsByEvaluationPlan(Collection<String> evaluationPlanNames);

	/**
	 * Takes a Set of parent method ids, the same argument shape as the criteria delete above.
	 */
	List<EvaluationSequenceDetail> findAllCopyEventsbyIds(Set<Long> parentMethodId);

}
