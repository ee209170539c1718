/*
 * Declares a report service for ICAttendanceAndPaymentReport whose filter lookups take more of the
 * earlier selections at each step. Months come from batch and grid date, modules and services also
 * use the selected months, and cost centers further use the selected modules. The consolidated and
 * detailed grid reads share one parameter list that adds cost centers, student ids and
 * DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ICAttendanceAndPaymentReport;
import in.oblaro.academia.server.model.ICAttendanceAndPaymentReportModel;

import java.util.List;

public interface ICAttendanceAndPaymentReportService extends GenericService<ICAttendanceAndPaymentReport> {
    /**
     * The grid date and the mapping status arrive as Strings, not as a Date or an enum.
     */
    List<WSNameValue> findAllMonths(Long batchId, String gridDate, String mppingStatus);

    List<WSNameValue> findAllModulesAndServices(Long batchId, String gridDate, List<String> selectedMonth, String mappingStatus);

    List<WSNameValue> findAllCostCenter(Long batchId, String gridDate, List<String> selectedMonth, List<String> selectedModule, String mappingStatus);

    List<ICAttendanceAndPaymentReportModel> findAllConsolidatedGridData(Long batchId, String gridDate, List<String> selectedMonth, List<String> selectedCostCenter, List<Long> studentId, DataListCriteria dataListCriteria);

    List<ICAttendanceAndPaymentReportModel> findAllDetailedGridData(Long batchId, String gridDate, List<String> selectedMonth, List<String> selectedCostCenter, List<Long> studentId, DataListCriteria dataListCriteria);

    List<WSNameValue> findShortNameByUserId(Long id);



}
