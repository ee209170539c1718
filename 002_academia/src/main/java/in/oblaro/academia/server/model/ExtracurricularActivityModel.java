/*
 * Holds one extracurricular activity entry: event and activity names, activity type, organising
 * body, award text and date, an eventHeld string and a remark. It is a plain data holder whose
 * getters return exactly what the setters stored, and null when unset.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class ExtracurricularActivityModel {

	private String eventName;
	private String activityName;
	private String eventActivityType;
	private String conductedByOrg;
	/**
	 * awardReceived is text rather than a boolean, and awardDate is set separately. A date can
	 * therefore exist without award text, or the other way round.
	 */
	private String awardReceived;
	/**
	 * The Date reference is stored and returned as is, so a caller that mutates it changes this
	 * object too.
	 */
	private Date awardDate;
	private String eventHeld;
	private String remark;

	public String getEventName() {
		return eventName;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getEventActivityType() {
		return eventActivityType;
	}

	public void setEventActivityType(String eventActivityType) {
		this.eventActivityType = eventActivityType;
	}
	public String getConductedByOrg() {
		return conductedByOrg;
	}
	public void setConductedByOrg(String conductedByOrg) {
		this.conductedByOrg = conductedByOrg;
	}
	public String getAwardReceived() {
		return awardReceived;
	}
	public void setAwardReceived(String awardReceived) {
		this.awardReceived = awardReceived;
	}
	public Date getAwardDate() {
		return awardDate;
	}
	public void setAwardDate(Date awardDate) {
		this.awardDate = awardDate;
	}
	public String getEventHeld() {
		return eventHeld;
	}
	public void setEventHeld(String eventHeld) {
		this.eventHeld = eventHeld;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
