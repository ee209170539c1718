/*
 * Holds a request raised towards a committee. It records requester details and contact data, the
 * intake, program and seat type lists as strings, the student, the entering and assigned users, a
 * membership type and amount, and an approval status. Envers history goes to
 * committee_raise_request_history. Getters without annotations map to columns with default names.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("committee_raise_request_history")
@Entity
@SequenceGenerator(name = "generator", sequenceName = "committee_raise_request_seq")
@Table(name = "committee_raise_request")
public class CommitteeRaiseRequest extends BaseEntity {
	/**
	 * Despite the Id suffix, studentId, committeeId and membershipTypeId hold whole entities, and
	 * their getters map the join columns.
	 */
	private Student studentId;
	private String requesterName;
	/**
	 * These three lists are single strings, and this class neither defines nor parses any format
	 * for them.
	 */
	private String intakeList;
	private String programList;
	private String seatTypeList;
	private String email;
	private String mobileNo;
	private User enteredBy;
	private User requestAssignTo;
	private Date requestDate;
	private Committee committeeId;
	private MembershipType membershipTypeId;
	/**
	 * Double is binary floating point, so adding amounts such as 0.1 and 0.2 gives
	 * 0.30000000000000004. A null value means no amount was set.
	 */
	private Double membershipAmount;
	private String description;
	private String approvalStatus;

	/**
	 * The assigned user, student and entering user are all EAGER, so loading a request also loads
	 * all three. The committee and membership type come back as lazy proxies.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "requestAssignTo")
	public User getRequestAssignTo() {
		return requestAssignTo;
	}

	public void setRequestAssignTo(User requestAssignTo) {
		this.requestAssignTo = requestAssignTo;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "studentId")
	public Student getStudentId() {
		return studentId;
	}

	public void setStudentId(Student studentId) {
		this.studentId = studentId;
	}

	public String getRequesterName() {
		return requesterName;
	}

	public void setRequesterName(String requesterName) {
		this.requesterName = requesterName;
	}

	public String getIntakeList() {
		return intakeList;
	}

	public void setIntakeList(String intakeList) {
		this.intakeList = intakeList;
	}

	public String getProgramList() {
		return programList;
	}

	public void setProgramList(String programList) {
		this.programList = programList;
	}

	public String getSeatTypeList() {
		return seatTypeList;
	}

	public void setSeatTypeList(String seatTypeList) {
		this.seatTypeList = seatTypeList;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "enteredBy")
	public User getEnteredBy() {
		return enteredBy;
	}

	public void setEnteredBy(User enteredBy) {
		this.enteredBy = enteredBy;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "committeeId")
	public Committee getCommitteeId() {
		return committeeId;
	}

	public void setCommitteeId(Committee committeeId) {
		this.committeeId = committeeId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "membershipTypeId")
	public MembershipType getMembershipTypeId() {
		return membershipTypeId;
	}

	public void setMembershipTypeId(MembershipType membershipTypeId) {
		this.membershipTypeId = membershipTypeId;
	}

	public Double getMembershipAmount() {
		return membershipAmount;
	}

	public void setMembershipAmount(Double membershipAmount) {
		this.membershipAmount = membershipAmount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}
}
