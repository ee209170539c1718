/*
 * Holds one row of student transfer data as a mutable bean with paired getters and setters and no
 * logic of its own. Its one behaviour beyond storage is the Jackson annotation on setTransferDate.
 * When Jackson binds JSON to this class, that value is parsed through DateDeserializer, while
 * termEndDate and requestDate get Jackson's default date handling. The from/to pairs for program,
 * batch and seat type are separate fields, and nothing here keeps them consistent with the
 * unprefixed programName and batchName.
 */
package in.oblaro.academia.server.report.model;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class StudentTransferReportModel {

	private Long id;
	/**
	 * Numeric admission key kept beside the String admissionCode, and neither setter fills the
	 * other.
	 */
	private Long admissionId;
	private String studentCode;
	private String studentName;
	private String transferFrom;
	private String transferTo;
	private Date 	transferDate;
	private String approvedBy;
	private String programName;
	private String batchName;
	private String periodName;
	private String ALName;
	private String toProgramName;
	private String toBatchName;
	private String fromProgramName;
	private String fromBatchName;
	/**
	 * Stored as a String, unlike the Long id above, so a caller holding a numeric key must convert
	 * it before calling the setter.
	 */
	private String serviceRequestId;
	private String admissionCode;
	private String closedBy;
	private String usedIdClosed;
	private String assignee;
	private String userIdAssignee;
	/**
	 * Boxed Boolean with three states, so a bare if (getAutoApprove()) throws NullPointerException
	 * while the field is still null.
	 */
	private Boolean autoApprove;
	private String status;
	private String fromAlName;
	private String reasonForLeaving;
	private String remarks;
	private String leavingTo;
	private String schoolLeavingTo;
	/**
	 * Like admissionId, this sits beside a String code field (studentCode) that is set
	 * independently.
	 */
	private Long studentId;
	private Date termEndDate;
	private String fromSeatType;
	private String toSeatType;
	private Date requestDate;



	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getTransferFrom() {
		return transferFrom;
	}
	public void setTransferFrom(String transferFrom) {
		this.transferFrom = transferFrom;
	}
	public String getTransferTo() {
		return transferTo;
	}
	public void setTransferTo(String transferTo) {
		this.transferTo = transferTo;
	}
	/**
	 * Returns the stored Date itself, so altering the returned object alters this model; the same
	 * holds for termEndDate and requestDate.
	 */
	public Date getTransferDate() {
		return transferDate;
	}
	/**
	 * This annotation makes Jackson route the incoming JSON value for transferDate through
	 * DateDeserializer. Removing it returns this property to Jackson's default Date handling.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setTransferDate(Date transferDate) {
		this.transferDate = transferDate;
	}
	public String getApprovedBy() {
		return approvedBy;
	}
	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	/**
	 * @return the aLName
	 */
	public String getALName() {
		return ALName;
	}
	/**
	 * @param aLName the aLName to set
	 */
	public void setALName(String aLName) {
		// The field ALName and the parameter aLName differ only in case, so the unqualified
		// assignment still writes the field.
		ALName = aLName;
	}
	/**
	 * @return the toProgramName
	 */
	public String getToProgramName() {
		return toProgramName;
	}
	/**
	 * @param toProgramName the toProgramName to set
	 */
	public void setToProgramName(String toProgramName) {
		this.toProgramName = toProgramName;
	}
	/**
	 * @return the toBatchName
	 */
	public String getToBatchName() {
		return toBatchName;
	}
	/**
	 * @param toBatchName the toBatchName to set
	 */
	public void setToBatchName(String toBatchName) {
		this.toBatchName = toBatchName;
	}
	/**
	 * @return the fromProgramName
	 */
	public String getFromProgramName() {
		return fromProgramName;
	}
	/**
	 * @param fromProgramName the fromProgramName to set
	 */
	public void setFromProgramName(String fromProgramName) {
		this.fromProgramName = fromProgramName;
	}
	/**
	 * @return the fromBatchName
	 */
	public String getFromBatchName() {
		return fromBatchName;
	}
	/**
	 * @param fromBatchName the fromBatchName to set
	 */
	public void setFromBatchName(String fromBatchName) {
		this.fromBatchName = fromBatchName;
	}
	/**
	 * @return the serviceRequestId
	 */
	public String getServiceRequestId() {
		return serviceRequestId;
	}
	/**
	 * @param serviceRequestId the serviceRequestId to set
	 */
	public void setServiceRequestId(String serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}
	/**
	 * @return the admissionCode
	 */
	public String getAdmissionCode() {
		return admissionCode;
	}
	/**
	 * @param admissionCode the admissionCode to set
	 */
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	/**
	 * @return the closedBy
	 */
	public String getClosedBy() {
		return closedBy;
	}
	/**
	 * @param closedBy the closedBy to set
	 */
	public void setClosedBy(String closedBy) {
		this.closedBy = closedBy;
	}
	/**
	 * @return the usedIdClosed
	 */
	public String getUsedIdClosed() {
		// Separate from closedBy: one setter never writes the other, so both must be set when both
		// are needed.
		return usedIdClosed;
	}
	/**
	 * @param usedIdClosed the usedIdClosed to set
	 */
	public void setUsedIdClosed(String usedIdClosed) {
		this.usedIdClosed = usedIdClosed;
	}
	/**
	 * @return the admissionId
	 */
	public Long getAdmissionId() {
		return admissionId;
	}
	/**
	 * @param admissionId the admissionId to set
	 */
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	/**
	 * @return the assignee
	 */
	public String getAssignee() {
		return assignee;
	}
	/**
	 * @param assignee the assignee to set
	 */
	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}
	/**
	 * @return the userIdAssignee
	 */
	public String getUserIdAssignee() {
		// Paired in naming with assignee but filled independently of it.
		return userIdAssignee;
	}
	/**
	 * @param userIdAssignee the userIdAssignee to set
	 */
	public void setUserIdAssignee(String userIdAssignee) {
		this.userIdAssignee = userIdAssignee;
	}
	/**
	 * @return the autoApprove
	 */
	public Boolean getAutoApprove() {
		return autoApprove;
	}
	/**
	 * @param autoApprove the autoApprove to set
	 */
	public void setAutoApprove(Boolean autoApprove) {
		this.autoApprove = autoApprove;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the fromAlName
	 */
	public String getFromAlName() {
		return fromAlName;
	}
	/**
	 * @param fromAlName the fromAlName to set
	 */
	public void setFromAlName(String fromAlName) {
		// Distinct from ALName, so getALName and getFromAlName read different fields.
		this.fromAlName = fromAlName;
	}

	public String getReasonForLeaving() {
		return reasonForLeaving;
	}

	public void setReasonForLeaving(String reasonForLeaving) {
		this.reasonForLeaving = reasonForLeaving;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getLeavingTo() {
		return leavingTo;
	}

	public void setLeavingTo(String leavingTo) {
		this.leavingTo = leavingTo;
	}

	public String getSchoolLeavingTo() {
		return schoolLeavingTo;
	}

	public void setSchoolLeavingTo(String schoolLeavingTo) {
		this.schoolLeavingTo = schoolLeavingTo;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Date getTermEndDate() {
		return termEndDate;
	}

	/**
	 * Unlike setTransferDate, this setter carries no deserializer annotation, so JSON input for
	 * termEndDate goes through Jackson's default Date handling.
	 */
	public void setTermEndDate(Date termEndDate) {
		this.termEndDate = termEndDate;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	/**
	 * Same as setTermEndDate: it has no custom deserializer, and it stores the caller's Date
	 * reference without copying it.
	 */
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public String getFromSeatType() {
		return fromSeatType;
	}

	public void setFromSeatType(String fromSeatType) {
		this.fromSeatType = fromSeatType;
	}

	public String getToSeatType() {
		return toSeatType;
	}

	/**
	 * Last of the from/to seat pair; like the others it accepts null and stores the given string
	 * unchanged.
	 */
	public void setToSeatType(String toSeatType) {
		this.toSeatType = toSeatType;
	}
}
