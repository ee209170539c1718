/*
 * Turns timetable rows and coverage plans into Teams calendar events. For a date range, rows are
 * grouped by course variant and session start and end time into one weekly recurring event each.
 * Attendees come from the enrollment and faculty lookups, and the event JSON is built by string
 * concatenation with escaped text and sent through the REST client. The parsed response is saved
 * as a meeting record and linked back to the matching coverage plans. A single edited session gets
 * its own one-off event, and deletion resolves an event id either from the given data or by
 * querying event instances, then deletes it remotely.
 */
package in.oblaro.academia.server.msteams.service.impl;

import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.MicrosoftTeamsMeeting;
import in.oblaro.academia.server.model.MasterTimeTableModel;
import in.oblaro.academia.server.msteams.Attendee;
import in.oblaro.academia.server.msteams.MicrosoftTeamsMeetingProperties;
import in.oblaro.academia.server.msteams.MicrosoftTeamsRestClient;
import in.oblaro.academia.server.msteams.dao.MicrosoftTeamsMeetingDAO;
import in.oblaro.academia.server.msteams.service.MicrosoftTeamsMeetingService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.util.DateUtil;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("msTeamsMeetingService")
public class MicrosoftTeamsMeetingServiceImpl extends GenericServiceImpl<MicrosoftTeamsMeeting> implements MicrosoftTeamsMeetingService{
	
	
	/**
	 * REST client that makes the remote create, instance lookup and delete calls; every Teams-side
	 * change in this class goes through it.
	 */
	@Autowired
	MicrosoftTeamsRestClient msTeamsRestClient;
	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
	
	/**
	 * Saves meeting records, in batches of 80 for date-range events and one at a time for a single
	 * event.
	 */
	@Autowired
	private MicrosoftTeamsMeetingDAO msTeamsMeetingDAO;
	
	/**
	 * Supplies the time zone name written into each event's start, end and recurrence.
	 */
	@Autowired
	private MicrosoftTeamsMeetingProperties msTeamsMeetingProperties;
	/**
	 * Log4j logger looked up by the name MSTeamsIntegrationLogger, so its output goes wherever
	 * that logger name is configured.
	 */
	private static final Logger MSTEAMS_LOGGER = LogManager.getLogger("MSTeamsIntegrationLogger");
	
