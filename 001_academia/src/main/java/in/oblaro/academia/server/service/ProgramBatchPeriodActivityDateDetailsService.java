/*
 * Declares the service for a batch period's activity date details: lookup by period, grid data,
 * save-or-update, bulk delete and a loader duplicate check.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramBatchPeriodActivityDateDetails;

import java.util.List;

/**
 * Extends GenericIDGenService instead of GenericService.
 */
public interface ProgramBatchPeriodActivityDateDetailsService extends GenericIDGenService<ProgramBatchPeriodActivityDateDetails> {

    List<ProgramBatchPeriodActivityDateDetails> findProgBatchPeriodActivityDatesByPeriodId(Long periodId);

    List<ProgramBatchPeriodActivityDateDetails> findAllGridData(DataListCriteria dataListCriteria, List<String> list, String searchText);

    void saveOrUpdateEntity(ProgramBatchPeriodActivityDateDetails programBatchPeriodActivityDateDetails);

    void deleteAll(List<ProgramBatchPeriodActivityDateDetails> programBatchPeriodActivityDateDetails);

    /**
     * Takes both an id and an entityId, and returns a boxed Boolean that may be null.
     */
    Boolean isDuplicateRecordForLoader(Long id, Long entityId);
}
