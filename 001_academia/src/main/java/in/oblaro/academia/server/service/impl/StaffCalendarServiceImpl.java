/*
 * Keeps track of which working-hour calendar each staff member follows over which date range, and
 * builds work-hour reports from those assignments. Most query methods pass straight through to the
 * staff calendar DAO inside read-only transactions. createAndUpdateStaffCalendar reassigns a date
 * range: it trims, splits, reuses or deletes each staff member's overlapping rows, then runs
 * deletes, updates and inserts in that order. The spreadsheet export first calls
 * findWorkHourByALId, which fills two lookup maps through prepareMaps and one report model per
 * staff member through prepareObject. generateFilledReport then flattens those models into one row
 * per weekday, and prepareDummyObject and addDummyObject add placeholder rows for weekdays not yet
 * seen.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSStaffCalendar;
import in.oblaro.academia.server.dao.CalendarWorkingWeekdayDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StaffCalendarDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StaffCalendar;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StaffCalendarExportXcelReportModel;
import in.oblaro.academia.server.model.StaffCalendarListModel;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.model.StaffCalendarReportModel;
import in.oblaro.academia.server.service.StaffCalendarService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean staffCalendarService. Apart from the injected collaborators it keeps no
 * fields, so all working state lives in method locals and in the maps that findWorkHourByALId
 * passes to prepareMaps.
 */
@Service("staffCalendarService")
public class StaffCalendarServiceImpl extends GenericServiceImpl<StaffCalendar> implements StaffCalendarService {

	/**
	 * Key in the export request's report parameters; its value is a nested map whose id entry is
	 * read, not a plain number.
	 */
	private static final String DEPARTMENT_ID = "departmentId";
	/**
	 * The value stored under this key must unbox as an Integer, because it is cast to int before
	 * being widened to long.
	 */
	private static final String USER_GROUP = "userGroup";
	/**
	 * The location list that generateEmployeeWorkHourReportXcel hands to findWorkHourByALId comes
	 * from academiaHelper's logged-in academy location, turned into a string.
	 */
	private static final String ACADEMY_LOCATION_IDS = "academyLocationIds";
	/**
	 * Marker returned by findExistingCalendarDate when a clash is found; any other outcome returns
	 * SUCCESS.
	 */
	private static final String EXIST = "EXIST";

	/**
	 * Package-private no-argument constructor; Spring creates the bean and injects the autowired
	 * fields after construction.
	 */
	StaffCalendarServiceImpl() {
	}

	/**
	 * Qualified by name so this exact DAO bean is injected; it is also the DAO that getBaseDAO
	 * returns.
	 */
	@Autowired
	@Qualifier("staffCalendarDAO")
	private StaffCalendarDAO staffCalendarDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Injected as the concrete implementation class; only its generateXcelReport is used here, to
	 * turn the flattened rows into spreadsheet bytes.
	 */
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	/**
	 * Dozer mapper that converts each incoming WSStaffCalendar into a StaffCalendar entity in
	 * createAndUpdateStaffCalendar.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Supplies the filtered staff list for findWorkHourByALId; the calendars of each staff member
	 * are matched to it afterwards by staff id, using the maps from prepareMaps.
	 */
	@Autowired
	StaffDAO staffDAO;

	/**
	 * Loads the weekday working-hour rows for a whole batch of calendar ids in prepareMaps, in one
	 * query for all calendars.
	 */
	@Autowired
	CalendarWorkingWeekdayDAO calendarWorkingWeekdayDAO;

	/**
	 * Hands the staff calendar DAO to GenericServiceImpl; createAll, updateAll and
	 * deleteAllInstance, used below, are not defined in this class and come from that base.
	 */
	@Override
	public GenericDAO<StaffCalendar, Long> getBaseDAO() {
		return staffCalendarDAO;
	}

