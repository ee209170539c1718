/*
 * Declares queries linking fee plan type stages to discount masters and fee stage head
 * configurations on top of GenericService. The single discount master lookups return lists or
 * models, two of them under a DataListCriteria, while the batch lookups return maps keyed by Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.FeePlanModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FeePlanTypeStageService extends GenericService<FeePlanTypeStage> {

	List<FeePlanTypeStage> findByDiscountMasterId(Long discountMasterId, DataListCriteria criteria);

	
	List<FeeStageHeadConfiguration> findAllFeeHeadsOfFeestageId(Long discountMasterId, Long academicId);
	
	
	List<FeePlanModel> findByMappedDiscountMasterId(Long discountMasterId, DataListCriteria criteria);


	/**
	 * Both map methods take a Set of discount master ids; one maps each key to Strings, the other
	 * to FeePlanTypeStage lists.
	 */
	Map<Long, List<String>> mapOfDiscountMasterToFeePlanTypeStage(Set<Long> discountMasterIds, List<Long> selectedfeePlanTypeIds);


	Map<Long, List<FeePlanTypeStage>> findByDiscountMasterIdAndHeadConfigIds(Set<Long> discountMasterIds, List<Long> feeStageHeadConfigIds);

	List<FeePlanTypeStage> findByFeeStageHeadConfigIds(List<Long> feeStageHeadConfigIds);

}
