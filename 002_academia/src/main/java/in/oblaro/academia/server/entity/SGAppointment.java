/*
 * JPA entity for one appointment booking in table sg_appointment, with Hibernate Envers copying
 * every change into sg_appointment_history and ids drawn from sequence sg_appointment_seq. It
 * holds the appointee's contact details, the booking, appointment, visit and reschedule dates, and
 * lazy links to the user, person, location, enquiry, student, staff, application, program and
 * batch records involved. The class-level UniqueFieldConstraint rejects a bookingId already in
 * use, on both create and update validation groups, with Error severity. Through ICustomDataEntity
 * it exposes an eagerly loaded, cascaded set of SGAppointmentCustomData rows and identifies itself
 * as SG_APPOINTMENT to the custom-field code.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.SGAppointmentCustomData;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("sg_appointment_history")
@Entity
@Table(name = "sg_appointment")
@SequenceGenerator(name = "generator", sequenceName = "sg_appointment_seq")
@UniqueFieldConstraint.List(
		@UniqueFieldConstraint(properties = { "bookingId"}, message = "Appointment BookingId Is Not Unique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class))
public class SGAppointment extends BaseEntity implements ICustomDataEntity<SGAppointmentCustomData>{

	// Plain backing fields only; every column, join and fetch rule is declared on the getters
	// below, so a new property needs its annotations there.
	private SGVisitorCategory visitorCategory;
	private String bookingId;
	private String appointeeName;
	private String appointeeContactNo;
	private String appointeeEmailId;
	private Date bookingDate;
	private Date appointmentDate;
	private String personToMeet;
	private Date visitTime;
	private Date expectedOutTime;
	private String reasonToVisit;
	private User entryBy;
	private Person person;
	private AcademyLocation academyLocation;
	private Enquiry enquiry;
	private Student student;
	private SGVisitStatus sgVisitStatus;
	private SGReasonForVisit sgReasonForVisit;
	private Staff staff;
	private Application application;
	private Long submitPortalId;
	private User personToMeetId;
	// Starts as false rather than null, so a new appointment is stored as not rescheduled unless a
	// caller sets it.
	private Boolean isRescheduleAppointment = false;
	private Long parentSgAppointmentId;
	private Date rescheduleDate;
	private Date rescheduleTime;
	private String additionalReasonToVisit;
	// Starts as an empty set so loadCustomData on a fresh instance yields an empty collection
	// rather than null; the setter swaps in the caller's set reference.
	private Set<SGAppointmentCustomData> sgAppointmentCustomData = new HashSet<SGAppointmentCustomData>(0);
	private EnqIntermediateType enqIntermediateType;
	private Boolean isAppointeeAppointment;
	private Document document;
	private Date appointmentCompletionDateTime;
	private Boolean isRelatedToFlag;
	private FlagUsers flagUser;
	private Program program;
	private Batch batch;
	private ProgramBatchSeatConfiguration progBatchSeatConfig;


	// Lazy: the category row is fetched only when this getter's result is first used inside an
	// open persistence context.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "visitorCategoryId")
	public SGVisitorCategory getVisitorCategory() {
		return visitorCategory;
	}

	public void setVisitorCategory(SGVisitorCategory visitorCategory) {
		this.visitorCategory = visitorCategory;
	}

	@Column(name = "bookingId")
	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	@Column(name = "appointeeName")
	public String getAppointeeName() {
		return appointeeName;
	}

	public void setAppointeeName(String appointeeName) {
		this.appointeeName = appointeeName;
	}

	@Column(name = "appointeeContactNo")
	public String getAppointeeContactNo() {
		return appointeeContactNo;
	}

	public void setAppointeeContactNo(String appointeeContactNo) {
		this.appointeeContactNo = appointeeContactNo;
	}

	@Column(name = "appointeeEmailId")
	public String getAppointeeEmailId() {
		return appointeeEmailId;
	}

	public void setAppointeeEmailId(String appointeeEmailId) {
		this.appointeeEmailId = appointeeEmailId;
	}

	// TemporalType.DATE stores only the calendar day, so any time of day set on bookingDate is
	// dropped when persisted.
	@Temporal(TemporalType.DATE)
	@Column(name = "bookingDate")
	public Date getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(Date bookingDate) {
		this.bookingDate = bookingDate;
	}

	// Day-only like bookingDate; the clock time of the visit lives separately in visitTime.
	@Temporal(TemporalType.DATE)
	@Column(name = "appointmentDate")
	public Date getAppointmentDate() {
		return appointmentDate;
	}

	public void setAppointmentDate(Date appointmentDate) {
		this.appointmentDate = appointmentDate;
	}

	@Column(name = "personToMeet")
	public String getPersonToMeet() {
		return personToMeet;
	}

	public void setPersonToMeet(String personToMeet) {
		this.personToMeet = personToMeet;
	}

	// TIMESTAMP keeps both date and time, unlike the DATE-typed booking and appointment dates
	// above.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "visitTime")
	public Date getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(Date visitTime) {
		this.visitTime = visitTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "expectedOutTime")
	public Date getExpectedOutTime() {
		return expectedOutTime;
	}

	public void setExpectedOutTime(Date expectedOutTime) {
		this.expectedOutTime = expectedOutTime;
	}

	@Column(name = "reasonToVisit")
	public String getReasonToVisit() {
		return reasonToVisit;
	}

	public void setReasonToVisit(String reasonToVisit) {
		this.reasonToVisit = reasonToVisit;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "entryBy")
	public User getEntryBy() {
		return entryBy;
	}

	public void setEntryBy(User entryBy) {
		this.entryBy = entryBy;
	}

	// The Person link is stored in a column named parentId, not personId.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enquiryId")
	public Enquiry getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(Enquiry enquiry) {
		this.enquiry = enquiry;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	// One-to-one, fetched lazily, with the status id kept in this table's visitStatusId column.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "visitStatusId")
	public SGVisitStatus getSgVisitStatus() {
		return sgVisitStatus;
	}

	public void setSgVisitStatus(SGVisitStatus sgVisitStatus) {
		this.sgVisitStatus = sgVisitStatus;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "reasonForVisitId")
	public SGReasonForVisit getSgReasonForVisit() {
		return sgReasonForVisit;
	}

	public void setSgReasonForVisit(SGReasonForVisit sgReasonForVisit) {
		this.sgReasonForVisit = sgReasonForVisit;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "staffId")
	public Staff getStaff() {
		return staff;
	}

	public void setStaff(Staff staff) {
		this.staff = staff;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	// No mapping annotation, so this value takes JPA's default basic mapping under the property
	// name.
	public Long getSubmitPortalId() {
		return submitPortalId;
	}

	public void setSubmitPortalId(Long submitPortalId) {
		this.submitPortalId = submitPortalId;
	}

	// Holds a User entity joined on personToMeetId, kept alongside the free-text personToMeet
	// column; the two are not synchronised by this class.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personToMeetId")
	public User getPersonToMeetId() {
		return personToMeetId;
	}

	public void setPersonToMeetId(User personToMeetId) {
		this.personToMeetId = personToMeetId;
	}

	// Boolean wrapper, so a row loaded with a null column returns null here despite the false
	// default on new instances.
	@Column(name = "isRescheduleAppointment")
	public Boolean getIsRescheduleAppointment() {
		return isRescheduleAppointment;
	}

	public Long getParentSgAppointmentId() {
		return parentSgAppointmentId;
	}

	@Column(name = "parentSgAppointmentId")
	public void setParentSgAppointmentId(Long parentSgAppointmentId) {
		this.parentSgAppointmentId = parentSgAppointmentId;
	}

	public void setIsRescheduleAppointment(Boolean isRescheduleAppointment) {
		this.isRescheduleAppointment = isRescheduleAppointment;
	}

	// Day-only; the time of the rescheduled slot is held in rescheduleTime as a full timestamp.
	@Temporal(TemporalType.DATE)
	@Column(name = "rescheduleDate")
	public Date getRescheduleDate() {
		return rescheduleDate;
	}

	public void setRescheduleDate(Date rescheduleDate) {
		this.rescheduleDate = rescheduleDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "rescheduleTime")
	public Date getRescheduleTime() {
		return rescheduleTime;
	}

	public void setRescheduleTime(Date rescheduleTime) {
		this.rescheduleTime = rescheduleTime;
	}
	
	// Transient, so the constant is never written to a column; it tells the custom-field code
	// which entity kind owns the attached custom data.
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.SG_APPOINTMENT;
	}

	// EAGER loads every custom-data row whenever an appointment is loaded; CascadeType.ALL carries
	// persist, merge and remove down to them; mappedBy makes each SGAppointmentCustomData's
	// sgAppointment field own the foreign key, so a child must point back at this appointment to
	// be linked.
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "sgAppointment")
	public Set<SGAppointmentCustomData> getSgAppointmentCustomData() {
		return this.sgAppointmentCustomData;
	}

	public void setSgAppointmentCustomData(Set<SGAppointmentCustomData> sgAppointmentCustomData) {
		this.sgAppointmentCustomData = sgAppointmentCustomData;
	}
	
	// Returns the mapped collection itself rather than a copy, so adding to or removing from it
	// changes what gets persisted.
	@Override
	public Set<SGAppointmentCustomData> loadCustomData() {
		return getSgAppointmentCustomData();
	}

	@Override
	public void insertCustomData(Set<SGAppointmentCustomData> t) {
		setSgAppointmentCustomData(t);
	}

	// Lets generic custom-field code learn the concrete custom-data type at runtime.
	@Override
	public Class<SGAppointmentCustomData> retrieveCustomDataClass() {
		return SGAppointmentCustomData.class;
	}
	
	// nullable = false on the join column means an appointment must carry an intermediate type
	// wherever that constraint is enforced when saving.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enqIntermediateStageId", nullable = false)
	public EnqIntermediateType getEnqIntermediateType() {
		return enqIntermediateType;
	}

	public void setEnqIntermediateType(EnqIntermediateType enqIntermediateType) {
		this.enqIntermediateType = enqIntermediateType;
	}

	public String getAdditionalReasonToVisit() {
		return additionalReasonToVisit;
	}

	public void setAdditionalReasonToVisit(String additionalReasonToVisit) {
		this.additionalReasonToVisit = additionalReasonToVisit;
	}

	public Boolean getIsAppointeeAppointment() {
		return isAppointeeAppointment;
	}

	public void setIsAppointeeAppointment(Boolean isAppointeeAppointment) {
		this.isAppointeeAppointment = isAppointeeAppointment;
	}

	// No fetch type is given, so JPA's one-to-one default of EAGER applies and the document loads
	// with the appointment, unlike the lazy links elsewhere.
	@OneToOne
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	// Full timestamp of when the appointment was completed; it stays null until a caller sets it.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "appointmentCompletionDateTime")
	public Date getAppointmentCompletionDateTime() {
		return appointmentCompletionDateTime;
	}

	public void setAppointmentCompletionDateTime(Date appointmentCompletionDateTime) {
		this.appointmentCompletionDateTime = appointmentCompletionDateTime;
	}

	public Boolean getIsRelatedToFlag() {
		return isRelatedToFlag;
	}

	public void setIsRelatedToFlag(Boolean isRelatedToFlag) {
		this.isRelatedToFlag = isRelatedToFlag;
	}

	// Lazy link, stored in flagUserId, to the FlagUsers record; nothing here ties it to
	// isRelatedToFlag.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "flagUserId")
	public FlagUsers getFlagUser() {
		return flagUser;
	}

	public void setFlagUser(FlagUsers flagUser) {
		this.flagUser = flagUser;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	// Lazy link to the program-batch seat configuration; nothing in this class checks that it
	// matches the program and batch set above.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgBatchSeatConfig() {
		return progBatchSeatConfig;
	}

	public void setProgBatchSeatConfig(ProgramBatchSeatConfiguration progBatchSeatConfig) {
		this.progBatchSeatConfig = progBatchSeatConfig;
	}

}