	/**
	 * Pass-through inside a read-only transaction; the criteria, staff id and calendar id go
	 * unchanged to the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StaffCalendarListModel> workHourgridData(DataListCriteria dataListCriteria, Long id, Long calendarId) {

		return staffCalendarDAO.workHourgridData(dataListCriteria, id, calendarId);
	}

	/**
	 * Read-only pass-through returning the work-hour models of one staff member, as the DAO
	 * selects them.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StaffCalendarModel> findWorkHourBystaffId(DataListCriteria dataListCriteria, Long id) {
		return staffCalendarDAO.findWorkHourBystaffId(dataListCriteria, id);
	}

	/**
	 * Checks whether startDate..endDate clashes with any stored calendar range of the staff
	 * member, returning EXIST on the first clash and SUCCESS otherwise. id names the row being
	 * edited and may be null for a new assignment.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findExistingCalendarDate(Long calendarId, Long staffId, Date startDate, Date endDate,
			Boolean isUpdateCalendar, Long id) {

		// Candidate rows come from the DAO for this staff member and range; the exact clash test
		// is then run again on each row below.
		List<StaffCalendarListModel> staffCalendarModel = staffCalendarDAO.findExistingCalendarDate(null, staffId,
				startDate, endDate);
		// Stays SUCCESS when the list is empty or when no row clashes.
		String finalMessage = "SUCCESS";

		for (StaffCalendarListModel staffCalendarValues : staffCalendarModel) {

			// A null id means a new assignment, so every row is tested; otherwise the row with the
			// same id is the one being edited and is skipped, so an edit never clashes with
			// itself.
			if (id == null || (!id.equals(staffCalendarValues.getId()))) {

				// Three inclusive tests cover every overlap: the new start lies inside an old
				// range, the new end lies inside it, or the old range lies wholly inside the new
				// one. Example: old 1–10 against new 10–15 clashes on the first test because
				// shared boundary days count; old 3–4 against new 1–10 trips only the third.
				if (startDate.compareTo(staffCalendarValues.getStartDate()) >= 0
						&& startDate.compareTo(staffCalendarValues.getEndDate()) <= 0) {
					finalMessage = EXIST;
				} else if (endDate.compareTo(staffCalendarValues.getStartDate()) >= 0
						&& endDate.compareTo(staffCalendarValues.getEndDate()) <= 0) {
					finalMessage = EXIST;
				} else if (staffCalendarValues.getStartDate().compareTo(startDate) >= 0
						&& staffCalendarValues.getEndDate().compareTo(endDate) <= 0) {
					finalMessage = EXIST;
				}
			}
			// Stops at the first clash, since later rows cannot change the answer.
			if (finalMessage.equals(EXIST)) {
				break;
			}

		}

		return finalMessage;

	}

	/**
	 * Read-only pass-through for one staff member's work hours under a given calendar.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StaffCalendarModel> findWorkHourByCalendarId(Long staffId, Long calendarId) {
		return staffCalendarDAO.findWorkHourByCalendarId(staffId, calendarId);
	}

	/**
	 * Read-only pass-through; the DAO picks the work-hour model for this staff member, date and
	 * weekday string.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StaffCalendarModel findWorkHourBystaffIdAndWeekDay(Long id, Date date, String weekDay) {
		return staffCalendarDAO.findWorkHourBystaffIdAndWeekDay(id, date, weekDay);
	}

	/**
	 * Builds one report model per distinct staff code. With isEmployeeWithNoCalendar false or
	 * null, only staff with at least one calendar row are included, with their weekday hours. With
	 * it true, only staff without any calendar row are included, with personal fields only. Serial
	 * numbers count up from 1 over included staff only, so skipped staff leave no gaps.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StaffCalendarReportModel> findWorkHourByALId(String academyLocationIds, Long staffId, Long departmentId,
			Long userGroupId, Boolean isEmployeeWithNoCalendar) {
		// Null is treated as false, so the equals checks below never receive null.
		if (isEmployeeWithNoCalendar == null) {
			isEmployeeWithNoCalendar = Boolean.FALSE;
		}
		// The staff filters are applied by this query. The calendar data is loaded separately by
		// prepareMaps and joined here by staff id.
		List<Staff> staffList = staffDAO.findStaffInfoForWorkHourReport(academyLocationIds, staffId, departmentId,
				userGroupId);

		// A null or empty staff result returns an empty list without touching the calendar tables.
		if (staffList != null && !staffList.isEmpty()) {
			List<StaffCalendarReportModel> staffCalendarReportModels = new ArrayList<>();
			// Remembers staff codes already handled; a code seen again is skipped, so the first
			// staff row for each code wins.
			Map<String, String> tempMap = new HashMap<String, String>();
			int serialNo = 1;
			Map<Long, List<StaffCalendar>> staffIdAndStaffCalendarsMap = new HashMap<>();
			Map<Long, Map<String, CalendarWorkingWeekday>> calendarIdAndDayCalendarWorkingWeekdayMap = new HashMap<>();
			
			// Both bounds are set to the current time and passed through prepareMaps to the
			// calendar query.
			Date minPunchTime = new Date();
			Date maxPunchTime = new Date();
			
			// Fills both maps in place: staff id to that staff member's calendars, and calendar id
			// to its weekday rows keyed by weekday code.
			prepareMaps(minPunchTime, maxPunchTime, staffIdAndStaffCalendarsMap, calendarIdAndDayCalendarWorkingWeekdayMap);

			// A fresh model is created for every new staff code, but it is added to the result
			// only if one of the two branches below matches.
			StaffCalendarReportModel staffCalendarReportModel = null;

			for (Staff staff : staffList) {

				if (!tempMap.containsKey(staff.getCode())) {
					tempMap.put(staff.getCode(), staff.getCode());
					
					Long empId = staff.getId();

					staffCalendarReportModel = new StaffCalendarReportModel();
					
					// Calendar branch. Only the first calendar in the staff member's list is
					// reported, in the order the calendar query returned them.
					if (staffIdAndStaffCalendarsMap.containsKey(empId) && isEmployeeWithNoCalendar.equals(Boolean.FALSE)) 
					{
						List<StaffCalendar> staffCalendarList = staffIdAndStaffCalendarsMap.get(empId);
						// get(0) cannot fail, because prepareMaps creates a staff member's list
						// only when it adds a row to it.
						StaffCalendar staffCalendar = staffCalendarList.get(0);
						
						// The calendar must be non-null here; its id selects the weekday map.
						Long calendarId = staffCalendar.getCalendar().getId();
						
						
						  // A calendar with no weekday rows has no map entry; the empty set keeps
						  // the loop below safe and gives zero working days.
						  Map<String, CalendarWorkingWeekday> dayCalendarWorkingWeekdayMap =
						  calendarIdAndDayCalendarWorkingWeekdayMap.get(calendarId);
						  
						  Set<Map.Entry<String, CalendarWorkingWeekday>> dayCalendarWorkingWeekdayEntrySet =
						  (dayCalendarWorkingWeekdayMap != null) ? dayCalendarWorkingWeekdayMap
						  .entrySet() : Collections.emptySet();
						 
						
						// The serial number is used before it is incremented, so the first
						// included staff member gets 1.
						prepareObject(staff, staffCalendarReportModel, serialNo);
						serialNo++;
						
						
						  // Creates one StaffCalendarModel per weekday row of the calendar,
						  // copying start, end, total hours and weekday. The HashMap's iteration
						  // order is not weekday order, hence the sort below.
						  List<StaffCalendarModel> calendarModels =
						  staffCalendarReportModel.getWeekDaysDetail(); if (calendarModels == null) {
						  calendarModels = new ArrayList<>(); } for
						  (Map.Entry<String, CalendarWorkingWeekday> dayCalendarWorkingWeekdayEntry :
						  dayCalendarWorkingWeekdayEntrySet) { CalendarWorkingWeekday
						  calendarWorkingWeekday = dayCalendarWorkingWeekdayEntry.getValue();
						  StaffCalendarModel staffCalendarModel = new StaffCalendarModel();
						  staffCalendarModel.setStartTime(calendarWorkingWeekday.getStartTime());
						  staffCalendarModel.setEndTime(calendarWorkingWeekday.getEndTime());
						  staffCalendarModel.setTotalHours(calendarWorkingWeekday.getTotalHours());
						  staffCalendarModel.setWeekday(calendarWorkingWeekday.getWeekday());
						  calendarModels.add(staffCalendarModel); }
						 
						staffCalendarReportModel.setWeekDaysDetail(calendarModels); 
						// Working days equal the number of distinct weekday codes in the calendar,
						// for example five for a Monday-to-Friday calendar.
						staffCalendarReportModel.setEmpWorkingDays(dayCalendarWorkingWeekdayEntrySet.size());
						staffCalendarReportModel.setCalendarName(staffCalendar.getCalendar().getName());
						staffCalendarReportModel.setStaffCalendarStartDate(staffCalendar.getStartDate());
						staffCalendarReportModel.setStaffCalendarEndDate(staffCalendar.getEndDate());
						
						
						  // Orders the weekday models in ascending order of the value
						  // Weekday.getWeekdayByENUM gives each weekday.
						  Collections.sort(calendarModels, new Comparator<StaffCalendarModel>() {
						  
						  @Override public int compare(final StaffCalendarModel day1, final
						  StaffCalendarModel day2) { return
						  Weekday.getWeekdayByENUM(day1.getWeekday()) -
						  Weekday.getWeekdayByENUM(day2.getWeekday()); } });
						 
					
						staffCalendarReportModels.add(staffCalendarReportModel);
						
						
					}else if(!staffIdAndStaffCalendarsMap.containsKey(empId) && isEmployeeWithNoCalendar.equals(Boolean.TRUE)){
						
						// No-calendar branch: taken only for staff missing from the calendar map,
						// and only when the flag asks for them. Their weekday detail and calendar
						// fields are not set. Staff who do have a calendar while the flag is true
						// match neither branch and are left out.
						prepareObject(staff, staffCalendarReportModel, serialNo);
						serialNo++;
						
						staffCalendarReportModels.add(staffCalendarReportModel);
						
						
					}
					
				}

			}

			return staffCalendarReportModels;

		} else {
			return new ArrayList<>();
		}

	}

	/**
	 * Fills the caller's two maps in place instead of returning them. Every row from getCalendars
	 * is appended to its staff member's list. A single weekday query then covers every calendar id
	 * seen, and the weekday rows are stored per calendar under their weekday code.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void prepareMaps(
			Date minPunchTime, Date maxPunchTime,
			Map<Long, List<StaffCalendar>> staffIdAndStaffCalendarsMap,
			Map<Long, Map<String, CalendarWorkingWeekday>> calendarIdAndDayCalendarWorkingWeekdayMap) {

		// The staff argument is null and the bounds come from the caller; which rows come back is
		// decided by the DAO.
		List<StaffCalendar> dbStaffCalendars = staffCalendarDAO.getCalendars(null, minPunchTime, maxPunchTime);

		// A set, so each calendar id is sent to the weekday query once, however many staff share
		// that calendar.
		Set<Long> calendarIdSet = new HashSet<>();

		for (StaffCalendar staffCalendar : dbStaffCalendars) {
			
			calendarIdSet.add(staffCalendar.getCalendar().getId());
			List<StaffCalendar> staffCalendarList = null;
			
			// Creates the list the first time a staff id appears and reuses it afterwards, so all
			// of a staff member's calendars end up in one list, in query order.
			if (staffIdAndStaffCalendarsMap.containsKey(staffCalendar.getStaff().getId())) {
				staffCalendarList = staffIdAndStaffCalendarsMap.get(staffCalendar.getStaff().getId());
			}else {
				staffCalendarList = new ArrayList<>();
				staffIdAndStaffCalendarsMap.put(staffCalendar.getStaff().getId(), staffCalendarList);
			}
			
			staffCalendarList.add(staffCalendar);
		}

		// Skipped when no calendar rows were found, so the weekday query never receives an empty
		// id list.
		if (calendarIdSet != null && !calendarIdSet.isEmpty()) {
			List<Long> calendarIdList = new ArrayList<>(calendarIdSet);
			
			Long calendarId = null;
			List<CalendarWorkingWeekday> calendarWorkingWeekdayList = calendarWorkingWeekdayDAO
					.findAllByCalendarIdList(calendarIdList);

			for (CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekdayList) {
				calendarId = calendarWorkingWeekday.getCalendar().getId();
				Map<String, CalendarWorkingWeekday> dayAndCalendarWorkingWeekdayMap = null;
				
				if (calendarIdAndDayCalendarWorkingWeekdayMap.containsKey(calendarId)) {
					dayAndCalendarWorkingWeekdayMap = calendarIdAndDayCalendarWorkingWeekdayMap.get(calendarId);
				}else {
					dayAndCalendarWorkingWeekdayMap = new HashMap<>();
					calendarIdAndDayCalendarWorkingWeekdayMap.put(calendarId, dayAndCalendarWorkingWeekdayMap);
				}
				
				// Keyed by the weekday's code value; if the same calendar and code come twice,
				// only the last row is kept.
				dayAndCalendarWorkingWeekdayMap.put(calendarWorkingWeekday.getWeekday().getCodeValue(), calendarWorkingWeekday);
			} 
			
			
		} 
		
	}

	/**
	 * Copies the staff member's identity and classification fields into the report model. Person
	 * must be non-null because it is read without a check. Gender, department, designation, user
	 * group and the two type fields are each optional and are skipped when null.
	 */
	public void prepareObject(Staff staff, StaffCalendarReportModel calendarReportModel, int serialNo) {
		calendarReportModel.setEmpCode(staff.getCode());
		calendarReportModel.setEmpPrintName(staff.getPrintName());
		if (staff.getPerson().getGenderCSM() != null) {
			calendarReportModel.setEmpGender(staff.getPerson().getGenderCSM().getValue());
		}

		calendarReportModel.setSerialNo(serialNo);

		if (staff.getDepartment() != null) {
			calendarReportModel.setDeptName(staff.getDepartment().getDeptName());
		}
		if (staff.getDesignation() != null) {
			calendarReportModel.setEmpDesignation(staff.getDesignation().getValue());
		}
		if (staff.getUserGroup() != null) {
			calendarReportModel.setEmpGroupType(staff.getUserGroup().getUserGroupName());
		}
		// When both employee type and faculty type are set, faculty type wins because it is
		// written second.
		if (staff.getEmployeeType() != null) {
			calendarReportModel.setEmpEmpType(staff.getEmployeeType().getCodeValue());
		}
		if (staff.getFacultyType() != null) {
			calendarReportModel.setEmpEmpType(staff.getFacultyType().getCodeValue());
		}
		// UserId receives the staff entity's id.
		calendarReportModel.setPersonId(staff.getPerson().getId());
		calendarReportModel.setUserId(staff.getId());
	}

