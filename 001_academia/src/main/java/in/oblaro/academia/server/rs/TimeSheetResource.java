/*
 * Provides JAX-RS endpoints under /timeSheet for listing, viewing, status-updating and exporting
 * employee timesheets, each requiring the COREERP authority. The grid, update and single-employee
 * endpoints limit their queries to the logged-in user's academy location, obtained from
 * AcademiaHelper. Data work goes to EmployeeAttendanceService, and the Dozer mapper converts
 * between server models and wire entities. A timesheet period loaded by id supplies the start and
 * end dates that bound the attendance queries in update and empTimeSheet. The bulk PDF endpoint
 * also records a BulkDocumentDownloadStatus row for each request.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BulkDocumentEnum;
import in.oblaro.academia.common.enumeration.BulkDocumentRequestForEnum;
import in.oblaro.academia.common.enumeration.HRMTimesheetPeriodTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSBulkDocumentDownloadStatus;
import in.oblaro.academia.common.wsentity.WSEmployeeAttendanceModel;
import in.oblaro.academia.common.wsentity.WSEmployeeAttendanceSummaryModel;
import in.oblaro.academia.common.wsentity.WSEmployeeDailyAttendanceModel;
import in.oblaro.academia.common.wsentity.WSEmployeeTimeSheetDetails;
import in.oblaro.academia.common.wsentity.WSGenrateBulkEmployeeTimeSheetModel;
import in.oblaro.academia.common.wsentity.WSTimeSheetSummaryModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.BulkDocumentDownloadStatus;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.TimesheetPeriod;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EmployeeAttendanceModel;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.service.BulkDocumentDownloadStatusService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.TimesheetPeriodService;
import in.oblaro.academia.server.util.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Path("/timeSheet")
@Component
public class TimeSheetResource {

	/**
	 * Dozer mapper that turns attendance models into WS types and the bulk status WS object into
	 * its entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private EmployeeAttendanceService employeeAttendanceService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private TimesheetPeriodService timesheetPeriodService;
	@Autowired
	private StaffService staffService;
	/**
	 * Persists and then updates the status record created by generateBulkTimeSheetPdfReport.
	 */
	@Autowired
	private BulkDocumentDownloadStatusService bulkDocumentDownloadStatusService;
	
	/**
	 * Returns one page of per-employee timesheet summaries for the caller's location, filtered by
	 * optional period, employee, department and user group. The first GridData argument is the
	 * size of this page, not the total; the total comes from a separate count query.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTimeSheetSummaryModel> gridData(@QueryParam("timeSheetPeriodId") Long timeSheetPeriodId,
			@QueryParam("employeeId") Long employeeId, @QueryParam("departmentId") Long departmentId,
			@QueryParam("userGroupId") Long userGroupId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so an absent query parameter arrives as 0 and becomes a
		// recordPerPage of 0.
		dataListCriteria.setRecordPerPage(new Long(limit));

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<WSTimeSheetSummaryModel> list = employeeAttendanceService.findEmployeeAttendanceForTimeSheet(academyLocationId,employeeId,timeSheetPeriodId,
				departmentId, userGroupId, dataListCriteria);
		
		// The count query runs only when the page has rows, so an empty page reports a total of 0
		// without a second query.
		Long recordCount = 0L;
		if (list != null && !list.isEmpty()) {
			recordCount = employeeAttendanceService.findEmployeeAttendanceForTimeSheetCount(academyLocationId,
					employeeId, timeSheetPeriodId, departmentId, userGroupId);
		}

		// For example, if the service returns 10 rows and the count is 23, this builds (10,
		// requested page, 23, rows).
		return new GridData<WSTimeSheetSummaryModel>(Long.valueOf(list.size()), dataListCriteria.getPageNo(),
				recordCount, list);
	}

	/**
	 * Sets the given status on every daily attendance record of the listed employees within the
	 * period's date range, then saves them all in one updateAll call. employeeIds goes to the
	 * service as a single string, in whatever format findEmployeesTimeSheetInfo parses.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(@FormParam("timeSheetPeriodId")Long timeSheetPeriodId,
							@FormParam("employeeIds")String employeeIds,
							@FormParam("status")String status) {
		
		// The period must exist, because its start and end dates bound the record search.
		TimesheetPeriod timesheetPeriod = timesheetPeriodService.findById(timeSheetPeriodId);
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<EmployeeDailyAttendance> employeeDailyAttendanceList = employeeAttendanceService.findEmployeesTimeSheetInfo(academyLocationId,
				employeeIds, timesheetPeriod.getStartDate(),timesheetPeriod.getEndDate());
		// A null result skips the update entirely, but the response is still "Success".
		if (employeeDailyAttendanceList != null) {
			for(EmployeeDailyAttendance employeeDailyAttendance : employeeDailyAttendanceList) {
				employeeDailyAttendance.setTimeSheetStatus(status);
			}
			employeeAttendanceService.updateAll(employeeDailyAttendanceList);
		}
		return "Success";
	}
	
	/**
	 * Builds one employee's timesheet view. Profile fields come from the Staff record. That
	 * employee's daily attendance for the period is then mapped to WS types, and the summary's
	 * timesheet day count is set according to the period type.
	 */
	@GET
	@Path("/empTimeSheet")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEmployeeTimeSheetDetails empTimeSheet(@QueryParam("timeSheetPeriodId")Long timeSheetPeriodId,@QueryParam("employeeId")Long employeeId) {
		WSEmployeeTimeSheetDetails wsEmployeeTimeSheetDetails = new WSEmployeeTimeSheetDetails();
		TimesheetPeriod timesheetPeriod = timesheetPeriodService.findById(timeSheetPeriodId);
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		Staff staff = staffService.findById(employeeId);
		Person person = staff.getPerson();
		wsEmployeeTimeSheetDetails.setEmpId(staff.getId());
		wsEmployeeTimeSheetDetails.setCode(staff.getCode());
		// Department is read without a null check, so the staff record needs one; designation is
		// optional.
		wsEmployeeTimeSheetDetails.setDepartment(staff.getDepartment().getDeptName());
		if(staff.getDesignation() != null) {
			wsEmployeeTimeSheetDetails.setDesignation(staff.getDesignation().getValue());
		}
		wsEmployeeTimeSheetDetails.setEmailId(staff.getEmailId());
		wsEmployeeTimeSheetDetails.setPrintName(staff.getPrintName());
		wsEmployeeTimeSheetDetails.setPhotoUrl(person.getPhotoUrl());
		
		// Uses "EmployeeWise" mode with this employee id and the period dates; the four trailing
		// arguments are left null.
		EmployeeAttendanceModel employeeAttendanceModel = employeeAttendanceService.findEmployeeDailyAttendanceList(
				academyLocationId, "EmployeeWise", employeeId, timesheetPeriod.getStartDate(),
				timesheetPeriod.getEndDate(), null, null, null, null);
		
		// With no attendance model, the response carries only the profile fields, and attendance
		// and personId stay unset.
		if(employeeAttendanceModel != null) {
			List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList = employeeAttendanceModel
					.getDailyAttendanceModels();
			List<WSEmployeeDailyAttendanceModel> wsEmployeeDailyAttendanceModelList = new ArrayList<WSEmployeeDailyAttendanceModel>(
							employeeDailyAttendanceModelList.size());
			for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
				WSEmployeeDailyAttendanceModel wsEmployeeDailyAttendanceModel = mapper.map(employeeDailyAttendanceModel,
						WSEmployeeDailyAttendanceModel.class);
				wsEmployeeDailyAttendanceModelList.add(wsEmployeeDailyAttendanceModel);
			}

			// This separately mapped summary is read only in the CALENDARDAYS branch, for its
			// total working days.
			WSEmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = mapper
					.map(employeeAttendanceModel.getEmployeeAttendanceSummaryModel(),
							WSEmployeeAttendanceSummaryModel.class);
			// Mapping the whole model yields its own nested summary, and that nested summary is
			// the one adjusted below and returned.
			WSEmployeeAttendanceModel wsemployeeAttendanceModel = mapper.map(employeeAttendanceModel,
					WSEmployeeAttendanceModel.class);

			WSEmployeeAttendanceSummaryModel wsEmpAttendanceSummaryModel = wsemployeeAttendanceModel.getEmployeeAttendanceSummaryModel();
			
			// FIXED periods use the period's configured day count.
			if(timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.FIXED) {
				wsEmpAttendanceSummaryModel.setTimeSheetDays(timesheetPeriod.getDays());
			}else if(timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.DYNAMIC) {
				
				// DYNAMIC counts days inclusively: the millisecond span DateUtil reports is
				// divided by 86,400,000, and integer division drops any partial day. Then one is
				// added. For example, start and end 29 days apart give 29 + 1 = 30.
				long totalDays = DateUtil.localMillisBetween(timesheetPeriod.getStartDate(), timesheetPeriod.getEndDate())
						/ (86400 * 1000l);
				totalDays = totalDays+1;
				wsEmpAttendanceSummaryModel.setTimeSheetDays((int)totalDays);
			}else if(timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.CALENDARDAYS) {
				// CALENDARDAYS copies the total working days; any other period type leaves the
				// mapped value unchanged.
				wsEmpAttendanceSummaryModel.setTimeSheetDays(employeeAttendanceSummaryModel.getTotalWorkingDays().intValue());
			}
			wsEmployeeTimeSheetDetails.setEmployeeAttendanceModel(wsemployeeAttendanceModel);
			wsEmployeeTimeSheetDetails.setPersonId(person.getId());
		}
			
		return wsEmployeeTimeSheetDetails;
	}
	
	/**
	 * Parses the form field as JSON into ExportDocumentData with a new Jackson ObjectMapper, and
	 * malformed JSON surfaces as the declared Jackson exceptions. The service then renders the PDF
	 * bytes, which are returned as an attachment.
	 */
	@POST
	@Path("/exportTimeSheetPdfReport")
	@Produces({ "application/pdf" })
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportTimeSheetPdfReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] pdfFile = employeeAttendanceService.generateTimeSheetPDF(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// A report title of "March Timesheet" gives the header value attachment; filename=March
		// Timesheet.pdf.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	/**
	 * The service first generates the PDFs for the listed employees and returns a path string. A
	 * status record marked in progress is then created with that path and the caller as last
	 * updater. When creation yields an id, the status is updated through the service and the
	 * response becomes "SUCCESS"; otherwise the service's path string is returned.
	 */
	@POST
	@Path("/generateBulkTimeSheetPdfReport")
	@Produces({ MediaType.APPLICATION_JSON})
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String generateBulkTimeSheetPdfReport(List<WSGenrateBulkEmployeeTimeSheetModel> wSGenrateBulkEmployeeTimeSheetModel)
			throws JsonParseException, JsonMappingException, IOException {
		String ftpFileStatus=employeeAttendanceService.generateBulkTimeSheetPdfReport(wSGenrateBulkEmployeeTimeSheetModel);
		
		WSUser wsuser =academiaHelper.getUserFromTheSecurityContext();
		WSBulkDocumentDownloadStatus wsBulkDocumentDownloadStatus=new WSBulkDocumentDownloadStatus();
		wsBulkDocumentDownloadStatus.setRequestedOn(new Date());
		wsBulkDocumentDownloadStatus.setFolderStructureBy("Document Type");
		wsBulkDocumentDownloadStatus.setFileNameFormate("ID_FileName");
		// Both branches record the list size, so an empty list records 0.
		if(wSGenrateBulkEmployeeTimeSheetModel.size()>0) {
			wsBulkDocumentDownloadStatus.setNoOfPerson(wSGenrateBulkEmployeeTimeSheetModel.size());
		}else {
			wsBulkDocumentDownloadStatus.setNoOfPerson(0);
		}
		
		wsBulkDocumentDownloadStatus.setStatus(BulkDocumentEnum.IN_PROGRESS.toValue());
		wsBulkDocumentDownloadStatus.setRequestFor(BulkDocumentRequestForEnum.fromCodeName("STUDENT").toValue());
		BulkDocumentDownloadStatus  bulkDocumentDownloadStatus = mapper.map(wsBulkDocumentDownloadStatus, BulkDocumentDownloadStatus.class);
		// A new User holding only the id is enough to link the last-updated reference; a
		// security-context user without an id leaves it unset.
		if(wsuser.getId()!=null) {
			User user = new User();
			user.setId(wsuser.getId());
			bulkDocumentDownloadStatus.setLastUpdatedBy(user);
		}
		
		bulkDocumentDownloadStatus.setFilePath(ftpFileStatus);
		Long bulkDocID=bulkDocumentDownloadStatusService.create(bulkDocumentDownloadStatus);
		if(bulkDocID!=null) {
			bulkDocumentDownloadStatusService.updateBulkDocumentDownloadStatus(bulkDocID);
			ftpFileStatus="SUCCESS";
		}
		return ftpFileStatus;
		
	}
}
