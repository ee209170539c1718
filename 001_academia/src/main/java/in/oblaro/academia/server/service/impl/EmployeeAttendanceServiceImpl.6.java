package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.dao.CalendarWorkingWeekdayDAO;
import in.oblaro.academia.server.dao.EmployeeAttendanceDAO;
import in.oblaro.academia.server.dao.HrLeaveTypeDAO;
import in.oblaro.academia.server.dao.StaffCalendarDAO;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.CalendarWeeklyOff;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.HrLeaveType;
import in.oblaro.academia.server.entity.StaffCalendar;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "employeeDailyAttendanceService")
public class EmployeeAttendanceServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements
		EmployeeAttendanceService {

	@Autowired
	@Qualifier("employeeDailyAttendanceDAO")
	private EmployeeAttendanceDAO employeeAttendanceDAO;

	@Autowired
	private HrLeaveTypeDAO hrLeaveTypeDAO;

	@Autowired
	CalendarDAO calendarDAO;

	@Autowired
	private CalendarWorkingWeekdayDAO calendarWorkingWeekdayDAO;

	@Autowired
	private StaffCalendarDAO staffCalendarDAO;

	@Autowired
	private CalendarHolidayService calendarHolidayService;

	/**
	 * Per-record flag, valid only inside one pass of the loop in applyEmployeeAttendance.
	 */
	private Boolean isProcessed = true;

	private Calendar todayCalendar;

	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<EmployeeDailyAttendance> findEmployeeDailyAttendancesForBiometric(List<Long> employeeIds,
			Date attendanceDate) {
		return this.employeeAttendanceDAO.findEmployeeDailyAttendancesForBiometric(employeeIds, attendanceDate);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<EmployeeDailyAttendance> findEmployeeDailyAttendancesForSaral() {
		return this.employeeAttendanceDAO.findEmployeeDailyAttendancesForSaral();
	}

	/**
	 * Works out the status, hours, late and early flags, and remarks for each record against the
	 * staff member's calendar for that date. Calendars, holidays and weekly offs are loaded once
	 * for the minPunchTime to maxPunchTime range.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void applyEmployeeAttendance(List<EmployeeDailyAttendance> employeeDailyAttendanceList,
			Boolean isAttendanceByBiometric, Date minPunchTime, Date maxPunchTime) {
		Map<Long, List<StaffCalendar>> staffIdAndStaffCalendarsMap = new HashMap<Long, List<StaffCalendar>>();
		Map<Long, Map<String, CalendarWorkingWeekday>> calendarIdAndDayCalendarWorkingWeekdayMap = new HashMap<Long, Map<String, CalendarWorkingWeekday>>();
		Map<Long, List<String>> calendarIdAndWeeklyOffDaysMap = new HashMap<Long, List<String>>();
		Map<Long, Map<Long, String>> calendarIdHolidayDateAndReasonMap = new HashMap<Long, Map<Long, String>>();
		List<EmployeeDailyAttendance> finalEmployeeDailyAttendanceList = new ArrayList<>();

		this.prepareMaps(minPunchTime, maxPunchTime, staffIdAndStaffCalendarsMap,
				calendarIdAndDayCalendarWorkingWeekdayMap, calendarIdAndWeeklyOffDaysMap,
				calendarIdHolidayDateAndReasonMap);

		// Midnight of today. It must be set before the loop, because leave statuses compare the
		// attendance date against it: earlier dates become "availed", while today and later stay
		// pending.
		this.todayCalendar = Calendar.getInstance();
		this.todayCalendar.set(this.todayCalendar.get(Calendar.YEAR), this.todayCalendar.get(Calendar.MONTH),
				this.todayCalendar.get(Calendar.DATE), 0, 0, 0);

		Map<String, HrLeaveType> leaveTypeAndHRLeaveTypeMap = new HashMap<>();
		List<HrLeaveType> hrLeaveTypeList = this.hrLeaveTypeDAO.findAll();
		if (hrLeaveTypeList != null) {
			for (HrLeaveType hrLeaveType : hrLeaveTypeList) {
				leaveTypeAndHRLeaveTypeMap.put(hrLeaveType.getLeaveType(), hrLeaveType);
			}
		}

		for (EmployeeDailyAttendance employeeDailyAttendance : employeeDailyAttendanceList) {
			// Reset for each record. checkHolidayOrWeeklyOff clears it for a holiday or weekly off
			// with no punches and no marking type, and only the biometric path below then leaves
			// the record unsaved.
			this.isProcessed = true;

			// Retrieving the staff calendar list
			if (staffIdAndStaffCalendarsMap.containsKey(employeeDailyAttendance.getStaff().getId())) {
				List<StaffCalendar> staffCalendarList = staffIdAndStaffCalendarsMap.get(employeeDailyAttendance
						.getStaff().getId());

				Long calendarId = null;
				for (StaffCalendar staffCalendar : staffCalendarList) {

					Calendar attendanceDateCalendar = Calendar.getInstance();
					attendanceDateCalendar.setTime(employeeDailyAttendance.getAttendanceDate());
					attendanceDateCalendar.set(attendanceDateCalendar.get(Calendar.YEAR),
							attendanceDateCalendar.get(Calendar.MONTH), attendanceDateCalendar.get(Calendar.DATE), 0, 0,
							0);

					// The attendance date, cut to midnight, must fall within the start and end
					// dates, both inclusive. The first matching staff calendar wins.
					if (Long.valueOf(attendanceDateCalendar.getTimeInMillis()).compareTo(
							staffCalendar.getStartDate().getTime()) >= 0
							&& Long.valueOf(attendanceDateCalendar.getTimeInMillis()).compareTo(
									staffCalendar.getEndDate().getTime()) <= 0) {
						calendarId = staffCalendar.getCalendar().getId();
						break;
					}
				}

				EligibilityCtiteriaEnum eligibilityCtiteriaEnum = null;
				String remark = null;
				if (employeeDailyAttendance.getRemarks() != null
						&& employeeDailyAttendance.getRemarks().contains("Leave-")) {
					remark = new String(employeeDailyAttendance.getRemarks());
					// Takes the text after the first '-'. For example, "Leave-CL" gives "CL", and
					// "Half Day Leave-CL" also gives "CL". That text is the key into the
					// leave-type map.
					String employeeAttendanceRemark = remark.substring(remark.indexOf('-') + 1, remark.length());
					HrLeaveType hrLeaveType = leaveTypeAndHRLeaveTypeMap.get(employeeAttendanceRemark);
					if (hrLeaveType != null) {
						eligibilityCtiteriaEnum = hrLeaveType.getEligibilityCriteria();
					}
				}

				if (calendarId != null) {
					// A staff calendar covers the attendance date
					this.applyEmployeeAttendanceRule(isAttendanceByBiometric, employeeDailyAttendance, calendarId,
							calendarIdAndDayCalendarWorkingWeekdayMap, calendarIdAndWeeklyOffDaysMap,
							calendarIdHolidayDateAndReasonMap);

					// Compensatory leave overrides whatever status the rule just set. It is marked
					// availed only when there is no in-punch and the date is before today.
					if (eligibilityCtiteriaEnum != null
							&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.COMPENSATORY)) {
						if (employeeDailyAttendance.getIntime() == null
								&& employeeDailyAttendance.getAttendanceDate().compareTo(this.todayCalendar.getTime()) < 0) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue());
						} else {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
						}

						// Restores the remark taken before the rule ran, since the holiday or
						// weekly-off check may have overwritten it with "Extra Working".
						employeeDailyAttendance.setRemarks(remark);

						finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
						continue;
					}

					// Non-biometric records are saved even when the holiday or weekly-off check
					// cleared isProcessed.
					if (!isAttendanceByBiometric) {
						finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
						continue;
					}

					// Biometric record with no punches and no leave remark: marked absent.
					if (employeeDailyAttendance.getIntime() == null
							&& employeeDailyAttendance.getOuttime() == null
							&& (employeeDailyAttendance.getRemarks() == null || !employeeDailyAttendance.getRemarks()
									.contains("Leave-"))) {
						employeeDailyAttendance.setStatus("Absent");
					}

					if (this.isProcessed) {
						finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
					}
					continue;
				}

				// No staff calendar covers the date. The record is kept only if it has a punch or
				// a marking type, and then it is flagged as a non-working day.
				if (employeeDailyAttendance.getIntime() != null || employeeDailyAttendance.getOuttime() != null
						|| employeeDailyAttendance.getEmployeeAttendanceMarkingType() != null) {
					employeeDailyAttendance.setRemarks("Non Working Day");

					finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
				}

			} else {
				// The staff member has no calendar in the punch range. Same rule as for an
				// uncovered date.
				if (employeeDailyAttendance.getIntime() != null || employeeDailyAttendance.getOuttime() != null
						|| employeeDailyAttendance.getEmployeeAttendanceMarkingType() != null) {
					employeeDailyAttendance.setRemarks("Non Working Day");
					finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
				}
			}
		}

		// All changed records are written in one batch at the end. Records not added to the list
		// are left unchanged.
		this.employeeAttendanceDAO.updateAll(finalEmployeeDailyAttendanceList);

	}

	/**
	 * Fills the four caller-owned maps: staff id to calendars, calendar id to weekday code to
	 * working weekday, calendar id to weekly-off codes, and calendar id to holiday from-date
	 * millis to reasons. If no calendars are found, only the first map is touched and the rest
	 * stay empty.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void prepareMaps(Date minPunchTime, Date maxPunchTime,
			Map<Long, List<StaffCalendar>> staffIdAndStaffCalendarsMap,
			Map<Long, Map<String, CalendarWorkingWeekday>> calendarIdAndDayCalendarWorkingWeekdayMap,
			Map<Long, List<String>> calendarIdAndWeeklyOffDaysMap,
			Map<Long, Map<Long, String>> calendarIdHolidayDateAndReasonMap) {

		List<StaffCalendar> dbStaffCalendars = this.staffCalendarDAO.getCalendars(null, minPunchTime, maxPunchTime);

		Set<Long> calendarIdSet = new HashSet<>();

		// Preparing Calendar To Employee Map
		for (StaffCalendar staffCalendar : dbStaffCalendars) {
			calendarIdSet.add(staffCalendar.getCalendar().getId());

			List<StaffCalendar> staffCalendarList = null;
			if (staffIdAndStaffCalendarsMap.containsKey(staffCalendar.getStaff().getId())) {
				staffCalendarList = staffIdAndStaffCalendarsMap.get(staffCalendar.getStaff().getId());
			} else {
				staffCalendarList = new ArrayList<>();
				staffIdAndStaffCalendarsMap.put(staffCalendar.getStaff().getId(), staffCalendarList);
			}

			staffCalendarList.add(staffCalendar);
		}

		// Polulating weekly off and calendar with working weekdays details
		if (calendarIdSet != null && !calendarIdSet.isEmpty()) {
			// Populating Calendar And List of Working Weekdays
			List<Long> calendarIdList = new ArrayList<>(calendarIdSet);
			Long calendarId = null;
			List<CalendarWorkingWeekday> calendarWorkingWeekdayList = this.calendarWorkingWeekdayDAO
					.findAllByCalendarIdList(calendarIdList);

			for (CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekdayList) {
				calendarId = calendarWorkingWeekday.getCalendar().getId();

				Map<String, CalendarWorkingWeekday> dayAndCalendarWorkingWeekdayMap = null;
				if (calendarIdAndDayCalendarWorkingWeekdayMap.containsKey(calendarId)) {
					dayAndCalendarWorkingWeekdayMap = calendarIdAndDayCalendarWorkingWeekdayMap.get(calendarId);
				} else {
					dayAndCalendarWorkingWeekdayMap = new HashMap<>();
					calendarIdAndDayCalendarWorkingWeekdayMap.put(calendarId, dayAndCalendarWorkingWeekdayMap);
				}

				// Keyed by weekday code value, the same key used for the day name in the lookups.
				dayAndCalendarWorkingWeekdayMap.put(calendarWorkingWeekday.getWeekday().getCodeValue(),
						calendarWorkingWeekday);
			}

			// Populating Weekly Offs
			calendarId = null;
			List<CalendarWeeklyOff> calendarWeeklyOffList = this.calendarDAO
					.findStaffWeeklOffCalendarsByCalendarId(calendarIdList);
			for (CalendarWeeklyOff calendarWeeklyOff : calendarWeeklyOffList) {
				calendarId = calendarWeeklyOff.getCalendar().getId();

				List<String> weeklyOffDayList = null;
				if (calendarIdAndWeeklyOffDaysMap.containsKey(calendarId)) {
					weeklyOffDayList = calendarIdAndWeeklyOffDaysMap.get(calendarId);
				} else {
					weeklyOffDayList = new ArrayList<>();
					calendarIdAndWeeklyOffDaysMap.put(calendarId, weeklyOffDayList);
				}

				weeklyOffDayList.add(calendarWeeklyOff.getWeekday().getCodeValue());
			}

			// Populating Holidays List
			calendarId = null;
			List<CalendarHoliday> calendarHolidayList = this.calendarHolidayService
					.findAllByCalendarIds(calendarIdList);

			for (CalendarHoliday calendarHoliday : calendarHolidayList) {
				calendarId = calendarHoliday.getCalendar().getId();

				Map<Long, String> calendarHolidayDateAndReasonMap = null;
				if (calendarIdHolidayDateAndReasonMap.containsKey(calendarId)) {
					String holidayReason = "";
					calendarHolidayDateAndReasonMap = calendarIdHolidayDateAndReasonMap.get(calendarId);
					// Several holidays on the same from date are joined. For example, "A" then "B"
					// becomes "A , B". Only the from date is keyed.
					if (calendarHolidayDateAndReasonMap.containsKey(calendarHoliday.getFromDate().getTime())) {
						holidayReason = calendarHolidayDateAndReasonMap.get(calendarHoliday.getFromDate().getTime())
								+ " , " + calendarHoliday.getHolidayReason();
					} else {
						holidayReason = calendarHoliday.getHolidayReason();
					}
					calendarHolidayDateAndReasonMap.put(calendarHoliday.getFromDate().getTime(),
							holidayReason);
				} else {
					calendarHolidayDateAndReasonMap = new HashMap<>();
					calendarHolidayDateAndReasonMap.put(calendarHoliday.getFromDate().getTime(),
							calendarHoliday.getHolidayReason());
					calendarIdHolidayDateAndReasonMap.put(calendarId, calendarHolidayDateAndReasonMap);
				}
			}
		}
	}

	/**
	 * Applies the holiday and weekly-off rules, then the hour-based rules, to one record. It may
	 * clear isProcessed.
	 */
	public void applyEmployeeAttendanceRule(Boolean isAttendanceByBiometric,
			EmployeeDailyAttendance employeeDailyAttendance, Long calendarId,
			Map<Long, Map<String, CalendarWorkingWeekday>> calendarIdAndDayCalendarWorkingWeekdayMap,
			Map<Long, List<String>> calendarIdAndWeeklyOffDaysMap,
			Map<Long, Map<Long, String>> calendarIdHolidayDateAndReasonMap) {

		// Getting Attendance Day Name
		String day = EmployeeAttendanceServiceImpl.getDayNameByDate(employeeDailyAttendance.getAttendanceDate());

		// Checking For Holiday Or Weekly Off
		boolean isHolidayOrWeeklyOff = this.checkHolidayOrWeeklyOff(employeeDailyAttendance, calendarId,
				calendarIdAndWeeklyOffDaysMap, calendarIdHolidayDateAndReasonMap, day);
		if (isHolidayOrWeeklyOff) {
			return;
		}


		Long totalTime = null;

		TimeZone timeZone = TimeZone.getDefault();
		// Time-of-day values held in a Date count milliseconds from the epoch in UTC, so a local
		// 08:00 reads as 8 h minus the zone offset; adding the raw offset (DST not included) turns
		// it back into a duration. For example, at UTC+5:30, 08:00 is 9,000,000 ms, and adding
		// 19,800,000 gives 28,800,000 ms, which is 8 h.
		Long offSet =  (long)timeZone.getRawOffset(); // offset from GMT in millisecs
		


		// Hours are worked out only when both punches exist, and only for biometric runs or
		// records not updated by a user. Otherwise the status is left as it is.
		if ((employeeDailyAttendance.getIntime() != null && employeeDailyAttendance.getOuttime() != null && isAttendanceByBiometric)
				|| (employeeDailyAttendance.getIntime() != null
				&& employeeDailyAttendance.getOuttime() != null && (employeeDailyAttendance.getIsUpdateByUser() == null || !employeeDailyAttendance
				.getIsUpdateByUser()))) {
			totalTime = employeeDailyAttendance.getOuttime().getTime() - employeeDailyAttendance.getIntime().getTime();

			// Stores the worked duration as a Date counted from the epoch, without the zone
			// offset.
			employeeDailyAttendance.setTotaltime(new Date(totalTime));

			Map<String, CalendarWorkingWeekday> dayCalendarWorkingWeekdayMap = calendarIdAndDayCalendarWorkingWeekdayMap
					.get(calendarId);
			// Each calendar reaching here needs a working-weekday entry for this day name.
			CalendarWorkingWeekday calendarWorkingWeekday = dayCalendarWorkingWeekdayMap.get(day);

			// Strictly above the full-day minimum counts as present. The half-day test below also
			// accepts equality (compareTo > -1).
			if (totalTime.compareTo((calendarWorkingWeekday.getMinHoursOfFullDay().getTime() + offSet)) > 0) {
				employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.PRESENT.getCodeValue());
				if (totalTime.compareTo((calendarWorkingWeekday.getTotalHours().getTime() + offSet)) > 0) {
					employeeDailyAttendance.setLessTotalHours(false);
					// Overtime is the time worked beyond total hours. For example, 9 h 30 min
					// worked against 9 h total gives 30 min.
					employeeDailyAttendance.setOvertime(new Date((totalTime)
							- (calendarWorkingWeekday.getTotalHours().getTime() + offSet)));
				} else {
					employeeDailyAttendance.setLessTotalHours(true);
				}
			} else if (totalTime.compareTo((calendarWorkingWeekday.getMinHoursOfHalfDay().getTime() + offSet)) > -1) {
				employeeDailyAttendance.setLessTotalHours(true);
				employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
			} else {
				// "Half Day Leave-" must be tested before "Leave-" because it also contains
				// "Leave-".
				if (employeeDailyAttendance.getRemarks() != null
						&& employeeDailyAttendance.getRemarks().contains("Half Day Leave-")) {
					if (employeeDailyAttendance.getAttendanceDate().compareTo(this.todayCalendar.getTime()) < 0) {
						employeeDailyAttendance
								.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue());
					} else {
						employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
					}
				} else if (employeeDailyAttendance.getRemarks() != null
						&& employeeDailyAttendance.getRemarks().contains("Leave-")) {
					if (employeeDailyAttendance.getAttendanceDate().compareTo(this.todayCalendar.getTime()) < 0) {
						employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue());
					} else {
						employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
					}
				} else {
					employeeDailyAttendance.setLessTotalHours(true);
					employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
				}
			}

			this.checkLateComingAndEarlyGoing(employeeDailyAttendance, calendarWorkingWeekday);

		}
	}

	/**
	 * Sets lateArrival and earlyGoing from the punches against the working weekday's allowed
	 * times.
	 */
	public void checkLateComingAndEarlyGoing(EmployeeDailyAttendance employeeDailyAttendance,
			CalendarWorkingWeekday calendarWorkingWeekday) {
		Calendar lateComingAllowedTillCalendar = Calendar.getInstance();
		lateComingAllowedTillCalendar.setTime(calendarWorkingWeekday.getLateComingAllowedTill());
		lateComingAllowedTillCalendar.set(this.todayCalendar.get(Calendar.YEAR), this.todayCalendar.get(Calendar.MONTH),
				this.todayCalendar.get(Calendar.DATE), lateComingAllowedTillCalendar.get(Calendar.HOUR_OF_DAY),
				lateComingAllowedTillCalendar.get(Calendar.MINUTE), 0);

		Calendar earlyGoingAllowedAfterCalendar = Calendar.getInstance();
		earlyGoingAllowedAfterCalendar.setTime(calendarWorkingWeekday.getEarlyGoingAllowedAfter());
		earlyGoingAllowedAfterCalendar.set(this.todayCalendar.get(Calendar.YEAR),
				this.todayCalendar.get(Calendar.MONTH), this.todayCalendar.get(Calendar.DATE),
				earlyGoingAllowedAfterCalendar.get(Calendar.HOUR_OF_DAY),
				earlyGoingAllowedAfterCalendar.get(Calendar.MINUTE), 0);

		long inTimeDiff = this.timeDiff(employeeDailyAttendance.getIntime(),
				calendarWorkingWeekday.getLateComingAllowedTill());
		// A positive difference marks a late arrival. Otherwise the flag is cleared, so each run
		// rewrites it.
		if (inTimeDiff > 0) {
			employeeDailyAttendance.setLateArrival(true);
		} else {
			employeeDailyAttendance.setLateArrival(false);
		}

		long outTimeDiff = this.timeDiff(calendarWorkingWeekday.getEarlyGoingAllowedAfter(),
				employeeDailyAttendance.getOuttime());
		// A positive difference marks early going. Otherwise the flag is cleared.
		if (outTimeDiff > 0) {
			employeeDailyAttendance.setEarlyGoing(true);
		} else {
			employeeDailyAttendance.setEarlyGoing(false);
		}
	}

	public boolean checkHolidayOrWeeklyOff(EmployeeDailyAttendance employeeDailyAttendance, Long calendarId,
			Map<Long, List<String>> calendarIdAndWeeklyOffDaysMap,
			Map<Long, Map<Long, String>> calendarIdHolidayDateAndReasonMap, String day) {

		// A weekly off is checked before a holiday. On a weekly off with punches, only the remark
		// changes. On a holiday, the status also becomes "Holiday". Returning true skips all hour
		// rules.
		if (calendarIdAndWeeklyOffDaysMap.containsKey(calendarId)) {
			List<String> weeklyOffDayList = calendarIdAndWeeklyOffDaysMap.get(calendarId);

			if (weeklyOffDayList.contains(day)) {
				if (employeeDailyAttendance.getIntime() == null && employeeDailyAttendance.getOuttime() == null
						&& employeeDailyAttendance.getEmployeeAttendanceMarkingType() == null) {
					this.isProcessed = false;
				} else {
					employeeDailyAttendance.setRemarks("Extra Working");
				}

				return true;
			}
		}

		if (calendarIdHolidayDateAndReasonMap.containsKey(calendarId)) {
			Map<Long, String> holidayDateAndReasonMap = calendarIdHolidayDateAndReasonMap.get(calendarId);
			// Matches only on the exact millisecond value, so the attendance date and the holiday
			// from date must carry the same time of day.
			if (holidayDateAndReasonMap.containsKey(employeeDailyAttendance.getAttendanceDate().getTime())) {
				if (employeeDailyAttendance.getIntime() == null && employeeDailyAttendance.getOuttime() == null
						&& employeeDailyAttendance.getEmployeeAttendanceMarkingType() == null) {
					this.isProcessed = false;
				} else {
					employeeDailyAttendance.setStatus("Holiday");
					employeeDailyAttendance.setRemarks("Extra Working");
				}

				return true;
			}
		}

		return false;

	}
}
