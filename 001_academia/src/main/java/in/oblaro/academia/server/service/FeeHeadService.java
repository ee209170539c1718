/*
 * Declares FeeHead lookups on top of the GenericService contract. These include categories of fee
 * heads, fee heads by stage, plan, plan type or cost centre, amount summaries by fee plan rule,
 * and text-based smart searches. Several results come back as entities, some as web-service
 * models, and some as raw Map objects.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeHead;
import in.oblaro.academia.common.wsentity.WSFeeHeadDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FeeHeadService extends GenericService<FeeHead> {
    List<FeeHead> findAllLateFeeHeads();
    List<FeeHead> findAllDependentFeeHeads(String feeHeadName);
    List<FeeHead> findAllFeeHeadDetailsByFeeStage(Long feeStageVersionId);
    /**
     * Returns raw Map rows rather than FeeHead entities.
     */
    List<Map> findAllFeeHeadsByFeePlanRuleId(Long feePlanRuleId);
    Long findFeeHeadIdByFeeHeadName(String feeHeadName);
    List<FeeHead> findAllDiscountFeeHeads();
    /**
     * Paged through DataListCriteria and keyed by the student id passed first.
     */
    List<FeePlanSubmissionScheduleModel> findSponsorFeeHeadsDetailsByFeePlanRuleId(Long studentId, DataListCriteria criteria);
    /**
     * Takes a sponsor id and a student id, with no DataListCriteria.
     */
    List<FeePlanSubmissionScheduleModel> findSponsoredDetailsByFeePlanRuleIdAndStudentId(Long sponsorId, Long studentId);
    List<FeeHead> findAllGroupingFeeHead();
    List<CostCentre> findAllCostCentre();
    /**
     * Returns raw Map rows for a fee plan and academic year pair.
     */
    List<Map> findAllOneTimeFeeHeadsByFeePlanId(Long feePlanId, Long academicYearId);
    List<FeeHead> findAllFeeHeadsByFeePlanType(String feePlanTypeName,String transcationType);
    /**
     * Same argument and return type as findAllFeeHeadAmmountByFeePlanRuleId below.
     */
    WSFeeHeadDetails findAllFeeHeadSumAmmountByFeePlanRuleId(Long feePlanRuleId);
    WSFeeHeadDetails findAllFeeHeadAmmountByFeePlanRuleId(Long feePlanRuleId);
    List<WSNameValue> findCostCentre(String costCentreName);
    List<WSFeeHead> findFeeHeadBySmartSearch(String searchText);
    List<FeeHead> findAllGroupingFeeHeadBySmartSearch(String searchText);
    List<FeeHead> findAllDiscountFeeHeadsBySmartSearch(String searchText);
    List<FeeHead> findAllDiscountFeeHeadsForCostCenter(Long costCentreId);
    /**
     * Takes a set of rule ids and returns a single Double rather than a WSFeeHeadDetails per rule.
     */
    Double findAllFeeHeadSumAmmountByFeePlanRuleIds(Set<Long> feePlanRuleIds);
    /**
     * Takes a response id in addition to the search text, unlike the other discount smart search.
     */
    List<WSFeeHead> findAllDiscountFeeHeadsForPoetMasterDetail(String searchText, Long responseId);
    List<WSNameValue> findPoetDetailProjectNumberSmartSearch(String searchText);
    /**
     * Returns a single raw Map for a program, batch, seat type and fee plan type name.
     */
    Map findFeeHeadAmountByBatchSeatTypeAndFeePlanType(Long programId, Long batchId, Long seatTypeId, String feePlanType);
}
