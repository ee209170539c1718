/*
 * Service contract for CostCentreChildTransaction entities, with lookups by cost centre id, by
 * transaction id name and by scholarship id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CostCentreChildTransaction;

import java.util.List;

public interface CostCentreChildTransactionService extends GenericService<CostCentreChildTransaction> {

	List<CostCentreChildTransaction> findByCostCenterId(Long id);

	CostCentreChildTransaction findBytransectionIdName(String text);

	List<CostCentreChildTransaction> findAllTransectionIdByScholarshipId(Long id);
	/**
	 * Returns WSNameValue pairs for one cost centre id instead of entities.
	 */
	List<WSNameValue> costCentreChildTransactionService(Long costCenterId);

}
