package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.HRMTimesheetPeriodTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSTimeSheetSummaryModel;
import in.oblaro.academia.server.dao.EmployeeAttendanceDAO;
import in.oblaro.academia.server.dao.StaffCalendarDAO;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.CalendarWeeklyOff;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.StaffCalendar;
import in.oblaro.academia.server.entity.TimesheetPeriod;
import in.oblaro.academia.server.model.EmployeeAttendanceModel;
import in.oblaro.academia.server.model.EmployeeAttendanceSummaryModel;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.TimesheetPeriodService;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("employeeDailyAttendanceService")
public class EmployeeAttendanceServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements EmployeeAttendanceService {

	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

	@Autowired
	@Qualifier("employeeDailyAttendanceDAO")
	private EmployeeAttendanceDAO employeeAttendanceDAO;

	@Autowired
	private TimesheetPeriodService timesheetPeriodService;

	@Autowired
	private StaffCalendarDAO staffCalendarDAO;

	@Autowired
	private CalendarHolidayService calendarHolidayService;

	@Autowired
	private CalendarService calendarService;

	/**
	 * attendanceBy must not be null. Only "DateWise" (any case) takes the date-wise rule; every
	 * other value falls to the employee-wise rule.
	 */
	private void applyAttendanceRule(EmployeeAttendanceModel attendanceModel, Date startDate, Date endDate, Date dateParam, String attendanceBy) {
		if (attendanceBy.equalsIgnoreCase("DateWise")) {
			this.applyAttendanceRuleDateWise(attendanceModel, startDate, endDate, dateParam, attendanceBy);
		} else {
			this.applyAttendanceRuleEmployeeWise(attendanceModel, startDate, endDate, dateParam, attendanceBy);
		}
	}


	/**
	 * Inclusive day list that keeps the start's time of day. A null start begins from the current
	 * moment and a null end gives an empty list. Example: start day 1 09:00 and end day 3 00:00
	 * gives day 1 and day 2, because day 3 09:00 is after the end.
	 */
	public static List<Date> getDaysBetweenDates(Date startdate, Date enddate) {
		List<Date> dates = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		if (startdate != null) {
			calendar.setTime(startdate);
		}
		if (enddate != null) {
			while (calendar.getTime().compareTo(enddate) <= 0) {
				Date result = calendar.getTime();
				dates.add(result);
				calendar.add(Calendar.DATE, 1);
			}
		}
		return dates;
	} 

	/**
	 * Each returned date is cut to midnight in the default time zone, so its getTime() can be used
	 * as a map key for a calendar day. The loop still compares the uncut time, so the same
	 * end-of-range rule as getDaysBetweenDates applies.
	 */
	public static List<Date> getDaysBetweenDatesWithFormat(Date startdate, Date enddate) throws ParseException {
		List<Date> dates = new ArrayList<>();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		if (startdate != null) {
			calendar.setTime(startdate);
		}
		if (enddate != null) {
			while (calendar.getTime().compareTo(enddate) <= 0) {
				Date result = dateFormat.parse(dateFormat.format(calendar.getTime()));
				dates.add(result);
				calendar.add(Calendar.DATE, 1);
			}
		}
		return dates;
	}

	/**
	 * Full day name in the default locale, for example "Monday". Weekly-off matching works only if
	 * the weekday code values use this exact text.
	 */
	public static String getDayNameByDate(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
		String dayName = formatter.format(date);
		return dayName;
	}

	/**
	 * Seconds since midnight of date, in the default time zone, minus timeDiff. Example: 09:30:15
	 * with timeDiff 0 gives 34215.
	 */
	private long timeDiff(Date date, int timeDiff) {
		int timeInSec = (date.getHours() * 60 * 60) + (date.getMinutes() * 60) + date.getSeconds();
		return timeInSec - timeDiff;
	}

