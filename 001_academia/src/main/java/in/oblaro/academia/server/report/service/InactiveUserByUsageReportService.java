/*
 * Declares three reports over users selected by the same InactiveUserSearchCriteria: a user grid,
 * a group-wise breakdown of ReportResponseModel rows, and a module-and-group breakdown of
 * ServiceRequestReportResponse rows.
 */
package in.oblaro.academia.server.report.service;

import in.oblaro.academia.server.report.model.InactiveUserGridMode;
import in.oblaro.academia.server.report.model.InactiveUserSearchCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;

import java.util.List;

public interface InactiveUserByUsageReportService {

    List<InactiveUserGridMode> getInactiveUsers(InactiveUserSearchCriteria searchCriteria);

    List<ReportResponseModel> getInactiveUserGroupWise(InactiveUserSearchCriteria searchCriteria);

    List<ServiceRequestReportResponse> getInactiveUserModuleAndGroupWise(InactiveUserSearchCriteria searchCriteria);
}
