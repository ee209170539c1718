package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BreakType;
import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.wsentity.WSEmployeeAttendancePieChartModel;
import in.oblaro.academia.common.wsentity.WSEmployeeDailyAttendanceModel;
import in.oblaro.academia.server.dao.EmployeeAttendanceDAO;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.TimesheetPeriod;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.StaffCalendarService;
import in.oblaro.academia.server.service.TimesheetPeriodService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("employeeDailyAttendanceService")
public class EmployeeAttendanceServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements EmployeeAttendanceService {			

	@Autowired
	@Qualifier("employeeDailyAttendanceDAO")
	private EmployeeAttendanceDAO employeeAttendanceDAO;
	
	@Autowired
	private TimesheetPeriodService timesheetPeriodService;
	
	@Autowired
	private StaffCalendarService staffCalendarService;

	
	@Transactional(propagation= Propagation.REQUIRED,readOnly=true)
	@Override
	public List<WSEmployeeAttendancePieChartModel> getFacultyAttendanceCount(Long academyLocationId,
			Long employeeId, Date startDate, Date endDate) {
		List<EmployeeDailyAttendanceModel> employeeDailyAttendanceList=employeeAttendanceDAO.findEmployeeAttendance(academyLocationId, employeeId, startDate, endDate, null, null);
		List<WSEmployeeAttendancePieChartModel> chartModel=new ArrayList<>();
		Double totalPresent=0.0, totalAbsent=0.0, totalLeaves=0.0;
		Long totalHoliday=0l;
		WSEmployeeAttendancePieChartModel presentModel=new WSEmployeeAttendancePieChartModel();
		WSEmployeeAttendancePieChartModel absentModel=new WSEmployeeAttendancePieChartModel();
		WSEmployeeAttendancePieChartModel leaveModel=new WSEmployeeAttendancePieChartModel();
		// Counts are doubles because half days add 0.5. The first matching status wins. A record
		// matching no status counts only when its remarks say "Non Working Day", and then as a
		// holiday.
		for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceList) {
			if(EmployeeAttendanceStatus.PRESENT.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))
				totalPresent++;
			else if(EmployeeAttendanceStatus.ABSENT.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))
				totalAbsent++;
			else if(EmployeeAttendanceStatus.LEAVE.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
					|| EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))
				totalLeaves++;
			else if(EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
					|| EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
					|| EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
				Date totalTime=employeeDailyAttendanceModel.getTotaltime();
				// A missing or zero total time counts only half a day of leave, and the staff
				// calendar is not consulted.
				if(totalTime!=null && totalTime.getTime()>0) {
					StaffCalendarModel staffCalendarModel=staffCalendarService.findWorkHourBystaffIdAndWeekDay(employeeDailyAttendanceModel.getEmpId(), 
							employeeDailyAttendanceModel.getAttendanceDate(), employeeDailyAttendanceModel.getDay()!=null?employeeDailyAttendanceModel.getDay():getDayNameByDate(employeeDailyAttendanceModel.getAttendanceDate()));
					// Time-of-day values are held as Dates, so they carry the zone offset.
					// getTimezoneOffset gives minutes, and times 60 turns it into seconds: an
					// offset of -330 becomes 19800. The abs keeps the threshold positive on either
					// side of UTC.
					long offSetDifference=Math.abs(staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60);
					timeDiff(totalTime, staffCalendarModel.getMinHoursOfFullDay());
					int halfDayAttendance=timeDiff(totalTime, staffCalendarModel.getMinHoursOfHalfDay());
					// Meeting the half-day minimum counts half a day present. The other half is
					// leave when the remarks hold "Leave-" and absent otherwise. Below the
					// minimum, the day is split between leave and absent with nothing present.
					if(halfDayAttendance>=offSetDifference) {
						totalPresent=totalPresent+0.5;
						if(employeeDailyAttendanceModel.getRemarks()!=null 
								&& employeeDailyAttendanceModel.getRemarks().contains("Leave-"))
							totalLeaves=totalLeaves+0.5;
						else
							totalAbsent=totalAbsent+0.5;
					}else {
						totalLeaves=totalLeaves+0.5;
						totalAbsent=totalAbsent+0.5;
					}
				}else
					totalLeaves=totalLeaves+0.5;
			}else if(BreakType.HOLIDAY.getCodeName().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))
				totalHoliday++;
			else if("Non Working Day".equalsIgnoreCase(employeeDailyAttendanceModel.getRemarks()))
				totalHoliday++;
		}
		presentModel.setTotalAttendanceCount(totalPresent);
		presentModel.setAttendanceStatus(EmployeeAttendanceStatus.PRESENT.getCodeValue());
		chartModel.add(presentModel);
		absentModel.setTotalAttendanceCount(totalAbsent);
		absentModel.setAttendanceStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
		chartModel.add(absentModel);
		// Holidays are folded into the leave slice. The result always has three entries in the
		// order present, absent, leave. An empty attendance list gives three zero counts.
		leaveModel.setTotalAttendanceCount(totalLeaves+totalHoliday);
		leaveModel.setAttendanceStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
		chartModel.add(leaveModel);
		return chartModel;
	}

	@Transactional(propagation= Propagation.REQUIRED,readOnly=false)
	@Override
	public void setAppliedStatus() {
		// Each record's status is set before its remarks, so the remark is built from the new
		// availed code plus the leave type. Records in either leave status must have a leave type.
		List<EmployeeDailyAttendance> employeeDailyAttendanceList=employeeAttendanceDAO.findAllPastApprovedLeave();
		for (EmployeeDailyAttendance employeeDailyAttendance : employeeDailyAttendanceList) {
			if(EmployeeAttendanceStatus.LEAVE.getCodeValue().equalsIgnoreCase(employeeDailyAttendance.getStatus())) {
				employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue());
				employeeDailyAttendance.setRemarks(employeeDailyAttendance.getStatus()+"-"+employeeDailyAttendance.getHrLeaveType().getLeaveType());
			}else if(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue().equalsIgnoreCase(employeeDailyAttendance.getStatus())) {
				employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue());
				employeeDailyAttendance.setRemarks(employeeDailyAttendance.getStatus()+"-"+employeeDailyAttendance.getHrLeaveType().getLeaveType());
			}
		}
		// The whole list is written back, including records whose status did not change.
		employeeAttendanceDAO.updateAll(employeeDailyAttendanceList);
	}

	@Transactional(propagation= Propagation.REQUIRED,readOnly=false)
	@Override
	public List<EmployeeDailyAttendanceModel> findAllLeaveAvailedEmployees(Long academyLocationId, Long employeeId,
			Date startDate, Date endDate) {
		return employeeAttendanceDAO.findAllLeaveAvailedEmployees(academyLocationId, employeeId, startDate, endDate);
	}
	
	@Transactional(propagation= Propagation.REQUIRED,readOnly=true)
	@Override
	public Boolean checkValidation(List<WSEmployeeDailyAttendanceModel> wsEmployeeDailyAttendanceModelList)
	{
		List<Date>attendanceDates=new ArrayList<>();
		// Employee ids are deduplicated; dates are passed on as given.
		Set<Long> employeeIdSet=new HashSet<Long>();
		for (WSEmployeeDailyAttendanceModel	wsEmployeeDailyAttendanceModel :wsEmployeeDailyAttendanceModelList) {
			
			attendanceDates.add(wsEmployeeDailyAttendanceModel.getAttendanceDate());

			employeeIdSet.add(wsEmployeeDailyAttendanceModel.getEmpId());		
		}
		
		List<Long>employeeIds=new ArrayList<>(employeeIdSet);

		// Returns true when any attendance already exists for these employees inside a timesheet
		// period covering one of the submitted dates.
		List<TimesheetPeriod> timesheetPeriods = timesheetPeriodService.findByDate(attendanceDates);

			// Periods are keyed by start date, so two periods with the same start keep only the
			// last end date.
			Map<Date, Date> timesheetPeriodRangeMap = new HashMap<>();
			for (TimesheetPeriod timesheetPeriod : timesheetPeriods) {
				timesheetPeriodRangeMap.put(timesheetPeriod.getStartDate(), timesheetPeriod.getEndDate());
			}
			List<EmployeeDailyAttendance> employeeDailyAttendances = findByDateRange(timesheetPeriodRangeMap, employeeIds);
			if (employeeDailyAttendances != null && employeeDailyAttendances.size() > 0) {
				return true;
			}
		
		return false;
	}

	@Transactional(propagation= Propagation.REQUIRED,readOnly=true)
	@Override
	public List<EmployeeDailyAttendance> findByDateRange(Map<Date, Date> timesheetPeriodRangeMap, List<Long> employeeId) {
		List<EmployeeDailyAttendance> employeeDailyAttendances=employeeAttendanceDAO.findByDateRange(timesheetPeriodRangeMap, employeeId);
		return employeeDailyAttendances;
	}

}
