/*
 * JPA entity for one visitor entry in table sg_manage_visitors, audited by Hibernate Envers into
 * sg_manage_visitors_history with ids from sequence sg_manage_visitors_seq. It records who the
 * visitor is, with contact, vehicle, organisation and card details, when they came in and went
 * out, whom they met and for what reason, plus flags for appointments, multi-day passes, manual
 * cards and parent visits. Lazy many-to-one links tie the entry to a visitor category, the
 * entering user, two Person records, an academy location, an application and an enquiry. Unlike
 * SGAppointment it declares no uniqueness rule on bookingId and keeps bookingDate as text.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("sg_manage_visitors_history")
@Entity
@Table(name = "sg_manage_visitors")
@SequenceGenerator(name = "generator", sequenceName = "sg_manage_visitors_seq")
public class SGManageVisitors extends BaseEntity {

	/**
	 * Boolean wrapper fields here have no default, so each flag is null until set, not false.
	 */
	private Boolean isAppointment;
	private SGVisitorCategory visitorCategory;
	/**
	 * Visitor and card numbers are free strings; this class neither generates nor checks them for
	 * uniqueness.
	 */
	private String visitorNo;
	private String visitorCardNo;
	private String personImagePath;
	private String visitorName;
	private String visitorContactNo;
	private String visitorEmailId;
	private String visitorVehicleNo;
	private String visitorOrganization;
	private String visitorPlace;
	private String bookingId;
	private String visitorAddress;
	/**
	 * inTime and outTime are full timestamps; nothing here checks that outTime comes after inTime.
	 */
	private Date inTime;
	private Date outTime;
	private String reasonToVisit;
	private String personToMeet;
	private String personContactNo;
	/**
	 * DATE type keeps only the calendar day of the meeting.
	 */
	private Date meetingDate;
	private User entryBy;
	private Boolean isGoingOutWithStudent;
	/**
	 * A multi-day pass is described by this flag together with tillDate; the class stores both
	 * without checking them against each other.
	 */
	private Boolean isMultiDayPass;
	/**
	 * Day-only end date of the pass, stored as DATE.
	 */
	private Date tillDate;
	private Boolean isParentOrGardian;
	private Person person;
	private Person parentPersonId;
	private AcademyLocation academyLocation;
	/**
	 * Held as a String, unlike the Date-typed bookingDate in SGAppointment, so code comparing the
	 * two must convert between text and dates itself.
	 */
	private String bookingDate;
	private Boolean isManualCard;
	private Application applicant;
	private Enquiry enquirer;

	/**
	 * Marks whether the visit came through an appointment; bookingId is the matching string field,
	 * but no mapping links this row to an SGAppointment.
	 */
	@Column(name = "isAppointment")
	public Boolean getIsAppointment() {
		return isAppointment;
	}

	public void setIsAppointment(Boolean isAppointment) {
		this.isAppointment = isAppointment;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "visitorCategoryId")
	public SGVisitorCategory getVisitorCategory() {
		return visitorCategory;
	}

	public void setVisitorCategory(SGVisitorCategory visitorCategory) {
		this.visitorCategory = visitorCategory;
	}

	@Column(name = "visitorNo")
	public String getVisitorNo() {
		return visitorNo;
	}

	public void setVisitorNo(String visitorNo) {
		this.visitorNo = visitorNo;
	}

	@Column(name = "visitorCardNo")
	public String getVisitorCardNo() {
		return visitorCardNo;
	}

	public void setVisitorCardNo(String visitorCardNo) {
		this.visitorCardNo = visitorCardNo;
	}

	@Column(name = "personImagePath")
	public String getPersonImagePath() {
		return personImagePath;
	}

	public void setPersonImagePath(String personImagePath) {
		this.personImagePath = personImagePath;
	}

	@Column(name = "visitorName")
	public String getVisitorName() {
		return visitorName;
	}

	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
	}

	@Column(name = "visitorContactNo")
	public String getVisitorContactNo() {
		return visitorContactNo;
	}

	public void setVisitorContactNo(String visitorContactNo) {
		this.visitorContactNo = visitorContactNo;
	}

	@Column(name = "visitorEmailId")
	public String getVisitorEmailId() {
		return visitorEmailId;
	}

	public void setVisitorEmailId(String visitorEmailId) {
		this.visitorEmailId = visitorEmailId;
	}

	@Column(name = "visitorVehicleNo")
	public String getVisitorVehicleNo() {
		return visitorVehicleNo;
	}

	public void setVisitorVehicleNo(String visitorVehicleNo) {
		this.visitorVehicleNo = visitorVehicleNo;
	}

	@Column(name = "visitorOrganization")
	public String getVisitorOrganization() {
		return visitorOrganization;
	}

	public void setVisitorOrganization(String visitorOrganization) {
		this.visitorOrganization = visitorOrganization;
	}

	@Column(name = "visitorPlace")
	public String getVisitorPlace() {
		return visitorPlace;
	}

	public void setVisitorPlace(String visitorPlace) {
		this.visitorPlace = visitorPlace;
	}

	@Column(name = "bookingId")
	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	@Column(name = "visitorAddress")
	public String getVisitorAddress() {
		return visitorAddress;
	}

	public void setVisitorAddress(String visitorAddress) {
		this.visitorAddress = visitorAddress;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "inTime")
	public Date getInTime() {
		return inTime;
	}

	public void setInTime(Date inTime) {
		this.inTime = inTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "outTime")
	public Date getOutTime() {
		return outTime;
	}

	public void setOutTime(Date outTime) {
		this.outTime = outTime;
	}

	@Column(name = "reasonToVisit")
	public String getReasonToVisit() {
		return reasonToVisit;
	}

	public void setReasonToVisit(String reasonToVisit) {
		this.reasonToVisit = reasonToVisit;
	}

	@Column(name = "personToMeet")
	public String getPersonToMeet() {
		return personToMeet;
	}

	public void setPersonToMeet(String personToMeet) {
		this.personToMeet = personToMeet;
	}

	@Column(name = "personContactNo")
	public String getPersonContactNo() {
		return personContactNo;
	}

	public void setPersonContactNo(String personContactNo) {
		this.personContactNo = personContactNo;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "meetingDate")
	public Date getMeetingDate() {
		return meetingDate;
	}

	public void setMeetingDate(Date meetingDate) {
		this.meetingDate = meetingDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "entryBy")
	public User getEntryBy() {
		return entryBy;
	}

	public void setEntryBy(User entryBy) {
		this.entryBy = entryBy;
	}

	@Column(name = "isGoingOutWithStudent")
	public Boolean getIsGoingOutWithStudent() {
		return isGoingOutWithStudent;
	}

	public void setIsGoingOutWithStudent(Boolean isGoingOutWithStudent) {
		this.isGoingOutWithStudent = isGoingOutWithStudent;
	}

	@Column(name = "isMultiDayPass")
	public Boolean getIsMultiDayPass() {
		return isMultiDayPass;
	}

	public void setIsMultiDayPass(Boolean isMultiDayPass) {
		this.isMultiDayPass = isMultiDayPass;
	}

	/**
	 * Stored without a time part, so tillDate names a whole day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "tillDate")
	public Date getTillDate() {
		return tillDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	@Column(name = "isParentOrGardian")
	public Boolean getIsParentOrGardian() {
		return isParentOrGardian;
	}

	public void setIsParentOrGardian(Boolean isParentOrGardian) {
		this.isParentOrGardian = isParentOrGardian;
	}

	/**
	 * This Person link is stored in a column named studentId, while parentPersonId below uses
	 * personId; both point at Person rows.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * Second Person link, joined on personId and returning a Person entity despite its Id-style
	 * name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getParentPersonId() {
		return parentPersonId;
	}

	public void setParentPersonId(Person parentPersonId) {
		this.parentPersonId = parentPersonId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}



	/**
	 * Plain text column with no Temporal mapping, so the stored format is whatever string the
	 * caller supplies.
	 */
	@Column(name = "bookingDate")
	public String getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	/**
	 * No mapping annotation, so isManualCard takes JPA's default basic mapping under its property
	 * name.
	 */
	public Boolean getIsManualCard() {
		return isManualCard;
	}

	public void setIsManualCard(Boolean isManualCard) {
		this.isManualCard = isManualCard;
	}

	/**
	 * Joined on applicationId, the same column name SGAppointment uses for its application link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplicant() {
		return applicant;
	}

	/**
	 * Joined on enquiryId, matching SGAppointment's enquiry column name; like the other links it
	 * loads lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enquiryId")
	public Enquiry getEnquirer() {
		return enquirer;
	}

	public void setApplicant(Application applicant) {
		this.applicant = applicant;
	}

	public void setEnquirer(Enquiry enquirer) {
		this.enquirer = enquirer;
	}

}
