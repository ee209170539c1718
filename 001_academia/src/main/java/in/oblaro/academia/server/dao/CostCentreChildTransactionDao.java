/*
 * Declares CostCentreChildTransaction lookups on GenericDAO with Long keys, by cost centre id,
 * transaction id string or scholarship definition id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CostCentreChildTransaction;

import java.util.List;

public interface CostCentreChildTransactionDao extends GenericDAO<CostCentreChildTransaction, Long> {
    List<CostCentreChildTransaction> findByCostCenterId(Long costCentreId);

    /**
     * Returns a single record for a string id, unlike the two list queries.
     */
    CostCentreChildTransaction findBytransectionIdName(String transectionId);

    List<CostCentreChildTransaction> findAllTransectionIdByScholarshipId(Long scholarshipDefinitionId);
}
