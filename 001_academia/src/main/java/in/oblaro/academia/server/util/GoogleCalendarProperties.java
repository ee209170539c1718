/*
 * Spring bean that holds the google.calendar.* settings, each injected as a raw string through
 * @Value. An unresolvable placeholder stops the bean from being created. GoogleCalendarClient
 * reads these values and does all the parsing, so the setters only replace the stored text.
 */
package in.oblaro.academia.server.util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("googleCalendarProperties")
public class GoogleCalendarProperties {

	/**
	 * Only "yes", in any letter case, enables the calendar calls in GoogleCalendarClient.
	 */
	@Value("${google.calendar.active}")
	private String active;
	@Value("${google.calendar.clientid}")
	private String clientId;
	@Value("${google.calendar.clientsecret}")
	private String clientSecret;
	@Value("${google.calendar.oauth2.url}")
	private String oauth2Url;
	/**
	 * Base events URL. Update and delete append "/" plus the event id.
	 */
	@Value("${google.calendar.event.url}")
	private String eventUrl;
	
	/**
	 * A TimeZone ID, used both to format event times and as the event's timeZone field.
	 */
	@Value("${google.calendar.timezone}")
	private String timeZone;
	
	/**
	 * Minutes stored as text. A value that isn't an integer after trimming makes the client use
	 * its defaults.
	 */
	@Value("${google.calendar.email.reminders.minutes}")
	private String emailReminders;
	
	@Value("${google.calendar.popup.reminders.minutes}")
	private String popupReminders;
	
	
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getClientSecret() {
		return clientSecret;
	}
	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}
	public String getOauth2Url() {
		return oauth2Url;
	}
	public void setOauth2Url(String oauth2Url) {
		this.oauth2Url = oauth2Url;
	}
	public String getEventUrl() {
		return eventUrl;
	}
	public void setEventUrl(String eventUrl) {
		this.eventUrl = eventUrl;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	public String getEmailReminders() {
		return emailReminders;
	}
	public void setEmailReminders(String emailReminders) {
		this.emailReminders = emailReminders;
	}
	public String getPopupReminders() {
		return popupReminders;
	}
	public void setPopupReminders(String popupReminders) {
		this.popupReminders = popupReminders;
	}
	
	
	
}