	/**
	 * Rows that share a course variant and start/end time become one weekly recurring event
	 * covering all their weekdays. Each event is created remotely one at a time, then saved in
	 * batches and linked to the coverage plans. A slot whose event is not created gets no meeting.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createMsTeamsEvent(List<MasterTimeTableModel> masterTimeTables, Date startDate, Date endDate, HashMap<String, CourseCoveragePlan> courseCoveragePlanMap) {
		//Ensure unique and summary list for master time map by course variant and weekdays by ','.
		MSTEAMS_LOGGER.info("MS-TEAMS EVENTS ARE CREATING FOR EXTENDED TIMETABLE :- MASTER TIMETABLE SIZE = "
				+ masterTimeTables.size() + " START DATE=" + startDate.toString() + " END DATE=" + endDate.toString());
		// Maps each slot key (course variant id, start time and end time joined by '-') to the
		// weekday codes of all rows in that slot, e.g. two rows for variant 42 from 09:00 to 10:00
		// give key "42-09:00:00-10:00:00" with two codes.
		HashMap<String, ArrayList<String>> uniqueEvents = ensureMSTeamsEvents(masterTimeTables);
		// Keeps the first row seen for each slot key, so that row's course, period, faculty and
		// class room stand for every weekday of the event.
		HashMap<String, MasterTimeTableModel> summaryMasterTimeTable = summarizeMasterTimeTable(masterTimeTables);
		String timeZone= msTeamsMeetingProperties.getTimezone();
		ArrayList<MicrosoftTeamsMeeting> msTeamsMeetings = new ArrayList<MicrosoftTeamsMeeting>();
		HashMap<String, MicrosoftTeamsMeeting> msTeamsEvents = new HashMap<String, MicrosoftTeamsMeeting>();
		// Reused across slots: it holds only the current slot's faculty id and is cleared on both
		// the success path and the skip path.
		List<Long> faculties = new ArrayList<>();
		
		for(Map.Entry<String, ArrayList<String>> entry : uniqueEvents.entrySet()) {
			String eventUniqueId = entry.getKey();
			ArrayList<String> weekDayList = entry.getValue();
			// Joined with quote-comma-quote because makeEventJSON wraps the value in [" and "], so
			// codes A and B become the JSON array ["A","B"].
			String dayOfWeek = String.join("\",\"", weekDayList);
			// Splitting the key on '-' puts the variant id at index 0 and the two HH:mm:ss times
			// at 1 and 2, which holds only while the id contains no '-'.
			String sessionTimes[] = eventUniqueId.split("-");
			MasterTimeTableModel masterTimeTableModle =  summaryMasterTimeTable.get(eventUniqueId);
			List<Attendee> studentList = studentCourseEnrollmentDAO.findAllEnrolledStudent(masterTimeTableModle.getCourseId(), masterTimeTableModle.getCourseVariantId(), masterTimeTableModle.getPeriodId(), null,
					true);						
			faculties.add(masterTimeTableModle.getFacultyId());
			List<Attendee> facultyList = programBatchCourseFacultyDAO.findOccupiedFaculty(faculties,true);
			// Appends the faculty to the returned student list, so one list feeds the attendees
			// array.
			studentList.addAll(facultyList);
			String eventJSON = makeEventJSON(masterTimeTableModle,timeZone, buildEmailAddressJSON(studentList),	dayOfWeek,
					DateUtil.formatDate(startDate), DateUtil.formatDate(endDate), sessionTimes[1], sessionTimes[2]);
			MSTEAMS_LOGGER.info("TO CREATE EVENT JSON :- " + eventJSON);
			// One remote create per slot key, made before anything is saved for that slot.
			String eventResponse = msTeamsRestClient.createEvent(eventJSON);
			MSTEAMS_LOGGER.info("CREATED EVENT RESPONSE :- " + eventResponse);
			MicrosoftTeamsMeeting msTeamsMeeting = parseEventResponse(eventResponse);
			// Null means no event id could be read; the slot then gets no entry in msTeamsEvents,
			// which is how its plans stay unlinked.
			if (msTeamsMeeting == null) {
				faculties.clear();
				continue;
			}
			// Dates, times and weekdays are taken from the request data, not from the response.
			msTeamsMeeting.setStartDate(startDate);
			msTeamsMeeting.setEndDate(endDate);
			msTeamsMeeting.setStartTime(Time.valueOf(sessionTimes[1]));
			msTeamsMeeting.setEndTime(Time.valueOf(sessionTimes[2]));
			// Stored comma-joined, e.g. "A,B", unlike the quoted form sent in the JSON.
			msTeamsMeeting.setDaysOfWeek(String.join(",", weekDayList));
			msTeamsMeeting.setLocationName(masterTimeTableModle.getClassRoom());
			msTeamsMeetings.add(msTeamsMeeting);
			msTeamsEvents.put(eventUniqueId, msTeamsMeeting);
			//to free memory
			faculties.clear();studentList.clear();
			
			//creating 80 record bulk insertions
			if (msTeamsMeetings.size() > 0 && msTeamsMeetings.size() % 80 == 0) {
				msTeamsMeetingDAO.createAll(msTeamsMeetings);
				msTeamsMeetings.clear();
				MSTEAMS_LOGGER.info("MSTEAMSMEETINGS 80 RECORDS BUNCH ARE INSERTED");
			}
		}	
		
		// Saves any remainder below 80 before the plans are linked, so linking only sees meetings
		// that have already been handed to the DAO.
		if (msTeamsMeetings.size() > 0) {
			msTeamsMeetingDAO.createAll(msTeamsMeetings);
			msTeamsMeetings.clear();
			MSTEAMS_LOGGER.info("ALL MSTEAMSMEETINGS RECORDS ARE INSERTED");
		}
		
		//mapping meeting id to course coverage plan map
		mapMeetingIdCourseCoveragePlan(msTeamsEvents,courseCoveragePlanMap);
	}
	
	/**
	 * Builds the inside of the attendees array, with one required attendee object per entry and
	 * the name and address escaped; an empty list yields "" and so an empty array.
	 */
	private String buildEmailAddressJSON( List<Attendee> attendees) {
		StringBuilder sb = new StringBuilder();
			for (Attendee attendee : attendees) {
				sb.append("{\r\n"
						+ "      \"emailAddress\": {\r\n"
						+ "        \"address\": \"" + jsonText(attendee.getAddress()) + "\",\r\n"
						+ "        \"name\": \"" + jsonText(attendee.getName()) + "\"\r\n"
						+ "      },\r\n"
						+ "      \"type\": \"required\"\r\n"
						+ "    },");	
			}
		// drop the trailing comma
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
	/**
	 * Escapes a value for use inside a JSON string literal without adding the surrounding quotes;
	 * a null value becomes the text "null" through String.valueOf.
	 */
	private static String jsonText(Object value) {
		return new String(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(value)));
	}
	
