package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BreakType;
import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.wsentity.WSStaffForHRM;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.dao.CalendarWorkingWeekdayDAO;
import in.oblaro.academia.server.dao.EmployeeAttendanceDAO;
import in.oblaro.academia.server.dao.FTPServerConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HREmpLeaveCreditSettingDAO;
import in.oblaro.academia.server.dao.HREmpLeaveRequestDAO;
import in.oblaro.academia.server.dao.HRLeaveCreditSettingDAO;
import in.oblaro.academia.server.dao.HrLeaveTypeDAO;
import in.oblaro.academia.server.dao.StaffCalendarDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.HrLeaveType;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EmployeeAttendanceModel;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.HRLeaveSettingHolidayCheckService;
import in.oblaro.academia.server.service.StaffCalendarService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.TimesheetPeriodService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The service builds daily attendance lists and derives status, overtime and late/early/less-hours
 * flags from each employee's working calendar.
 */
@Service("employeeDailyAttendanceService")
public class EmployeeAttendanceServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements EmployeeAttendanceService {

	@Override
	public GenericDAO<EmployeeDailyAttendance, Long> getBaseDAO() {
		return employeeAttendanceDAO;
	}

	private static final String EMP_TIMESHEET_EXPORT_REPORT = "EMPLOYEE_TIMESHEET_EXPORT_REPORT";
	private static final String EMPLOYEE_TIMESHEET = "EmployeeTimesheet_";
	private static final String USER_GROUP = "userGroup";
	private static final String DEPARTMENT_ID = "departmentId";
	private static final String EARLY_GOING = "Early Going";
	private static final String LATE_ARRIVAL = "Late Arrival";
	private static final String END_DATE = "endDate";
	private static final String START_DATE = "startDate";
	private static final String TOTAL_OVER_TIME = "totalOverTime";
	private static final String SUM_OF_TOTALTIME = "sumOfTotaltime";
	private static final String ATTENDANCE_PERCENTAGE = "attendancePercentage";
	private static final String TOTAL_WEEKLY_OFFS = "totalWeeklyOffs";
	private static final String TOTAL_HOLIDAYS = "totalHolidays";
	private static final String TOTAL_DAYS = "totalDays";
	private static final String ABSENT_PERCENTAGE = "absentPercentage";
	private static final String PRESENT_PERCENTAGE = "presentPercentage";
	private static final String TOTAL_LESS_WORKING_HOURS = "totalLessWorkingHours";
	private static final String TOTAL_EARLY_GOING = "totalEarlyGoing";
	private static final String TOTAL_LATE_ARRIVALS = "totalLateArrivals";
	private static final String TOTAL_LEAVES = "totalLeaves";
	private static final String TOTAL_ABSENT = "totalAbsent";
	private static final String TOTAL_PRESENT = "totalPresent";
	private static final String TOTAL_EMPLOYEE = "totalEmployee";
	private static final String EMPLOYEE_ATTENDANCE_MODEL = "employeeAttendanceModel";
	private static final String DEPARTMENT = "department";
	private static final String EMAIL_ID = "emailId";
	private static final String DESIGNATION = "designation";
	private static final String PRINT_NAME = "printName";
	private static final String IMAGES = "images";
	private static final String AVATAR1_PNG = "avatar1.png";
	private static final String TIME_SHEET_PERIOD_VALUE = "timeSheetPeriodValue";
	private static final String EMPLOYEE_ID = "employeeId";
	private static final String TIME_SHEET_PERIOD_ID = "timeSheetPeriodId";
	private static final String WEEKLY_OFF = "Weekly Off";
	private static final String EMPLOYEE_WISE = "EmployeeWise";

	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

	/**
	 * This is one hour in milliseconds: 60 * 60 * 1000.
	 */
	public static final long HOUR = 3600000L;

	@Autowired
	@Qualifier(value = "employeeDailyAttendanceDAO")
	private EmployeeAttendanceDAO employeeAttendanceDAO;

	@Autowired
	private TimesheetPeriodService timesheetPeriodService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private HrLeaveTypeDAO hrLeaveTypeDAO;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	CalendarDAO calendarDAO;