	/**
	 * Assigns one calendar over one date range to a set of staff and rewrites their existing rows
	 * so ranges do not overlap. Id, calendar id and dates are taken from the first element only,
	 * so all elements are expected to share them; an empty list fails at get(0). Each overlapping
	 * old row is reused for the new range, trimmed by inserting its uncovered head or tail, split
	 * into two pieces, or deleted. Staff with no old row get their mapped calendar inserted.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createAndUpdateStaffCalendar(List<WSStaffCalendar> wsStaffCalendars) throws ParseException {

		List<Long> newCalendarStaffIds = new ArrayList<>();
		List<StaffCalendar> updateStaffCalendars = new ArrayList<>();
		List<StaffCalendar> insertStaffCalendars = new ArrayList<>();
		List<StaffCalendar> deleteStaffCalendars = new ArrayList<>();
		// Staff whose new range has already been written into a reused old row. Any further old
		// row of theirs is deleted instead of reused, so each staff member ends up with one row
		// for the new range.
		List<Long> updatedStaffIds = new ArrayList<>();

		// Id of the row being edited, or null for a new assignment; the old row with this id is
		// never split into kept pieces.
		Long newStaffCalendarId = wsStaffCalendars.get(0).getId();
		// Calendar reference that carries only the id; it is attached to every reused row.
		Calendar calendar = new Calendar();
		calendar.setId(wsStaffCalendars.get(0).getCalendarId());
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		Date startDate = wsStaffCalendars.get(0).getStartDate();
		Date endDate = wsStaffCalendars.get(0).getEndDate();
		// Formatting and reparsing with yyyy/MM/dd drops the time of day, so 5 Mar 14:30 becomes 5
		// Mar 00:00 in the default time zone and later comparisons work on whole days.
		startDate = format.parse(format.format(startDate));
		endDate = format.parse(format.format(endDate));
		List<StaffCalendar> staffNewCalendars = new ArrayList<>();

		// The mapped entities are inserted at the end only for staff that have no overlapping old
		// row.
		for (WSStaffCalendar wsStaffCalendar : wsStaffCalendars) {
			staffNewCalendars.add(mapper.map(wsStaffCalendar, StaffCalendar.class));
			newCalendarStaffIds.add(wsStaffCalendar.getStaffId());
		}

		// Old rows of these staff that the DAO returns for the new range; the edited row's id is
		// passed along as well.
		List<StaffCalendar> staffsOldCalendars = staffCalendarDAO.findStaffsOverlappedCalendars(newCalendarStaffIds,
				startDate, endDate, newStaffCalendarId);

		// Neighbouring days that become the edges of kept pieces: for a new range of 10–20 Jan
		// they are 9 Jan and 21 Jan.
		java.util.Calendar utilCalendar = java.util.Calendar.getInstance();
		utilCalendar.setTime(startDate);
		utilCalendar.add(java.util.Calendar.DATE, -1);
		Date dateOneDayBeforeToStartDate = utilCalendar.getTime();

		utilCalendar.setTime(endDate);
		utilCalendar.add(java.util.Calendar.DATE, 1);
		Date dateOneDayNextToEndDate = utilCalendar.getTime();

		// With no old rows to reconcile, every mapped calendar is inserted directly. An empty list
		// reaches the same inserts through the final loop below.
		if (staffsOldCalendars == null) {
			createAll(staffNewCalendars);
		} else {
			Set<Long> oldCalendarStaffIds = new HashSet<>();
			// Each old row is classified by how its whole-day range meets the new range; the first
			// matching case wins.
			for (StaffCalendar staffOldCalendar : staffsOldCalendars) {

				// Staff with any old row are left out of the plain inserts at the end.
				oldCalendarStaffIds.add(staffOldCalendar.getStaff().getId());
				Date oldCalendarStartDate = staffOldCalendar.getStartDate();
				Date oldCalendarEndDate = staffOldCalendar.getEndDate();
				oldCalendarStartDate = format.parse(format.format(oldCalendarStartDate));
				oldCalendarEndDate = format.parse(format.format(oldCalendarEndDate));
				Long staffId = staffOldCalendar.getStaff().getId();

				// Case 1: the old row lies wholly inside the new range, for example old 12–15
				// within new 10–20. None of it survives, so it is reused for the new range or, if
				// the staff member already has a reused row, deleted.
				if (oldCalendarStartDate.compareTo(startDate) >= 0 && oldCalendarEndDate.compareTo(endDate) <= 0) {

					if (!updatedStaffIds.isEmpty() && updatedStaffIds.contains(staffId)) {
						deleteStaffCalendars.add(staffOldCalendar);
					} else {
						// The reused row keeps its own status; only the calendar and dates change.
						staffOldCalendar.setCalendar(calendar);
						staffOldCalendar.setStartDate(startDate);
						staffOldCalendar.setEndDate(endDate);
						updateStaffCalendars.add(staffOldCalendar);
						updatedStaffIds.add(staffId);
					}

				} else if (oldCalendarStartDate.compareTo(startDate) < 0 && oldCalendarEndDate.compareTo(endDate) > 0) {

					// Case 2: the old row sticks out on both sides, for example old 1–31 around
					// new 10–20. The pieces 1–9 and 21–31 are inserted with the old calendar and
					// status, and the old row itself becomes 10–20 with the new calendar.
					StaffCalendar staffCalendar1 = new StaffCalendar();
					StaffCalendar staffCalendar2 = new StaffCalendar();

					// The row being edited is not split, so its own earlier dates are not kept as
					// pieces.
					if (newStaffCalendarId == null || (!staffOldCalendar.getId().equals(newStaffCalendarId))) {

						staffCalendar1.setStaff(staffOldCalendar.getStaff());
						staffCalendar1.setCalendar(staffOldCalendar.getCalendar());
						staffCalendar1.setStartDate(oldCalendarStartDate);
						staffCalendar1.setEndDate(dateOneDayBeforeToStartDate);
						staffCalendar1.setStatus(staffOldCalendar.getStatus());
						insertStaffCalendars.add(staffCalendar1);

						staffCalendar2.setStaff(staffOldCalendar.getStaff());
						staffCalendar2.setCalendar(staffOldCalendar.getCalendar());
						staffCalendar2.setStartDate(dateOneDayNextToEndDate);
						staffCalendar2.setEndDate(oldCalendarEndDate);
						staffCalendar2.setStatus(staffOldCalendar.getStatus());
						insertStaffCalendars.add(staffCalendar2);

					}

					if (!updatedStaffIds.isEmpty() && updatedStaffIds.contains(staffId)) {
						deleteStaffCalendars.add(staffOldCalendar);
					} else {
						staffOldCalendar.setStartDate(startDate);
						staffOldCalendar.setEndDate(endDate);
						staffOldCalendar.setCalendar(calendar);

						updateStaffCalendars.add(staffOldCalendar);
						updatedStaffIds.add(staffId);
					}

				} else if (oldCalendarStartDate.compareTo(startDate) >= 0
						&& oldCalendarStartDate.compareTo(endDate) <= 0) {

					// Case 3: the old row starts inside the new range and, having failed case 1,
					// ends after it, for example old 15–31 against new 10–20. Only the tail 21–31
					// is kept, as a new row.
					StaffCalendar staffCalendar1 = new StaffCalendar();

					if (newStaffCalendarId == null || (!staffOldCalendar.getId().equals(newStaffCalendarId))) {

						staffCalendar1.setStaff(staffOldCalendar.getStaff());
						staffCalendar1.setCalendar(staffOldCalendar.getCalendar());
						staffCalendar1.setStartDate(dateOneDayNextToEndDate);
						staffCalendar1.setEndDate(oldCalendarEndDate);
						staffCalendar1.setStatus(staffOldCalendar.getStatus());
						insertStaffCalendars.add(staffCalendar1);
					}

					if (!updatedStaffIds.isEmpty() && updatedStaffIds.contains(staffId)) {
						deleteStaffCalendars.add(staffOldCalendar);
					} else {
						staffOldCalendar.setStartDate(startDate);
						staffOldCalendar.setEndDate(endDate);
						staffOldCalendar.setCalendar(calendar);

						updateStaffCalendars.add(staffOldCalendar);
						updatedStaffIds.add(staffId);
					}

				} else if (oldCalendarEndDate.compareTo(startDate) >= 0 && oldCalendarEndDate.compareTo(endDate) <= 0) {

					// Case 4: the old row ends inside the new range and starts before it, for
					// example old 1–15 against new 10–20. Only the head 1–9 is kept.
					StaffCalendar staffCalendar1 = new StaffCalendar();

					if (newStaffCalendarId == null || (!staffOldCalendar.getId().equals(newStaffCalendarId))) {
						staffCalendar1.setStaff(staffOldCalendar.getStaff());
						staffCalendar1.setCalendar(staffOldCalendar.getCalendar());
						staffCalendar1.setStartDate(oldCalendarStartDate);
						staffCalendar1.setEndDate(dateOneDayBeforeToStartDate);
						staffCalendar1.setStatus(staffOldCalendar.getStatus());
						insertStaffCalendars.add(staffCalendar1);
					}

					if (!updatedStaffIds.isEmpty() && updatedStaffIds.contains(staffId)) {
						deleteStaffCalendars.add(staffOldCalendar);
					} else {
						staffOldCalendar.setStartDate(startDate);
						staffOldCalendar.setEndDate(endDate);
						staffOldCalendar.setCalendar(calendar);

						updateStaffCalendars.add(staffOldCalendar);
						updatedStaffIds.add(staffId);
					}

				} else {
					// No overlap in whole days, and only the edited row is touched. It moves to
					// the new range when it is the sole old row and is deleted otherwise. That
					// size counts the old rows of all staff in the request, not just this staff
					// member's.
					if (newStaffCalendarId != null && staffOldCalendar.getId().equals(newStaffCalendarId)) {
						if (staffsOldCalendars.size() == 1) {
							staffOldCalendar.setStartDate(startDate);
							staffOldCalendar.setEndDate(endDate);
							staffOldCalendar.setCalendar(calendar);
							updateStaffCalendars.add(staffOldCalendar);
							updatedStaffIds.add(staffId);
						} else {
							deleteStaffCalendars.add(staffOldCalendar);
						}
					}
				}
			}

			// Staff with old rows receive the new range through a reused row, so only the rest get
			// a plain insert.
			for (StaffCalendar staffNewCalendar : staffNewCalendars) {
				if (!oldCalendarStaffIds.contains(staffNewCalendar.getStaff().getId()))
					insertStaffCalendars.add(staffNewCalendar);
			}

			// Writes go out in the order delete, then update, then insert, and each is skipped
			// when its list is empty.
			if (deleteStaffCalendars != null && deleteStaffCalendars.size() > 0) {
				deleteAllInstance(deleteStaffCalendars);
			}

			if (updateStaffCalendars != null && updateStaffCalendars.size() > 0) {
				updateAll(updateStaffCalendars);
			}

			if (insertStaffCalendars != null && insertStaffCalendars.size() > 0) {
				createAll(insertStaffCalendars);
			}

		}

	}

	/**
	 * Export entry point. It reads optional filters from the report parameters, builds report
	 * models for the logged-in academy location, flattens them into weekday rows and renders the
	 * spreadsheet bytes.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] generateEmployeeWorkHourReportXcel(ExportDocumentData exportDocumentData) {
		Long staffId = null;
		Long userGroup = null;
		Long departmentId = null;
		Boolean isEmployeeWithNoCalendar = null;
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		if (paramsMap != null) {
			if (paramsMap.get("staffId") != null) {
				// The parameter must arrive as an Integer: it is unboxed to int and widened to
				// long, and any other number type fails the cast.
				staffId = (long) (int) paramsMap.get("staffId");
			}
			if (paramsMap.get(ACADEMY_LOCATION_IDS) != null
					&& StringUtils.isNotBlank(paramsMap.get(ACADEMY_LOCATION_IDS).toString())) {
				paramsMap.get(ACADEMY_LOCATION_IDS).toString();
			}

			// An empty string counts as absent; any other value must be an Integer.
			if (paramsMap.get(USER_GROUP) != null && !paramsMap.get(USER_GROUP).toString().isEmpty()) {
				userGroup = (long) (int) paramsMap.get(USER_GROUP);
			}
			if (paramsMap.get(DEPARTMENT_ID) != null && !paramsMap.get(DEPARTMENT_ID).toString().isEmpty()) {
				// The department parameter is itself a map, and its id entry is read under the
				// same Integer rule.
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) paramsMap.get(DEPARTMENT_ID);
				departmentId = (long) (int) map.get("id");
			}
			// Must be a Boolean or null; findWorkHourByALId treats null as false.
			isEmployeeWithNoCalendar = (Boolean) paramsMap.get("isEmployeeWithNoCalendar");
		}

		// The academy location filter is the logged-in user's location id, concatenated into a
		// string.
		List<StaffCalendarReportModel> staffCalendarList = findWorkHourByALId(
				"" + academiaHelper.getLoggedInAcademyLocationId(), staffId, departmentId, userGroup,
				isEmployeeWithNoCalendar);

		List<StaffCalendarExportXcelReportModel> staffCalendarList1 = generateFilledReport(staffCalendarList);

		return reportTemplateService.generateXcelReport(exportDocumentData, staffCalendarList1, null);

	}

	/**
	 * Flattens report models into spreadsheet rows, one per weekday detail, each carrying the
	 * staff member's fields. weekDayConstantMap and isAdd are shared across all staff. The map
	 * records every weekday seen so far, and prepareDummyObject runs only once, for the first
	 * staff member, adding rows for weekdays not seen up to then. A later staff member without
	 * weekday detail gets a single Sunday row.
	 */
	private List<StaffCalendarExportXcelReportModel> generateFilledReport(
			List<StaffCalendarReportModel> staffCalendarList) {
		List<StaffCalendarExportXcelReportModel> returnList = new ArrayList<>();
		if (staffCalendarList != null && !staffCalendarList.isEmpty()) {
			boolean isAdd = true;
			Map<Weekday, Boolean> weekDayConstantMap = new HashMap<>();
			weekDayConstantMap.put(Weekday.SUNDAY, false);
			weekDayConstantMap.put(Weekday.MONDAY, false);
			weekDayConstantMap.put(Weekday.TUESDAY, false);
			weekDayConstantMap.put(Weekday.WEDNESDAY, false);
			weekDayConstantMap.put(Weekday.THURSDAY, false);
			weekDayConstantMap.put(Weekday.FRIDAY, false);
			weekDayConstantMap.put(Weekday.SATURDAY, false);

			for (StaffCalendarReportModel staffCalendarList1 : staffCalendarList) {
				// Hours and minutes reset for each staff member and accumulate across that
				// member's rows, so each row shows the running total so far.
				int hours = 0;
				int mins = 0;

				// Stays 0, so the sequence numbers below are fixed: Sunday 1 through Saturday 7.
				int weekDaySerial = 0;
				// A null detail list takes the else branch below.
				if (staffCalendarList1.getWeekDaysDetail() != null) {

					for (StaffCalendarModel staffCalendarModel : staffCalendarList1.getWeekDaysDetail()) {
						StaffCalendarExportXcelReportModel staffCalendarExportXcelReportModel = new StaffCalendarExportXcelReportModel();
						if (staffCalendarModel.getWeekday() != null) {
							staffCalendarExportXcelReportModel.setWeekday(staffCalendarModel.getWeekday());
							if (staffCalendarModel.getWeekday() == Weekday.SUNDAY) {
								staffCalendarExportXcelReportModel.setWeekDaySeq((weekDaySerial + 1));
								weekDayConstantMap.put(Weekday.SUNDAY, true);
							} else if (staffCalendarModel.getWeekday() == Weekday.MONDAY) {
								staffCalendarExportXcelReportModel.setWeekDaySeq((weekDaySerial + 2));
								weekDayConstantMap.put(Weekday.MONDAY, true);
							} else if (staffCalendarModel.getWeekday() == Weekday.TUESDAY) {
								staffCalendarExportXcelReportModel.setWeekDaySeq((weekDaySerial + 3));
								weekDayConstantMap.put(Weekday.TUESDAY, true);
							} else if (staffCalendarModel.getWeekday() == Weekday.WEDNESDAY) {
								staffCalendarExportXcelReportModel.setWeekDaySeq((weekDaySerial + 4));
								weekDayConstantMap.put(Weekday.WEDNESDAY, true);
							} else if (staffCalendarModel.getWeekday() == Weekday.THURSDAY) {
								staffCalendarExportXcelReportModel.setWeekDaySeq((weekDaySerial + 5));
								weekDayConstantMap.put(Weekday.THURSDAY, true);
							} else if (staffCalendarModel.getWeekday() == Weekday.FRIDAY) {
								staffCalendarExportXcelReportModel.setWeekDaySeq((weekDaySerial + 6));
								weekDayConstantMap.put(Weekday.FRIDAY, true);
							} else if (staffCalendarModel.getWeekday() == Weekday.SATURDAY) {
								staffCalendarExportXcelReportModel.setWeekDaySeq((weekDaySerial + 7));
								weekDayConstantMap.put(Weekday.SATURDAY, true);
							}

						}

						if (staffCalendarModel.getStartTime() != null) {
							staffCalendarExportXcelReportModel.setStartTime(staffCalendarModel.getStartTime());
						}

						if (staffCalendarModel.getEndTime() != null) {
							staffCalendarExportXcelReportModel.setEndTime(staffCalendarModel.getEndTime());
						}

						if (staffCalendarModel.getTotalHours() != null) {
							staffCalendarExportXcelReportModel.setTotalHours(staffCalendarModel.getTotalHours());
						}

						// Staff-level fields are repeated on every weekday row; null values and a
						// zero serial number are left unset.
						if (staffCalendarList1.getDeptName() != null) {
							staffCalendarExportXcelReportModel.setDeptName(staffCalendarList1.getDeptName());
						}

						if (staffCalendarList1.getEmpCode() != null) {
							staffCalendarExportXcelReportModel.setEmpCode(staffCalendarList1.getEmpCode());
						}

						if (staffCalendarList1.getEmpDesignation() != null) {
							staffCalendarExportXcelReportModel
									.setEmpDesignation(staffCalendarList1.getEmpDesignation());
						}

						if (staffCalendarList1.getEmpPrintName() != null) {
							staffCalendarExportXcelReportModel.setEmpPrintName(staffCalendarList1.getEmpPrintName());
						}

						if (staffCalendarList1.getSerialNo() != 0) {
							staffCalendarExportXcelReportModel.setSerialNo(staffCalendarList1.getSerialNo());
						}
						staffCalendarExportXcelReportModel.setCalendar(staffCalendarList1.getCalendarName());
						staffCalendarExportXcelReportModel.setStartDate(staffCalendarList1.getStaffCalendarStartDate());
						staffCalendarExportXcelReportModel.setEndDate(staffCalendarList1.getStaffCalendarEndDate());
						staffCalendarExportXcelReportModel.setEmpWorkingDays(staffCalendarList1.getEmpWorkingDays());

						// getHours and getMinutes read the Date in the default time zone.
						Date totalTime = staffCalendarModel.getTotalHours();

						if (totalTime != null) {
							hours += totalTime.getHours();
							mins += totalTime.getMinutes();
						}
						// Example: totals of 8:30 and then 8:45 give 8:30 on the first row. On the
						// second row they sum to 16 hours 75 minutes, normalised to 17:15. Minutes
						// are not zero-padded, so 9 hours 5 minutes prints as 9:5.
						if (mins >= 60) {
							hours = hours + mins / 60;
							mins = mins % 60;
						}
						staffCalendarExportXcelReportModel.setTotalWorkingHours(String.valueOf(hours) + ":" + mins);

						returnList.add(staffCalendarExportXcelReportModel);

					}
					
					  // Sorts the whole returnList, including earlier staff members' rows, by
					  // weekday value. Collections.sort is stable, so rows with the same weekday
					  // keep their insertion order and rows end up grouped by weekday across
					  // staff. Rows without a weekday compare as equal.
					  Collections.sort(returnList, new Comparator<StaffCalendarExportXcelReportModel>() {
					  
					  @Override public int compare(final StaffCalendarExportXcelReportModel day1, final
					  StaffCalendarExportXcelReportModel day2) { if(day1.getWeekday() != null &&
					  day2.getWeekday() != null) { return Weekday.getWeekdayByENUM(day1.getWeekday()) -
					  Weekday.getWeekdayByENUM(day2.getWeekday()); } return 0; } });
					 

					// Placeholder rows are appended after the sort, so they stay at the end until
					// the next staff member's sort moves them.
					if (isAdd) {
						isAdd = false;
						prepareDummyObject(returnList, staffCalendarList1, weekDayConstantMap,
								String.valueOf(hours) + ":" + mins);
					}

				} else {
					// First staff member without weekday detail: the map is still all false, so
					// placeholder rows for all seven weekdays are added, each with a total of 0:0.
					if (isAdd) {
						isAdd = false;
						prepareDummyObject(returnList, staffCalendarList1, weekDayConstantMap,
								String.valueOf(hours) + ":" + mins);
					} else {
						// Later staff without detail get a single Sunday row with sequence 1 and a
						// total of 0:0.
						StaffCalendarExportXcelReportModel staffCalendarExportXcelReportModel = new StaffCalendarExportXcelReportModel();
						if (staffCalendarList1.getDeptName() != null) {
							staffCalendarExportXcelReportModel.setDeptName(staffCalendarList1.getDeptName());
						}

						if (staffCalendarList1.getEmpCode() != null) {
							staffCalendarExportXcelReportModel.setEmpCode(staffCalendarList1.getEmpCode());
						}

						if (staffCalendarList1.getEmpDesignation() != null) {
							staffCalendarExportXcelReportModel
									.setEmpDesignation(staffCalendarList1.getEmpDesignation());
						}

						if (staffCalendarList1.getEmpPrintName() != null) {
							staffCalendarExportXcelReportModel.setEmpPrintName(staffCalendarList1.getEmpPrintName());
						}

						if (staffCalendarList1.getSerialNo() != 0) {
							staffCalendarExportXcelReportModel.setSerialNo(staffCalendarList1.getSerialNo());
						}
						staffCalendarExportXcelReportModel.setWeekday(Weekday.SUNDAY);
						staffCalendarExportXcelReportModel.setWeekDaySeq(1);
						staffCalendarExportXcelReportModel.setCalendar(staffCalendarList1.getCalendarName());
						staffCalendarExportXcelReportModel
								.setStartDate(staffCalendarList1.getStaffCalendarStartDate());
						staffCalendarExportXcelReportModel.setEndDate(staffCalendarList1.getStaffCalendarEndDate());
						staffCalendarExportXcelReportModel.setEmpWorkingDays(staffCalendarList1.getEmpWorkingDays());
						staffCalendarExportXcelReportModel
								.setTotalWorkingHours(String.valueOf(hours) + ":" + mins);
						returnList.add(staffCalendarExportXcelReportModel);
					}

				}

			}

		}
		return returnList;
	}

