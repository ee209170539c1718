/*
 * Serves REST endpoints under /employeeDailyAttendance for reading, updating and exporting
 * employee attendance, all requiring the COREERP authority. Reads resolve the logged-in user's
 * academy location through AcademiaHelper, delegate to the attendance service and map the result
 * to web models where needed. The calendar endpoint parses its date strings, fetches attendance
 * rows and turns each row that has a status or remark into a single-day calendar entry. Each
 * entry's title and colour come from that row's status, remarks and marking type. The two export
 * endpoints decode a JSON form field and return the service's spreadsheet bytes as an attachment.
 * A holiday check combines the leave and attendance services into a status string.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BreakType;
import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEmployeeAttendanceModel;
import in.oblaro.academia.common.wsentity.WSEmployeeAttendancePieChartModel;
import in.oblaro.academia.common.wsentity.WSEmployeeDailyAttendanceModel;
import in.oblaro.academia.common.wsentity.WSViewCalendar;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.HREmpLeaveRequest;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EmployeeAttendanceModel;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.HREmpLeaveRequestService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/*
 * EmployeeDailyAttendanceResource exposing all the EmployeeAttendance Employee related REST web services
 * 
 */
@Component
@Path("/employeeDailyAttendance")
public class EmployeeDailyAttendanceResource{
	
	/**
	 * Dozer mapper to map to/from entity and WS entity/DTO classes.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Used by every endpoint in this class.
	 */
	@Autowired
	private EmployeeAttendanceService employeeAttendanceService;

	/**
	 * Used only by the holiday check, for the holiday-duration test and the compensatory leave
	 * lookup.
	 */
	@Autowired
	private HREmpLeaveRequestService hrEmpLeaveRequestService;
	 
	@Autowired
	private CalendarHolidayService calendarHolidayService;
	
