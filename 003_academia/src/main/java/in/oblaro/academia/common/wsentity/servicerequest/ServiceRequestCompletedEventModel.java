/*
 * Carries the header of a completed service request event: an id, a type, a user source, a time
 * and a trigger, all as plain strings. eventTime is kept as text, not a Date, so its format passes
 * through unparsed and unchecked.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class ServiceRequestCompletedEventModel {

	/**
	 * The getter and setter spell eventID with a capital ID, which makes the bean property name
	 * eventID.
	 */
	private String eventID;

	private String eventType;

	private String eventUserSource;

	private String eventTime;

	private String eventTrigger;

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventUserSource() {
		return eventUserSource;
	}

	public void setEventUserSource(String eventUserSource) {
		this.eventUserSource = eventUserSource;
	}

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public String getEventTrigger() {
		return eventTrigger;
	}

	public void setEventTrigger(String eventTrigger) {
		this.eventTrigger = eventTrigger;
	}
}
