/*
 * Declares fee plan rule operations on top of GenericService typed to FeePlanRule. The lookups are
 * keyed by fee plan id, rule description, payment group and term, course, seat type and stage
 * config. Results come back in three forms: entities, raw Maps for list views, and name-value or
 * import models. The interface also declares saving, copying and uniqueness checks, and updating
 * rules from a CourseFeeDefination.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeePlanRule;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

/***
 * 
 * Business service intreface class to perform fee plan rule relative business
 * operations.
 * 
 *
 */
public interface FeePlanRuleService extends GenericService<FeePlanRule> {

	/**
	 * Returns a String rather than an id or the saved entity.
	 */
	public String saveFeePlanRuleDetails(FeePlanRule feePlanRule);

	/**
	 * Combines paging or filter criteria from DataListCriteria with a fee plan id and returns raw
	 * Maps.
	 */
	public List<Map> findByCriteria(DataListCriteria dataListCriteria,Long feePlanId);

	public Integer getFeePlanSequence(Long feePlanId);

	public Long findTotalRecordCountByFeePlanId(Long id);

	/**
	 * The start and end parameters are typed Long, not Date or String.
	 */
	public List<FeePlanRule> findAllSequencesByFeePlanIdAndStageId(Long feePlanId,Long startDate,Long EndDate);
	
	public List<FeePlanRule> findAllSequencesByFeePlanId(Long feePlanId, String repetation);

	public List<FeePlanRule> findFeePlanRuleForAccountConfiguration(Long feePlanId);

	public FeePlanRule findFeeSpecficLinType(Long feePlanId, Long personId);

	/**
	 * The Boolean flag is passed on to the copy, and the result is a Long.
	 */
	public Long copyFeePlanRule(FeePlanRule sourceFeePlanRule, Boolean generateAllBill);
	
	public FeePlanRule findFeeRuleByDescAndFeePlanId(String pojoRuleDescription, Long id);
	
	public Boolean findWhetherBillIsGeneratedForFeePlanRuleByFeePlanId(Long feePlanId);
	
	public FeePlanRule findFeePlanRuleByFeeStageHeadConfig(Long feeStageHeadConfigId);
	
	public List<FeePlanRule> findAllInstallmentFeeRules(Long feePlanId);
	
	public List<FeePlanRule> findAllSpecificPersonFeeRules(Long feePlanId, Long personId);
	
	public FeePlanRule getFeeRuleByDescription(String installmentName, String repetation, Long feePlanId);
	
	/**
	 * Has the same parameter list as findAllSpecificRules, but returns entities instead of
	 * FeePlanPersonImportModel rows.
	 */
	public List<FeePlanRule> findAllSpecificRulesByFeePlan(Long feePlanId, Long programId, Long courseId, List<Long> seatTypeIds, String buckets);
	/**
	 * Takes a seat type config id and a list of course service ids instead of a course id and
	 * buckets.
	 */
	public List<FeePlanRule> findAllCourseServiceSpecificRulesByFeePlan(Long feePlanId, Long programId, Long seatTypeConfigId,List<Long> coureServiceIds);
	
	public List<Long> findSpecificRuleByFeePlan(Long feePlanId);

	/**
	 * Maps a list of stage head config ids to a single rule.
	 */
	public FeePlanRule findFeePlanRuleByFeeStageHeadConfigIds(List<Long> feeStageHeadConfigIds);
	/**
	 * Find all specific person fee rules by seat type id.
	 * @param seatTypeIds
	 * @return
	 */
	public List<NameValueModel> findAllSpecificPersonFeeRulesBySeatTypeIds(List<Long> seatTypeIds);

	/**
	 * Both uniqueness checks take a whole FeePlanRule and return a boxed Boolean.
	 */
	public Boolean isRuleUnique(FeePlanRule feePlanRule);
	
	public Boolean whetherRuleNameIsUniqueInFeePlan(FeePlanRule feePlanRule);

