/*
 * Declares lookups over FeeDependantHeadConfig records on top of the GenericService contract. Most
 * lookups are keyed by a fee stage head config id. They return either the config entities,
 * AutoBillGeneratingModel rows, or the related FeeStageHeadConfiguration. One batch form groups
 * models into a map keyed by a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;

import java.util.List;
import java.util.Map;

public interface FeeDependantHeadConfigService extends GenericService<FeeDependantHeadConfig> {
    List<FeeDependantHeadConfig> findAllDependentFeeHeadDetailsByFeeStageHeadConfigId(Long feeStageHeadConfigId);

    List<AutoBillGeneratingModel> getFeeDependentHeadConfigDetailsByFeeStageHeadConfigId(Long feeStageHeadConfigId);

    /**
     * Overloaded below with an extra billingElementId argument.
     */
    List<FeeDependantHeadConfig> findAllByFeeStageHeadConfigId(Long feeStageHeadConfigId);

    /**
     * Batch form of getFeeDependentHeadConfigDetailsByFeeStageHeadConfigId, taking a list of ids
     * and returning a map from a Long key to model lists.
     */
    Map<Long,List<AutoBillGeneratingModel>> getFeeDependentHeadConfigDetailsByFeeStageHeadConfigIds(List<Long> feeStageHeadConfigId);

    List<FeeDependantHeadConfig> findAllDependentFeeHeadDetails(Long id);

    List<FeeStageHeadConfiguration> findDependentFeeStageHeadConfigurationByFeeStageHeadConfigIdAndDependantFeeHeadId(Long feeStageHeadConfigId, Long dependantFeeHeadId);

    /**
     * Returns a single FeeStageHeadConfiguration, while the method above takes a dependant fee
     * head id too and returns a list.
     */
    FeeStageHeadConfiguration findDependentFeeStageHeadConfigurationByFeeStageHeadConfigId(Long feeStageHeadConfigId);
    List<FeeDependantHeadConfig> findAllByFeeStageHeadConfigId(Long feeStageHeadConfigId,Long billingElementId);

}
