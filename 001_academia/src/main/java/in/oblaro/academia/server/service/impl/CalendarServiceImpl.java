/*
 * Spring service for calendars that mostly forwards to CalendarDAO under read-only or read-write
 * transactions, with a few methods that add their own logic. One of them builds a holiday and
 * weekly-off model for a student: it resolves the student's calendar id through
 * ProgramBatchStudentDAO, then loads that calendar. The Google Calendar methods each fetch OAuth
 * details keyed GOOGLE-CALENDAR from ClientOauthDetailsService, pass them to GoogleCalendarClient
 * and collect the per-event results. A redirect URI injected from a property is used both to ping
 * a status endpoint over RestTemplate and as the argument of a DAO configuration check.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSCalendarIdName;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.CalendarWeeklyOff;
import in.oblaro.academia.server.entity.ClientOauthDetails;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CalendarHolidayModel;
import in.oblaro.academia.server.model.CalendarModel;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.oauth.service.ClientOauthDetailsService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.util.GoogleCalendarClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;

@Service("calendarService")
public class CalendarServiceImpl extends GenericIDGenServiceImpl<Calendar> implements CalendarService {

	private final static Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
	
	/**
	 * Qualified by bean name; it is the target of most delegating methods and also the DAO
	 * returned to the ID-generating base class.
	 */
	@Autowired
	@Qualifier("calendarDAO")
	private CalendarDAO calendarDAO;

	/**
	 * Supplies the logged-in user's academy location id for findAllAccessible.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	@Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;

	/**
	 * In this class, used only by checkGoogleCalendarService to call the status endpoint under
	 * redirectURI.
	 */
	@Autowired
	protected RestTemplate restTemplate;

	@Autowired
	private GoogleCalendarClient googleCalendarClient;
	
	CalendarServiceImpl() {

	}

	
	/**
	 * Exposes calendarDAO to the generic ID-generating base class.
	 */
	@Override
	public GenericIDGenDAO<Calendar, Long> getBaseDAO() {

		return calendarDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Calendar> findByAcademyLocationId(long academy_location_id) {
		return calendarDAO.findByAcademyLocationId(academy_location_id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Calendar> findAll(String searchText, DataListCriteria dataListCriteria) {
		
		return calendarDAO.findAll(searchText, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllCount(String searchText) {
		
		return calendarDAO.findAllCount(searchText);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Calendar> findAllActive() {
		
		return calendarDAO.findAllActive();
	}

	/**
	 * Limits the result to calendars of the logged-in user's academy location, reusing the DAO
	 * query behind findByAcademyLocationId.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Calendar> findAllAccessible() {

		return calendarDAO.findByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(Calendar calendar){
		return calendarDAO.create(calendar);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Calendar findAllById(Long calendarId) {
		return  calendarDAO.findAllById(calendarId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Calendar> findBySearchCriteria(String calCode, String calName) {
		return  calendarDAO.findBySearchCriteria(calCode,calName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Calendar update(Calendar calendar) throws ValidationException {
		return  calendarDAO.update(calendar);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<Calendar> findMappedCalendars(Long academyLocationId){
		return calendarDAO.findMappedCalendars(academyLocationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Calendar findByName(String calendarName) {
		return calendarDAO.findByName(calendarName);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Calendar findCalendarByAcademyLocation(String fetchStrategy,Long academyLocationId) {
		return  calendarDAO.findCalendarByAcademyLocation(fetchStrategy,academyLocationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Calendar> findStaffCalendars() {

		return calendarDAO.findStaffCalendars();
	}
	


	/**
	 * Passes null as the DAO's second argument, so this method exposes only the location list
	 * parameter.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Calendar> findAllMappedCalendarByAcademyLocationIDs(
			List<Long> academyLocationIdList) {
		
		return calendarDAO.findAllMappedCalendarByAcademyLocationIDs(academyLocationIdList,null);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CalendarWeeklyOff> findStaffWeeklOffCalByCalId(List<Long> calIDs) {
		return calendarDAO.findStaffWeeklOffCalByCalId(calIDs);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean isWeeklyOff(Long calenderId, String weekDay) {
		return calendarDAO.isWeeklyOff(calenderId,weekDay);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer getDayPerCycle(Long calenderId) {
		return calendarDAO.getDayPerCycle(calenderId);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CalendarWeeklyOff> findStaffWeeklOffCalendarsByCalendarId(List<Long> calIDs) {
		return calendarDAO.findStaffWeeklOffCalendarsByCalendarId(calIDs);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Calendar> findAllCalendarsSmartSearch(String codeOrName, List<Long> academyLocationIds){
		return calendarDAO.findAllCalendarsSmartSearch(codeOrName, academyLocationIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Calendar findCalendarDetails(Long studentId) {
		return calendarDAO.findCalendarDetails(studentId);
	}

	/**
	 * Builds a CalendarModel holding the student's calendar holidays and, optionally, its weekly
	 * offs for the given date range.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CalendarModel findHolidayCalendarDetailsByStartDateAndEndDate(Long studentId, Date startDate,
			Date endDate,Boolean isweekDayOff) {
		CalendarModel calendarModel = new CalendarModel();
		// The calendar id comes from the student's program batch mapping; the calendar lookup then
		// combines that id with the date range.
		Long calendarId = programBatchStudentDAO.findCalendarIdByStudentId(studentId);
		Calendar calendar = calendarDAO.findHolidayCalendarDetailsByStartDateAndEndDate(calendarId, startDate, endDate);
		// When no calendar is found, the model is returned with neither list set, not with empty
		// lists.
		if (calendar != null) {
			Set<CalendarHoliday> calendarHolidayses = calendar.getCalendarHolidayses();
			Set<CalendarWeeklyOff> weeklyOffs = calendar.getWeeklyOffs();
			List<CalendarHolidayModel> lstOfCalendarHoliday = new ArrayList<CalendarHolidayModel>();
			CalendarHolidayModel calendarHolidayModel = null;
			for (CalendarHoliday calendarHoliday : calendarHolidayses) {
				calendarHolidayModel = new CalendarHolidayModel();
				calendarHolidayModel.setHolidayReason(calendarHoliday.getHolidayReason());
				calendarHolidayModel.setStartDate(calendarHoliday.getFromDate());
				calendarHolidayModel.setEndDate(calendarHoliday.getToDate());
				// Only the start date also gets a formatted string via OrgDateTimeUtils; the end
				// date is kept as a Date.
				calendarHolidayModel.setStartDateString(OrgDateTimeUtils.getFormattedDate(calendarHoliday.getFromDate()));
				lstOfCalendarHoliday.add(calendarHolidayModel);
			}
			calendarModel.setLstOfCalendarHoliday(lstOfCalendarHoliday);
			// isweekDayOff is unboxed here, so it must be non-null whenever a calendar was found;
			// when it is false the weekday list stays unset.
			if(isweekDayOff) {
				List<String> lstOfWeekOff = new ArrayList<String>();
				for (CalendarWeeklyOff calendarWeeklyOff : weeklyOffs) {
					// Each weekly off contributes its weekday code value, so two weekly offs yield
					// two codes in the set's iteration order.
					lstOfWeekOff.add(calendarWeeklyOff.getWeekday().getCodeValue());
				}
				calendarModel.setLstOfWeekDayOff(lstOfWeekOff);
			}
		}
		return calendarModel;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Object createSingleCalendarEvent(GoogleCalendarModel googleCalendarModel){

		// The OAuth details are looked up by the fixed key GOOGLE-CALENDAR on every call and
		// passed along with the event to the client.
		ClientOauthDetails oauthDetails = clientOauthDetailsService.getOauthDetail("GOOGLE-CALENDAR");
		return googleCalendarClient.createUpdateEvent(googleCalendarModel,oauthDetails);
	}

	/**
	 * Creates one event per model with a single OAuth lookup for the whole batch, and maps each
	 * model's unique id, as a string, to the returned event id. Unlike the single-event method, it
	 * carries no transaction annotation.
	 */
	@Override
	public Map<String, Object> createMultipleCalendarEvent(List<GoogleCalendarModel>googleCalendarModelList){

		Map<String,Object>returnObject  = new HashMap<String,Object>();
		ClientOauthDetails oauthDetails = clientOauthDetailsService.getOauthDetail("GOOGLE-CALENDAR");
		String eventId = "";
		for(GoogleCalendarModel googleCalendarModel : googleCalendarModelList) {
			 eventId = googleCalendarClient.createUpdateEvent(googleCalendarModel,oauthDetails);
			 // Events whose returned id is null or empty are left out of the map. For example,
			 // three models with unique ids 1, 2 and 3, where the second returns an empty id, give
			 // a map with keys 1 and 3 only. A repeated unique id keeps the later event id.
			 if(eventId!=null && !StringUtils.isEmpty(eventId)) {
				 returnObject.put(googleCalendarModel.getUniqueId().toString(),eventId);
			 }
		}
		return returnObject;
	}

	/**
	 * Runs the same loop through createUpdateEvent as createMultipleCalendarEvent, so its result
	 * map follows the same rules for missing event ids and repeated unique ids.
	 */
	@Override
	public Map<String, Object> updateCalendarEvent(List<GoogleCalendarModel> getGoogleCalendarModel) {
		Map<String,Object>returnObject  = new HashMap<String,Object>();
		ClientOauthDetails oauthDetails = clientOauthDetailsService.getOauthDetail("GOOGLE-CALENDAR");
		String eventId = "";
		for(GoogleCalendarModel googleCalendarModel : getGoogleCalendarModel) {
			 eventId = googleCalendarClient.createUpdateEvent(googleCalendarModel,oauthDetails);
			 if(eventId!=null && !StringUtils.isEmpty(eventId)) {
				 returnObject.put(googleCalendarModel.getUniqueId().toString(),eventId);
			 }
		}
		return returnObject;
	}

	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean deleteCalendarEvent(String calendarEventId){
		// Returns the client's result for the single event id unchanged.
		ClientOauthDetails oauthDetails = clientOauthDetailsService.getOauthDetail("GOOGLE-CALENDAR");
		return googleCalendarClient.deleteEvent(calendarEventId,oauthDetails);
	}
	
		
	/**
	 * Every id gets an entry holding the client's delete result, so failed deletes appear as false
	 * rather than being dropped. A repeated id keeps the last result.
	 */
	@Override
	public Object deleteMultipleCalendarEvent(List<String> calendarEventIds){

		Map<String,Object>returnObject  = new HashMap<String,Object>();
		ClientOauthDetails oauthDetails = clientOauthDetailsService.getOauthDetail("GOOGLE-CALENDAR");
		boolean deleted = false;
		for(String eventId : calendarEventIds) {
			deleted = googleCalendarClient.deleteEvent(eventId,oauthDetails);
			returnObject.put(eventId,deleted);
		}
		return returnObject;
	}

	/**
	 * Base URI read from the ms.redirectURL property; checkGoogleCalendarService appends
	 * /serverStatus to it, and checkGoogleCalendraConfiguration passes it to the DAO.
	 */
	@Value("${ms.redirectURL}")
	private String redirectURI;
	

	@Value("${ms.isEventTriggerInPrimaryEmailId}")
	private Boolean isEventTriggerInPrimaryEmailId;

	/**
	 * Field injection sets this before any method runs, so declaring it below the methods that use
	 * it makes no difference.
	 */
	@Autowired
	private ClientOauthDetailsService clientOauthDetailsService;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findMappedCalByAcademyLocationIdLoader(List<Long> academyLocationId){
		return calendarDAO.findMappedCalByAcademyLocationIdLoader(academyLocationId);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<String> findCalendarWeekStartDayTimeSlotByCalendarId(Long calendarId) {
		
		// Returns each slot's start time as a 24-hour HH:mm:ss string in the DAO's order; a slot
		// starting at half past two in the afternoon gives 14:30:00.
		List<String> timeSlots=new ArrayList<>();
		List<CalendarSlot> calendarSlots = calendarDAO.findCalendarWeekStartDayTimeSlotByCalendarId(calendarId);
		// Creating the formatter per call keeps it off shared state, since SimpleDateFormat is not
		// thread-safe and this service is a singleton bean.
		DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		for(CalendarSlot calendarSlot:  calendarSlots) {
			String str = dateFormat.format(calendarSlot.getStartTime());
			timeSlots.add(str);
		}		
		return timeSlots;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean findHolidayCalendar(Long calendarId, Date startDate, Date endDate) {
		return calendarDAO.findHolidayCalendar(calendarId,startDate,endDate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean findHolidayCalendarWithWeeklyDayOffCheck(Long calendarId, Date startDate, Date endDate,
			String dayNameByDate) {
		return calendarDAO.findHolidayCalendarWithWeeklyDayOffCheck(calendarId,startDate,endDate,dayNameByDate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String checkGoogleCalendarService() {
		
		try {
			// Returns the status endpoint's response body as a string; a reply with no body yields
			// null.
			return restTemplate.getForObject(redirectURI+"/serverStatus",String.class);
		}catch(Exception e){
			// String.valueOf turns a missing cause into the text null, which splits into one part
			// and so falls through to the final return of null.
			String connectionEx = String.valueOf(e.getCause());
			String connectionArr[] = connectionEx.split(":");
			int exLen = connectionArr.length;
			// Matches only when the cause text has two or three colon-separated parts and the
			// second part equals " Connection refused", leading space included, ignoring case. For
			// example, "java.net.ConnectException: Connection refused" splits into two parts and
			// returns the fixed message.
			if(exLen > 1 && exLen <= 3 && connectionArr[1].equalsIgnoreCase(" Connection refused")) {
				return "Connection refused";
			}
		}
		
		// Any other failure is reported as null, the same as a successful reply with no body.
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean checkGoogleCalendraConfiguration() {
		
		// The result is the DAO's answer for the configured redirect URI.
		return calendarDAO.checkGoogleCalendraConfiguration(redirectURI);
		
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCalendarIdName> findAllCalendarIdName() {
		return calendarDAO.findAllCalendarIdName();
	}


}
