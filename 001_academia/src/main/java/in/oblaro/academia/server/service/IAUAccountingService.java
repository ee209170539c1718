/*
 * Declares the service contract for IAUAccounting records. It covers grid reads driven by
 * DataListCriteria, a total count, lookups by person and transaction date or by transaction ids,
 * the BatchMode of an account, and tally configuration for a date.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.BatchMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.IAUAccountingGridDetailsModel;
import in.oblaro.academia.server.model.TallyConfigModel;

import java.util.Date;
import java.util.List;

public interface IAUAccountingService extends GenericService<IAUAccounting> {
    List<IAUAccountingGridDetailsModel> findByCriteria(DataListCriteria dataListCriteria);

    Long totalCountIAUAccountingDetails();

    /**
     * findIAUAccounting is overloaded: this form returns a single Long for one person and date,
     * while the form taking transaction ids returns a list of entities.
     */
    Long findIAUAccounting(Long personId, Date transactionDate);

    BatchMode findBatchModeByIauAccountId(Long id);

    List<TallyConfigModel> findAllTallyConfiguration(Date transactionDate);

    List<IAUAccounting> findIAUAccounting(List<Long> transactionIds);

    List<IAUAccountingGridDetailsModel> findFinancialYearByAccountingYearMapped(DataListCriteria dataListCriteria, FeeReportModel feeReportModel);
}
