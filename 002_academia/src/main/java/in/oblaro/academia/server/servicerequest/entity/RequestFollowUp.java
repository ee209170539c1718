/*
 * Records one follow-up on a ServiceRequest: the approving User, the planned, actual and next
 * follow-up dates, and the follow-up and approver remarks, audited into request_followup_history.
 * Each follow-up belongs to one service request through serviceRequestId, so a request may gather
 * many follow-ups. Six one-to-many sets list other records whose requestFollowUp property points
 * back here; they are the inverse side, have no cascade and load lazily.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.ProgramCourseSectionRequired;
import in.oblaro.academia.server.entity.StudentTransTerminate;
import in.oblaro.academia.server.entity.User;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * RequestFollowUp entity.
 */
@Audited
@AuditTable(value = "request_followup_history")
@Entity
@Table(name = "request_followup")
@SequenceGenerator(name = "generator", sequenceName = "request_followup_seq")
public class RequestFollowUp extends BaseEntity {

	// Fields

	private ServiceRequest serviceRequest;
	private User user;
	private Date plannedFollowupDate;
	private Date actualFlwDate;
	private String followUpRemarks;
	private Date nextFollowUpDate;
	private String approverRemarks;
	/**
	 * Each set starts empty with initial capacity 0, so a new object returns an empty set rather
	 * than null.
	 */
	private Set<FreeFormatRequest> freeFormatRequests = new HashSet<>(0);
	private Set<StudentTransTerminate> studentTransTerminates = new HashSet<>(0);
	private Set<StudentCertificateRequest> studentCertificateRequests = new HashSet<>(0);
	private Set<LeaveRequest> leaveRequests = new HashSet<>(0);
	private Set<ProgramCourseSectionRequired> programCourseSectionRequireds = new HashSet<>(0);
	private Set<ExaminationRequest> examinationRequests = new HashSet<>(0);

	/**
	 * Many follow-ups may share one ServiceRequest, loaded lazily through column serviceRequestId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestId")
	public ServiceRequest getServiceRequest() {
		return this.serviceRequest;
	}

	public void setServiceRequest(ServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approverId")
	public User getUser() {
		return this.user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * The three dates are mapped as TemporalType.DATE, so only the calendar date reaches the
	 * database and any time of day set on the Date is not stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "plannedFollowupDate", length = 10)
	public Date getPlannedFollowupDate() {
		return this.plannedFollowupDate;
	}

	public void setPlannedFollowupDate(Date plannedFollowupDate) {
		this.plannedFollowupDate = plannedFollowupDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "actualFlwDate", length = 10)
	public Date getActualFlwDate() {
		return this.actualFlwDate;
	}

	public void setActualFlwDate(Date actualFlwDate) {
		this.actualFlwDate = actualFlwDate;
	}

	/**
	 * No length is given, so JPA's default length of 255 applies unless the schema defines
	 * otherwise.
	 */
	@Column(name = "followUpRemarks")
	public String getFollowUpRemarks() {
		return this.followUpRemarks;
	}

	public void setFollowUpRemarks(String followUpRemarks) {
		this.followUpRemarks = followUpRemarks;
	}

	/**
	 * There is no ordering check; as far as this class is concerned, nextFollowUpDate may be
	 * earlier than actualFlwDate.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "nextFollowUpDate", length = 10)
	public Date getNextFollowUpDate() {
		return this.nextFollowUpDate;
	}

	public void setNextFollowUpDate(Date nextFollowUpDate) {
		this.nextFollowUpDate = nextFollowUpDate;
	}

	@Column(name = "approverRemarks")
	public String getApproverRemarks() {
		return this.approverRemarks;
	}

	public void setApproverRemarks(String approverRemarks) {
		this.approverRemarks = approverRemarks;
	}

	/**
	 * No cascade: saving or deleting a follow-up does not save or delete these FreeFormatRequest
	 * rows, and adding one to the set writes nothing unless that request's own requestFollowUp is
	 * set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "requestFollowUp")
	public Set<FreeFormatRequest> getFreeFormatRequests() {
		return this.freeFormatRequests;
	}

	public void setFreeFormatRequests(Set<FreeFormatRequest> freeFormatRequests) {
		this.freeFormatRequests = freeFormatRequests;
	}

	/**
	 * StudentTransTerminate lives in the shared entity package, yet it must still expose a
	 * requestFollowUp property for this mappedBy to resolve.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "requestFollowUp")
	public Set<StudentTransTerminate> getStudentTransTerminates() {
		return this.studentTransTerminates;
	}

	public void setStudentTransTerminates(Set<StudentTransTerminate> studentTransTerminates) {
		this.studentTransTerminates = studentTransTerminates;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "requestFollowUp")
	public Set<StudentCertificateRequest> getStudentCertificateRequests() {
		return this.studentCertificateRequests;
	}

	public void setStudentCertificateRequests(Set<StudentCertificateRequest> studentCertificateRequests) {
		this.studentCertificateRequests = studentCertificateRequests;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "requestFollowUp")
	public Set<LeaveRequest> getLeaveRequests() {
		return this.leaveRequests;
	}

	public void setLeaveRequests(Set<LeaveRequest> leaveRequests) {
		this.leaveRequests = leaveRequests;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "requestFollowUp")
	public Set<ProgramCourseSectionRequired> getProgramCourseSectionRequireds() {
		return this.programCourseSectionRequireds;
	}

	public void setProgramCourseSectionRequireds(
													Set<ProgramCourseSectionRequired> programCourseSectionRequireds) {
		this.programCourseSectionRequireds = programCourseSectionRequireds;
	}

	/**
	 * Like the other five sets, this one is read-only from this side; changes go through each
	 * ExaminationRequest's requestFollowUp.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "requestFollowUp")
	public Set<ExaminationRequest> getExaminationRequests() {
		return this.examinationRequests;
	}

	public void setExaminationRequests(Set<ExaminationRequest> examinationRequests) {
		this.examinationRequests = examinationRequests;
	}
}
