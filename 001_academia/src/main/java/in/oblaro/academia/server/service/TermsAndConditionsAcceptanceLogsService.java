/*
 * Declares the service contract for TermsAndConditionsAcceptanceLogs: it records one user's
 * acceptance status for a terms-and-conditions entry, queries popup data per portal in three
 * forms, and produces an acceptance report.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.entity.TermsAndConditionsAcceptanceLogs;
import in.oblaro.academia.server.entity.WSTermsAndCondition;
import in.oblaro.academia.server.entity.WSTermsAndConditionsAcceptanceLogReportModel;

import java.util.Date;
import java.util.List;

public interface TermsAndConditionsAcceptanceLogsService extends GenericService<TermsAndConditionsAcceptanceLogs> {
    /**
     * Overloads save with separate academy, user and terms ids and an Integer status instead of an
     * entity, and returns a Long.
     */
    Long save(Long academyCode, Long userId, Long termsAndConditionId, Integer acceptedStatus);

    String findTermsAndConditionsShowPopup(Long academyCode, Long userId, String portalName, String userType);

    /**
     * The sync date arrives as a String, not a Date, and the current academic term id is passed in
     * by the caller.
     */
    WSTermsAndCondition findTermsAndConditionsForPopup(Long academyCode, Long userId, Long currentAcademicTermId,
                                                       String portalName, String syncDate);

    String findTermsAndConditionsForAngularPortal(Long academyCode, Long userId, String portalName, String userType, Long portalId);

    /**
     * Takes a report number, academy ids and a Date range with grid criteria, and wraps the result
     * in GridData rather than returning a plain list.
     */
    GridData<WSTermsAndConditionsAcceptanceLogReportModel> gridReport(Integer report, List<Long> academyIds, Date fromDate, Date toDate, DataListCriteria criteria);

}