	@Autowired
	private CalendarWorkingWeekdayDAO calendarWorkingWeekdayDAO;

	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private StaffService staffService;

	@Autowired
	private StaffCalendarService staffCalendarService;

	@Autowired
	private StaffCalendarDAO staffCalendarDAO;

	@Autowired
	private CalendarHolidayService calendarHolidayService;

	@Autowired
	private HRLeaveCreditSettingDAO hrLeaveCreditSettingDao;

	@Autowired
	private HREmpLeaveRequestDAO hrEmpLeaveRequestDAO;

	@Autowired
	private CalendarService calendarService;

	@Autowired
	private HRLeaveSettingHolidayCheckService hrLeaveSettingHolidayCheckService;

	@Autowired
	@Qualifier("hrEmpLeaveCreditSettingDAO")
	HREmpLeaveCreditSettingDAO hrEmpLeaveCreditSettingDAO;

	@Autowired
	private FileHandler fileHandler;

	private static final String NON_WORKING_DAY = "Non Working Day";
	private static final String EXTRA_WORKING = "Extra Working";
	private static final String ABSENT = "Absent";
	private static final String HOLIDAY = "Holiday";
	private static final String LEAVE_REMARK = "Leave-";
	private static final String HALF_DAY_LEAVE_REMARK = "Half Day Leave-";

