/*
 * Handles the steps of an employee leave request: listing its detail rows, two event hooks, and
 * recording one step's decision. When the parent request ends up approved, updateEscalatedRequest
 * also writes leave into daily attendance. That write walks each day of the request and asks three
 * injected services, keyed by the request user's id, about holidays, weekly work hours and
 * existing attendance. All of updateEscalatedRequest runs in one writable transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.enumeration.HRLeaveRequestStatusEnum;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveRequestDetails;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HREmpLeaveRequestDetailsDAO;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.HREmpLeaveRequest;
import in.oblaro.academia.server.entity.HREmpLeaveRequestDetails;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.HREmpLeaveRequestDetailsService;
import in.oblaro.academia.server.service.StaffCalendarService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrEmpLeaveRequestDetailsService")
public class HREmpLeaveRequestDetailsServiceImpl extends GenericServiceImpl<HREmpLeaveRequestDetails>
		implements HREmpLeaveRequestDetailsService {

	@Autowired
	@Qualifier("hrEmpLeaveRequestDetailsDAO")
	private HREmpLeaveRequestDetailsDAO hrEmpLeaveRequestDetailsDAO;

	@Autowired
	EmployeeAttendanceService employeeAttendanceService;
	
	/**
	 * Queried for each day; a non-null holiday means that day gets no attendance entry.
	 */
	@Autowired
	private CalendarHolidayService calendarHolidayService;

	/**
	 * A null work-hour model for a day means it is not a working day, and that day is skipped.
	 */
	@Autowired
	private StaffCalendarService staffCalendarService;

	HREmpLeaveRequestDetailsServiceImpl() {
	}

	@Override
	public GenericDAO<HREmpLeaveRequestDetails, Long> getBaseDAO() {
		return hrEmpLeaveRequestDetailsDAO;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<HREmpLeaveRequestDetails> gridData(Long requestId) {

		return hrEmpLeaveRequestDetailsDAO.gridData(requestId);
	}

	@Messaging(eventCode = "EMPLOYEE_LEAVE_REQUEST_ESCALATION_REQUESTER")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void hrLeaveReuestEscaletedToRequesterEvent(HREmpLeaveRequestDetails empLeaveRequestDetails) {
	}

	/**
	 * Same as the requester hook above, under the approver event code.
	 */
	@Messaging(eventCode = "EMPLOYEE_LEAVE_REQUEST_ESCALATION_APPROVER")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void hrLeaveReuestEscaletedToApproverEvent(HREmpLeaveRequestDetails empLeaveRequestDetails) {
	}

	/*** Update the requested details. */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void updateEscalatedRequest(WSHREmpLeaveRequestDetails wsHREmpLeaveRequestDetails) {
		// Loaded through the inherited findById; the WS object supplies only the id and the new
		// values.
		HREmpLeaveRequestDetails hrEmpLeaveRequestDetails = findById(wsHREmpLeaveRequestDetails.getId());

		hrEmpLeaveRequestDetails.setStatus(wsHREmpLeaveRequestDetails.getStatus());
		
		hrEmpLeaveRequestDetails.setActionDate(new Date());
		// A null comment leaves the stored comment untouched.
		if(wsHREmpLeaveRequestDetails.getComment()!=null) {
			hrEmpLeaveRequestDetails.setComment(wsHREmpLeaveRequestDetails.getComment());
		}
		
		// The parent status is a plain string compared case-sensitively. Only an exact "APPROVED"
		// or "REJECTED" changes the parent; any other value leaves it as it was.
		if (wsHREmpLeaveRequestDetails.getParentStatus() != null) {
			HREmpLeaveRequest hrEmpLeaveRequest = hrEmpLeaveRequestDetails.getEmpLeaveRequest();
			if (wsHREmpLeaveRequestDetails.getParentStatus().equals("APPROVED")) {
				hrEmpLeaveRequest.setStatus(HRLeaveRequestStatusEnum.APPROVED);
				hrEmpLeaveRequest.setReason("Approved by system");
			} else if (wsHREmpLeaveRequestDetails.getParentStatus().equals("REJECTED")) {
				hrEmpLeaveRequest.setStatus(HRLeaveRequestStatusEnum.REJECTED);
			}
		}

		update(hrEmpLeaveRequestDetails);
		
		// Attendance is written only when a parent status was sent and the parent now carries the
		// APPROVED code, compared ignoring case. A parent that was approved earlier also passes
		// when another parent status is sent.
		if(wsHREmpLeaveRequestDetails.getParentStatus() != null && HRLeaveRequestStatusEnum.APPROVED.getCodeValue().equalsIgnoreCase(hrEmpLeaveRequestDetails.getEmpLeaveRequest().getStatus().getCodeValue())) {
			HREmpLeaveRequest hrEmpLeaveRequest = hrEmpLeaveRequestDetails.getEmpLeaveRequest();
			Date leaveFromDate = hrEmpLeaveRequest.getFromDate();
			Date leaveToDate = hrEmpLeaveRequest.getToDate();

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(leaveFromDate);

			// The range is inclusive. From day D to day D+2 at the same time of day gives three
			// passes (D, D+1, D+2); a to-date before the from-date gives none.
			while (calendar.getTime().compareTo(leaveToDate) <= 0) {
				Date attendanceDate = calendar.getTime();
				// The calendar advances before the day's checks, so the skipped paths still move
				// on to the next day.
				calendar.add(Calendar.DATE, 1);
				
				CalendarHoliday calendarHoliday = calendarHolidayService.findByDateAndEmpId(hrEmpLeaveRequest.getRequestUser().getId(), attendanceDate);
				if (calendarHoliday == null) {
					StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(hrEmpLeaveRequest.getRequestUser().getId(), attendanceDate, EmployeeAttendanceServiceImpl.getDayNameByDate(attendanceDate));
					if (staffCalendarModel != null) {
						EmployeeDailyAttendance employeeDailyAttendance = employeeAttendanceService.findAttendanceByEmpIdAndDate(hrEmpLeaveRequest.getRequestUser().getId(), attendanceDate);
						// With no row for the day, a new one gets date, staff and leave type.
						// Otherwise the existing row keeps its other fields, and only leave type,
						// status and remarks change.
						if (employeeDailyAttendance == null) {
							employeeDailyAttendance = new EmployeeDailyAttendance();
							employeeDailyAttendance.setAttendanceDate(attendanceDate);
							employeeDailyAttendance.setStaff(hrEmpLeaveRequest.getRequestUser());
							employeeDailyAttendance.setHrLeaveType(hrEmpLeaveRequest.getHrLeaveType());

							// The first day is HALF_DAY_LEAVE when the request starts with a half
							// day, and the last day when it ends with one; every other day gets
							// LEAVE. Exact Date equality holds on the first pass, because the
							// calendar starts at leaveFromDate. The last-day test holds only if a
							// pass lands exactly on leaveToDate.
							if (leaveFromDate.equals(attendanceDate) && hrEmpLeaveRequest.getIsHalfDayStart()) {
								employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
							} else if (leaveToDate.equals(attendanceDate) && hrEmpLeaveRequest.getIsHalfDayEnd()) {
								employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
							} else if (attendanceDate.after(leaveFromDate) && attendanceDate.before(leaveToDate)) {
								employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
							} else {
								employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
							}
							// Remarks are the status code, a hyphen, then the leave type's name.
							employeeDailyAttendance.setRemarks(employeeDailyAttendance.getStatus() + '-' + hrEmpLeaveRequest.getHrLeaveType().getLeaveType());
							employeeAttendanceService.create(employeeDailyAttendance);
						} else {
							employeeDailyAttendance.setHrLeaveType(hrEmpLeaveRequest.getHrLeaveType());
							if (leaveFromDate.equals(attendanceDate) && hrEmpLeaveRequest.getIsHalfDayStart()) {
								employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
							} else if (leaveToDate.equals(attendanceDate) && hrEmpLeaveRequest.getIsHalfDayEnd()) {
								employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
							} else if (attendanceDate.after(leaveFromDate) && attendanceDate.before(leaveToDate)) {
								employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
							} else {
								employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
							}
							employeeDailyAttendance.setRemarks(employeeDailyAttendance.getStatus() + '-' + hrEmpLeaveRequest.getHrLeaveType().getLeaveType());
							employeeAttendanceService.update(employeeDailyAttendance);
						}
					}
				}
			}
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<HREmpLeaveRequestDetails> getHREmpLeaveRequestDetails(Long requestUserId) {
		return hrEmpLeaveRequestDetailsDAO.getHREmpLeaveRequestDetails(requestUserId);
	}
}