	/**
	 * Groups rows by slot key, appending each row's weekday code; a weekday repeated within one
	 * slot is added again rather than merged.
	 */
	private HashMap<String,ArrayList<String>> ensureMSTeamsEvents(List<MasterTimeTableModel> masterTimeTables) {
		HashMap<String, ArrayList<String>> eventMap = new HashMap<>();
		
		for (MasterTimeTableModel masterTimeTable : masterTimeTables) {
			// The same key format is rebuilt in summarizeMasterTimeTable and
			// mapMeetingIdCourseCoveragePlan; all three must match, or plans will not find their
			// meeting.
			String uniqueEvent = masterTimeTable.getCourseVariantId() + "-" + fetchSessionTime(masterTimeTable.getStartTime()) + "-" + fetchSessionTime(masterTimeTable.getEndTime());
	        if (eventMap.containsKey(uniqueEvent)) {
	        	ArrayList<String> dayList = eventMap.get(uniqueEvent);
	            dayList.add(masterTimeTable.getWeekDay().getCodeName());
	            continue;
	        }
	        ArrayList<String> dayList = new ArrayList<String>();
	        dayList.add(masterTimeTable.getWeekDay().getCodeName());
	        eventMap.put(uniqueEvent, dayList);
	    }
	return eventMap;
		    
	}


	private HashMap<String,MasterTimeTableModel> summarizeMasterTimeTable(List<MasterTimeTableModel> masterTimeTables) {
		HashMap<String, MasterTimeTableModel> masterTimeMap = new HashMap<>();

		for (MasterTimeTableModel masterTimeTable : masterTimeTables) {
			String uniqueEvent = masterTimeTable.getCourseVariantId() + "-" + fetchSessionTime(masterTimeTable.getStartTime()) + "-" + fetchSessionTime(masterTimeTable.getEndTime());
	        if (!masterTimeMap.containsKey(uniqueEvent)) {
	        	masterTimeMap.put(uniqueEvent, masterTimeTable);
	        }
	    }
	return masterTimeMap;
		    
	}
	
	/**
	 * Formats only the time of day in the JVM default time zone, e.g. 9:05:07 in the morning gives
	 * "09:05:07"; the date is dropped, so the same times on different days give the same key.
	 */
	private String fetchSessionTime(Date date) {
		// Create a Calendar instance
		Calendar calendar = Calendar.getInstance();
		// Set the Date into the Calendar instance
		calendar.setTime(date);
		// Get the hours, minutes, and seconds as integers
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		int seconds = calendar.get(Calendar.SECOND);
		// Format the time as HH:mm:ss
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}

	private String fetchTimeZone(Date date) {
		// Create a Calendar instance
		Calendar calendar = Calendar.getInstance();
		// Set the Date into the Calendar instance
		calendar.setTime(date);
		// Get the TimeZone
		TimeZone timeZone = calendar.getTimeZone();
		return timeZone.getDisplayName();
	}

