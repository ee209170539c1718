/*
 * Declares fee head lookups. They cover filtered lists of FeeHead entities (late, dependent,
 * discount, grouping), free-text smart searches, cost centre queries and per-rule amount totals.
 * Results come as entities, raw Map rows, or the web-service types WSFeeHead, WSFeeHeadDetails and
 * WSNameValue.
 */
package in.oblaro.academia.server.dao;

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

public interface FeeHeadDAO extends GenericDAO<FeeHead, Long> {
    List<FeeHead> findAllLateFeeHeads();

    List<FeeHead> findAllDependentFeeHeads(String searchText);

    List<FeeHead> findAllFeeHeadDetailsByFeeStage(Long feeStageId);

    List<Map> findAllFeeHeadsByFeePlanRuleId(Long feeStageId);

    /**
     * It returns only the id as a boxed Long, not the FeeHead entity.
     */
    Long findFeeHeadIdByFeeHeadName(String feeHeadName);

    List<FeeHead> findAllDiscountFeeHeads();

    List<FeePlanSubmissionScheduleModel> findSponsorFeeHeadsDetailsByFeePlanRuleId(Long feePlanRuleId, DataListCriteria criteria);

    List<FeePlanSubmissionScheduleModel> findSponsoredDetailsByFeePlanRuleIdAndStudentId(Long feePlanRuleId, Long studentId);

    List<FeeHead> findAllGroupingFeeHead();

    List<CostCentre> findAllCostCentre();

    List<Map> findAllOneTimeFeeHeadsByFeePlanId(Long rankId, Long feePlanId);

    /**
     * It takes the same feePlanRuleId as findAllFeeHeadSumAmmountByFeePlanRuleId below, but
     * returns one WSFeeHeadDetails where that method returns a list.
     */
    WSFeeHeadDetails findAllFeeHeadAmmountByFeePlanRuleId(Long feePlanRuleId);

    List<WSFeeHeadDetails> findAllFeeHeadSumAmmountByFeePlanRuleId(Long feePlanRuleId);

    List<FeeHead> findAllFeeHeadsByFeePlanType(String type, String category);

    List<WSNameValue>  findCostCentre(String searchText);

    List<WSFeeHead> findFeeHeadBySmartSearch(String searchText);

    /**
     * A Set of rule ids collapses into one Double. Because the input is a Set, no id can appear
     * twice.
     */
    Double findAllFeeHeadSumAmmountByFeePlanRuleIds(Set<Long> feePlanRuleId);

    List<FeeHead> findAllGroupingFeeHeadBySmartSearch(String searchText);

    List<FeeHead> findAllDiscountFeeHeadsBySmartSearch(String searchText);

    List<CostCentre> findAllCostCenterFeeHeads(Long feeHeadId);

    List<WSFeeHead> findAllFeeHeadsOfPoetDetails(String searchText, Long feeHeadId);

    List<WSFeeHead> findAllDiscountFeeHeadsForPoetMaster(String searchText);

    List<WSFeeHead> findAllCostCenterFeeHeadsForPoetMaster(String searchText);

    List<WSNameValue> findPoetDetailProjectNumberSmartSearch(String searchText);

    /**
     * It takes seven filters: batchId, categorySeatTypeId, categoryId and rankId as Long, and
     * category, type and currency as String. Adjacent same-typed arguments compile even when
     * swapped, so their order must match the declaration.
     */
    Map findFeeHeadAmountByBatchSeatTypeAndFeePlanType(Long batchId,Long categorySeatTypeId,Long categoryId,String category,String type,Long rankId,String currency);
}
