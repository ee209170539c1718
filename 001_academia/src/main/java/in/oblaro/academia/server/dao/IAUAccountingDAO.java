/*
 * Declares the data-access contract for IAUAccounting records on top of GenericDAO with Long keys.
 * It covers grid listing and counting, single and batch lookups by account map id, and tally
 * configuration by date. It also covers lookups by organization code and by an accounting-year
 * mapping driven by a FeeReportModel.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AccountConfig;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.IAUAccountingGridDetailsModel;
import in.oblaro.academia.server.model.TallyConfigModel;

import java.util.Date;
import java.util.List;

public interface IAUAccountingDAO extends GenericDAO<IAUAccounting, Long> {

    List<IAUAccountingGridDetailsModel> findByCriteria(DataListCriteria criteria);

    Long totalCountIAUAccountingDetails();

    /**
     * Single-id lookup that also takes a Date; the list overload below takes ids only and no date.
     */
    IAUAccounting findIAUAccounting(Long iauaccountmapId, Date date);

    AccountConfig findBatchModeByIauAccountId(Long accountMapId);

    List<TallyConfigModel> findAllTallyConfiguration(Date date);

    List<IAUAccounting> findAllIAUAccountingByOrganizationCode(String organizationcode);

    List<IAUAccounting> findIAUAccounting(List<Long> iauaccountmapId);

    List<IAUAccounting> findBatchModeByIauAccountIds(List<Long> accountMapId);

    List<IAUAccountingGridDetailsModel> findFinancialYearByAccountingYearMapped(DataListCriteria criteria, FeeReportModel model);

    IAUAccountingGridDetailsModel findDatesByAccountingYearMapped(FeeReportModel model);

}
