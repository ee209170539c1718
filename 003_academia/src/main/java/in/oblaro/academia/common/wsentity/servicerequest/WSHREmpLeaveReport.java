/*
 * Flattens one leave request into a report row: the requester's identity and contact details, the
 * leave period and type, the overall status, and up to four approval stages, each kept as
 * approver, action, action date and remark. Unlike the other beans here it does not extend
 * WSBaseEntity, so it carries only the fields declared below. Every field is independent, and
 * nothing ties the overall status to the stage actions or checks that fromDate precedes toDate.
 * Its Date setters carry no DateDeserializer annotation, so Jackson binds them with the mapper's
 * own date handling.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.HRLeaveRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHREmpLeaveReport {

	/**
	 * Numeric id of the requester, kept alongside the text fields code, name and contact details
	 * that describe the same person.
	 */
	private Long requesterId;
	private String code;
	/**
	 * Plain text here, whereas WSFollowupDetail carries the academy location as a WSNameValue
	 * pair, so only the label is present in this row.
	 */
	private String academyLocation;
	private String name;
	private String department;
	private String subDepartment;
	private String emailId;
	private String mobileNumber;
	/**
	 * fromDate and toDate are set separately with no check, so a row may hold either one as null
	 * or an end before its start.
	 */
	private Date fromDate;
	private Date toDate;
	private WSNameValue hrLeaveTypeIDCode;
	private String reason;
	/**
	 * Holds the overall state as an enum, while WSHREmpLeaveBalance keeps its status as free text,
	 * so moving a status between them means converting.
	 */
	private HRLeaveRequestStatusEnum status;
	private Date requestDate;
	private String alternateEmpNames;
	/**
	 * Double so half days can appear, for example 2.5; WSHREmpLeaveBalance keeps its totalDays as
	 * a Long.
	 */
	private Double totalDays;
	/**
	 * Text rather than a Boolean, so whatever marker the caller writes is passed through without
	 * interpretation.
	 */
	private String withDraw;

	/**
	 * Set by the caller like every other field; nothing here refreshes updatedBy or updatedOn when
	 * other fields change.
	 */
	private String updatedBy;
	private Date updatedOn;
	/**
	 * Both the request id and the detail id are carried, so a row names the request and its detail
	 * line together.
	 */
	private Long hrLeaveReqId;
	private Long hrLeaveReqDetailId;
	private String workHandedOver;
	/****** Approver 1 *****/
	private WSNameValue reqApprover1;
	/**
	 * The stages are four fixed groups of fields rather than a list, so a fifth stage needs new
	 * fields; each stage's action uses HRLeaveRequestStatusEnum like the overall status and reads
	 * null until set.
	 */
	private HRLeaveRequestStatusEnum approver1Action;
	/**
	 * Each action date is set apart from its action, so a stage can show an action without a date
	 * or a date without an action.
	 */
	private Date approver1ActionDate;
	private String approver1Remark;

	/****** Approver 2 *****/
	private WSNameValue reqApprover2;
	private HRLeaveRequestStatusEnum approver2Action;
	private Date approver2ActionDate;
	private String approver2Remark;

	/****** Approver 3 *****/
	private WSNameValue reqApprover3;
	private HRLeaveRequestStatusEnum approver3Action;
	private Date approver3ActionDate;
	private String approver3Remark;

	/****** Approver 4 *****/
	private WSNameValue reqApprover4;
	/**
	 * Nothing enforces that a later stage acts only after an earlier one; each stage's fields are
	 * set on their own.
	 */
	private HRLeaveRequestStatusEnum approver4Action;
	private Date approver4ActionDate;
	private String approver4Remark;
	/**
	 * Declared after the fourth stage but describes the request as a whole; it is null until
	 * setClaimDate is called.
	 */
	private Date claimDate;

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public WSNameValue getHrLeaveTypeIDCode() {
		return hrLeaveTypeIDCode;
	}

	public void setHrLeaveTypeIDCode(WSNameValue hrLeaveTypeIDCode) {
		this.hrLeaveTypeIDCode = hrLeaveTypeIDCode;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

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

	public Double getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(Double totalDays) {
		this.totalDays = totalDays;
	}

	public String getWithDraw() {
		return withDraw;
	}

	public void setWithDraw(String withDraw) {
		this.withDraw = withDraw;
	}

	public Long getHrLeaveReqId() {
		return hrLeaveReqId;
	}

	public void setHrLeaveReqId(Long hrLeaveReqId) {
		this.hrLeaveReqId = hrLeaveReqId;
	}

	public Long getHrLeaveReqDetailId() {
		return hrLeaveReqDetailId;
	}

	public void setHrLeaveReqDetailId(Long hrLeaveReqDetailId) {
		this.hrLeaveReqDetailId = hrLeaveReqDetailId;
	}

	public WSNameValue getReqApprover1() {
		return reqApprover1;
	}

	public void setReqApprover1(WSNameValue reqApprover1) {
		this.reqApprover1 = reqApprover1;
	}

	public HRLeaveRequestStatusEnum getApprover1Action() {
		return approver1Action;
	}

	public void setApprover1Action(HRLeaveRequestStatusEnum approver1Action) {
		this.approver1Action = approver1Action;
	}

	public Date getApprover1ActionDate() {
		return approver1ActionDate;
	}

	public void setApprover1ActionDate(Date approver1ActionDate) {
		this.approver1ActionDate = approver1ActionDate;
	}

	public String getApprover1Remark() {
		return approver1Remark;
	}

	public void setApprover1Remark(String approver1Remark) {
		this.approver1Remark = approver1Remark;
	}

	public WSNameValue getReqApprover2() {
		return reqApprover2;
	}

	public void setReqApprover2(WSNameValue reqApprover2) {
		this.reqApprover2 = reqApprover2;
	}

	public HRLeaveRequestStatusEnum getApprover2Action() {
		return approver2Action;
	}

	public void setApprover2Action(HRLeaveRequestStatusEnum approver2Action) {
		this.approver2Action = approver2Action;
	}

	public Date getApprover2ActionDate() {
		return approver2ActionDate;
	}

	public void setApprover2ActionDate(Date approver2ActionDate) {
		this.approver2ActionDate = approver2ActionDate;
	}

	public String getApprover2Remark() {
		return approver2Remark;
	}

	public void setApprover2Remark(String approver2Remark) {
		this.approver2Remark = approver2Remark;
	}

	public WSNameValue getReqApprover3() {
		return reqApprover3;
	}

	public void setReqApprover3(WSNameValue reqApprover3) {
		this.reqApprover3 = reqApprover3;
	}

	public HRLeaveRequestStatusEnum getApprover3Action() {
		return approver3Action;
	}

	public void setApprover3Action(HRLeaveRequestStatusEnum approver3Action) {
		this.approver3Action = approver3Action;
	}

	public Date getApprover3ActionDate() {
		return approver3ActionDate;
	}

	public void setApprover3ActionDate(Date approver3ActionDate) {
		this.approver3ActionDate = approver3ActionDate;
	}

	public String getApprover3Remark() {
		return approver3Remark;
	}

	public void setApprover3Remark(String approver3Remark) {
		this.approver3Remark = approver3Remark;
	}

	public WSNameValue getReqApprover4() {
		return reqApprover4;
	}

	public void setReqApprover4(WSNameValue reqApprover4) {
		this.reqApprover4 = reqApprover4;
	}

	public HRLeaveRequestStatusEnum getApprover4Action() {
		return approver4Action;
	}

	public void setApprover4Action(HRLeaveRequestStatusEnum approver4Action) {
		this.approver4Action = approver4Action;
	}

	public Date getApprover4ActionDate() {
		return approver4ActionDate;
	}

	public void setApprover4ActionDate(Date approver4ActionDate) {
		this.approver4ActionDate = approver4ActionDate;
	}

	public String getApprover4Remark() {
		return approver4Remark;
	}

	public void setApprover4Remark(String approver4Remark) {
		this.approver4Remark = approver4Remark;
	}

	public Long getRequesterId() {
		return requesterId;
	}

	public void setRequesterId(Long requesterId) {
		this.requesterId = requesterId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getSubDepartment() {
		return subDepartment;
	}

	public void setSubDepartment(String subDepartment) {
		this.subDepartment = subDepartment;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	/**
	 * The setter comes before its getter here, which does not affect binding since JAXB and
	 * Jackson pair accessors by name.
	 */
	public void setWorkHandedOver(String workHandedOver) {
		this.workHandedOver = workHandedOver;
	}
	
	public String getWorkHandedOver() {
		return workHandedOver;
	}

	public Date getClaimDate() {
		return claimDate;
	}

	public void setClaimDate(Date claimDate) {
		this.claimDate = claimDate;
	}

}
