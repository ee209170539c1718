/*
 * Declares two report builders over a pair of dates. The first is scoped by a list of business
 * line ids. The second is narrowed by employee code, staff id, alId and leave type id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSHREmpCompliedViolatedLeaveSlaReportModel;
import in.oblaro.academia.common.wsentity.WSHREmpLeaveSlaReportModel;

import java.util.Date;
import java.util.List;

public interface HREmpLeaveSlaReportService {

    List<WSHREmpLeaveSlaReportModel> generateSlaReport(Date date1, Date date2, List<Long> businessLineIds);

    List<WSHREmpCompliedViolatedLeaveSlaReportModel> generateCompliedViolatedLeaveSlaReport(String empCode, Long staffId,
			Date date1, Date date2, Long alId, Long leaveTypeId);
}
