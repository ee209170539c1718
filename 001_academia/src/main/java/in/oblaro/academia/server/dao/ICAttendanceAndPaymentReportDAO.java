/*
 * Declares the queries behind an attendance-and-payment report. Filter option lists (months,
 * modules and services, cost centres) come back as WSNameValue pairs. Consolidated and detailed
 * grid rows take the same filters plus module config ids and DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ICAttendanceAndPaymentReport;
import in.oblaro.academia.server.model.ICAttendanceAndPaymentReportModel;

import java.util.List;

public interface ICAttendanceAndPaymentReportDAO extends GenericDAO<ICAttendanceAndPaymentReport, Long> {

    List<WSNameValue> findAllMonths(Long organizationId, String sessionCode, String academicYear);

    List<WSNameValue> findAllModulesAndServices(Long organizationId, String academicYear, List<String> months, String session);

    /**
     * Unlike findAllModulesAndServices, which takes one session string, this takes a list of
     * sessions plus a separate academicSession string.
     */
    List<WSNameValue> findAllCostCenter(Long organizationId, String academicYear, List<String> months, List<String> session,String academicSession);

    /**
     * Takes the same parameters, in the same order, as findAllDetailedGridData.
     */
    List<ICAttendanceAndPaymentReportModel> findAllConsolidatedGridData(Long organizationId, String academicYear,
                                                                        List<String> months, List<String> session, List<Long> ICModuleConfigIds, DataListCriteria dataListCriteria);

    List<ICAttendanceAndPaymentReportModel> findAllDetailedGridData(Long organizationId, String academicYear, List<String> months, List<String> session, List<Long> ICModuleConfigId, DataListCriteria dataListCriteria);

    List<WSNameValue> findShortNameByUserId(Long id);
    
}
