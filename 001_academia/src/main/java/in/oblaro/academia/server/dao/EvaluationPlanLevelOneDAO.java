/*
 * Declares data-access operations for EvaluationPlanLevelOne entities on top of GenericDAO with
 * Long keys, with queries filtered by plan ids, course or variant ids and academy location ids.
 * Results range from entities and a single Double to Map<Object, Object>, report and average
 * models, and NameValueModel lists. Several methods take same-typed pairs such as variantId and
 * variantId2, or isRemark and isRemark2, so argument order alone decides their meaning.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.model.AssessmentDetailReport;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBussinessPlanLevelModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationPlanLevelOneDAO extends GenericDAO<EvaluationPlanLevelOne, Long> {
	
	/**
	 * get all evaluation level one based on eavluation plan id
	 * @param evaluationPlanId
	 */
	public List<EvaluationPlanLevelOne> findEvaluationPlanLevelOne(Long evaluationPlanId);
	
	/**
	 * get sum of weightage based on the evaluation plan id
	 * @param evaluationPlanId
	 */
	public Double getSumOfWeightage(Long evaluationPlanId, Long id);

	/**
	 * Get Evaluation Plan Level One based on the course id
	 * @param courseId
	 */
	public List<EvaluationPlanLevelOne> findEvaluationPlanLevelOneByCourse(Long courseId);
	
	/**
	 * findEvaluationPlanLevelOne above and findAllLevelOneWithoutDistinctRoot below have this same
	 * signature shape: a Long plan id in and a list of entities out.
	 */
	public List<EvaluationPlanLevelOne> findEvalPlanLevelOneByEvalPlanId(Long evaluationPlanId);

	public Map<Object, Object> findEvaluationPlanLevelOneDetails(Long id);
	
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelOneWhetherRemarkIsTrue(Long alId, Boolean active, List<Long> planIds, Boolean isRemark, List<Long> list, Long alCourseSelectedSemester, Boolean isMapped);
	
	/**
	 * variantIds is a list of Strings while courseIds and alIds are Long lists;
	 * findEvaluationPlanLevelOneByEvaluationPlanIds below takes its String list under the name
	 * list.
	 */
	public List<CourseDetailAndDetailSeqIdModel> findAllForOtherByEvaluationPlanIds(List<Long> planIds, List<Long> courseIds, Long academicId, List<Long> alIds, Boolean isRemark, List<String> variantIds);
	
	public List<CourseDetailAndDetailSeqIdModel> findEvaluationPlanLevelOneByEvaluationPlanIds(List<Long> planIds, List<Long> courseIds, Boolean isRemark, List<String> list);
	
	/**
	 * Takes fifteen positional parameters, with planId as a String. Unlike the method of the same
	 * name in EvaluationPlanDAO, isRemark here is a boxed Boolean that accepts null.
	 */
	public List<NameValueModel> findAllEvalPlanByCategoryId(Long academicID, String criteria, String status, String name, String planId, Long courseId, Long programId, Long semester, Long typeId, Long levelId, List<Long> alIds, Boolean isMapped, Long alCourseSelectedYear, Boolean isRemark, Long roundId);
	
	public List<NameValueModel> mappedEvaluationTypeByEvalPlanId(Long evaluationPlanId);
	
	public List<EvaluationPlanLevelOne> findAllLevelOneWithoutDistinctRoot(Long evaluationPlanId);

	public List<NameValueModel> findAllUpdatedType(Date updatedAfter, DataListCriteria dataListCriteria);

	/**
	 * variantId and variantId2, and isRemark and isRemark2, are same-typed pairs, so swapping
	 * either pair still compiles; evalSeqDetailIds is a single Long.
	 */
	public Map<Object, Object> findAllCalculateAverageByLevelOne(Long evaluationPlanId, Long variantId, Long variantId2, List<Long> alIds, Boolean isRemark, Boolean isRemark2, Boolean isMapped, Long evalSeqDetailIds);

	public List<ExamStudentAverageModel> findAllStudentCalculateAverageLevelOne(EvaluationLevelEnum marksUpload, String queryString, Long academicId, Long variantId, Long periodsIds, List<Long> alIds, Long planId, List<Long> studentIds);

	public List<NameValueModel> findAllEvalPlanLevelOneNameByEvalPlanId(Long planId);

	public List<NameValueModel> findAllEvalPlanLevelOneOfWhetherRemark(Set<Long> planIds);

	/**
	 * Takes the same values as findAllCalculateAverageByLevelOne, with the sequence detail id
	 * moved ahead of alIds, and returns a list instead of a map.
	 */
	public List<NameValueModel> findAllCalculateAverageByLevelOneForRemark(Long evaluationPlanId, Long variantId, Long variantId2, Long evalSeqDetailId, List<Long> alIds, Boolean isRemark, Boolean isRemark2, Boolean isMapped);

	
	/**
	 * alIds is a single String here and status is a Long, unlike the list and String forms used
	 * elsewhere in this interface.
	 */
	public List<NameValueModel> findAllEvalPlanByAcademicTermId(String alIds, String queryString, Long status, Long academicId, Long variantId, Long variantId2, Long filedId, Long ruleId);

	public List<AssessmentDetailReport> findAllTypeDetailsByPlanId(Set<Long> iteratorVariants);

	
	/**
	 * This method and the two WithOptimize methods below all start with periodOpenId and isactive;
	 * only this one also takes planIds and typeId.
	 */
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelOneWithOptimize(Long periodOpenId, Boolean isactive, List<Long> planIds, Boolean isCsvUploadPlans, List<Long> projectId,
			Long typeId, Boolean isMapped);

	public List<CourseDetailAndDetailSeqIdModel> findAllLevelTwoWithOptimize(Long periodOpenId, Boolean isactive, List<Long> projectId, Boolean isCsvUploadPlans,
			Long id);

	public List<CourseDetailAndDetailSeqIdModel> findAllSequanceWithOptimize(Long periodOpenId, Boolean isactive, List<Long> projectId, Boolean isCsvUploadPlans,
			Long id, Boolean mapped);

	public List<CourseDetailAndDetailSeqIdModel> findAllEvaluationLevelOneList(Long periodOpenId, Boolean isactive, DataListCriteria dataListCriteria);


	public List<WSBussinessPlanLevelModel> findAllEvalPlanLevelOneNameByEvalPlanIds(List<Long> ids);

	public List<CourseDetailAndDetailSeqIdModel> findAllSequanceDetail(Long planId2);

	public List<ExamNameValueModel> findAllTransferCreditPlan();

	/**
	 * Accepts any Collection of plan ids, so Lists and Sets both fit.
	 */
	public List<NameValueModel> findAllTypeNameByEvalPlanIds(Collection<Long> planIds);

}
