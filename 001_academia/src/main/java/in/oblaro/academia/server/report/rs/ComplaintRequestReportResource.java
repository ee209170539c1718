/*
 * Serves complaint and service-request reports as JSON POST endpoints under /complaintResource,
 * each open only to callers holding the COREERP authority. Every endpoint takes a
 * ComplaintRequestCriteria body and hands it to the injected ComplaintRequestReportService. The
 * two grid endpoints pair a row query with a count query. The service-level endpoint pivots
 * per-month rows into one map per month, and the rest return the service's list unchanged. The
 * class keeps no state beyond the injected service.
 */
package in.oblaro.academia.server.report.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.report.model.ComplaintRequestCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestGridModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;
import in.oblaro.academia.server.report.service.ComplaintRequestReportService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Path("/complaintResource")
@Component
@Api(value = "Complaint Request Report")
public class ComplaintRequestReportResource {

	@Autowired
	private ComplaintRequestReportService complaintRequestReportService;

	/**
	 * Empty private subclass named only as the Swagger response type: a class literal cannot carry
	 * the type argument of GridData<ServiceRequestGridModel>, so this concrete subclass fixes it
	 * for the documentation.
	 */
	private class GridDataServiceRequestGridModel extends GridData<ServiceRequestGridModel> {

	}

	@POST
	@Path("/unassignedRequest")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(response = GridDataServiceRequestGridModel.class, value = "No Description Available")
	public GridData<ServiceRequestGridModel> findUnassignedRequest(
			@ApiParam(value = "Complaint Request Criteria") ComplaintRequestCriteria complaintRequestCriteria) {

		// Rows and total come from two separate service calls with the same criteria, and the page
		// and limit are copied from that criteria into the grid. A request must carry a limit,
		// since getLimit() is unboxed with intValue().
		List<ServiceRequestGridModel> serviceReportResponse = complaintRequestReportService
				.findUnassignedRequest(complaintRequestCriteria);
		Long count = complaintRequestReportService.findUnassignedRequestCount(complaintRequestCriteria);
		return new GridData<ServiceRequestGridModel>(
				complaintRequestCriteria.getPage(), count, serviceReportResponse,
				complaintRequestCriteria.getLimit().intValue());
	}

	@POST
	@Path("/followupReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(response = GridDataServiceRequestGridModel.class, value = "No Description Available")
	public GridData<ServiceRequestGridModel> findFollowupScheduled(
			@ApiParam(value = "Complaint Request Criteria") ComplaintRequestCriteria complaintRequestCriteria) {
		// Same row-plus-count pattern as the unassigned grid, here for the follow-up listing; the
		// limit must again be present for the intValue() unboxing.
		List<ServiceRequestGridModel> serviceReportResponse = complaintRequestReportService
				.findFollowupScheduled(complaintRequestCriteria);
		Long count = complaintRequestReportService.findFollowupScheduledCount(complaintRequestCriteria);

		return new GridData<ServiceRequestGridModel>(
				complaintRequestCriteria.getPage(), count, serviceReportResponse,
				complaintRequestCriteria.getLimit().intValue());
	}

	@POST
	@Path("/serviceRequestClosureRateGraph")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(responseContainer = "List", response = ReportResponseModel.class, value = "No Description Available")

	public List<ReportResponseModel> findReqestClosureRate(
			@ApiParam(value = "Complaint Request Criteria") ComplaintRequestCriteria complaintRequestCriteria) {
		return complaintRequestReportService.findReqestClosureRate(complaintRequestCriteria);
	}

	@POST
	@Path("/serviceLevelGraph")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<Map<String, String>> getReportTest(ComplaintRequestCriteria complaintRequestCriteria) {
		// The service gives flat rows of month, property and count, which this endpoint turns into
		// one map per month for the graph.
		List<ServiceRequestReportResponse> serviceReportResponse = complaintRequestReportService
				.findServiceLevelGraph(complaintRequestCriteria);

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		// Groups rows by month: each month key maps property to count, with the count turned into
		// a string by concatenation. A second row with the same month and property overwrites the
		// earlier count.
		Map<String, Map<String, String>> monthMap = new HashMap<>();
		for (ServiceRequestReportResponse serviceRequestReportResponse : serviceReportResponse) {
			Map<String, String> countMap = monthMap.get(serviceRequestReportResponse.getMonth());
			if (countMap == null) {
				countMap = new HashMap<>();
			}
			countMap.put(serviceRequestReportResponse.getProperty(), "" + serviceRequestReportResponse.getCount());
			monthMap.put(serviceRequestReportResponse.getMonth(), countMap);
		}
		// Emits one map per month, with MONTH set to the key and that month's property counts
		// copied in after it; order follows HashMap iteration, not the service's order. Example:
		// rows (Jan, Open, 3), (Jan, Closed, 2), (Feb, Open, 1) give {MONTH=Jan, Open=3, Closed=2}
		// and {MONTH=Feb, Open=1}.
		for (String key : monthMap.keySet()) {
			Map<String, String> resultMap = new HashMap<>();
			Map<String, String> countMap = monthMap.get(key);
			if (countMap != null) {
				resultMap.put("MONTH", key);
				resultMap.putAll(countMap);
			}
			list.add(resultMap);
		}
		return list;
	}

	@POST
	@Path("/serviceRequestCount")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(responseContainer = "List", response = ServiceRequestReportResponse.class, value = "No Description Available")
	public List<ServiceRequestReportResponse> findRequestCount(
			@ApiParam(value = "Complaint Request Criteria") ComplaintRequestCriteria complaintRequestCriteria) {
		// Returned as the service gives it, with no reshaping.
		return complaintRequestReportService.findRequestCount(complaintRequestCriteria);
	}
	
	@POST
	@Path("/closureReasonCount")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(responseContainer = "List", response = ServiceRequestReportResponse.class, value = "No Description Available")
	public List<ServiceRequestReportResponse> findClosureReasonCount(
			@ApiParam(value = "Complaint Request Criteria") ComplaintRequestCriteria complaintRequestCriteria) {
		// Also passed through unchanged, as a list of property and count rows.
		return complaintRequestReportService.findClosureReasonCount(complaintRequestCriteria);
	}
}