	/**
	 * Adds a placeholder row for each weekday whose flag is false, copying the staff fields and
	 * the given total. Each of the seven weekdays needs a key in the map, because every get result
	 * is unboxed to boolean. Placeholders use the same sequence numbers as real rows, Sunday 1 to
	 * Saturday 7.
	 */
	public void prepareDummyObject(List<StaffCalendarExportXcelReportModel> returnList,
			StaffCalendarReportModel staffCalendarList1, Map<Weekday, Boolean> weekDayConstantMap,
			String totalWorkingHour) {

		if (!weekDayConstantMap.get(Weekday.SUNDAY)) {
			StaffCalendarExportXcelReportModel staffCalendarExportXcelReportModelDummy = new StaffCalendarExportXcelReportModel();
			// The row is appended first and filled afterwards; the list holds the same object, so
			// the later setters still show in it.
			addDummyObject(returnList, staffCalendarList1, staffCalendarExportXcelReportModelDummy);

			staffCalendarExportXcelReportModelDummy.setWeekday(Weekday.SUNDAY);
			staffCalendarExportXcelReportModelDummy.setWeekDaySeq(1);
			staffCalendarExportXcelReportModelDummy.setTotalWorkingHours(totalWorkingHour);
		}

		if (!weekDayConstantMap.get(Weekday.MONDAY)) {
			StaffCalendarExportXcelReportModel staffCalendarExportXcelReportModelDummy = new StaffCalendarExportXcelReportModel();
			addDummyObject(returnList, staffCalendarList1, staffCalendarExportXcelReportModelDummy);

			staffCalendarExportXcelReportModelDummy.setWeekday(Weekday.MONDAY);
			staffCalendarExportXcelReportModelDummy.setWeekDaySeq(2);
			staffCalendarExportXcelReportModelDummy.setTotalWorkingHours(totalWorkingHour);
		}
		if (!weekDayConstantMap.get(Weekday.TUESDAY)) {
			StaffCalendarExportXcelReportModel staffCalendarExportXcelReportModelDummy = new StaffCalendarExportXcelReportModel();
			addDummyObject(returnList, staffCalendarList1, staffCalendarExportXcelReportModelDummy);

			staffCalendarExportXcelReportModelDummy.setWeekday(Weekday.TUESDAY);
			staffCalendarExportXcelReportModelDummy.setWeekDaySeq(3);
			staffCalendarExportXcelReportModelDummy.setTotalWorkingHours(totalWorkingHour);
		}
		if (!weekDayConstantMap.get(Weekday.WEDNESDAY)) {
			StaffCalendarExportXcelReportModel staffCalendarExportXcelReportModelDummy = new StaffCalendarExportXcelReportModel();
			addDummyObject(returnList, staffCalendarList1, staffCalendarExportXcelReportModelDummy);

			staffCalendarExportXcelReportModelDummy.setWeekday(Weekday.WEDNESDAY);
			staffCalendarExportXcelReportModelDummy.setWeekDaySeq(4);
			staffCalendarExportXcelReportModelDummy.setTotalWorkingHours(totalWorkingHour);
		}
		if (!weekDayConstantMap.get(Weekday.THURSDAY)) {
			StaffCalendarExportXcelReportModel staffCalendarExportXcelReportModelDummy = new StaffCalendarExportXcelReportModel();
			addDummyObject(returnList, staffCalendarList1, staffCalendarExportXcelReportModelDummy);

			staffCalendarExportXcelReportModelDummy.setWeekday(Weekday.THURSDAY);
			staffCalendarExportXcelReportModelDummy.setWeekDaySeq(5);
			staffCalendarExportXcelReportModelDummy.setTotalWorkingHours(totalWorkingHour);
		}
		if (!weekDayConstantMap.get(Weekday.FRIDAY)) {
			StaffCalendarExportXcelReportModel staffCalendarExportXcelReportModelDummy = new StaffCalendarExportXcelReportModel();
			addDummyObject(returnList, staffCalendarList1, staffCalendarExportXcelReportModelDummy);

			staffCalendarExportXcelReportModelDummy.setWeekday(Weekday.FRIDAY);
			staffCalendarExportXcelReportModelDummy.setWeekDaySeq(6);
			staffCalendarExportXcelReportModelDummy.setTotalWorkingHours(totalWorkingHour);
		}
		if (!weekDayConstantMap.get(Weekday.SATURDAY)) {
			StaffCalendarExportXcelReportModel staffCalendarExportXcelReportModelDummy = new StaffCalendarExportXcelReportModel();
			addDummyObject(returnList, staffCalendarList1, staffCalendarExportXcelReportModelDummy);
			staffCalendarExportXcelReportModelDummy.setWeekday(Weekday.SATURDAY);
			staffCalendarExportXcelReportModelDummy.setWeekDaySeq(7);
			staffCalendarExportXcelReportModelDummy.setTotalWorkingHours(totalWorkingHour);
		}
	}

