/*
 * Holds one appointment or visit record as a bean bound to and from JSON and XML, on top of what
 * it inherits from WSCustomDataVersionableEntity. Related records appear in two forms: as
 * WSNameValue references and as raw Long ids, and the class keeps no link between the two. Apart
 * from field access, the only behaviour is on the input side, where selected Date setters tell
 * Jackson which deserializer parses the incoming value. Dates and times of day are kept in
 * separate Date fields.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSSGAppointment extends WSCustomDataVersionableEntity {
	private WSNameValue visitorCategory;
	/**
	 * bookingId is a free string, separate from the numeric ids further down; nothing here
	 * generates or checks it.
	 */
	private String bookingId;
	private String appointeeName;
	private String appointeeContactNo;
	private String appointeeEmailId;
	private Date bookingDate;
	private Date appointmentDate;
	/**
	 * personToMeet is plain text, while personToMeetId below is a name-value reference despite its
	 * name; setting one leaves the other untouched.
	 */
	private String personToMeet;
	/**
	 * visitTime and expectedOutTime are parsed from JSON by TimeDeserializer rather than
	 * DateDeserializer, and nothing here checks that the out time comes after the visit time.
	 */
	private Date visitTime;
	private Date expectedOutTime;
	private String reasonToVisit;
	/**
	 * additionalVisitReason and additionalReasonToVisit further down are two distinct properties
	 * with their own accessors; writing one does not fill the other.
	 */
	private String additionalVisitReason;

	/**
	 * Each WSNameValue field refers to another record and is serialized as a nested object rather
	 * than a bare id.
	 */
	private WSNameValue entryBy;
	private WSNameValue person;
	private WSNameValue academyLocation;
	private WSNameValue enquiry;
	private WSNameValue student;
	private WSNameValue sgVisitStatus;
	private WSNameValue sgReasonForVisit;
	private WSNameValue staff;
	private WSNameValue application;
	private Long submitPortalId;
	private WSNameValue personToMeetId;
	/**
	 * The reschedule flag and its date and time are independent; setting the flag neither requires
	 * nor clears the two Date fields.
	 */
	private Boolean isRescheduleAppointment;
	private Date rescheduleDate;
	private Date rescheduleTime;
	/**
	 * parentSgAppointmentId is a plain Long, so any parent appointment is linked by id only, not
	 * as a nested object.
	 */
	private Long parentSgAppointmentId;
	private WSNameValue enqIntermediateType;
	private String additionalReasonToVisit;
	private Boolean isAppointeeAppointment;
	/**
	 * documentId and document can both be set and are not kept in agreement, so a caller reading
	 * one should not assume the other matches.
	 */
	private Long documentId;
	private WSDocument document;
	/**
	 * These raw ids sit beside the name-value references above, such as person, and no code links
	 * personId to person.
	 */
	private Long personId;
	private Long admissionId;
	private Long userId;
	private Long programBatchSeatConfigId;
	private Date appointmentCompletionDateTime;
	/**
	 * isRelatedToFlag and flagUserId are set separately; a null Boolean stays null rather than
	 * becoming false.
	 */
	private Boolean isRelatedToFlag;
	private Long flagUserId;
	private WSNameValue program;
	private WSNameValue batch;
	/**
	 * progBatchSeatConfig and programBatchSeatConfigId are separate fields; setting one does not
	 * update the other.
	 */
	private WSNameValue progBatchSeatConfig;

	public WSNameValue getVisitorCategory() {
		return visitorCategory;
	}

	public void setVisitorCategory(WSNameValue visitorCategory) {
		this.visitorCategory = visitorCategory;
	}

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public String getAppointeeName() {
		return appointeeName;
	}

	public void setAppointeeName(String appointeeName) {
		this.appointeeName = appointeeName;
	}

	public String getAppointeeContactNo() {
		return appointeeContactNo;
	}

	public void setAppointeeContactNo(String appointeeContactNo) {
		this.appointeeContactNo = appointeeContactNo;
	}

	public String getAppointeeEmailId() {
		return appointeeEmailId;
	}

	public void setAppointeeEmailId(String appointeeEmailId) {
		this.appointeeEmailId = appointeeEmailId;
	}

	public Date getBookingDate() {
		return bookingDate;
	}

	/**
	 * Jackson applies DateDeserializer only when it binds this property from JSON. The getter has
	 * no matching serializer, so output uses Jackson's default Date representation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBookingDate(Date bookingDate) {
		this.bookingDate = bookingDate;
	}

	public Date getAppointmentDate() {
		return appointmentDate;
	}

	/**
	 * appointmentDate uses the same DateDeserializer as bookingDate, so both accept the same
	 * incoming date format.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAppointmentDate(Date appointmentDate) {
		this.appointmentDate = appointmentDate;
	}

	public String getPersonToMeet() {
		return personToMeet;
	}

	public void setPersonToMeet(String personToMeet) {
		this.personToMeet = personToMeet;
	}

	public Date getVisitTime() {
		return visitTime;
	}

	/**
	 * TimeDeserializer, not DateDeserializer, parses this value, so the incoming text must suit
	 * that class.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setVisitTime(Date visitTime) {
		this.visitTime = visitTime;
	}

	public Date getExpectedOutTime() {
		return expectedOutTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setExpectedOutTime(Date expectedOutTime) {
		this.expectedOutTime = expectedOutTime;
	}

	public String getReasonToVisit() {
		return reasonToVisit;
	}

	public void setReasonToVisit(String reasonToVisit) {
		this.reasonToVisit = reasonToVisit;
	}

	public WSNameValue getEntryBy() {
		return entryBy;
	}

	public void setEntryBy(WSNameValue entryBy) {
		this.entryBy = entryBy;
	}

	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getAdditionalVisitReason() {
		return additionalVisitReason;
	}

	public void setAdditionalVisitReason(String additionalVisitReason) {
		this.additionalVisitReason = additionalVisitReason;
	}

	public WSNameValue getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(WSNameValue enquiry) {
		this.enquiry = enquiry;
	}

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public WSNameValue getSgVisitStatus() {
		return sgVisitStatus;
	}

	public void setSgVisitStatus(WSNameValue sgVisitStatus) {
		this.sgVisitStatus = sgVisitStatus;
	}

	public WSNameValue getSgReasonForVisit() {
		return sgReasonForVisit;
	}

	public void setSgReasonForVisit(WSNameValue sgReasonForVisit) {
		this.sgReasonForVisit = sgReasonForVisit;
	}

	public WSNameValue getStaff() {
		return staff;
	}

	public void setStaff(WSNameValue staff) {
		this.staff = staff;
	}

	public WSNameValue getApplication() {
		return application;
	}

	public void setApplication(WSNameValue application) {
		this.application = application;
	}

	public Long getSubmitPortalId() {
		return submitPortalId;
	}

	public void setSubmitPortalId(Long submitPortalId) {
		this.submitPortalId = submitPortalId;
	}

	public WSNameValue getPersonToMeetId() {
		return personToMeetId;
	}

	public void setPersonToMeetId(WSNameValue personToMeetId) {
		this.personToMeetId = personToMeetId;
	}

	/**
	 * Under Jackson's bean naming this getter maps to the property isRescheduleAppointment, so
	 * JSON must use that key.
	 */
	public Boolean getIsRescheduleAppointment() {
		return isRescheduleAppointment;
	}

	public void setIsRescheduleAppointment(Boolean isRescheduleAppointment) {
		this.isRescheduleAppointment = isRescheduleAppointment;
	}

	public Date getRescheduleDate() {
		return rescheduleDate;
	}

	/**
	 * This setter has no custom deserializer, so rescheduleDate is parsed with Jackson's default
	 * Date handling, unlike bookingDate and appointmentDate.
	 */
	public void setRescheduleDate(Date rescheduleDate) {
		this.rescheduleDate = rescheduleDate;
	}

	public Date getRescheduleTime() {
		return rescheduleTime;
	}

	/**
	 * The reschedule time is parsed by TimeDeserializer and kept apart from rescheduleDate.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setRescheduleTime(Date rescheduleTime) {
		this.rescheduleTime = rescheduleTime;
	}

	public Long getParentSgAppointmentId() {
		return parentSgAppointmentId;
	}

	public void setParentSgAppointmentId(Long parentSgAppointmentId) {
		this.parentSgAppointmentId = parentSgAppointmentId;
	}

	public WSNameValue getEnqIntermediateType() {
		return enqIntermediateType;
	}

	public void setEnqIntermediateType(WSNameValue enqIntermediateType) {
		this.enqIntermediateType = enqIntermediateType;
	}

	public String getAdditionalReasonToVisit() {
		return additionalReasonToVisit;
	}

	public void setAdditionalReasonToVisit(String additionalReasonToVisit) {
		this.additionalReasonToVisit = additionalReasonToVisit;
	}

	/**
	 * Like the other Boolean getters, getIsAppointeeAppointment yields the JSON key
	 * isAppointeeAppointment.
	 */
	public Boolean getIsAppointeeAppointment() {
		return isAppointeeAppointment;
	}

	public void setIsAppointeeAppointment(Boolean isAppointeeAppointment) {
		this.isAppointeeAppointment = isAppointeeAppointment;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public WSDocument getDocument() {
		return document;
	}

	public void setDocument(WSDocument document) {
		this.document = document;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}

	public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}

	public Date getAppointmentCompletionDateTime() {
		return appointmentCompletionDateTime;
	}

	/**
	 * appointmentCompletionDateTime also has no custom deserializer and takes Jackson's default
	 * Date parsing.
	 */
	public void setAppointmentCompletionDateTime(Date appointmentCompletionDateTime) {
		this.appointmentCompletionDateTime = appointmentCompletionDateTime;
	}

	public Boolean getIsRelatedToFlag() {
		return isRelatedToFlag;
	}

	public void setIsRelatedToFlag(Boolean isRelatedToFlag) {
		this.isRelatedToFlag = isRelatedToFlag;
	}

	public Long getFlagUserId() {
		return flagUserId;
	}

	public void setFlagUserId(Long flagUserId) {
		this.flagUserId = flagUserId;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public WSNameValue getProgBatchSeatConfig() {
		return progBatchSeatConfig;
	}

	public void setProgBatchSeatConfig(WSNameValue progBatchSeatConfig) {
		this.progBatchSeatConfig = progBatchSeatConfig;
	}
}
