/*
 * Persists one staff leave request: who asked (requestUser) and who keyed it in (enterBy), the
 * leave type, and the date range with half-day flags and duration strings. It also holds a
 * fractional day total, an optional uploaded document, a status, and a separate cancel range with
 * its reason. Two child collections hang off it: per-approver HREmpLeaveRequestDetails rows,
 * loaded lazily, and handover users, loaded eagerly with orphan removal; both cascade every
 * operation from the request. Envers writes a revision to hr_emp_leave_request_history on each
 * change, and the mapping annotations sit on the getters, so new mappings belong there as well.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.HRLeaveRequestStatusEnum;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The generator named here draws ids from hr_emp_leave_request_seq; each entity in this package
 * declares a generator with the same name but its own sequence.
 */
@Audited
@AuditTable(value = "hr_emp_leave_request_history")
@Entity
@Table(name = "hr_emp_leave_request")
@SequenceGenerator(name = "generator", sequenceName = "hr_emp_leave_request_seq")
public class HREmpLeaveRequest extends BaseEntity {

	private Staff requestUser;
	private Date fromDate;
	private Date toDate;
	private Date cancelFrom;
	private Date cancelTo;
	private HrLeaveType hrLeaveType;
	private String reason;
	private HRLeaveRequestStatusEnum status;
	private Date requestDate;
	private String alternateEmpNames;
	/**
	 * fromDuration and toDuration are free-form strings, while isHalfDayStart and isHalfDayEnd are
	 * separate Boolean flags, so nothing in this mapping keeps the two in step.
	 */
	private String fromDuration;
	private String toDuration;
	/**
	 * Boxed Boolean and Double fields have no defaults and may be null, so a caller that unboxes
	 * them has to check for null first.
	 */
	private Boolean whetherDocumentUploaded;
	private Document documentId;
	private Staff enterBy;
	private Double totalDays;
	private AcademyLocation academyLocation;
	private Boolean isHalfDayStart;
	private Boolean isHalfDayEnd;
	private Date claimDate;
	private Date leaveRequireOnDate;
	private String cancelReason;
	
	/**
	 * A Set holds the details and a List holds the handover users; Hibernate treats an unindexed
	 * List as a bag, so the handover list may hold duplicates and has no guaranteed order.
	 */
	private Set<HREmpLeaveRequestDetails> hrEmpLeaveRequestDetails;
	private List<HREmpLeaveRequestHandoverUser> hrEmpLeaveRequestHandoverUser;

