/*
 * Records the allotment of a hostel room, and optionally a bed, to a student or user, and tracks
 * it through check-in, cancellation and check-out. Each stage has its own date, remarks, reason
 * reference and acting user. A separate set of financial dates, amounts and day counts holds the
 * billing view of the same stay. Bills, bill-tracking rows, fee-plan coverage and hostel
 * applications point back to the allotment through inverse collections. Envers audits the row into
 * hostel_room_allotment_history, while two transient values carry working data that is never
 * stored.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AllotmentStatus;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Dynamic insert leaves null fields out of the INSERT, so a column whose field is still null gets
 * whatever default the database defines. Dynamic update sends only the columns that changed.
 */
@Audited
@AuditTable(value = "hostel_room_allotment_history")
@Entity
@Table(name = "hostel_room_allotment")
@SequenceGenerator(name = "generator", sequenceName = "hostel_room_allotment_seq")
@DynamicInsert
@DynamicUpdate
public class HostelRoomAllotment extends BaseEntity {

	private HostelBed hostelBed;
	private HostelCancellationReason hostelCancellationReason;
	private HostelCheckoutReason hostelCheckoutReason;
	private HostelRoom hostelRoom;
	private Student student;
	/**
	 * Seven User references play separate roles, each with its own join column, so one allotment
	 * can name different people for creating it, being housed, allotting, handing over the key,
	 * receiving the key back and cancelling.
	 */
	private User createdBy;
	private User user;
	private User keyHandoverTo;
	private User keyHandoverBy;
	private User cancellationBy;
	private User allotmentBy;
	private User keyReturnedTo;

	private Date allotmentDate;
	private AllotmentStatus allotmentStatus;
	private Date cancelDate;
	private String cancelRemarks;
	private Date checkInDate;
	private Date expectedCheckOutDate;
	private Date checkOutDate;
	/**
	 * Unlike the sets in HostelRoom, these collections start as null, so a new allotment returns
	 * null from their getters until they are set or the entity is loaded.
	 */
	private Set<BillHeader> billHeaders;
	private Set<BillHeaderTracking> billHeaderTrackings;
	private Set<FeePlanPersonsCovered> feePlanPersonsCovered;
	private String checkInRemark;
	private Document documentId;
	private MealTypeCSM mealTypeCSM;
	private Date financialCheckInDate;
	private Date financialExpectedCheckOutDate;
	private Double amountToBePaid;
	private Double numberOfDays;
	private Date financialActualCheckOutDate;
	private Double checkOutAmountToBePaid;
	private Double checkOutNumberOfDays;
	private Admission admission;
	/**
	 * Starts as FALSE, so even with dynamic insert a new allotment writes an explicit false rather
	 * than leaving the column out.
	 */
	private Boolean isJobPosted = Boolean.FALSE;
	private String checkOutRemark;
	private Boolean penaltyFeeApplicable;
	private Long bedTemp;

	private Set<StudentHostelApplication> studentHostelApplication;
	private HostelCapacity hostelCapacity;
	/**
	 * Starts as FALSE on every new instance, including instances loaded from the database, because
	 * the value never comes from a column.
	 */
	private Boolean isHostelCancelCheckIn = Boolean.FALSE;

	/**
	 * This is the inverse side of StudentHostelApplication.allottedHostelRoomAllotment. The
	 * application rows hold the foreign key, so changing this set alone writes nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "allottedHostelRoomAllotment")
	public Set<StudentHostelApplication> getStudentHostelApplication() {
		return studentHostelApplication;
	}

	public void setStudentHostelApplication(Set<StudentHostelApplication> studentHostelApplication) {
		this.studentHostelApplication = studentHostelApplication;
	}

	/**
	 * This getter has no mapping annotation, but because mappings sit on the accessors it is still
	 * persisted as a basic column. The same applies to checkInRemark, the amount and day fields,
	 * isJobPosted, checkOutRemark and penaltyFeeApplicable.
	 */
	public Long getBedTemp() {
		return bedTemp;
	}

	public void setBedTemp(Long bedTemp) {
		this.bedTemp = bedTemp;
	}