	EmployeeAttendanceServiceImpl() {
		super();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public EmployeeAttendanceModel findEmployeeDailyAttendanceList(Long academyLocationId, String attendanceBy, Long employeeId, Date startDate, Date endDate, Long departmentId, Long userGroupId, Date date, String lateArrivalEarlyGoing) {
		List<EmployeeDailyAttendanceModel> list = new ArrayList<>();
		List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList = null;
		new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		if (EMPLOYEE_WISE.equals(attendanceBy)) {
			employeeDailyAttendanceModelList = employeeAttendanceDAO.findEmployeeDailyAttendanceList(academyLocationId, attendanceBy, employeeId, startDate, endDate, departmentId, userGroupId, date, lateArrivalEarlyGoing);
			// one record per attendance date, the later one wins
			Map<Date, EmployeeDailyAttendanceModel> map = new LinkedHashMap<>();
			if (employeeDailyAttendanceModelList != null && !employeeDailyAttendanceModelList.isEmpty()) {
				// Date keys match only when equal to the millisecond. Stored attendance dates must
				// carry the same time of day as the days produced by getDaysBetweenDates, or they
				// show as gaps.
				map = employeeDailyAttendanceModelList.stream().collect(Collectors.toMap(EmployeeDailyAttendanceModel::getAttendanceDate, model1 -> model1, (existing, replacement) -> replacement));
			}
			List<Date> dateList = getDaysBetweenDates(startDate, endDate);
			for (Date dateInList : dateList) {
				if (map.containsKey(dateInList)) {
					EmployeeDailyAttendanceModel model = map.get(dateInList);
					model.setDay(getDayNameByDate(model.getAttendanceDate()));
					list.add(model);
					continue;
				}
				// when filtering by late arrival / early going, days without attendance are skipped
				if (lateArrivalEarlyGoing != null && !lateArrivalEarlyGoing.isEmpty() && !lateArrivalEarlyGoing.equals("null")) {
					// The literal string "null" is treated as no filter, the same as null or
					// empty.
					continue;
				}
				EmployeeDailyAttendanceModel model = new EmployeeDailyAttendanceModel();
				model.setAttendanceDate(dateInList);
				model.setEmpId(employeeId);
				model.setDay(getDayNameByDate(dateInList));
				list.add(model);
			}
		} else {
			employeeDailyAttendanceModelList = employeeAttendanceDAO.findEmployeeDailyAttendanceListForDateWise(academyLocationId, attendanceBy, employeeId, startDate, endDate, departmentId, userGroupId, date, lateArrivalEarlyGoing);
			// one record per employee, the later one wins
			Map<Long, EmployeeDailyAttendanceModel> map = Optional.ofNullable(employeeDailyAttendanceModelList).orElse(Collections.emptyList()).stream().collect(Collectors.toMap(EmployeeDailyAttendanceModel::getEmpId, model1 -> model1, (existing, replacement) -> replacement));
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			// The staff list, not the attendance rows, drives the date-wise output. Attendance for
			// staff outside this search is dropped.
			List<WSStaffForHRM> staffs = staffService.findAllFacultySmartSearchForHRMOptimized(academyLocationIds, departmentId, userGroupId, true);
			for (WSStaffForHRM staff : staffs) {
				// This fills in the department name from the staff search, but keeps a record's
				// existing name when the search has none.
				if (CollectionUtils.isNotEmpty(employeeDailyAttendanceModelList) && map.containsKey(staff.getId())) {
					EmployeeDailyAttendanceModel model = map.get(staff.getId());
					if (staff.getDeptName() != null) {
						model.setDeptName(staff.getDeptName());
					}
					list.add(model);
					continue;
				}
				// when filtering by late arrival / early going, staff without attendance are skipped
				if (lateArrivalEarlyGoing != null && !lateArrivalEarlyGoing.isEmpty() && !lateArrivalEarlyGoing.equals("null")) {
					continue;
				}
				EmployeeDailyAttendanceModel model = new EmployeeDailyAttendanceModel();
				model.setEmpId(staff.getId());
				model.setEmpCode(staff.getCode());
				model.setEmpPrintName(staff.getPrintName());
				// Date-wise placeholders take the single date parameter, not startDate.
				model.setAttendanceDate(date);
				if (staff.getDeptName() != null) {
					model.setDeptName(staff.getDeptName());
				}
				list.add(model);
			}
		}
		EmployeeAttendanceModel attendanceModel = new EmployeeAttendanceModel();
		attendanceModel.setDailyAttendanceModels(list);
		// The rules run over the merged list, placeholder rows included.
		applyAttendanceRule(attendanceModel, startDate, endDate, date, attendanceBy);
		return attendanceModel;
	}

	/**
	 * Apply attendance rule and save dailyAttendanceObject as per defined rules.
	 *
	 * @param employeeDailyAttendanceModel
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void applyAttendanceRule(EmployeeDailyAttendanceModel employeeDailyAttendanceModel) {
		// If the day name is missing, it is derived from the attendance date. A null result means
		// no working hours are defined for that weekday.
		StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate() , employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(employeeDailyAttendanceModel.getAttendanceDate()));
		if(employeeDailyAttendanceModel.getEmpId() != null) {
			// The holiday check runs before the schedule check, so a holiday overrides the
			// working-day rules below.
			CalendarHoliday calendarHoliday = calendarHolidayService.findByDateAndEmpId(employeeDailyAttendanceModel.getEmpId() , employeeDailyAttendanceModel.getAttendanceDate());
			if(calendarHoliday != null) {
				employeeDailyAttendanceModel.setStatus(BreakType.HOLIDAY.getCodeValue());
				employeeDailyAttendanceModel.setRemarks(calendarHoliday.getHolidayReason());
			}
		}
		Date inTime = null;
		Date outTime = null;
		// This branch covers a weekday with no working hours, or a holiday. It computes time only
		// for saved records, never sets a status, and skips the full-day/absent rules.
		if (staffCalendarModel == null || BreakType.HOLIDAY.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
			if (employeeDailyAttendanceModel.getId() != null) {
				//calculating time for non working hours 
				Long calendarId = staffCalendarService.findCalenderIdByEmpIDAndDate(employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate());
				if (calendarId != null) {
					employeeDailyAttendanceModel.setRemarks(EXTRA_WORKING);

					if(employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {

						inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
						outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());

						Date totalTimeInDate = null;

						totalTimeInDate = timeDiffNew(outTime, inTime);
						employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
					}

				} else {
					if(! BreakType.HOLIDAY.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
						employeeDailyAttendanceModel.setRemarks(NON_WORKING_DAY);
						if(employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {

							inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
							outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());

							Date totalTimeInDate = null;

							totalTimeInDate = timeDiffNew(outTime, inTime);
							employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
						}
					}
				}
			}
		}else {

			// This clears a stale non-working remark left from an earlier run, once the day has
			// working hours.
			if (NON_WORKING_DAY.equalsIgnoreCase(employeeDailyAttendanceModel.getRemarks())) {
				employeeDailyAttendanceModel.setRemarks(null);
			}

			// getTimezoneOffset returns minutes, so this is the zone offset in seconds, e.g. an
			// offset of -330 gives 19800. The time-of-day Dates are compared as epoch values, so
			// every hour difference below subtracts it before testing the sign.
			long offSetDifference = Math.abs(staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60);
			Date totalTime = employeeDailyAttendanceModel.getTotaltime();
			long dayShiftInHours = 24;
			// shift crossing midnight: in time later than out time
			if(employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {
				if (employeeDailyAttendanceModel.getIntime().getTime() > employeeDailyAttendanceModel.getOuttime().getTime()) {
					Calendar c = Calendar.getInstance();
					c.setTime(totalTime);
					// Worked number: in 22:00 and out 06:00 adds 24 + 6 - 22 = 8 hours, plus the
					// minute difference, to the stored total time. Only hours and minutes are
					// read; seconds are dropped.
					c.add(Calendar.HOUR, (int) (dayShiftInHours + employeeDailyAttendanceModel.getOuttime().getHours() - employeeDailyAttendanceModel.getIntime().getHours()));
					c.add(Calendar.MINUTE, (int) (employeeDailyAttendanceModel.getOuttime().getMinutes() - employeeDailyAttendanceModel.getIntime().getMinutes()));
					totalTime = c.getTime();
				}
			}
			// Overtime is considered only when the total time passes the full-day minimum. It is
			// then measured against the scheduled total hours, not the minimum.
			if (totalTime != null && totalTime.getTime() > 0) {
				long totalTimeDiff = timeDiff(totalTime, staffCalendarModel.getMinHoursOfFullDay()) - offSetDifference;
				if (totalTimeDiff > 0) {
					long overTime = timeDiff(totalTime, staffCalendarModel.getTotalHours()) - offSetDifference;
					if (overTime > 0) {
						// overTime is in seconds, so it is scaled by 1000 to build a Date holding
						// that duration.
						employeeDailyAttendanceModel.setOvertime(new Date(overTime * 1000));
					}

				}
			}

			// Leave types are keyed by their name. A repeated name keeps the last one loaded.
			Map<String,HrLeaveType> leaveTypeAndHRLeaveTypeMap = new HashMap<>();

			List<HrLeaveType> hrLeaveTypeList=hrLeaveTypeDAO.findAll();
			if(hrLeaveTypeList!=null) {
				for(HrLeaveType hrLeaveType:hrLeaveTypeList) {
					leaveTypeAndHRLeaveTypeMap.put(hrLeaveType.getLeaveType(), hrLeaveType);
				}

			}

			EligibilityCtiteriaEnum eligibilityCtiteriaEnum=null;
			if(employeeDailyAttendanceModel.getRemarks() != null) {
				if(employeeDailyAttendanceModel.getRemarks().contains(LEAVE_REMARK)) {
					String remark=employeeDailyAttendanceModel.getRemarks();
					// This takes the text after the first '-', so "Leave-X" and "Half Day Leave-X"
					// both look up leave type "X".
					String employeeAttendanceRemark=remark.substring(remark.indexOf('-') + 1 , remark.length() );
					HrLeaveType hrLeaveType= leaveTypeAndHRLeaveTypeMap.get(employeeAttendanceRemark);
					if(hrLeaveType!=null) {
						eligibilityCtiteriaEnum=hrLeaveType.getEligibilityCriteria();
					}
				}
			}

			Date today = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(today);
			// This sets today's midnight as the cut-off for "availed". The millisecond field is
			// not reset, so the cut-off can be up to 999 ms past midnight. A date strictly before
			// it counts as availed.
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);

			// Compensatory leave sets LEAVE whatever the hours worked, and even for user-edited
			// records.
			if(eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.COMPENSATORY)) {
				employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
			}else if(!employeeDailyAttendanceModel.getIsUpdateByUser() && totalTime != null) {
				long totalTimeDiff = timeDiff(totalTime, staffCalendarModel.getMinHoursOfFullDay()) - offSetDifference;
				if(totalTimeDiff >= 0 ) {
					// if total hours equals or greater then min hours of full working than mark as full day
					employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.PRESENT.getCodeValue());
				}else if(timeDiff(totalTime, staffCalendarModel.getMinHoursOfHalfDay()) >= offSetDifference  ) {
					// if total hours equals or greater then min hours of half working than mark as half day
					employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
				}else if(employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains(HALF_DAY_LEAVE_REMARK)){
					if(employeeDailyAttendanceModel.getAttendanceDate().compareTo(calendar.getTime()) < 0) {
						employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue());
					} else {
						employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue());
					}
				}else if(employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains(LEAVE_REMARK)){
					if(employeeDailyAttendanceModel.getAttendanceDate().compareTo(calendar.getTime()) < 0) {
						employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue());
					} else {
						employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
					}
				} else {

					employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
				}
			}

			// marking late arrival
			if(employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getIntime() != null) {
				// This uses the same argument order as the status checks, first minus second. A
				// positive value means the in time is past the allowed late limit.
				long inTimeDiff = timeDiff(employeeDailyAttendanceModel.getIntime(), staffCalendarModel.getLateComingAllowedTill());
				employeeDailyAttendanceModel.setIsArrivedLate( inTimeDiff > 0);
			}

			//marking early going
			if(employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getOuttime() != null) {
				// Arguments are reversed here. A positive value means the out time is before the
				// early-going limit.
				long outTimeDiff = timeDiff(staffCalendarModel.getEarlyGoingAllowedAfter(), employeeDailyAttendanceModel.getOuttime());
				employeeDailyAttendanceModel.setIsWentEarly(outTimeDiff > 0);
			}

			// marking less hours of the day 
			if(employeeDailyAttendanceModel != null && totalTime != null) {

				int timeDifference = timeDiff(employeeDailyAttendanceModel.getOuttime(), employeeDailyAttendanceModel.getIntime());

				long totalTimeDifference = timeDiff(staffCalendarModel.getTotalHours(), timeDifference);
				employeeDailyAttendanceModel.setIsLessHours(totalTimeDifference > 0);
				// Less hours wins over overtime. The overtime set earlier is cleared, so both are
				// never saved together.
				if(totalTimeDifference > 0) {
					employeeDailyAttendanceModel.setOvertime(null);
				}
			}
		}
		// Only saved records (with id) and a known employee are written back. Placeholder rows are
		// never persisted. Total time is not copied to the entity, so a recomputed
		// midnight-crossing total stays on the model only.
		if(employeeDailyAttendanceModel.getId() != null && employeeDailyAttendanceModel.getEmpId() != null) {
			EmployeeDailyAttendance employeeDailyAttendance =  findById(employeeDailyAttendanceModel.getId());
			employeeDailyAttendance.setStatus(employeeDailyAttendanceModel.getStatus());
			employeeDailyAttendance.setOvertime(employeeDailyAttendanceModel.getOvertime());
			employeeDailyAttendance.setRemarks(employeeDailyAttendanceModel.getRemarks());
			employeeDailyAttendance.setLateArrival(employeeDailyAttendanceModel.getIsArrivedLate());
			employeeDailyAttendance.setEarlyGoing(employeeDailyAttendanceModel.getIsWentEarly());
			employeeDailyAttendance.setLessTotalHours(employeeDailyAttendanceModel.getIsLessHours());
			update(employeeDailyAttendance);

		}
	}



	private Boolean isProcessed = true;

	private Calendar todayCalendar;

	private static final String TIME_SHEET_TEMP_DIR = "HRTimeSheetGenEmployee";

	@Autowired
	private FTPServerConfigurationDAO fTPServerConfigurationDAO;

	@Value("${document.constant.temp.dir}")
	private String pdfLocation;

}