	/**
	 * Eager OneToOne: the requesting Staff is loaded with every request, and its join column
	 * requestUserId lives in this table.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "requestUserId")
	public Staff getRequestUser() {
		return requestUser;
	}

	public void setRequestUser(Staff requestUser) {
		this.requestUser = requestUser;
	}

	/**
	 * DATE drops the time of day, so a fromDate set at 10:30 is stored and read back as midnight
	 * of that same day.
	 */
	@Temporal(value = TemporalType.DATE)
	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	@Temporal(value = TemporalType.DATE)
	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "hrLeaveTypeId")
	public HrLeaveType getHrLeaveType() {
		return hrLeaveType;
	}

	public void setHrLeaveType(HrLeaveType hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * The status is stored by constant name, so renaming an HRLeaveRequestStatusEnum constant
	 * leaves existing rows unreadable, while reordering the constants does no harm.
	 */
	@Enumerated(EnumType.STRING)
	public HRLeaveRequestStatusEnum getStatus() {
		return status;
	}

	public void setStatus(HRLeaveRequestStatusEnum status) {
		this.status = status;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public String getAlternateEmpNames() {
		return alternateEmpNames;
	}

	public void setAlternateEmpNames(String alternateEmpNames) {
		this.alternateEmpNames = alternateEmpNames;
	}

	public String getFromDuration() {
		return fromDuration;
	}

	public void setFromDuration(String fromDuration) {
		this.fromDuration = fromDuration;
	}

	public String getToDuration() {
		return toDuration;
	}

	public void setToDuration(String toDuration) {
		this.toDuration = toDuration;
	}

	public Boolean getWhetherDocumentUploaded() {
		return whetherDocumentUploaded;
	}

	public void setWhetherDocumentUploaded(Boolean whetherDocumentUploaded) {
		this.whetherDocumentUploaded = whetherDocumentUploaded;
	}

	/**
	 * Despite its name this getter returns the Document entity itself; only the foreign key is
	 * stored, in column documentId.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "documentId")
	public Document getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Document documentId) {
		this.documentId = documentId;
	}

	/**
	 * This is the inverse side: the foreign key is written only from
	 * HREmpLeaveRequestDetails.empLeaveRequest, so a detail added to this set without that field
	 * set is saved with no link. Because the set is lazy, reading it after the session has closed
	 * throws LazyInitializationException. Cascade ALL saves and deletes the details together with
	 * the request.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "empLeaveRequest", cascade = CascadeType.ALL)
	public Set<HREmpLeaveRequestDetails> getHrEmpLeaveRequestDetails() {
		return hrEmpLeaveRequestDetails;
	}

	public void setHrEmpLeaveRequestDetails(Set<HREmpLeaveRequestDetails> hrEmpLeaveRequestDetails) {
		this.hrEmpLeaveRequestDetails = hrEmpLeaveRequestDetails;
	}

	/**
	 * This is the only lazily fetched single-valued link in the class; requestUser, hrLeaveType,
	 * documentId and academyLocation are all eager.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enterById")
	public Staff getEnterBy() {
		return enterBy;
	}

	public void setEnterBy(Staff enterBy) {
		this.enterBy = enterBy;
	}

	public Double getTotalDays() {
		return totalDays;
	}

	/**
	 * A Double allows fractional counts, for example 2.5 for two full days plus one half day.
	 */
	public void setTotalDays(Double totalDays) {

		this.totalDays = totalDays;
	}

	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Boolean getIsHalfDayStart() {
		return isHalfDayStart;
	}

	public void setIsHalfDayStart(Boolean isHalfDayStart) {
		this.isHalfDayStart = isHalfDayStart;
	}

	public Boolean getIsHalfDayEnd() {
		return isHalfDayEnd;
	}

	public void setIsHalfDayEnd(Boolean isHalfDayEnd) {
		this.isHalfDayEnd = isHalfDayEnd;
	}

	public Date getClaimDate() {
		return claimDate;
	}

	public void setClaimDate(Date claimDate) {
		this.claimDate = claimDate;
	}

	public Date getLeaveRequireOnDate() {
		return leaveRequireOnDate;
	}

	public void setLeaveRequireOnDate(Date leaveRequireOnDate) {
		this.leaveRequireOnDate = leaveRequireOnDate;
	}
	
	/**
	 * Eager with orphanRemoval: dropping an element from this list deletes its row at flush.
	 * Hibernate tracks the loaded list instance, so on a managed request changes take effect
	 * through that same list rather than through a new list passed to the setter.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "hrEmpLeaveRequest", cascade = CascadeType.ALL,orphanRemoval = true)
	public List<HREmpLeaveRequestHandoverUser> getHrEmpLeaveRequestHandoverUser() {
		return hrEmpLeaveRequestHandoverUser;
	}

	public void setHrEmpLeaveRequestHandoverUser(List<HREmpLeaveRequestHandoverUser> hrEmpLeaveRequestHandoverUser) {
		this.hrEmpLeaveRequestHandoverUser = hrEmpLeaveRequestHandoverUser;
	}

	public Date getCancelFrom() {
		return cancelFrom;
	}

	public void setCancelFrom(Date cancelFrom) {
		this.cancelFrom = cancelFrom;
	}

	public Date getCancelTo() {
		return cancelTo;
	}

	public void setCancelTo(Date cancelTo) {
		this.cancelTo = cancelTo;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

}
