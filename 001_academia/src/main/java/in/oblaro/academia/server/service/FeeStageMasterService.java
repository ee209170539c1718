/*
 * Declares the FeeStageMaster service on GenericService, with stage lookups by plan type, plan or
 * name and a Boolean validation check taken against a FeePlanRule.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeStageMaster;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.model.FeePlanModel;

import java.util.List;
import java.util.Map;

public interface FeeStageMasterService extends GenericService<FeeStageMaster>{

	List<FeeStageMaster> findStagesByFeePlanTypeId(Long organizationUnitId, Long feeplanTypeId);


	List<WSFeeStageMaster> findStagesByFeePlanTypeIdPatch(Long feeplanTypeId);


	List<Map> findStagesByFeePlanId(Long feePlanId);


	List<Map> findAllStagesByFeePlanId(Long feePlanId);


	Boolean stageValidationForNormalFeePlanRuleActivation(FeePlanRule feePlanRule);


	/**
	 * includeStudentsInfo and finalCount are Boolean wrappers and flag is a Long, so each can
	 * arrive as null, and the implementation decides what that means.
	 */
	List<FeePlanModel> findfeePlanModelbyStageId(List<Long> feePlanTypeStageIds, DataListCriteria dc, Long flag,
			Long feePlanId, String courseIds, Boolean includeStudentsInfo, Boolean finalCount);


	FeeStageMaster findStagesByName(String fileType);

}