	/**
	 * Gives the default zone's offset from GMT at the given instant as a sign plus HH:mm with the
	 * sign URL-encoded, e.g. +5:30 is 19800000 ms, giving hours 5, minutes 330 % 60 = 30 and
	 * "%2B05:30".
	 */
	private String fetchTimeOffSet(Date date) {
		// Create a Calendar instance
		Calendar calendar = Calendar.getInstance();
		// Set the Date into the Calendar instance
		calendar.setTime(date);
		// Get the TimeZone from the Calendar
		TimeZone timeZone = calendar.getTimeZone();
		// Get the offset from GMT at the given date (in milliseconds)
		int offsetInMillis = timeZone.getOffset(date.getTime());
		// Convert the offset to hours and minutes
		int offsetHours = offsetInMillis / (1000 * 60 * 60);
		int offsetMinutes = (offsetInMillis / (1000 * 60)) % 60;
		// Format the offset as HH:mm with a URL-encoded sign
		return String.format("%s%02d:%02d", (offsetHours >= 0 ? "%2B" : "%2D"), Math.abs(offsetHours),
				Math.abs(offsetMinutes));
	}


	/**
	 * Builds the recurring event body: the first occurrence's start and end both fall on startDate
	 * at fromTime and toTime, and a weekly pattern with interval 1 repeats it on the listed days
	 * until toDate. Subject, body and location are escaped; the time zone, dates and times are
	 * inserted as given.
	 */
	private String makeEventJSON(MasterTimeTableModel masterTimeTable,String timeZone,String attendees,String dayOfWeek,String startDate,String toDate,String fromTime, String toTime) {
		return "{\r\n" + "  \"subject\": \"" + jsonText(masterTimeTable.getCourseVariantCode()) + "\",\r\n" + "  \"body\": {\r\n" + "    \"contentType\": \"HTML\",\r\n"
				+ "    \"content\": \"" + jsonText(masterTimeTable.getCourseVariantCode()) + "\"\r\n" + "  },\r\n" + "  \"start\": {\r\n" + "    \"dateTime\": \"" + startDate + "T"
				+ fromTime + "\",\n" + "    \"timeZone\": \"" + timeZone + "\"\r\n" + "  },\r\n" + "  \"end\": {\r\n" + "    \"dateTime\": \"" + startDate + "T"
				+ toTime + "\",\n" + "    \"timeZone\": \"" + timeZone + "\"\r\n" + "  },\r\n" + "  \"location\": {\r\n" + "    \"displayName\": \"" + jsonText(masterTimeTable.getClassRoom())
				+ "\"\r\n" + "  },\r\n" + "  \"importance\": \"high\",\r\n" + "  \"reminderMinutesBeforeStart\": 15,\r\n"
				+ "  \"allowNewTimeProposals\": true,\r\n" + "  \"isOnlineMeeting\": true,\r\n" + "  \"onlineMeetingProvider\": \"teamsForBusiness\",\r\n"
				+ "  \"attendees\": [\r\n" + attendees + "  ],\r\n" + "  \"recurrence\": {\r\n" + "    \"pattern\": {\r\n" + "      \"type\": \"weekly\",\r\n"
				+ "      \"interval\": 1,\r\n" + "      \"daysOfWeek\": [\"" + dayOfWeek + "\"],\r\n" + "      \"firstDayOfWeek\": \"sunday\"\r\n" + "    },\r\n"
				+ "    \"range\": {\r\n" + "      \"type\": \"endDate\",\r\n" + "      \"startDate\": \"" + startDate + "\",\r\n" 
				+ "      \"endDate\": \"" + toDate + "\",\r\n" + "      \"recurrenceTimeZone\": \"" + timeZone + "\"\r\n" + "    }\r\n" + "  }\r\n" + "}\r\n";
	}

