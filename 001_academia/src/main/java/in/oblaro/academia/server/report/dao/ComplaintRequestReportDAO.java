/*
 * Declares report queries over complaint requests, each filtered by a ComplaintRequestCriteria;
 * Hibernate Criteria and SQL query builders come from GenericReportDAO. The follow-up and
 * unassigned grid lookups each have a count method taking the same criteria type, which lets a
 * caller fetch one page of rows and the matching total.
 */
package in.oblaro.academia.server.report.dao;

import in.oblaro.academia.server.report.model.ComplaintRequestCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestGridModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;

import java.util.List;

public interface ComplaintRequestReportDAO extends GenericReportDAO{
	List<ServiceRequestReportResponse> findServiceLevelGraph(ComplaintRequestCriteria criteria);
	
	List<ReportResponseModel> findReqestClosureRate(ComplaintRequestCriteria criteria);
	
	List<ServiceRequestReportResponse> findRequestCount(ComplaintRequestCriteria criteria);
	
	List<ServiceRequestGridModel> findFollowupScheduled(ComplaintRequestCriteria criteria);
	
	/**
	 * Takes the same criteria type as findFollowupScheduled, so one criteria object can serve both
	 * the grid and its total.
	 */
	Long findFollowupScheduledCount(ComplaintRequestCriteria criteria);
	
	List<ServiceRequestGridModel> findUnassignedRequest(ComplaintRequestCriteria criteria);
	
	Long findUnassignedRequestCount(ComplaintRequestCriteria criteria);
	
	List<ServiceRequestReportResponse> findClosureReasonCount(ComplaintRequestCriteria criteria);
}
