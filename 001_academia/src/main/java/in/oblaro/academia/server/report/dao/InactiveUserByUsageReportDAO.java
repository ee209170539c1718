/*
 * Declares inactive-user report queries, all filtered by one InactiveUserSearchCriteria. They
 * return a per-user grid, per-group ReportResponseModel rows, and a module-and-group breakdown
 * that reuses ServiceRequestReportResponse.
 */
package in.oblaro.academia.server.report.dao;

import in.oblaro.academia.server.report.model.InactiveUserGridMode;
import in.oblaro.academia.server.report.model.InactiveUserSearchCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;

import java.util.List;

public interface InactiveUserByUsageReportDAO extends GenericReportDAO{
	List<InactiveUserGridMode> getInactiveUsers(InactiveUserSearchCriteria criteria);
	List<ReportResponseModel> getInactiveUserGroupWise(InactiveUserSearchCriteria criteria);
	List<ServiceRequestReportResponse> getInactiveUserModuleAndGroupWise(InactiveUserSearchCriteria criteria);
}
