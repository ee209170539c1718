/*
 * Serves completion and exit reports as JSON POST endpoints under /completionReport, each limited
 * to callers with the COREERP authority. Each endpoint passes a CompletionReportCriteria body to
 * the injected CompletionReportService and returns its ReportResponseModel list. Only the academy
 * count report alters the result, replacing null property labels with empty strings before
 * returning.
 */
package in.oblaro.academia.server.report.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.server.report.model.CompletionReportCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.service.CompletionReportService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Path(value = "/completionReport")
@Component
@Api("Completion Report")
public class CompletionReportResource {

	@Autowired
	private CompletionReportService completionReportService;

	@POST
	@Path(value = "/getReport")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = ReportResponseModel.class)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<ReportResponseModel> getCountByAcademyReport(
			@ApiParam(value = "Completion Report Criteria") CompletionReportCriteria completionReportCriteria) {
		List<ReportResponseModel> completeticompletionReportList = completionReportService
				.getCountByAcademy(completionReportCriteria);
		// Sets a null property to an empty string on the returned objects themselves, so every row
		// in the response has a non-null label. Rows that already have a label are left as they
		// are, and an empty list passes through untouched.
		for (ReportResponseModel reportResponseModel : completeticompletionReportList) {
			if (reportResponseModel.getProperty() == null) {
				reportResponseModel.setProperty("");
			}
		}
		return completeticompletionReportList;
	}
	
	@POST
	@Path(value = "/getTerminationReport")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = ReportResponseModel.class)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<ReportResponseModel> getTerminationReport(@ApiParam(value = "Completion Report Criteria")  CompletionReportCriteria completionReportCriteria){
		// Returned without the null-label pass used by the academy report, so property values go
		// out exactly as the service sets them.
		return completionReportService.getTerminationReport(completionReportCriteria);
	}
	
	@POST
	@Path(value = "/getAllExitReport")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = ReportResponseModel.class)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<ReportResponseModel> getAllExitReport(@ApiParam(value = "Completion Report Criteria")  CompletionReportCriteria completionReportCriteria){
		// Like the termination report, the service's list is returned as is, with no label
		// normalising.
		return completionReportService.getAllExitReport(completionReportCriteria);
	}

}
