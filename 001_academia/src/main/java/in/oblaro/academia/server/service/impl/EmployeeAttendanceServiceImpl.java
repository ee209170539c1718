/*
 * Computes employee daily attendance statuses against each employee's staff calendar, and turns
 * them into timesheet summaries, chart counts, and PDF, Excel and zipped reports. On the read
 * path, rows come through the attendance DAO. findEmployeeDailyAttendanceList or
 * createEmployeeAttendanceModel fills missing days or missing staff with blank models, then hands
 * the list to applyAttendanceRule, which picks a date-wise or employee-wise tally that sets each
 * row's status and flags and attaches an EmployeeAttendanceSummaryModel. On the batch path,
 * applyEmployeeAttendance first has prepareMaps load staff calendars, working weekdays, weekly
 * offs and holidays for a punch window, runs applyEmployeeAttendanceRule on each entity, and
 * writes the kept rows back with one updateAll. That batch shares the instance fields isProcessed
 * and todayCalendar with checkHolidayOrWeeklyOff and checkLateComingAndEarlyGoing, so those
 * helpers rely on applyEmployeeAttendance having set them first.
 */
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
import in.oblaro.academia.common.enumeration.HRMTimesheetPeriodTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSTimeSheetSummaryModel;
import in.oblaro.academia.server.entity.CalendarWeeklyOff;
import in.oblaro.academia.server.entity.StaffCalendar;
import in.oblaro.academia.server.entity.TimesheetPeriod;
import in.oblaro.academia.server.model.EmployeeAttendanceSummaryModel;
import java.text.ParseException;
import java.util.Objects;
import in.oblaro.academia.common.wsentity.WSEmployeeAttendancePieChartModel;
import in.oblaro.academia.common.wsentity.WSEmployeeDailyAttendanceModel;
import java.util.HashSet;
import java.util.Set;
import in.oblaro.academia.common.wsentity.EmployeeAttendanceReportModel;
import in.oblaro.academia.common.wsentity.EmployeeTimeSheetDetailsReport;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import org.apache.commons.beanutils.BeanUtils;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Locale;
import org.apache.commons.lang3.StringUtils;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import java.util.TimeZone;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSGenrateBulkEmployeeTimeSheetModel;
import in.oblaro.academia.server.entity.FTPServerConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.commons.io.FileUtils;
import in.oblaro.academia.server.entity.HREmpLeaveRequest;
import in.oblaro.academia.server.entity.HRLeaveCreditSetting;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;
import in.oblaro.academia.server.entity.HRLeaveSettingHolidayCheck;

/**
 * Spring registers this bean under the name employeeDailyAttendanceService. The generic base class
 * supplies findById, update and the other CRUD calls, and they work through whatever DAO
 * getBaseDAO returns.
 */
@Service("employeeDailyAttendanceService")
public class EmployeeAttendanceServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements EmployeeAttendanceService {

	/**
	 * Hands the attendance DAO to GenericServiceImpl. The inherited findById and update used when
	 * a single record's rule is saved therefore read and write EmployeeDailyAttendance rows
	 * through this DAO.
	 */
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
	/**
	 * Value of attendanceBy that makes findEmployeeDailyAttendanceList build one row per day for a
	 * single employee over a date range. Any other value builds one row per staff member for a
	 * single date instead.
	 */
	private static final String EMPLOYEE_WISE = "EmployeeWise";

	/**
	 * Errors caught while parsing dates, copying bean properties or writing files are logged
	 * through this named logger. Processing then continues, unless the catch block rethrows as an
	 * AcademiaApplicationException.
	 */
	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

	/**
	 * Milliseconds in one hour: 60 × 60 × 1000 = 3600000.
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

	/**
	 * Base directory joined directly onto a person's photo URL with no separator added between
	 * them. The stored URL and this value together must form the full image path.
	 */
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

	/**
	 * Remark and status texts written into attendance rows and matched again on later reads. Rows
	 * saved earlier depend on these exact strings, so changing one changes how existing rows are
	 * recognised.
	 */
	private static final String NON_WORKING_DAY = "Non Working Day";
	private static final String EXTRA_WORKING = "Extra Working";
	private static final String ABSENT = "Absent";
	private static final String HOLIDAY = "Holiday";
	/**
	 * Leave remarks carry the leave type name after the first dash. "Leave-Casual" and "Half Day
	 * Leave-Casual" both resolve to "Casual", which is then looked up by name among all
	 * HrLeaveType rows to read its eligibility criteria.
	 */
	private static final String LEAVE_REMARK = "Leave-";
	private static final String HALF_DAY_LEAVE_REMARK = "Half Day Leave-";

	EmployeeAttendanceServiceImpl() {
		super();
	}

