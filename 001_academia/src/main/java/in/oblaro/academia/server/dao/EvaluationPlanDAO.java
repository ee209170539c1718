/*
 * Declares data-access operations for EvaluationPlan entities on top of GenericDAO with Long keys,
 * covering lookups by plan number, course, variant, location and academic term, listings driven by
 * DataListCriteria, and void operations over one plan id or a list of them. Return shapes differ
 * from method to method: entities, NameValueModel and WSNameValue lists, detail models, raw
 * List<Map> rows and Map<Object, Object>. Most filters are boxed types that accept null. Three
 * overloads share the name findEvaluationPlanNumber and differ in argument count.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationPlanDetails;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationPlanDAO extends GenericDAO<EvaluationPlan, Long> {
	
	/**
	 * Returns the courses contained in evaluation plans.
	 * @param name search criteria
	 */
	public List<NameValueModel> findAllCoursesContainsInEvaluationPlans(String programId, Long academicId, String name, Long alId, Boolean active);


	/**
	 * Returns the evaluation plans corresponding to the given course.
	 * @param name search criteria
	 */
	public List<NameValueModel> findAllEvaluationPlansCorrespondingToCourse(Long courseId, Long academicId, String name);

	/**
	 * Returns complete details of all evaluation plans.
	 */
	public List<Map> findAllEvaluationPlanGrid();
	
	/**
	 * The second parameter, name, is a Long rather than a String, and academicId (a String) and
	 * academicId1 (a Long) are separate arguments.
	 */
	public List<Map> findAllEvaluationPlanByEvaluationPlanType(String academicId, Long name, String code, Long academicId1, Long alId);


	/**
	 * Returns the evaluation plan details associated with the given course.
	 */
	public List<Map> findAllEvaluationPlanByCourse(Long courseId, Long academyLocationId, Long academicId, String status);
	
	
	/**
	 * Returns raw Map rows, so the compiler checks neither keys nor value types, and each caller
	 * casts what it reads.
	 */
	public List<Map> findAllCourseVariantByEvalPlanId(Long evaluationPlanId);


	/**
	 * Returns the evaluation plans associated with the given course and evaluation stage.
	 */
	public List<NameValueModel> findAllEvaluationPlanByCourseAndEvaluationStage(Long courseId, Long academyLocationId, Long evaluationStageId, String status, String academicId, String queryString, String LastSequenceDetailId, Long levelOneId, Long levelTwoId, Boolean locked, Long planId);


	/**
	 * find only course which included on evaluation plan
	 */
	public List<NameValueModel> findCourseByEvalPlanId(Long valueOf, String name, List<Long> alId);


	/**
	 * Find all Eval plan which status not completed 
	 */
	public List<NameValueModel> findAllEvalPlanWhichStatusNotCompleted(Long academyLocationId);


	/**
	 * Find all Eval sequences by eval plan id
	 * @param evaluationPlanId
	 */
	public List<NameValueModel> findAllEvalSequencesByEvalPlanId(Long evaluationPlanId);


	/**
	 * find only course which included on eval plan sequence detail id
	 */
	public List<NameValueModel> findCourseByEvalSeqDetailId(Long evalSeqDetailId);


	public List<NameValueModel> findAllEvaluationPlanNoBySearch(List<Long> academicTermIdList, String name);


	public EvaluationPlanDetailsModel findEvaluationPlanDetail(Long evaluationPlanId);


	/**
	 * This is the only method in this interface whose signature declares
	 * AcademiaApplicationException; it takes a list of plan ids and returns nothing.
	 */
	public void updateAllEvaluationPlans(List<Long> planIds) throws AcademiaApplicationException;


	public List<NameValueModel> findAllCourseVariantByCourseIds(List<Long> academyLocationIds, Long programId, Boolean isActive);


	/**
	 * Returns a primitive boolean, so the result can never be null.
	 */
	public boolean checkUniqueness(String planNumber, Long id);


	public List<NameValueModel> findAllEvaluationPlanByAcademyLocations(List<Long> academicIds, String helper, String planType, String status);


	public List<NameValueModel> findAllCoursesForRepetitionPlanClosed(Long periodClosed, String planType);


	/**
	 * Takes evaluationType as a String, whereas findResultByEvalPlanId below and most other
	 * methods here take it as a Long.
	 */
	public List<EvalSeqDetailFieldList> findAllCoursesForMarkToGrade(Long programId, Long academicTermId, Long evaluationPlanId, Long  evalSeqDetailId, Long criteria, Long detailId, String evaluationType, List<Long> locationIds);


	public List<EvaluationPlanRank> findResultByEvalPlanId(Long markToGradePlanId, Long programId, Long courseId, List<Long> courseIds, Long evaluationType, Long academicTermId);


	/**
	 * findCountSumMinMaxByGrade below takes the same first five parameters, with the list named
	 * variantId instead of courseId, and adds a list of String gradeIds.
	 */
	public List<Map> findCountSumMinMax(Long evaluationPlanId, Long academicId, List<Long> courseId, Long evaluationType, Long evalSeqDetailId);


	public List<Long> getPeriodOfEvaluationPlans(List<Long> planIds, List<Long> periodIds);


	public List<EvaluationRuleGrid> findAllByPeriodId(Long periodId, List<Long> evalPlanIds);


	/**
	 * levelTwoId is a String here while levelOneId and sequenceDetailId are Long, so the two level
	 * filters are not interchangeable.
	 */
	public List<Map> findAllEvaluationPlanByCourseVariantId(Long programId, Long variantId, Long academyLocationId, Long academicId, Long evaluationType, String queryString, String status, Long levelOneId, String levelTwoId, Long sequenceDetailId, List<Long> planIds);

	
	public List<EvaluationPlan> findAllPendingPlan();

	/**
	 * Takes twenty-one positional parameters, many of them adjacent Long values, so swapped
	 * arguments still compile. academicId is a list while academicId2 is a single String.
	 */
	public List<EvaluationPlanDetails> findAllEvaluationPlanByCriteria(String queryString, List<Long> academicId, String planNumber, String planStatus, String academicId2, Long programId, Long academyLocationId, Long variantId, Long levelDetailType, Long evaluationType, Long evaluationLevelOne, Long evaluationLevelTwo, Long detailSequenceId, Long levelDetailId, Date startDate, Date endDate, DataListCriteria dataListCriteria, Boolean isRemark, Long reCyPlanId, Long oldPlanId, Boolean conditionNumberChosen);


	public List<NameValueModel> findAllUpdatedPlan(Date updatedAfter, DataListCriteria dataListCriteria);


	/**
	 * This is one of three findEvaluationPlanNumber overloads, chosen by argument count. This one
	 * returns a single entity, the six-argument one returns a NameValueModel list, and the
	 * one-argument Boolean one returns a single NameValueModel.
	 */
	public EvaluationPlan findEvaluationPlanNumber(Long academicId, String planNumber);


	public List<NameValueModel> findEvaluationPlanNumber(String planNumber, Boolean periodClosed, String name, Boolean isCsvUploadPlans, String prefixOfEvl, Long planId);

	
	public void deleteEvalPlanById(Long evaluationPlanId);


	public List<NameValueModel> findAllProgramsContainsInEvaluationPlans(Long academicId, Long academyLocationId, String queryString, List<Long> programIds);


	/**
	 * Returns Map<Object, Object>, so neither keys nor values have a declared type. evaluationType
	 * is a list here, unlike the single Long used by most other methods.
	 */
	public Map<Object, Object> findAllCalculateAverageByPlan(Long evaluationPlanId, Long academicId, Long variantId, List<Long> evaluationType, Boolean isRemark, Long evalSeqDetailId);


	public List<NameValueModel> findAllEvalPlanNameOfWhetherRemark(Set<Long> planIds);


	/**
	 * Takes the same values as findAllCalculateAverageByPlan but in another order, with
	 * evalSeqDetailId moved ahead of evaluationType and isRemark, and returns a list instead of a
	 * map.
	 */
	public List<NameValueModel> findAllCalculateAverageByPlanForRemark(Long evaluationPlanId, Long academicId, Long variantId, Long evalSeqDetailId, List<Long> evaluationType, Boolean isRemark);


	public List<NameValueModel> findCoursesByEvalPlanIdForExamStatistics(Long planId, String name, List<Long> locationIds);


	public List<Long> findSommetDroolByIds(List<Long> studentIds, String levelDetailId);


	public List<Map> findCountSumMinMaxByGrade(Long evaluationPlanId, Long academicId, List<Long> variantId, Long evaluationType, Long evalSeqDetailId, List<String> gradeIds);


	public List<NameValueModel> findPlansByAcademicIdAndAcademyLocation(List<Long> locationIds, Long academicId, String code);


	public List<NameValueModel> findAllEvaluationPlanByAcademicTerm(Long academicTermId, String status);


	/**
	 * Returns WSNameValue, whereas findPlansByAcademicIdAndAcademyLocation above returns
	 * NameValueModel. It takes one locationId plus a separate alId list.
	 */
	public List<WSNameValue> findAllPlansByAcademicIdAndAcademyLocation(Long locationId, Long academicId, String code, List<Long> alId);


	public List<CourseDetailAndDetailSeqIdModel> findAllAssessmentScheme(Long evaluationPlanId, Long academicId);


	public boolean findWhetherManualCourseLevelRemark(Long evaluationPlanId);


	public EvaluationPlanDetailsModel findPlanDroolNameById(Long id);


	public NameValueModel findEvaluationPlanNumber(Boolean periodClosed);


	/**
	 * Takes a whole EvaluationPlanDetailsModel as its input and returns a list of the same type.
	 */
	public List<EvaluationPlanDetailsModel> findAllEvalPlanByAcademicTerm(EvaluationPlanDetailsModel model);


	public List<EvaluationPlanDetailsModel> findAllEvalPlanByAcademicTermSmartSearch(Long academicTerm, Boolean isActive, String type, String query);


	/**
	 * Accepts any Collection of plan ids, so a List or a Set can be passed as is.
	 */
	public List<Long> findAllPlanByEnabledUnmapAutoAtkt(Collection<Long> planIds);


	public EvaluationPlan findSchemeByEvaluationPlanNumber(String planNumber);


	/**
	 * isRemark is a primitive boolean, so passing a null Boolean throws NullPointerException at
	 * the call site during unboxing; the other flags are boxed and accept null.
	 */
	public List<NameValueModel> findAllEvalPlanByCategoryId(Long academicId, String special, String violation, String queryString, String status, Long academicId2,
			Long courseId, Long planId, Long typeId, Long levelId, List<Long> programIds, Boolean periodClosed, Long sequenceId, boolean isRemark, Long roundId);

	public Long findEvaluationPlanByAllLevels(Long levelOneId, Long levelTwoId, Long sequenceId);


	public String findPrimaryCourseMarkGradeType(Long variantId);
	
}
