/*
 * Declares FeeLedgerMaster queries filtered by fee plan, academic year, academy location and a
 * ledger generation category string, plus one list with no filter.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeeLedgerMaster;

import java.util.List;

public interface FeeLedgerMasterDAO extends GenericDAO<FeeLedgerMaster, Long> {

    List<FeeLedgerMaster> findByCriteria(DataListCriteria criteria, Long academicProgramBatchFeePlanId, Long academicYearId, String ledgerGenerationCategory, Long academyLocationId);

    /**
     * This is the count companion to findByCriteria. It takes that method's filters except the
     * criteria and academyLocationId.
     */
    Long findTotalRecordCountByFeePlanId(Long academicProgramBatchFeePlanId, Long academicYearId,String ledgerGenerationCategory);

    List<FeeLedgerMaster> findAllFeeLedgersByAcademyLocationId(Long academyLocationId,String ledgerGenerationCategory);

    List<FeeLedgerMaster> findAllFeeLedgersForAccounting();
}
