/*
 * Declares data access for FeePlanRuleStage entities over GenericDAO. It returns stage entities,
 * NameValueModel pairs, FeesInfoModel summaries, AutoBillGeneratingModel rows and
 * WSFeePlanRuleStage views. Some queries reach back to FeePlanRule, such as findFeePlanRuleStages,
 * which returns rules rather than stages.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.FeesInfoModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface FeePlanRuleStageDAO extends GenericDAO<FeePlanRuleStage, Long> {

  /**
   * Unlike the Long ids elsewhere in this interface, the rule id is passed as a String, so callers
   * that hold a Long must convert it.
   */
  List<FeePlanRuleStage> findStagesByFeePlanRuleId(String id);

  List<FeePlanRuleStage> findAllStageNamesByFeePalnId(Long feePlanId);

  Long findFeePlanByFeeStageId(Long feeStageId);

  List<NameValueModel> findAllRepetitionFeePlanStages(Long feePlanId);

  List<FeePlanRuleStage> findAllFeeplanruleByFeeplanRulestage(Long feePlanId, String admissionStage, String rule);

  Double findAmountOfFeePlanRuleByFeePlanRuleStageId(Long feePlanRuleStageId);

  List<AutoBillGeneratingModel> findAutoBillGeneratingModelById(Long feePlanRuleId);

  List<NameValueModel> findFeePlanByType(Long paymentPeriodId, Long feePlanId, String paymentPeriod);

  List<FeePlanRuleStage> stagesForSponsorByFeePlanId(Long feePlanId, Long orgId);

  List<NameValueModel> findAllFeePlanStageMasterByFeePlanTypeRule(Long feePlanTypeId, Long feePlanRuleId);

  FeePlanRuleStage findByFeePlanRuleId(Long feePlanRuleId);

  FeePlanRuleStage findFeePlanRuleStageByFeePlanId(Long feePlanId);

  List<FeePlanRuleStage> findIfStudentCoveredInFeePlanRule(Long feePlanId);

  List<FeePlanRule> findFeePlanRuleStages(String departmentId, String courseId, Long feePlanId, Long programBatchStageId);

  FeePlanRuleStage findFeePlanRuleStageByFeePlanRuleIdAndStageIdName(List<Long> feePlanRuleId, Long stageMasterId);

  /**
   * Returns a list of WSFeePlanRuleStage rows rather than a flag, so callers test its contents.
   */
  List<WSFeePlanRuleStage> isLateAdmissionStudent(Long personId);

  FeesInfoModel findAllfeesDetail(Long stageMasterId, Long feePlanId);

  List<FeePlanRuleStage> findRuleStageByFeePlanId(Long feePlanId);

  FeePlanRuleStage findFeePlanRuleStageById(Long feePlanRuleStageId);

  /**
   * Same FeesInfoModel result as findAllfeesDetail, but without the stageMasterId argument.
   */
  FeesInfoModel findAllfeesDetailPatch(Long feePlanId);

  /**
   * Second overload of findAllFeeplanruleByFeeplanRulestage, which adds a stageMasterId in front
   * of the same admissionStage and rule strings.
   */
  List<FeePlanRuleStage> findAllFeeplanruleByFeeplanRulestage(Long feePlanId, Long stageMasterId, String admissionStage, String rule);

  List<WSFeePlanRuleStage> isLateAdmissionStudentByPBSCIdAndPBPCId(Long programBatchSeatTypeId, Long programBatchPeriodId);

  /**
   * Takes the same three arguments as the first findAllFeeplanruleByFeeplanRulestage overload and
   * returns a primitive boolean, which can never be null, unlike the Boolean results in
   * FeePlanRuleDAO.
   */
  boolean existsFeeplanruleByFeeplanRulestage(Long feePlanId, String admissionStage, String rule);
}
