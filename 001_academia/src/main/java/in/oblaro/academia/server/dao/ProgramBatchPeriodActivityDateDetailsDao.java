/*
 * Declares ProgramBatchPeriodActivityDateDetails data access on GenericIDGenDAO with Long ids. It
 * adds a lookup by period, a grid query filtered by statuses, a duplicate check for loading, and a
 * query to validate semester dates.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramBatchPeriodActivityDateDetails;

import java.util.List;

/**
 * This is the data access object for program batch period activity dates.
 */
public interface ProgramBatchPeriodActivityDateDetailsDao extends GenericIDGenDAO<ProgramBatchPeriodActivityDateDetails, Long> {

    List<ProgramBatchPeriodActivityDateDetails> findProgBatchPeriodActivityDatesByPeriodId(Long periodId);

    List<ProgramBatchPeriodActivityDateDetails> findAllGridData(DataListCriteria criteria,List<String> status,String programDict);

    /**
     * Returns a boxed Boolean, so testing it directly in an if unboxes it and throws
     * NullPointerException on null.
     */
    Boolean isDuplicateRecordForLoader(Long periodId, Long setupActivityId);

    List<ProgramBatchPeriodActivityDateDetails> validateSemesterDatesForPeriodEnrollment(Long periodId, String code);
}
