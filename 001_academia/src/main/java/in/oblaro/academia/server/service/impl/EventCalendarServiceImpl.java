/*
 * Turns resource bookings into calendar view entries for a given calendar, a student, a staff
 * member and dashboards. The public read-only transactional methods first work out whom the
 * request concerns: a student's active admission location, or a staff member's assigned locations.
 * They then fetch ResourceBooking rows through EventCalendarDAO and hand them to makeCalendar or
 * makeCalendarDashlet. Those assign one color per booking id and expand each booking into one
 * WSViewCalendar per day between its event date and till date, dropping days a recurring booking
 * does not repeat on. The shared Random field is used only by the dashlet expander to give entries
 * ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CalendarColor;
import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.serializer.DateTimeDeserializer;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSEvent;
import in.oblaro.academia.common.wsentity.WSViewCalendar;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EventCalendarDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.EventCalendar;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.service.EventCalendarService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("eventCalendarService")
public class EventCalendarServiceImpl extends GenericServiceImpl<EventCalendar> implements EventCalendarService {

	@Autowired
	@Qualifier("eventCalendarDAO")
	private EventCalendarDAO eventCalendarDAO;
	
	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private StaffDAO staffDAO;

	EventCalendarServiceImpl() {
	}
	
	/**
	 * Shared by every call on this service bean; only generateCalendarViewDashlet reads it, to
	 * number dashlet entries.
	 */
	private Random rand = new Random();
	
	@Override
	public GenericDAO<EventCalendar, Long> getBaseDAO() {
		return eventCalendarDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EventCalendar> findByCriteria(DataListCriteria dataListCriteria, 
			Long calendarId, Long academyLocationId, Long programId, 
			String status) {
		// A null or blank status stays null, so the DAO receives no CalendarStatus for it; only
		// non-blank text is converted via fromCodeName.
		CalendarStatus calendarStatus = null;
		if(status != null && !StringUtils.isEmpty(status.trim())) {
			calendarStatus = CalendarStatus.fromCodeName(status);
		}
		return eventCalendarDAO.findByCriteria(dataListCriteria, calendarId, academyLocationId, programId, calendarStatus);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSEvent> findEventsByCalendarId(Long id) {
		// Maps each booking to a flat WSEvent with name, date range and purpose text, one entry
		// per booking and no per-day expansion, unlike makeCalendar.
		List<ResourceBooking> events = eventCalendarDAO.findEventsByCalendarId(id);
		List<WSEvent> wsEvents = new ArrayList<WSEvent>();
		WSEvent wsEvent = null;
		for(ResourceBooking event : events) {
			wsEvent = new WSEvent();
			wsEvent.setEventName(event.getEventName());
			wsEvent.setFromDate(event.getEventDate());
			wsEvent.setToDate(event.getTillDate());
			wsEvent.setPurpose(event.getBookingPurpose().getValue());
			wsEvents.add(wsEvent);
		}
		return wsEvents;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSViewCalendar> getCalendarData(Long eventCalendarId) {
		List<ResourceBooking> events = eventCalendarDAO.findEventsForCalendar(eventCalendarId);
		return makeCalendar(events);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSViewCalendar> getStudentEvents(Long studentId) {
		List<Admission> admissions = admissionDAO.findByStudentId(studentId);
		Long academyLocationId = null;
		// If several admissions are active, the location of the last active one in list order
		// wins, because each match overwrites the previous value.
		for(Admission admission : admissions) {
			if(admission.getActiveStatus()) {
				academyLocationId = admission.getAcademyLocation().getId();
			}
		}
		// A student with no active admission gets an empty list and the DAO is never queried for
		// events.
		if(academyLocationId == null) {
			return new ArrayList<WSViewCalendar>();
		}
		
		List<ResourceBooking> events = eventCalendarDAO.findEventsForStudent(academyLocationId, studentId);
		return makeCalendar(events);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSViewCalendar> getEmployeeEvents(Long employeeId, Date startDateTime, Date endDateTime) {
		Staff staff = staffDAO.findById(employeeId);
		List<Long> academyLocationIds = new ArrayList<>();
		// An unknown employee id, or a staff member with no academy locations, leaves the id list
		// empty and yields an empty result.
		if (staff != null) {
			for (UserAcademyLocation userAcademyLocation : staff.getUserAcademyLocations()) {
				academyLocationIds.add(userAcademyLocation.getAcademyLocation().getId());
			}
		}
		if (academyLocationIds.size() == 0) {
			return new ArrayList<>();
		}

		List<ResourceBooking> events = eventCalendarDAO.findEventsForEmployee(academyLocationIds, employeeId, startDateTime, endDateTime);
		return makeCalendar(events);
	}

	/**
	 * Results keep the input order of bookings, with each booking's per-day entries added
	 * contiguously.
	 */
	private List<WSViewCalendar> makeCalendar(List<ResourceBooking> events) {
		List<WSViewCalendar> viewCalendars = new ArrayList<WSViewCalendar>();
		List<WSViewCalendar> calendarData = null;
		HashMap<String, String> eventColor = new HashMap<String, String>();
		int colorIndex = 0;
		String color = null;
		for(ResourceBooking event : events) {
			String code = event.getId().toString();
			if (code != null) {
				// The first booking seen gets color index 0, the next distinct id gets 1, and so
				// on; a repeated id reuses its earlier color, so all entries of one booking share
				// a color.
				if (!eventColor.containsKey(code)) {
					eventColor.put(code, CalendarColor.getCalendarColor(colorIndex).getCodeValue());
					colorIndex += 1;
				}
				color = eventColor.get(code);
			} else {
				color = CalendarColor.getCalendarColor(1).getCodeValue();
			}
			calendarData = generateCalendarView(event, color);
			viewCalendars.addAll(calendarData);
		}
		return viewCalendars;
	}
	
	private List<WSViewCalendar> generateCalendarView(ResourceBooking resourceBooking, String color) {
		List<WSViewCalendar> calendars = new ArrayList<WSViewCalendar>();
		WSViewCalendar calendar = null;
		String fromDate = resourceBooking.getEventDate().toString();
		// The do-while below runs the body for i = 0 up to days inclusive, so it emits at least
		// one entry even when days is zero or negative. For example, if getDateDiff returns 2,
		// days for offsets 0, 1 and 2 are produced.
		Long days = DateUtil.getDateDiff(resourceBooking.getTillDate(), resourceBooking.getEventDate());
		int i = 0;
		Date nextDate = resourceBooking.getEventDate();
		boolean isAddToCalendar = true;
		TimeZone timeZone = TimeZone.getDefault();
		// Raw offset excludes daylight saving and is the JVM default zone's; it is added to the
		// millisecond sums below so start_long and end_long line up with that zone.
		Long offSet = (long) timeZone.getRawOffset();
		do {
			calendar = new WSViewCalendar();
			// Every per-day entry of one booking carries the booking id as both id and eventId, so
			// ids repeat across days.
			calendar.setId(resourceBooking.getId());
			calendar.setEventId(resourceBooking.getId());
			calendar.setIsCompleteDay(resourceBooking.getWhetherCompleteDay());
			calendar.setIsRecurring(resourceBooking.getWhetherRecurring());
			isAddToCalendar = true;
			StringBuilder title = new StringBuilder(resourceBooking.getEventName());
			if (resourceBooking.getTimeFrom() != null && resourceBooking.getTimeTo() != null) {
				title.append(" ("+OrgDateTimeUtils.getFormattedTime(resourceBooking.getTimeFrom()) + " to " + OrgDateTimeUtils.getFormattedTime(resourceBooking.getTimeTo()) +")");
			}

			calendar.setCid("1");
			calendar.setAd(false);
			if (fromDate != null) {
				if (resourceBooking.getTimeFrom() != null) {
					// Start and end strings join the current day's date text with the formatted
					// time-of-day, giving a value such as date + "T" + time.
					calendar.setStart(fromDate 
							+ "T"
							+ DateTimeDeserializer.timeFormat.format(resourceBooking.getTimeFrom()));
				}
				if (resourceBooking.getTimeTo() != null) {
					calendar.setEnd(fromDate 
							+ "T"
							+ DateTimeDeserializer.timeFormat.format(resourceBooking.getTimeTo()));
				}
				if (nextDate != null) {
					if (resourceBooking.getTimeFrom() != null) {
						// The long form adds the day's epoch millis to the millis held by the
						// time-only value and the zone offset.
						calendar.setStart_long(nextDate.getTime() + resourceBooking.getTimeFrom().getTime() + offSet);
					}
					if (resourceBooking.getTimeTo() != null) {
						calendar.setEnd_long(nextDate.getTime() + resourceBooking.getTimeTo().getTime() + offSet);
					}
				}

			}

			// Complete-day bookings override the timed values set above: start and end become the
			// bare date and the day's millis, with the all-day flag set.
			if (resourceBooking.getWhetherCompleteDay()) {
				title.append(" (Complete Day)");
				calendar.setAd(true);
				calendar.setStart(fromDate);
				calendar.setEnd(fromDate);
				calendar.setStart_long(nextDate.getTime());
				calendar.setEnd_long(nextDate.getTime());
			}

			if (resourceBooking.getWhetherRecurring() != null && resourceBooking.getWhetherRecurring()) {
				// The English day name is upper-cased before a substring match against repeatOn.
				if (resourceBooking.getRepeatOn() != null &&  !resourceBooking.getRepeatOn().contains(getDayNameByDate(nextDate).toUpperCase())) {
					// A skipped day still advances i and nextDate, so later days of the range are
					// unaffected.
					isAddToCalendar = false;
				}
			}

			calendar.setTitle(title.toString());
			calendar.setNotes(resourceBooking.getEventDesc());
			calendar.setColor(color);
			
			calendar.setEventBanner(resourceBooking.getEventBannerURL());
			calendar.setEventVenue(resourceBooking.getVenue());
			if(resourceBooking.getBookedBy()!=null && resourceBooking.getBookedBy().getPrintName()!=null){
			calendar.setConductedBy(resourceBooking.getBookedBy().getPrintName());
			}
			calendar.setEventName(resourceBooking.getEventName());

			// nextDate is always recomputed from the original event date plus i + 1 days, not by
			// adding to the previous value, so each iteration's date is exact. fromDate on the
			// first pass came from the event date's toString; from the second pass on it comes
			// from DateUtil.formatDate.
			nextDate = org.apache.commons.lang3.time.DateUtils.addDays(resourceBooking.getEventDate(), i + 1);
			fromDate = DateUtil.formatDate(nextDate);
			if (isAddToCalendar) {
				calendars.add(calendar);
			}
			
			i++;
		} while (i <= days);
		return calendars;
	}
	
	public static String getDayNameByDate(Date date){

        // A fresh formatter is built on each call, and the English locale fixes the names, such as
        // Monday, that callers upper-case and match against repeatOn.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String dayName = formatter.format(date);

        return dayName;
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EventCalendar> findActiveCalendars() {
		return eventCalendarDAO.findActiveCalendars();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSViewCalendar> findAllEvents() {
		List<ResourceBooking> events = eventCalendarDAO.findAllEvents();
		List<ResourceBooking> neweventlist = new ArrayList<ResourceBooking>();
		
		for(ResourceBooking eventlist : events  ) {
			// Only complete-day bookings are kept for the sorted list.
			if(eventlist.getWhetherCompleteDay()){
				neweventlist.add(eventlist);
			}
		}
	
		// Sorts by event name with String.compareTo, which is case-sensitive, so uppercase names
		// sort before lowercase ones.
		Collections.sort(neweventlist, new Comparator<ResourceBooking>() {
			  public int compare(ResourceBooking o1, ResourceBooking o2) {
				  return o1.getEventName().toString().compareTo(o2.getEventName().toString());
			  }
			});
		
		// When no complete-day booking exists, every booking is used instead, in DAO order and
		// unsorted.
		if(neweventlist != null && neweventlist.size() > 0){
			return makeCalendar(neweventlist);
		}else {
		return makeCalendar(events);
		}
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSViewCalendar> findAllEventsDashlet() {
		List<ResourceBooking> events = eventCalendarDAO.findAllEvents();
		List<ResourceBooking> neweventlist = new ArrayList<ResourceBooking>();
		
		// Copies every booking so the sort below reorders the copy, not the DAO's list; the else
		// branch below is reached only when the DAO returned no events.
		for(ResourceBooking eventlist : events  ) {
			
				neweventlist.add(eventlist);
			
		}
		Collections.sort(neweventlist, new Comparator<ResourceBooking>() {
			  public int compare(ResourceBooking o1, ResourceBooking o2) {
				  return o1.getEventName().toString().compareTo(o2.getEventName().toString());
			  }
			});
		
		if(neweventlist != null && neweventlist.size() > 0){
			return makeCalendarDashlet(neweventlist);
		}else {
		return makeCalendarDashlet(events);
		}
	}
	
	/**
	 * Same color assignment as makeCalendar, but each booking is expanded by the dashlet variant.
	 */
	private List<WSViewCalendar> makeCalendarDashlet(List<ResourceBooking> events) {
		List<WSViewCalendar> viewCalendars = new ArrayList<WSViewCalendar>();
		List<WSViewCalendar> calendarData = null;
		HashMap<String, String> eventColor = new HashMap<String, String>();
		int colorIndex = 0;
		String color = null;
		for(ResourceBooking event : events) {
			String code = event.getId().toString();
			if (code != null) {
				if (!eventColor.containsKey(code)) {
					eventColor.put(code, CalendarColor.getCalendarColor(colorIndex).getCodeValue());
					colorIndex += 1;
				}
				color = eventColor.get(code);
			} else {
				color = CalendarColor.getCalendarColor(1).getCodeValue();
			}
			calendarData = generateCalendarViewDashlet(event, color);
			viewCalendars.addAll(calendarData);
		}
		return viewCalendars;
	}
	
	/**
	 * Expands a booking into per-day entries like generateCalendarView, except that it sets no
	 * cid, complete-day or recurring flags, and no start_long or end_long values.
	 */
	private List<WSViewCalendar> generateCalendarViewDashlet(ResourceBooking resourceBooking, String color) {
		List<WSViewCalendar> calendars = new ArrayList<WSViewCalendar>();
		WSViewCalendar calendar = null;
		String fromDate = resourceBooking.getEventDate().toString();
		Long days = DateUtil.getDateDiff(resourceBooking.getTillDate(), resourceBooking.getEventDate());
		int i = 0;
		Date nextDate = resourceBooking.getEventDate();
		boolean isAddToCalendar = true;
		do {
			calendar  = new WSViewCalendar();
			// Each dashlet entry gets its own random non-negative id, while eventId still links it
			// to the booking, so per-day entries of one booking can be told apart.
			calendar.setId(Math.abs(rand.nextLong()));
			isAddToCalendar = true;
			calendar.setEventId(resourceBooking.getId());
			
			StringBuilder title = new StringBuilder(resourceBooking.getEventName());
			if (resourceBooking.getTimeFrom() != null && resourceBooking.getTimeTo() != null) {
				title.append(" ("+OrgDateTimeUtils.getFormattedTime(resourceBooking.getTimeFrom()) + " to " + OrgDateTimeUtils.getFormattedTime(resourceBooking.getTimeTo()) +")");
			}

			calendar.setAd(false);
			if (fromDate != null) {
				if (resourceBooking.getTimeFrom() != null) {
					calendar.setStart(fromDate 
							+ "T"
							+ DateTimeDeserializer.timeFormat.format(resourceBooking.getTimeFrom()));
				}
				if (resourceBooking.getTimeTo() != null) {
					calendar.setEnd(fromDate 
							+ "T"
							+ DateTimeDeserializer.timeFormat.format(resourceBooking.getTimeTo()));
				}
				
			}

			if (resourceBooking.getWhetherCompleteDay()) {
				title.append(" (Complete Day)");
				calendar.setAd(true);
				calendar.setStart(fromDate);
				calendar.setEnd(fromDate);
			}


			if (resourceBooking.getWhetherRecurring() != null && resourceBooking.getWhetherRecurring()) {
				if (resourceBooking.getRepeatOn() != null &&  !resourceBooking.getRepeatOn().contains(getDayNameByDate(nextDate).toUpperCase())) {
					isAddToCalendar = false;
				}
			}

			calendar.setTitle(title.toString());
			calendar.setNotes(resourceBooking.getEventDesc());
			calendar.setColor(color);
			
			calendar.setEventBanner(resourceBooking.getEventBannerURL());
			calendar.setEventVenue(resourceBooking.getVenue());
			if(resourceBooking.getBookedBy()!=null && resourceBooking.getBookedBy().getPrintName()!=null){
			calendar.setConductedBy(resourceBooking.getBookedBy().getPrintName());
			}
			calendar.setEventName(resourceBooking.getEventName());

			nextDate = org.apache.commons.lang3.time.DateUtils.addDays(resourceBooking.getEventDate(), i + 1);
			fromDate = DateUtil.formatDate(nextDate);
			if (isAddToCalendar) {
				calendars.add(calendar);
				
			}

			i++;
		} while (i <= days);
		return calendars;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSViewCalendar> getStudentEventsApp(Long studentId) {
		// Resolves the location exactly as getStudentEvents does, but queries the app-specific DAO
		// method.
		List<Admission> admissions = admissionDAO.findByStudentId(studentId);
		Long academyLocationId = null;
		for(Admission admission : admissions) {
			if(admission.getActiveStatus()) {
				academyLocationId = admission.getAcademyLocation().getId();
			}
		}
		if(academyLocationId == null) {
			return new ArrayList<WSViewCalendar>();
		}
		
		List<ResourceBooking> events = eventCalendarDAO.findEventsForStudentApp(academyLocationId, studentId);
		return makeCalendar(events);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ResourceBooking> getStudentEventsDashletMobile(Long studentId) {
		// Returns raw ResourceBooking entities from the DAO without per-day expansion or coloring;
		// no active admission gives an empty list.
		List<Admission> admissions = admissionDAO.findByStudentId(studentId);
		Long academyLocationId = null;
		for(Admission admission : admissions) {
			if(admission.getActiveStatus()) {
				academyLocationId = admission.getAcademyLocation().getId();
			}
		}
		if(academyLocationId == null) {
			return new ArrayList<ResourceBooking>();
		}
		
		return eventCalendarDAO.findEventsForStudentDashletMobile(academyLocationId, studentId);
	}
	
	

}
