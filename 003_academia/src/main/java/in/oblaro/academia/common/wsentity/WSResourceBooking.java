/*
 * Holds one booking of resources for an event. It records who booked and who approved it, when it
 * runs (date, time range, whole day or slot, recurrence up to a till date), why, and what it uses:
 * facilities, equipment, external and ad hoc resources, courses, programs, staff, locations and
 * alumni. Plain getters and setters read and write each field with no checks. The five Date
 * setters carry @JsonDeserialize, so Jackson 1.x reads those JSON values through DateDeserializer,
 * while the getters carry no serializer annotation. @XmlRootElement lets JAXB marshal an instance
 * as a root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BookingStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the ResourceBooking entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSResourceBooking extends WSVersionableEntity {

	/**
	 * Java serialization compares this id when it reads an instance back, if the class is
	 * Serializable through its parents; changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private WSNameValue bookedBy;

	private Date eventDate;

	/**
	 * Name-value reference; WSResourceBookingPurpose pairs the same kind of reference with a
	 * capacity.
	 */
	private WSNameValue bookingPurpose;

	/**
	 * A single Long, distinct from the academyLocations list below; setting one does not fill the
	 * other.
	 */
	private Long academyLocationId;

	/**
	 * Kept apart from whetherCompleteDay, and each has its own accessors, so a value set through
	 * one is not visible through the other.
	 */
	private Boolean isCompleteDay;

	private Date timeFrom;

	/**
	 * timeTo is not compared with timeFrom here; an end before the start is stored as given.
	 */
	private Date timeTo;

	/**
	 * Separate from whetherRecurring, in the same way as isCompleteDay.
	 */
	private Boolean isRecurring;

	/**
	 * Separate from whetherMandatory. The spelling is part of getIsMendatory and setIsMendatory,
	 * so renaming the field changes the property name that JSON and Dozer see.
	 */
	private Boolean isMendatory;

	/**
	 * Separate from purposeDescription; both are free text with no length check here.
	 */
	private String purposeDesc;

	/**
	 * Boxed Integer that is null until set; unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer noOfParticipants;

	/**
	 * Each list getter returns the stored list itself, so a caller that adds to it or clears it
	 * changes this booking; every list starts null.
	 */
	private List<WSNameValue> courses;

	/**
	 * Staff are held as full WSStaff objects, while alumniUsers holds only Long ids.
	 */
	private List<WSStaff> users;

	private List<WSNameValue> academyLocations;

	/**
	 * facultyId is a separate single Long; nothing here ties it to this list.
	 */
	private List<WSStaff> faculties;

	private String eventName;

	private String eventDesc;

	private Date lastRegistrationDate;

	private List<Long> alumniUsers;

	private List<WSResourceBookingAdhocResource> resourceBookingAdhocs;

	/**
	 * facilities, equipments and externalResources share the WSResourceOverview type, which also
	 * carries its own category value.
	 */
	private List<WSResourceOverview> facilities;

	private List<WSResourceOverview> equipments;

	private List<WSResourceOverview> externalResources;

	private List<WSResourceBookingProgram> resourceBookingPrograms;

	private Boolean whetherCompleteDay;

	/**
	 * Boxed Byte, so it holds null or a value from -128 to 127; 200, for example, cannot be
	 * stored.
	 */
	private Byte sessionDateSlot;

	private Boolean whetherRecurring;

	private Date tillDate;

	private String purposeDescription;

	private Boolean whetherMandatory;

	private String approverRemark;

	/**
	 * Nullable flag; a test such as if (getWhetherDeleted()) throws when it is null.
	 */
	private Boolean whetherDeleted;

	/**
	 * BookingStatus enum, null until set.
	 */
	private BookingStatus status;

	private String resourceCategoryCode;

	/**
	 * Only stored here; this class makes no calendar call.
	 */
	private String googleCalendarEventId;

	/**
	 * Nullable flag stored as given; its accessors are getIscheckAlumni and setIscheckAlumni.
	 */
	private Boolean ischeckAlumni;

	private String venue;

	private String conductedBy;

	private Long facultyId;

	private String eventBannerURL;

	/**
	 * Free text; this class enforces no format for the repeat rule.
	 */
	private String repeatOn;

	/**
	 * As a Long it holds whole units only, so a budget such as 1500.75 cannot be held without
	 * losing the fraction.
	 */
	private Long eventBudget;

	private WSNameValue approvedBy;

	private WSNameValue committee;

	private WSNameValue eventCalendar;

	public WSNameValue getBookedBy() {
		return bookedBy;
	}

	public void setBookedBy(WSNameValue bookedBy) {
		this.bookedBy = bookedBy;
	}

	public Date getEventDate() {
		return eventDate;
	}

	/**
	 * Jackson 1.x applies DateDeserializer when it reads this property from JSON because the
	 * annotation sits on the setter; without it the mapper's default Date parsing applies. The
	 * same holds for the other four annotated Date setters.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public WSNameValue getBookingPurpose() {
		return bookingPurpose;
	}

	public void setBookingPurpose(WSNameValue bookingPurpose) {
		this.bookingPurpose = bookingPurpose;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Boolean getIsCompleteDay() {
		return isCompleteDay;
	}

	public void setIsCompleteDay(Boolean isCompleteDay) {
		this.isCompleteDay = isCompleteDay;
	}

	public Date getTimeFrom() {
		return timeFrom;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}

	public Date getTimeTo() {
		return timeTo;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setTimeTo(Date timeTo) {
		this.timeTo = timeTo;
	}

	public Boolean getIsRecurring() {
		return isRecurring;
	}

	public void setIsRecurring(Boolean isRecurring) {
		this.isRecurring = isRecurring;
	}

	public Boolean getIsMendatory() {
		return isMendatory;
	}

	public void setIsMendatory(Boolean isMendatory) {
		this.isMendatory = isMendatory;
	}

	public String getPurposeDesc() {
		return purposeDesc;
	}

	public void setPurposeDesc(String purposeDesc) {
		this.purposeDesc = purposeDesc;
	}

	public Integer getNoOfParticipants() {
		return noOfParticipants;
	}

	public void setNoOfParticipants(Integer noOfParticipants) {
		this.noOfParticipants = noOfParticipants;
	}

	public List<WSNameValue> getCourses() {
		return courses;
	}

	public void setCourses(List<WSNameValue> courses) {
		this.courses = courses;
	}

	public List<WSStaff> getUsers() {
		return users;
	}

	public void setUsers(List<WSStaff> users) {
		this.users = users;
	}

	public List<WSNameValue> getAcademyLocations() {
		return academyLocations;
	}

	public void setAcademyLocations(List<WSNameValue> academyLocations) {
		this.academyLocations = academyLocations;
	}

	public List<WSStaff> getFaculties() {
		return faculties;
	}

	public void setFaculties(List<WSStaff> faculties) {
		this.faculties = faculties;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public Date getLastRegistrationDate() {
		return lastRegistrationDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setLastRegistrationDate(Date lastRegistrationDate) {
		this.lastRegistrationDate = lastRegistrationDate;
	}

	public List<Long> getAlumniUsers() {
		return alumniUsers;
	}

	public void setAlumniUsers(List<Long> alumniUsers) {
		this.alumniUsers = alumniUsers;
	}

	public List<WSResourceBookingAdhocResource> getResourceBookingAdhocs() {
		return resourceBookingAdhocs;
	}

	public void setResourceBookingAdhocs(List<WSResourceBookingAdhocResource> resourceBookingAdhocs) {
		this.resourceBookingAdhocs = resourceBookingAdhocs;
	}

	public List<WSResourceOverview> getFacilities() {
		return facilities;
	}

	public void setFacilities(List<WSResourceOverview> facilities) {
		this.facilities = facilities;
	}

	public List<WSResourceOverview> getEquipments() {
		return equipments;
	}

	public void setEquipments(List<WSResourceOverview> equipments) {
		this.equipments = equipments;
	}

	public List<WSResourceOverview> getExternalResources() {
		return externalResources;
	}

	public void setExternalResources(List<WSResourceOverview> externalResources) {
		this.externalResources = externalResources;
	}

	public List<WSResourceBookingProgram> getResourceBookingPrograms() {
		return resourceBookingPrograms;
	}

	public void setResourceBookingPrograms(List<WSResourceBookingProgram> resourceBookingPrograms) {
		this.resourceBookingPrograms = resourceBookingPrograms;
	}

	public Boolean getWhetherCompleteDay() {
		return whetherCompleteDay;
	}

	public void setWhetherCompleteDay(Boolean whetherCompleteDay) {
		this.whetherCompleteDay = whetherCompleteDay;
	}

	public Byte getSessionDateSlot() {
		return sessionDateSlot;
	}

	public void setSessionDateSlot(Byte sessionDateSlot) {
		this.sessionDateSlot = sessionDateSlot;
	}

	public Boolean getWhetherRecurring() {
		return whetherRecurring;
	}

	public void setWhetherRecurring(Boolean whetherRecurring) {
		this.whetherRecurring = whetherRecurring;
	}

	public Date getTillDate() {
		return tillDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public String getPurposeDescription() {
		return purposeDescription;
	}

	public void setPurposeDescription(String purposeDescription) {
		this.purposeDescription = purposeDescription;
	}

	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

	public String getApproverRemark() {
		return approverRemark;
	}

	public void setApproverRemark(String approverRemark) {
		this.approverRemark = approverRemark;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public BookingStatus getStatus() {
		return status;
	}

	public void setStatus(BookingStatus status) {
		this.status = status;
	}

	public String getResourceCategoryCode() {
		return resourceCategoryCode;
	}

	public void setResourceCategoryCode(String resourceCategoryCode) {
		this.resourceCategoryCode = resourceCategoryCode;
	}

	public String getGoogleCalendarEventId() {
		return googleCalendarEventId;
	}

	public void setGoogleCalendarEventId(String googleCalendarEventId) {
		this.googleCalendarEventId = googleCalendarEventId;
	}

	public Boolean getIscheckAlumni() {
		return ischeckAlumni;
	}

	public void setIscheckAlumni(Boolean ischeckAlumni) {
		this.ischeckAlumni = ischeckAlumni;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getConductedBy() {
		return conductedBy;
	}

	public void setConductedBy(String conductedBy) {
		this.conductedBy = conductedBy;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public String getEventBannerURL() {
		return eventBannerURL;
	}

	public void setEventBannerURL(String eventBannerURL) {
		this.eventBannerURL = eventBannerURL;
	}

	public String getRepeatOn() {
		return repeatOn;
	}

	public void setRepeatOn(String repeatOn) {
		this.repeatOn = repeatOn;
	}

	public Long getEventBudget() {
		return eventBudget;
	}

	public void setEventBudget(Long eventBudget) {
		this.eventBudget = eventBudget;
	}

	public WSNameValue getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(WSNameValue approvedBy) {
		this.approvedBy = approvedBy;
	}

	public WSNameValue getCommittee() {
		return committee;
	}

	public void setCommittee(WSNameValue committee) {
		this.committee = committee;
	}

	public WSNameValue getEventCalendar() {
		return eventCalendar;
	}

	public void setEventCalendar(WSNameValue eventCalendar) {
		this.eventCalendar = eventCalendar;
	}
}
