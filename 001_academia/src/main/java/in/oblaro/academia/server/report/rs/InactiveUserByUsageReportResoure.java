/*
 * Reports inactive users as JSON POST endpoints under /inactiveUserByUsageReport, each requiring
 * the COREERP authority. All three take an InactiveUserSearchCriteria body and call the injected
 * InactiveUserByUsageReportService. The user grid is paged here from the full list the service
 * returns, and the group summary is passed through. The month summary is pivoted into one map per
 * month, grouped the same way as the complaint service-level graph.
 */
package in.oblaro.academia.server.report.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.report.model.InactiveUserGridMode;
import in.oblaro.academia.server.report.model.InactiveUserSearchCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;
import in.oblaro.academia.server.report.service.InactiveUserByUsageReportService;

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

@Component
@Path(value = "/inactiveUserByUsageReport")
public class InactiveUserByUsageReportResoure {

	@Autowired
	private InactiveUserByUsageReportService inactiveUserByUsageReportService;

	@POST
	@Path("/inactiveUser")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<InactiveUserGridMode> getReportTest(
			InactiveUserSearchCriteria inactiveUserSearchCriteria) {
		List<InactiveUserGridMode> records = inactiveUserByUsageReportService
				.getInactiveUsers(inactiveUserSearchCriteria);

		// The total is the size of the whole list the service returned, not a separate count
		// query. That list goes to customPagination with the criteria's page and limit, so both
		// must be present, as each is unboxed with intValue().
		Long total = new Long(records.size());
		if (total > 0) {
			// The empty instance is only needed to call customPagination; its result replaces it.
			GridData<InactiveUserGridMode> gridData = new GridData<>();
			gridData = gridData.customPagination(inactiveUserSearchCriteria.getPage().intValue(), total.intValue(), records,
					inactiveUserSearchCriteria.getLimit().intValue());
			return gridData;
		}
		// With no records the endpoint answers null rather than an empty grid, so clients get no
		// grid object in that case.
		return null;
	}

	@POST
	@Path("/groupWiseSummary")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<ReportResponseModel> getInactiveUserGroupWise(InactiveUserSearchCriteria inactiveUserSearchCriteria) {
		return inactiveUserByUsageReportService.getInactiveUserGroupWise(inactiveUserSearchCriteria);
	
	}

	
	@POST
	@Path("/mothWiseSummary")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<Map<String, String>> getInactiveUserModuleAndGroupWise(InactiveUserSearchCriteria inactiveUserSearchCriteria) {
		List<ServiceRequestReportResponse> reportResponse=inactiveUserByUsageReportService.getInactiveUserModuleAndGroupWise(inactiveUserSearchCriteria);

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		// Groups rows by month into property to count, storing the count as a string. A repeat of
		// the same month and property keeps the last count seen.
		Map<String, Map<String, String>> monthMap = new HashMap<>();
		for (ServiceRequestReportResponse serviceRequestReportResponse : reportResponse) {
			Map<String, String> countMap = monthMap.get(serviceRequestReportResponse.getMonth());
			if (countMap == null) {
				countMap = new HashMap<>();
			}
			countMap.put(serviceRequestReportResponse.getProperty(), "" + serviceRequestReportResponse.getCount());
			monthMap.put(serviceRequestReportResponse.getMonth(), countMap);
		}
		// Emits one map per month, with MONTH set to the key plus that month's property counts, in
		// HashMap order. For example, (Mar, Finance, 4) and (Mar, Admin, 1) give {MONTH=Mar,
		// Finance=4, Admin=1}.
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
	

}
