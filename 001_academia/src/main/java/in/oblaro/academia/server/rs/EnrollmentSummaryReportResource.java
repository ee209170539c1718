/*
 * Exposes three read-only views of the enrollment summary report, all restricted to COREERP
 * callers. The two list endpoints hand their query parameters straight to the service and return
 * its name/value rows unchanged. The grid endpoint takes the service's report model, extracts its
 * row list and wraps it in a GridData. Two of the endpoints stop before calling the service when a
 * required parameter is missing.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.EnrollmentSummaryReportGridModel;
import in.oblaro.academia.server.model.EnrollmentSummaryReportModel;
import in.oblaro.academia.server.service.EnrollmentSummaryReportService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Endpoints of the Enrollment Summary Report.
 */
@Component
@Path("/enrollmentSummaryReport")
public class EnrollmentSummaryReportResource {

	@Autowired
	EnrollmentSummaryReportService enrollmentSummaryReportService;

	/**
	 * Returns the enrollment summary per Program Category of an evaluation group.
	 */
	@GET
	@Path("/programCategoryEnrollmentSummary")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> programGroupEnrollmentSummary(@QueryParam("evaluationGroupId") Long evalutaionGroupId) {

		// The evaluation group id is passed unchecked, so a missing parameter reaches the service
		// as null.
		List<WSNameValue> programEnrollmentSummaryForOneOfEvaluationGroup = enrollmentSummaryReportService
				.programCategoryEnrollmentSummary(evalutaionGroupId);

		return programEnrollmentSummaryForOneOfEvaluationGroup;
	}

	/**
	 * Returns the enrollment summary of the Programs in a Program Category; empty without a category.
	 */
	@GET
	@Path("/programEnrollmentSummary")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> programsEnrollmentSummary(@QueryParam("evaluationGroupId") Long evalutaionGroupId,
			@QueryParam("programCategoryId") Long programCategoryId, @QueryParam("programName") String programName) {
		// The service is never called without a category. Returning an empty list rather than null
		// gives the client an empty JSON array.
		if (programCategoryId == null) {
			return new ArrayList<WSNameValue>(0);
		}
		// The program name is passed through as given and may be null when the query omits it.
		List<WSNameValue> programEnrollmentSummaryOnClickProgramCategory = enrollmentSummaryReportService
				.programsEnrollmentSummary(evalutaionGroupId, programCategoryId, programName);

		return programEnrollmentSummaryOnClickProgramCategory;
	}

	/**
	 * Returns the grid view of the enrollment summary; null without an evaluation group.
	 */
	@GET
	@Path("/enrollmentSummary")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<EnrollmentSummaryReportGridModel> enrollmentSummary(@QueryParam("evaluationGroupId") Long evalutaionGroupId,
			@QueryParam("programCategoryId") Long programCategoryId, @QueryParam("programId") Long programId,
			@QueryParam("componentType") Long componentType, @QueryParam("semesterCode") String semesterCode) {
		// Without an evaluation group the method stops here and the response has no body.
		if (evalutaionGroupId == null) {
			return null;
		}
		// Every filter except the evaluation group may be null and is forwarded as is. What a null
		// filter means is decided by the service.
		EnrollmentSummaryReportModel enrollmentSummaryReportModel = enrollmentSummaryReportService.enrollmentSummary(
				evalutaionGroupId, programCategoryId, programId, componentType, semesterCode);
		List<EnrollmentSummaryReportGridModel> list = enrollmentSummaryReportModel
				.getEnrollmentSummaryReportGridModel();
		// Only the row list varies; the three numeric constructor arguments are zero on every
		// call.
		return new GridData<EnrollmentSummaryReportGridModel>(0l, 0l, list, 0);
	}
}