	public List<Map> findHostelTransportFeePlanRules(Long planTypeId);

	public List<FeePlanRule> findSpecificFeePlanRuleByFeePlan(Long feePlanId);

	/**
	 * The first parameter is named wsFeePlanPersonsCoveredId even though the method is about plan
	 * rules.
	 */
	public List<Map> findAllPlanRuleByFeePlanIds(Long wsFeePlanPersonsCoveredId, List<Long> feePlanRuleIds);
	
	public List<FeePlanRule> findRulesByFeePlanIdandFeePlanType(Long feePlanIds,List<Long> scholarshipRelatedFeeIds);
	
	/**
	 * Overloaded; the second form also takes a rule type String.
	 */
	public FeePlanRule findFeePlanRuleByFeePlanRuleDesc(String ruleDesc);
	public FeePlanRule findFeePlanRuleByFeePlanRuleDesc(String ruleDesc, String ruleType);

	public Boolean whetherPaymentGroupAndTermAvailable(Long paymentGroupId, Long paymentTermId, Long feePlanId);

	/**
	 * Shares its first four parameters with
	 * findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus, which also takes pocIds as one
	 * String.
	 */
	public List<FeePlanRule> findFeeRulesByPaymentGroupAndTermId(Long paymentGroupId, Long paymentTermId, Long feePlanId, List<Long> paymentLocationIds);

	/**
	 * Selects by an Integer stage count, a fee plan id and a stages installment id.
	 */
	public FeePlanRule findForRepetationStage(Integer stages, Long feePlanId, Long stagesInstallmentId);

	/**
	 * Returns nothing, since it updates rules from the given CourseFeeDefination.
	 */
	public void updateFeePlanRuleOnlineReqByCourseFeeDefinationId(CourseFeeDefination courseFeeDefination);

	public List<FeePlanPersonImportModel> findAllSpecificRules(Long feePlanId, Long programId, Long courseId,	List<Long> seatTypeIds, String buckets);

	public FeePlanRule findFeePlanRuleByFeePlanRuleStageId(Long id);

	public FeePlanRule findFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(Long courseId, Long seatConfigId, Long paymentTermId);
	
	/**
	 * Takes the same three ids as the method above, under different parameter names.
	 */
	public FeePlanRule findRepeatFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(Long wsCourseId, Long pbscId, Long wsPaymentTermId);
	
	public FeePlanRule findRuleIdByFeePlanId(Long feePlanId);
	
	public List<FeePlanRule>  findFeePlanRulesByPaymentGroupIdAndPaymentTermId(Long paymentId, Long termId);

	/**
	 * Of the three lookups by fee plan id, two return raw Maps and the last returns entities.
	 */
	public List<Map> findAllFeePlanRuleByFeePlanId(Long feePlanId);
	
	public List<Map> findAllFeePlanRuleByFeePlanIdDefaultStage(Long feePlanId);
	
	public List<FeePlanRule> findAllFeePlanRulesByFeePlanId(Long feePlanId);

	public List<FeePlanRule> findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(Long paymentGroupId, Long paymentTermId, Long feePlanId,	List<Long> paymentLocationIds, String pocIds);
	
	/**
	 * Groups WSNameValue lists under Long keys for a batch of fee plan ids.
	 */
	public Map<Long, List<WSNameValue>> findNameValueByfeePlanIds(List<Long> feePlanIds);

	/**
	 * Returns the web-service type WSFeePlanRule rather than the entity.
	 */
	public WSFeePlanRule findFeePlanRulesByFeePlanIdAndSequence(Long feePlanId, Integer sequence);
	
	public FeePlanRule findAllSpecificPersonFeeRulesByDesc(Long feePlanId, Long personId, String description);

	public List<Map> findFeePlanRuleForBillTemplateById(Long id);
	
	/**
	 * Reduces a list of rule ids to one Long.
	 */
	public Long findCostCenterIdByFeePlanRuleId(List<Long> feePlanRuleId);

}