	/**
	 * Copies the staff-level fields that every row of one staff member shares into the given row,
	 * then appends it. Null fields are skipped, and a serial number of 0 is treated as unset.
	 */
	public void addDummyObject(List<StaffCalendarExportXcelReportModel> returnList,
			StaffCalendarReportModel staffCalendarList1,
			StaffCalendarExportXcelReportModel staffCalendarExportXcelReportModel) {
		if (staffCalendarList1.getDeptName() != null) {
			staffCalendarExportXcelReportModel.setDeptName(staffCalendarList1.getDeptName());
		}

		if (staffCalendarList1.getEmpCode() != null) {
			staffCalendarExportXcelReportModel.setEmpCode(staffCalendarList1.getEmpCode());
		}

		if (staffCalendarList1.getEmpDesignation() != null) {
			staffCalendarExportXcelReportModel.setEmpDesignation(staffCalendarList1.getEmpDesignation());
		}
		if (staffCalendarList1.getEmpPrintName() != null) {
			staffCalendarExportXcelReportModel.setEmpPrintName(staffCalendarList1.getEmpPrintName());
		}
		if (staffCalendarList1.getSerialNo() != 0) {
			staffCalendarExportXcelReportModel.setSerialNo(staffCalendarList1.getSerialNo());
		}
		staffCalendarExportXcelReportModel.setCalendar(staffCalendarList1.getCalendarName());
		staffCalendarExportXcelReportModel.setStartDate(staffCalendarList1.getStaffCalendarStartDate());
		staffCalendarExportXcelReportModel.setEndDate(staffCalendarList1.getStaffCalendarEndDate());
		staffCalendarExportXcelReportModel.setEmpWorkingDays(staffCalendarList1.getEmpWorkingDays());
		returnList.add(staffCalendarExportXcelReportModel);
	}

