/*
 * Declares FeeLedgerMaster lookups on top of the GenericService contract. These are a
 * criteria-based listing with a matching count, a listing by academy location and ledger name, and
 * a listing for accounting.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeeLedgerMaster;

import java.util.List;

public interface FeeLedgerMasterService extends GenericService<FeeLedgerMaster> {
    List<FeeLedgerMaster> findByCriteria(DataListCriteria criteria, Long feePlanId, Long feeLEdgerCategoryId, String feeHeadName , Long academyLocationId);

    /**
     * Argument order differs from findByCriteria: the category id comes before the fee plan id. It
     * also takes no academy location id.
     */
    Long findTotalRecordCountByFeePlanId(Long feeLEdgerCategoryId, Long feeplanId, String feeHeadName);
    List<FeeLedgerMaster> findAllFeeLedgersByAcademyLocationId(Long academyLocationId, String feeLedgerName);
    List<FeeLedgerMaster> findAllFeeLedgersForAccounting();
}
