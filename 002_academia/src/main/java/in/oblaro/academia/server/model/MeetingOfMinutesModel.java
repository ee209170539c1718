/*
 * Carries the minutes of one meeting together with the event they belong to: a subject and date,
 * who tracked and who booked it, the participants, the event's name, purpose and date, a list of
 * task entries and a list of participant names. Both lists start as empty ArrayLists, so a newly
 * built object returns empty lists rather than null until a setter replaces them. Every accessor
 * only stores or returns its field, with nothing derived.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingOfMinutesModel {
	private String minuteSubject;
	private Date minuteDate;
	private String minuteTraker;
	private String  bookedBy;
	/**
	 * Participants are held three ways: the allParticipant and participants strings and
	 * participantNameList. None of them is built from another, so each must be set on its own, and
	 * readers may find one filled while another is empty.
	 */
	private String  allParticipant;
	private String eventName;
	private String participants;
	private String eventPurpose;
	private Date eventDate;
	/**
	 * The setter stores the list it is given, not a copy, so a caller that keeps that list and
	 * edits it edits this one too. Passing null makes the getter return null instead of an empty
	 * list.
	 */
	private List<MeetingOfMinuteTaskModel> minutesOFMeetingTaskModelList=new ArrayList<MeetingOfMinuteTaskModel>();
	/**
	 * The getter hands out this live list, so adding names through the returned reference changes
	 * the model directly.
	 */
	private List<String> participantNameList=new ArrayList<String>();
	
	public String getMinuteSubject() {
		return minuteSubject;
	}
	public void setMinuteSubject(String minuteSubject) {
		this.minuteSubject = minuteSubject;
	}
	public Date getMinuteDate() {
		return minuteDate;
	}
	public void setMinuteDate(Date minuteDate) {
		this.minuteDate = minuteDate;
	}
	public String getMinuteTraker() {
		return minuteTraker;
	}
	public void setMinuteTraker(String minuteTraker) {
		this.minuteTraker = minuteTraker;
	}
	public String getBookedBy() {
		return bookedBy;
	}
	public void setBookedBy(String bookedBy) {
		this.bookedBy = bookedBy;
	}	
	public String getParticipants() {
		return participants;
	}
	public void setParticipants(String participants) {
		this.participants = participants;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public List<MeetingOfMinuteTaskModel> getMinutesOFMeetingTaskModelList() {
		return minutesOFMeetingTaskModelList;
	}
	public void setMinutesOFMeetingTaskModelList(
			List<MeetingOfMinuteTaskModel> minutesOFMeetingTaskModelList) {
		this.minutesOFMeetingTaskModelList = minutesOFMeetingTaskModelList;
	}
	public String getAllParticipant() {
		return allParticipant;
	}
	public void setAllParticipant(String allParticipant) {
		this.allParticipant = allParticipant;
	}
	public String getEventPurpose() {
		return eventPurpose;
	}
	public void setEventPurpose(String eventPurpose) {
		this.eventPurpose = eventPurpose;
	}
	public Date getEventDate() {
		return eventDate;
	}
	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}
	public List<String> getParticipantNameList() {
		return participantNameList;
	}
	public void setParticipantNameList(List<String> participantNameList) {
		this.participantNameList = participantNameList;
	}
}