	/**
	 * The same event body without recurrence, read from eventData by position: 0 is subject and
	 * body, 1 the session date, 2 the start time, 3 the end time, 4 the time zone, 5 the location
	 * and 6 the attendee objects.
	 */
	private String makeSingleEventJSON(String [] eventData) {
		return "{\r\n" + "  \"subject\": \"" + jsonText(eventData[0]) + "\",\r\n" + "  \"body\": {\r\n" + "    \"contentType\": \"HTML\",\r\n"
				+ "    \"content\": \"" + jsonText(eventData[0]) + "\"\r\n" + "  },\r\n" + "  \"start\": {\r\n" + "    \"dateTime\": \"" + eventData[1] + "T"
				+ eventData[2] + "\",\n" + "    \"timeZone\": \"" + eventData[4] + "\"\r\n" + "  },\r\n" + "  \"end\": {\r\n" + "    \"dateTime\": \"" + eventData[1] + "T"
				+ eventData[3] + "\",\n" + "    \"timeZone\": \"" + eventData[4] + "\"\r\n" + "  },\r\n" + "  \"location\": {\r\n" + "    \"displayName\": \"" + jsonText(eventData[5])
				+ "\"\r\n" + "  },\r\n" + "  \"importance\": \"high\",\r\n" + "  \"reminderMinutesBeforeStart\": 15,\r\n"
				+ "  \"allowNewTimeProposals\": true,\r\n" + "  \"isOnlineMeeting\": true,\r\n" + "  \"onlineMeetingProvider\": \"teamsForBusiness\",\r\n"
				+ "  \"attendees\": [\r\n" + eventData[6] + "  ]\r\n}";
	}
	
	// Parsing of eventResponse into MicrosoftTeamsMeeting entity
	private MicrosoftTeamsMeeting parseEventResponse(String eventResponse) {
		MicrosoftTeamsMeeting meeting = new MicrosoftTeamsMeeting();

		// On a parse failure or a missing id the exception is logged and null is returned.
		try {
			ObjectMapper mapper = new ObjectMapper();
			JsonNode root = mapper.readTree(eventResponse);

			// path never returns null: an absent id reads as "", which is turned into an exception
			// so that the catch returns null.
			if (root.path("id").asText().isEmpty()) {
				throw new IllegalStateException("NO EVENT ID IN CREATED EVENT RESPONSE");
			}
			meeting.setMeetingId(root.path("id").asText());
			// Other absent fields read as "", 0 or false rather than failing.
			meeting.setChangeKey(root.path("changeKey").asText());
			meeting.setTimeZone(root.path("originalStartTimeZone").asText());
			meeting.setReminderMinutesBeforeStart(root.path("reminderMinutesBeforeStart").asInt());
			meeting.setIsReminderOn(root.path("isReminderOn").asBoolean());
			meeting.setSubject(root.path("subject").asText());
			meeting.setImportance(root.path("importance").asText());
			meeting.setWebLink(root.path("webLink").asText());
			meeting.setOnlineMeetingProvider(root.path("onlineMeetingProvider").asText());
			meeting.setAllowNewTimeProposals(root.path("allowNewTimeProposals").asBoolean());

			// Handle nested object: organizer -> emailAddress
			JsonNode organizerNode = root.path("organizer").path("emailAddress");
			meeting.setOrganizerName(organizerNode.path("name").asText());
			meeting.setOrganizerEmailId(organizerNode.path("address").asText());
			// Handle nested object: onlineMeeting -> joinUrl
			JsonNode onlineMeetingNode = root.path("onlineMeeting");
			// The join URL is set only when the response has an onlineMeeting field; otherwise it
			// stays unset.
			if (!onlineMeetingNode.isMissingNode()) {
				meeting.setMeetingJoinUrl(onlineMeetingNode.path("joinUrl").asText());
			}
		}catch (Exception ex) {
			MSTEAMS_LOGGER.info("PARSING EXCEPTION IN CREATED EVENT RESPONSE :- " + ex.getMessage());
			return null;
		}
		MSTEAMS_LOGGER.info("CREATED EVENT RESPONSE PARSING SUCCESS MSTEAMSMEETING OBJECT CREATED");
		return meeting;
	}

