/*
 * Turns a GoogleCalendarModel into Google Calendar event JSON and sends it through
 * GoogleCalendarRestClient, then returns the id parsed from the response. A model that carries an
 * event id is updated with PUT, and one without is created with POST. Both create and delete first
 * check the active flag from GoogleCalendarProperties, which also supplies the event URL, the time
 * zone used to format and tag times, and the reminder minutes. JSON building and id extraction log
 * their errors and return an empty string instead of throwing.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.ClientOauthDetails;
import in.oblaro.academia.server.google.model.Attendee;
import in.oblaro.academia.server.google.model.EventDateTime;
import in.oblaro.academia.server.google.model.GoogleCalendarEvent;
import in.oblaro.academia.server.google.model.ReminderOverride;
import in.oblaro.academia.server.google.model.Reminders;
import in.oblaro.academia.server.model.GoogleCalendarModel;

import io.netty.util.internal.StringUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component("googleCalendarClient")
public class GoogleCalendarClient {

	@Autowired
	private GoogleCalendarRestClient googleCalendarRestClient;
	@Autowired
	private GoogleCalendarProperties googleCalendarProperties;

	private static final Logger GOOGLE_LOGGER = LogManager.getLogger("GoogleCalendarLogger");

	public String createUpdateEvent(GoogleCalendarModel googleCalendarModel, ClientOauthDetails oauthDetails) {
		String eventJsonRes = "";
		GOOGLE_LOGGER.info("GoogleCalendar Active Status {}", googleCalendarProperties.getActive());
		// When the feature is off (anything but "yes", ignoring case) or oauthDetails is null,
		// nothing is sent and the empty string is returned.
		if ("yes".equalsIgnoreCase(googleCalendarProperties.getActive()) && oauthDetails != null) {
			String eventJson = buildEventJSON(googleCalendarModel);
			// An empty payload means serialisation failed, so no request is made.
			if (!StringUtils.isEmpty(eventJson)) {
				// A non-empty event id selects PUT to eventUrl/id, which updates that event.
				// Otherwise POST to eventUrl creates a new one.
				if (googleCalendarModel.getEventId() != null && !StringUtils.isEmpty(googleCalendarModel.getEventId())) {
					eventJsonRes = googleCalendarRestClient.createUpdateGoogleCalendarEvent(googleCalendarProperties.getEventUrl()+"/"+googleCalendarModel.getEventId(), eventJson, oauthDetails,"PUT");
				} else {
					eventJsonRes = googleCalendarRestClient.createUpdateGoogleCalendarEvent(googleCalendarProperties.getEventUrl(), eventJson, oauthDetails,"POST");
				}
				if(!StringUtils.isEmpty(eventJsonRes)) {//if eventjson is not empty
					// The raw response is replaced by its id. A response that has no id, or that
					// isn't JSON, gives the empty string.
					eventJsonRes = extractEventId(eventJsonRes);
				}
			}
		}
		return eventJsonRes;

	}

	

	public boolean deleteEvent(String eventId, ClientOauthDetails oauthDetails) {
		boolean deleted = false;
		if ("yes".equalsIgnoreCase(googleCalendarProperties.getActive())) {
			// The query parameters ask Google to notify attendees of the removal.
			deleted = googleCalendarRestClient.deleteGoogleCalendarEvent(googleCalendarProperties.getEventUrl()+"/"+eventId+"?sendUpdates=all&sendNotifications=true", oauthDetails);
		}
		return deleted;

	}
	
	/**
	 * Returns the top-level "id" field. Returns the empty string when that field is absent or the
	 * text can't be parsed, and logs the raw response in the parse case.
	 */
	public String extractEventId(String jsonResponse) {
		try {
			JSONObject json = new JSONObject(jsonResponse);
			if(json.has("id"))
				return json.getString("id");
			else
				GOOGLE_LOGGER.error("EVENTID NOT FOUND");
		}catch(Exception e) {
			GOOGLE_LOGGER.error("GETTING EXCEPTION IN JSON PARSING TO EXTRACT EVENTID FROM IT:-{}", jsonResponse);
		}
		return "";
	}

	/**
	 * Builds the full event, including the two reminders and the attendees, and serialises it with
	 * Jackson. Returns the empty string if serialisation fails.
	 */
	public String buildEventJSON(GoogleCalendarModel googleCalendarModel) {	
		String jsonString="";
		GoogleCalendarEvent gCalendarEvent=new GoogleCalendarEvent();
		EventDateTime start  = new EventDateTime(); EventDateTime end  = new  EventDateTime();
		List<Attendee> attendees = new ArrayList<>();
		gCalendarEvent.setSummary(googleCalendarModel.getSummary());
		gCalendarEvent.setDescription(googleCalendarModel.getDesciption());
		gCalendarEvent.setLocation(googleCalendarModel.getLocation());
		start.setDateTime(googleCalDateTime(googleCalendarModel.getStartDateTime()));
		// The zone name is sent next to a time string that already carries the matching offset
		// from googleCalDateTime, so the two agree.
		start.setTimeZone(googleCalendarProperties.getTimeZone());
		gCalendarEvent.setStart(start);
		end.setDateTime(googleCalDateTime(googleCalendarModel.getEndDateTime()));
		end.setTimeZone(googleCalendarProperties.getTimeZone());
		gCalendarEvent.setEnd(end);
		
		//Reminders
		int emailRem = 30, popupRem  = 10;
		// Defaults are 30 minutes by email and 10 by popup. Both parses share one try: " 15 " and
		// "5" give 15 and 5, an email value of "abc" leaves both at 30 and 10, and a bad popup
		// value keeps the parsed email value. A null property falls back the same way.
		try {
			emailRem = Integer.parseInt(googleCalendarProperties.getEmailReminders().trim());
			popupRem = Integer.parseInt(googleCalendarProperties.getPopupReminders().trim());
		}catch(Exception e) {
			
		}
		Reminders reminders = new Reminders();
		// Turning defaults off makes these two overrides the event's only reminders.
		reminders.setUseDefault(false);
		
		ReminderOverride emailRemOverride = new ReminderOverride();
		emailRemOverride.setMethod("email");
		emailRemOverride.setMinutes(emailRem);
		
		ReminderOverride popupRemOverride = new ReminderOverride();
		popupRemOverride.setMethod("popup");
		popupRemOverride.setMinutes(popupRem);
		
		ArrayList<ReminderOverride> rems = new ArrayList<>();
		rems.add(emailRemOverride);
		rems.add(popupRemOverride);
		
		reminders.setOverrides(rems);
		gCalendarEvent.setReminders(reminders);
		
		Attendee attendee = new Attendee(); 
		// Null or empty addresses are skipped. getAddAttendees must not return null, or the loop
		// throws.
		for(String attendeeEmail :googleCalendarModel.getAddAttendees()){ if(!StringUtil.isNullOrEmpty(attendeeEmail)) {
			attendee = new Attendee();
		attendee.setEmail(attendeeEmail); attendees.add(attendee); }
		}
		gCalendarEvent.setAttendees(attendees);
		ObjectMapper mapper = new ObjectMapper();
		try {
			jsonString=mapper.writeValueAsString(gCalendarEvent);
		} catch (JsonGenerationException e) {
			GOOGLE_LOGGER.error("EXCEPTION IN buildEventJSON :- {}", e.getMessage());
		 } catch (JsonMappingException e) {
			 GOOGLE_LOGGER.error("EXCEPTION IN buildEventJSON :- {}", e.getMessage());
		 } catch (IOException e) { 
			 GOOGLE_LOGGER.error("EXCEPTION IN buildEventJSON :- {}", e.getMessage());
		 }
		return jsonString;
	}
	 
	
	/**
	 * Use to convert time from milliseconds to google time.
	 */
	public String googleCalDateTime(Long eventTime) {
		/*
		 * Google Calendar needs time in the below format.
		 * 
		 * dateTime: 2021-09-03T12:00:00+03:00
		 */
		Date date  = new Date(eventTime);
		// XXX prints the zone offset with a colon, so eventTime 0 in "Asia/Tokyo" gives
		// "1970-01-01T09:00:00+09:00", and in UTC the offset prints as "Z". An unrecognised zone
		// ID falls back to GMT, and a null eventTime throws on unboxing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
		sdf.setTimeZone(TimeZone.getTimeZone(googleCalendarProperties.getTimeZone()));
		return sdf.format(date);
	}
	
}
