/*
 * Declares operations on FeePlanRuleStage records on top of GenericService typed to that entity.
 * They fetch stages by rule, fee plan, stage id and date window, and return entities, name-value
 * pairs, auto-bill models, fee summaries or web-service stage objects. Date windows are passed as
 * Strings.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.FeesInfoModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

/***
 * 
 * Business service interface class to perform fee plan rule stage information
 * business opertaions.
 * 
 *
 */
public interface FeePlanRuleStageService extends GenericService<FeePlanRuleStage> {

	/**
	 * Takes a String named stageName, not a numeric rule id.
	 */
	public List<FeePlanRuleStage> findStagesByFeePlanRuleId(String stageName);

	public List<FeePlanRuleStage> findAllStageNamesByFeePalnId(Long feePlanId);

	public List<NameValueModel> findAllRepetitionFeePlanStages(Long feePlanId);

	/**
	 * Overloaded at 236, which adds a stage id; the dates are Strings in both.
	 */
	public List<FeePlanRuleStage> findAllFeeplanruleByFeeplanRulestage(Long feePlanId, String startDate, String dueDate);

	/**
	 * Returns the amount as a boxed Double.
	 */
	public Double findAmountOfFeePlanRuleByFeePlanRuleStageId(Long feePlanRuleStageId);
	
	public List<AutoBillGeneratingModel> findAutoBillGeneratingModelById(Long stageId);
	
	public List<NameValueModel> findFeePlanByType(Long planTypeId, Long feePlanId, String stageNameString);
	
	public List<FeePlanRuleStage> stagesForSponsorByFeePlanId(Long ruleId, Long personId);
	
	public List<NameValueModel> findAllFeePlanStageMasterByFeePlanTypeRule(Long feePlanId, Long ruleId);
	
	public FeePlanRuleStage findByFeePlanRuleId(Long id);

	/**
	 * Returns FeePlanRule entities, not stages, for a String date window, a fee plan and a rule.
	 */
	public List<FeePlanRule> findFeePlanRuleStages(String startDate, String dueDate ,Long feeplanId,Long ruleId);

	public FeePlanRuleStage findFeePlanRuleStageByFeePlanRuleIdAndStageIdName(List<Long> feePlanRuleIds, Long stageId);

	public List<WSFeePlanRuleStage> isLateAdmissionStudent(Long feePlanId);

	/**
	 * Both fee summaries return FeesInfoModel, but the patch variant takes only a rule id.
	 */
	public FeesInfoModel findAllfeesDetail(Long ruleId, Long studentId);

	public FeesInfoModel  findAllfeesDetailPatch(Long ruleId);
	public FeePlanRuleStage findFeePlanRuleStageByFeePlanId(Long id);
	
	public List<FeePlanRuleStage> findAllFeeplanruleByFeeplanRulestage(Long ruleId,Long stageId, String startDate, String dueDate);
	
	/**
	 * Returns web-service stage objects for a student and a PBSCId.
	 */
	public List<WSFeePlanRuleStage> isLateAdmissionStudentByPBSCIdAndPBPCId(Long studentId, Long PBSCId);
	
	/**
	 * Returns a primitive boolean for the same inputs as the three-argument
	 * findAllFeeplanruleByFeeplanRulestage.
	 */
	public boolean existsFeeplanruleByFeeplanRulestage(Long feePlanId, String startDate, String dueDate);

}
