/*
 * Exposes the approver rows of employee leave requests over REST at /hrEmpLeaveRequestDetails,
 * with every endpoint requiring the COREERP authority. Dozer converts between the web-service
 * objects and the entities, and the details service does the storage. The update endpoint records
 * one approver's action and can set the parent request to APPROVED or REJECTED. When the parent
 * ends up approved, update walks each day of the leave range and creates or amends the employee's
 * daily attendance rows, then raises named events through the event processor. The grid listing
 * works out each sequential approver's received date from the row returned just before it, so the
 * service's row order matters.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.enumeration.HRLeaveRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveRequestDetails;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.HREmpLeaveRequest;
import in.oblaro.academia.server.entity.HREmpLeaveRequestDetails;
import in.oblaro.academia.server.entity.HRLeaveSettingHolidayCheck;
import in.oblaro.academia.server.entity.HrLeaveType;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.HREmpLeaveRequestDetailsService;
import in.oblaro.academia.server.service.HRLeaveSettingHolidayCheckService;
import in.oblaro.academia.server.service.StaffCalendarService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.EmployeeAttendanceServiceImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hrEmpLeaveRequestDetails")
public class HREmpLeaveRequestDetailsResource {
	private static final String APPROVED = "APPROVED";
	/**
	 * Used in both directions: entity to web-service object for reads, and web-service object to
	 * entity for creates.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private HREmpLeaveRequestDetailsService hrEmpLeaveRequestDetailsService;
	
	@Autowired
	EmployeeAttendanceService employeeAttendanceService;
	
	/**
	 * Receives named events, each with an Object[] of context ids; update is the only method that
	 * calls it.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	/**
	 * The holiday, staff-calendar and holiday-check services below are used only in update's
	 * per-day attendance pass.
	 */
	@Autowired
	private CalendarHolidayService calendarHolidayService;
	
	@Autowired
	private StaffCalendarService staffCalendarService;
	
	@Autowired
	private HRLeaveSettingHolidayCheckService hrLeaveSettingHolidayCheckService;
	/**
	 * Builds the approver grid for one request, mapping each row and adding a compact approver
	 * name-value.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSHREmpLeaveRequestDetails> gridData(@QueryParam("requestId")Long requestId) throws ParseException {
		List<HREmpLeaveRequestDetails> hrEmpLeaveRequestDetailsList = hrEmpLeaveRequestDetailsService.gridData(requestId);
		hrEmpLeaveRequestDetailsService.gridData(null).size();
		List<WSHREmpLeaveRequestDetails> wsHREmpLeaveRequestDetailsList = new ArrayList<>(hrEmpLeaveRequestDetailsList.size());
		// These three values carry the previous sequential row's outcome into the next iteration;
		// non-sequential rows never change them.
		Date previousApproverSlaDate=null;
		HRLeaveRequestStatusEnum previousApproverLevelStatus=null;
		Date previousApproverActionDate=null;
		for (HREmpLeaveRequestDetails hrEmpLeaveRequestDetails : hrEmpLeaveRequestDetailsList) {
			WSHREmpLeaveRequestDetails wsHREmpLeaveRequestDetails = mapper.map(hrEmpLeaveRequestDetails, WSHREmpLeaveRequestDetails.class);
			if(hrEmpLeaveRequestDetails.getApproverType().equalsIgnoreCase("SEQUENTIAL")){
				// Level 1 keeps whatever received date the mapper copied. A later level takes it
				// from the level before: level 1 approved with action date D gives level 2 a
				// received date of D; level 1 escalated gives level 1's SLA date; any other status
				// gives null.
				if(hrEmpLeaveRequestDetails.getApproverLevelId()!=1){
					if(previousApproverLevelStatus.equals(HRLeaveRequestStatusEnum.APPROVED)){
						wsHREmpLeaveRequestDetails.setRequestReceivedDate(previousApproverActionDate);
					}else if (previousApproverLevelStatus.equals(HRLeaveRequestStatusEnum.ESCALATED)) {
						wsHREmpLeaveRequestDetails.setRequestReceivedDate(previousApproverSlaDate);
					}else {
						wsHREmpLeaveRequestDetails.setRequestReceivedDate(null);
					}
				}
				// Updated only after this row is handled, so the next sequential row sees this
				// row's result, not its own.
				previousApproverLevelStatus = hrEmpLeaveRequestDetails.getStatus();
				previousApproverActionDate = hrEmpLeaveRequestDetails.getActionDate();
				previousApproverSlaDate = hrEmpLeaveRequestDetails.getSlaDate();
			}
			 // The approver is reduced to id, print name and code rather than the full mapped
			 // object.
			 WSNameValue approver = new WSNameValue(hrEmpLeaveRequestDetails.getApprover().getId(),hrEmpLeaveRequestDetails.getApprover().getPrintName());
			 approver.setCode(hrEmpLeaveRequestDetails.getApprover().getCode());
				wsHREmpLeaveRequestDetails.setReqApprover(approver);
			wsHREmpLeaveRequestDetailsList.add(wsHREmpLeaveRequestDetails);
		}
		return wsHREmpLeaveRequestDetailsList;
	}
	
	/**
	 * Maps the incoming object to an entity and returns the Long that the service's create gives
	 * back.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSHREmpLeaveRequestDetails wsHREmpLeaveRequestDetails) {
		HREmpLeaveRequestDetails hrEmpLeaveRequestDetails = mapper.map(wsHREmpLeaveRequestDetails, HREmpLeaveRequestDetails.class);
		return hrEmpLeaveRequestDetailsService.create(hrEmpLeaveRequestDetails);
	}
	
	/**
	 * Maps each entry in turn and stores them all in one createAll call; an empty list reaches
	 * createAll as an empty list.
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSHREmpLeaveRequestDetails> wsHREmpLeaveRequestDetailsList) {
		List<HREmpLeaveRequestDetails> hrEmpLeaveRequestDetailsList = new ArrayList<>(wsHREmpLeaveRequestDetailsList.size());
		for (WSHREmpLeaveRequestDetails wsHREmpLeaveRequestDetails : wsHREmpLeaveRequestDetailsList) {
			hrEmpLeaveRequestDetailsList.add(mapper.map(wsHREmpLeaveRequestDetails, HREmpLeaveRequestDetails.class));	
		}
		hrEmpLeaveRequestDetailsService.createAll(hrEmpLeaveRequestDetailsList);
	}
	
	/**
	 * Applies one approver's decision, may move the parent request to a final status, syncs
	 * attendance once the parent is approved, and then fires notification events.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSHREmpLeaveRequestDetails wsHREmpLeaveRequestDetails) {
		// Loads the stored row and copies only status, action date and comment from the request;
		// the request's other fields are not applied.
		HREmpLeaveRequestDetails hrEmpLeaveRequestDetails = hrEmpLeaveRequestDetailsService.findById(wsHREmpLeaveRequestDetails.getId());
		HrLeaveType hrLeaveType=null;
		hrEmpLeaveRequestDetails.setStatus(wsHREmpLeaveRequestDetails.getStatus());
		// The action time is the server's current time, not a value sent by the client.
		hrEmpLeaveRequestDetails.setActionDate(new Date());
		// A null comment leaves the stored comment as it was.
		if(wsHREmpLeaveRequestDetails.getComment()!=null)
		{
			hrEmpLeaveRequestDetails.setComment(wsHREmpLeaveRequestDetails.getComment());
		}
		// Captured here so that every attendance row written below records the request's leave
		// type.
		if(hrEmpLeaveRequestDetails!=null && null!=hrEmpLeaveRequestDetails.getEmpLeaveRequest() && null!=hrEmpLeaveRequestDetails.getEmpLeaveRequest().getHrLeaveType()) {
			hrLeaveType = hrEmpLeaveRequestDetails.getEmpLeaveRequest().getHrLeaveType();
		}
		// parentStatus is a plain string matched exactly: only "APPROVED" or "REJECTED" change the
		// parent, and any other value leaves it untouched.
		if(wsHREmpLeaveRequestDetails.getParentStatus()!=null) {
			HREmpLeaveRequest hrEmpLeaveRequest = hrEmpLeaveRequestDetails.getEmpLeaveRequest();
			if(wsHREmpLeaveRequestDetails.getParentStatus().equals("APPROVED")) {
				hrEmpLeaveRequest.setStatus(HRLeaveRequestStatusEnum.APPROVED);
				
			}else if(wsHREmpLeaveRequestDetails.getParentStatus().equals("REJECTED")) {
				hrEmpLeaveRequest.setStatus(HRLeaveRequestStatusEnum.REJECTED);
				// The reject event gets this detail row's id, not the parent request's id.
				Object[] contextData = {wsHREmpLeaveRequestDetails.getId()};
				userTriggeredEventProcessorService.processEvent("EMPLOYEE_LEAVE_REJECT",contextData);
			}
		}
		// Saved before the attendance pass and the events, so the approver's action is stored even
		// when no attendance work follows.
		hrEmpLeaveRequestDetailsService.update(hrEmpLeaveRequestDetails);
		
		
		// Runs whenever a parentStatus is sent and the parent's status code is APPROVED. That
		// includes a parent approved earlier and a parentStatus value other than "APPROVED".
		if ( wsHREmpLeaveRequestDetails.getParentStatus() != null
				&& HRLeaveRequestStatusEnum.APPROVED.getCodeValue().equalsIgnoreCase(hrEmpLeaveRequestDetails.getEmpLeaveRequest().getStatus().getCodeValue())){
			HREmpLeaveRequest hrEmpLeaveRequest =  hrEmpLeaveRequestDetails.getEmpLeaveRequest();
			// update employee daily attendance
			Date leaveFromDate = hrEmpLeaveRequest.getFromDate();
			Date leaveToDate = hrEmpLeaveRequest.getToDate();
			// Same values as the from and to dates above; they are later formatted to day strings
			// to find the first and last days of the range.
			Date startDate1 = hrEmpLeaveRequest.getFromDate();
			Date endDate1 = hrEmpLeaveRequest.getToDate();
			String status = null;
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(leaveFromDate);
			// The loop includes the to date because it tests <= 0. From 10th 00:00 to 12th 00:00
			// gives the 10th, 11th and 12th. From 10th 09:00 to 12th 08:00 stops after the 11th,
			// because the 12th at 09:00 is past the end.
			while (calendar.getTime().compareTo(leaveToDate) <= 0) {
				Date attendanceDate = calendar.getTime();
				// The calendar moves ahead before the day is processed, so attendanceDate keeps
				// the current day while the next iteration is already set.
				calendar.add(Calendar.DATE, 1);
				// Fetched for every day but read only in the branch where the leave type has no
				// holiday-check setting.
				CalendarHoliday calendarHoliday = calendarHolidayService.findByDateAndEmpId(hrEmpLeaveRequest.getRequestUser().getId(), attendanceDate);
				// Looked up by leave type id on every iteration. A non-null result marks every day
				// in the range, holidays included. A null result marks only non-holiday days that
				// have a staff working-hours entry.
				HRLeaveSettingHolidayCheck hrLeaveSettingHolidayCheckList =   hrLeaveSettingHolidayCheckService.checkWhetherLeaveSettingExist(hrEmpLeaveRequest.getHrLeaveType().getId());
				if(hrLeaveSettingHolidayCheckList!=null) {
					
					EmployeeDailyAttendance employeeDailyAttendance = employeeAttendanceService.findAttendanceByEmpIdAndDate(hrEmpLeaveRequest.getRequestUser().getId(), attendanceDate);
					if (employeeDailyAttendance == null) {
						employeeDailyAttendance = new EmployeeDailyAttendance();
						employeeDailyAttendance.setAttendanceDate(attendanceDate);
						employeeDailyAttendance.setStaff(hrEmpLeaveRequest.getRequestUser());
						employeeDailyAttendance.setHrLeaveType(hrLeaveType);
						// Today at midnight, to the second; the milliseconds from the current time
						// are kept.
						Date dd = new Date();
						dd.setHours(0);
						dd.setMinutes(0);
						dd.setSeconds(0);

						// dd/MM/yyyy strings compare calendar days and ignore the time of day.
						SimpleDateFormat DateFor = new SimpleDateFormat("dd/MM/yyyy");
						String stringCurrentDate = DateFor.format(dd);
						String stringLeaveDate = DateFor.format(attendanceDate);
						String firstDate2 = DateFor.format(startDate1);
						String endDate2 = DateFor.format(endDate1);
						// Past days (before today and not today) get HALF_DAY_LEAVE_AVAILED on a
						// half-day first or last day, and LEAVE_AVAILED otherwise. Today and
						// future days get HALF_DAY_LEAVE on a half-day first or last day, else
						// LEAVE. The half-day tests for today and future days compare exact Date
						// values, not day strings.
						if (attendanceDate.before(dd) && !stringCurrentDate.equals(stringLeaveDate)
								&& firstDate2.equals(stringLeaveDate) && hrEmpLeaveRequest.getIsHalfDayStart()) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue());
						} else if (attendanceDate.before(dd) && !stringCurrentDate.equals(stringLeaveDate) && endDate2.equals(stringLeaveDate) && hrEmpLeaveRequest.getIsHalfDayEnd()) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue());
						} else if (attendanceDate.before(new Date()) && !stringCurrentDate.equals(stringLeaveDate)) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue());
						} else if (leaveFromDate.equals(attendanceDate) && hrEmpLeaveRequest.getIsHalfDayStart()) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
						} else if (leaveToDate.equals(attendanceDate) && hrEmpLeaveRequest.getIsHalfDayEnd()) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
						} else if (attendanceDate.after(leaveFromDate) && attendanceDate.before(leaveToDate)) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
						} else {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
						}

						// An LOP eligibility criterion overrides the computed status with LEAVE,
						// whatever the date.
						if (hrEmpLeaveRequest.getHrLeaveType().getEligibilityCriteria().getCodeName().equals("LOP")) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
						}
						
						// Remarks become "<status>-<leave type name>".
						employeeDailyAttendance
								.setRemarks(employeeDailyAttendance.getStatus() + "-" + hrEmpLeaveRequest.getHrLeaveType().getLeaveType());
						employeeAttendanceService.create(employeeDailyAttendance);
					} else {
						// For an existing row in the holiday-check branch, status and remarks are
						// replaced outright and earlier remarks are dropped, unlike the matching
						// path further down.
						employeeDailyAttendance.setHrLeaveType(hrLeaveType);
						Date dd = new Date();
						dd.setHours(0);
						dd.setMinutes(0);
						dd.setSeconds(0);

						SimpleDateFormat DateFor = new SimpleDateFormat("dd/MM/yyyy");
						String stringCurrentDate = DateFor.format(dd);
						String stringLeaveDate = DateFor.format(attendanceDate);
						String firstDate2 = DateFor.format(startDate1);
						String endDate2 = DateFor.format(endDate1);
						if (attendanceDate.before(dd) && !stringCurrentDate.equals(stringLeaveDate)
								&& firstDate2.equals(stringLeaveDate) && hrEmpLeaveRequest.getIsHalfDayStart()) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue());
						} else if (attendanceDate.before(dd) && !stringCurrentDate.equals(stringLeaveDate) && endDate2.equals(stringLeaveDate) && hrEmpLeaveRequest.getIsHalfDayEnd()) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue());
						} else if (attendanceDate.before(new Date()) && !stringCurrentDate.equals(stringLeaveDate)) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue());
						} else if (leaveFromDate.equals(attendanceDate) && hrEmpLeaveRequest.getIsHalfDayStart()) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
						} else if (leaveToDate.equals(attendanceDate) && hrEmpLeaveRequest.getIsHalfDayEnd()) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
						} else if (attendanceDate.after(leaveFromDate) && attendanceDate.before(leaveToDate)) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
						} else {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
						}

						if (hrEmpLeaveRequest.getHrLeaveType().getEligibilityCriteria().getCodeName().equals("LOP")) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
						}
						
						employeeDailyAttendance
								.setRemarks(employeeDailyAttendance.getStatus() + "-" + hrEmpLeaveRequest.getHrLeaveType().getLeaveType());
						employeeAttendanceService.update(employeeDailyAttendance);
					}
				}else {
					// Holidays are skipped entirely when the leave type has no holiday-check
					// setting.
					if (calendarHoliday == null) {
						// A null working-hours entry for this staff member, date and weekday name
						// means the day is not a working day, so no row is written.
						StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(hrEmpLeaveRequest.getRequestUser().getId(), attendanceDate, EmployeeAttendanceServiceImpl.getDayNameByDate(attendanceDate));
						if (staffCalendarModel != null) {
							EmployeeDailyAttendance employeeDailyAttendance = employeeAttendanceService.findAttendanceByEmpIdAndDate(hrEmpLeaveRequest.getRequestUser().getId(), attendanceDate);
							if (employeeDailyAttendance == null) {
								employeeDailyAttendance = new EmployeeDailyAttendance();
								employeeDailyAttendance.setAttendanceDate(attendanceDate);
								employeeDailyAttendance.setStaff(hrEmpLeaveRequest.getRequestUser());
								Date dd = new Date();
								dd.setHours(0);
								dd.setMinutes(0);
								dd.setSeconds(0);

								SimpleDateFormat DateFor = new SimpleDateFormat("dd/MM/yyyy");
								String stringCurrentDate = DateFor.format(dd);
								String stringLeaveDate = DateFor.format(attendanceDate);
								String firstDate2 = DateFor.format(startDate1);
								String endDate2 = DateFor.format(endDate1);
								if (attendanceDate.before(dd) && !stringCurrentDate.equals(stringLeaveDate)
										&& firstDate2.equals(stringLeaveDate) && hrEmpLeaveRequest.getIsHalfDayStart()) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue());
								} else if (attendanceDate.before(dd) && !stringCurrentDate.equals(stringLeaveDate) && endDate2.equals(stringLeaveDate) && hrEmpLeaveRequest.getIsHalfDayEnd()) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue());
								} else if (attendanceDate.before(new Date()) && !stringCurrentDate.equals(stringLeaveDate)) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue());
								} else if (leaveFromDate.equals(attendanceDate) && hrEmpLeaveRequest.getIsHalfDayStart()) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
								} else if (leaveToDate.equals(attendanceDate) && hrEmpLeaveRequest.getIsHalfDayEnd()) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
								} else if (attendanceDate.after(leaveFromDate) && attendanceDate.before(leaveToDate)) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
								} else {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
								}

								if (hrEmpLeaveRequest.getHrLeaveType().getEligibilityCriteria().getCodeName().equals("LOP")) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
								}
								
								employeeDailyAttendance.setRemarks(employeeDailyAttendance.getStatus() + "-" + hrEmpLeaveRequest.getHrLeaveType().getLeaveType());
								employeeDailyAttendance.setHrLeaveType(hrLeaveType);
								employeeAttendanceService.create(employeeDailyAttendance);
							} else {
								// Earlier remarks are kept, and " & " joins them to the new text.
								String remark = employeeDailyAttendance.getRemarks();
								if (remark == null) {
									remark = "";
								} else {
									remark = remark + " & ";

								}

								// A missing earlier status counts as "Absent" in the comparisons
								// below.
								if (employeeDailyAttendance.getStatus() == null) {
									status = "Absent";
								} else {
									status = new String(employeeDailyAttendance.getStatus());
								}

								Date dd = new Date();
								dd.setHours(0);
								dd.setMinutes(0);
								dd.setSeconds(0);

								SimpleDateFormat DateFor = new SimpleDateFormat("dd/MM/yyyy");
								String stringCurrentDate = DateFor.format(dd);
								String stringLeaveDate = DateFor.format(attendanceDate);
								String firstDate2 = DateFor.format(startDate1);
								String endDate2 = DateFor.format(endDate1);
								if (attendanceDate.before(dd) && !stringCurrentDate.equals(stringLeaveDate)
										&& firstDate2.equals(stringLeaveDate) && hrEmpLeaveRequest.getIsHalfDayStart()) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue());
								} else if (attendanceDate.before(dd) && !stringCurrentDate.equals(stringLeaveDate) && endDate2.equals(stringLeaveDate) && hrEmpLeaveRequest.getIsHalfDayEnd()) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue());
								} else if (attendanceDate.before(new Date()) && !stringCurrentDate.equals(stringLeaveDate)) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue());
								} else if (leaveFromDate.equals(attendanceDate) && hrEmpLeaveRequest.getIsHalfDayStart()) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
								} else if (leaveToDate.equals(attendanceDate) && hrEmpLeaveRequest.getIsHalfDayEnd()) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
								} else if (attendanceDate.after(leaveFromDate) && attendanceDate.before(leaveToDate)) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
								} else {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
								}
								
								// Overwritten a few lines down; only the status it reads from
								// matters here.
								employeeDailyAttendance.setRemarks(employeeDailyAttendance.getStatus() + "-" + hrEmpLeaveRequest.getHrLeaveType().getLeaveType());
								// An earlier "Present" or "Half Day" status, in any case, wins
								// over the computed leave status.
								if (status != null && (status.equalsIgnoreCase("Present") || status.equalsIgnoreCase("Half Day"))) {
									employeeDailyAttendance.setStatus(status);
								}
								employeeDailyAttendance.setHrLeaveType(hrLeaveType);
								// Remarks read: earlier remark, " & ", status, a space, the LEAVE
								// code value, "-", and the leave type name.
								employeeDailyAttendance.setRemarks(remark + employeeDailyAttendance.getStatus() + " " + EmployeeAttendanceStatus.LEAVE.getCodeValue() + "-" + hrEmpLeaveRequest.getHrLeaveType().getLeaveType());
								// When the status is the literal "Half Day Leave Availed" and the
								// earlier status was Absent or Present, that earlier status is put
								// in front of the new status in the remark.
								if (status.equals("Absent")
										&& employeeDailyAttendance.getStatus().equals("Half Day Leave Availed")) {
									employeeDailyAttendance.setRemarks(remark + status + "-" + employeeDailyAttendance.getStatus() + " " + EmployeeAttendanceStatus.LEAVE.getCodeValue() + "-" + hrEmpLeaveRequest.getHrLeaveType().getLeaveType());

								} else if (status.equals("Present")
										&& employeeDailyAttendance.getStatus().equals("Half Day Leave Availed")) {
									employeeDailyAttendance.setRemarks(remark + status + "-" + employeeDailyAttendance.getStatus() + " " + EmployeeAttendanceStatus.LEAVE.getCodeValue() + "-" + hrEmpLeaveRequest.getHrLeaveType().getLeaveType());
								}

								// When the earlier status was anything else, such as an earlier
								// leave status, a "Half Day Leave Availed" result becomes LEAVE.
								if ((!status.equals("Absent") && !status.equals("Present") && !status.equals("Half Day"))
										&& employeeDailyAttendance.getStatus().equals("Half Day Leave Availed")) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
								}
								// The LOP override comes last, so it also replaces a Present or
								// Half Day status kept above.
								if (hrEmpLeaveRequest.getHrLeaveType().getEligibilityCriteria().getCodeName().equals("LOP")) {
									employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
								}
								employeeAttendanceService.update(employeeDailyAttendance);

							}
						}
					}
				}
			}
		}
		// Driven by this approver's own status, whatever happens to the parent. The approver event
		// gets the request id, and the requester event gets this detail row's id.
		if(wsHREmpLeaveRequestDetails.getStatus().getCodeName().equalsIgnoreCase("APPROVED")) {
			Object[] contextData = {hrEmpLeaveRequestDetails.getEmpLeaveRequest().getId()};
			Object[] contextData1 = {hrEmpLeaveRequestDetails.getId()};
			userTriggeredEventProcessorService.processEvent("EMPLOYEE_LEAVE_APPROVER_APPROVE",contextData);
			userTriggeredEventProcessorService.processEvent("EMPLOYEE_LEAVE_REQUESTER_APPROVE",contextData1);
		}
		
		// Matches "APPROVED" in any case here, while the parent update above needs the exact
		// string, so "approved" fires the hand-over event without changing the parent.
		if(null!=wsHREmpLeaveRequestDetails.getParentStatus() &&wsHREmpLeaveRequestDetails.getParentStatus().equalsIgnoreCase("APPROVED")) {
			Object[] contextData = {hrEmpLeaveRequestDetails.getEmpLeaveRequest().getId()};
			userTriggeredEventProcessorService.processEvent("LEAVE_WORK_HAND_OVER",contextData);
		}
	}

	
	/**
	 * Deletes by id and returns the same id the caller sent.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		hrEmpLeaveRequestDetailsService.delete(id);
		return id;
	}
	
	
	/**
	 * Loads one row by id and maps it to the web-service object.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSHREmpLeaveRequestDetails findById(@QueryParam("id") Long id) {
		HREmpLeaveRequestDetails hrEmpLeaveRequestDetails = hrEmpLeaveRequestDetailsService.findById(id);
		return mapper.map(hrEmpLeaveRequestDetails, WSHREmpLeaveRequestDetails.class);
	}

	
}
