package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.BookingStatus;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * The Class ResourceBooking.
 */
@Audited
@AuditTable("resource_bookings_history")
@Entity
@Table(name = "resource_bookings")
@SequenceGenerator(name = "generator", sequenceName = "resource_bookings_seq")
public class ResourceBooking extends VersionableEntity {

	/**
	 * Mapping annotations sit on the getters (property access), so Hibernate goes through these
	 * accessors. Keep getters free of side effects and derived values, or the stored columns
	 * change with them.
	 */
	private Staff bookedBy;
	private AcademyLocation academyLocation;
	private Staff approvedBy;
	/**
	 * The column lengths here (15 for eventName, 50 for approverRemark) only shape a generated
	 * schema. Hibernate does not check them before writing, so a longer value fails or is cut only
	 * at the database.
	 */
	private String eventName;
	private String eventDesc;
	/**
	 * Mapped as a DATE column, so any time of day set here is dropped on save. It must be non-null
	 * only when validated with the create or update group; a default-group validation does not
	 * check it.
	 */
	private Date eventDate;
	private Boolean whetherCompleteDay;
	/**
	 * A Byte holds -128 to 127, so narrowing a larger int wraps around. For example, (byte) 200
	 * stores -56.
	 */
	private Byte sessionDateSlot;
	/**
	 * timeFrom and timeTo are TIMESTAMP columns, so the date part is stored along with the time. A
	 * value meant as a time of day still persists whatever date it carries.
	 */
	private Date timeFrom;
	private Date timeTo;
	private Boolean whetherRecurring;
	private Date tillDate;
	private BookingPurpose bookingPurpose;
	private String purposeDescription;
	private Integer noOfParticipants;
	private Boolean whetherMandatory;
	private String approverRemark;
	/**
	 * New bookings start with this flag false. It is only a column value here, so setting it
	 * removes no rows.
	 */
	private Boolean whetherDeleted = false;
	
	/**
	 * Stored as the enum constant's name in a 15-character column. Renaming a constant leaves
	 * existing rows unreadable, and a constant name longer than 15 characters will not fit a
	 * generated column.
	 */
	private BookingStatus status;
	private String resourceCategoryCode;
	
	private EventCalendar eventCalendar;
	
	/**
	 * These sets start empty, so a new booking's getters return a set rather than null. Each child
	 * row owns the foreign key (mappedBy), so set the child's resourceBooking as well as adding it
	 * here, or the link is never written. With cascade ALL and orphan removal, removing a child
	 * from a set deletes its row. On a loaded booking, change these sets in place: Hibernate
	 * rejects an orphan-removal collection that is swapped out through the setter.
	 */
	private Set<ResourceBookingResource> resourceBookingResources = new HashSet<ResourceBookingResource>(0);
	private Set<ResourceBookingAdhoc> resourceBookingAdhocs = new HashSet<ResourceBookingAdhoc>(0);
	private Set<ResourceBookingUser> resourceBookingUsers = new HashSet<ResourceBookingUser>(0);
	
	private String googleCalendarEventId;
	/**
	 * This property has no mapping annotation, so it is persisted under a default column name. It
	 * starts false on new bookings.
	 */
	private Boolean ischeckAlumni= false; 
	private Date lastRegistrationDate;
	private Set<ResourceBookingProgram> resourceBookingPrograms = new HashSet<ResourceBookingProgram>(0);
	private Set<ResourceBookingCourse> resourceBookingCourses = new HashSet<ResourceBookingCourse>(0);
	private Set<ResourceBookingAcademyLocation> resourceBookingAcademyLocations = new HashSet<ResourceBookingAcademyLocation>(0);
	/**
	 * These two sets are mapped by each child's eventId property and have no cascade. Saving or
	 * deleting a booking never saves or deletes their rows.
	 */
	private Set<ExtracurricularActivity> extracurricularActivity= new HashSet<ExtracurricularActivity>(0);
	private Set<ApplicantExtraCurricularActivity> applicantExtracurricularActivity= new HashSet<ApplicantExtraCurricularActivity>(0);
	/**
	 * This set is the inverse side, with no cascade or orphan removal. Adding or removing entries
	 * changes only the in-memory set; the child's own resourceBooking decides the stored link.
	 */
	private Set<CourseCoverageResourceBooking> courseCoverageResourceBookings=new HashSet<CourseCoverageResourceBooking>(0);
	private String venue;
	private String conductedBy;
	private Committee committee;
	private Long facultyId;
	
