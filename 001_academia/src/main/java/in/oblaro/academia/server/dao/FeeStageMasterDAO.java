/*
 * Declares lookups for FeeStageMaster records with Long keys on top of GenericDAO. Depending on
 * the caller, results are entities, raw maps, FeePlanModel projections or WSFeeStageMaster
 * web-service objects.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeStageMaster;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.model.FeePlanModel;

import java.util.List;
import java.util.Map;

public interface FeeStageMasterDAO extends GenericDAO<FeeStageMaster, Long> {

	List<FeeStageMaster> findStagesByFeePlanTypeId(Long feePlanTypeId,Long academyId);

	/**
	 * Both map-returning lookups take a parameter named groupId and return raw Map rows.
	 */
	List<Map> findStagesByFeePlanId(Long groupId);

	List<Map> findAllStagesByFeePlanId(Long groupId);
	
	List<Map> findOtherActiveStageBesidesSelectionStageAndFeePlanRule(Long selectedStageId, Long feePlanRuleId);

	/**
	 * Filters by stage ids, program, admission application and code, plus two Boolean flags and
	 * paging criteria.
	 */
	List<FeePlanModel> findfeePlanModelbyStageId(List<Long> stageIds, DataListCriteria dataListCriteria,
			Long programId, Long admissionApplicationId,String code,Boolean userOwnCreated ,Boolean isCentralFinance);

	/**
	 * Returns a single stage for a name.
	 */
	FeeStageMaster findStagesByName(String name);
	
	List<WSFeeStageMaster> findStagesByFeePlanTypeIdPatch(Long feePlanTypeId);

}
