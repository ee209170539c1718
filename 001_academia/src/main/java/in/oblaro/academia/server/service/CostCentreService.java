/*
 * Service contract for CostCentre entities. Its lookups go by id list, academy, control account
 * and value, and return entities, WSCostCenter models or WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CostCentre;

import java.util.List;

public interface CostCentreService extends GenericService<CostCentre> {

	public List<CostCentre> findByIds(List<Long> ids);

	List<CostCentre> findAllCostCenter(Long academyID);

	List<WSCostCenter> findAllIsAllControlAccountCostCenter(Long academyID) ;

	/* 
	 * find cost center by control account.
	 */
	List<CostCentre> findAllCostCenterByControlAccount(Long controlAccountId);

	CostCentre findByValue(String costCenter);

	/**
	 * Takes no academy id, unlike findAllCostCenter, so its result is not limited to one academy.
	 */
	List<WSNameValue> findAllCostCentre();

	public CostCentre findFullCostCentreByValue(String value);

}
