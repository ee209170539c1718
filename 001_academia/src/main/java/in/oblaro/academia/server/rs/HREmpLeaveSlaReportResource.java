/*
 * Exposes two GET endpoints, both limited to the COREERP authority, that build leave SLA reports
 * through HREmpLeaveSlaReportService. Dates arrive as epoch-millisecond numbers and become
 * java.util.Date values, or stay null when omitted. The first report filters by a list of academy
 * locations; the second by request type, a single location, assignee and leave type. Each wraps
 * the service's full list with GridData.customPagination using the page and limit parameters.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHREmpCompliedViolatedLeaveSlaReportModel;
import in.oblaro.academia.common.wsentity.WSHREmpLeaveSlaReportModel;
import in.oblaro.academia.server.service.HREmpLeaveSlaReportService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hrEmpLeaveSlaReport")
public class HREmpLeaveSlaReportResource {
	
	@Autowired
	HREmpLeaveSlaReportService hrEmpLeaveSlaReportService;

	@GET
	@Path("/generateSlaReport")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSHREmpLeaveSlaReportModel> generateSlaReport(
    		@QueryParam("from") Long fromDateInms,
    		@QueryParam("to") Long toDateInms,
    		@QueryParam("academyLocationIds") String academyLocationIds,
    		@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort){
		// from and to are milliseconds since the epoch, e.g. 86400000 is one day after it; a
		// missing value leaves that bound null for the service.
		Date fromDate = null;
		Date toDate = null;
		if(fromDateInms != null)
			fromDate = new Date(fromDateInms);
		if(toDateInms != null)
			toDate = new Date(toDateInms);
		// A missing or blank academyLocationIds yields an empty list rather than null.
		List<Long> academyLocationIdses= new ArrayList<>();
		if(academyLocationIds!=null && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationIdses=Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<WSHREmpLeaveSlaReportModel> wshrEmpLeaveSlaReportModels = hrEmpLeaveSlaReportService.generateSlaReport(fromDate, toDate,academyLocationIdses);
		GridData<WSHREmpLeaveSlaReportModel> gridData= new GridData<WSHREmpLeaveSlaReportModel>();
		// With no rows the freshly built GridData goes back without pagination, so the client gets
		// an empty grid instead of null.
		if(wshrEmpLeaveSlaReportModels != null && wshrEmpLeaveSlaReportModels.size() > 0) {
			// The size is widened to Long and narrowed back with intValue, so the value passed
			// equals the list size.
			Long totalCount=(long) wshrEmpLeaveSlaReportModels.size();
			gridData = gridData.customPagination(page.intValue(),totalCount.intValue(), wshrEmpLeaveSlaReportModels, limit);
		}
		return gridData;
	}
	
	@GET
	@Path("/generateCompliedViolatedLeaveSlaReport")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSHREmpCompliedViolatedLeaveSlaReportModel> generateCompliedViolatedLeaveSlaReport(
    		@QueryParam("requestType") String requestType,
    		@QueryParam("academyLocationId") Long academyLocationId,
    		@QueryParam("from") Long fromDateInms,
    		@QueryParam("to") Long toDateInms,
    		@QueryParam("requestAssignedToId") Long requestAssignedToId,
    		@QueryParam("leaveTypeId") Long leaveTypeId,
    		@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort){
		Date fromDate = null;
		Date toDate = null;
		if(fromDateInms != null)
			fromDate = new Date(fromDateInms);
		if(toDateInms != null)
			toDate = new Date(toDateInms);
		// Unlike the first report, only one academy location is accepted here and no id list is
		// parsed.
		List<WSHREmpCompliedViolatedLeaveSlaReportModel> wsHREmpCompliedViolatedLeaveSlaReportModel =
				hrEmpLeaveSlaReportService.generateCompliedViolatedLeaveSlaReport(requestType, academyLocationId, fromDate, toDate,requestAssignedToId,leaveTypeId);	
		// The total is the size of the whole returned list, so every matching row is loaded before
		// paging.
		Long totalCount=(long) wsHREmpCompliedViolatedLeaveSlaReportModel.size();
		GridData<WSHREmpCompliedViolatedLeaveSlaReportModel> gridData= new GridData<WSHREmpCompliedViolatedLeaveSlaReportModel>();
			gridData = gridData.customPagination(page.intValue(),totalCount.intValue(), wsHREmpCompliedViolatedLeaveSlaReportModel, limit);
		return gridData;
	}
}
