/*
 * Declares lookups that link fee stage head configurations to dependent fee heads. They return
 * FeeDependantHeadConfig entities, FeeStageHeadConfiguration entities or AutoBillGeneratingModel
 * rows. Most take one feeStageHeadConfigId, and one variant takes a list of ids for a batch.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;

import java.util.List;

public interface FeeDependantHeadConfigDAO extends GenericDAO<FeeDependantHeadConfig, Long> {
    List<FeeDependantHeadConfig> findAllDependentFeeHeadDetailsByFeeStageHeadConfigId(Long feeStageHeadConfigId);

    List<AutoBillGeneratingModel> getFeeDependentHeadConfigDetailsByFeeStageHeadConfigId(Long feeStageHeadConfigId);

    List<FeeDependantHeadConfig> findAllDependentFeeHeadDetails(Long feeStageHeadConfigId);

    List<FeeDependantHeadConfig> findAllByFeeStageHeadConfigId(Long feeStageHeadConfigId);

    List<AutoBillGeneratingModel> getFeeDependentHeadConfigDetailsByFeeStageHeadConfigIds(List<Long> feePlanRuleStageIds);

    List<FeeStageHeadConfiguration> findDependentFeeStageHeadConfigurationByFeeStageHeadConfigIdAndDependantFeeHeadId(Long feeStageHeadConfigId, Long dependantFeeHeadId);

    FeeStageHeadConfiguration findDependentFeeStageHeadConfigurationByFeeStageHeadConfigId(Long feeStageHeadConfigId);

    /**
     * This overloads findAllByFeeStageHeadConfigId with two Longs. Java picks the overload by
     * argument count, so the one-argument form above is unaffected.
     */
    List<FeeDependantHeadConfig> findAllByFeeStageHeadConfigId(Long feePlanRuleId, Long feeHeadId);
}
