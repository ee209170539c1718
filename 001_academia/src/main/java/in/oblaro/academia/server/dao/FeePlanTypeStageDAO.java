/*
 * Declares queries on FeePlanTypeStage by discount master, fee stage head configuration and fee
 * plan ids. Two of them return other types, FeeStageHeadConfiguration and FeePlanModel, instead of
 * stage rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.FeePlanModel;

import java.util.List;
import java.util.Set;

public interface FeePlanTypeStageDAO extends GenericDAO<FeePlanTypeStage, Long> {

    List<FeePlanTypeStage> findByDiscountMasterId(Long discountMasterId, DataListCriteria criteria);

    List<FeeStageHeadConfiguration> findAllFeeHeadsOfFeestageId(Long feeStageId, Long organisationId);

    List<FeePlanModel> findByMappedDiscountMasterId(Long id,DataListCriteria criteria);

    /**
     * The isActive filter is a Long rather than a Boolean.
     */
    List<FeePlanTypeStage> findByFeeStageHeadConfigId(Long feeStageHeadConfigId, Long organisationId, Long employeeId, Long isActive);

    /**
     * Discount master type ids arrive as a Set and head config ids as a List, so only the second
     * can carry duplicates.
     */
    List<FeePlanTypeStage> findByDiscountMasterIdAndHeadConfigIds(Set<Long> discountMasterTypeIds, List<Long> feeStageHeadConfigId);

    List<FeePlanTypeStage> findByFeeStageHeadConfigIds(List<Long> feeStageHeadConfigIds);

    List<FeePlanTypeStage> findByFeePlanIds(List<Long> feePlanIds);
}
