/*
 * Declares discount lookups for FeeDiscount entities, either for one rule and head id pair or for
 * a Set of ids, with the batch result returned as a Map from Long to Double.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FeeDiscount;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FeeDiscountDAO extends GenericDAO<FeeDiscount, Long> {
    Double getDiscountValueByFeePlanRuleId(Long feePlanRuleId, Long feeHeadId);
   public List<FeeDiscount> findAllFeeDiscountsByFeeStageHeadConfigId(Long feeStageHeadConfigId);

    List<Map> findFeePlanStatusByFeeDiscountId(Long studentId);
    Map<Long, Double> getDiscountValueByFeePlanRuleIds(Set<Long> feeStageRuleHeadConfigIds);
}
