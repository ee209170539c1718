/*
 * Builds availability reports for rooms and faculty. It takes each resource's calendar working
 * hours, clips them to an optional time-of-day window, subtracts the time already booked, and
 * returns one row per free interval. One report works per weekday from master timetable bookings;
 * the other works per calendar date across a date range from course coverage utilization records.
 * Both group bookings in a map keyed by resource id plus day, walk every room or staff member,
 * look up its calendar's working window for that day, and pass window and bookings through
 * genarateTimeSlotModel and removeSlotTime. A third method reshapes course assignment rows for one
 * faculty member.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.wsentity.ResourceUtilizationModel;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.InternalResourceDAO;
import in.oblaro.academia.server.dao.MasterTimeTableDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.ResourceAvailabilityReportModel;
import in.oblaro.academia.server.model.ResourseAvailabilityCourseModel;
import in.oblaro.academia.server.model.TimeSlotModel;
import in.oblaro.academia.server.service.ResourceAvailabilityReportService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceAvailabilityReportService")
public class ResourceAvailabilityReportServiceImpl implements ResourceAvailabilityReportService {

	@Autowired
	private CalendarDAO calendarDAO;

	@Autowired
	private MasterTimeTableDAO masterTimeTableDAO;

	@Autowired
	private InternalResourceDAO resourcesDAO;

	@Autowired
	private StaffDAO staffDAO;

	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;

	/**
	 * The qualifier picks the DAO bean registered under that name when more than one candidate of
	 * this type exists.
	 */
	@Autowired
	@Qualifier("programBatchCourseFacultyDAO")
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

	ResourceAvailabilityReportServiceImpl() {
	}

	/**
	 * Weekday report. roomFacultyType picks the branch: "room" gives rows with a room name,
	 * "faculty" gives rows with a faculty print name, and any other value, null included, returns
	 * an empty list. Each row is one free interval on one working weekday, and a weekday with no
	 * bookings gives the whole clipped working window as one row.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ResourceAvailabilityReportModel> findMasterTimeTableData(List<Long> academyLocationIdList,
			Long calendarId, String roomFacultyType, Long roomId, List<Long> facultyIds, String weekDay, Date fromDate,
			Date toDate, Date fromTime, Date toTime) {

		List<ResourceAvailabilityReportModel> list = new ArrayList<ResourceAvailabilityReportModel>();
		// Cache from calendar id to the working weekdays kept for this report. It is filled here
		// for the location calendars and extended on demand by getCalendarSlotInfoFromMap for
		// calendars of resources not among them.
		Map<Long, Set<CalendarWorkingWeekday>> calendarMap = new HashMap<Long, Set<CalendarWorkingWeekday>>();
		Map<String, List<MasterTimeTable>> masterTimeTableMap = null;
		// When this is null, the loops below keep every working weekday of a calendar instead of
		// only the matching one.
		Weekday weekdayENUM = Weekday.fromCodeName(weekDay);

		List<Calendar> calendarList = calendarDAO.findAllMappedCalendarByAcademyLocationIDs(academyLocationIdList,
				weekdayENUM);
		for (Calendar calendar : calendarList) {
			// With a weekday given, only that day's working entries are stored. A calendar without
			// that working day maps to an empty set, so its resources give no rows.
			if (weekdayENUM != null) {
				Set<CalendarWorkingWeekday> set = new HashSet<CalendarWorkingWeekday>();
				for (CalendarWorkingWeekday calendarWorkingWeekday : calendar.getCalendarWorkingWeekDays()) {
					if (weekdayENUM.equals(calendarWorkingWeekday.getWeekday())) {
						set.add(calendarWorkingWeekday);
					}
				}
				calendarMap.put(calendar.getId(), set);
			} else {
				calendarMap.put(calendar.getId(), calendar.getCalendarWorkingWeekDays());
			}
		}

		List<MasterTimeTable> masterTimeTableList = masterTimeTableDAO.findByWeekdayRoomIdAndFacultyId(weekdayENUM,
				roomId, facultyIds);
		// Bookings are grouped by resource and weekday. The key joins the resource id and the
		// weekday's string form with an underscore, and the lookups below build the same form from
		// the calendar weekday, so both sides must use the same weekday type.
		masterTimeTableMap = new HashMap<String, List<MasterTimeTable>>();

		ResourceAvailabilityReportModel model = null;
		if ("room".equals(roomFacultyType)) {
			for (MasterTimeTable masterTimeTable : masterTimeTableList) {
				// For example, all bookings of room 7 on one weekday land in a single list under
				// the key made of 7, an underscore and that weekday.
				String key = masterTimeTable.getClassRoom().getId() + "_"
						+ masterTimeTable.getCalendarSlot().getWeekday();
				if (masterTimeTableMap.containsKey(key)) {
					List<MasterTimeTable> containList = masterTimeTableMap.get(key);
					containList.add(masterTimeTable);
					masterTimeTableMap.put(key, containList);
				} else {
					List<MasterTimeTable> containList = new ArrayList<>();
					containList.add(masterTimeTable);
					masterTimeTableMap.put(key, containList);
				}
			}
			List<InternalResource> roomList = resourcesDAO.findAllInternalResources(null, academyLocationIdList, true,
					roomId, null);
			for (InternalResource internalResource : roomList) {
				Long roomCalendarId = internalResource.getCalendar().getId();
				Set<CalendarWorkingWeekday> containWorkingWeekdaySet = null;
				// Reads the room calendar's working days from the cache, fetching and caching them
				// when the room uses a calendar not yet seen.
				containWorkingWeekdaySet = getCalendarSlotInfoFromMap(calendarMap, weekdayENUM, roomCalendarId);
				for (CalendarWorkingWeekday calendarWorkingWeekday : containWorkingWeekdaySet) {
					String key = internalResource.getId() + "_" + calendarWorkingWeekday.getWeekday();
					// Null when the room has no booking on that weekday; getTimeSlotData then
					// returns the clipped working window unchanged.
					List<MasterTimeTable> containList = masterTimeTableMap.get(key);
					List<TimeSlotModel> timeSlotModelList = getTimeSlotData(calendarWorkingWeekday.getStartTime(),
							calendarWorkingWeekday.getEndTime(), containList, fromTime, toTime);
					// One report row per remaining free interval, so a day that is fully booked or
					// fully clipped adds nothing.
					for (TimeSlotModel timeSlotModel : timeSlotModelList) {
						model = new ResourceAvailabilityReportModel();
						model.setRoomName(internalResource.getName());
						model.setDay(calendarWorkingWeekday.getWeekday());
						model.setStartTime(timeSlotModel.getStartTime());
						model.setEndTime(timeSlotModel.getEndTime());
						list.add(model);
					}
				}
			}
		} else if ("faculty".equals(roomFacultyType)) {
			// Same grouping as the room branch but keyed by faculty id, so a booking counts
			// against the teacher whatever room it uses.
			for (MasterTimeTable masterTimeTable : masterTimeTableList) {
				String key = masterTimeTable.getFaculty().getId() + "_" + masterTimeTable.getCalendarSlot().getWeekday();
				if (masterTimeTableMap.containsKey(key)) {
					List<MasterTimeTable> containList = masterTimeTableMap.get(key);
					containList.add(masterTimeTable);
					masterTimeTableMap.put(key, containList);
				} else {
					List<MasterTimeTable> containList = new ArrayList<>();
					containList.add(masterTimeTable);
					masterTimeTableMap.put(key, containList);
				}
			}
			List<Staff> staffList = new ArrayList<Staff>();
			// Explicit faculty ids take priority; otherwise findAllActiveFaculties is queried with
			// the location list.
			if (facultyIds != null && !facultyIds.isEmpty()) {
				staffList = staffDAO.findAll(facultyIds);
			} else {
				// add academy list filter
				staffList = staffDAO.findAllActiveFaculties(null, null, null, academyLocationIdList);
			}
			for (Staff staff : staffList) {
				Long facultyCalendarId = staff.getCalendar().getId();
				Set<CalendarWorkingWeekday> containWorkingWeekdaySet = getCalendarSlotInfoFromMap(calendarMap,
						weekdayENUM, facultyCalendarId);

				for (CalendarWorkingWeekday calendarWorkingWeekday : containWorkingWeekdaySet) {
					String key = staff.getId() + "_" + calendarWorkingWeekday.getWeekday();
					List<MasterTimeTable> containList = masterTimeTableMap.get(key);
					List<TimeSlotModel> timeSlotModelList = getTimeSlotData(calendarWorkingWeekday.getStartTime(),
							calendarWorkingWeekday.getEndTime(), containList, fromTime, toTime);
					for (TimeSlotModel timeSlotModel : timeSlotModelList) {
						model = new ResourceAvailabilityReportModel();
						model.setFacultyName(staff.getPrintName());
						model.setDay(calendarWorkingWeekday.getWeekday());
						model.setStartTime(timeSlotModel.getStartTime());
						model.setEndTime(timeSlotModel.getEndTime());
						list.add(model);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Date-range report: walks fromDate to toDate one day at a time and subtracts course coverage
	 * utilization records rather than weekly timetable bookings. roomFacultyType again picks a
	 * room or faculty branch, and any other value returns an empty list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ResourceAvailabilityReportModel> findDetailedTimeTableData(List<Long> academyLocationIdList,
			Long calendarId, String roomFacultyType, Long roomId, List<Long> facultyIds, String weekDay, Date fromDate,
			Date toDate, Date fromTime, Date toTime) {
		List<ResourceAvailabilityReportModel> list = new ArrayList<ResourceAvailabilityReportModel>();
		// Keyed by calendar id, a space and the weekday code value. Only one working entry per
		// calendar and weekday survives, because a later entry for the same day replaces an
		// earlier one in this map.
		Map<String, CalendarWorkingWeekday> calendarMap = new HashMap<String, CalendarWorkingWeekday>();
		Map<String, List<ResourceUtilizationModel>> resourceUtilizationModelMap = null;
		List<Calendar> calendarList = calendarDAO.findAllMappedCalendarByAcademyLocationIDs(null, null);
		for (Calendar calendar : calendarList) {
			for (CalendarWorkingWeekday calendarWorkingWeekday : calendar.getCalendarWorkingWeekDays()) {
				String key = calendar.getId() + " " + calendarWorkingWeekday.getWeekday().getCodeValue();
				calendarMap.put(key, calendarWorkingWeekday);
			}
		}

		List<ResourceUtilizationModel> resourceUtilizationModelList = courseCoveragePlanDAO.getResourceUtilizationRecord(
				academyLocationIdList, roomId, facultyIds, fromDate, toDate, null, null, null, null);

		// Every date from fromDate to toDate inclusive, each keeping fromDate's time of day.
		List<Date> dateList = getDaysBetweenDates(fromDate, toDate);
		resourceUtilizationModelMap = new HashMap<String, List<ResourceUtilizationModel>>();

		ResourceAvailabilityReportModel model = null;
		if ("room".equals(roomFacultyType)) {
			for (ResourceUtilizationModel resourceUtilizationModel : resourceUtilizationModelList) {
				// Grouped by room id and the record date's millisecond value. A record matches a
				// date in dateList only when both are the exact same instant, so record dates and
				// fromDate must share the same time of day, such as midnight.
				String key = resourceUtilizationModel.getRoomId() + "_" + resourceUtilizationModel.getDate().getTime();
				if (resourceUtilizationModelMap.containsKey(key)) {
					List<ResourceUtilizationModel> containList = resourceUtilizationModelMap.get(key);
					containList.add(resourceUtilizationModel);
					resourceUtilizationModelMap.put(key, containList);
				} else {
					List<ResourceUtilizationModel> containList = new ArrayList<>();
					containList.add(resourceUtilizationModel);
					resourceUtilizationModelMap.put(key, containList);
				}
			}
			List<InternalResource> roomList = resourcesDAO.findAllInternalResources(null, academyLocationIdList, true,
					roomId, null);
			for (InternalResource internalResource : roomList) {
				for (Date date : dateList) {
					String key = internalResource.getId() + "_" + date.getTime();
					List<ResourceUtilizationModel> containList = null;
					if (resourceUtilizationModelMap.containsKey(key)) {
						containList = resourceUtilizationModelMap.get(key);
					}

					String calendarKey = internalResource.getCalendar().getId() + " " + getDayNameByDate(date);
					// A date whose weekday is not a working day in the room's calendar, or whose
					// calendar is not in the map, gives no rows; unlike the weekday report,
					// nothing is fetched lazily here.
					if (calendarMap.containsKey(calendarKey)) {
						CalendarWorkingWeekday calendarWorkingWeekday = calendarMap.get(calendarKey);
						// containList is null for a date with no utilization, and then the whole
						// clipped working window becomes the free interval.
						List<TimeSlotModel> timeSlotModelList = getTimeSlotDataForDetailTimeTable(
								calendarWorkingWeekday.getStartTime(), calendarWorkingWeekday.getEndTime(), containList,
								fromTime, toTime);
						for (TimeSlotModel timeSlotModel : timeSlotModelList) {
							model = new ResourceAvailabilityReportModel();
							model.setRoomName(internalResource.getName());
							model.setDay(calendarWorkingWeekday.getWeekday());
							model.setDate(date);
							model.setStartTime(timeSlotModel.getStartTime());
							model.setEndTime(timeSlotModel.getEndTime());
							list.add(model);
						}
					}
				}
			}
		} else if ("faculty".equals(roomFacultyType)) {

			for (ResourceUtilizationModel resourceUtilizationModel : resourceUtilizationModelList) {
				// Faculty records are grouped by faculty id and date instant, with the same
				// exact-match rule as rooms.
				String key = resourceUtilizationModel.getFacultyId() + "_"
						+ resourceUtilizationModel.getDate().getTime();

				if (resourceUtilizationModelMap.containsKey(key)) {
					List<ResourceUtilizationModel> containList = resourceUtilizationModelMap.get(key);
					containList.add(resourceUtilizationModel);
					resourceUtilizationModelMap.put(key, containList);
				} else {
					List<ResourceUtilizationModel> containList = new ArrayList<>();
					containList.add(resourceUtilizationModel);
					resourceUtilizationModelMap.put(key, containList);
				}

			}
			List<Staff> staffList = new ArrayList<Staff>();
			if (facultyIds != null && !facultyIds.isEmpty()) {
				staffList = staffDAO.findAll(facultyIds);
			} else {
				// add academy list filter
				staffList = staffDAO.findAllActiveFaculties(null, null, null, academyLocationIdList);
			}
			for (Staff staff : staffList) {
				for (Date date : dateList) {
					String key = staff.getId() + "_" + date.getTime();
					// Course count for this faculty member, copied onto every row produced for
					// them.
					Integer courseCount = programBatchCourseFacultyDAO.parameterizedCourseCount(staff.getId());
					List<ResourceUtilizationModel> containList = null;
					if (resourceUtilizationModelMap.containsKey(key)) {
						containList = resourceUtilizationModelMap.get(key);

					}

					// Uses the staff member's own calendar, so two faculty on different calendars
					// can get different working windows for the same date.
					String calendarKey = staff.getCalendar().getId() + " " + getDayNameByDate(date);

					if (calendarMap.containsKey(calendarKey)) {
						CalendarWorkingWeekday calendarWorkingWeekday = calendarMap.get(calendarKey);
						List<TimeSlotModel> timeSlotModelList = getTimeSlotDataForDetailTimeTable(
								calendarWorkingWeekday.getStartTime(), calendarWorkingWeekday.getEndTime(), containList,
								fromTime, toTime);
						for (TimeSlotModel timeSlotModel : timeSlotModelList) {
							model = new ResourceAvailabilityReportModel();
							model.setFacultyName(staff.getPrintName());
							model.setFacultyId(staff.getId());
							model.setDate(date);
							model.setNoOfAssociatedCourses(courseCount);
							model.setDay(calendarWorkingWeekday.getWeekday());
							model.setStartTime(timeSlotModel.getStartTime());
							model.setEndTime(timeSlotModel.getEndTime());
							list.add(model);
						}

					}
				}
			}
		}

		return list;
	}

	/**
	 * Returns the working weekdays for a calendar id, filtered to weekdayENUM when it is set. On a
	 * cache miss it loads the calendar through calendarDAO, applies the same filter as
	 * findMasterTimeTableData, and stores the result back into calendarMap. The map passed in is
	 * therefore changed, and later rooms or staff on that calendar skip the query.
	 */
	private Set<CalendarWorkingWeekday> getCalendarSlotInfoFromMap(
			Map<Long, Set<CalendarWorkingWeekday>> calendarMap, Weekday weekdayENUM, Long roomCalendarId) {
		Set<CalendarWorkingWeekday> containWorkingWeekdaySet;
		if (calendarMap.containsKey(roomCalendarId)) {
			containWorkingWeekdaySet = calendarMap.get(roomCalendarId);
		} else {
			Calendar calendar = calendarDAO.findById(roomCalendarId);
			if (weekdayENUM != null) {
				Set<CalendarWorkingWeekday> set = new HashSet<CalendarWorkingWeekday>();
				for (CalendarWorkingWeekday calendarWorkingWeekday : calendar.getCalendarWorkingWeekDays()) {
					if (weekdayENUM.equals(calendarWorkingWeekday.getWeekday())) {
						set.add(calendarWorkingWeekday);
					}
				}
				containWorkingWeekdaySet = set;
			} else {
				containWorkingWeekdaySet = calendar.getCalendarWorkingWeekDays();
			}
			calendarMap.put(roomCalendarId, containWorkingWeekdaySet);
		}
		return containWorkingWeekdaySet;
	}

	/**
	 * Free intervals for one date: starts from the working window clipped by genarateTimeSlotModel
	 * and removes each utilization record's start-to-end span in turn. The result may be empty,
	 * one interval, or several when bookings fall inside the window.
	 */
	private List<TimeSlotModel> getTimeSlotDataForDetailTimeTable(Date startTime, Date endTime,
			List<ResourceUtilizationModel> containList, Date fromTime, Date toTime) {
		List<TimeSlotModel> availableTimeSlotList = new ArrayList<TimeSlotModel>();
		TimeSlotModel timeSlotModel = genarateTimeSlotModel(startTime, endTime, fromTime, toTime);
		if (timeSlotModel != null) {
			availableTimeSlotList.add(timeSlotModel);
		}
		if (containList != null && !containList.isEmpty()) {
			for (ResourceUtilizationModel model : containList) {
				availableTimeSlotList = removeSlotTime(model.getStartTime(), model.getEndTime(), availableTimeSlotList);
			}
		}
		return availableTimeSlotList;
	}

	/**
	 * Clips a working window to the optional fromTime and toTime bounds and returns null when the
	 * bounds leave nothing. compareTo compares whole instants, so bounds and window are compared
	 * as full Date values, not as bare times of day.
	 */
	private TimeSlotModel genarateTimeSlotModel(Date startTime, Date endTime, Date fromTime, Date toTime) {
		TimeSlotModel timeSlotModel = new TimeSlotModel();
		timeSlotModel.setStartTime(startTime);
		timeSlotModel.setEndTime(endTime);
		// A fromTime inside the window moves the start up, so 09:00–17:00 with 10:00 becomes
		// 10:00–17:00. A fromTime before 09:00 leaves the window unchanged, and one after 17:00
		// returns null.
		if (fromTime != null) {
			if (!(fromTime.compareTo(startTime) >= 0 && fromTime.compareTo(endTime) <= 0)) {
				if (fromTime.compareTo(endTime) > 0) {
					return null;
				}
			} else {
				if (fromTime.compareTo(startTime) > 0) {
					startTime = fromTime;
				}

				timeSlotModel.setStartTime(startTime);
				timeSlotModel.setEndTime(endTime);
			}
		}

		// Checked against the possibly raised start. With window 09:00–17:00, fromTime 10:00 and
		// toTime 09:30, the start is already 10:00, toTime falls before it, and null is returned.
		// A toTime of 12:00 would give 10:00–12:00, and a toTime after 17:00 leaves the end
		// unchanged.
		if (toTime != null) {
			if (!(toTime.compareTo(startTime) >= 0 && toTime.compareTo(endTime) <= 0)) {
				if (toTime.compareTo(startTime) < 0) {
					return null;
				}

			} else {
				if (toTime.compareTo(endTime) < 0) {
					endTime = toTime;
				}

				timeSlotModel.setStartTime(startTime);
				timeSlotModel.setEndTime(endTime);
			}
		}
		return timeSlotModel;
	}

	/**
	 * Same as getTimeSlotDataForDetailTimeTable but subtracts master timetable bookings, using
	 * each booking's calendar slot start and end. Bookings apply in list order, each to the list
	 * left by the one before.
	 */
	private List<TimeSlotModel> getTimeSlotData(Date startTime, Date endTime, List<MasterTimeTable> containList,
			Date fromTime, Date toTime) {
		List<TimeSlotModel> availableTimeSlotList = new ArrayList<TimeSlotModel>();
		TimeSlotModel timeSlotModel = genarateTimeSlotModel(startTime, endTime, fromTime, toTime);
		if (timeSlotModel != null) {
			availableTimeSlotList.add(timeSlotModel);
		}
		if (containList != null && !containList.isEmpty()) {
			for (MasterTimeTable masterTimeTable : containList) {
				availableTimeSlotList = removeSlotTime(masterTimeTable.getCalendarSlot().getStartTime(),
						masterTimeTable.getCalendarSlot().getEndTime(), availableTimeSlotList);
			}
		}
		return availableTimeSlotList;
	}

	/**
	 * Subtracts one booked interval from each free interval and builds a new list, leaving the
	 * input list unchanged. A free interval that does not overlap the booking is copied through as
	 * is.
	 */
	private List<TimeSlotModel> removeSlotTime(Date calendarSlotStartTime, Date calendarSlotEndTime,
			List<TimeSlotModel> availableTimeSlotList) {
		List<TimeSlotModel> list = new ArrayList<TimeSlotModel>();
		for (TimeSlotModel timeSlotModel : availableTimeSlotList) {
			// Overlap test, inclusive at both ends: the booking starts inside the slot, ends
			// inside it, or strictly encloses it. A booking that only touches an edge, such as
			// 10:00–11:00 against a free 09:00–10:00, passes this test, but the branches below
			// keep the slot whole.
			if ((calendarSlotStartTime.compareTo(timeSlotModel.getStartTime()) >= 0
					&& calendarSlotStartTime.compareTo(timeSlotModel.getEndTime()) <= 0)
					|| (calendarSlotEndTime.compareTo(timeSlotModel.getStartTime()) >= 0
							&& calendarSlotEndTime.compareTo(timeSlotModel.getEndTime()) <= 0)
					|| (calendarSlotStartTime.compareTo(timeSlotModel.getStartTime()) < 0
							&& calendarSlotEndTime.compareTo(timeSlotModel.getEndTime()) > 0)) {

				if (timeSlotModel.getStartTime().compareTo(calendarSlotStartTime) == 0
						&& calendarSlotEndTime.compareTo(timeSlotModel.getEndTime()) == 0) {
					// booked slot covers the whole free slot exactly
				} else if (timeSlotModel.getStartTime().compareTo(calendarSlotStartTime) < 0
						&& calendarSlotEndTime.compareTo(timeSlotModel.getEndTime()) < 0) {
					// A booking strictly inside the slot splits it: free 09:00–17:00 minus
					// 11:00–12:00 leaves 09:00–11:00 and 12:00–17:00.
					TimeSlotModel model1 = new TimeSlotModel();
					model1.setStartTime(timeSlotModel.getStartTime());
					model1.setEndTime(calendarSlotStartTime);

					TimeSlotModel model2 = new TimeSlotModel();
					model2.setStartTime(calendarSlotEndTime);
					model2.setEndTime(timeSlotModel.getEndTime());
					list.add(model1);
					list.add(model2);
				} else if (timeSlotModel.getStartTime().compareTo(calendarSlotStartTime) == 0
						&& calendarSlotEndTime.compareTo(timeSlotModel.getEndTime()) < 0) {
					// The booking starts with the slot and ends early, so only the tail remains:
					// 09:00–17:00 minus 09:00–10:00 leaves 10:00–17:00.
					TimeSlotModel model1 = new TimeSlotModel();
					model1.setStartTime(calendarSlotEndTime);
					model1.setEndTime(timeSlotModel.getEndTime());
					list.add(model1);
				} else if (timeSlotModel.getStartTime().compareTo(calendarSlotStartTime) < 0
						&& calendarSlotEndTime.compareTo(timeSlotModel.getEndTime()) == 0) {
					// The booking ends with the slot, so only the head before the booking remains.
					TimeSlotModel model1 = new TimeSlotModel();
					model1.setStartTime(timeSlotModel.getStartTime());
					model1.setEndTime(calendarSlotStartTime);
					list.add(model1);
				} else if (timeSlotModel.getStartTime().compareTo(calendarSlotStartTime) > 0
						&& calendarSlotEndTime.compareTo(timeSlotModel.getEndTime()) < 0) {
					// The booking began before the slot and ends inside it, so the part after it
					// remains: free 10:00–12:00 minus 09:00–11:00 leaves 11:00–12:00.
					TimeSlotModel model1 = new TimeSlotModel();
					model1.setStartTime(calendarSlotEndTime);
					model1.setEndTime(timeSlotModel.getEndTime());
					list.add(model1);
				} else if (timeSlotModel.getStartTime().compareTo(calendarSlotStartTime) < 0
						&& calendarSlotEndTime.compareTo(timeSlotModel.getEndTime()) > 0) {
					// The booking starts inside the slot and runs past its end, so the part before
					// it remains.
					TimeSlotModel model1 = new TimeSlotModel();
					model1.setStartTime(timeSlotModel.getStartTime());
					model1.setEndTime(calendarSlotStartTime);
					list.add(model1);
				} else if ((timeSlotModel.getStartTime().compareTo(calendarSlotStartTime) > 0
						&& calendarSlotEndTime.compareTo(timeSlotModel.getEndTime()) == 0)
						|| (timeSlotModel.getStartTime().compareTo(calendarSlotStartTime) == 0
								&& calendarSlotEndTime.compareTo(timeSlotModel.getEndTime()) > 0)
						|| (timeSlotModel.getStartTime().compareTo(calendarSlotStartTime) > 0
								&& calendarSlotEndTime.compareTo(timeSlotModel.getEndTime()) > 0)) {
					// booked slot covers the rest of the free slot, nothing remains
				} else {
					list.add(timeSlotModel);
				}
			} else {
				list.add(timeSlotModel);
			}
		}
		return list;
	}

	/**
	 * Returns each day from startdate to enddate inclusive by adding one calendar day at a time in
	 * the default time zone, so every entry keeps startdate's time of day. With startdate after
	 * enddate the list is empty. The 1st at 00:00 to the 3rd at 00:00 gives three dates, while the
	 * 1st at 10:00 to the 3rd at 00:00 gives only two.
	 */
	public static List<Date> getDaysBetweenDates(Date startdate, Date enddate) {
		List<Date> dates = new ArrayList<Date>();
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTime(startdate);

		while (calendar.getTime().compareTo(enddate) <= 0) {
			Date result = calendar.getTime();
			dates.add(result);
			calendar.add(java.util.Calendar.DATE, 1);
		}
		return dates;
	}

	public static String getDayNameByDate(Date date) {
		// A fresh formatter is made on each call because SimpleDateFormat is not thread-safe. It
		// uses the English locale, and the day name must equal the weekday code value in the
		// calendar keys for a lookup to hit.
		SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
		return formatter.format(date);
	}

	/**
	 * Copies each course row for the faculty member into a new model. Program, batch and period
	 * names are copied only when the assign section type is set and is not "CourseSection";
	 * otherwise this method leaves them unset.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ResourseAvailabilityCourseModel> getCourseDetailByFacultyId(Long facultyId) {

		List<ResourseAvailabilityCourseModel> lstOfResourseAvailabilityCourse = new ArrayList<ResourseAvailabilityCourseModel>();
		List<ResourseAvailabilityCourseModel> lstOfCourse = programBatchCourseFacultyDAO
				.getCourseDetailByFacultyId(facultyId);

		ResourseAvailabilityCourseModel model = null;
		for (ResourseAvailabilityCourseModel courseModel : lstOfCourse) {
			model = new ResourseAvailabilityCourseModel();
			model.setId(courseModel.getId());
			model.setCourseCode(courseModel.getCourseCode());
			model.setCourseName(courseModel.getCourseName());
			model.setAcademyLocationName(courseModel.getAcademyLocationName());
			model.setCourseVariantName(courseModel.getCourseVariantName());
			if (courseModel.getAssignSectionType() != null
					&& !courseModel.getAssignSectionType().equals("CourseSection")) {
				model.setProgramName(courseModel.getProgramName());
				model.setBatchName(courseModel.getBatchName());
				model.setPeriodName(courseModel.getPeriodName());
			}

			lstOfResourseAvailabilityCourse.add(model);
		}

		return lstOfResourseAvailabilityCourse;
	}

}