	/**
	 * Provides the logged-in user's academy location id for the list, calendar and count queries.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Shared colour for calendar entries on weekly off, extra working, leave, holiday and
	 * non-working days.
	 */
	private static final String FFC90E = "#FFC90E";
	/**
	 * Retrieve the daily attendance of employees for the logged in academy location.
	 */
	
	
	@GET
	@Path("/findEmployeeDailyAttendanceList")
    @Consumes({ MediaType.APPLICATION_JSON})
    @Produces({ MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEmployeeAttendanceModel findEmployeeDailyAttendanceList(@QueryParam("attendanceBy") String attendanceBy,
			@QueryParam("employeeId") Long employeeId, @QueryParam("startDate") DateParam startDateParam,
			@QueryParam("endDate") DateParam endDateParam, @QueryParam("departmentId")Long departmentId,
			@QueryParam("userGroupId") Long userGroupId, @QueryParam("date") DateParam dateParam,
			@QueryParam("lateArrivalEarlyGoing") String lateArrivalEarlyGoing) {
		// Each DateParam is optional; a missing one is passed on to the service as a null date.
		Date startDate=null;
		Date endDate=null;
		Date date=null;
		if(startDateParam!=null) {
			startDate=startDateParam.getDate();
		}
		if(endDateParam!=null) {
			endDate=endDateParam.getDate();
		}
		if(dateParam!=null) {
			date=dateParam.getDate();
		}
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		EmployeeAttendanceModel attendanceModel = employeeAttendanceService.findEmployeeDailyAttendanceList(academyLocationId,attendanceBy,employeeId, startDate, endDate,departmentId,userGroupId,date,lateArrivalEarlyGoing);
		return mapper.map(attendanceModel,WSEmployeeAttendanceModel.class);
	}
	
	/**
	 * Apply the given daily attendance records unless the timesheet is already approved.
	 * <b>Method Type - POST</b>
	 * <b>Method URL  - employeeDailyAttendance/update</b>
	 * @param wsEmployeeDailyAttendanceModelList - the attendance records to apply
	 * @return TIMESHEET_IS_NOT_APPROVED when applied, otherwise TIMESHEET_IS_APPROVED
	 */
	@POST
	@Path("/update")
    @Consumes({ MediaType.APPLICATION_JSON})
    @Produces({ MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(List<WSEmployeeDailyAttendanceModel> wsEmployeeDailyAttendanceModelList) {
		// A true result means the timesheet is approved; in that case nothing is mapped or
		// applied.
		Boolean isPositive = employeeAttendanceService.checkValidation(wsEmployeeDailyAttendanceModelList);
		if(!isPositive) {
			// Both bounds start from the first element, so the list must not be empty, and the
			// loop then widens them. For example, dates on the 3rd, 1st and 5th give a minimum of
			// the 1st and a maximum of the 5th.
			Date minDatePunchTime = wsEmployeeDailyAttendanceModelList.get(0).getAttendanceDate();
			Date maxDatePunchTime = wsEmployeeDailyAttendanceModelList.get(0).getAttendanceDate();
			List<EmployeeDailyAttendance> employeeDailyAttendanceList= new ArrayList<>();;
			for (WSEmployeeDailyAttendanceModel wsEmployeeDailyAttendanceModel : wsEmployeeDailyAttendanceModelList) {
				// Mapping and range tracking happen in the same pass; each element needs a
				// non-null attendance date for the comparisons below.
				EmployeeDailyAttendance employeeDailyAttendance = mapper.map(wsEmployeeDailyAttendanceModel,EmployeeDailyAttendance.class);
				employeeDailyAttendanceList.add(employeeDailyAttendance);
				if(wsEmployeeDailyAttendanceModel.getAttendanceDate().compareTo(minDatePunchTime)<0) {
					minDatePunchTime = wsEmployeeDailyAttendanceModel.getAttendanceDate();
				}
				if(wsEmployeeDailyAttendanceModel.getAttendanceDate().compareTo(maxDatePunchTime)>0) {
					maxDatePunchTime = wsEmployeeDailyAttendanceModel.getAttendanceDate();
				}
			}
			// The range spans every submitted date, so the service receives the earliest and
			// latest days touched by this batch.
			employeeAttendanceService.applyEmployeeAttendance(employeeDailyAttendanceList, false, minDatePunchTime, maxDatePunchTime);
			return "TIMESHEET_IS_NOT_APPROVED";
		}else {
			return "TIMESHEET_IS_APPROVED";
		}
		
	}

	@Path("/facultyAttendanceCalendar")
	@Produces({ MediaType.APPLICATION_JSON })
	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSViewCalendar> getFacultyAttendanceCalendar(@QueryParam("employeeId") Long employeeId,
			@QueryParam("start") String startDateParam, @QueryParam("end") String endDateParam) throws ParseException {
		Date fromDate = null;
		Date toDate = null;
		// Both strings must follow the month-day-year pattern with dashes; a string that cannot be
		// parsed throws ParseException out of the endpoint.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
		fromDate = dateFormat.parse(startDateParam);
		toDate = dateFormat.parse(endDateParam);
		return getFacultyAttendanceCalendar(employeeId, fromDate, toDate);
	}
     
	/**
	 * Fetches attendance rows for the logged-in location with the last two filters left null, and
	 * keeps only rows that carry a status or a remark.
	 */
	private List<WSViewCalendar> getFacultyAttendanceCalendar(Long employeeId, Date startDate, Date endDate) {
		// Generate calendar Model
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<EmployeeDailyAttendanceModel> employeeDailyAttendanceList = employeeAttendanceService.findEmployeeAttendanceForCalendar(academyLocationId,
				employeeId, startDate, endDate, null, null);
		List<WSViewCalendar> attendanceCalendarList = new ArrayList<WSViewCalendar>();
		if (employeeDailyAttendanceList != null && !employeeDailyAttendanceList.isEmpty()) {
			// Ids are numbered from 1 across every row, including rows that are skipped, so the
			// kept entries can have gaps. For example, if the first of three rows has neither
			// status nor remarks, the output ids are 2 and 3.
			long count = 1;
			for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceList) {
				long id = count;
				count = id + 1;
				employeeDailyAttendanceModel.setId(id);

				if (StringUtils.isNotBlank(employeeDailyAttendanceModel.getStatus())
						|| StringUtils.isNotBlank(employeeDailyAttendanceModel.getRemarks())) {
					attendanceCalendarList.add(generateEmployeeAttendanceCalendarView(employeeDailyAttendanceModel));
				}
			}
		}
		return attendanceCalendarList;
	}
	
	/**
	 * Builds one calendar entry from one attendance row. When a marking type is present and the
	 * status is not Holiday, the marking type's value fills the printed name, title and notes.
	 */
	private WSViewCalendar generateEmployeeAttendanceCalendarView(EmployeeDailyAttendanceModel employeeDailyAttendance) {
		WSViewCalendar viewCalendar = new WSViewCalendar();
		viewCalendar.setId(employeeDailyAttendance.getId());
		viewCalendar.setInTime(employeeDailyAttendance.getIntime());
		viewCalendar.setOutTime(employeeDailyAttendance.getOuttime());
		if (employeeDailyAttendance.getEmployeeAttendanceMarkingType() != null
				&& !employeeDailyAttendance.getStatus().equals("Holiday")) {
			viewCalendar.setNameToBePrinted(employeeDailyAttendance.getEmployeeAttendanceMarkingType().getValue());
			viewCalendar.setTitle(employeeDailyAttendance.getEmployeeAttendanceMarkingType().getValue());
			viewCalendar.setNotes(employeeDailyAttendance.getEmployeeAttendanceMarkingType().getValue());
		} else {
			// The printed name keeps the status even when it is Holiday or blank, while the title
			// and notes switch to the remarks in those cases.
			viewCalendar.setNameToBePrinted(employeeDailyAttendance.getStatus());
			if (StringUtils.isNotBlank(employeeDailyAttendance.getStatus()) && !employeeDailyAttendance.getStatus().equals("Holiday")) {
				viewCalendar.setNotes(employeeDailyAttendance.getStatus());
				viewCalendar.setTitle(employeeDailyAttendance.getStatus());
			} else {
				viewCalendar.setNotes(employeeDailyAttendance.getRemarks());
				viewCalendar.setTitle(employeeDailyAttendance.getRemarks());
			}
		}
		// Remarks of Weekly Off or Extra Working take the amber colour before any status is looked
		// at.
		if (("Weekly Off").equalsIgnoreCase(employeeDailyAttendance.getRemarks())
				|| ("Extra Working").equalsIgnoreCase(employeeDailyAttendance.getRemarks())) {
			viewCalendar.setColor(FFC90E);
		} else {
			// Status codes are matched without regard to case: present and half day give green,
			// absent gives red, and the leave codes or the holiday break type give amber. Any
			// other status leaves the colour unset.
			if (EmployeeAttendanceStatus.PRESENT.getCodeValue().equalsIgnoreCase(employeeDailyAttendance.getStatus()) ||
					EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(employeeDailyAttendance.getStatus())) {
				viewCalendar.setColor("#3CB371");
			} else if (EmployeeAttendanceStatus.ABSENT.getCodeValue().equalsIgnoreCase(employeeDailyAttendance.getStatus())) {
				viewCalendar.setColor("#FF0000");
			} else if (EmployeeAttendanceStatus.LEAVE.getCodeValue().equalsIgnoreCase(employeeDailyAttendance.getStatus()) ||
					EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendance.getStatus()) ||
					EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue().equalsIgnoreCase(employeeDailyAttendance.getStatus()) ||
					EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendance.getStatus()) ||
					BreakType.HOLIDAY.getCodeValue().equalsIgnoreCase(employeeDailyAttendance.getStatus()) ||
					("Weekly Off").equalsIgnoreCase(employeeDailyAttendance.getRemarks())) {
				viewCalendar.setColor(FFC90E);

			}

		}
		// Non Working Day only colours an entry that nothing above has coloured, so a row with
		// status Absent and this remark stays red.
		if (StringUtils.isBlank(viewCalendar.getColor())
				&& ("Non Working Day").equalsIgnoreCase(employeeDailyAttendance.getRemarks())) {
			viewCalendar.setColor(FFC90E);
		}
		viewCalendar.setAd(true);

		// The start and end fields all hold the same formatted attendance date, which makes each
		// entry a single-day event; without a date they stay unset.
		if (employeeDailyAttendance != null && employeeDailyAttendance.getAttendanceDate() != null) {
			viewCalendar.setStartDate(DateUtil.formatDate(employeeDailyAttendance.getAttendanceDate()));
			viewCalendar.setEndDate(DateUtil.formatDate(employeeDailyAttendance.getAttendanceDate()));
			viewCalendar.setStart(DateUtil.formatDate(employeeDailyAttendance.getAttendanceDate()));
			viewCalendar.setEnd(DateUtil.formatDate(employeeDailyAttendance.getAttendanceDate()));
		}
		return viewCalendar;
	}
	


	/**
	 * Retrieve all FacultyAttendance Count Records for show Pie chart
	 * @param employeeId
	 * @param startDateParam
	 * @param endDateParam
	 */
	@Path("/getFacultyAttendanceCount")
	@Produces({ MediaType.APPLICATION_JSON })
	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEmployeeAttendancePieChartModel> getFacultyAttendanceCount(@QueryParam("employeeId") Long employeeId,
			@QueryParam("startDate") DateParam startDateParam, @QueryParam("endDate") DateParam endDateParam) {
		// Both date parameters are dereferenced directly, so each must be supplied.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		return employeeAttendanceService.getFacultyAttendanceCount(academyLocationId,employeeId, startDateParam.getDate(), endDateParam.getDate());
	}
	

	/**
	 * Export employee attendance to an Excel file.
	 * @param exportDocumentDataString
	 * @throws IOException 
	 * @throws JsonMappingException 
	 * @throws JsonParseException 
	 */
	@POST
	@Path("/getEmployeeAttendanceExcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportEmpAttendanceExcel(@FormParam("exportDocumentData")String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		
		// The form field carries JSON that Jackson binds to ExportDocumentData; malformed JSON
		// surfaces as the declared parse or mapping exceptions.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] pdfFile = employeeAttendanceService.generateEmpAttendanceExcel(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// The download name is the report title with .xls appended, sent through
		// Content-Disposition as an attachment.
		String filename = "attachment; filename="+exportDocumentData.getReportTitle()+".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
    }
	
	

	/**
	 * Export date wise employee attendance to an Excel file.
	 * @param exportDocumentDataString
	 * @throws IOException 
	 * @throws JsonMappingException 
	 * @throws JsonParseException 
	 */
	@POST
	@Path("/getDateWiseEmployeeAttendanceExcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXcelDateWiseEmpAttendanceRegisterReport(@FormParam("exportDocumentData")String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		// Follows the same decode, generate and attach steps as the attendance export, but the
		// bytes come from the date-wise report generator.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = employeeAttendanceService.generateDateWiseEmpAttendanceReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = "attachment; filename="+exportDocumentData.getReportTitle()+".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	/**
	 * Checks whether the employee was present on a declared holiday and has not
	 * yet applied compensatory leave for that date.
	 * @param employeeId
	 * @param attendanceDate
	 */
	@Path("/getCheckAttendanePresntOrAbesent")
	@Produces({ MediaType.APPLICATION_JSON })
	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	public String getCheckAttendanePresntOrAbesent(@QueryParam("employeeId") Long employeeId, @QueryParam("attendanceDate") DateParam attendanceDate) {
		// The attendanceDate parameter itself is dereferenced, so it must be present; only the
		// date inside it may be null.
		Date startDate = null;
		if(attendanceDate.getDate() != null) {
			startDate = attendanceDate.getDate();
		}
		// This leave request is not saved here. It carries the single day as both bounds and a
		// staff holding only the id, so the holiday-duration check can be reused for one date.
		HREmpLeaveRequest hrEmpLeaveRequestTemp = new HREmpLeaveRequest();
		Staff requestUser = new Staff();
		requestUser.setId(employeeId);
		hrEmpLeaveRequestTemp.setFromDate(startDate);
		hrEmpLeaveRequestTemp.setToDate(startDate);
		hrEmpLeaveRequestTemp.setRequestUser(requestUser);
		Boolean isHolidayDuration = hrEmpLeaveRequestService.isHolidayDurationCheck(hrEmpLeaveRequestTemp);
		// Using Boolean.FALSE.equals means a null result from the check does not count as false,
		// and the method moves on to the attendance lookup.
		if(Boolean.FALSE.equals(isHolidayDuration)) {
			return "INVALID_CLAIM_DATE_IT_IS_NOT_DECLARED_HOLIDAY";
		}
		EmployeeDailyAttendance empAttendance = employeeAttendanceService.findAttendanceByEmpIdAndDate(employeeId,startDate);
		// A missing record, an Absent status or a missing in-time all count as absent.
		if(empAttendance == null || "Absent".equals(empAttendance.getStatus()) || empAttendance.getIntime() == null) {
		   return "ABSENT";
		}else {
			// The employee was present on a holiday, so the answer depends on whether a
			// compensatory leave request already exists for that date; an empty list means none
			// has been applied.
			List<HREmpLeaveRequest> hrEmpLeaveRequest = hrEmpLeaveRequestService.checkCompensateLeaveAppliedOrNot(employeeId,startDate,null);
			if(hrEmpLeaveRequest.isEmpty()) {
				return "SUCESSS";
			}else {
				return "ALL_READY_LEAVE_CONSUMED";
			}
		}
	}
}
