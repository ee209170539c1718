/*
 * Declares FeeDiscount operations on top of the GenericService contract. These are discount value
 * lookups by fee plan rule, create and update calls that also take a DiscountType and a bill
 * amount, and listings by fee stage head config or fee discount id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.server.entity.FeeDiscount;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FeeDiscountService extends GenericService<FeeDiscount> {
     Double getDiscountValueByFeePlanRuleId(Long feePlanRuleId, Long feeHeadId);
    Long createFeeDiscount(FeeDiscount feeDiscount, DiscountType discountType, Double billAmount);
    /**
     * Takes the same arguments as createFeeDiscount but returns nothing.
     */
    void updateFeeDiscount(FeeDiscount feeDiscount, DiscountType discountType, Double billAmount);

    List<FeeDiscount> findAllFeeDiscountsByFeeStageHeadConfigId(Long feeStageHeadConfigId);
    List<Map> findFeePlanStatusByFeeDiscountId(Long id);
    /**
     * Batch form of getDiscountValueByFeePlanRuleId that takes a set of rule ids and no fee head
     * id, returning a map from a Long key to Double values.
     */
    Map<Long,Double> getDiscountValueByFeePlanRuleIds(Set<Long> feePlanRuleIds);

}
