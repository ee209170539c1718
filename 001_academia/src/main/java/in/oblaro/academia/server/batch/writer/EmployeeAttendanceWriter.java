/*
 * Turns imported attendance rows into one daily attendance record per employee and date, then
 * classifies that record against the employee's work calendar. For the first and fourth templates,
 * rows are grouped by employee id and date, the sorted punch times give the earliest as in-time
 * and the latest as out-time. For the second and third templates, each row already carries its own
 * punch list. Either way, an existing record for that staff and date is updated or a new one is
 * created, and applyAttendanceRule sets its status, remarks and late, early and short-hours flags.
 * Total time is held as a Date carrying only a GMT time of day: timeDiff builds it and
 * timeDiffWithDate compares it.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.BreakType;
import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.wsentity.ImportEmployeeAttendanceModel;
import in.oblaro.academia.server.dao.impl.EmployeeAttendanceDAOImpl;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.StaffCalendarService;
import in.oblaro.academia.server.service.impl.EmployeeAttendanceServiceImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class EmployeeAttendanceWriter implements ItemWriter<ImportEmployeeAttendanceModel> {

	@Autowired
	private EmployeeAttendanceDAOImpl employeeAttendanceDAOImpl;

	@Autowired
	private EmployeeAttendanceService employeeAttendanceService;

	@Autowired
	private StaffCalendarService staffCalendarService;

	@Autowired
	private CalendarHolidayService calendarHolidayService;

	private static final Logger employeeAttendanceWriterLogger = LogManager.getLogger("EmployeeAttendanceWriterLogger");

	/**
	 * Compared with the first item's template name; a chunk whose first item matches none of these
	 * four writes nothing.
	 */
	private final static String TEMPLATE_1 = "TEMPLATE_1";
	private final static String TEMPLATE_2 = "TEMPLATE_2";
	private final static String TEMPLATE_3 = "TEMPLATE_3";
	private final static String TEMPLATE_4 = "TEMPLATE_4";

	@Override
	public void write(List<? extends ImportEmployeeAttendanceModel> importEmployeeAttendanceModelList) throws Exception {
		// Only the first item's template is read, so the whole chunk is processed by that one
		// template's path.
		if (TEMPLATE_1.equals(importEmployeeAttendanceModelList.get(0).getTemplateName())
				|| TEMPLATE_4.equals(importEmployeeAttendanceModelList.get(0).getTemplateName())) {
			List<Date> punchTimeList = null;
			EmployeeDailyAttendance employeeDailyAttendance = null;
			// Keys are "empId_dateMillis", so every punch of one employee on one attendance date
			// lands in the same list.
			Map<String, List<ImportEmployeeAttendanceModel>> mapOfSingleEmpPunchTime = getMapOfSingleEmpPunchTime(importEmployeeAttendanceModelList);
			for (Map.Entry<String, List<ImportEmployeeAttendanceModel>> iterateMapOfSingleEmpPunchTime : mapOfSingleEmpPunchTime
					.entrySet()) {
				List<ImportEmployeeAttendanceModel> mapValues = new ArrayList<ImportEmployeeAttendanceModel>(
						iterateMapOfSingleEmpPunchTime.getValue());
				punchTimeList = new ArrayList<>();
				Long empCode = (long) 0;
				employeeDailyAttendance = new EmployeeDailyAttendance();
				// Date, staff and last-update time are taken from the first row of the group only;
				// later rows contribute just their punch times.
				boolean isNotEmpIdAndAttendanceDateFetched = true;
				for (ImportEmployeeAttendanceModel mapValues1 : mapValues) {

					if (isNotEmpIdAndAttendanceDateFetched) {
						employeeDailyAttendance.setAttendanceDate(mapValues1.getDate());
						employeeDailyAttendance.setLastUpdate(new Date());
						empCode = mapValues1.getEmpId();
						Staff staff = new Staff();
						staff.setId(empCode);
						employeeDailyAttendance.setStaff(staff);
						isNotEmpIdAndAttendanceDateFetched = false;
					}

					Date punchTime1 = null;
					// A row without a punch time still belongs to the group but adds nothing; a
					// group with no punches ends with no in-time and status ABSENT.
					if (mapValues1.getPunchtime() != null) {
						punchTime1 = (mapValues1.getPunchtime());
						punchTimeList.add(punchTime1);
					}

				}
				Date intime = null;
				if (!punchTimeList.isEmpty()) {
					// After sorting, the first element is the earliest punch and the last is the
					// latest, e.g. punches 18:05, 09:10, 13:00 give in 09:10 and out 18:05.
					Collections.sort(punchTimeList);
					intime = punchTimeList.get(0);
				} else {
					employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
				}

				Date outTime = null;
				employeeDailyAttendance.setIntime(intime);
				if (!punchTimeList.isEmpty()) {

					// With a single punch there is no out-time, so out-time is set to the in-time
					// and timeDiff of equal dates gives a zero total time.
					if (punchTimeList.size() != 1) {
						outTime = punchTimeList.get(punchTimeList.size() - 1);
					}
					if (outTime != null) {
						employeeDailyAttendance.setOuttime(outTime);
						Date totalTimeInDate = timeDiff(outTime, intime);
						employeeDailyAttendance.setTotaltime(totalTimeInDate);
					} else {
						employeeDailyAttendance.setOuttime(intime);
						Date totalTimeInDate = timeDiff(intime, intime);
						employeeDailyAttendance.setTotaltime(totalTimeInDate);
					}
				}

				// If a record already exists for this staff and date, it is updated in place;
				// otherwise the freshly built record is created.
				EmployeeDailyAttendance empAttendance = employeeAttendanceDAOImpl
						.findEDAIdByStaffIdAndAttendanceDate(empCode, employeeDailyAttendance.getAttendanceDate());
				if (empAttendance != null) {
					// When the group had no punch, the existing record is left untouched and no
					// rule is applied.
					if (employeeDailyAttendance.getIntime() != null) {
						empAttendance.setIntime(intime);

						if (outTime != null) {
							empAttendance.setOuttime(outTime);
							Date totalTimeInDate = timeDiff(outTime, intime);
							empAttendance.setTotaltime(totalTimeInDate);
						} else {
							empAttendance.setOuttime(intime);
							Date totalTimeInDate = timeDiff(intime, intime);
							empAttendance.setTotaltime(totalTimeInDate);
						}
						// The out-time ends up as the last sorted punch, which equals the in-time
						// when there was only one punch.
						empAttendance.setOuttime(punchTimeList.get(punchTimeList.size() - 1));
						// The existing record has an id, so applyAttendanceRule finishes by
						// calling update on it.
						applyAttendanceRule(empAttendance);

					}
				} else {
					// The new record has no id yet, so applyAttendanceRule only sets its fields
					// and create then persists it with the status already decided.
					applyAttendanceRule(employeeDailyAttendance);
					employeeAttendanceService.create(employeeDailyAttendance);
				}
			}
		} else if (TEMPLATE_2.equals(importEmployeeAttendanceModelList.get(0).getTemplateName())
				|| TEMPLATE_3.equals(importEmployeeAttendanceModelList.get(0).getTemplateName())) {
			processTemplate(importEmployeeAttendanceModelList);
		}

	}

	// Attendance Rule is Applied with the assistance of this method.
	private void applyAttendanceRule(EmployeeDailyAttendance employeeDailyAttendance) {

		// The staff calendar entry for this date's weekday; a null result means no working hours
		// apply and the else branch below is taken.
		StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(
				employeeDailyAttendance.getStaff().getId(), employeeDailyAttendance.getAttendanceDate(),
				EmployeeAttendanceServiceImpl.getDayNameByDate(employeeDailyAttendance.getAttendanceDate()));
		if (employeeDailyAttendance.getStaff().getId() != null) {
			// A holiday for this staff and date sets status HOLIDAY with the holiday reason as
			// remark, which also skips the working-day rules below.
			CalendarHoliday calendarHoliday = calendarHolidayService
					.findByDateAndEmpId(employeeDailyAttendance.getStaff().getId(), employeeDailyAttendance.getAttendanceDate());
			if (calendarHoliday != null) {
				employeeDailyAttendance.setStatus(BreakType.HOLIDAY.getCodeValue());
				employeeDailyAttendance.setRemarks(calendarHoliday.getHolidayReason());
			}
		}
		if (staffCalendarModel != null
				&& !BreakType.HOLIDAY.getCodeValue().equalsIgnoreCase(employeeDailyAttendance.getStatus())) {
			
			// Clears a "Non Working Day" remark from an earlier run now that the day has working
			// hours.
			if("Non Working Day".equalsIgnoreCase(employeeDailyAttendance.getRemarks())) {
				employeeDailyAttendance.setRemarks(null);
			}
			// Seconds the JVM zone is ahead of UTC, e.g. UTC+5:30 gives 19800. Total time is a GMT
			// time of day but getHours reads it locally, so 8h reads as 13:30 (48600 s) and
			// subtracting 19800 restores 28800.
			long offSetDifference = -staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60;
			Date totalTime = employeeDailyAttendance.getTotaltime();
			
			/*
			Handle the scenario where Intime is given on day 1 and Outtime is given on next day i.e 2 
			then total time difference is calculated between Intime and Outtime as this is case of shift changeover
			otherwise the negative time difference is stored in the database.
			*/
	        
	        if(employeeDailyAttendance.getIntime() != null && employeeDailyAttendance.getOuttime() != null)
	        {
	        	// In-time later than out-time means the shift crossed midnight. The hour and
	        	// minute gap plus 24 hours is added to the total, e.g. in 22:00 and out 06:30 add
	        	// 8 hours and 30 minutes.
	        	if (employeeDailyAttendance.getIntime().getTime() > employeeDailyAttendance.getOuttime().getTime()) {
	
	            	Calendar c = Calendar.getInstance();
	            	c.setTime(totalTime);
	            	c.add(Calendar.HOUR, 24+employeeDailyAttendance.getOuttime().getHours() -employeeDailyAttendance.getIntime().getHours());
	            	c.add(Calendar.MINUTE, employeeDailyAttendance.getOuttime().getMinutes()-employeeDailyAttendance.getIntime().getMinutes());
	            	totalTime = c.getTime();
	
	            }
	        }

            // Status is recomputed only when the record is not marked as updated by a user; the
            // three flags further down are set either way.
            if (employeeDailyAttendance.getIsUpdateByUser() == null || !employeeDailyAttendance.getIsUpdateByUser()) {
                // A positive millisecond value means a non-zero duration, because a zero duration
                // parses to the epoch itself.
                if (totalTime != null && totalTime.getTime() > 0L) {
                    // Worked seconds minus the full-day minimum. For example, 8h worked against a
                    // 7h30 minimum gives 1800, so the status is PRESENT.
                    long totalTimeDiff = timeDiffWithDate(totalTime, staffCalendarModel.getMinHoursOfFullDay())
                            - offSetDifference;
                    if (totalTimeDiff >= 0) {
                    	employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.PRESENT.getCodeValue());
    					if (totalTimeDiff > 0) {
    						// Seconds beyond the day's total hours, stored as a Date of that many
    						// seconds from the epoch, e.g. 9h30 against 9h gives 00:30.
    						long overTime = timeDiffWithDate(totalTime, staffCalendarModel.getTotalHours()) - offSetDifference;
    						if (overTime > 0) 
    							employeeDailyAttendance.setOvertime(new Date(overTime * 1000L));
    					}
    				} else if (timeDiffWithDate(totalTime, staffCalendarModel.getMinHoursOfHalfDay()) >= offSetDifference) {
    					// Comparing the raw difference with the offset is the same as subtracting
    					// the offset and testing for zero or more.
    					employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
    				} else if( employeeDailyAttendance.getRemarks() != null
							&& employeeDailyAttendance.getRemarks().contains("Leave-")) {
    					// Below the half-day minimum, a remark containing "Leave-" yields LEAVE
    					// instead of ABSENT.
    					employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
					} else {
    					employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
    				} 

				} else if (totalTime != null && totalTime.getTime() == 0L) {
					if (employeeDailyAttendance.getRemarks() != null
							&& employeeDailyAttendance.getRemarks().contains("Leave-")) {
						employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
					} else {
						employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
					}
				}
			}
            /*
			There can be atmost 3 boolean flag i.e lateArival, earlyGoing, lessTotalHours which can
			be true or false respectively representing remarks of late arrival, early going,
			less total work hours respectively.
			*/
			if (employeeDailyAttendance != null && employeeDailyAttendance.getIntime() != null) {
				// Late when the in-time of day is after the allowed late-coming time; both are
				// read in the local zone, so no offset correction is needed.
				long inTimeDiff = timeDiffWithDate(employeeDailyAttendance.getIntime(),
						staffCalendarModel.getLateComingAllowedTill());
				employeeDailyAttendance.setLateArrival(inTimeDiff > 0);
			}
			if (employeeDailyAttendance != null && employeeDailyAttendance.getOuttime() != null) {
				// Early going when the out-time of day is before the allowed early-going time.
				long outTimeDiff = timeDiffWithDate(staffCalendarModel.getEarlyGoingAllowedAfter(),
						employeeDailyAttendance.getOuttime());
				employeeDailyAttendance.setEarlyGoing(outTimeDiff > 0);
			}
			if (employeeDailyAttendance != null && totalTime != null) {
				// Worked time is recomputed straight from out and in, not from the
				// midnight-adjusted total, and the offset is added back; any shortfall from total
				// hours also clears the overtime.
				long totalTimeDifference = timeDiffWithDate(staffCalendarModel.getTotalHours(),
						timeDiff(employeeDailyAttendance.getOuttime(), employeeDailyAttendance.getIntime())) + offSetDifference;
				employeeDailyAttendance.setLessTotalHours(totalTimeDifference > 0);
				if (totalTimeDifference > 0) {
					employeeDailyAttendance.setOvertime(null);
				}
			}
		} else {
			// Without working hours, or on a holiday, only a record that already has an id gets a
			// remark. It is "Extra Working" when the calendar service returns an id for this staff
			// and date, otherwise "Non Working Day".
			if (employeeDailyAttendance.getId() != null) {
				Long calendarId = staffCalendarService.findCalenderIdByEmpIDAndDate(employeeDailyAttendance.getStaff().getId(),
						employeeDailyAttendance.getAttendanceDate());
				if (calendarId != null) {
					employeeDailyAttendance.setRemarks("Extra Working");
				} else {
					employeeDailyAttendance.setRemarks("Non Working Day");
				}
			}
		}
		// Only records that already have an id are saved here; new records are persisted by the
		// caller.
		if (employeeDailyAttendance.getId() != null) {
			if (employeeDailyAttendance.getStaff().getId() != null) {
				employeeAttendanceService.update(employeeDailyAttendance);
			}
		}
	}

	// Used for getting the day name from calender date.
	public static String getDayNameByDate(Date date) {
		// Full weekday name in the JVM default locale, e.g. "Monday".
		SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
		return formatter.format(date);
	}

	/*
	 * This method returns the difference in seconds between the time-of-day parts
	 * (HH:MM:SS) of two given dates like (time1 minus time2)
	 */
	private int timeDiffWithDate(Date date, Date date2) {
		// Step 1:- Convert arguments in seconds
		int timeInSec = date.getHours() * 3600 + date.getMinutes() * 60 + date.getSeconds();
		// Both dates are read in the JVM default zone and their day parts are ignored, e.g.
		// 18:30:00 minus 09:00:00 gives 34200.
		int fullDayTimeInSec = date2.getHours() * 3600 + date2.getMinutes() * 60 + date2.getSeconds();
		// Step 2:- calculating the difference between two time in Seconds and
		// return output in negative or positive indicating time2 bigger or time1 bigger
		// respectively
		return timeInSec - fullDayTimeInSec;
	}

	/*
	 * Used in Template 1 and Template 4 for getting map of punchtime for single employee
	 */
	public Map<String, List<ImportEmployeeAttendanceModel>> getMapOfSingleEmpPunchTime(
			List<? extends ImportEmployeeAttendanceModel> importEmployeeAttendanceModelList) {

		Map<String, List<ImportEmployeeAttendanceModel>> map = new HashMap<String, List<ImportEmployeeAttendanceModel>>();
		for (ImportEmployeeAttendanceModel importEmployeeAttendanceModel : importEmployeeAttendanceModelList) {
			// The key uses the full millisecond value of the date, so dates differing by any time
			// part form separate groups.
			String key = importEmployeeAttendanceModel.getEmpId() + "_"
					+ importEmployeeAttendanceModel.getDate().getTime();
			if (map.containsKey(key)) {
				List<ImportEmployeeAttendanceModel> list = map.get(key);
				list.add(importEmployeeAttendanceModel);
				map.put(key, list);
			} else {
				List<ImportEmployeeAttendanceModel> list = new ArrayList<ImportEmployeeAttendanceModel>();
				list.add(importEmployeeAttendanceModel);
				map.put(key, list);
			}
		}
		// HashMap keeps no order, so the caller processes employee-day groups in no fixed
		// sequence.
		return map;
	}

	/**
	 * Each row already stands for one employee-day with its own punch list. Unlike the grouped
	 * path, the record is saved first and the rule is applied afterwards, so it may be saved
	 * twice.
	 */
	private void processTemplate(
			List<? extends ImportEmployeeAttendanceModel> importEmployeeAttendanceModelList) {
		EmployeeDailyAttendance employeeDailyAttendance = null;
		for (ImportEmployeeAttendanceModel importEmployeeAttendanceModel : importEmployeeAttendanceModelList) {
			employeeDailyAttendance = new EmployeeDailyAttendance();
			employeeDailyAttendance.setAttendanceDate(importEmployeeAttendanceModel.getDate());
			Staff staff = new Staff();

			Long empCode = importEmployeeAttendanceModel.getEmpId();

			staff.setId(empCode);
			employeeDailyAttendance.setStaff(staff);

			List<Date> punchTimeList = new ArrayList<>();
			punchTimeList = importEmployeeAttendanceModel.getPunchTimeList();
			// Sorts the row's own list in place; get(0) needs at least one punch, and an empty
			// list throws IndexOutOfBoundsException.
			Collections.sort(punchTimeList);
			Date inTime = punchTimeList.get(0);
			Date outTime = null;
			if (punchTimeList.size() != 1) {
				outTime = punchTimeList.get(punchTimeList.size() - 1);
			}

			if (inTime != null) {
				employeeDailyAttendance.setIntime(inTime);
			}
			if (outTime != null) {
				employeeDailyAttendance.setOuttime(outTime);
				Date totalTimeInDate = timeDiff(outTime, inTime);
				employeeDailyAttendance.setTotaltime(totalTimeInDate);

			}
			// With one punch, out-time equals in-time and total time is zero.
			if (outTime == null) {
				employeeDailyAttendance.setOuttime(inTime);
				Date totalTimeInDate = timeDiff(inTime, inTime);
				employeeDailyAttendance.setTotaltime(totalTimeInDate);
			}
			EmployeeDailyAttendance empAttendance = employeeAttendanceDAOImpl
					.findEDAIdByStaffIdAndAttendanceDate(empCode, employeeDailyAttendance.getAttendanceDate());
			if (empAttendance != null) {
				if (inTime != null) {
					empAttendance.setIntime(inTime);
				}
				if (outTime != null) {
					empAttendance.setOuttime(outTime);
					Date totalTimeInDate = timeDiff(outTime, inTime);
					empAttendance.setTotaltime(totalTimeInDate);
				}
				if (outTime == null) {
					empAttendance.setOuttime(inTime);
					Date totalTimeInDate = timeDiff(inTime, inTime);
					empAttendance.setTotaltime(totalTimeInDate);
				}
				employeeAttendanceService.update(empAttendance);
			} else {
				employeeAttendanceService.create(employeeDailyAttendance);
			}
			// Classifies whichever record was just saved, the existing one or the new one.
			applyAttendanceRule(empAttendance != null ? empAttendance : employeeDailyAttendance);
		}
	}

	public Date stringToDate(String dateStr, String Format) {
		Date date = null;
		try {
			// Returns null, after logging the parse message, when the string does not match the
			// pattern.
			date = new SimpleDateFormat(Format).parse(dateStr);
		} catch (ParseException e) {
			employeeAttendanceWriterLogger.error(e.getMessage());
		}
		return date;
	}

	private Date timeDiff(Date date, Date date2) {
		Date totalTime = null;
		// Worked example: 18:05 minus 09:10 is 8h55m, formatted as "08:55:00" and parsed in GMT to
		// 32100000 ms after the epoch.
		long diff = date.getTime() - date2.getTime();
		long diffSeconds = diff / 1000 % 60;
		long diffMinutes = diff / (60 * 1000) % 60;
		// Hours are taken modulo 24, so a 25-hour gap yields 01:00:00.
		long diffHours = diff / (60 * 60 * 1000) % 24;
		String dateDiff = String.format("%02d", diffHours) + ":" + String.format("%02d", diffMinutes) + ":"
				+ String.format("%02d", diffSeconds);
		SimpleDateFormat gmtDateFormat = new SimpleDateFormat("HH:mm:ss");
		gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			totalTime = gmtDateFormat.parse(dateDiff);
		} catch (ParseException e) {
			employeeAttendanceWriterLogger.error(e.getMessage());
		}
		return totalTime;
	}

}
