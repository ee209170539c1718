/*
 * Declares the complaint-request reports: a service-level graph, a closure rate, request counts,
 * closure-reason counts, and two grid lists (follow-ups scheduled, unassigned requests), each grid
 * list paired with a count method. All eight methods take one ComplaintRequestCriteria, so a
 * caller can build one criteria object and reuse it for a list and its matching count.
 */
package in.oblaro.academia.server.report.service;

import in.oblaro.academia.server.report.model.ComplaintRequestCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestGridModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;

import java.util.List;

public interface ComplaintRequestReportService {

    List<ServiceRequestReportResponse> findServiceLevelGraph(ComplaintRequestCriteria searchCriteria);

    List<ReportResponseModel> findReqestClosureRate(ComplaintRequestCriteria searchCriteria);

    List<ServiceRequestReportResponse> findRequestCount(ComplaintRequestCriteria searchCriteria);

    List<ServiceRequestGridModel> findFollowupScheduled(ComplaintRequestCriteria searchCriteria);

    Long findFollowupScheduledCount(ComplaintRequestCriteria searchCriteria);

    List<ServiceRequestGridModel> findUnassignedRequest(ComplaintRequestCriteria searchCriteria);

    Long findUnassignedRequestCount(ComplaintRequestCriteria searchCriteria);

    List<ServiceRequestReportResponse> findClosureReasonCount(ComplaintRequestCriteria searchCriteria);

}