	/**
	 * Difference between the two times of day, in seconds; the dates themselves are ignored. The
	 * result is negative when date's time of day is earlier than date2's.
	 */
	private int timeDiff(Date date, Date date2) {
		int timeInSec = (date.getHours() * 60 * 60) + (date.getMinutes() * 60) + date.getSeconds();
		int fullDayTimeInSec = (date2.getHours() * 60 * 60) + (date2.getMinutes() * 60) + date2.getSeconds();
		return timeInSec - fullDayTimeInSec;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public EmployeeDailyAttendanceModel findEmployeeDailyAttendance(Long attendanceId) {
		return employeeAttendanceDAO.findEmployeeDailyAttendance(attendanceId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSTimeSheetSummaryModel> findEmployeeAttendanceForTimeSheet(Long academyLocationId, Long employeeId, Long timeSheetPeriodId, Long departmentId, Long userGroupId, DataListCriteria dataListCriteria) {
		List<TimesheetPeriod> timesheetPeriods = new ArrayList<>();
		if (timeSheetPeriodId != null) {
			TimesheetPeriod timesheetPeriod = timesheetPeriodService.findById(timeSheetPeriodId);
			timesheetPeriods.add(timesheetPeriod);
		} else {
			timesheetPeriods = timesheetPeriodService.findAll();
		}
		List<WSTimeSheetSummaryModel> retVal = new ArrayList<>();
		if (!timesheetPeriods.isEmpty()) {
			for (TimesheetPeriod timesheetPeriod : timesheetPeriods) {
				Date startDate = timesheetPeriod.getStartDate();
				Date endDate = timesheetPeriod.getEndDate();
				List<EmployeeDailyAttendanceModel> employeeDailyAttendanceList = employeeAttendanceDAO.findEmployeeAttendanceForTimeSheet(academyLocationId, employeeId, startDate, endDate, departmentId, userGroupId, dataListCriteria);
				if (employeeDailyAttendanceList != null) {
					// Rows are grouped per employee by joining id, code and print name with the
					// separator. The split below assumes none of the three contains "-->", or the
					// parts shift.
					Map<String, List<EmployeeDailyAttendanceModel>> attendanceMap = new HashMap<>();
					String seprator = "-->";
					attendanceMap = employeeDailyAttendanceList.stream().collect(
							Collectors.groupingBy(emp -> emp.getEmpId() + seprator + emp.getEmpCode() + seprator + emp.getEmpPrintName()));
					retVal = attendanceMap.entrySet().stream()
							.map(entry -> {
								String empCode = entry.getKey();
								List<EmployeeDailyAttendanceModel> subList = entry.getValue();
								WSTimeSheetSummaryModel timeSheetSummaryModel = new WSTimeSheetSummaryModel();
								String[] info = empCode.split(seprator);
								// info[0] is the employee id, so it must parse as a long.
								timeSheetSummaryModel.setEmpId(Long.parseLong(info[0]));
								timeSheetSummaryModel.setEmpCode(info[1]);
								timeSheetSummaryModel.setEmpPrintName(info[2]);
								timeSheetSummaryModel.setTimeSheetPeriodName(timesheetPeriod.getName());
								timeSheetSummaryModel.setTimeSheetPeriodId(timesheetPeriod.getId());
								
								if (subList != null) {
									EmployeeAttendanceModel attendanceModel = createEmployeeAttendanceModel(subList, academyLocationId, "EmployeeWise", timeSheetSummaryModel.getEmpId(), startDate, endDate, departmentId, userGroupId, null, null);
									EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = attendanceModel.getEmployeeAttendanceSummaryModel();
									if (employeeAttendanceSummaryModel != null) {
										timeSheetSummaryModel.setTotalAbsent(employeeAttendanceSummaryModel.getTotalAbsent());
										timeSheetSummaryModel.setMarkingTypeStatusCount(employeeAttendanceSummaryModel.getMarkingTypeStatusCount());
										timeSheetSummaryModel.setTotalLOP(employeeAttendanceSummaryModel.getTotalLOP());
										timeSheetSummaryModel.setTotalCompensatoryLeave(employeeAttendanceSummaryModel.getTotalCompensatoryLeave());
										timeSheetSummaryModel.setTotalPresent(employeeAttendanceSummaryModel.getTotalPresent());
										timeSheetSummaryModel.setTotalLeaves(employeeAttendanceSummaryModel.getTotalLeaves());
										// Pay days are the sum of presents, marking-type presents,
										// leaves, compensatory leaves and marking-type leaves.
										timeSheetSummaryModel.setTotalPayDays(timeSheetSummaryModel.getTotalPresent() + employeeAttendanceSummaryModel.getMarkingTypePresents() + timeSheetSummaryModel.getTotalLeaves() + timeSheetSummaryModel.getTotalCompensatoryLeave() + employeeAttendanceSummaryModel.getMarkingTypeLeaves());
										timeSheetSummaryModel.setTotalDays(employeeAttendanceSummaryModel.getTotalWorkingDays().longValue());
										// groupingBy never creates an empty group, so get(0)
										// always exists. Department, designation and status are
										// taken from the first row.
										timeSheetSummaryModel.setDeptName(subList.get(0).getDeptName());
										timeSheetSummaryModel.setDesignation(subList.get(0).getDesignation());

										if (timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.FIXED) {
											timeSheetSummaryModel.setTimeSheetDays(timesheetPeriod.getDays());
										} else if(timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.DYNAMIC){
											// Inclusive day count from the millisecond span, using
											// truncating division. Example: the 1st 00:00 to the
											// 30th 00:00 is 29 whole days, plus 1, giving 30.
											long totalDays = (timesheetPeriod.getEndDate().getTime() - timesheetPeriod.getStartDate().getTime()) / (1000 * 60 * 60 * 24) + 1;
											timeSheetSummaryModel.setTimeSheetDays((int)totalDays);
										} else if(timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.CALENDARDAYS){
											timeSheetSummaryModel.setTimeSheetDays(employeeAttendanceSummaryModel.getTotalWorkingDays().intValue());
										}
									}
									timeSheetSummaryModel.setTimeSheetStatus(subList.get(0).getTimeSheetStatus());
									return timeSheetSummaryModel;
								}
								return null;
							}).filter(Objects::nonNull).collect(Collectors.toList());
				}
			}
			return retVal;
		} else {
			return new ArrayList<>();
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EmployeeDailyAttendanceModel> findEmployeeAttendanceForCalendar(Long academyLocationId, Long employeeId, Date startDate, Date endDate, Long departmentId, Long userGroupId) {

		// With no staff calendar in the range the result is an empty list, even if attendance rows
		// exist.
		List<StaffCalendar> staffCalendarList = staffCalendarDAO.getCalendars(employeeId, startDate, endDate);
		if (staffCalendarList != null && !staffCalendarList.isEmpty()) {

			Map<Long, Long> calendarDayDateAndcalendarIdMap = new HashMap<Long, Long>();
			List<Long> calendarIdList = new ArrayList<Long>();
			for (StaffCalendar staffCalendar : staffCalendarList) {
				in.oblaro.academia.server.entity.Calendar calendar = staffCalendar.getCalendar();
				calendarIdList.add(calendar.getId());
			}

			List<CalendarHoliday> calendarHolidayList = calendarHolidayService.findAllByCalendarIds(calendarIdList);
			Map<Long, Map<Long, String>> calendarIdHolidayDateAndReasonMap = new HashMap<Long, Map<Long, String>>();
			// Holidays are keyed by the exact millisecond of their from-date only. A day matches
			// only when its midnight value equals that from-date. A second holiday on the same
			// date in one calendar replaces the first reason.
			for (CalendarHoliday calendarHoliday : calendarHolidayList) {
				Long calendarId = calendarHoliday.getCalendar().getId();
				Map<Long, String> holidayAndReasonMap = calendarIdHolidayDateAndReasonMap.get(calendarId);
				if (holidayAndReasonMap == null) {
					holidayAndReasonMap = new HashMap<Long, String>();
				}
				holidayAndReasonMap.put(calendarHoliday.getFromDate().getTime(), calendarHoliday.getHolidayReason());
				calendarIdHolidayDateAndReasonMap.put(calendarId, holidayAndReasonMap);
			}

			// Weekly offs
			List<CalendarWeeklyOff> calendarWeeklyOffList = calendarService.findStaffWeeklOffCalendarsByCalendarId(calendarIdList);
			Map<Long, List<String>> calendarIdAndWeeklyOffDaysMap = new HashMap<Long, List<String>>();
			// Several weekly-off rows per calendar build up into one list of weekday codes.
			for (CalendarWeeklyOff calendarWeeklyOff : calendarWeeklyOffList) {
				Long calendarId = calendarWeeklyOff.getCalendar().getId();
				List<String> WeeklyOffDays = null;
				if (calendarIdAndWeeklyOffDaysMap.containsKey(calendarId)) {
					WeeklyOffDays = calendarIdAndWeeklyOffDaysMap.get(calendarId);
				} else {
					WeeklyOffDays = new ArrayList<String>();
				}
				WeeklyOffDays.add(calendarWeeklyOff.getWeekday().getCodeValue());
				calendarIdAndWeeklyOffDaysMap.put(calendarId, WeeklyOffDays);
			}

			for (StaffCalendar staffCalendar : staffCalendarList) {

				try {
					Long calendarId = staffCalendar.getCalendar().getId();
					List<Date> workingDayDateList = null;
					Date satffCalendarStartDate = new Date(staffCalendar.getStartDate().getTime());
					Date satffCalendarEndDate = new Date(staffCalendar.getEndDate().getTime());
					// Clips the staff calendar's range to [startDate, endDate]. The four branches
					// cover every ordering, so workingDayDateList is never null. A calendar lying
					// wholly outside the range produces an empty list.
					if (satffCalendarStartDate.compareTo(startDate) >= 0 && satffCalendarEndDate.compareTo(endDate) <= 0) {
						workingDayDateList = getDaysBetweenDatesWithFormat(staffCalendar.getStartDate(), staffCalendar.getEndDate());
					} else if (satffCalendarStartDate.compareTo(startDate) >= 0 && satffCalendarEndDate.compareTo(endDate) >= 0) {
						workingDayDateList = getDaysBetweenDatesWithFormat(staffCalendar.getStartDate(), endDate);
					} else if (satffCalendarStartDate.compareTo(startDate) <= 0 && satffCalendarEndDate.compareTo(endDate) <= 0) {
						workingDayDateList = getDaysBetweenDatesWithFormat(startDate, staffCalendar.getEndDate());
					} else if (satffCalendarStartDate.compareTo(startDate) <= 0 && satffCalendarEndDate.compareTo(endDate) >= 0) {
						workingDayDateList = getDaysBetweenDatesWithFormat(startDate, endDate);
					}

					for (Date workingDayDate : workingDayDateList) {
						Long workingDayDateTime = workingDayDate.getTime();
						// When staff calendars overlap, the one later in the list decides the
						// calendar for a shared day.
						calendarDayDateAndcalendarIdMap.put(workingDayDateTime, calendarId);
					}
				} catch (ParseException e) {
					ERRORDETAILSERVICELOGS.error(e);
				}
			}

			List<EmployeeDailyAttendanceModel> attendanceList = employeeAttendanceDAO.findEmployeeAttendance(academyLocationId, employeeId, null, null, departmentId, userGroupId);
			List<EmployeeDailyAttendanceModel> finalAttendanceList = new ArrayList<EmployeeDailyAttendanceModel>();
			if (attendanceList != null) {
				Map<Long, EmployeeDailyAttendanceModel> attendanceDateAndDailyAttendanceMap = new HashMap<Long, EmployeeDailyAttendanceModel>();
				for (EmployeeDailyAttendanceModel attendanceModel : attendanceList) {
					// Keyed by attendance date in milliseconds. This only matches the midnight
					// keys below if stored dates are at midnight in the default zone. A later row
					// for the same date replaces an earlier one.
					attendanceDateAndDailyAttendanceMap.put(attendanceModel.getAttendanceDate().getTime(), attendanceModel);
				}
				try {
					List<Date> dateList = getDaysBetweenDatesWithFormat(startDate, endDate);
					for (Date dateInLoop : dateList) {
						SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
						String dateStr = sdfDestination.format(dateInLoop);
						Date attendanceDate = sdfDestination.parse(dateStr);
						Long attendanceDateTime = attendanceDate.getTime();

						// Days not covered by any staff calendar are left out of the result
						// altogether.
						Long calendarId = calendarDayDateAndcalendarIdMap.get(attendanceDateTime);
						if(calendarId != null) {
							EmployeeDailyAttendanceModel employeeDailyAttendanceModel = attendanceDateAndDailyAttendanceMap.get(attendanceDateTime);
							if (employeeDailyAttendanceModel != null) {
								this.checkHolidayAndWeeklyOff(employeeId, employeeDailyAttendanceModel, finalAttendanceList, calendarIdAndWeeklyOffDaysMap, calendarIdHolidayDateAndReasonMap, calendarId, attendanceDate);
							} else {
								// A day with no attendance row still gets a blank model, so
								// holidays and weekly offs show up.
								EmployeeDailyAttendanceModel dailyAttendanceModel = new EmployeeDailyAttendanceModel();
								this.checkHolidayAndWeeklyOff(employeeId, dailyAttendanceModel, finalAttendanceList, calendarIdAndWeeklyOffDaysMap, calendarIdHolidayDateAndReasonMap, calendarId, attendanceDate);
							}
						}
					}

				} catch (ParseException e) {
					ERRORDETAILSERVICELOGS.error(e);
				}
			}

			return finalAttendanceList;
		} else {
			return new ArrayList<EmployeeDailyAttendanceModel>();
		}
	}

	/**
	 * Mutates dailyAttendanceModel and appends it to finalAttendanceList exactly once, returning
	 * the same list. Precedence is weekly off, then holiday, then a "Non Working Day" remark, then
	 * the model unchanged.
	 */
	public List<EmployeeDailyAttendanceModel> checkHolidayAndWeeklyOff(Long employeeId, EmployeeDailyAttendanceModel dailyAttendanceModel, List<EmployeeDailyAttendanceModel> finalAttendanceList, Map<Long, List<String>> calendarIdAndWeeklyOffDaysMap, Map<Long, Map<Long, String>> calendarIdHolidayDateAndReasonMap, Long calendarId, Date attendanceDate) {

		List<String> weeklyOffDays = calendarIdAndWeeklyOffDaysMap.get(calendarId);
		boolean isWeeklyOff = false;
		if (weeklyOffDays != null) {
			String dayName = getDayNameByDate(attendanceDate);
			if (weeklyOffDays.contains(dayName)) {
				isWeeklyOff = true;
				dailyAttendanceModel.setAttendanceDate(attendanceDate);
				// A saved row (id set) with an in-time on an off day counts as extra working
				// rather than off.
				if (dailyAttendanceModel.getId() != null && dailyAttendanceModel.getIntime() != null) {
					dailyAttendanceModel.setStatus("Extra Working");
					dailyAttendanceModel.setRemarks("Extra Working");
				} else {
					if (dailyAttendanceModel.getStatus() == null) {
						dailyAttendanceModel.setStatus("Weekly Off");
						
						dailyAttendanceModel.setRemarks("Weekly Off");	
					}else {
						// With a status already set, a marking type replaces the status with its
						// value. Without one the status is kept; either way the remark becomes
						// "Weekly Off".
						if(dailyAttendanceModel.getEmployeeAttendanceMarkingType() != null) {
							dailyAttendanceModel.setStatus(dailyAttendanceModel.getEmployeeAttendanceMarkingType().getValue());
						}
						dailyAttendanceModel.setRemarks("Weekly Off");	
					}
				}
				dailyAttendanceModel.setEmpId(employeeId);
				finalAttendanceList.add(dailyAttendanceModel);
				return finalAttendanceList;
			}
		}

		Map<Long, String> holidayAndReasonMap = calendarIdHolidayDateAndReasonMap.get(calendarId);
		if (holidayAndReasonMap != null && !isWeeklyOff) {
			String holidayReason = holidayAndReasonMap.get(attendanceDate.getTime());
			if (holidayReason != null) {
				dailyAttendanceModel.setAttendanceDate(attendanceDate);
				if (dailyAttendanceModel.getId() != null && dailyAttendanceModel.getIntime() != null) {
					dailyAttendanceModel.setStatus("Extra Working");
					dailyAttendanceModel.setRemarks("Extra Working");
				} else {
					dailyAttendanceModel.setStatus("Holiday");
					dailyAttendanceModel.setRemarks(holidayReason);
				}
				dailyAttendanceModel.setEmpId(employeeId);
				finalAttendanceList.add(dailyAttendanceModel);
				return finalAttendanceList;
			}
		}
		// A row with no status but a "Non Working Day" remark is reported as a weekly off.
		if (dailyAttendanceModel.getStatus() == null && dailyAttendanceModel.getRemarks() != null
				&& dailyAttendanceModel.getRemarks().equalsIgnoreCase("Non Working Day")) {
			dailyAttendanceModel.setAttendanceDate(attendanceDate);
			dailyAttendanceModel.setStatus("Weekly Off");
			dailyAttendanceModel.setEmpId(employeeId);
			dailyAttendanceModel.setRemarks("Weekly Off");
			finalAttendanceList.add(dailyAttendanceModel);
			return finalAttendanceList;
		}
		finalAttendanceList.add(dailyAttendanceModel);
		return finalAttendanceList;
	}


 	@Override
 	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
 	public EmployeeDailyAttendance findAttendanceByEmpIdAndDate(Long employeeId, Date attendanceDate) {
 		return employeeAttendanceDAO.findEDAIdByStaffIdAndAttendanceDate(employeeId, attendanceDate);
 	}

 	@Override
 	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
 	public List<EmployeeDailyAttendance> findEmployeesTimeSheetInfo(Long academyLocationId, String employeeIds, Date startDate, Date endDate) {
 		return employeeAttendanceDAO.findEmployeeDailyAttendanceList(academyLocationId, employeeIds, startDate, endDate);
 	}
}