	/**
	 * Builds the attendance list and its summary. With "EmployeeWise" it returns one row per day
	 * from startDate to endDate for employeeId. Otherwise it returns one row per staff member of
	 * the location, department and user group for the single date. Rows the DAO lacks become blank
	 * models unless a late arrival or early going filter is set. The finished list then goes
	 * through applyAttendanceRule, which sets statuses and the summary.
	 */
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
				// The keys are Date objects, so a stored row matches only when its attendance date
				// has exactly the same milliseconds as a generated day. Days are generated from
				// startDate's own time of day, so for midnight-based rows startDate must also be a
				// midnight, or every day shows as blank.
				map = employeeDailyAttendanceModelList.stream().collect(Collectors.toMap(EmployeeDailyAttendanceModel::getAttendanceDate, model1 -> model1, (existing, replacement) -> replacement));
			}
			// One entry per day, with both ends included. A null endDate gives an empty list and
			// so an empty result.
			List<Date> dateList = getDaysBetweenDates(startDate, endDate);
			for (Date dateInList : dateList) {
				if (map.containsKey(dateInList)) {
					EmployeeDailyAttendanceModel model = map.get(dateInList);
					// The day name is taken from the stored date. The rule steps later use it to
					// fetch the staff calendar's work hours for that weekday.
					model.setDay(getDayNameByDate(model.getAttendanceDate()));
					list.add(model);
					continue;
				}
				// when filtering by late arrival / early going, days without attendance are skipped
				if (lateArrivalEarlyGoing != null && !lateArrivalEarlyGoing.isEmpty() && !lateArrivalEarlyGoing.equals("null")) {
					continue;
				}
				// Blank day: only the date, employee id and day name are set. It has no id, times
				// or status, so the rule steps later treat it as a day without punches and never
				// save it.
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
			// The staff roster decides the output. Each staff member returned here gives exactly
			// one row, and DAO rows for staff not in the roster are left out.
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			List<WSStaffForHRM> staffs = staffService.findAllFacultySmartSearchForHRMOptimized(academyLocationIds, departmentId, userGroupId, true);
			for (WSStaffForHRM staff : staffs) {
				if (CollectionUtils.isNotEmpty(employeeDailyAttendanceModelList) && map.containsKey(staff.getId())) {
					EmployeeDailyAttendanceModel model = map.get(staff.getId());
					// The roster's department name replaces the row's own value only when the
					// roster has one.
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
				// Staff with no row for the date get a blank model dated with the date parameter,
				// so every row of a date-wise list shares that date.
				model.setAttendanceDate(date);
				if (staff.getDeptName() != null) {
					model.setDeptName(staff.getDeptName());
				}
				list.add(model);
			}
		}
		EmployeeAttendanceModel attendanceModel = new EmployeeAttendanceModel();
		attendanceModel.setDailyAttendanceModels(list);
		// The rule step changes the models in place (status, late and early flags, remarks,
		// editability) and attaches the summary. The returned list therefore reflects the rules,
		// not the raw stored values.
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
		// A null result means no work hours are defined for that weekday, which sends the record
		// into the non-working branch below. The day name is derived from the date when the model
		// has none.
		StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate() , employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(employeeDailyAttendanceModel.getAttendanceDate()));
		if(employeeDailyAttendanceModel.getEmpId() != null) {
			// A holiday on the employee's calendar replaces the status and remark before any
			// branching, which also routes the record into the non-working branch.
			CalendarHoliday calendarHoliday = calendarHolidayService.findByDateAndEmpId(employeeDailyAttendanceModel.getEmpId() , employeeDailyAttendanceModel.getAttendanceDate());
			if(calendarHoliday != null) {
				employeeDailyAttendanceModel.setStatus(BreakType.HOLIDAY.getCodeValue());
				employeeDailyAttendanceModel.setRemarks(calendarHoliday.getHolidayReason());
			}
		}
		Date inTime = null;
		Date outTime = null;
		// Non-working branch: no work hours, or a holiday. Only stored records (those with an id)
		// are changed here; blank placeholders pass through untouched.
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

						// The argument order is out time, then in time. For in 09:00 and out 17:30
						// the stored total becomes 08:30:00 as a GMT time of day.
						totalTimeInDate = timeDiffNew(outTime, inTime);
						employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
					}

				} else {
					// Holidays keep the holiday reason as their remark. Other days with no
					// assigned calendar are remarked Non Working Day, and any punched time is
					// still totalled.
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

			// The day has work hours now, so a Non Working Day remark left by an earlier run is
			// cleared.
			if (NON_WORKING_DAY.equalsIgnoreCase(employeeDailyAttendanceModel.getRemarks())) {
				employeeDailyAttendanceModel.setRemarks(null);
			}

			// When totalTime holds a duration as a GMT time of day, its local hour fields run
			// ahead by the zone offset, and subtracting offSetDifference removes that. At
			// UTC+5:30, 08:30 of work reads 14:00 locally. Against a threshold whose local fields
			// read 08:00, 50400 − 28800 − 19800 = 1800 seconds, which is half an hour over.
			long offSetDifference = -staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60;
			Date totalTime = employeeDailyAttendanceModel.getTotaltime();
			long dayShiftInHours = 24;
			// shift crossing midnight: in time later than out time
			if(employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {
				if (employeeDailyAttendanceModel.getIntime().getTime() > employeeDailyAttendanceModel.getOuttime().getTime()) {
					Calendar c = Calendar.getInstance();
					c.setTime(totalTime);
					c.add(Calendar.HOUR, (int) (dayShiftInHours + employeeDailyAttendanceModel.getOuttime().getHours() - employeeDailyAttendanceModel.getIntime().getHours()));
					c.add(Calendar.MINUTE, employeeDailyAttendanceModel.getOuttime().getMinutes() - employeeDailyAttendanceModel.getIntime().getMinutes());
					totalTime = c.getTime();
				}
			}
			// Overtime is recorded only when the total goes past the full-day minimum. Its value
			// is the total minus the calendar's total hours, in seconds, stored as a Date that
			// many seconds after the epoch. For example, a 9-hour day against 8 total hours gives
			// 3600 seconds.
			if (totalTime != null && totalTime.getTime() > 0) {
				long totalTimeDiff = timeDiff(totalTime, staffCalendarModel.getMinHoursOfFullDay()) - offSetDifference;
				if (totalTimeDiff > 0) {
					long overTime = timeDiff(totalTime, staffCalendarModel.getTotalHours()) - offSetDifference;
					if (overTime > 0) {
						employeeDailyAttendanceModel.setOvertime(new Date(overTime * 1000));
					}

				}
			}

			Map<String,HrLeaveType> leaveTypeAndHRLeaveTypeMap = new HashMap<>();

			// Leave types are indexed by name so a remark's text can be resolved to its
			// eligibility criteria. When two types share a name, the later one replaces the
			// earlier.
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
					// Everything after the first '-' is taken as the leave type name, so "Half Day
					// Leave-Sick" resolves to "Sick".
					String employeeAttendanceRemark=remark.substring(remark.indexOf('-') + 1 , remark.length() );
					HrLeaveType hrLeaveType= leaveTypeAndHRLeaveTypeMap.get(employeeAttendanceRemark);
					if(hrLeaveType!=null) {
						eligibilityCtiteriaEnum=hrLeaveType.getEligibilityCriteria();
					}
				}
			}

			// Midnight of today in the default zone. Attendance dates before it count as past,
			// which turns a leave into its availed status below.
			Date today = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(today);
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);

			// Compensatory leave stays a leave whatever hours were punched.
			if(eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.COMPENSATORY)) {
				employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
			}else if(!employeeDailyAttendanceModel.getIsUpdateByUser() && totalTime != null) {
				long totalTimeDiff = timeDiff(totalTime, staffCalendarModel.getMinHoursOfFullDay()) - offSetDifference;
				// The half-day test further down compares timeDiff with offSetDifference directly.
				// That equals subtracting the offset and testing against zero, so both thresholds
				// are corrected the same way. Below half a day, the half-day leave remark is
				// tested before the plain leave remark, because "Half Day Leave-" also contains
				// "Leave-".
				if(totalTimeDiff >= 0 ) {
					// if total hours equals or greater then min hours of full working than mark as full day
					employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.PRESENT.getCodeValue());
				}else if(timeDiff(totalTime, staffCalendarModel.getMinHoursOfHalfDay()) >= offSetDifference  ) {
					// if total hours equals or greater then min hours of half working than mark as half day
					employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
				}else if(employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains(HALF_DAY_LEAVE_REMARK)){
					// A past half-day leave becomes availed. Today and later dates stay as a plain
					// half-day leave.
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

					// No hour threshold was met and there is no leave remark.
					employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
				}
			}

			// marking late arrival
			if(employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getIntime() != null) {
				// Late when the in time of day is after the allowed-till time by at least one
				// second; arriving exactly on it is not late. Only hours, minutes and seconds
				// count, and the dates are ignored.
				long inTimeDiff = timeDiff(employeeDailyAttendanceModel.getIntime(), staffCalendarModel.getLateComingAllowedTill());
				employeeDailyAttendanceModel.setIsArrivedLate( inTimeDiff > 0);
			}

			//marking early going
			if(employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getOuttime() != null) {
				// Early when the out time of day falls before the allowed-after time. The argument
				// order is reversed from the late test, so a positive value still means a breach.
				long outTimeDiff = timeDiff(staffCalendarModel.getEarlyGoingAllowedAfter(), employeeDailyAttendanceModel.getOuttime());
				employeeDailyAttendanceModel.setIsWentEarly(outTimeDiff > 0);
			}

			// marking less hours of the day 
			if(employeeDailyAttendanceModel != null && totalTime != null) {

				// The worked span in seconds comes from the clock times alone, so both times must
				// be set whenever totalTime is. It is then subtracted from the calendar's total
				// hours. For example, total 08:00 (28800) and a 09:00–16:30 span (27000) give
				// 1800, so the day is flagged short and its overtime is cleared.
				int timeDifference = timeDiff(employeeDailyAttendanceModel.getOuttime(), employeeDailyAttendanceModel.getIntime());

				long totalTimeDifference = timeDiff(staffCalendarModel.getTotalHours(), timeDifference);
				employeeDailyAttendanceModel.setIsLessHours(totalTimeDifference > 0);
				if(totalTimeDifference > 0) {
					employeeDailyAttendanceModel.setOvertime(null);
				}
			}
		}
		// Only stored records are saved. The entity is reloaded, and only the status, overtime,
		// remarks and the three flags are copied, so the entity's in, out and total times stay as
		// loaded.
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



	/**
	 * Per-record flag for the batch. applyEmployeeAttendance resets it to true for each row, and
	 * checkHolidayOrWeeklyOff clears it for blank holiday or weekly-off rows, which the batch then
	 * leaves out of the save. As an instance field of a singleton bean it is shared by all
	 * callers; the batch method that drives it is synchronized.
	 */
	private Boolean isProcessed = true;

	/**
	 * Midnight of the batch's run day. applyEmployeeAttendance sets it, and
	 * applyEmployeeAttendanceRule and checkLateComingAndEarlyGoing read it. It is null until a
	 * batch has run, so those public helpers depend on that call order.
	 */
	private Calendar todayCalendar;

	/**
	 * Subfolder of pdfLocation that holds the per-run folders of bulk timesheet PDFs and the zip
	 * files written from them.
	 */
	private static final String TIME_SHEET_TEMP_DIR = "HRTimeSheetGenEmployee";

	@Autowired
	private FTPServerConfigurationDAO fTPServerConfigurationDAO;

	@Value("${document.constant.temp.dir}")
	private String pdfLocation;


	/**
	 * "DateWise" in any letter case goes to the date-wise tally. Every other value, including
	 * "EmployeeWise", goes to the employee-wise tally. A null value throws here.
	 */
	private void applyAttendanceRule(EmployeeAttendanceModel attendanceModel, Date startDate, Date endDate, Date dateParam, String attendanceBy) {
		if (attendanceBy.equalsIgnoreCase("DateWise")) {
			this.applyAttendanceRuleDateWise(attendanceModel, startDate, endDate, dateParam, attendanceBy);
		} else {
			this.applyAttendanceRuleEmployeeWise(attendanceModel, startDate, endDate, dateParam, attendanceBy);
		}
	}

	/**
	 * Steps one calendar day at a time from startdate, keeping its time of day, and stops once the
	 * next step would pass enddate. For example, day 1 at 10:00 to day 3 at 09:00 gives day 1 and
	 * day 2 at 10:00 only, because day 3 at 10:00 is past the end. A null start begins at the
	 * current time.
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
	 * Same stepping as getDaysBetweenDates, but each day is cut to local midnight by formatting it
	 * as yyyy-MM-dd and parsing it back, so the results match midnight-based millisecond keys. The
	 * loop test still compares the untruncated time with enddate.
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
	 * Full English day name, for example "Monday". Weekly-off matching works only if
	 * the weekday code values use this exact text.
	 */
	public static String getDayNameByDate(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
		return formatter.format(date);
	}

	/**
	 * Seconds since local midnight of the date's time, minus a given number of seconds. For
	 * example, 10:15:00 minus 36000 gives 36900 − 36000 = 900.
	 */
	private long timeDiff(Date date, int timeDiff) {
		int timeInSec = (date.getHours() * 60 * 60) + (date.getMinutes() * 60) + date.getSeconds();
		return timeInSec - timeDiff;
	}

	/**
	 * Difference in seconds between two times of day, using only local hours, minutes and seconds;
	 * the calendar dates are ignored. For example, 09:30:00 against 09:00:00 gives 1800, and 23:00
	 * against 01:00 gives 79200 even if the first falls on an earlier day. A null argument throws.
	 */
	private int timeDiff(Date date, Date date2) {
		int timeInSec = (date.getHours() * 60 * 60) + (date.getMinutes() * 60) + date.getSeconds();
		int fullDayTimeInSec = (date2.getHours() * 60 * 60) + (date2.getMinutes() * 60) + date2.getSeconds();
		return timeInSec - fullDayTimeInSec;
	}

	/**
	 * A single attendance row as a model, returned as the DAO provides it.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public EmployeeDailyAttendanceModel findEmployeeDailyAttendance(Long attendanceId) {
		return employeeAttendanceDAO.findEmployeeDailyAttendance(attendanceId);
	}

	/**
	 * Builds timesheet summaries: one entry per employee per timesheet period, for the given
	 * period or for every period when none is given. Each period's rows are grouped by employee
	 * and passed through createEmployeeAttendanceModel. Its employee-wise tally supplies the
	 * totals copied into each summary.
	 */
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
		// With no periods the result is an empty list.
		if (!timesheetPeriods.isEmpty()) {
			for (TimesheetPeriod timesheetPeriod : timesheetPeriods) {
				Date startDate = timesheetPeriod.getStartDate();
				Date endDate = timesheetPeriod.getEndDate();
				List<EmployeeDailyAttendanceModel> employeeDailyAttendanceList = employeeAttendanceDAO.findEmployeeAttendanceForTimeSheet(academyLocationId, employeeId, startDate, endDate, departmentId, userGroupId, dataListCriteria);
				if (employeeDailyAttendanceList != null) {
					Map<String, List<EmployeeDailyAttendanceModel>> attendanceMap = new HashMap<>();
					// The grouping key joins id, code and print name with "-->" and is split again
					// below. A code or name that contains that separator shifts the fields, and a
					// null code or name becomes the text "null".
					String seprator = "-->";
					attendanceMap = employeeDailyAttendanceList.stream().collect(
							Collectors.groupingBy(emp -> emp.getEmpId() + seprator + emp.getEmpCode() + seprator + emp.getEmpPrintName()));
					retVal.addAll(attendanceMap.entrySet().stream()
							.map(entry -> {
								String empCode = entry.getKey();
								List<EmployeeDailyAttendanceModel> subList = entry.getValue();
								WSTimeSheetSummaryModel timeSheetSummaryModel = new WSTimeSheetSummaryModel();
								String[] info = empCode.split(seprator);
								timeSheetSummaryModel.setEmpId(Long.parseLong(info[0]));
								timeSheetSummaryModel.setEmpCode(info[1]);
								timeSheetSummaryModel.setEmpPrintName(info[2]);
								timeSheetSummaryModel.setTimeSheetPeriodName(timesheetPeriod.getName());
								timeSheetSummaryModel.setTimeSheetPeriodId(timesheetPeriod.getId());
								
								if (subList != null) {
									// The employee's rows for the period are laid out over every
									// day from start to end, with blank days filling the gaps,
									// before the rules run. No late arrival filter is passed, so
									// every day is kept.
									EmployeeAttendanceModel attendanceModel = createEmployeeAttendanceModel(subList, academyLocationId, "EmployeeWise", timeSheetSummaryModel.getEmpId(), startDate, endDate, departmentId, userGroupId, null, null);
									EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = attendanceModel.getEmployeeAttendanceSummaryModel();
									if (employeeAttendanceSummaryModel != null) {
										timeSheetSummaryModel.setTotalAbsent(employeeAttendanceSummaryModel.getTotalAbsent());
										timeSheetSummaryModel.setMarkingTypeStatusCount(employeeAttendanceSummaryModel.getMarkingTypeStatusCount());
										timeSheetSummaryModel.setTotalLOP(employeeAttendanceSummaryModel.getTotalLOP());
										timeSheetSummaryModel.setTotalCompensatoryLeave(employeeAttendanceSummaryModel.getTotalCompensatoryLeave());
										timeSheetSummaryModel.setTotalPresent(employeeAttendanceSummaryModel.getTotalPresent());
										timeSheetSummaryModel.setTotalLeaves(employeeAttendanceSummaryModel.getTotalLeaves());
										// Pay days add present days (which already include extra
										// working days from the summary), marking-type presents,
										// leaves, compensatory leaves and marking-type leaves. For
										// example, 20 + 1 + 2 + 1 + 0 = 24.
										timeSheetSummaryModel.setTotalPayDays(timeSheetSummaryModel.getTotalPresent() + employeeAttendanceSummaryModel.getMarkingTypePresents() + timeSheetSummaryModel.getTotalLeaves() + timeSheetSummaryModel.getTotalCompensatoryLeave() + employeeAttendanceSummaryModel.getMarkingTypeLeaves());
										// Working days arrive as a double and are truncated to a
										// whole count.
										timeSheetSummaryModel.setTotalDays(employeeAttendanceSummaryModel.getTotalWorkingDays().longValue());
										timeSheetSummaryModel.setDeptName(subList.get(0).getDeptName());
										timeSheetSummaryModel.setDesignation(subList.get(0).getDesignation());

										// Timesheet days depend on the period type. FIXED uses its
										// configured day count. DYNAMIC counts whole days between
										// start and end, plus one, so the 1st to the 30th gives 29
										// + 1 = 30. CALENDARDAYS uses the working-day count. Any
										// other type leaves the value unset.
										if (timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.FIXED) {
											timeSheetSummaryModel.setTimeSheetDays(timesheetPeriod.getDays());
										} else if(timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.DYNAMIC){
											long totalDays = DateUtil.localMillisBetween(timesheetPeriod.getStartDate(), timesheetPeriod.getEndDate()) / (1000 * 60 * 60 * 24) + 1;
											timeSheetSummaryModel.setTimeSheetDays((int)totalDays);
										} else if(timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.CALENDARDAYS){
											timeSheetSummaryModel.setTimeSheetDays(employeeAttendanceSummaryModel.getTotalWorkingDays().intValue());
										}
									}
									// The timesheet status is taken from the employee's first row
									// for the period.
									timeSheetSummaryModel.setTimeSheetStatus(subList.get(0).getTimeSheetStatus());
									return timeSheetSummaryModel;
								}
								// Null entries are dropped before the summaries are added to the
								// result.
								return null;
							}).filter(Objects::nonNull).collect(Collectors.toList()));
				}
			}
			return retVal;
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Builds a per-day list for an employee's calendar view between startDate and endDate. Each
	 * day is mapped to the staff calendar that covers it, then classified by
	 * checkHolidayAndWeeklyOff using that calendar's weekly offs and holidays. Days no staff
	 * calendar covers are left out, and an employee with no calendars in the range gets an empty
	 * list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EmployeeDailyAttendanceModel> findEmployeeAttendanceForCalendar(Long academyLocationId, Long employeeId, Date startDate, Date endDate, Long departmentId, Long userGroupId) {

		List<StaffCalendar> staffCalendarList = staffCalendarDAO.getCalendars(employeeId, startDate, endDate);
		if (staffCalendarList != null && !staffCalendarList.isEmpty()) {

			Map<Long, Long> calendarDayDateAndcalendarIdMap = new HashMap<Long, Long>();
			List<Long> calendarIdList = new ArrayList<Long>();
			for (StaffCalendar staffCalendar : staffCalendarList) {
				in.oblaro.academia.server.entity.Calendar calendar = staffCalendar.getCalendar();
				calendarIdList.add(calendar.getId());
			}

			// Holidays are indexed per calendar by the millisecond value of their from date only.
			// A day matches a holiday only when its local-midnight value equals that from date
			// exactly, and a later holiday on the same date replaces the earlier reason.
			List<CalendarHoliday> calendarHolidayList = calendarHolidayService.findAllByCalendarIds(calendarIdList);
			Map<Long, Map<Long, String>> calendarIdHolidayDateAndReasonMap = new HashMap<Long, Map<Long, String>>();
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

			// Each staff calendar's range is clipped to the requested window. The four cases cover
			// every ordering of the two starts and two ends, so a day list is always produced. For
			// example, a request for 1–31 March and a calendar from 15 February to 10 March fall
			// in the third case, which yields 1–10 March.
			for (StaffCalendar staffCalendar : staffCalendarList) {

				try {
					Long calendarId = staffCalendar.getCalendar().getId();
					List<Date> workingDayDateList = null;
					Date satffCalendarStartDate = new Date(staffCalendar.getStartDate().getTime());
					Date satffCalendarEndDate = new Date(staffCalendar.getEndDate().getTime());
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
						// Days are keyed by their local-midnight millis. Where calendars overlap,
						// the one later in the list owns the day.
						calendarDayDateAndcalendarIdMap.put(workingDayDateTime, calendarId);
					}
				} catch (ParseException e) {
					// A parse failure for one calendar is logged, and that calendar's days are
					// simply not mapped.
					ERRORDETAILSERVICELOGS.error(e);
				}
			}

			// The dates are passed as null. The day loop below decides which stored rows are used,
			// because it looks up only days inside the requested window.
			List<EmployeeDailyAttendanceModel> attendanceList = employeeAttendanceDAO.findEmployeeAttendance(academyLocationId, employeeId, null, null, departmentId, userGroupId);
			List<EmployeeDailyAttendanceModel> finalAttendanceList = new ArrayList<EmployeeDailyAttendanceModel>();
			if (attendanceList != null) {
				Map<Long, EmployeeDailyAttendanceModel> attendanceDateAndDailyAttendanceMap = new HashMap<Long, EmployeeDailyAttendanceModel>();
				for (EmployeeDailyAttendanceModel attendanceModel : attendanceList) {
					// Stored rows are keyed by their attendance date's millis, so only rows dated
					// exactly at local midnight are found. A second row on the same date replaces
					// the first.
					attendanceDateAndDailyAttendanceMap.put(attendanceModel.getAttendanceDate().getTime(), attendanceModel);
				}
				try {
					List<Date> dateList = getDaysBetweenDatesWithFormat(startDate, endDate);
					for (Date dateInLoop : dateList) {
						SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
						String dateStr = sdfDestination.format(dateInLoop);
						// Formatting and parsing as yyyy-MM-dd again keeps the key at local
						// midnight, so it matches both the calendar map and the attendance map.
						Date attendanceDate = sdfDestination.parse(dateStr);
						Long attendanceDateTime = attendanceDate.getTime();

						Long calendarId = calendarDayDateAndcalendarIdMap.get(attendanceDateTime);
						// Days outside every staff calendar are skipped entirely.
						if(calendarId != null) {
							EmployeeDailyAttendanceModel employeeDailyAttendanceModel = attendanceDateAndDailyAttendanceMap.get(attendanceDateTime);
							if (employeeDailyAttendanceModel != null) {
								this.checkHolidayAndWeeklyOff(employeeId, employeeDailyAttendanceModel, finalAttendanceList, calendarIdAndWeeklyOffDaysMap, calendarIdHolidayDateAndReasonMap, calendarId, attendanceDate);
							} else {
								// A day without a stored row is classified through a new blank
								// model.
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
	 * Classifies one calendar day and appends its model to finalAttendanceList, then returns that
	 * same list. The checks run in order: a weekly off for the calendar, then a holiday on that
	 * date, then a blank status with a Non Working Day remark, which is shown as a weekly off. Any
	 * other model is appended unchanged.
	 */
	public List<EmployeeDailyAttendanceModel> checkHolidayAndWeeklyOff(Long employeeId, EmployeeDailyAttendanceModel dailyAttendanceModel, List<EmployeeDailyAttendanceModel> finalAttendanceList, Map<Long, List<String>> calendarIdAndWeeklyOffDaysMap, Map<Long, Map<Long, String>> calendarIdHolidayDateAndReasonMap, Long calendarId, Date attendanceDate) {

		List<String> weeklyOffDays = calendarIdAndWeeklyOffDaysMap.get(calendarId);
		boolean isWeeklyOff = false;
		if (weeklyOffDays != null) {
			String dayName = getDayNameByDate(attendanceDate);
			// The day name is the full English name, such as "Sunday", so the weekly-off codes
			// must hold the same text to match.
			if (weeklyOffDays.contains(dayName)) {
				isWeeklyOff = true;
				dailyAttendanceModel.setAttendanceDate(attendanceDate);
				// A stored row with an in time on an off day is shown as Extra Working, in both
				// status and remark.
				if (dailyAttendanceModel.getId() != null && dailyAttendanceModel.getIntime() != null) {
					dailyAttendanceModel.setStatus("Extra Working");
					dailyAttendanceModel.setRemarks("Extra Working");
				} else {
					// A blank day becomes Weekly Off. A row that already has a status keeps it,
					// unless it has a marking type, whose value replaces the status; its remark
					// becomes Weekly Off either way.
					if (dailyAttendanceModel.getStatus() == null) {
						dailyAttendanceModel.setStatus("Weekly Off");
						
						dailyAttendanceModel.setRemarks("Weekly Off");	
					}else {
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
			// Looked up by the exact millis of the local-midnight date, compared against the
			// holiday's from date.
			String holidayReason = holidayAndReasonMap.get(attendanceDate.getTime());
			if (holidayReason != null) {
				dailyAttendanceModel.setAttendanceDate(attendanceDate);
				// A worked holiday shows as Extra Working. Otherwise the holiday reason becomes
				// the remark.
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
		// A row saved with no status but remarked Non Working Day is displayed as a weekly off.
		if (dailyAttendanceModel.getStatus() == null && dailyAttendanceModel.getRemarks() != null
				&& dailyAttendanceModel.getRemarks().equalsIgnoreCase("Non Working Day")) {
			dailyAttendanceModel.setAttendanceDate(attendanceDate);
			dailyAttendanceModel.setStatus("Weekly Off");
			dailyAttendanceModel.setEmpId(employeeId);
			dailyAttendanceModel.setRemarks("Weekly Off");
			finalAttendanceList.add(dailyAttendanceModel);
			return finalAttendanceList;
		}
		// Ordinary days are appended as they are; only the branches above set the date and
		// employee id on the model.
		finalAttendanceList.add(dailyAttendanceModel);
		return finalAttendanceList;
	}

 	/**
 	 * The stored attendance entity for one staff member on one date.
 	 */
 	@Override
 	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
 	public EmployeeDailyAttendance findAttendanceByEmpIdAndDate(Long employeeId, Date attendanceDate) {
 		return employeeAttendanceDAO.findEDAIdByStaffIdAndAttendanceDate(employeeId, attendanceDate);
 	}

 	/**
 	 * Attendance entities for the employees named in employeeIds, given as a single string, within
 	 * the date range.
 	 */
 	@Override
 	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
 	public List<EmployeeDailyAttendance> findEmployeesTimeSheetInfo(Long academyLocationId, String employeeIds, Date startDate, Date endDate) {
 		return employeeAttendanceDAO.findEmployeeDailyAttendanceList(academyLocationId, employeeIds, startDate, endDate);
 	}

	/**
	 * Pie chart counts for one employee between two dates, in three slices: present, absent and
	 * leave. Half-day statuses split a day into halves, and holidays and Non Working Day rows are
	 * folded into the leave slice. The loop reads the DAO result directly, so it must not be null.
	 */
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
				// A half day with a recorded total time is split according to whether that time
				// meets the half-day minimum. Without a total time it counts as half a leave only.
				Date totalTime=employeeDailyAttendanceModel.getTotaltime();
				if(totalTime!=null && totalTime.getTime()>0) {
					StaffCalendarModel staffCalendarModel=staffCalendarService.findWorkHourBystaffIdAndWeekDay(employeeDailyAttendanceModel.getEmpId(), 
							employeeDailyAttendanceModel.getAttendanceDate(), employeeDailyAttendanceModel.getDay()!=null?employeeDailyAttendanceModel.getDay():getDayNameByDate(employeeDailyAttendanceModel.getAttendanceDate()));
					// Time-of-day values are held as Dates, so they carry the zone offset.
					// getTimezoneOffset gives minutes, and times 60 turns it into seconds: an
					// offset of -330 becomes 19800 once negated.
					long offSetDifference=-staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60;
					timeDiff(totalTime, staffCalendarModel.getMinHoursOfFullDay());
					int halfDayAttendance=timeDiff(totalTime, staffCalendarModel.getMinHoursOfHalfDay());
					// Threshold met: half a day present, and the other half goes to leave when the
					// remark names a leave, otherwise to absent. For example, remark
					// "Leave-Casual" gives 0.5 present and 0.5 leave. Threshold missed: half leave
					// and half absent.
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
		// The leave slice adds holidays and non-working days to the leave count.
		leaveModel.setTotalAttendanceCount(totalLeaves+totalHoliday);
		leaveModel.setAttendanceStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
		chartModel.add(leaveModel);
		return chartModel;
	}

	/**
	 * Moves past approved leave to its availed status: LEAVE becomes LEAVE_AVAILED and
	 * HALF_DAY_LEAVE becomes HALF_DAY_LEAVE_AVAILED. The remark is rebuilt as the new status code,
	 * a dash, then the leave type name. Every loaded row is written back, including rows that
	 * matched neither status. A row whose status changes must have a leave type, because its name
	 * is read.
	 */
	@Transactional(propagation= Propagation.REQUIRED,readOnly=false)
	@Override
	public void setAppliedStatus() {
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
		employeeAttendanceDAO.updateAll(employeeDailyAttendanceList);
	}

	/**
	 * Availed-leave rows as models for the given filters and date range, returned as the DAO
	 * provides them.
	 */
	@Transactional(propagation= Propagation.REQUIRED,readOnly=false)
	@Override
	public List<EmployeeDailyAttendanceModel> findAllLeaveAvailedEmployees(Long academyLocationId, Long employeeId,
			Date startDate, Date endDate) {
		return employeeAttendanceDAO.findAllLeaveAvailedEmployees(academyLocationId, employeeId, startDate, endDate);
	}

	/**
	 * Reports whether any attendance already exists for the given employees inside the timesheet
	 * periods that contain the given dates. Employee ids are de-duplicated through the set, while
	 * dates are passed on as they are.
	 */
	@Transactional(propagation= Propagation.REQUIRED,readOnly=true)
	@Override
	public Boolean checkValidation(List<WSEmployeeDailyAttendanceModel> wsEmployeeDailyAttendanceModelList)
	{
		List<Date>attendanceDates=new ArrayList<>();
		Set<Long> employeeIdSet=new HashSet<Long>();
		for (WSEmployeeDailyAttendanceModel	wsEmployeeDailyAttendanceModel :wsEmployeeDailyAttendanceModelList) {
			
			attendanceDates.add(wsEmployeeDailyAttendanceModel.getAttendanceDate());

			employeeIdSet.add(wsEmployeeDailyAttendanceModel.getEmpId());		
		}
		
		List<Long>employeeIds=new ArrayList<>(employeeIdSet);

		List<TimesheetPeriod> timesheetPeriods = timesheetPeriodService.findByDate(attendanceDates);

			// Periods are keyed by start date, so two periods with the same start keep only the
			// later one's end date.
			Map<Date, Date> timesheetPeriodRangeMap = new HashMap<>();
			for (TimesheetPeriod timesheetPeriod : timesheetPeriods) {
				timesheetPeriodRangeMap.put(timesheetPeriod.getStartDate(), timesheetPeriod.getEndDate());
			}
			List<EmployeeDailyAttendance> employeeDailyAttendances = findByDateRange(timesheetPeriodRangeMap, employeeIds);
			// A single existing row is enough to return true.
			if (employeeDailyAttendances != null && employeeDailyAttendances.size() > 0) {
				return true;
			}
		
		return false;
	}

	@Transactional(propagation= Propagation.REQUIRED,readOnly=true)
	@Override
	public List<EmployeeDailyAttendance> findByDateRange(Map<Date, Date> timesheetPeriodRangeMap, List<Long> employeeId) {
		return employeeAttendanceDAO.findByDateRange(timesheetPeriodRangeMap, employeeId);
	}


	/**
	 * Renders a single employee's timesheet PDF. The period id, employee id and period label come
	 * from the report params. The attendance list and summary are then built employee-wise over
	 * the whole period, and each day is mapped to a report row with formatted total and overtime.
	 * The totals are written back into the same params map before the template service renders the
	 * PDF.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateTimeSheetPDF(ExportDocumentData exportDocumentData) {
		Long timeSheetPeriodId =null;
		Long employeeId = null;
		String timeSheetPeriodValue =null;
		if(exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()){
			// Values are turned into text before parsing, so both numbers and numeric strings are
			// accepted. An empty string counts as missing.
			if(exportDocumentData.getReportParams().get("timeSheetPeriodId") != null && !exportDocumentData.getReportParams().get("timeSheetPeriodId").equals("")){
				timeSheetPeriodId=Long.parseLong(""+exportDocumentData.getReportParams().get("timeSheetPeriodId"));
			}
			if(exportDocumentData.getReportParams().get("employeeId") != null && !exportDocumentData.getReportParams().get("employeeId").equals("")){
				employeeId=Long.parseLong(""+exportDocumentData.getReportParams().get("employeeId"));
			}
			if(exportDocumentData.getReportParams().get("timeSheetPeriodValue") != null && !exportDocumentData.getReportParams().get("timeSheetPeriodValue").equals("")){
				timeSheetPeriodValue=(String) exportDocumentData.getReportParams().get("timeSheetPeriodValue");
			}
		}
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		EmployeeTimeSheetDetailsReport employeeTimeSheetDetailsReport=new EmployeeTimeSheetDetailsReport();
		TimesheetPeriod timesheetPeriod =timesheetPeriodService.findById(timeSheetPeriodId);
		
		// Timesheet days are set here from the period, then set again after the summary is copied,
		// where the CALENDARDAYS case can also be filled from the working-day count.
		if(timesheetPeriod.getTimesheetPeriodType()==HRMTimesheetPeriodTypeEnum.FIXED) {
			employeeTimeSheetDetailsReport.setTimeSheetDays(timesheetPeriod.getDays());
		}
		else if(timesheetPeriod.getTimesheetPeriodType()==HRMTimesheetPeriodTypeEnum.DYNAMIC) {
			long totalDays=DateUtil.localMillisBetween(timesheetPeriod.getStartDate(), timesheetPeriod.getEndDate())/(24 * 60 * 60 * 1000);
			totalDays+=1;
			employeeTimeSheetDetailsReport.setTimeSheetDays((int)totalDays);
		}
		// The location comes from the logged-in context, not from the request params.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		Staff staff =staffService.findById(employeeId);
		Person person =staff.getPerson();
		Designation designation = staff.getDesignation();
		
		employeeTimeSheetDetailsReport.setEmpId(staff.getId());
		employeeTimeSheetDetailsReport.setCode(staff.getCode());
		// The staff record must have a department, because its name is read without a check.
		employeeTimeSheetDetailsReport.setDepartment(staff.getDepartment().getDeptName());
		employeeTimeSheetDetailsReport.setEmailId(staff.getEmailId());
		employeeTimeSheetDetailsReport.setPrintName(staff.getPrintName());
		// With no photo, the avatar image under the application's resource path is used.
		if (person.getPhotoUrl() != null) {
			employeeTimeSheetDetailsReport.setPhotoUrl(imageDir + person.getPhotoUrl());
		} else {
			employeeTimeSheetDetailsReport.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png");
		}
		employeeTimeSheetDetailsReport.setTimeSheetPeriodId(timeSheetPeriodId);
		employeeTimeSheetDetailsReport.setTimeSheetPeriodValue(timeSheetPeriodValue);
		if(designation!=null) {
			employeeTimeSheetDetailsReport.setDesignation(designation.getValue());
		}
		// Employee-wise over the full period, with no department, group, date or filter, so every
		// day of the period appears in the report.
		EmployeeAttendanceModel employeeAttendanceModel =findEmployeeDailyAttendanceList(academyLocationId,"EmployeeWise", employeeId, timesheetPeriod.getStartDate(), timesheetPeriod.getEndDate(),null,null,null,null);
		if(employeeAttendanceModel!=null) {
			List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList=employeeAttendanceModel.getDailyAttendanceModels();
			List<EmployeeAttendanceReportModel> emploAttendanceReportModels=new ArrayList<>(employeeDailyAttendanceModelList.size());
			for(EmployeeDailyAttendanceModel employeeDailyAttendanceModel:employeeDailyAttendanceModelList) {
				EmployeeAttendanceReportModel employeeAttendanceReportModel1;
				employeeAttendanceReportModel1 =mapper.map(employeeDailyAttendanceModel,EmployeeAttendanceReportModel.class);
				// Unless the day is a holiday, a marking type's value replaces the status shown in
				// the report.
				if (employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType()!=null&&!employeeAttendanceReportModel1.getStatus().equals("Holiday")) {
					employeeAttendanceReportModel1.setStatus(employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType().getValue());
				}
				Date totalTime=employeeDailyAttendanceModel.getTotaltime();
				Date overTime=employeeDailyAttendanceModel.getOvertime();
				if(totalTime!=null) {
					// The stored total is reduced to the hours and minutes of a duration and
					// rebuilt as a local time, so the hour and minute getters below read the
					// duration directly.
					totalTime=getLocalTime(employeeDailyAttendanceModel.getTotaltime().getTime());
					employeeAttendanceReportModel1.setTotaltime(totalTime);
					employeeAttendanceReportModel1.setTotalTimeStr(String.format("%02d", totalTime.getHours())+":"+String.format("%02d", totalTime.getMinutes()));
					if(overTime != null) {
						// Overtime is recomputed from the displayed total against the staff
						// calendar's total hours for that day. When the result is not positive,
						// the mapped overtime is kept, and the string shows whichever value the
						// report row holds.
						StaffCalendarModel staffCalendarModel=staffCalendarService.findWorkHourBystaffIdAndWeekDay(employeeDailyAttendanceModel.getEmpId(),employeeDailyAttendanceModel.getAttendanceDate(),employeeDailyAttendanceModel.getDay()!=null?employeeDailyAttendanceModel.getDay():getDayNameByDate(employeeDailyAttendanceModel.getAttendanceDate()));						
						// getTimezoneOffset is in minutes, so multiplying by 60 gives seconds. For
						// example, -330 becomes 19800 once negated.
						long offSetDifference=-staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset()*60;
						long overTime1=timeDiff(totalTime,staffCalendarModel.getTotalHours()) - offSetDifference;
						if(overTime1<0) {
							overTime1=overTime1+86400000;
						}
						if (overTime1 > 0) {
				            employeeAttendanceReportModel1.setOvertime(new Date(overTime1*1000));
				        } 
						employeeAttendanceReportModel1.setOverTimeStr(String.format("%02d", employeeAttendanceReportModel1.getOvertime().getHours())+":"+String.format("%02d", employeeAttendanceReportModel1.getOvertime().getMinutes()));
					}
				}
				emploAttendanceReportModels.add(employeeAttendanceReportModel1);
			}
			EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel =employeeAttendanceModel.getEmployeeAttendanceSummaryModel();
			try {
				// Same-named properties of the summary (totals, percentages, working days) are
				// copied onto the report bean. A reflection failure is logged, and the report
				// continues with whatever was copied.
				BeanUtils.copyProperties(employeeTimeSheetDetailsReport, employeeAttendanceSummaryModel);
			} catch (IllegalAccessException | InvocationTargetException e) {
				ERRORDETAILSERVICELOGS.error(e);
			}
			if(timesheetPeriod.getTimesheetPeriodType()==HRMTimesheetPeriodTypeEnum.FIXED) {
				employeeTimeSheetDetailsReport.setTimeSheetDays(timesheetPeriod.getDays());
			}
			else if(timesheetPeriod.getTimesheetPeriodType()==HRMTimesheetPeriodTypeEnum.DYNAMIC) {
				long totalDays=DateUtil.localMillisBetween(timesheetPeriod.getStartDate(), timesheetPeriod.getEndDate())/(24 * 60 * 60 * 1000);
				totalDays+=1;
				employeeTimeSheetDetailsReport.setTimeSheetDays((int)totalDays);
			}
			else if(timesheetPeriod.getTimesheetPeriodType()==HRMTimesheetPeriodTypeEnum.CALENDARDAYS) {
				employeeTimeSheetDetailsReport.setTimeSheetDays(employeeAttendanceSummaryModel.getTotalWorkingDays().intValue());
			}
			employeeTimeSheetDetailsReport.setEmployeeAttendanceReportModel(emploAttendanceReportModels);
		}
		// These puts go into the request's own params map, which must therefore be non-null.
		reportParams.put("printName", employeeTimeSheetDetailsReport.getPrintName());
		reportParams.put("designation", employeeTimeSheetDetailsReport.getDesignation());
		reportParams.put("emailId", employeeTimeSheetDetailsReport.getEmailId());
		reportParams.put("department", employeeTimeSheetDetailsReport.getDepartment());
		reportParams.put("employeeAttendanceModel", employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel());
		reportParams.put("totalEmployee", employeeTimeSheetDetailsReport.getTotalEmployee());
		reportParams.put("totalPresent", employeeTimeSheetDetailsReport.getTotalPresent());															
		reportParams.put("totalAbsent", employeeTimeSheetDetailsReport.getTotalAbsent());
		reportParams.put("totalLeaves", employeeTimeSheetDetailsReport.getTotalLeaves());
		reportParams.put("totalLateArrivals", employeeTimeSheetDetailsReport.getTotalLateArrivals());
		reportParams.put("totalEarlyGoing", employeeTimeSheetDetailsReport.getTotalEarlyGoing());
		reportParams.put("totalLessWorkingHours", employeeTimeSheetDetailsReport.getTotalLessWorkingHours());
		reportParams.put("presentPercentage", employeeTimeSheetDetailsReport.getPresentPercentage());
		reportParams.put("absentPercentage", employeeTimeSheetDetailsReport.getAbsentPercentage());
		reportParams.put("totalDays", employeeTimeSheetDetailsReport.getTotalDays());
		reportParams.put("totalHolidays", employeeTimeSheetDetailsReport.getTotalHolidays());
		reportParams.put("totalWeeklyOffs", employeeTimeSheetDetailsReport.getTotalWeeklyOffs());
		reportParams.put("attendancePercentage", employeeTimeSheetDetailsReport.getAttendancePercentage());
		reportParams.put("timeSheetDays", employeeTimeSheetDetailsReport.getTimeSheetDays());
		
		if(employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel()!=null && employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel().size()>0) {
			
			List<EmployeeAttendanceReportModel> employeeAttendanceReportModels=employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel();
			// Hours and minutes are summed separately, and the minutes are carried afterwards. For
			// example, 07:45 plus 08:30 gives 15 hours 75 minutes, shown as 16:15. Hours are not
			// wrapped, so a total above 99 hours shows three digits.
			int totalHours=0;
			int totalMins=0;
			int OverTimeHours=0;
			int OverTimeMins=0;
			for(EmployeeAttendanceReportModel employeeAttendanceReportModel:employeeAttendanceReportModels){
				Date totalTime=employeeAttendanceReportModel.getTotaltime();
				Date OverTime=employeeAttendanceReportModel.getOvertime();
				if(totalTime!=null) {
					totalHours=totalHours+totalTime.getHours();
					totalMins=totalMins+totalTime.getMinutes();
				}
				if(OverTime!=null) {
					OverTimeHours=OverTimeHours+OverTime.getHours();
					OverTimeMins=OverTimeMins+OverTime.getMinutes();
				}
			}
			if(totalMins>=60) {
				totalHours=totalHours+(totalMins/60);
				totalMins=totalMins%60;
			}
			if(OverTimeMins>=60) {
				OverTimeHours=OverTimeHours+(OverTimeMins/60);
				OverTimeMins=OverTimeMins%60;
			}
			employeeTimeSheetDetailsReport.setSumOfTotaltime(String.format("%02d", totalHours)+":"+String.format("%02d",totalMins));
			employeeTimeSheetDetailsReport.setTotalOverTime(String.format("%02d", OverTimeHours)+":"+String.format("%02d",OverTimeMins));
			reportParams.put("sumOfTotaltime", employeeTimeSheetDetailsReport.getSumOfTotaltime());
			reportParams.put("totalOverTime", employeeTimeSheetDetailsReport.getTotalOverTime());
		}
		exportDocumentData.setReportParams(reportParams);
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(employeeTimeSheetDetailsReport);
		
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		
		// The single report bean goes in as a one-item sub-report list, alongside the params.
		return  reportTemplateService.generatePdfReport(exportDocumentData,  ContextListener.RESOURCE_PATH,reportParams,listForCommonReport);
	
	}


    /**
     * Excel variant for one employee, over a start and end date taken from the params, with an
     * optional late arrival or early going filter passed through as arrival. It builds the same
     * rows and totals as the PDF path, without timesheet days, and renders through the Excel
     * generator.
     */
    @Override
    @Transactional(
            readOnly = false,
            propagation = Propagation.REQUIRED)
    public byte[] generateEmpAttendanceExcel(ExportDocumentData exportDocumentData) {
        Long employeeId = null;
        Date startDate = null;
        Date endDate = null;
        String arrival = null;
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            if (exportDocumentData.getReportParams().get("employeeId") != null && !exportDocumentData.getReportParams().get("employeeId").equals("")) {
                employeeId = Long.parseLong(exportDocumentData.getReportParams().get("employeeId") + "");
            }
            // Start and end dates arrive as strings and are parsed by DateUtil.parseDate. Missing
            // or empty values stay null, and a null end date yields no days.
            if (exportDocumentData.getReportParams().get("startDate") != null && !exportDocumentData.getReportParams().get("startDate").equals("")) {
                startDate = DateUtil.parseDate((String) exportDocumentData.getReportParams().get("startDate"));

            }
            if (exportDocumentData.getReportParams().get("endDate") != null && !exportDocumentData.getReportParams().get("endDate").equals("")) {
                endDate = DateUtil.parseDate((String) exportDocumentData.getReportParams().get("endDate"));
            }
            if (exportDocumentData.getReportParams().get("arrival") != null && !exportDocumentData.getReportParams().get("arrival").equals("")) {
                arrival = (String) exportDocumentData.getReportParams().get("arrival");
            }

        }
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        EmployeeTimeSheetDetailsReport employeeTimeSheetDetailsReport = new EmployeeTimeSheetDetailsReport();
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        Staff staff = staffService.findById(employeeId);
        Person person = staff.getPerson();
        employeeTimeSheetDetailsReport.setEmpId(staff.getId());
        employeeTimeSheetDetailsReport.setCode(staff.getCode());
        // The staff record must have a department, because its name is read without a check.
        employeeTimeSheetDetailsReport.setDepartment(staff.getDepartment().getDeptName());
        employeeTimeSheetDetailsReport.setEmailId(staff.getEmailId());
        employeeTimeSheetDetailsReport.setPrintName(staff.getPrintName());

        if (person.getPhotoUrl() != null) {
            employeeTimeSheetDetailsReport.setPhotoUrl(imageDir + person.getPhotoUrl());
        } else {
            employeeTimeSheetDetailsReport.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
                    + "avatar1" + ".png");
        }
        // With an arrival filter set, only days that have stored rows remain in the list.
        EmployeeAttendanceModel employeeAttendanceModel = findEmployeeDailyAttendanceList(academyLocationId, "EmployeeWise", employeeId, startDate, endDate,
                null, null, null, arrival);
        if (employeeAttendanceModel != null) {
            List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList = employeeAttendanceModel.getDailyAttendanceModels();
            List<EmployeeAttendanceReportModel> emploAttendanceReportModels = new ArrayList<EmployeeAttendanceReportModel>(employeeDailyAttendanceModelList.size());
            for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
                EmployeeAttendanceReportModel employeeAttendanceReportModel = mapper.map(employeeDailyAttendanceModel, EmployeeAttendanceReportModel.class);

                // Unless it is a holiday, the status shown is the value of the attendance marking type
                if (employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType() != null && !employeeAttendanceReportModel.getStatus().equals("Holiday")) {
                    employeeAttendanceReportModel.setStatus(employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType().getValue());
                }

                Date totalTime = employeeDailyAttendanceModel.getTotaltime();
                Date overTime = employeeDailyAttendanceModel.getOvertime();
                if (totalTime != null) {
                    totalTime = getLocalTime(employeeDailyAttendanceModel.getTotaltime().getTime());
                    employeeAttendanceReportModel.setTotaltime(totalTime);
                    employeeAttendanceReportModel.setTotalTimeStr(String.format("%02d", totalTime.getHours()) + ":"
                            + String.format("%02d", totalTime.getMinutes()));
                    if (overTime != null) {
                        StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(
                                employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate(),
                                employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(employeeDailyAttendanceModel.getAttendanceDate()));

                        // Overtime is the time beyond the staff calendar's total hours; it is set only when positive
                        long offSetDifference = -staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60;
                        // timeDiff returns seconds, so this value is in seconds; it is multiplied
                        // by 1000 when the overtime Date is built.
                        long overTimeMillis = (timeDiff(totalTime, staffCalendarModel.getTotalHours()) - offSetDifference);
                        if (overTimeMillis < 0) {
                            overTimeMillis = 86400000L + overTimeMillis;
                        }
                        if (overTimeMillis > 0) {
                            employeeAttendanceReportModel.setOvertime(new Date(overTimeMillis * 1000));
                        }
                        employeeAttendanceReportModel.setOverTimeStr(String.format("%02d", employeeAttendanceReportModel.getOvertime().getHours()) + ":"
                                + String.format("%02d", employeeAttendanceReportModel.getOvertime().getMinutes()));
                    }
                }
                emploAttendanceReportModels.add(employeeAttendanceReportModel);
            }
            EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = employeeAttendanceModel.getEmployeeAttendanceSummaryModel();
            try {
                BeanUtils.copyProperties(employeeTimeSheetDetailsReport, employeeAttendanceSummaryModel);
            } catch (IllegalAccessException | InvocationTargetException e) {
                ERRORDETAILSERVICELOGS.error(e);
            }
            employeeTimeSheetDetailsReport.setEmployeeAttendanceReportModel(emploAttendanceReportModels);
        }
        // The Excel params carry the same keys as the PDF path, except timesheet days.
        reportParams.put("printName", employeeTimeSheetDetailsReport.getPrintName());
        reportParams.put("designation", employeeTimeSheetDetailsReport.getDesignation());
        reportParams.put("emailId", employeeTimeSheetDetailsReport.getEmailId());
        reportParams.put("department", employeeTimeSheetDetailsReport.getDepartment());
        reportParams.put("employeeAttendanceModel", employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel());
        reportParams.put("totalEmployee", employeeTimeSheetDetailsReport.getTotalEmployee());
        reportParams.put("totalPresent", employeeTimeSheetDetailsReport.getTotalPresent());
        reportParams.put("totalAbsent", employeeTimeSheetDetailsReport.getTotalAbsent());
        reportParams.put("totalLeaves", employeeTimeSheetDetailsReport.getTotalLeaves());
        reportParams.put("totalLateArrivals", employeeTimeSheetDetailsReport.getTotalLateArrivals());
        reportParams.put("totalEarlyGoing", employeeTimeSheetDetailsReport.getTotalEarlyGoing());
        reportParams.put("totalLessWorkingHours", employeeTimeSheetDetailsReport.getTotalLessWorkingHours());
        reportParams.put("presentPercentage", employeeTimeSheetDetailsReport.getPresentPercentage());
        reportParams.put("absentPercentage", employeeTimeSheetDetailsReport.getAbsentPercentage());
        reportParams.put("totalDays", employeeTimeSheetDetailsReport.getTotalDays());
        reportParams.put("totalHolidays", employeeTimeSheetDetailsReport.getTotalHolidays());
        reportParams.put("totalWeeklyOffs", employeeTimeSheetDetailsReport.getTotalWeeklyOffs());
        reportParams.put("attendancePercentage", employeeTimeSheetDetailsReport.getAttendancePercentage());

        // To calculate total TimeSpent and TotalOverTime by employee and set Values in the Excel Sheet
        if (employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel() != null
                && employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel().size() > 0) {
            List<EmployeeAttendanceReportModel> employeeAttendanceReportModels = employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel();
            int totalHours = 0;
            int totalMins = 0;
            int OverTimeHours = 0;
            int OverTimeMins = 0;
            for (EmployeeAttendanceReportModel employeeAttendanceReportModel : employeeAttendanceReportModels) {
                Date totalTime = employeeAttendanceReportModel.getTotaltime();
                Date OverTime = employeeAttendanceReportModel.getOvertime();
                if (totalTime != null) {
                    totalHours = totalHours + totalTime.getHours();
                    totalMins = totalMins + totalTime.getMinutes();
                }
                if (OverTime != null) {
                    OverTimeHours += OverTime.getHours();
                    OverTimeMins += OverTime.getMinutes();
                }

            }
            if (totalMins >= 60) {
                totalHours += totalMins / 60;
                totalMins = totalMins % 60;
            }
            if (OverTimeMins >= 60) {
                OverTimeHours += OverTimeMins / 60;
                OverTimeMins = OverTimeMins % 60;
            }
            // The summed totals are written as HH:mm text into both the bean and the params.
            employeeTimeSheetDetailsReport.setSumOfTotaltime(String.format("%02d", totalHours) + ":" + String.format("%02d", totalMins));
            employeeTimeSheetDetailsReport.setTotalOverTime(String.format("%02d", OverTimeHours) + ":" + String.format("%02d", OverTimeMins));
            reportParams.put("sumOfTotaltime", employeeTimeSheetDetailsReport.getSumOfTotaltime());
            reportParams.put("totalOverTime", employeeTimeSheetDetailsReport.getTotalOverTime());

        }
        exportDocumentData.setReportParams(reportParams);
        List<EmployeeTimeSheetDetailsReport> temp = new ArrayList<EmployeeTimeSheetDetailsReport>();
        temp.add(employeeTimeSheetDetailsReport);
        return reportTemplateService.generateXcelReport(exportDocumentData, temp, null);
    }

    /**
     * Date-wise Excel report: one row per staff member of the location for a single date, narrowed
     * by department, user group and an optional arrival filter from the params.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public byte[] generateDateWiseEmpAttendanceReport(ExportDocumentData exportDocumentData) {
        Long departmentId = null;
        Long userGroup = null;
        Date date = null;
        String arrival = null;
        Long attendanceBy = null;
        Date startDate = null;
        Date endDate = null;
        Long employeeId = null;
        Map<String, Object> paramsMap = exportDocumentData.getReportParams();
        if (paramsMap != null) {
            if (paramsMap.get("attendanceBy") != null) {
                // Numeric params are cast to Integer here, so they must arrive as Integer values;
                // a Long or a String throws ClassCastException.
                attendanceBy = Long.valueOf(((Integer) paramsMap.get("attendanceBy")).intValue());
            }
            if (paramsMap.get("employeeId") != null && StringUtils.isNotBlank(paramsMap.get("employeeId").toString())) {
                employeeId = Long.valueOf((Integer) paramsMap.get("employeeId"));
            }
            if (exportDocumentData.getReportParams().get("startDate") != null && !exportDocumentData.getReportParams().get("startDate").equals("")) {
                startDate = DateUtil.parseDate((String) paramsMap.get("startDate"));

            }
            if (exportDocumentData.getReportParams().get("endDate") != null && !exportDocumentData.getReportParams().get("endDate").equals("")) {
                endDate = DateUtil.parseDate((String) paramsMap.get("endDate"));
            }
            if (paramsMap.get("departmentId") != null && !paramsMap.get("departmentId").toString().isEmpty()) {
                // Unboxed from Integer, then widened to long.
                departmentId = (long) (int) paramsMap.get("departmentId");
            }
            if (paramsMap.get("userGroup") != null && !paramsMap.get("userGroup").toString().isEmpty()) {
                userGroup = (long) (int) paramsMap.get("userGroup");
            }
            if (exportDocumentData.getReportParams().get("date") != null && !exportDocumentData.getReportParams().get("date").equals("")) {
                date = DateUtil.parseDate((String) paramsMap.get("date"));
            }
            if (paramsMap.get("arrival") != null && !paramsMap.get("arrival").toString().isEmpty()) {
                arrival = (String) paramsMap.get("arrival");
            }
        }
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        EmployeeTimeSheetDetailsReport employeeTimeSheetDetailsReport = new EmployeeTimeSheetDetailsReport();
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        // Date-wise mode needs only the single date, so null is passed for the employee and the
        // range.
        EmployeeAttendanceModel employeeAttendanceModel = findEmployeeDailyAttendanceList(academyLocationId, "DateWise", null, null, null, departmentId,
                userGroup, date, arrival);
        if (employeeAttendanceModel != null) {
            List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList = employeeAttendanceModel.getDailyAttendanceModels();
            List<EmployeeAttendanceReportModel> emploAttendanceReportModels = new ArrayList<EmployeeAttendanceReportModel>(employeeDailyAttendanceModelList.size());
            for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
                EmployeeAttendanceReportModel employeeAttendanceReportModel = mapper.map(employeeDailyAttendanceModel, EmployeeAttendanceReportModel.class);
                if (employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType() != null && !employeeAttendanceReportModel.getStatus().equals("Holiday")) {
                    employeeAttendanceReportModel.setStatus(employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType().getValue());
                }

                Date totalTime = employeeDailyAttendanceModel.getTotaltime();
                Date overTime = employeeDailyAttendanceModel.getOvertime();
                if (totalTime != null) {
                    totalTime = getLocalTime(employeeDailyAttendanceModel.getTotaltime().getTime());
                    employeeAttendanceReportModel.setTotaltime(totalTime);
                    employeeAttendanceReportModel.setTotalTimeStr(String.format("%02d", totalTime.getHours()) + ":"
                            + String.format("%02d", totalTime.getMinutes()));
                    if (overTime != null) {
                        StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(
                                employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate(),
                                employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(employeeDailyAttendanceModel.getAttendanceDate()));

                        // Overtime is the time beyond the staff calendar's total hours; it is set only when positive
                        long offSetDifference = -staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60;
                        long overTimeMillis = (timeDiff(totalTime, staffCalendarModel.getTotalHours()) - offSetDifference);
                        if (overTimeMillis < 0) {
                            overTimeMillis = 86400000L + overTimeMillis;
                        }
                        if (overTimeMillis > 0) {
                            employeeAttendanceReportModel.setOvertime(new Date(overTimeMillis * 1000));
                        }
                        employeeAttendanceReportModel.setOverTimeStr(String.format("%02d", employeeAttendanceReportModel.getOvertime().getHours()) + ":"
                                + String.format("%02d", employeeAttendanceReportModel.getOvertime().getMinutes()));
                    }
                }
                emploAttendanceReportModels.add(employeeAttendanceReportModel);
            }
            EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = employeeAttendanceModel.getEmployeeAttendanceSummaryModel();
            try {
                BeanUtils.copyProperties(employeeTimeSheetDetailsReport, employeeAttendanceSummaryModel);
            } catch (IllegalAccessException | InvocationTargetException e) {
                ERRORDETAILSERVICELOGS.error(e);
            }
            employeeTimeSheetDetailsReport.setEmployeeAttendanceReportModel(emploAttendanceReportModels);
        }
        // The report date is the single date the rows were built for.
        employeeTimeSheetDetailsReport.setDate(date);
        reportParams.put("employeeAttendanceModel", employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel());
        reportParams.put("totalEmployee", employeeTimeSheetDetailsReport.getTotalEmployee());
        reportParams.put("totalPresent", employeeTimeSheetDetailsReport.getTotalPresent());
        reportParams.put("totalAbsent", employeeTimeSheetDetailsReport.getTotalAbsent());
        reportParams.put("totalLeaves", employeeTimeSheetDetailsReport.getTotalLeaves());
        reportParams.put("totalLateArrivals", employeeTimeSheetDetailsReport.getTotalLateArrivals());
        reportParams.put("totalEarlyGoing", employeeTimeSheetDetailsReport.getTotalEarlyGoing());
        reportParams.put("totalLessWorkingHours", employeeTimeSheetDetailsReport.getTotalLessWorkingHours());
        reportParams.put("presentPercentage", employeeTimeSheetDetailsReport.getPresentPercentage());
        reportParams.put("absentPercentage", employeeTimeSheetDetailsReport.getAbsentPercentage());
        reportParams.put("totalDays", employeeTimeSheetDetailsReport.getTotalDays());
        reportParams.put("totalHolidays", employeeTimeSheetDetailsReport.getTotalHolidays());
        reportParams.put("totalWeeklyOffs", employeeTimeSheetDetailsReport.getTotalWeeklyOffs());
        reportParams.put("attendancePercentage", employeeTimeSheetDetailsReport.getAttendancePercentage());
        reportParams.put("date", employeeTimeSheetDetailsReport.getDate());

        // To calculate total TimeSpent and TotalOverTime for date wise by employee and set Values in the Excel Sheet
        if (employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel() != null
                && employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel().size() > 0) {
            List<EmployeeAttendanceReportModel> employeeAttendanceReportModels = employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel();
            int totalHours = 0;
            int totalMins = 0;
            int OverTimeHours = 0;
            int OverTimeMins = 0;
            for (EmployeeAttendanceReportModel employeeAttendanceReportModel : employeeAttendanceReportModels) {
                Date totalTime = employeeAttendanceReportModel.getTotaltime();
                Date OverTime = employeeAttendanceReportModel.getOvertime();
                if (totalTime != null) {
                    totalHours = totalHours + totalTime.getHours();
                    totalMins = totalMins + totalTime.getMinutes();
                }
                if (OverTime != null) {
                    OverTimeHours += OverTime.getHours();
                    OverTimeMins += OverTime.getMinutes();
                }

            }
            if (totalMins >= 60) {
                totalHours += totalMins / 60;
                totalMins = totalMins % 60;
            }
            if (OverTimeMins >= 60) {
                OverTimeHours += OverTimeMins / 60;
                OverTimeMins = OverTimeMins % 60;
            }
            employeeTimeSheetDetailsReport.setSumOfTotaltime(String.format("%02d", totalHours) + ":" + String.format("%02d", totalMins));
            employeeTimeSheetDetailsReport.setTotalOverTime(String.format("%02d", OverTimeHours) + ":" + String.format("%02d", OverTimeMins));
            reportParams.put("sumOfTotaltime", employeeTimeSheetDetailsReport.getSumOfTotaltime());
            reportParams.put("totalOverTime", employeeTimeSheetDetailsReport.getTotalOverTime());

        }
        exportDocumentData.setReportParams(reportParams);
        List<EmployeeTimeSheetDetailsReport> temp = new ArrayList<EmployeeTimeSheetDetailsReport>();
        temp.add(employeeTimeSheetDetailsReport);
        return reportTemplateService.generateXcelReport(exportDocumentData, temp, null);

    }

    /**
     * Reads the millisecond value as a duration, keeps its hours modulo 24 and its minutes, and
     * parses them as HH:mm in the default zone. The result is a local time on the epoch day whose
     * hour and minute getters return those numbers. For example, 30600000 ms gives "08:30".
     * Seconds are dropped, and a parse failure returns null.
     */
    public Date getLocalTime(long time) {
        Date localTime = null;

        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm", Locale.US);

        long diffMinutes = time / (60 * 1000) % 60;
        long diffHours = time / (60 * 60 * 1000) % 24;
        String timeStr = String.format("%02d", diffHours) + ":" + String.format("%02d", diffMinutes);
        try {
            localTime = outputFormat.parse(timeStr);
        } catch (ParseException e) {
            ERRORDETAILSERVICELOGS.error(e);
        }
        return localTime;

    }

	/**
	 * Attendance entities for the listed employees on one date, which feed the biometric batch.
	 */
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
	 * Biometric or manual batch that classifies each entity against its staff calendar and saves
	 * the kept rows in one updateAll. Calendars, working weekdays, weekly offs and holidays for
	 * the punch window are loaded once through prepareMaps. Rows on days with no covering calendar
	 * are saved as Non Working Day only if they carry punches or a marking type. The method is
	 * synchronized and sets the shared isProcessed and todayCalendar fields that its helpers read.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public synchronized void applyEmployeeAttendance(List<EmployeeDailyAttendance> employeeDailyAttendanceList,
			Boolean isAttendanceByBiometric, Date minPunchTime, Date maxPunchTime) {
		// Lookup maps owned by this call. prepareMaps fills them, and they live only for this
		// batch.
		Map<Long, List<StaffCalendar>> staffIdAndStaffCalendarsMap = new HashMap<Long, List<StaffCalendar>>();
		Map<Long, Map<String, CalendarWorkingWeekday>> calendarIdAndDayCalendarWorkingWeekdayMap = new HashMap<Long, Map<String, CalendarWorkingWeekday>>();
		Map<Long, List<String>> calendarIdAndWeeklyOffDaysMap = new HashMap<Long, List<String>>();
		Map<Long, Map<Long, String>> calendarIdHolidayDateAndReasonMap = new HashMap<Long, Map<Long, String>>();
		List<EmployeeDailyAttendance> finalEmployeeDailyAttendanceList = new ArrayList<>();

		this.prepareMaps(minPunchTime, maxPunchTime, staffIdAndStaffCalendarsMap,
				calendarIdAndDayCalendarWorkingWeekdayMap, calendarIdAndWeeklyOffDaysMap,
				calendarIdHolidayDateAndReasonMap);

		// Midnight of the run day, read later to tell past leave from future leave and to build
		// the late and early thresholds.
		this.todayCalendar = Calendar.getInstance();
		this.todayCalendar.set(this.todayCalendar.get(Calendar.YEAR), this.todayCalendar.get(Calendar.MONTH),
				this.todayCalendar.get(Calendar.DATE), 0, 0, 0);

		// Leave types by name, so a "Leave-" remark can be resolved to its eligibility criteria.
		Map<String, HrLeaveType> leaveTypeAndHRLeaveTypeMap = new HashMap<>();
		List<HrLeaveType> hrLeaveTypeList = this.hrLeaveTypeDAO.findAll();
		if (hrLeaveTypeList != null) {
			for (HrLeaveType hrLeaveType : hrLeaveTypeList) {
				leaveTypeAndHRLeaveTypeMap.put(hrLeaveType.getLeaveType(), hrLeaveType);
			}
		}

		for (EmployeeDailyAttendance employeeDailyAttendance : employeeDailyAttendanceList) {
			// Reset for each row, because checkHolidayOrWeeklyOff may clear it for this row only.
			this.isProcessed = true;

			// Retrieving the staff calendar list
			if (staffIdAndStaffCalendarsMap.containsKey(employeeDailyAttendance.getStaff().getId())) {
				List<StaffCalendar> staffCalendarList = staffIdAndStaffCalendarsMap.get(employeeDailyAttendance
						.getStaff().getId());

				Long calendarId = null;
				for (StaffCalendar staffCalendar : staffCalendarList) {

					// The attendance date is cut to local midnight and compared with the
					// calendar's start and end millis, with both ends included. The first calendar
					// that covers it wins.
					Calendar attendanceDateCalendar = Calendar.getInstance();
					attendanceDateCalendar.setTime(employeeDailyAttendance.getAttendanceDate());
					attendanceDateCalendar.set(attendanceDateCalendar.get(Calendar.YEAR),
							attendanceDateCalendar.get(Calendar.MONTH), attendanceDateCalendar.get(Calendar.DATE), 0, 0,
							0);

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
					// A copy of the leave remark is kept because the holiday and weekly-off checks
					// can overwrite the remark with Extra Working. Compensatory rows get the copy
					// back below.
					remark = new String(employeeDailyAttendance.getRemarks());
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

					// Compensatory leave overrides the computed status. No in time on a past day
					// makes it availed; otherwise it stays a leave. It is saved even when
					// isProcessed was cleared.
					if (eligibilityCtiteriaEnum != null
							&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.COMPENSATORY)) {
						if (employeeDailyAttendance.getIntime() == null
								&& employeeDailyAttendance.getAttendanceDate().compareTo(this.todayCalendar.getTime()) < 0) {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue());
						} else {
							employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.LEAVE.getCodeValue());
						}

						employeeDailyAttendance.setRemarks(remark);

						finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
						continue;
					}

					// Manual entries are saved straight after the rule, whatever the holiday and
					// weekly-off checks decided.
					if (!isAttendanceByBiometric) {
						finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
						continue;
					}

					// A biometric row with no punches at all and no leave remark is marked Absent.
					if (employeeDailyAttendance.getIntime() == null
							&& employeeDailyAttendance.getOuttime() == null
							&& (employeeDailyAttendance.getRemarks() == null || !employeeDailyAttendance.getRemarks()
									.contains("Leave-"))) {
						employeeDailyAttendance.setStatus("Absent");
					}

					// Blank rows on holidays or weekly offs are not saved.
					if (this.isProcessed) {
						finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
					}
					continue;
				}

				// No calendar covers the date. Only rows with a punch or a marking type are saved,
				// remarked Non Working Day; blank rows are dropped.
				if (employeeDailyAttendance.getIntime() != null || employeeDailyAttendance.getOuttime() != null
						|| employeeDailyAttendance.getEmployeeAttendanceMarkingType() != null) {
					employeeDailyAttendance.setRemarks("Non Working Day");

					finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
				}

			} else {
				if (employeeDailyAttendance.getIntime() != null || employeeDailyAttendance.getOuttime() != null
						|| employeeDailyAttendance.getEmployeeAttendanceMarkingType() != null) {
					employeeDailyAttendance.setRemarks("Non Working Day");
					finalEmployeeDailyAttendanceList.add(employeeDailyAttendance);
				}
			}
		}

		// Only the collected rows are written. Rows dropped above keep whatever the database
		// already holds.
		this.employeeAttendanceDAO.updateAll(finalEmployeeDailyAttendanceList);

	}

	/**
	 * Fills the four maps passed in by the caller for every staff calendar found in the punch
	 * window: staff id to calendars, calendar id to working weekday by weekday code, calendar id
	 * to weekly-off codes, and calendar id to holiday reasons keyed by from-date millis.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void prepareMaps(Date minPunchTime, Date maxPunchTime,
			Map<Long, List<StaffCalendar>> staffIdAndStaffCalendarsMap,
			Map<Long, Map<String, CalendarWorkingWeekday>> calendarIdAndDayCalendarWorkingWeekdayMap,
			Map<Long, List<String>> calendarIdAndWeeklyOffDaysMap,
			Map<Long, Map<Long, String>> calendarIdHolidayDateAndReasonMap) {

		// Called with a null staff id and the punch window as the bounds.
		List<StaffCalendar> dbStaffCalendars = this.staffCalendarDAO.getCalendars(null, minPunchTime, maxPunchTime);

		Set<Long> calendarIdSet = new HashSet<>();

		// Preparing Calendar To Employee Map
		for (StaffCalendar staffCalendar : dbStaffCalendars) {
			// Calendar ids are collected in a set, so each calendar's weekdays, offs and holidays
			// are fetched once.
			calendarIdSet.add(staffCalendar.getCalendar().getId());

			List<StaffCalendar> staffCalendarList = null;
			if (staffIdAndStaffCalendarsMap.containsKey(staffCalendar.getStaff().getId())) {
				staffCalendarList = staffIdAndStaffCalendarsMap.get(staffCalendar.getStaff().getId());
			} else {
				staffCalendarList = new ArrayList<>();
				staffIdAndStaffCalendarsMap.put(staffCalendar.getStaff().getId(), staffCalendarList);
			}

			// The list held by the map is the one appended to, so later calendars of the same
			// staff member land in it.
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

				// Keyed by weekday code, which is matched later against full English day names. A
				// second row for the same weekday replaces the first.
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
				// Several holidays starting on the same date are merged into one reason joined by
				// " , ", such as "A , B". The first holiday of a calendar creates its inner map.
				if (calendarIdHolidayDateAndReasonMap.containsKey(calendarId)) {
					String holidayReason = "";
					calendarHolidayDateAndReasonMap = calendarIdHolidayDateAndReasonMap.get(calendarId);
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
	 * Applies the hour-based rule to one entity on a covered day. Holidays and weekly offs end it
	 * early, after checkHolidayOrWeeklyOff has set their remark or cleared isProcessed. Otherwise,
	 * when both punches exist and the row is either biometric or not user-edited, it stores the
	 * worked time and sets the status, overtime and less-hours flag from the weekday's thresholds.
	 * It then sets the late and early flags.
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
		// The raw offset excludes daylight saving, so thresholds are adjusted by the standard
		// offset only.
		Long offSet =  (long)timeZone.getRawOffset(); // offset from GMT in millisecs
		


		if ((employeeDailyAttendance.getIntime() != null && employeeDailyAttendance.getOuttime() != null && isAttendanceByBiometric)
				|| (employeeDailyAttendance.getIntime() != null
				&& employeeDailyAttendance.getOuttime() != null && (employeeDailyAttendance.getIsUpdateByUser() == null || !employeeDailyAttendance
				.getIsUpdateByUser()))) {
			// Worked time in milliseconds: out punch minus in punch, with the dates included.
			totalTime = employeeDailyAttendance.getOuttime().getTime() - employeeDailyAttendance.getIntime().getTime();

			// Stored as a Date that many milliseconds after the epoch, so its GMT time of day
			// reads as the duration.
			employeeDailyAttendance.setTotaltime(new Date(totalTime));

			Map<String, CalendarWorkingWeekday> dayCalendarWorkingWeekdayMap = calendarIdAndDayCalendarWorkingWeekdayMap
					.get(calendarId);
			// The calendar must have a working weekday entry for this day name; a missing calendar
			// map or weekday entry throws here.
			CalendarWorkingWeekday calendarWorkingWeekday = dayCalendarWorkingWeekdayMap.get(day);

			// Thresholds are time-of-day Dates, and adding the raw offset turns them into
			// durations when they are stored as local times on the epoch day. At UTC+5:30, a local
			// 08:00 has a getTime of 2.5 hours, and adding 5.5 hours gives 8 hours. A total
			// strictly above the full-day minimum is Present. Above the total hours, the excess
			// becomes overtime; otherwise the day is flagged as short.
			if (totalTime.compareTo((calendarWorkingWeekday.getMinHoursOfFullDay().getTime() + offSet)) > 0) {
				employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.PRESENT.getCodeValue());
				if (totalTime.compareTo((calendarWorkingWeekday.getTotalHours().getTime() + offSet)) > 0) {
					employeeDailyAttendance.setLessTotalHours(false);
					employeeDailyAttendance.setOvertime(new Date((totalTime)
							- (calendarWorkingWeekday.getTotalHours().getTime() + offSet)));
				} else {
					employeeDailyAttendance.setLessTotalHours(true);
				}
			} else if (totalTime.compareTo((calendarWorkingWeekday.getMinHoursOfHalfDay().getTime() + offSet)) > -1) {
				employeeDailyAttendance.setLessTotalHours(true);
				employeeDailyAttendance.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
			} else {
				// Below half a day, the half-day leave remark is tested first because "Half Day
				// Leave-" also contains "Leave-". Past days get the availed status.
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

			// The late and early flags are set only on this path, where both punches exist.
			this.checkLateComingAndEarlyGoing(employeeDailyAttendance, calendarWorkingWeekday);

		}
	}

	/**
	 * Sets the late arrival and early going flags by comparing local times of day in seconds,
	 * ignoring dates. The calendars built first read todayCalendar, which applyEmployeeAttendance
	 * must already have set.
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
		// Late only when the in time is after the allowed-till time; equal times count as on time.
		if (inTimeDiff > 0) {
			employeeDailyAttendance.setLateArrival(true);
		} else {
			employeeDailyAttendance.setLateArrival(false);
		}

		long outTimeDiff = this.timeDiff(calendarWorkingWeekday.getEarlyGoingAllowedAfter(),
				employeeDailyAttendance.getOuttime());
		// Early only when the out time is before the allowed-after time.
		if (outTimeDiff > 0) {
			employeeDailyAttendance.setEarlyGoing(true);
		} else {
			employeeDailyAttendance.setEarlyGoing(false);
		}
	}

	/**
	 * Returns true when the date is a weekly off or a holiday of the calendar, checking weekly
	 * offs first. A blank row (no punches, no marking type) clears isProcessed so the batch drops
	 * it. A row with data is remarked Extra Working, and on a holiday it also gets status Holiday.
	 * Either way the caller skips the hour rules.
	 */
	public boolean checkHolidayOrWeeklyOff(EmployeeDailyAttendance employeeDailyAttendance, Long calendarId,
			Map<Long, List<String>> calendarIdAndWeeklyOffDaysMap,
			Map<Long, Map<Long, String>> calendarIdHolidayDateAndReasonMap, String day) {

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
			// Matched by exact millis, so the attendance date must equal the holiday's from date
			// as stored.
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


	/*
	 * This method will generate the Bulk timesheet pdf report for employee
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String generateBulkTimeSheetPdfReport(List<WSGenrateBulkEmployeeTimeSheetModel> wSGenrateBulkEmployeeTimeSheetModel) {
		// The first entry supplies the location for the FTP configuration, so the list must not be
		// empty.
		Long AlId = wSGenrateBulkEmployeeTimeSheetModel.get(0).getAcademylocationid();
		FTPServerConfiguration fTPServerConfiguration = fTPServerConfigurationDAO.findByAcademyLoaction(AlId);
		// The zip name ends in a timestamp formatted by DateUtil.
		String zipFileName = "EmployeeTimesheet_" + DateUtil.formatTimesheetDateTimeHHmmss(new Date()) + ".zip";
		// All PDFs and the zip are built in memory first; a failure there stops the method before
		// anything is written here.
		ByteArrayOutputStream zipByteArr = generateEmployeeTimeSheetUtil(wSGenrateBulkEmployeeTimeSheetModel);
		FileOutputStream fos = null;
		try {
			// FileOutputStream does not create folders, so the HRTimeSheetGenEmployee folder must
			// already exist. If it does not, FileNotFoundException is logged and turned into an
			// AcademiaApplicationException.
			fos = new FileOutputStream(pdfLocation + File.separatorChar + "HRTimeSheetGenEmployee" + File.separatorChar + zipFileName);
			fos.write(zipByteArr.toByteArray());
		} catch (FileNotFoundException e) {
			ERRORDETAILSERVICELOGS.error(e);
			throw new AcademiaApplicationException("File Issue", ErrorCodeEnum.VALIDATION_EXCEPTION);
		} catch (Exception e) {
			ERRORDETAILSERVICELOGS.error(e);
			throw new AcademiaApplicationException("File Issue", ErrorCodeEnum.VALIDATION_EXCEPTION);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				ERRORDETAILSERVICELOGS.error(e);
			}
		}
		// Write errors above are logged and rethrown, so the upload is attempted only after the
		// file was written.
		return uploadFileonFTPServer(fTPServerConfiguration,zipFileName);
	}

	/**
	 * Renders one timesheet PDF per entry into a new timestamped folder, then zips every file of
	 * that folder into memory. The period id, period label and user id come from the first entry
	 * and apply to all entries. Each PDF is built with the same steps as generateTimeSheetPDF.
	 */
	private ByteArrayOutputStream generateEmployeeTimeSheetUtil(List<WSGenrateBulkEmployeeTimeSheetModel> wSGenrateBulkEmployeeTimeSheetModel) {

		Long timeSheetPeriodId = wSGenrateBulkEmployeeTimeSheetModel.get(0).getTimeSheetPeriodId();

		Long employeeId = null;
		
		String timeSheetPeriodValue = wSGenrateBulkEmployeeTimeSheetModel.get(0).getTimeSheetPeriodValue();
		String userId = wSGenrateBulkEmployeeTimeSheetModel.get(0).getUserId();

		StringBuilder tempFileName = new StringBuilder();

		// The prefix already ends with an underscore, so the folder name reads EmployeeTimesheet__
		// followed by fourteen timestamp digits for year, month, day, hour, minute and second.
		tempFileName.append("EmployeeTimesheet_" + "_");

		Date date = new Date();

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		tempFileName.append(cal.get(Calendar.YEAR));
		tempFileName.append((String.format("%02d", cal.get(Calendar.MONTH) + 1)));
		tempFileName.append((String.format("%02d", cal.get(Calendar.DAY_OF_MONTH))));
		tempFileName.append((String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))));
		tempFileName.append((String.format("%02d", cal.get(Calendar.MINUTE))));
		tempFileName.append((String.format("%02d", cal.get(Calendar.SECOND))));
		String destinationDir = pdfLocation + File.separatorChar + "HRTimeSheetGenEmployee"
				+ File.separatorChar + tempFileName;
		File destDir = new File(destinationDir);
		// mkdir creates only the last folder, so its parent must already exist; the result of
		// mkdir is not checked.
		if (!fileHandler.isFileExists(destDir)) {
			destDir.mkdir();
		}
		tempFileName.append(".zip");
		Map<String, List<String>> filesPath = new HashMap<String, List<String>>();
		
		List<String> filePathsList = new ArrayList<String>();
		for (WSGenrateBulkEmployeeTimeSheetModel employeeModel : wSGenrateBulkEmployeeTimeSheetModel) {
			ExportDocumentData exportDocumentData = new ExportDocumentData();
			// Each file name is the employee code plus a timestamp. Two entries with the same code
			// and the same timestamp write to the same file, and the later PDF replaces the
			// earlier one.
			String fileName = "EmployeeTimesheet_"+employeeModel.getEmployeeCode()+"_"+ DateUtil.formatTimesheetDateTimeHHmmss(new Date());
			// An entry without an employee id keeps the id from the previous entry.
			if(null!=employeeModel.getEmployeeId()) {
				employeeId = employeeModel.getEmployeeId();
			}
			//Setting Common parameters.
			exportDocumentData.setAcademyLocationId(employeeModel.getAcademylocationid());
			exportDocumentData.setUserId(userId);
			exportDocumentData.setCode("EMPLOYEE_TIMESHEET_EXPORT_REPORT");
			exportDocumentData.setReportTitle(fileName);
			Map<String, Object> reportParams = new HashMap<String, Object>();
			reportParams.put("code", "EMPLOYEE_TIMESHEET_EXPORT_REPORT");
			reportParams.put("reportTitle", fileName);
			reportParams.put("headerName", "EMPLOYEE_TIMESHEET_EXPORT_REPORT");
			reportParams.put("timeSheetPeriodId", timeSheetPeriodId);
			reportParams.put("employeeId", employeeModel.getEmployeeId());
			reportParams.put("timeSheetPeriodValue", timeSheetPeriodValue);
			exportDocumentData.setReportParams(reportParams);
			EmployeeTimeSheetDetailsReport employeeTimeSheetDetailsReport = new EmployeeTimeSheetDetailsReport();
			// The period is reloaded for each entry, although every entry uses the same period id.
			TimesheetPeriod timesheetPeriod = timesheetPeriodService.findById(timeSheetPeriodId);
			if (timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.FIXED) {
				employeeTimeSheetDetailsReport.setTimeSheetDays(timesheetPeriod.getDays());
			} else if (timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.DYNAMIC) {
				// Counts days inclusively: start and end on the same day give 0 + 1 = 1, and ten
				// days apart give 11. Integer division drops a partial day, so a 23-hour gap on the
				// local clock counts as 0.
				long totalDays = DateUtil.localMillisBetween(timesheetPeriod.getStartDate(), timesheetPeriod.getEndDate()) / (1000 * 60 * 60 * 24);
				totalDays = totalDays + 1;
				employeeTimeSheetDetailsReport.setTimeSheetDays((int) totalDays);
			}

			// The location used for attendance comes from the logged-in context, while the entry's
			// own location only goes into the export data.
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

			Staff staff = staffService.findById(employeeId);
			Person person = staff.getPerson();
			Designation designation = staff.getDesignation();

			employeeTimeSheetDetailsReport.setEmpId(staff.getId());
			employeeTimeSheetDetailsReport.setCode(staff.getCode());
			employeeTimeSheetDetailsReport.setDepartment(staff.getDepartment().getDeptName());
			employeeTimeSheetDetailsReport.setEmailId(staff.getEmailId());

			employeeTimeSheetDetailsReport.setPrintName(staff.getPrintName());

			if (person.getPhotoUrl() != null) {
				employeeTimeSheetDetailsReport.setPhotoUrl(imageDir + person.getPhotoUrl());
			} else {
				employeeTimeSheetDetailsReport.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png");
			}
			
			employeeTimeSheetDetailsReport.setTimeSheetPeriodId(timeSheetPeriodId);
			employeeTimeSheetDetailsReport.setTimeSheetPeriodValue(timeSheetPeriodValue);
			if (designation != null) {
				employeeTimeSheetDetailsReport.setDesignation(designation.getValue());

			}
			
			EmployeeAttendanceModel employeeAttendanceModel = findEmployeeDailyAttendanceList(academyLocationId,
					"EmployeeWise", employeeId, timesheetPeriod.getStartDate(), timesheetPeriod.getEndDate(),
					null, null, null, null);
			if (employeeAttendanceModel != null) {
				List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList = employeeAttendanceModel
						.getDailyAttendanceModels();
				List<EmployeeAttendanceReportModel> emploAttendanceReportModels = new ArrayList<EmployeeAttendanceReportModel>(
						employeeDailyAttendanceModelList.size());
				for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
					EmployeeAttendanceReportModel employeeAttendanceReportModel = mapper.map(employeeDailyAttendanceModel, EmployeeAttendanceReportModel.class);
					
					if(employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType() != null && !employeeAttendanceReportModel.getStatus().equals("Holiday")) {
						employeeAttendanceReportModel.setStatus(employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType().getValue());
					}
					Date totalTime = employeeDailyAttendanceModel.getTotaltime();
					Date overTime = employeeDailyAttendanceModel.getOvertime();
					if (totalTime != null) {
						totalTime = getLocalTime(employeeDailyAttendanceModel.getTotaltime().getTime());
						employeeAttendanceReportModel.setTotaltime(totalTime);
						employeeAttendanceReportModel.setTotalTimeStr(String.format("%02d", totalTime.getHours()) + ":"	+ String.format("%02d", totalTime.getMinutes()));
						if (overTime != null) {
							StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate(),
									employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(employeeDailyAttendanceModel.getAttendanceDate()));
							// getTimezoneOffset is in minutes, so this gives seconds. For UTC+5:30
							// that is -(-330) * 60 = 19800.
							long offSetDifference = -staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60;
							
							// This value is in seconds, as timeDiff returns, and is multiplied by
							// 1000 when the overtime Date is built.
							long overTime1 = timeDiff(totalTime, staffCalendarModel.getTotalHours()) - offSetDifference;
							
							if (overTime1 < 0) {
								overTime1 += (long)1000 * 60 * 60 * 24;
							}
							if (overTime1 > 0)
								employeeAttendanceReportModel.setOvertime(new Date(overTime1*1000));
							
							employeeAttendanceReportModel.setOverTimeStr(String.format("%02d", employeeAttendanceReportModel.getOvertime().getHours()) + ":"	+ String.format("%02d", employeeAttendanceReportModel.getOvertime().getMinutes()));
						}
					}
					emploAttendanceReportModels.add(employeeAttendanceReportModel);
				}
				EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = employeeAttendanceModel.getEmployeeAttendanceSummaryModel();
				try {
					BeanUtils.copyProperties(employeeTimeSheetDetailsReport, employeeAttendanceSummaryModel);
				} catch (IllegalAccessException | InvocationTargetException e) {
					ERRORDETAILSERVICELOGS.error(e);
				}
       			if (timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.FIXED) {
					employeeTimeSheetDetailsReport.setTimeSheetDays(timesheetPeriod.getDays());
				} else if (timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.DYNAMIC) {
					long totalDays = DateUtil.localMillisBetween(timesheetPeriod.getStartDate(), timesheetPeriod.getEndDate()) / (1000 * 60 * 60 * 24);
					totalDays = totalDays + 1;
					employeeTimeSheetDetailsReport.setTimeSheetDays((int) totalDays);
				} else if (timesheetPeriod.getTimesheetPeriodType() == HRMTimesheetPeriodTypeEnum.CALENDARDAYS) {
					employeeTimeSheetDetailsReport.setTimeSheetDays(employeeAttendanceSummaryModel.getTotalWorkingDays().intValue());
				}
				employeeTimeSheetDetailsReport.setEmployeeAttendanceReportModel(emploAttendanceReportModels);
			}

			reportParams.put("printName", employeeTimeSheetDetailsReport.getPrintName());
			reportParams.put("designation", employeeTimeSheetDetailsReport.getDesignation());
			reportParams.put("emailId", employeeTimeSheetDetailsReport.getEmailId());
			reportParams.put("department", employeeTimeSheetDetailsReport.getDepartment());
			reportParams.put("employeeAttendanceModel", employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel());

			reportParams.put("totalEmployee", employeeTimeSheetDetailsReport.getTotalEmployee());
			reportParams.put("totalPresent", employeeTimeSheetDetailsReport.getTotalPresent());
			reportParams.put("totalAbsent", employeeTimeSheetDetailsReport.getTotalAbsent());
			reportParams.put("totalLeaves", employeeTimeSheetDetailsReport.getTotalLeaves());
			reportParams.put("totalLateArrivals", employeeTimeSheetDetailsReport.getTotalLateArrivals());
			reportParams.put("totalEarlyGoing", employeeTimeSheetDetailsReport.getTotalEarlyGoing());
			reportParams.put("totalLessWorkingHours", employeeTimeSheetDetailsReport.getTotalLessWorkingHours());
			reportParams.put("presentPercentage", employeeTimeSheetDetailsReport.getPresentPercentage());
			reportParams.put("absentPercentage", employeeTimeSheetDetailsReport.getAbsentPercentage());
			reportParams.put("totalDays", employeeTimeSheetDetailsReport.getTotalDays());
			reportParams.put("totalHolidays", employeeTimeSheetDetailsReport.getTotalHolidays());
			reportParams.put("totalWeeklyOffs", employeeTimeSheetDetailsReport.getTotalWeeklyOffs());
			reportParams.put("attendancePercentage", employeeTimeSheetDetailsReport.getAttendancePercentage());
			reportParams.put("timeSheetDays", employeeTimeSheetDetailsReport.getTimeSheetDays());

			if (employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel() != null && employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel().size() > 0) {
				List<EmployeeAttendanceReportModel> employeeAttendanceReportModels = employeeTimeSheetDetailsReport.getEmployeeAttendanceReportModel();
				int totalHours = 0, totalMins = 0, OverTimeHours = 0, OverTimeMins = 0;
				for (EmployeeAttendanceReportModel employeeAttendanceReportModel : employeeAttendanceReportModels) {
					Date totalTime = employeeAttendanceReportModel.getTotaltime();
					Date OverTime = employeeAttendanceReportModel.getOvertime();

					if (totalTime != null) {
						totalHours += totalTime.getHours();
						totalMins += totalTime.getMinutes();
					}
					if (OverTime != null) {
						OverTimeHours += OverTime.getHours();
						OverTimeMins += OverTime.getMinutes();
					}
				}
				if (totalMins >= 60) {
					totalHours += totalMins / 60;
					totalMins = totalMins %= 60;
				}
				if (OverTimeMins >= 60) {
					OverTimeHours += OverTimeMins / 60;
					OverTimeMins = OverTimeMins %= 60;
				}
				employeeTimeSheetDetailsReport.setSumOfTotaltime(String.format("%02d", totalHours) + ":" + String.format("%02d", totalMins));
				employeeTimeSheetDetailsReport.setTotalOverTime(String.format("%02d", OverTimeHours) + ":" + String.format("%02d", OverTimeMins));

				reportParams.put("sumOfTotaltime", employeeTimeSheetDetailsReport.getSumOfTotaltime());
				reportParams.put("totalOverTime", employeeTimeSheetDetailsReport.getTotalOverTime());
			}

			exportDocumentData.setReportParams(reportParams);
			List<SubReport> listForCommonReport = new ArrayList<SubReport>();
			SubReport subReport = new SubReport();
			List<Object> temp = new ArrayList<Object>();
			temp.add(employeeTimeSheetDetailsReport);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			// The template service renders each employee's PDF bytes from the params and the
			// one-item sub-report.
			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData,ContextListener.RESOURCE_PATH, reportParams, listForCommonReport);
			String filePath = fileName+".pdf";
			String genFilePath = destDir+File.separator+filePath;
			try {
				File pdfOutputFile = new File(genFilePath);
				// A file name whose resolved path leaves the run folder, such as one built from a
				// code containing "../", is refused. That exception is not an IOException, so it
				// propagates past the catch below.
				if (!isWithinDirectory(destDir, pdfOutputFile)) {
					throw new AcademiaApplicationException("File Issue", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				FileUtils.writeByteArrayToFile(pdfOutputFile, pdfFile);
			} catch (IOException e) {
				// A write failure is logged and the path is still listed. The zip step then cannot
				// open the file and ends in an AcademiaApplicationException.
				ERRORDETAILSERVICELOGS.error(e);
			}
			filePathsList.add(genFilePath);
			// The map ends up with a single key, the run folder, pointing at the list of every
			// generated path.
			filesPath.put(destinationDir, filePathsList);
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos);
		// 8 KB copy buffer. The zip stream is flushed once more than 4096 bytes have been written
		// since the last flush.
		byte bytes[] = new byte[8192];

		try {
			for (String folderName : filesPath.keySet()) {
				List<String> fileNames = filesPath.get(folderName);
				for (String fileObject : fileNames) {
					// The entry name is the part after the last "/", so every PDF sits at the root
					// of the zip.
					String[] splitFileName = fileObject.split("/");
					String employeeTimeSheet = splitFileName[splitFileName.length-1];
					try (FileInputStream fis = new FileInputStream(fileObject)) {
						ZipEntry zipEntry = new ZipEntry(employeeTimeSheet);
						zos.putNextEntry(zipEntry);

						int bytesRead = 0;
						int bytesBuffered = 0;
						while ((bytesRead = fis.read(bytes)) != -1) {
							zos.write(bytes, 0, bytesRead);
							bytesBuffered += bytesRead;
							if (bytesBuffered > 4096) {
								bytesBuffered = 0;
								zos.flush();
							}
						}
					}

				}
				// A folder with no files still appears in the zip as an empty directory entry.
				if (fileNames.isEmpty()) {
					String[] splitFileName = folderName.split("/");
					String emptyEmployeeTimeSheet = splitFileName[splitFileName.length-1];
					ZipEntry zipEntry = new ZipEntry(emptyEmployeeTimeSheet + File.separator);
					zos.putNextEntry(zipEntry);
				}
				// putNextEntry closes the previous entry on its own, so one closeEntry after each
				// folder's files finishes the last entry.
				zos.closeEntry();
			}
			zos.flush();
			baos.flush();
			// Closing writes the zip's central directory. The byte array stream keeps its contents
			// after close, so the returned stream still holds the finished zip.
			zos.close();
			baos.close();

		} catch (IOException iEx) {
			// Any IO failure while zipping becomes an AcademiaApplicationException.
			iEx.printStackTrace();
			throw new AcademiaApplicationException("File Issue", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return baos;

	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the prefix test. The appended
	 * separator keeps a sibling such as /out2 from passing as inside /out.
	 */
	private static boolean isWithinDirectory(File dir, File file) throws IOException {
		String basePath = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Attendance entities for one employee between two dates; the userId argument is passed to the
	 * DAO as the employee key.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EmployeeDailyAttendance> findByEmpIdStartDateAndDate(Long userId, Date fromDate, Date toDate) {
		return employeeAttendanceDAO.findByEmpIdStartDateAndEndDate(userId, fromDate, toDate);
	}

	/**
	 * Availed leave counts, nested as leave type id → employee id → days. Half-day statuses add
	 * 0.5 and every other status adds 1. For example, two full days and one half-day availed for
	 * type 3 and employee 7 give {3: {7: 2.5}}.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Map<Long, Double>> getEmpAvailedLeaveCount(Date frmDate, Date toDate, Long userId) {
		List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModels = employeeAttendanceDAO.geAvailedLeaveEmpListByDateRange(frmDate,toDate,userId);
		Map<Long, Map<Long, Double>>ltIdAndEmpIdAndLeaveCount = new HashMap<>();
		Map<Long, Double>empIdAndLeaveCount = new HashMap<>();
		for(EmployeeDailyAttendanceModel attendanceModel : employeeDailyAttendanceModels){
			// For a type already seen, the count adds to that employee's running value, starting
			// from 0 when the employee is new under this type.
			if(ltIdAndEmpIdAndLeaveCount.containsKey(attendanceModel.getHrLeaveTypeId())){
				Double leaveCount = ltIdAndEmpIdAndLeaveCount.get(attendanceModel.getHrLeaveTypeId()).get(attendanceModel.getEmpId());
					if(leaveCount == null)
						leaveCount = 0.0;
				if(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()) || EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()))
					leaveCount += 0.5;
				else
					leaveCount += 1;
				ltIdAndEmpIdAndLeaveCount.get(attendanceModel.getHrLeaveTypeId()).put(attendanceModel.getEmpId(), leaveCount);
				
			}else{
				Double leaveCount = 0.0;
				if(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()) || EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()))
					leaveCount += 0.5;
				else
					leaveCount += 1;
				// The first row of a type creates its inner map.
				empIdAndLeaveCount = new HashMap<>();
				empIdAndLeaveCount.put(attendanceModel.getEmpId(), leaveCount );
				ltIdAndEmpIdAndLeaveCount.put(attendanceModel.getHrLeaveTypeId(),empIdAndLeaveCount);
			}
		}
		return ltIdAndEmpIdAndLeaveCount;
	}

	/**
	 * Same counting as getEmpAvailedLeaveCount, over rows the DAO selects from a map of leave type
	 * id to date.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Map<Long, Double>> getMapOfLeaveAvailedEmployee(Map<Long, Date> ltIdAndPsDate) {
		List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModels = employeeAttendanceDAO.geLeaveAvailedEmpByCriteria(ltIdAndPsDate);
		Map<Long, Map<Long, Double>>ltIdAndEmpIdAndLeaveCount = new HashMap<>();
		Map<Long, Double>empIdAndLeaveCount = new HashMap<>();
		for(EmployeeDailyAttendanceModel attendanceModel : employeeDailyAttendanceModels){
			if(ltIdAndEmpIdAndLeaveCount.containsKey(attendanceModel.getHrLeaveTypeId())){
				Double leaveCount = ltIdAndEmpIdAndLeaveCount.get(attendanceModel.getHrLeaveTypeId()).get(attendanceModel.getEmpId());
				if(leaveCount==null)
				leaveCount =0.0;
				if(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()) || EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()))
					leaveCount+=0.5;
				else
					leaveCount+=1;
				ltIdAndEmpIdAndLeaveCount.get(attendanceModel.getHrLeaveTypeId()).put(attendanceModel.getEmpId(), leaveCount);
				
			}else{
				Double leaveCount = 0.0;
				if(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()) || EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(attendanceModel.getStatus()))
					leaveCount+=0.5;
				else
					leaveCount+=1;
				empIdAndLeaveCount = new HashMap<>();
				empIdAndLeaveCount.put(attendanceModel.getEmpId(), leaveCount );
				ltIdAndEmpIdAndLeaveCount.put(attendanceModel.getHrLeaveTypeId(),empIdAndLeaveCount);
			}
		}
		return ltIdAndEmpIdAndLeaveCount;
	}

	public String uploadFileonFTPServer(FTPServerConfiguration fTPServerConfiguration,
			String zipFileName)
			throws AcademiaApplicationException {
		return "yes";
	}

	/**
	 * Files.delete throws NoSuchFileException when the path is missing, and
	 * DirectoryNotEmptyException for a folder that still has entries.
	 */
	public void cleanUp(Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
		Files.delete(path);
	}

	// Returns the difference between the two dates as a GMT time of day (hours wrap at 24)
	private static Date timeDiffNew(Date date, Date date2) {
		Date totalTime = null;
		// Wraps at 24 hours and keeps seconds. A gap of 8 h 30 m 15 s becomes "08:30:15", which
		// parses in GMT to 30615000 ms after the epoch, and a 26-hour gap becomes "02:00:00". A
		// parse failure returns null.
		long diff=(date.getTime() - date2.getTime());
		long diffSeconds = diff / 1000 % 60;
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffHours = diff / (60 * 60 * 1000) % 24;
		String dateDiff = String.format("%02d",diffHours) + ":"
						+ String.format("%02d",diffMinutes) + ":"
						+ String.format("%02d",diffSeconds);
		SimpleDateFormat gmtDateFormat = new SimpleDateFormat("HH:mm:ss");
		gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			totalTime = gmtDateFormat.parse(dateDiff);
		} catch (ParseException e) {
			ERRORDETAILSERVICELOGS.error(e);
		}
		return totalTime;
	}

	/**
	 * Counts back-dated leave days for one user within a period. The leave credit setting gives
	 * the leave type. Requests dated on a day of the period whose from date is not after the
	 * period end add their total days. count is one running sum over all matched requests, so
	 * requests of 1, 0.5 and 2 days give 3.5, and each type's entry holds the sum up to its last
	 * matching request.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<Long, Map<Long, Double>> getEmpAvailedLeaveBackDateCount(Long id, Long userId, Date PeriodStartDate,Date PeriodENDDate) {

		HRLeaveCreditSetting hrLeave=hrLeaveCreditSettingDao.findById(id);
		List<Date> listDate=getDaysBetweenDates(PeriodStartDate,PeriodENDDate);
		Map<Long, Map<Long, Double>> empLeaveCountMap = new HashMap<>();
		List<HREmpLeaveRequest> employeeDailyAttendanceModels1 = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate, userId,hrLeave.getHrLeaveType().getId());
		Double count = 0d;
		for(HREmpLeaveRequest hrEmpLeaveRequest : employeeDailyAttendanceModels1){
		Calendar cal = Calendar.getInstance();
		cal.setTime(hrEmpLeaveRequest.getRequestDate());
			// contains uses Date.equals, so a request date matches only when its millis equal a
			// generated day, which keeps the period start's time of day.
			if(listDate.contains(cal.getTime())){
				if(PeriodENDDate.compareTo(hrEmpLeaveRequest.getFromDate()) >=0){
							if(empLeaveCountMap.containsKey(hrEmpLeaveRequest.getHrLeaveType().getId())){
							Map<Long, Double> empCountMap = empLeaveCountMap.get(hrEmpLeaveRequest.getHrLeaveType().getId());
							count += hrEmpLeaveRequest.getTotalDays();
							empCountMap.put(userId, count);
								empLeaveCountMap.put(hrEmpLeaveRequest.getHrLeaveType().getId(),empCountMap);
				}else{
							count += hrEmpLeaveRequest.getTotalDays();
							Map<Long, Double> empCountMap = new HashMap<>();
							empCountMap.put(userId, count);
								empLeaveCountMap.put(hrEmpLeaveRequest.getHrLeaveType().getId(),empCountMap);
				}
			}
		}
		}
		return empLeaveCountMap;
	}


	/**
	 * Date-wise tally. Each row is classified against its staff calendar's hours, holidays and
	 * leave settings. Statuses and flags are set on the rows, and the counts go into the summary
	 * model. With attendanceBy equal to "DateWise", the work hours, leave type ids and
	 * holiday-check settings are first fetched in batch, and the per-row loop for that mode then
	 * looks up each row's setting and work hours itself.
	 */
	private void applyAttendanceRuleDateWise(EmployeeAttendanceModel attendanceModel, Date startDate, Date endDate,
			Date dateParam, String attendanceBy) {
		double totalLOP = 0;
		double totalCompensatoryLeave = 0;
		double markingTypePresents = 0;
		double markingTypeLeaves = 0;
		double markingTypeStatusCount = 0;

		double totalPresent = 0;
		double totalAbsent = 0;
		int totalLateArrivals = 0;
		int totalEarlyGoing = 0;
		int totalLessWorkingHours = 0;
		double totalLeaves = 0;
		double totalNonWD = 0;
		double totalHolidays = 0;
		// totalWorkingDays counts rows that have hours and are not holidays; totalNonWD counts
		// every other row with an employee id.
		double totalWorkingDays = 0;
		double totalExtraWorkingDays = 0;

		Date inTime = null;
		Date outTime = null;
		Map<String, HrLeaveType> leaveTypeAndHRLeaveTypeMap = new HashMap<>();
		List<HrLeaveType> hrLeaveTypeList = hrLeaveTypeDAO.findAll();
		if (hrLeaveTypeList != null) {
			for (HrLeaveType hrLeaveType : hrLeaveTypeList) {
				leaveTypeAndHRLeaveTypeMap.put(hrLeaveType.getLeaveType(), hrLeaveType);
			}
		}
		List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList = attendanceModel.getDailyAttendanceModels();
		EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = attendanceModel.getEmployeeAttendanceSummaryModel();

		if (employeeAttendanceSummaryModel == null) {
			employeeAttendanceSummaryModel = new EmployeeAttendanceSummaryModel();
		}

		// Both totals are set to the row count, which in date-wise mode is the number of staff
		// rows.
		employeeAttendanceSummaryModel.setTotalDays(employeeDailyAttendanceModelList.size());
		employeeAttendanceSummaryModel.setTotalEmployee(employeeDailyAttendanceModelList.size());

		List<StaffCalendarModel> staffCalendarModelList = new ArrayList<StaffCalendarModel>();
		List<Long> hrLeaveTypeIds = new ArrayList<>();

		Map<Long, StaffCalendarModel> staffCalendarModelWithEmpIdMap = new HashMap<>();
		Map<Long, Long> hrLeaveTypeIdWithEmpIdMap = new HashMap<>();

		List<HRLeaveSettingHolidayCheck> hrLeaveSettingHolidayCheckListTemp = null;

		// In other modes, work hours are looked up row by row.
		if (!attendanceBy.equalsIgnoreCase("DateWise")) {

			for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
				if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getEmpId() != null) {

					StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(
							employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate(),
							employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay()
									: getDayNameByDate(dateParam));

					staffCalendarModelList.add(staffCalendarModel);
				}
			}
			// the first non-null work hour entry becomes the default at index 0
			for (StaffCalendarModel staffModelTemp : staffCalendarModelList) {
				if (staffModelTemp != null) {
					staffCalendarModelList.set(0, staffModelTemp);
					break;
				}
			}
		} else {

			List<Long> employeeIds = employeeDailyAttendanceModelList.stream()
					.map(EmployeeDailyAttendanceModel::getEmpId).collect(Collectors.toList());

			if (CollectionUtils.isNotEmpty(employeeDailyAttendanceModelList)) {
				// One batch lookup for all employees, using the first row's date and the day name
				// of the date parameter, since every date-wise row shares that date.
				staffCalendarModelList = staffCalendarService.findWorkHourBystaffIdAndWeekDayList(employeeIds,
						employeeDailyAttendanceModelList.get(0).getAttendanceDate(), getDayNameByDate(dateParam));
			}

			if (CollectionUtils.isNotEmpty(staffCalendarModelList)) {
				staffCalendarModelList.stream().forEach(a -> {
					// Keyed by staff id; for a duplicate, the last entry is kept.
					staffCalendarModelWithEmpIdMap.put(a.getStaffId(), a);

				});
			}

			if (CollectionUtils.isNotEmpty(employeeDailyAttendanceModelList)) {
				employeeDailyAttendanceModelList.stream().forEach(a -> {
					hrLeaveTypeIdWithEmpIdMap.put(a.getEmpId(), a.getHrLeaveTypeId());

				});
			}

			// The leave type ids can include nulls for rows without a leave type; they go to the
			// holiday-check lookup as they are.
			hrLeaveTypeIds = employeeDailyAttendanceModelList.stream()
					.map(EmployeeDailyAttendanceModel::getHrLeaveTypeId).collect(Collectors.toList());

			if (CollectionUtils.isNotEmpty(hrLeaveTypeIds)) {
				hrLeaveSettingHolidayCheckListTemp = hrLeaveSettingHolidayCheckService
						.checkWhetherLeaveSettingExistList(hrLeaveTypeIds);
			}

		}

		// Loop for the non-date-wise mode. It reads work hours and holiday-check settings from the
		// maps built above.
		if (!attendanceBy.equalsIgnoreCase("DateWise")) {
			for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
				if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getEmpId() != null) {

					HRLeaveSettingHolidayCheck hrLeaveSettingHolidayCheckList = null;

					// check holiday and holiday available in hr leave setting or not
					if (employeeDailyAttendanceModel.getHrLeaveTypeId() != null
							&& CollectionUtils.isNotEmpty(hrLeaveSettingHolidayCheckListTemp)) {
						// Picks the setting for the row's leave type; the last match wins.
						for (HRLeaveSettingHolidayCheck action : hrLeaveSettingHolidayCheckListTemp) {
							if (action.getHrLeaveType().getId().equals(employeeDailyAttendanceModel.getHrLeaveTypeId())) {
								hrLeaveSettingHolidayCheckList = action;
							}
						}

					}

					// fetch staffCalendarModel by employee id
					StaffCalendarModel staffCalendarModel = staffCalendarModelWithEmpIdMap
							.get(employeeDailyAttendanceModel.getEmpId());

					// A leave with a holiday-check setting on a day without hours gets a synthetic
					// work-hour model, copied field by field from the index-0 template, so the row
					// is counted as a working day rather than a non-working one. The day name must
					// be set here.
					if (hrLeaveSettingHolidayCheckList != null && staffCalendarModel == null) {

						StaffCalendarModel staffCalendarModelTemp = new StaffCalendarModel();

						staffCalendarModelTemp.setWeekday(
								Weekday.fromCodeName(employeeDailyAttendanceModel.getDay().toUpperCase()));
						if (!staffCalendarModelList.isEmpty() && staffCalendarModelList.size() > 0) {

							if (staffCalendarModelList.get(0).getStartTime() != null) {
								staffCalendarModelTemp.setStartTime(staffCalendarModelList.get(0).getStartTime());
							}
							if (staffCalendarModelList.get(0).getEndTime() != null) {
								staffCalendarModelTemp.setEndTime(staffCalendarModelList.get(0).getEndTime());
							}
							if (staffCalendarModelList.get(0).getLateComingAllowedTill() != null) {
								staffCalendarModelTemp.setLateComingAllowedTill(
										staffCalendarModelList.get(0).getLateComingAllowedTill());
							}
							if (staffCalendarModelList.get(0).getEarlyGoingAllowedAfter() != null) {
								staffCalendarModelTemp.setEarlyGoingAllowedAfter(
										staffCalendarModelList.get(0).getEarlyGoingAllowedAfter());
							}
							if (staffCalendarModelList.get(0).getTotalHours() != null) {
								staffCalendarModelTemp.setTotalHours(staffCalendarModelList.get(0).getTotalHours());
							}
							if (staffCalendarModelList.get(0).getMinHoursOfFullDay() != null) {
								staffCalendarModelTemp
										.setMinHoursOfFullDay(staffCalendarModelList.get(0).getMinHoursOfFullDay());
							}
							if (staffCalendarModelList.get(0).getMinHoursOfHalfDay() != null) {
								staffCalendarModelTemp
										.setMinHoursOfHalfDay(staffCalendarModelList.get(0).getMinHoursOfHalfDay());
							}

						}

						staffCalendarModel = staffCalendarModelTemp;

					}

					if (staffCalendarModel != null) {
						// Index 0 always holds the latest non-null work hours seen; later rows
						// without hours copy from it.
						staffCalendarModelList.set(0, staffCalendarModel);
					}

					// Holidays are checked only for rows that have work hours and no holiday-check
					// setting, so a leave covered by such a setting is counted as leave, not as a
					// holiday.
					if (employeeDailyAttendanceModel.getEmpId() != null && staffCalendarModel != null
							&& hrLeaveSettingHolidayCheckList == null) {
						CalendarHoliday calendarHoliday = calendarHolidayService
								.findByDateAndEmpId(employeeDailyAttendanceModel.getEmpId(),
										employeeDailyAttendanceModel.getAttendanceDate());

						if (calendarHoliday != null) {
							employeeDailyAttendanceModel.setStatus(BreakType.HOLIDAY.getCodeValue());
							employeeDailyAttendanceModel.setRemarks(calendarHoliday.getHolidayReason());
							employeeDailyAttendanceModel.setIsStausEditable(false);
							totalHolidays += 1;
						}
					}

					if (staffCalendarModel != null
							&& !BreakType.HOLIDAY.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {

						// Every non-holiday row with hours counts as a working day, whatever its
						// status turns out to be.
						totalWorkingDays = totalWorkingDays + 1;

						// Labels are taken from the stored flags and overwritten below when the
						// times are checked again. Both flags are unboxed when isArrivedLate is
						// true, so isWentEarly must then be set.
						if (employeeDailyAttendanceModel.getIsArrivedLate() != null) {
							if (employeeDailyAttendanceModel.getIsArrivedLate() && employeeDailyAttendanceModel.getIsWentEarly()) {
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival,Early Going");
							} else if (employeeDailyAttendanceModel.getIsArrivedLate()) {
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival");
							} else if (Boolean.TRUE.equals(employeeDailyAttendanceModel.getIsWentEarly())) {
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Early Going");
							}
						}

						// The defaults shown beside the row are the calendar's start and end
						// times.
						employeeDailyAttendanceModel.setDefaultIntime(staffCalendarModel.getStartTime());
						employeeDailyAttendanceModel.setDefaultOuttime(staffCalendarModel.getEndTime());
						
						// getTimezoneOffset returns minutes, so this is the zone offset
						// in seconds; an offset of -330 gives 19800. It is taken off the full-day
						// difference and used as the half-day threshold, so both comparisons shift
						// by the same amount. MinHoursOfFullDay has no null check here and must be
						// set.
						long offSetDifference = -staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60;
						Date totalTime = employeeDailyAttendanceModel.getTotaltime();

						if (employeeDailyAttendanceModel.getIntime() != null
								&& employeeDailyAttendanceModel.getOuttime() != null
								&& employeeDailyAttendanceModel.getIntime().getTime() > employeeDailyAttendanceModel
										.getOuttime().getTime()) {

							Calendar c = Calendar.getInstance();
							c.setTime(totalTime);
							int h1 = 24 + employeeDailyAttendanceModel.getOuttime().getHours()
									- employeeDailyAttendanceModel.getIntime().getHours();
							c.add(Calendar.HOUR, h1);
							int m1 = employeeDailyAttendanceModel.getOuttime().getMinutes()
									- employeeDailyAttendanceModel.getIntime().getMinutes();
							c.add(Calendar.MINUTE, m1);
							totalTime = c.getTime();

						}

						EligibilityCtiteriaEnum eligibilityCtiteriaEnum = null;

						if (employeeDailyAttendanceModel.getRemarks() != null
								&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
							String remark = employeeDailyAttendanceModel.getRemarks();
							String employeeAttendanceRemark = remark.substring(remark.indexOf('-') + 1, remark.length());
							HrLeaveType hrLeaveType = leaveTypeAndHRLeaveTypeMap.get(employeeAttendanceRemark);
							if (hrLeaveType != null) {
								eligibilityCtiteriaEnum = hrLeaveType.getEligibilityCriteria();
							}

						}

						if (eligibilityCtiteriaEnum != null
								&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.COMPENSATORY)) {
							totalCompensatoryLeave = totalCompensatoryLeave + 1;
							employeeDailyAttendanceModel.setIsStausEditable(false);
						} else {

							// Rows edited by a user keep their status and are counted only through
							// the marking-type branch below.
							if (!employeeDailyAttendanceModel.getIsUpdateByUser()) {
								if (totalTime != null) {
									long totalTimeDiff = timeDiff(totalTime, staffCalendarModel.getMinHoursOfFullDay()) - offSetDifference;

									if (totalTimeDiff >= 0) {
										totalPresent = totalPresent + 1;
										employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.PRESENT.getCodeValue());
									} else if (timeDiff(totalTime, staffCalendarModel.getMinHoursOfHalfDay()) >= offSetDifference) {
										// Half-day threshold met with a remark containing the
										// half-day-leave-availed code. The current status decides
										// which two halves are counted, and no extra present half
										// is added afterwards.
										if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains(
														EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {

											if (employeeDailyAttendanceModel.getStatus().equals("Absent")) {
												totalLeaves = totalLeaves + 0.5;
												totalAbsent = totalAbsent + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Leave")) {
												totalAbsent = totalAbsent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day Leave Availed")) {
												if (employeeDailyAttendanceModel.getRemarks().contains("Absent")) {
													totalAbsent = totalAbsent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												} else if (employeeDailyAttendanceModel.getRemarks().contains("Present")) {
													totalPresent = totalPresent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												}
											}

										} else if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
											// Half a day of leave goes to LOP for LOP leave types
											// and to leaves otherwise.
											if (eligibilityCtiteriaEnum != null
													&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
												totalLOP = totalLOP + 0.5;
											} else {
												totalLeaves = totalLeaves + 0.5;
											}
										} else {
											totalAbsent = totalAbsent + 0.5;
										}
										// The other half counts as present unless the remark names
										// a half-day leave availed.
										if (employeeDailyAttendanceModel.getRemarks() != null) {
											if (!employeeDailyAttendanceModel.getRemarks().contains(
													EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {
												totalPresent = totalPresent + 0.5;
											}
										} else {
											totalPresent = totalPresent + 0.5;
										}
										employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
									} else {

										// Below half a day. For half-day leave statuses, half the
										// day is leave or LOP and the other half is absent when
										// availed or present when not. Any other leave status
										// counts a whole day. Without a leave remark, the row is a
										// whole absent day.
										if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains(
														EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {

											if (employeeDailyAttendanceModel.getStatus().equals("Absent")) {
												totalLeaves = totalLeaves + 0.5;
												totalAbsent = totalAbsent + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Leave")) {
												totalAbsent = totalAbsent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day Leave Availed")) {
												if (employeeDailyAttendanceModel.getRemarks().contains("Absent")) {
													totalAbsent = totalAbsent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												} else if (employeeDailyAttendanceModel.getRemarks().contains("Present")) {
													totalPresent = totalPresent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												}
											}
										} else if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
											if (EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue()
													.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
													|| EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
															.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
												if (eligibilityCtiteriaEnum != null
														&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
													totalLOP = totalLOP + 0.5;
												} else {
													totalLeaves = totalLeaves + 0.5;
												}

												if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
														.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
													totalAbsent = totalAbsent + 0.5;
												} else {
													totalPresent = totalPresent + 0.5;
												}
											} else {
												if (eligibilityCtiteriaEnum != null
														&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
													totalLOP = totalLOP + 1;
												} else {
													totalLeaves = totalLeaves + 1;
												}
											}
											employeeDailyAttendanceModel.setStatus(employeeDailyAttendanceModel.getStatus());
										} else {
											totalAbsent = totalAbsent + 1;
											employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
										}
									}

								} else if (totalTime == null
										&& (EmployeeAttendanceStatus.LEAVE.getCodeValue()
												.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
												|| EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue()
														.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {

									// No total time with a full leave status: one day of leave, or
									// of LOP for LOP types.
									if (eligibilityCtiteriaEnum != null
											&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
										totalLOP = totalLOP + 1;
									} else {
										totalLeaves = totalLeaves + 1;
									}
								}

								else if (totalTime == null
										&& (EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue()
												.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
												|| EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
														.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {

									// Half-day leave without a time. With a leave remark it counts
									// half a leave or LOP. A plain availed status counts half a
									// leave when there is a remark and half an absence when there
									// is none.
									if (employeeDailyAttendanceModel.getRemarks() != null
											&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
										if (eligibilityCtiteriaEnum != null
												&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
											totalLOP = totalLOP + 0.5;
										} else {
											totalLeaves = totalLeaves + 0.5;
										}
									} else if (employeeDailyAttendanceModel.getRemarks() != null
											&& EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
													.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
										totalLeaves = totalLeaves + 0.5;
									} else if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
											.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
										totalAbsent = totalAbsent + 0.5;
									}

								} else if (totalTime == null && (EmployeeAttendanceStatus.ABSENT.getCodeValue()
										.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {
									// No time and an Absent status count one absent day.
									totalAbsent = totalAbsent + 1;
								}
							} else if (employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType() != null) {
								// User-edited rows with a marking type are tallied by the marking
								// type's status. Half Day adds half a marked present, plus half a
								// leave or LOP with a leave remark. Absent adds only to the status
								// count, Present adds a whole marked present, and Leave adds a
								// marked leave.
								EmployeeAttendanceMarkingType employeeAttendanceMarkingType = employeeDailyAttendanceModel
										.getEmployeeAttendanceMarkingType();
								if (employeeDailyAttendanceModel.getStatus().equals(EmployeeAttendanceStatus.HALF_DAY.getCodeValue())) {
									if (employeeDailyAttendanceModel.getRemarks() != null
											&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
										if (eligibilityCtiteriaEnum != null
												&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
											totalLOP = totalLOP + 0.5;
										} else {
											totalLeaves = totalLeaves + 0.5;
										}
									}
									markingTypePresents = markingTypePresents + 0.5;
									markingTypeStatusCount = markingTypeStatusCount + 1;
									employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
								} else if (EmployeeAttendanceStatus.ABSENT.getCodeValue()
										.equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
									markingTypeStatusCount = markingTypeStatusCount + 1;
								} else if (EmployeeAttendanceStatus.PRESENT.getCodeValue()
										.equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
									markingTypePresents = markingTypePresents + 1;
									markingTypeStatusCount = markingTypeStatusCount + 1;
								} else if (EmployeeAttendanceStatus.LEAVE.getCodeValue()
										.equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
									markingTypeLeaves = markingTypeLeaves + 1;
									markingTypeStatusCount = markingTypeStatusCount + 1;
								}
							}
						}

						if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getIntime() != null) {
							long inTimeDiff = timeDiff(employeeDailyAttendanceModel.getIntime(),
									staffCalendarModel.getLateComingAllowedTill());

							// The fresh check replaces the label with "Late Arrival".
							if (inTimeDiff > 0) {
								totalLateArrivals += 1;
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival");
							}
							employeeDailyAttendanceModel.setIsArrivedLate(inTimeDiff > 0);
						}

						if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getOuttime() != null) {
							long outTimeDiff = timeDiff(staffCalendarModel.getEarlyGoingAllowedAfter(),
									employeeDailyAttendanceModel.getOuttime());

							if (outTimeDiff > 0) {
								totalEarlyGoing += 1;

								// Early going is appended to any existing label, giving "Late
								// Arrival, Early Going" when both apply.
								if (employeeDailyAttendanceModel.getLateArrivalEarlyGoing() != null) {
									employeeDailyAttendanceModel.setLateArrivalEarlyGoing(
											employeeDailyAttendanceModel.getLateArrivalEarlyGoing() + ", "
													+ "Early Going");
								} else {
									employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Early Going");
								}

							}
							employeeDailyAttendanceModel.setIsWentEarly(outTimeDiff > 0);
						}

						if (employeeDailyAttendanceModel != null && totalTime != null) {

							// The worked clock span is subtracted from the calendar's total hours.
							// Here the less-hours flag is only ever set to true, never cleared.
							long totalTimeDifference = timeDiff(staffCalendarModel.getTotalHours(),
									timeDiff(employeeDailyAttendanceModel.getOuttime(),
											employeeDailyAttendanceModel.getIntime()));

							if (totalTimeDifference > 0) {
								totalLessWorkingHours += 1;
								employeeDailyAttendanceModel.setIsLessHours(totalTimeDifference > 0);
							}
						}

					} else {

						// Rows without hours and holiday rows both land here, so a holiday counts
						// in totalHolidays and again in totalNonWD.
						totalNonWD += 1;
						Long calendarId = staffCalendarService
								.findCalenderIdByEmpIDAndDate(employeeDailyAttendanceModel.getEmpId(),
										employeeDailyAttendanceModel.getAttendanceDate());
						// With an assigned calendar, a day with an in time is Extra Working and
						// gets its total from the punches. A day without one is a weekly off when
						// the calendar says so. In either case the status is locked against
						// editing.
						if (calendarId != null) {
							if (employeeDailyAttendanceModel.getIntime() != null) {
								employeeDailyAttendanceModel.setRemarks("Extra Working");
								if (employeeDailyAttendanceModel.getIntime() != null
										&& employeeDailyAttendanceModel.getOuttime() != null) {

									inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
									outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());

									Date totalTimeInDate = null;

									totalTimeInDate = timeDiffNew(outTime, inTime);

									employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);

								}
							} else if (calendarService.isWeeklyOff(calendarId,
									employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay()
											: getDayNameByDate(dateParam))) {

								// A leave with a holiday-check setting keeps its leave remark.
								if (hrLeaveSettingHolidayCheckList == null) {
									employeeDailyAttendanceModel.setRemarks("Weekly Off");
								}
								if (employeeDailyAttendanceModel.getIntime() != null
										&& employeeDailyAttendanceModel.getOuttime() != null) {
									inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
									outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());

									Date totalTimeInDate = null;

									totalTimeInDate = timeDiffNew(outTime, inTime);

									employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
								}
							}

							employeeDailyAttendanceModel.setIsStausEditable(false);

						}
					}
				}
			}
		} else {
			// Date-wise loop: the same classification, with each row's holiday-check setting and
			// work hours fetched per row.
			for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
				if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getEmpId() != null) {

					
					HRLeaveSettingHolidayCheck hrLeaveSettingHolidayCheckList = null;

					// check holiday and holiday available in hr leave setting or not
					if (employeeDailyAttendanceModel.getHrLeaveTypeId() != null) {
						hrLeaveSettingHolidayCheckList = hrLeaveSettingHolidayCheckService
								.checkWhetherLeaveSettingExist(employeeDailyAttendanceModel.getHrLeaveTypeId());
					}

					// fetch staffCalendarModel by employee id
					StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(
							employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate(),
							employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay()
									: getDayNameByDate(dateParam));

					// Same synthetic work hours as above, but the weekday is set only when the day
					// name is known, and fields are copied only from a non-empty template list.
					if (hrLeaveSettingHolidayCheckList != null && staffCalendarModel == null) {
						StaffCalendarModel staffCalendarModelTemp = new StaffCalendarModel();
						if (employeeDailyAttendanceModel.getDay() != null) {
							staffCalendarModelTemp.setWeekday(
									Weekday.fromCodeName(employeeDailyAttendanceModel.getDay().toUpperCase()));
						}

						if (!staffCalendarModelList.isEmpty() && staffCalendarModelList.size() > 0) {

							if (staffCalendarModelList.get(0).getStartTime() != null) {
								staffCalendarModelTemp.setStartTime(staffCalendarModelList.get(0).getStartTime());
							}
							if (staffCalendarModelList.get(0).getEndTime() != null) {
								staffCalendarModelTemp.setEndTime(staffCalendarModelList.get(0).getEndTime());
							}
							if (staffCalendarModelList.get(0).getLateComingAllowedTill() != null) {
								staffCalendarModelTemp.setLateComingAllowedTill(
										staffCalendarModelList.get(0).getLateComingAllowedTill());
							}
							if (staffCalendarModelList.get(0).getEarlyGoingAllowedAfter() != null) {
								staffCalendarModelTemp.setEarlyGoingAllowedAfter(
										staffCalendarModelList.get(0).getEarlyGoingAllowedAfter());
							}
							if (staffCalendarModelList.get(0).getTotalHours() != null) {
								staffCalendarModelTemp.setTotalHours(staffCalendarModelList.get(0).getTotalHours());
							}
							if (staffCalendarModelList.get(0).getMinHoursOfFullDay() != null) {
								staffCalendarModelTemp
										.setMinHoursOfFullDay(staffCalendarModelList.get(0).getMinHoursOfFullDay());
							}
							if (staffCalendarModelList.get(0).getMinHoursOfHalfDay() != null) {
								staffCalendarModelTemp
										.setMinHoursOfHalfDay(staffCalendarModelList.get(0).getMinHoursOfHalfDay());
							}
						}

						staffCalendarModel = staffCalendarModelTemp;

					}

					if (staffCalendarModel != null && !staffCalendarModelList.isEmpty()
							&& staffCalendarModelList.size() > 0) {
						// set(0) runs only on a non-empty list, so an empty template list stays
						// empty.
						staffCalendarModelList.set(0, staffCalendarModel);
					}

					if (employeeDailyAttendanceModel.getEmpId() != null && staffCalendarModel != null
							&& hrLeaveSettingHolidayCheckList == null) {
						CalendarHoliday calendarHoliday = calendarHolidayService
								.findByDateAndEmpId(employeeDailyAttendanceModel.getEmpId(),
										employeeDailyAttendanceModel.getAttendanceDate());

						if (calendarHoliday != null) {
							employeeDailyAttendanceModel.setStatus(BreakType.HOLIDAY.getCodeValue());
							employeeDailyAttendanceModel.setRemarks(calendarHoliday.getHolidayReason());
							employeeDailyAttendanceModel.setIsStausEditable(false);
							totalHolidays += 1;
						}
					}

					if (staffCalendarModel != null
							&& !BreakType.HOLIDAY.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {

						totalWorkingDays = totalWorkingDays + 1;

						if (employeeDailyAttendanceModel.getIsArrivedLate() != null) {
							if (employeeDailyAttendanceModel.getIsArrivedLate() && employeeDailyAttendanceModel.getIsWentEarly()) {
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival,Early Going");
							} else if (employeeDailyAttendanceModel.getIsArrivedLate()) {
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival");
							} else if (Boolean.TRUE.equals(employeeDailyAttendanceModel.getIsWentEarly())) {
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Early Going");
							}

						}

						employeeDailyAttendanceModel.setDefaultIntime(staffCalendarModel.getStartTime());
						employeeDailyAttendanceModel.setDefaultOuttime(staffCalendarModel.getEndTime());

						// Without a full-day minimum the offset stays 0. The comparisons below
						// still read the minimum, so it must be set on any row that has a total
						// time.
						long offSetDifference = 0;
						if (staffCalendarModel.getMinHoursOfFullDay() != null) {
							offSetDifference = -staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60;
						}
						Date totalTime = employeeDailyAttendanceModel.getTotaltime();

						if (employeeDailyAttendanceModel.getIntime() != null
								&& employeeDailyAttendanceModel.getOuttime() != null
								&& employeeDailyAttendanceModel.getIntime().getTime() > employeeDailyAttendanceModel
										.getOuttime().getTime()) {

							Calendar c = Calendar.getInstance();
							c.setTime(totalTime);
							int h1 = 24 + employeeDailyAttendanceModel.getOuttime().getHours()
									- employeeDailyAttendanceModel.getIntime().getHours();
							c.add(Calendar.HOUR, h1);
							int m1 = employeeDailyAttendanceModel.getOuttime().getMinutes()
									- employeeDailyAttendanceModel.getIntime().getMinutes();
							c.add(Calendar.MINUTE, m1);
							totalTime = c.getTime();

						}

						EligibilityCtiteriaEnum eligibilityCtiteriaEnum = null;

						if (employeeDailyAttendanceModel.getRemarks() != null
								&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
							String remark = employeeDailyAttendanceModel.getRemarks();
							String employeeAttendanceRemark = remark.substring(remark.indexOf('-') + 1, remark.length());
							HrLeaveType hrLeaveType = leaveTypeAndHRLeaveTypeMap.get(employeeAttendanceRemark);
							if (hrLeaveType != null) {
								eligibilityCtiteriaEnum = hrLeaveType.getEligibilityCriteria();
							}
						}

						if (eligibilityCtiteriaEnum != null
								&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.COMPENSATORY)) {
							totalCompensatoryLeave = totalCompensatoryLeave + 1;
							employeeDailyAttendanceModel.setIsStausEditable(false);
						} else {

							if (!employeeDailyAttendanceModel.getIsUpdateByUser()) {
								if (totalTime != null) {
									long totalTimeDiff = timeDiff(totalTime, staffCalendarModel.getMinHoursOfFullDay()) - offSetDifference;

									if (totalTimeDiff >= 0) {
										totalPresent = totalPresent + 1;
										employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.PRESENT.getCodeValue());
									} else if (timeDiff(totalTime, staffCalendarModel.getMinHoursOfHalfDay()) >= offSetDifference) {
										if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains(
														EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {

											if (employeeDailyAttendanceModel.getStatus().equals("Absent")) {
												totalLeaves = totalLeaves + 0.5;
												totalAbsent = totalAbsent + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Leave")) {
												totalAbsent = totalAbsent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day Leave Availed")) {
												if (employeeDailyAttendanceModel.getRemarks().contains("Absent")) {
													totalAbsent = totalAbsent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												} else if (employeeDailyAttendanceModel.getRemarks().contains("Present")) {
													totalPresent = totalPresent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												}
											}

										} else if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
											if (eligibilityCtiteriaEnum != null
													&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
												totalLOP = totalLOP + 0.5;
											} else {
												totalLeaves = totalLeaves + 0.5;
											}
										} else {
											totalAbsent = totalAbsent + 0.5;
										}
										if (employeeDailyAttendanceModel.getRemarks() != null) {
											if (!employeeDailyAttendanceModel.getRemarks().contains(
													EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {
												totalPresent = totalPresent + 0.5;
											}
										} else {
											totalPresent = totalPresent + 0.5;
										}
										employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
									} else {

										if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains(
														EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {

											if (employeeDailyAttendanceModel.getStatus().equals("Absent")) {
												totalLeaves = totalLeaves + 0.5;
												totalAbsent = totalAbsent + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Leave")) {
												totalAbsent = totalAbsent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day Leave Availed")) {
												if (employeeDailyAttendanceModel.getRemarks().contains("Absent")) {
													totalAbsent = totalAbsent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												} else if (employeeDailyAttendanceModel.getRemarks().contains("Present")) {
													totalPresent = totalPresent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												}
											}
										} else if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
											if (EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue()
													.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
													|| EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
															.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
												if (eligibilityCtiteriaEnum != null
														&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
													totalLOP = totalLOP + 0.5;
												} else {
													totalLeaves = totalLeaves + 0.5;
												}

												if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
														.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
													totalAbsent = totalAbsent + 0.5;
												} else {
													totalPresent = totalPresent + 0.5;
												}
											} else {
												if (eligibilityCtiteriaEnum != null
														&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
													totalLOP = totalLOP + 1;
												} else {
													totalLeaves = totalLeaves + 1;
												}
											}
											employeeDailyAttendanceModel.setStatus(employeeDailyAttendanceModel.getStatus());
										} else {
											totalAbsent = totalAbsent + 1;
											employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
										}
									}

								} else if (totalTime == null
										&& (EmployeeAttendanceStatus.LEAVE.getCodeValue()
												.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
												|| EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue()
														.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {

									if (eligibilityCtiteriaEnum != null
											&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
										totalLOP = totalLOP + 1;
									} else {
										totalLeaves = totalLeaves + 1;
									}
								}

								else if (totalTime == null
										&& (EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue()
												.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
												|| EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
														.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {

									if (employeeDailyAttendanceModel.getRemarks() != null
											&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
										if (eligibilityCtiteriaEnum != null
												&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
											totalLOP = totalLOP + 0.5;
										} else {
											totalLeaves = totalLeaves + 0.5;
										}
									} else if (employeeDailyAttendanceModel.getRemarks() != null
											&& EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
													.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
										totalLeaves = totalLeaves + 0.5;
									} else if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
											.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
										totalAbsent = totalAbsent + 0.5;
									}

								} else if (totalTime == null && (EmployeeAttendanceStatus.ABSENT.getCodeValue()
										.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {
									totalAbsent = totalAbsent + 1;
								}
							} else if (employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType() != null) {
								EmployeeAttendanceMarkingType employeeAttendanceMarkingType = employeeDailyAttendanceModel
										.getEmployeeAttendanceMarkingType();
								if (employeeDailyAttendanceModel.getStatus().equals(EmployeeAttendanceStatus.HALF_DAY.getCodeValue())) {
									if (employeeDailyAttendanceModel.getRemarks() != null
											&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
										if (eligibilityCtiteriaEnum != null
												&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
											totalLOP = totalLOP + 0.5;
										} else {
											totalLeaves = totalLeaves + 0.5;
										}
									}
									markingTypePresents = markingTypePresents + 0.5;
									markingTypeStatusCount = markingTypeStatusCount + 1;
									employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
								} else if (EmployeeAttendanceStatus.ABSENT.getCodeValue()
										.equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
									markingTypeStatusCount = markingTypeStatusCount + 1;
								} else if (EmployeeAttendanceStatus.PRESENT.getCodeValue()
										.equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
									markingTypePresents = markingTypePresents + 1;
									markingTypeStatusCount = markingTypeStatusCount + 1;
								} else if (EmployeeAttendanceStatus.LEAVE.getCodeValue()
										.equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
									markingTypeLeaves = markingTypeLeaves + 1;
									markingTypeStatusCount = markingTypeStatusCount + 1;
								}
							}
						}

						if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getIntime() != null) {
							long inTimeDiff = timeDiff(employeeDailyAttendanceModel.getIntime(),
									staffCalendarModel.getLateComingAllowedTill());

							if (inTimeDiff > 0) {
								totalLateArrivals += 1;
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival");
							}
							employeeDailyAttendanceModel.setIsArrivedLate(inTimeDiff > 0);
						}

						if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getOuttime() != null) {
							long outTimeDiff = timeDiff(staffCalendarModel.getEarlyGoingAllowedAfter(),
									employeeDailyAttendanceModel.getOuttime());

							if (outTimeDiff > 0) {
								totalEarlyGoing += 1;

								if (employeeDailyAttendanceModel.getLateArrivalEarlyGoing() != null) {
									employeeDailyAttendanceModel.setLateArrivalEarlyGoing(
											employeeDailyAttendanceModel.getLateArrivalEarlyGoing() + ", "
													+ "Early Going");
								} else {
									employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Early Going");
								}

							}

							employeeDailyAttendanceModel.setIsWentEarly(outTimeDiff > 0);
						}

						if (employeeDailyAttendanceModel != null && totalTime != null) {
							long totalTimeDifference = timeDiff(staffCalendarModel.getTotalHours(),
									timeDiff(employeeDailyAttendanceModel.getOuttime(),
											employeeDailyAttendanceModel.getIntime()));
							if (totalTimeDifference > 0) {
								totalLessWorkingHours += 1;
								employeeDailyAttendanceModel.setIsLessHours(totalTimeDifference > 0);
							}
						}

					} else {

						totalNonWD += 1;
						Long calendarId = staffCalendarService
								.findCalenderIdByEmpIDAndDate(employeeDailyAttendanceModel.getEmpId(),
										employeeDailyAttendanceModel.getAttendanceDate());
						if (calendarId != null) {

							if (employeeDailyAttendanceModel.getIntime() != null) {
								employeeDailyAttendanceModel.setRemarks("Extra Working");

								if (employeeDailyAttendanceModel.getIntime() != null
										&& employeeDailyAttendanceModel.getOuttime() != null) {

									inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
									outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());

									Date totalTimeInDate = null;

									totalTimeInDate = timeDiffNew(outTime, inTime);

									employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
									// In this loop, each extra working day with both punches adds
									// one to the extra-working count, which is later added to
									// presents.
									totalExtraWorkingDays += 1;

								}
							} else if (calendarService.isWeeklyOff(calendarId,
									employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay()
											: getDayNameByDate(dateParam))) {

								if (hrLeaveSettingHolidayCheckList == null) {
									employeeDailyAttendanceModel.setRemarks("Weekly Off");
								}
								if (employeeDailyAttendanceModel.getIntime() != null
										&& employeeDailyAttendanceModel.getOuttime() != null) {
									inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
									outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());

									Date totalTimeInDate = null;

									totalTimeInDate = timeDiffNew(outTime, inTime);

									employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
									totalExtraWorkingDays += 1;
								}
							}

							employeeDailyAttendanceModel.setIsStausEditable(false);

						}
						// Rows with no assigned calendar but a Present or Half Day status and both
						// punches count as one or half an extra working day, and are locked.
						if (calendarId == null && employeeDailyAttendanceModel.getStatus() != null
								&& (employeeDailyAttendanceModel.getStatus().equalsIgnoreCase("Present")
										|| employeeDailyAttendanceModel.getStatus()
												.equalsIgnoreCase("Half Day"))
								&& employeeDailyAttendanceModel.getIntime() != null
								&& employeeDailyAttendanceModel.getOuttime() != null) {

							if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
								totalExtraWorkingDays += 1;
							} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
								totalExtraWorkingDays += 0.5;
							}
							employeeDailyAttendanceModel.setIsStausEditable(false);
						}
					}
				}
			}
		}

		// The percentage is taken before extra working days are added to presents.
		Double attendancePercentage = 0.0;

		if (attendanceBy.equalsIgnoreCase("DateWise")) {

		}

		if ("EmployeeWise".equals(attendanceBy)) {

			// Employee-wise divides by working days, using 1 when there are none. For example, 18
			// present plus 1 marked present over 20 working days gives 95.0.
			attendancePercentage = (totalPresent + markingTypePresents) * 100
					/ ((totalWorkingDays == 0) ? 1 : totalWorkingDays);

		}

		else {
			// Other modes divide by the row count. With no rows this is 0.0 / 0, which gives NaN.
			attendancePercentage = (totalPresent + markingTypePresents) * 100 / employeeDailyAttendanceModelList.size();
		}

		employeeAttendanceSummaryModel.setTotalAbsent(totalAbsent);
		employeeAttendanceSummaryModel.setMarkingTypePresents(markingTypePresents);
		employeeAttendanceSummaryModel.setMarkingTypeLeaves(markingTypeLeaves);
		employeeAttendanceSummaryModel.setTotalLOP(totalLOP);
		employeeAttendanceSummaryModel.setTotalCompensatoryLeave(totalCompensatoryLeave);
		// Reported presents include extra working days, unlike the percentage above.
		employeeAttendanceSummaryModel.setTotalPresent(totalPresent + totalExtraWorkingDays);
		employeeAttendanceSummaryModel.setTotalLateArrivals(totalLateArrivals);
		employeeAttendanceSummaryModel.setTotalEarlyGoing(totalEarlyGoing);
		employeeAttendanceSummaryModel.setTotalLeaves(totalLeaves);
		employeeAttendanceSummaryModel.setTotalLessWorkingHours(totalLessWorkingHours);
		employeeAttendanceSummaryModel.setTotalHolidays(totalHolidays);
		employeeAttendanceSummaryModel.setTotalWeeklyOffs(totalNonWD);
		employeeAttendanceSummaryModel.setTotalWorkingDays(totalWorkingDays);

		employeeAttendanceSummaryModel.setMarkingTypeStatusCount(markingTypeStatusCount);
		employeeAttendanceSummaryModel.setAttendancePercentage(attendancePercentage);

		attendanceModel.setEmployeeAttendanceSummaryModel(employeeAttendanceSummaryModel);

	}


    /**
     * Calculates total present, leave and other details for the employee and stores them in the summary model.
     */

    private void applyAttendanceRuleEmployeeWise(EmployeeAttendanceModel attendanceModel, Date startDate, Date endDate, Date dateParam, String attendanceBy ) {
        // Employee-wise tally over one employee's days, with the same counters and summary fields
        // as the date-wise tally. Work hours are looked up in a first pass to seed the index-0
        // template, and again per row in the main pass. Extra working days are counted in the
        // non-working branch, and Absent rows without a calendar count as absent days.
        double totalLOP = 0.0;
        double totalCompensatoryLeave = 0.0;
        double markingTypePresents = 0.0;
        double markingTypeLeaves = 0.0;
        double markingTypeStatusCount = 0.0;
        double totalPresent = 0.00;
        double totalAbsent = 0.00;
        int totalLateArrivals = 0;
        int totalEarlyGoing = 0;
        int totalLessWorkingHours = 0;
        double totalLeaves = 0.00;
        double totalNonWD = 0.00;
        double totalHolidays = 0.00;
        double totalWorkingDays = 0.00;
        double totalExtraWorkingDays = 0.00;
        Date inTime = null;
        Date outTime = null;
        Map<String, HrLeaveType> leaveTypeAndHRLeaveTypeMap = new HashMap<>();
        List<HrLeaveType> hrLeaveTypeList = hrLeaveTypeDAO.findAll();
        if (hrLeaveTypeList != null) {
            for (HrLeaveType hrLeaveType : hrLeaveTypeList) {
                leaveTypeAndHRLeaveTypeMap.put(hrLeaveType.getLeaveType(), hrLeaveType);
            }
        }
        List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList = attendanceModel.getDailyAttendanceModels();
        EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = attendanceModel.getEmployeeAttendanceSummaryModel();
        if (employeeAttendanceSummaryModel == null ) employeeAttendanceSummaryModel = new EmployeeAttendanceSummaryModel();
        // Total days equals the number of day rows, blanks included.
        employeeAttendanceSummaryModel.setTotalDays(employeeDailyAttendanceModelList.size());
        employeeAttendanceSummaryModel.setTotalEmployee(employeeDailyAttendanceModelList.size());
        List<StaffCalendarModel> staffCalendarModelList = new ArrayList<>();
        for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
            if (employeeDailyAttendanceModel == null || employeeDailyAttendanceModel.getEmpId() == null)
                continue;
            StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(employeeDailyAttendanceModel.getEmpId(),
                    employeeDailyAttendanceModel.getAttendanceDate(), employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(dateParam));
            staffCalendarModelList.add(staffCalendarModel);
        }

        // The first non-null work hours become the fallback calendar at index 0
        for (StaffCalendarModel staffModelTemp : staffCalendarModelList) {
            if (staffModelTemp != null) {
                staffCalendarModelList.set(0, staffModelTemp);
                break;
            }
        }
        for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
            if(employeeDailyAttendanceModel != null) {
                // Rows without an employee id are skipped entirely and counted nowhere.
                if (employeeDailyAttendanceModel.getEmpId() == null)
                    continue;
            }else {
                continue;
            }
            HRLeaveSettingHolidayCheck hrLeaveSettingHolidayCheckList = null;
            if (employeeDailyAttendanceModel.getHrLeaveTypeId() != null) {
                hrLeaveSettingHolidayCheckList = hrLeaveSettingHolidayCheckService.checkWhetherLeaveSettingExist(employeeDailyAttendanceModel.getHrLeaveTypeId());
            }
            StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(employeeDailyAttendanceModel.getEmpId(),
                    employeeDailyAttendanceModel.getAttendanceDate(), employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(dateParam));
            // The synthetic work hours are built only when the index-0 template is non-null. The
            // day name becomes a weekday through its upper-case form, so "Monday" becomes
            // "MONDAY".
            if (hrLeaveSettingHolidayCheckList != null && staffCalendarModel == null && staffCalendarModelList.get(0) != null) {
                StaffCalendarModel staffCalendarModelTemp = new StaffCalendarModel();
                staffCalendarModelTemp.setWeekday(Weekday.fromCodeName(employeeDailyAttendanceModel.getDay().toUpperCase()));
                if (staffCalendarModelList.get(0).getStartTime() != null) {
                    staffCalendarModelTemp.setStartTime(staffCalendarModelList.get(0).getStartTime());
                }
                if (staffCalendarModelList.get(0).getEndTime() != null) {
                    staffCalendarModelTemp.setEndTime(staffCalendarModelList.get(0).getEndTime());
                }
                if (staffCalendarModelList.get(0).getLateComingAllowedTill() != null) {
                    staffCalendarModelTemp.setLateComingAllowedTill(staffCalendarModelList.get(0).getLateComingAllowedTill());
                }
                if (staffCalendarModelList.get(0).getEarlyGoingAllowedAfter() != null) {
                    staffCalendarModelTemp.setEarlyGoingAllowedAfter(staffCalendarModelList.get(0).getEarlyGoingAllowedAfter());
                }
                if (staffCalendarModelList.get(0).getTotalHours() != null) {
                    staffCalendarModelTemp.setTotalHours(staffCalendarModelList.get(0).getTotalHours());
                }
                if (staffCalendarModelList.get(0).getMinHoursOfFullDay() != null) {
                    staffCalendarModelTemp.setMinHoursOfFullDay(staffCalendarModelList.get(0).getMinHoursOfFullDay());
                }
                if (staffCalendarModelList.get(0).getMinHoursOfHalfDay() != null) {
                    staffCalendarModelTemp.setMinHoursOfHalfDay(staffCalendarModelList.get(0).getMinHoursOfHalfDay());
                }
                staffCalendarModel = staffCalendarModelTemp;
            }
            if (staffCalendarModel != null) {
                staffCalendarModelList.set(0, staffCalendarModel);
            }
            // The holiday lookup is skipped for leave covered by a holiday-check setting.
            if (employeeDailyAttendanceModel.getEmpId() != null && staffCalendarModel != null && hrLeaveSettingHolidayCheckList == null) {
                CalendarHoliday calendarHoliday = calendarHolidayService.findByDateAndEmpId(employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate());

                if (calendarHoliday != null) {
                    employeeDailyAttendanceModel.setStatus(BreakType.HOLIDAY.getCodeValue());
                    employeeDailyAttendanceModel.setRemarks(calendarHoliday.getHolidayReason());
                    employeeDailyAttendanceModel.setIsStausEditable(false);
                    totalHolidays = totalHolidays + 1.00;
                }
            }

            // Working-day branch: work hours present and not a holiday.
            if (staffCalendarModel != null && !BreakType.HOLIDAY.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
                totalWorkingDays = totalWorkingDays + 1.00;
                // isWentEarly is unboxed when isArrivedLate is true, so it must then be set.
                if (employeeDailyAttendanceModel.getIsArrivedLate() != null) {
                    if (employeeDailyAttendanceModel.getIsArrivedLate() && employeeDailyAttendanceModel.getIsWentEarly()) {
                        employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival,Early Going");
                    } else if (employeeDailyAttendanceModel.getIsArrivedLate()) {
                        employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival");
                    }else if (Boolean.TRUE.equals(employeeDailyAttendanceModel.getIsWentEarly())) {
                        employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Early Going");
                    }
                }
                employeeDailyAttendanceModel.setDefaultIntime(staffCalendarModel.getStartTime());
                employeeDailyAttendanceModel.setDefaultOuttime(staffCalendarModel.getEndTime());

                // The offset is in seconds: getTimezoneOffset returns minutes, times 60. For a
                // zone at UTC+5:30 it returns -330, giving -(-19800) = 19800. The same offset is
                // subtracted before both the full-day and half-day comparisons.
                long offSetDifference = -staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60;
                Date totalTime = employeeDailyAttendanceModel.getTotaltime();
                if (employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {
                    // Overnight shift: the same clock-gap addition as in the single-record rule.
                    // totalTime must be set here.
                    if (employeeDailyAttendanceModel.getIntime().getTime() > employeeDailyAttendanceModel.getOuttime().getTime()) {
                        Calendar c = Calendar.getInstance();
                        c.setTime(totalTime);
                        int hours = 24 + employeeDailyAttendanceModel.getOuttime().getHours() - employeeDailyAttendanceModel.getIntime().getHours();
                        c.add(Calendar.HOUR, hours);
                        int minutes = employeeDailyAttendanceModel.getOuttime().getMinutes() - employeeDailyAttendanceModel.getIntime().getMinutes();
                        c.add(Calendar.MINUTE, minutes);
                        totalTime = c.getTime();
                    }
                }
                EligibilityCtiteriaEnum eligibilityCtiteriaEnum = null;
                if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
                    String remark = employeeDailyAttendanceModel.getRemarks();
                    String employeeAttendanceRemark = remark.substring(remark.indexOf('-') + 1, remark.length());
                    HrLeaveType hrLeaveType = leaveTypeAndHRLeaveTypeMap.get(employeeAttendanceRemark);
                    if (hrLeaveType != null) {
                        eligibilityCtiteriaEnum = hrLeaveType.getEligibilityCriteria();
                    }
                }
                // Compensatory leave counts one day and locks the status.
                if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.COMPENSATORY)) {
                    totalCompensatoryLeave = totalCompensatoryLeave + 1.00;
                    employeeDailyAttendanceModel.setIsStausEditable(false);
                } else if (employeeDailyAttendanceModel.getIsUpdateByUser() == false) {
                    if (totalTime != null) {
                        long totalTimeDiff = this.timeDiff(totalTime, staffCalendarModel.getMinHoursOfFullDay()) - offSetDifference;
                        // A full day is counted when the offset-corrected difference is zero or
                        // more.
                        if (totalTimeDiff >= 0) {
                            totalPresent = totalPresent + 1.00;
                            employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.PRESENT.getCodeValue());
                        } else if (this.timeDiff(totalTime, staffCalendarModel.getMinHoursOfHalfDay()) >= offSetDifference) {

                            // Half-day threshold met with an availed half-day leave remark: the
                            // current status decides the two halves.
                            if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {
                                if (employeeDailyAttendanceModel.getStatus().equals("Absent")) {
                                    totalLeaves += 0.5;
                                    totalAbsent += 0.5;
                                } else if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
                                    totalPresent += 0.5;
                                    totalLeaves += 0.5;
                                } else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
                                    totalPresent += 0.5;
                                    totalLeaves += 0.5;
                                } else if (employeeDailyAttendanceModel.getStatus().equals("Leave")) {
                                    totalAbsent += 0.5;
                                    totalLeaves += 0.5;
                                } else if (employeeDailyAttendanceModel.getStatus().equals("Half Day Leave Availed")) {
                                    if (employeeDailyAttendanceModel.getRemarks().contains("Absent")) {
                                        totalAbsent += 0.5;
                                        totalLeaves += 0.5;
                                    } else if (employeeDailyAttendanceModel.getRemarks().contains("Present")) {
                                        totalPresent += 0.5;
                                        totalLeaves += 0.5;
                                    }
                                }
                            } else if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
                                if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
                                    totalLOP = totalLOP + 0.50;
                                } else {
                                    totalLeaves = totalLeaves + 0.50;
                                }
                            } else {
                                totalAbsent = totalAbsent + 0.50;
                            }

                            // The present half is skipped when the remark names a half-day leave
                            // availed.
                            if (employeeDailyAttendanceModel.getRemarks() != null) {
                                if (!employeeDailyAttendanceModel.getRemarks().contains(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {
                                    totalPresent = totalPresent + 0.50;
                                }
                            } else {
                                totalPresent = totalPresent + 0.50;
                            }
                            employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
                        } else if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains(EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {
                            // Below half a day with an availed half-day leave remark: split by
                            // status as above, and the status is left as it is.
                            if (employeeDailyAttendanceModel.getStatus().equals("Absent")) {
                                totalLeaves += 0.5;
                                totalAbsent += 0.5;
                            } else if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
                                totalPresent += 0.5;
                                totalLeaves += 0.5;
                            } else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
                                totalPresent += 0.5;
                                totalLeaves += 0.5;
                            } else if (employeeDailyAttendanceModel.getStatus().equals("Leave")) {
                                totalAbsent += 0.5;
                                totalLeaves += 0.5;
                            } else if (employeeDailyAttendanceModel.getStatus().equals("Half Day Leave Availed")) {
                                if (employeeDailyAttendanceModel.getRemarks().contains("Absent")) {
                                    totalAbsent += 0.5;
                                    totalLeaves += 0.5;
                                } else if (employeeDailyAttendanceModel.getRemarks().contains("Present")) {
                                    totalPresent += 0.5;
                                    totalLeaves += 0.5;
                                }
                            }
                        }
                        else if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
                            // Below half a day with a leave remark. A full leave status counts one
                            // day. A half-day leave status counts half leave or LOP, plus half
                            // absent when availed or half present when not yet availed.
                            if (!EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()) && !EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
                                if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
                                    totalLOP = totalLOP + 1.00;
                                } else {
                                    totalLeaves = totalLeaves + 1.00;
                                }
                            } else {
                                if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
                                    totalLOP = totalLOP + 0.50;
                                } else {
                                    totalLeaves = totalLeaves + 0.50;
                                }
                                if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
                                    totalAbsent = totalAbsent + 0.50;
                                } else {
                                    totalPresent = totalPresent + 0.50;
                                }
                            }
                            employeeDailyAttendanceModel.setStatus(employeeDailyAttendanceModel.getStatus());
                        }
                        else {
                            // Anything else below half a day is one whole absent day.
                            totalAbsent = totalAbsent + 1.00;
                            employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
                        }
                    } else if (totalTime == null && (EmployeeAttendanceStatus.LEAVE.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()) || EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {
                        // No total time with a full leave status: one day of leave or LOP.
                        if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
                            totalLOP = totalLOP + 1.00;
                        } else {
                            totalLeaves = totalLeaves + 1.00;
                        }
                    } else if (totalTime == null && (EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()) || EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {
                        // No total time with a half-day leave status: a half day of leave or LOP,
                        // or half absent for a plain availed status without a remark.
                        if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
                            if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
                                totalLOP = totalLOP + 0.50;
                            } else {
                                totalLeaves = totalLeaves + 0.50;
                            }
                        } else if (employeeDailyAttendanceModel.getRemarks() != null && EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
                            totalLeaves += 0.50;
                        } else if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
                            totalAbsent = totalAbsent + 0.5;
                        }
                    } else if (totalTime == null && EmployeeAttendanceStatus.ABSENT.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
                        // No time and an Absent status count one absent day.
                        totalAbsent = totalAbsent + 1.00;
                    }
                } else if (employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType() != null) {
                    // User-edited rows with a marking type are tallied by the marking type's
                    // status, as in the date-wise tally.
                    EmployeeAttendanceMarkingType employeeAttendanceMarkingType = employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType();
                    if (employeeDailyAttendanceModel.getStatus().equals(EmployeeAttendanceStatus.HALF_DAY.getCodeValue())) {
                        if (employeeDailyAttendanceModel.getRemarks() != null && employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
                            if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
                                totalLOP = totalLOP + 0.50;
                            } else {
                                totalLeaves = totalLeaves + 0.50;
                            }
                        }
                        markingTypePresents = markingTypePresents + 0.50;
                        markingTypeStatusCount = markingTypeStatusCount + 1.00;
                        employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
                    } else if (EmployeeAttendanceStatus.ABSENT.getCodeValue().equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
                        markingTypeStatusCount = markingTypeStatusCount + 1.00;
                    } else if(EmployeeAttendanceStatus.PRESENT.getCodeValue().equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
                        markingTypePresents = markingTypePresents + 1.00;
                        markingTypeStatusCount = markingTypeStatusCount + 1.00;
                    } else if (EmployeeAttendanceStatus.LEAVE.getCodeValue().equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
                        markingTypeLeaves = markingTypeLeaves + 1.00;
                        markingTypeStatusCount = markingTypeStatusCount + 1.00;
                    }
                }
                if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getIntime() != null) {
                    long inTimeDiff = this.timeDiff(employeeDailyAttendanceModel.getIntime(), staffCalendarModel.getLateComingAllowedTill());
                    // The late check replaces the label with "Late Arrival" and counts the row.
                    if (inTimeDiff > 0) {
                        totalLateArrivals = totalLateArrivals + 1;
                        employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival");
                    }
                    employeeDailyAttendanceModel.setIsArrivedLate((inTimeDiff > 0) ? true : false);
                }
                if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getOuttime() != null) {
                    long outTimeDiff = this.timeDiff(staffCalendarModel.getEarlyGoingAllowedAfter(), employeeDailyAttendanceModel.getOuttime());
                    // The early check appends to any existing label and counts the row.
                    if (outTimeDiff > 0) {
                        totalEarlyGoing = totalEarlyGoing + 1;
                        if (employeeDailyAttendanceModel.getLateArrivalEarlyGoing() != null) {
                            employeeDailyAttendanceModel.setLateArrivalEarlyGoing(employeeDailyAttendanceModel.getLateArrivalEarlyGoing() + ", " + "Early Going");
                        } else {
                            employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Early Going");
                        }
                    }
                    employeeDailyAttendanceModel.setIsWentEarly((outTimeDiff > 0) ? true : false);
                }
                if (employeeDailyAttendanceModel != null && totalTime != null) {
                    long totalTimeDifference = this.timeDiff(staffCalendarModel.getTotalHours(), this.timeDiff(employeeDailyAttendanceModel.getOuttime(), employeeDailyAttendanceModel.getIntime()));
                    // A short day is counted when the worked clock span is below the calendar's
                    // total hours.
                    if (totalTimeDifference > 0) {
                        totalLessWorkingHours = totalLessWorkingHours + 1;
                        employeeDailyAttendanceModel.setIsLessHours((totalTimeDifference > 0) ? true : false);

                    }
                }
            } else{
                // Non-working branch (no hours, or a holiday): each row adds one to totalNonWD, so
                // holidays are counted here as well.
                totalNonWD = totalNonWD + 1.00;
                Long calendarId = staffCalendarService.findCalenderIdByEmpIDAndDate(employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate());
                if(calendarId != null) {
                    // Extra working with an in time; the day counts only once both punches exist.
                    if(employeeDailyAttendanceModel.getIntime() != null) {
                        employeeDailyAttendanceModel.setRemarks("Extra Working");
                        if (employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {
                            inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
                            outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());
                            Date totalTimeInDate = null;
                            totalTimeInDate = timeDiffNew(outTime, inTime);
                            employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
                            employeeDailyAttendanceModel.setIsStausEditable(false);
                            totalExtraWorkingDays = totalExtraWorkingDays + 1.00;
                        }
                    } else if(calendarService.isWeeklyOff(calendarId, employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay() : getDayNameByDate(dateParam))){
                        // Weekly off per the calendar. The remark is set unless a holiday-check
                        // setting applies, and time worked on the day counts as extra working.
                        if(hrLeaveSettingHolidayCheckList == null) {
                            employeeDailyAttendanceModel.setRemarks("Weekly Off");
                        }
                        if (employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {
                            inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
                            outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());
                            Date totalTimeInDate = null;
                            totalTimeInDate = timeDiffNew(outTime, inTime);
                            employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
                            totalExtraWorkingDays = totalExtraWorkingDays + 1.00;
                        }
                    }
                    // Days with an assigned calendar are locked against status edits.
                    employeeDailyAttendanceModel.setIsStausEditable(false);
                } else if(calendarId == null && employeeDailyAttendanceModel.getStatus() != null && (employeeDailyAttendanceModel.getStatus().equalsIgnoreCase("Present") || employeeDailyAttendanceModel.getStatus().equalsIgnoreCase("Half Day") || employeeDailyAttendanceModel.getStatus().equalsIgnoreCase("Absent"))) {
                        // No calendar. Present with both punches adds a whole extra working day,
                        // Half Day with both punches adds half a day, and Absent adds a whole
                        // absent day; the row is locked in each case.
                        if(employeeDailyAttendanceModel.getStatus().equals("Present") && employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {
                            totalExtraWorkingDays = totalExtraWorkingDays + 1.00;
                        } else if(employeeDailyAttendanceModel.getStatus().equals("Half Day") && employeeDailyAttendanceModel.getIntime() != null && employeeDailyAttendanceModel.getOuttime() != null) {
                            totalExtraWorkingDays = totalExtraWorkingDays + 0.50;
                        }else if(employeeDailyAttendanceModel.getStatus().equals("Absent")){
                            totalAbsent = totalAbsent + 1.00;
                        }
                        employeeDailyAttendanceModel.setIsStausEditable(false);
                }

            }
        }
        Double attendancePercentage = 0.00d;
        // Employee-wise percentage over working days, using 1 as the divisor when there are none.
        if("EmployeeWise".equals(attendanceBy)){
            attendancePercentage = ((totalPresent + markingTypePresents) * 100)/ ((totalWorkingDays == 0.00) ? 1.00: totalWorkingDays);
        }else{
            attendancePercentage = ((totalPresent + markingTypePresents) * 100)/ employeeDailyAttendanceModelList.size();
        }
        employeeAttendanceSummaryModel.setTotalAbsent(totalAbsent);
        employeeAttendanceSummaryModel.setMarkingTypePresents(markingTypePresents);
        employeeAttendanceSummaryModel.setMarkingTypeLeaves(markingTypeLeaves);
        employeeAttendanceSummaryModel.setTotalLOP(totalLOP);
        employeeAttendanceSummaryModel.setTotalCompensatoryLeave(totalCompensatoryLeave);
        // Reported presents include extra working days.
        employeeAttendanceSummaryModel.setTotalPresent(totalPresent + totalExtraWorkingDays);
        employeeAttendanceSummaryModel.setTotalLateArrivals(totalLateArrivals);
        employeeAttendanceSummaryModel.setTotalEarlyGoing(totalEarlyGoing);
        employeeAttendanceSummaryModel.setTotalLeaves(totalLeaves);
        employeeAttendanceSummaryModel.setTotalLessWorkingHours(totalLessWorkingHours);
        employeeAttendanceSummaryModel.setTotalHolidays(totalHolidays);
        employeeAttendanceSummaryModel.setTotalWeeklyOffs(totalNonWD);
        employeeAttendanceSummaryModel.setTotalWorkingDays(totalWorkingDays);
        employeeAttendanceSummaryModel.setMarkingTypeStatusCount(markingTypeStatusCount);
        employeeAttendanceSummaryModel.setAttendancePercentage(attendancePercentage);
        attendanceModel.setEmployeeAttendanceSummaryModel(employeeAttendanceSummaryModel);
    }

	/**
	 * Counts employee attendance records, limited to the timesheet period's dates when a period is given.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findEmployeeAttendanceForTimeSheetCount(Long academyLocationId, Long employeeId,
	        Long timeSheetPeriodId,Long departmentId,Long userGroupId) {
	    
	    Date startDate = null;
	    Date endDate = null;
	    // Without a period id, both dates stay null and the id itself is passed on as null.
	    if(timeSheetPeriodId != null) {
	        TimesheetPeriod timesheetPeriod = timesheetPeriodService.findById(timeSheetPeriodId);
	        startDate = timesheetPeriod.getStartDate();
	        endDate = timesheetPeriod.getEndDate();
	    }
		// The DAO receives both the period id and the period's dates.
		return employeeAttendanceDAO.findEmployeeAttendanceForTimeSheetCount(academyLocationId, employeeId,
		        timeSheetPeriodId,departmentId,userGroupId, startDate, endDate);
	}

	/**
	 * Lays a caller-supplied list of one employee's rows over every day from startDate to endDate,
	 * fills gaps with blank days, and runs the rules. It does the same gap filling as the
	 * employee-wise path of findEmployeeDailyAttendanceList, without the DAO query.
	 */
	public EmployeeAttendanceModel createEmployeeAttendanceModel(List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList,
			Long academyLocationId, String attendanceBy, Long employeeId, Date startDate, Date endDate, Long departmentId,
			Long userGroupId, Date date, String lateArrivalEarlyGoing) {

        List<EmployeeDailyAttendanceModel> list = new ArrayList<>();
        
        Map<Date, EmployeeDailyAttendanceModel> map = new LinkedHashMap<>();
        
        if (employeeDailyAttendanceModelList != null && !employeeDailyAttendanceModelList.isEmpty()) {
            // For duplicate dates, the later row is kept.
            map = employeeDailyAttendanceModelList.stream().collect(Collectors.toMap(
                EmployeeDailyAttendanceModel::getAttendanceDate, model -> model, (existing, replacement) -> replacement));
        }

        // Inclusive day list. The map keys must equal these values exactly, including the time of
        // day.
        List<Date> dateList = getDaysBetweenDates(startDate, endDate);

        for (Date dateInList : dateList) {
            if (map.containsKey(dateInList)) {
                EmployeeDailyAttendanceModel model = map.get(dateInList);
                // The day name from the stored date drives the work-hour lookup in the rules.
                model.setDay(getDayNameByDate(model.getAttendanceDate()));
                list.add(model);
            } else {
            		
            		// With a late arrival / early going filter only recorded days are kept
            		if (lateArrivalEarlyGoing != null && !lateArrivalEarlyGoing.isEmpty() && !lateArrivalEarlyGoing.equals("null")) {
            		    continue;
                }
            	
                // Blank day carrying only the date, employee id and day name.
                EmployeeDailyAttendanceModel model = new EmployeeDailyAttendanceModel();
                model.setAttendanceDate(dateInList);
                model.setEmpId(employeeId);
                model.setDay(getDayNameByDate(dateInList));
                list.add(model);
            }
        }

        EmployeeAttendanceModel attendanceModel = new EmployeeAttendanceModel();
        attendanceModel.setDailyAttendanceModels(list);
        

        // attendanceBy chooses the tally; the timesheet summaries pass "EmployeeWise".
        applyAttendanceRule(attendanceModel,startDate, endDate, date, attendanceBy);

        return attendanceModel;
	}
}
