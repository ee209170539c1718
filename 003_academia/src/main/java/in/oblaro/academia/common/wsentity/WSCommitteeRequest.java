/*
 * Carries a request that concerns a committee. It holds the requester's name and contact details,
 * the intake, program and seat type selections, who entered the request and who it is assigned to,
 * the date, the committee and membership type, an amount, a description and an approval status.
 * Every accessor simply stores or returns its field, so no checking of format or range happens
 * here.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCommitteeRequest extends WSBaseEntity {
	/**
	 * studentId, committeeId and membershipTypeId are named as ids but are typed WSNameValue, so
	 * callers pass reference objects rather than raw numbers.
	 */
	private WSNameValue studentId;
	private String requesterName;
	/**
	 * The intake, program and seat type selections are each a single String, and any parsing of
	 * their content happens outside this class.
	 */
	private String intakeList;
	private String programList;
	private String seatTypeList;
	private String email;
	private String mobileNo;
	private WSNameValue enteredBy;
	private WSNameValue requestAssignTo;
	private Date requestDate;
	private WSNameValue committeeId;
	private WSNameValue membershipTypeId;
	/**
	 * membershipAmount is a boxed Double and stays null when no amount is given.
	 */
	private Double membershipAmount;
	private String description;
	/**
	 * approvalStatus is a free-form String, with no set of allowed values enforced here.
	 */
	private String approvalStatus;
	
	public WSNameValue getStudentId() {
		return studentId;
	}
	public void setStudentId(WSNameValue studentId) {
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
	public WSNameValue getEnteredBy() {
		return enteredBy;
	}
	public void setEnteredBy(WSNameValue enteredBy) {
		this.enteredBy = enteredBy;
	}
	public WSNameValue getRequestAssignTo() {
		return requestAssignTo;
	}
	public void setRequestAssignTo(WSNameValue requestAssignTo) {
		this.requestAssignTo = requestAssignTo;
	}
	public Date getRequestDate() {
		return requestDate;
	}
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}
	public WSNameValue getCommitteeId() {
		return committeeId;
	}
	public void setCommitteeId(WSNameValue committeeId) {
		this.committeeId = committeeId;
	}
	public WSNameValue getMembershipTypeId() {
		return membershipTypeId;
	}
	public void setMembershipTypeId(WSNameValue membershipTypeId) {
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