	/**
	 * Read-only pass-through; returns the calendar id the DAO finds for this employee on this
	 * date.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findCalenderIdByEmpIDAndDate(Long employeeId, Date date) {
		return staffCalendarDAO.findCalenderIdByEmpIDAndDate(employeeId, date);
	}

	/**
	 * Builds one report model per distinct staff code from staff calendar rows, keeping only rows
	 * whose range meets fromDate..toDate. Unlike findWorkHourByALId, weekday hours come from each
	 * calendar's own weekday set rather than a prepared map, and the staff filters go to the
	 * calendar DAO. Serial numbers count included staff only.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StaffCalendarReportModel> findAttendancePunchLogReport(String academyLocationIds, Long staffId,
			Long departmentId, Long userGroupId, Date fromDate, Date toDate) {

		List<StaffCalendar> staffCalendars = staffCalendarDAO.findWorkHourByALId(academyLocationIds, staffId,

				departmentId, userGroupId);

		// Only a null result takes the else branch; an empty result also gives an empty list,
		// through the loop.
		if (staffCalendars != null) {
			List<StaffCalendarReportModel> staffCalendarReportModels = new ArrayList<>();
			Map<String, String> tempMap = new HashMap<String, String>();
			int serialNo = 1;

			for (StaffCalendar staffCalendar : staffCalendars) {

				Staff staff = staffCalendar.getStaff();
				// Rows without a staff or outside the period are skipped, and staff are
				// de-duplicated by code, with the first occurrence winning.
				if (staff != null && isWithinPeriod(staffCalendar, fromDate, toDate)
						&& !tempMap.containsKey(staff.getCode())) {
					tempMap.put(staff.getCode(), staff.getCode());
					StaffCalendarReportModel calendarReportModel = new StaffCalendarReportModel();
					calendarReportModel.setEmpCode(staff.getCode());
					calendarReportModel.setEmpPrintName(staff.getPrintName());
					// Person and gender must be non-null here, because nothing checks
					// them before they are read.
					calendarReportModel.setEmpGender(staff.getPerson().getGender().getCodeValue());
					if (staff.getDepartment() != null)
						calendarReportModel.setDeptName(staff.getDepartment().getDeptName());
					calendarReportModel.setSerialNo(serialNo);

					if (staff.getDesignation() != null)
						calendarReportModel.setEmpDesignation(staff.getDesignation().getValue());
					if (staff.getUserGroup() != null)
						calendarReportModel.setEmpGroupType(staff.getUserGroup().getUserGroupName());
					if (staff.getEmployeeType() != null)
						calendarReportModel.setEmpEmpType(staff.getEmployeeType().getCodeValue());
					// Faculty type overrides employee type when both are set, because it is
					// written second.
					if (staff.getFacultyType() != null)
						calendarReportModel.setEmpEmpType(staff.getFacultyType().getCodeValue());

					List<StaffCalendarModel> calendarModels = calendarReportModel.getWeekDaysDetail();
					if (calendarModels == null) {
						calendarModels = new ArrayList<>();
					}
					Calendar calendar = staffCalendar.getCalendar();

					// Without a calendar or a weekday set, the model gets no weekday list and no
					// working-day count, and the sort below runs on an unattached empty list.
					if (calendar != null && calendar.getCalendarWorkingWeekDays() != null) {

						Set<CalendarWorkingWeekday> calendarWorkingWeekDays = calendar.getCalendarWorkingWeekDays();

						for (CalendarWorkingWeekday calendarWorkingWeekDay : calendarWorkingWeekDays) {
							StaffCalendarModel staffCalendarModel = new StaffCalendarModel();
							staffCalendarModel.setStartTime(calendarWorkingWeekDay.getStartTime());
							staffCalendarModel.setEndTime(calendarWorkingWeekDay.getEndTime());
							staffCalendarModel.setTotalHours(calendarWorkingWeekDay.getTotalHours());
							staffCalendarModel.setWeekday(calendarWorkingWeekDay.getWeekday());
							calendarModels.add(staffCalendarModel);
						}

						calendarReportModel.setWeekDaysDetail(calendarModels);
						calendarReportModel.setEmpWorkingDays(calendarWorkingWeekDays.size());
					}
					// Orders the weekday models in ascending order of Weekday.getWeekdayByENUM.
					Collections.sort(calendarModels, new Comparator<StaffCalendarModel>() {

						@Override
						public int compare(final StaffCalendarModel day1, final StaffCalendarModel day2) {
							return Weekday.getWeekdayByENUM(day1.getWeekday())
									- Weekday.getWeekdayByENUM(day2.getWeekday());
						}
					});

					staffCalendarReportModels.add(calendarReportModel);

					serialNo++;
				}
			}

			return staffCalendarReportModels;

		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Read-only pass-through that takes a list of staff ids instead of a single one.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StaffCalendarModel> findWorkHourBystaffIdAndWeekDayList(List<Long> empId, Date date, String weekDay) {
		return staffCalendarDAO.findWorkHourBystaffIdAndWeekDayList(empId, date, weekDay);
	}

	/**
	 * Tells whether a calendar row's range meets fromDate..toDate, with both ends inclusive. Null
	 * bounds or null row dates count as open. fromDate is truncated to midnight, so a row ending
	 * on 10 Mar 00:00 is kept for a fromDate of 10 Mar 14:00. toDate is not truncated, so a row
	 * starting on the toDate day is kept only if it starts no later than toDate's time.
	 */
	private boolean isWithinPeriod(StaffCalendar staffCalendar, Date fromDate, Date toDate) {
		Date start = staffCalendar.getStartDate();
		Date end = staffCalendar.getEndDate();
		return (toDate == null || start == null || !start.after(toDate))
				&& (fromDate == null || end == null
						|| !end.before(DateUtils.truncate(fromDate, java.util.Calendar.DATE)));
	}

}