	/**
	 * bedId has no non-null constraint, so an allotment can name only a room. roomId below, by
	 * contrast, is declared non-nullable and must be set before insert.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "bedId")
	public HostelBed getHostelBed() {
		return this.hostelBed;
	}

	public void setHostelBed(HostelBed hostelBed) {
		this.hostelBed = hostelBed;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cancelReasonId")
	public HostelCancellationReason getHostelCancellationReason() {
		return this.hostelCancellationReason;
	}

	public void setHostelCancellationReason(HostelCancellationReason hostelCancellationReason) {
		this.hostelCancellationReason = hostelCancellationReason;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "checkOutReasonId")
	public HostelCheckoutReason getHostelCheckoutReason() {
		return this.hostelCheckoutReason;
	}

	public void setHostelCheckoutReason(HostelCheckoutReason hostelCheckoutReason) {
		this.hostelCheckoutReason = hostelCheckoutReason;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roomId", nullable = false)
	public HostelRoom getHostelRoom() {
		return this.hostelRoom;
	}

	public void setHostelRoom(HostelRoom hostelRoom) {
		this.hostelRoom = hostelRoom;
	}

	/**
	 * No fetch type is given, so the JPA default for many-to-one applies and the student is loaded
	 * eagerly with each allotment. The user below is loaded the same way.
	 */
	@ManyToOne
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "createdBy")
	public User getCreatedBy() {
		return this.createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	@ManyToOne
	@JoinColumn(name = "userId")
	public User getUser() {
		return this.user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "keyHandoverTo")
	public User getKeyHandoverTo() {
		return this.keyHandoverTo;
	}

	public void setKeyHandoverTo(User keyHandoverTo) {
		this.keyHandoverTo = keyHandoverTo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "keyHandoverBy")
	public User getKeyHandoverBy() {
		return this.keyHandoverBy;
	}

	public void setKeyHandoverBy(User keyHandoverBy) {
		this.keyHandoverBy = keyHandoverBy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cancellationBy")
	public User getCancellationBy() {
		return this.cancellationBy;
	}

	public void setCancellationBy(User cancellationBy) {
		this.cancellationBy = cancellationBy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "allotmentBy")
	public User getAllotmentBy() {
		return this.allotmentBy;
	}

	public void setAllotmentBy(User allotmentBy) {
		this.allotmentBy = allotmentBy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "keyReturnedTo")
	public User getKeyReturnedTo() {
		return this.keyReturnedTo;
	}

	public void setKeyReturnedTo(User keyReturnedTo) {
		this.keyReturnedTo = keyReturnedTo;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "allotmentDate", length = 10)
	public Date getAllotmentDate() {
		return this.allotmentDate;
	}

	public void setAllotmentDate(Date allotmentDate) {
		this.allotmentDate = allotmentDate;
	}

	/**
	 * The column holds the constant's name in up to 45 characters. Nothing in this entity links
	 * the status to the dates, so setting checkOutDate, for example, leaves allotmentStatus
	 * unchanged.
	 */
	@Column(name = "allotmentStatus", length = 45)
	@Enumerated(EnumType.STRING)
	public AllotmentStatus getAllotmentStatus() {
		return this.allotmentStatus;
	}

	public void setAllotmentStatus(AllotmentStatus allotmentStatus) {
		this.allotmentStatus = allotmentStatus;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "cancelDate", length = 10)
	public Date getCancelDate() {
		return this.cancelDate;
	}

	public void setCancelDate(Date cancelDate) {
		this.cancelDate = cancelDate;
	}

	@Column(name = "cancelRemarks", length = 65535)
	public String getCancelRemarks() {
		return this.cancelRemarks;
	}

	public void setCancelRemarks(String cancelRemarks) {
		this.cancelRemarks = cancelRemarks;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "checkInDate", length = 10)
	public Date getCheckInDate() {
		return this.checkInDate;
	}

	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "expectedCheckOutDate", length = 10)
	public Date getExpectedCheckOutDate() {
		return this.expectedCheckOutDate;
	}

	public void setExpectedCheckOutDate(Date expectedCheckOutDate) {
		this.expectedCheckOutDate = expectedCheckOutDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "checkOutDate", length = 10)
	public Date getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(Date checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	/**
	 * These three collections are inverse sides keyed by each child's hostelRoomAllotment property
	 * and loaded lazily on first access.
	 */
	@OneToMany(mappedBy = "hostelRoomAllotment", fetch = FetchType.LAZY)
	public Set<BillHeader> getBillHeaders() {
		return billHeaders;
	}

	public void setBillHeaders(Set<BillHeader> billHeaders) {
		this.billHeaders = billHeaders;
	}

	@OneToMany(mappedBy = "hostelRoomAllotment", fetch = FetchType.LAZY)
	public Set<BillHeaderTracking> getBillHeaderTrackings() {
		return billHeaderTrackings;
	}

	public void setBillHeaderTrackings(Set<BillHeaderTracking> billHeaderTrackings) {
		this.billHeaderTrackings = billHeaderTrackings;
	}

	@OneToMany(mappedBy = "hostelRoomAllotment", fetch = FetchType.LAZY)
	public Set<FeePlanPersonsCovered> getFeePlanPersonsCovered() {
		return feePlanPersonsCovered;
	}

	public void setFeePlanPersonsCovered(Set<FeePlanPersonsCovered> feePlanPersonsCovered) {
		this.feePlanPersonsCovered = feePlanPersonsCovered;
	}

	public String getCheckInRemark() {
		return checkInRemark;
	}

	public void setCheckInRemark(String checkInRemark) {
		this.checkInRemark = checkInRemark;
	}

	/**
	 * Despite its name, this holds the Document entity itself, joined through the documentId
	 * column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Document documentId) {
		this.documentId = documentId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "mealTypeCSMId")
	public MealTypeCSM getMealTypeCSM() {
		return mealTypeCSM;
	}

	public void setMealTypeCSM(MealTypeCSM mealTypeCSM) {
		this.mealTypeCSM = mealTypeCSM;
	}

	/**
	 * The financial check-in and expected check-out dates form a second timeline beside
	 * checkInDate and expectedCheckOutDate. They pair with amountToBePaid and numberOfDays, and
	 * nothing here derives one value from the others, so each is stored exactly as set.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "financialCheckInDate", length = 10)
	public Date getFinancialCheckInDate() {
		return financialCheckInDate;
	}

	public void setFinancialCheckInDate(Date financialCheckInDate) {
		this.financialCheckInDate = financialCheckInDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "financialExpectedCheckOutDate", length = 10)
	public Date getFinancialExpectedCheckOutDate() {
		return financialExpectedCheckOutDate;
	}

	public void setFinancialExpectedCheckOutDate(Date financialExpectedCheckOutDate) {
		this.financialExpectedCheckOutDate = financialExpectedCheckOutDate;
	}

	public Double getAmountToBePaid() {
		return amountToBePaid;
	}

	public void setAmountToBePaid(Double amountToBePaid) {
		this.amountToBePaid = amountToBePaid;
	}

	/**
	 * Stored as a Double, so part days such as 2.5 can be recorded.
	 */
	public Double getNumberOfDays() {
		return numberOfDays;
	}

	public void setNumberOfDays(Double numberOfDays) {
		this.numberOfDays = numberOfDays;
	}

	/**
	 * The actual check-out date, with checkOutAmountToBePaid and checkOutNumberOfDays, holds the
	 * figures at real check-out, kept apart from the expected-stay figures above.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "financialActualCheckOutDate", length = 10)
	public Date getFinancialActualCheckOutDate() {
		return financialActualCheckOutDate;
	}

	public void setFinancialActualCheckOutDate(Date financialActualCheckOutDate) {
		this.financialActualCheckOutDate = financialActualCheckOutDate;
	}

	public Double getCheckOutAmountToBePaid() {
		return checkOutAmountToBePaid;
	}

	public void setCheckOutAmountToBePaid(Double checkOutAmountToBePaid) {
		this.checkOutAmountToBePaid = checkOutAmountToBePaid;
	}

	public Double getCheckOutNumberOfDays() {
		return checkOutNumberOfDays;
	}

	public void setCheckOutNumberOfDays(Double checkOutNumberOfDays) {
		this.checkOutNumberOfDays = checkOutNumberOfDays;
	}

	/**
	 * The admission is a lazily loaded one-to-one link stored in the admissionId column.
	 */
	@JoinColumn(name = "admissionId")
	@OneToOne(fetch = FetchType.LAZY)
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	public Boolean getIsJobPosted() {
		return isJobPosted;
	}

	public void setIsJobPosted(Boolean isJobPosted) {
		this.isJobPosted = isJobPosted;
	}

	public String getCheckOutRemark() {
		return checkOutRemark;
	}

	public void setCheckOutRemark(String checkOutRemark) {
		this.checkOutRemark = checkOutRemark;
	}

	/**
	 * This is a Boolean with no default, so it stays null until set, and dynamic insert then
	 * leaves the column out.
	 */
	public Boolean getPenaltyFeeApplicable() {
		return penaltyFeeApplicable;
	}

	public void setPenaltyFeeApplicable(Boolean penaltyFeeApplicable) {
		this.penaltyFeeApplicable = penaltyFeeApplicable;
	}

	@Transient
	public HostelCapacity getHostelCapacity() {
		return hostelCapacity;
	}

	@Transient
	public void setHostelCapacity(HostelCapacity hostelCapacity) {
		this.hostelCapacity = hostelCapacity;
	}

	@Transient
	public Boolean getIsHostelCancelCheckIn() {
		return isHostelCancelCheckIn;
	}

	@Transient
	public void setIsHostelCancelCheckIn(Boolean isHostelCancelCheckIn) {
		this.isHostelCancelCheckIn = isHostelCancelCheckIn;
	}

}
