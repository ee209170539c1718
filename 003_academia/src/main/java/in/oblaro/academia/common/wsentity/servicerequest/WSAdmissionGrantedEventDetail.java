/*
 * Carries an admission granted event: the five event header strings, lists of identifiers and
 * disabilities, and applicant, enquiry and student ids plus dates, all as text. admissionDate and
 * dateOfBirth are strings rather than Dates, so no parsing or format check happens here.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAdmissionGrantedEventDetail extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The event header fields share names and types with the other event classes in this package,
	 * so mapping by property name can move them across.
	 */
	private String eventID;

	private String eventType;

	private String eventUserSource;

	private String eventTime;

	private String eventTrigger;

	/**
	 * Both lists are stored as given, without copying, so null, empty or duplicate entries pass
	 * through unchanged.
	 */
	private List<WSIdentifire> identifiers;

	/**
	 * The element type here is WSDisability, whereas WSApplicantUpdateEventDetail uses
	 * WSUpdateStudentDisability for the same field name, so the two lists cannot be assigned to
	 * each other directly.
	 */
	private List<WSDisability> disabilities;

	private String enquiryID;

	private String applicantID;

	/**
	 * wheelchairUser is a String, not a Boolean, so whatever text the event sends is kept as it
	 * is.
	 */
	private String wheelchairUser;

	private String admissionDate;

	private String dateOfBirth;

	private String externalReference1;

	private String studentID;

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

	public List<WSIdentifire> getIdentifiers() {
		return identifiers;
	}

	public void setIdentifiers(List<WSIdentifire> identifiers) {
		this.identifiers = identifiers;
	}

	public List<WSDisability> getDisabilities() {
		return disabilities;
	}

	public void setDisabilities(List<WSDisability> disabilities) {
		this.disabilities = disabilities;
	}

	public String getEnquiryID() {
		return enquiryID;
	}

	public void setEnquiryID(String enquiryID) {
		this.enquiryID = enquiryID;
	}

	public String getApplicantID() {
		return applicantID;
	}

	public void setApplicantID(String applicantID) {
		this.applicantID = applicantID;
	}

	public String getWheelchairUser() {
		return wheelchairUser;
	}

	public void setWheelchairUser(String wheelchairUser) {
		this.wheelchairUser = wheelchairUser;
	}

	public String getAdmissionDate() {
		return admissionDate;
	}

	public void setAdmissionDate(String admissionDate) {
		this.admissionDate = admissionDate;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getExternalReference1() {
		return externalReference1;
	}

	public void setExternalReference1(String externalReference1) {
		this.externalReference1 = externalReference1;
	}

	public String getStudentID() {
		return studentID;
	}

	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
}