	private String eventBannerURL;
	private String repeatOn;
	private Long eventBudget;
	
	/**
	 * Gets the academy location.
	 *
	 * @return the academy location
	 */
	@ManyToOne
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	/**
	 * Sets the academy location.
	 *
	 * @param academyLocation the new academy location
	 */
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * Gets the purpose description.
	 *
	 * @return the purpose description
	 */
	@Column(name = "purposeDescription")
	public String getPurposeDescription() {
		return purposeDescription;
	}

	/**
	 * Sets the purpose description.
	 *
	 * @param purposeDescription the new purpose description
	 */
	public void setPurposeDescription(String purposeDescription) {
		this.purposeDescription = purposeDescription;
	}

	/**
	 * Gets the whether recurring.
	 *
	 * @return the whether recurring
	 */
	@Column(name = "whetherRecurring")
	public Boolean getWhetherRecurring() {
		return whetherRecurring;
	}

	/**
	 * Sets the whether recurring.
	 *
	 * @param whetherRecurring the new whether recurring
	 */
	public void setWhetherRecurring(Boolean whetherRecurring) {
		this.whetherRecurring = whetherRecurring;
	}
	
	/**
	 * Gets the whether complete day.
	 *
	 * @return the whether complete day
	 */
	@Column(name = "whetherCompleteDay")
	public Boolean getWhetherCompleteDay() {
		return whetherCompleteDay;
	}

	/**
	 * Sets the whether complete day.
	 *
	 * @param whetherCompleteDay the new whether complete day
	 */
	public void setWhetherCompleteDay(Boolean whetherCompleteDay) {
		this.whetherCompleteDay = whetherCompleteDay;
	}
	
	/**
	 * Gets the whether mandatory.
	 *
	 * @return the whether mandatory
	 */
	@Column(name = "whetherMandatory", length = 10)
	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	/**
	 * Sets the whether mandatory.
	 *
	 * @param whetherMandatory the new whether mandatory
	 */
	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

	/**
	 * Gets the booked by.
	 *
	 * @return the booked by
	 */
	@ManyToOne
	@JoinColumn(name = "bookedBy")
	public Staff getBookedBy() {
		return bookedBy;
	}

	/**
	 * Sets the booked by.
	 *
	 * @param bookedBy the new booked by
	 */
	public void setBookedBy(Staff bookedBy) {
		this.bookedBy = bookedBy;
	}

	/**
	 * Gets the approved by.
	 *
	 * @return the approved by
	 */
	@ManyToOne
	@JoinColumn(name = "approvedBy")
	public Staff getApprovedBy() {
		return approvedBy;
	}

	/**
	 * Sets the approved by.
	 *
	 * @param approvedBy the new approved by
	 */
	public void setApprovedBy(Staff approvedBy) {
		this.approvedBy = approvedBy;
	}
	