	/**
	 * Rebuilds the slot key from each plan's slot times, so each plan picks up the meeting created
	 * for its variant and time. A plan whose slot has no meeting is left unlinked.
	 */
	private void mapMeetingIdCourseCoveragePlan(HashMap<String, MicrosoftTeamsMeeting> msTeamsEvents, HashMap<String, CourseCoveragePlan> courseCoveragePlanMap) {
		for(String key: courseCoveragePlanMap.keySet()) {
			CourseCoveragePlan plan = courseCoveragePlanMap.get(key);
			// The plan's slot times go through the same formatter, so a plan matches only when its
			// times equal the timetable row's to the second in the JVM default zone.
			String eventKey = plan.getCourseVariantId() + "-" + fetchSessionTime(plan.getSlotFrom()) + "-" + fetchSessionTime(plan.getSlotTo());
			if (!msTeamsEvents.containsKey(eventKey)) {
				continue;
			}
			// Sets both the meeting entity and its remote event id on the plan; nothing is saved
			// in this method.
			plan.setMsTeamsMeeting(msTeamsEvents.get(eventKey));
			plan.setCalendarEventId(msTeamsEvents.get(eventKey).getMeetingId());
		}
		MSTEAMS_LOGGER.info("MSTEAMSMEETING OBJECT MAPPED WITH COURSE_COVERAGE_PLAN OBJECT");
	}
	
	

	/**
	 * Deletes one remote event per array. When index 4 is null, the offset is appended in place to
	 * indexes 2 and 3 and the client looks up the event's instances, and the first instance id is
	 * used; otherwise index 0 is the event id.
	 */
	@Override
	public void deleteMsTeamsEvent(List<String[]> toBeDelete,Date dateToTimeOffSet) {
		MSTEAMS_LOGGER.info("DELETING MSTEAMS EVENTS");
		// One offset, computed for dateToTimeOffSet, is used for every array in the list.
		String tomeOffSet = fetchTimeOffSet(dateToTimeOffSet);
		String eventId = "";
		for(String[] event:toBeDelete) {
			 if(event[4]==null) {
				 event[2] = event[2] + tomeOffSet;
				 event[3] = event[3] + tomeOffSet;		
				 MSTEAMS_LOGGER.info("DELETING MSTEAMS EVENTS FOR "+ Arrays.toString(event));
				 String eventInstances = msTeamsRestClient.getEventInstances(event);
				 MSTEAMS_LOGGER.info("TO BE DELETE EVENTS DETAILS " + eventInstances);
				 eventId = parseEventInstancesResponse(eventInstances);
				 MSTEAMS_LOGGER.info("TO BE DELETE EVENTID:- " + eventId);
			 }else {
				 eventId = event[0];
			 }
			 msTeamsRestClient.deleteEvent(eventId);
		} 
	}