	/**
	 * Gets the event date.
	 *
	 * @return the event date
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "eventDate", length = 10)
	@NotNull(message = "can not be null.", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Date getEventDate() {
		return eventDate;
	}

	/**
	 * Sets the event date.
	 *
	 * @param eventDate the new event date
	 */
	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}
	
	/**
	 * Gets the session date slot.
	 *
	 * @return the session date slot
	 */
	@Column(name = "sessionDateSlot")
	public Byte getSessionDateSlot() {
		return sessionDateSlot;
	}

	/**
	 * Sets the session date slot.
	 *
	 * @param sessionDateSlot the new session date slot
	 */
	public void setSessionDateSlot(Byte sessionDateSlot) {
		this.sessionDateSlot = sessionDateSlot;
	}


	/**
	 * Gets the time from.
	 *
	 * @return the time from
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "timeFrom", length = 19)
	public Date getTimeFrom() {
		return timeFrom;
	}

	/**
	 * Sets the time from.
	 *
	 * @param timeFrom the new time from
	 */
	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}

	/**
	 * Gets the time to.
	 *
	 * @return the time to
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "timeTo", length = 19)
	public Date getTimeTo() {
		return timeTo;
	}

	/**
	 * Sets the time to.
	 *
	 * @param timeTo the new time to
	 */
	public void setTimeTo(Date timeTo) {
		this.timeTo = timeTo;
	}

	/**
	 * Gets the event name.
	 *
	 * @return the event name
	 */
	@Column(name = "eventName", length = 15)
	public String getEventName() {
		return eventName;
	}

	/**
	 * Gets the till date.
	 *
	 * @return the till date
	 */
	@Temporal(TemporalType.DATE)
	public Date getTillDate() {
		return tillDate;
	}

	/**
	 * Sets the till date.
	 *
	 * @param tillDate the new till date
	 */
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	/**
	 * Sets the event name.
	 *
	 * @param eventName the new event name
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * Gets the booking purpose.
	 *
	 * @return the booking purpose
	 */
	@ManyToOne
	@JoinColumn(name = "bookingPurposeId")
	public BookingPurpose getBookingPurpose() {
		return bookingPurpose;
	}

	/**
	 * Sets the booking purpose.
	 *
	 * @param bookingPurpose the new booking purpose
	 */
	public void setBookingPurpose(BookingPurpose bookingPurpose) {
		this.bookingPurpose = bookingPurpose;
	}
	
	/**
	 * Gets the no of participants.
	 *
	 * @return the no of participants
	 */
	@Column(name = "noOfParticipants")
	public Integer getNoOfParticipants() {
		return noOfParticipants;
	}

	/**
	 * Sets the no of participants.
	 *
	 * @param noOfParticipants the new no of participants
	 */
	public void setNoOfParticipants(Integer noOfParticipants) {
		this.noOfParticipants = noOfParticipants;
	}
	
	/**
	 * Gets the approver remark.
	 *
	 * @return the approver remark
	 */
	@Column(name = "approverRemark", length = 50)
	public String getApproverRemark() {
		return approverRemark;
	}

	/**
	 * Sets the approver remark.
	 *
	 * @param approverRemark the new approver remark
	 */
	public void setApproverRemark(String approverRemark) {
		this.approverRemark = approverRemark;
	}
	
	/**
	 * Gets the resource category code.
	 *
	 * @return the resourceCategoryCode
	 */
	@Column(name = "resourceCategoryCode")
	public String getResourceCategoryCode() {
		return resourceCategoryCode;
	}

	/**
	 * Sets the resource category code.
	 *
	 * @param resourceCategoryCode the resourceCategoryCode to set
	 */
	public void setResourceCategoryCode(String resourceCategoryCode) {
		this.resourceCategoryCode = resourceCategoryCode;
	}

	/**
	 * Gets the resource booking users.
	 *
	 * @return the resource booking users
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceBooking", cascade = CascadeType.ALL , orphanRemoval=true)
	@NotAudited
	public Set<ResourceBookingUser> getResourceBookingUsers() {
		return resourceBookingUsers;
	}

	/**
	 * Sets the resource booking users.
	 *
	 * @param resourceBookingUsers the new resource booking users
	 */
	public void setResourceBookingUsers(Set<ResourceBookingUser> resourceBookingUsers) {
		this.resourceBookingUsers = resourceBookingUsers;
	}
	
	/**
	 * Gets the resource booking programs.
	 *
	 * @return the resource booking programs
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceBooking", cascade = CascadeType.ALL , orphanRemoval=true)
	@NotAudited
	public Set<ResourceBookingProgram> getResourceBookingPrograms() {
		return resourceBookingPrograms;
	}

	/**
	 * Sets the resource booking programs.
	 *
	 * @param resourceBookingPrograms the new resource booking programs
	 */
	public void setResourceBookingPrograms(Set<ResourceBookingProgram> resourceBookingPrograms) {
		this.resourceBookingPrograms = resourceBookingPrograms;
	}
	
	/**
	 * Gets the resource booking courses.
	 *
	 * @return the resource booking courses
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceBooking", cascade = CascadeType.ALL , orphanRemoval=true)
	@NotAudited
	public Set<ResourceBookingCourse> getResourceBookingCourses() {
		return resourceBookingCourses;
	}

	/**
	 * Sets the resource booking courses.
	 *
	 * @param resourceBookingCourses the new resource booking courses
	 */
	public void setResourceBookingCourses(Set<ResourceBookingCourse> resourceBookingCourses) {
		this.resourceBookingCourses = resourceBookingCourses;
	}
	
	/**
	 * Gets the resource booking adhocs.
	 *
	 * @return the resource booking adhocs
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceBooking", cascade = CascadeType.ALL , orphanRemoval=true)
	@NotAudited
	public Set<ResourceBookingAdhoc> getResourceBookingAdhocs() {
		return resourceBookingAdhocs;
	}

	/**
	 * Sets the resource booking adhocs.
	 *
	 * @param resourceBookingAdhocs the new resource booking adhocs
	 */
	public void setResourceBookingAdhocs(Set<ResourceBookingAdhoc> resourceBookingAdhocs) {
		this.resourceBookingAdhocs = resourceBookingAdhocs;
	}
	
	/**
	 * Gets the resource booking academy locations.
	 *
	 * @return the resource booking academy locations
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceBooking", cascade = CascadeType.ALL , orphanRemoval=true)
	@NotAudited
	public Set<ResourceBookingAcademyLocation> getResourceBookingAcademyLocations() {
		return resourceBookingAcademyLocations;
	}

	/**
	 * Sets the resource booking academy locations.
	 *
	 * @param resourceBookingAcademyLocations the new resource booking academy locations
	 */
	public void setResourceBookingAcademyLocations(
			Set<ResourceBookingAcademyLocation> resourceBookingAcademyLocations) {
		this.resourceBookingAcademyLocations = resourceBookingAcademyLocations;
	}

	/**
	 * Gets the resource booking resources.
	 *
	 * @return the resource booking resources
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceBooking", cascade = CascadeType.ALL , orphanRemoval=true)
	@NotAudited
	public Set<ResourceBookingResource> getResourceBookingResources() {
		return resourceBookingResources;
	}

	/**
	 * Sets the resource booking resources.
	 *
	 * @param resourceBookingResources the new resource booking resources
	 */
	public void setResourceBookingResources(Set<ResourceBookingResource> resourceBookingResources) {
		this.resourceBookingResources = resourceBookingResources;
	}

	/**
	 * Gets the event desc.
	 *
	 * @return the event desc
	 */
	@Column(name = "eventDesc")
	public String getEventDesc() {
		return eventDesc;
	}

	/**
	 * Sets the event desc.
	 *
	 * @param eventDesc the new event desc
	 */
	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}
	
	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	@Column(name = "status", length = 15)
	@Enumerated(EnumType.STRING)
	public BookingStatus getStatus() {
		return status;
	}

	/**
	 * Sets the status.
	 *
	 * @param status the new status
	 */
	public void setStatus(BookingStatus status) {
		this.status = status;
	}

	@Column(name = "whetherDeleted")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	
	/**
	 * Gets the event calendar.
	 *
	 * @return the eventCalendar
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eventCalendarId")
	public EventCalendar getEventCalendar() {
		return eventCalendar;
	}

	/**
	 * Sets the event calendar.
	 *
	 * @param eventCalendar the eventCalendar to set
	 */
	public void setEventCalendar(EventCalendar eventCalendar) {
		this.eventCalendar = eventCalendar;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "eventId")
	public Set<ExtracurricularActivity> getExtracurricularActivity() {
		return extracurricularActivity;
	}

	public void setExtracurricularActivity(Set<ExtracurricularActivity> extracurricularActivity) {
		this.extracurricularActivity = extracurricularActivity;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "eventId")
	public Set<ApplicantExtraCurricularActivity> getApplicantExtracurricularActivity() {
		return applicantExtracurricularActivity;
	}

	public void setApplicantExtracurricularActivity(Set<ApplicantExtraCurricularActivity> applicantExtracurricularActivity) {
		this.applicantExtracurricularActivity = applicantExtracurricularActivity;
	}
	
	/**
	 * Gets the venue
	 *
	 * @return the venue
	 */
	@Column(name = "venue")
	public String getVenue() {
		return venue;
	}
	
	/**
	 * Sets the venue
	 *
	 * @param venue the new venue
	 */
	public void setVenue(String venue) {
		this.venue = venue;
	}
	
	/**
	 * Gets the conductedBy
	 *
	 * @return the conductedBy
	 */
	@Column(name = "conductedBy")
	public String getConductedBy() {
		return conductedBy;
	}
	
	/**
	 * Sets the conductedBy
	 *
	 * @param conductedBy the new conductedBy
	 */
	public void setConductedBy(String conductedBy) {
		this.conductedBy = conductedBy;
	}
	
	
	/**
	 * Equals.
	 *
	 * @param obj the obj
	 * @return true, if successful
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The classes must match exactly, so a lazy proxy and a loaded instance of the same row do
		// not compare equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ResourceBooking other = (ResourceBooking) obj;
		// The ids must match, with both null counting as a match.
		if (this.id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!this.id.equals(other.id)) {
			return false;
		}

		// When both ids are null or both are 0, the rows are unsaved, so identity falls back to
		// the superclass equals. With a real id, equal ids alone decide equality.
		if (this.id == null || this.id.equals(0L)) {
			return super.equals(obj);
		}

		return true;
	}

	/**
	 * Hash code.
	 *
	 * @return the int
	 */
	@Override
	public int hashCode() {
		// Unsaved instances (id null or 0) hash like the superclass; saved ones hash from the id
		// alone. For example, id 5 gives 31 * 1 + 5 = 36. The hash therefore changes when an id is
		// assigned, so add a new booking to a hash-based set only after it has been saved.
		if (this.id == null || this.id.equals(0L)) {
			return super.hashCode();
		} else {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
			return result;
		}
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "committeeId")
	public Committee getCommittee() {
		return committee;
	}

	public void setCommittee(Committee committee) {
		this.committee = committee;
	}

	/**
	 * Gets the facultyId
	 *
	 * @return the facultyId
	 */
	@Transient
	public Long getFacultyId() {
		return facultyId;
	}

	/**
	 * Sets the facultyId
	 *
	 * @param facultyId the facultyId to set
	 */
	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceBooking")
	@NotAudited
	public Set<CourseCoverageResourceBooking> getCourseCoverageResourceBookings() {
		return courseCoverageResourceBookings;
	}

	public void setCourseCoverageResourceBookings(
			Set<CourseCoverageResourceBooking> courseCoverageResourceBookings) {
		this.courseCoverageResourceBookings = courseCoverageResourceBookings;
	}
	
	/**
	 * Gets the event banner URL
	 *
	 * @return the eventBannerURL
	 */
	@Column(name = "eventBannerURL")
	public String getEventBannerURL() {
		return eventBannerURL;
	}
	
	/**
	 * Sets the eventBannerURL
	 *
	 * @param eventBannerURL the new eventBannerURL
	 */
	public void setEventBannerURL(String eventBannerURL) {
		this.eventBannerURL = eventBannerURL;
	}
	
	/**
	 * Gets the repeatOn
	 *
	 * @return the repeatOn
	 * 
	 */
	@Column(name = "repeatOn")
	public String getRepeatOn() {
		return repeatOn;
	}

	/**
	 * Sets the repeatOn
	 *
	 * @param repeatOn the new repeatOn
	 */
	public void setRepeatOn(String repeatOn) {
		this.repeatOn = repeatOn;
	}
	/**
	 * Gets the eventBudget
	 *
	 * @return the eventBudget
	 * 
	 */
	@Column(name = "eventBudget")
	public Long getEventBudget() {
		return eventBudget;
	}

	/**
	 * Sets the eventBudget
	 *
	 * @param eventBudget the new eventBudget
	 */
	public void setEventBudget(Long eventBudget) {
		this.eventBudget = eventBudget;
	}
	
	/**
	 * Gets the google calendar event id.
	 *
	 * @return the googleCalendarEventId
	 */
	@Column(name = "googleCalendarEventId")
	public String getGoogleCalendarEventId() {
		return googleCalendarEventId;
	}

	/**
	 * Sets the google calendar event id.
	 *
	 * @param googleCalendarEventId the googleCalendarEventId to set
	 */
	public void setGoogleCalendarEventId(String googleCalendarEventId) {
		this.googleCalendarEventId = googleCalendarEventId;
	}

	
	public Boolean getIscheckAlumni() {
		return ischeckAlumni;
		
	}
	public void setIscheckAlumni(Boolean ischeckAlumni) {
		this.ischeckAlumni = ischeckAlumni;
	}

	/**
	 * @return the lastRegistrationDate
	 */
	@Temporal(TemporalType.DATE)
	public Date getLastRegistrationDate() {
		return lastRegistrationDate;
	}

	/**
	 * @param lastRegistrationDate the lastRegistrationDate to set
	 */
	public void setLastRegistrationDate(Date lastRegistrationDate) {
		this.lastRegistrationDate = lastRegistrationDate;
	}

	
	
}