	/**
	 * Returns the id of the first element of the value array, or "" when value is absent or not an
	 * array; any exception, such as one from an empty array, also leaves "".
	 */
	private String parseEventInstancesResponse(String eventResponse) {
		String eventId = "";

		try {
			ObjectMapper mapper = new ObjectMapper();
			JsonNode root = mapper.readTree(eventResponse);

			JsonNode events = root.path("value");
			if (events.isArray()) {
				eventId = events.get(0).path("id").asText();
			}
		} catch (Exception e) {
		}
		return eventId;
	}
	
	
	/**
	 * Builds a one-off event for an edited session and links it to the plan. Attendees are the
	 * enrolled students plus up to six faculty. If the event is not created, the plan is left as is.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createSingleMsTeamsEvent(CourseCoveragePlan courseCoveragePlan) {
		MSTEAMS_LOGGER.info("SESSION IS EDITED SO ALREADY CREATED EVENT OCCURANCE DELETE AND SINGLE EVENT CREATING ");							
		String[] eventData = new String[7];
		List<Long> faculties = new ArrayList<>();
		String eventJSON="";
		// These ids stay null when the plan has no course, variant or period, and are passed to
		// the enrollment lookup as null.
		Long courseId=null;
		Long courseVarId=null;
		Long periodId=null; 
		
		if(courseCoveragePlan.getCourse() != null) {
			 courseId = courseCoveragePlan.getCourse().getId();
		}
		if(courseCoveragePlan.getCourseVariant() != null) {
			 courseVarId = courseCoveragePlan.getCourseVariant().getId();
		}
		if(courseCoveragePlan.getPeriod() != null) {
			 periodId = courseCoveragePlan.getPeriod().getId();
		}
		
		// Filled in the order makeSingleEventJSON reads it; index 6 is set once the attendees are
		// known.
		eventData[0] = courseCoveragePlan.getCourseVariant() != null ? courseCoveragePlan.getCourseVariant().getCourseVariantCode() : null;
		eventData[1] = DateUtil.formatDate(courseCoveragePlan.getSessionDate());
		eventData[2] = fetchSessionTime(courseCoveragePlan.getSlotFrom());
		eventData[3] = fetchSessionTime(courseCoveragePlan.getSlotTo());
		eventData[4] = msTeamsMeetingProperties.getTimezone();
		eventData[5] = courseCoveragePlan.getClassRoom().getName();
		MSTEAMS_LOGGER.info("EVENT CREATING FOR "+ Arrays.toString(eventData));
		List<Attendee> studentList = studentCourseEnrollmentDAO.findAllEnrolledStudent(courseId, courseVarId, periodId, null,true);						
		// Each faculty slot that is set adds its id, so a faculty named in two slots is added
		// twice.
		if(courseCoveragePlan.getFacultyByFacultyId()!=null) {faculties.add(courseCoveragePlan.getFacultyByFacultyId().getId());}
		if(courseCoveragePlan.getFacultyByAdditionalFacultyOne()!=null) {faculties.add(courseCoveragePlan.getFacultyByAdditionalFacultyOne().getId());}
		if(courseCoveragePlan.getFacultyByAdditionalFacultyTwo()!=null) {faculties.add(courseCoveragePlan.getFacultyByAdditionalFacultyTwo().getId());}
		if(courseCoveragePlan.getFacultyByAdditionalFacultyThree()!=null) {faculties.add(courseCoveragePlan.getFacultyByAdditionalFacultyThree().getId());}
		if(courseCoveragePlan.getFacultyByAdditionalFacultyFour()!=null) {faculties.add(courseCoveragePlan.getFacultyByAdditionalFacultyFour().getId());}
		if(courseCoveragePlan.getSubstituteFacultyId()!=null) {faculties.add(courseCoveragePlan.getSubstituteFacultyId().getId());}
		
		List<Attendee> facultyList = programBatchCourseFacultyDAO.findOccupiedFaculty(faculties,true);
		studentList.addAll(facultyList);						
		eventData[6] = buildEmailAddressJSON(studentList);
		eventJSON = makeSingleEventJSON(eventData);	
		MSTEAMS_LOGGER.info("TO CREATE EVENT JSON:- "+ eventJSON);
		String eventResponse = msTeamsRestClient.createEvent(eventJSON);	
		MSTEAMS_LOGGER.info("CREATED EVENT JSON RESPONSE:- "+ eventResponse);
		MicrosoftTeamsMeeting msTeamsMeeting = parseEventResponse(eventResponse);
		if (msTeamsMeeting == null) {
			return;
		}
		// The record covers only the session date, and days of week are left unset for a one-off
		// event.
		msTeamsMeeting.setStartDate(courseCoveragePlan.getSessionDate());
		msTeamsMeeting.setEndDate(courseCoveragePlan.getSessionDate());							
		msTeamsMeeting.setStartTime(Time.valueOf(eventData[2]));
		msTeamsMeeting.setEndTime(Time.valueOf(eventData[3]));
		msTeamsMeeting.setLocationName(eventData[5]);
		MSTEAMS_LOGGER.info("MSTEAMSMEETING OBJECT CREATED");							
		// Saved on its own and then linked to the plan within the same transaction.
		msTeamsMeetingDAO.create(msTeamsMeeting);
		MSTEAMS_LOGGER.info("MSTEAMSMEETING OBJECT PRESERVED");
		courseCoveragePlan.setMsTeamsMeeting(msTeamsMeeting);
		courseCoveragePlan.setCalendarEventId(msTeamsMeeting.getMeetingId());	
		faculties.clear();studentList.clear();
	}

	

}
