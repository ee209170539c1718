/*
 * Represents one row of a service-request report, combining request, student, program and staff
 * attributes in a flat bean with getters and setters. Its equals, hashCode and toString cover all
 * twelve fields, so two rows are equal only when every value matches. This makes the class usable
 * as a key or element in hash-based collections as long as fields are not changed after insertion.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.Date;

/**
 * Unlike the other web-service entities, this class extends nothing, so all of its state is
 * covered by the methods below.
 */
public class BuzzSportsReportModel {
	/**
	 * The requestId is a String, while freeFormRequestId and detailId are Long, so the report can
	 * hold a displayable request reference next to numeric keys.
	 */
	private String requestId;
	private String studentCode;
	private String studentName;
	private String emailId;
	private String programName;
	
	/**
	 * The requestDate getter returns the stored Date reference itself. Changing that Date from
	 * outside changes this row's equality and hash code.
	 */
	private Date requestDate;
	private String gender;
	private String requestStatus;
	/**
	 * The staffId and staffName fields are stored independently, and nothing keeps them consistent
	 * with each other.
	 */
	private Long staffId;
	private String staffName;
	private Long freeFormRequestId;
	private Long detailId;
	
	
	public String getRequestId() {
		return requestId;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public String getStudentName() {
		return studentName;
	}
	public String getEmailId() {
		return emailId;
	}
	public String getProgramName() {
		return programName;
	}
	public Date getRequestDate() {
		return requestDate;
	}
	public String getGender() {
		return gender;
	}
	public String getRequestStatus() {
		return requestStatus;
	}
	public Long getStaffId() {
		return staffId;
	}
	public String getStaffName() {
		return staffName;
	}
	public Long getFreeFormRequestId() {
		return freeFormRequestId;
	}
	public Long getDetailId() {
		return detailId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}
	public void setStaffId(Long staffId) {
		this.staffId = staffId;
	}
	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
	public void setFreeFormRequestId(Long freeFormRequestId) {
		this.freeFormRequestId = freeFormRequestId;
	}
	public void setDetailId(Long detailId) {
		this.detailId = detailId;
	}
	
	/**
	 * The checks run on the three Long fields first, then on the String and Date fields, and the
	 * method returns false at the first difference.
	 */
	@Override
	public boolean equals(final Object o) {
	    if (o == this) return true;
	    if (!(o instanceof BuzzSportsReportModel)) return false;
	    final BuzzSportsReportModel other = (BuzzSportsReportModel) o;
	    // The canEqual call lets a subclass refuse equality, which keeps equals symmetric when
	    // subclasses exist.
	    if (!other.canEqual((Object) this)) return false;
	    final Object this$staffId = this.getStaffId();
	    final Object other$staffId = other.getStaffId();
	    // This null-safe comparison treats two nulls as equal and one null as a mismatch. It is
	    // repeated for each field below.
	    if (this$staffId == null ? other$staffId != null : !this$staffId.equals(other$staffId)) return false;
	    final Object this$freeFormRequestId = this.getFreeFormRequestId();
	    final Object other$freeFormRequestId = other.getFreeFormRequestId();
	    if (this$freeFormRequestId == null ? other$freeFormRequestId != null : !this$freeFormRequestId.equals(other$freeFormRequestId)) return false;
	    final Object this$detailId = this.getDetailId();
	    final Object other$detailId = other.getDetailId();
	    if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId)) return false;
	    final Object this$requestId = this.getRequestId();
	    final Object other$requestId = other.getRequestId();
	    if (this$requestId == null ? other$requestId != null : !this$requestId.equals(other$requestId)) return false;
	    final Object this$studentCode = this.getStudentCode();
	    final Object other$studentCode = other.getStudentCode();
	    if (this$studentCode == null ? other$studentCode != null : !this$studentCode.equals(other$studentCode)) return false;
	    final Object this$studentName = this.getStudentName();
	    final Object other$studentName = other.getStudentName();
	    if (this$studentName == null ? other$studentName != null : !this$studentName.equals(other$studentName)) return false;
	    final Object this$emailId = this.getEmailId();
	    final Object other$emailId = other.getEmailId();
	    if (this$emailId == null ? other$emailId != null : !this$emailId.equals(other$emailId)) return false;
	    final Object this$programName = this.getProgramName();
	    final Object other$programName = other.getProgramName();
	    if (this$programName == null ? other$programName != null : !this$programName.equals(other$programName)) return false;
	    final Object this$requestDate = this.getRequestDate();
	    final Object other$requestDate = other.getRequestDate();
	    // Date equality compares millisecond time values, not object identity.
	    if (this$requestDate == null ? other$requestDate != null : !this$requestDate.equals(other$requestDate)) return false;
	    final Object this$gender = this.getGender();
	    final Object other$gender = other.getGender();
	    if (this$gender == null ? other$gender != null : !this$gender.equals(other$gender)) return false;
	    final Object this$requestStatus = this.getRequestStatus();
	    final Object other$requestStatus = other.getRequestStatus();
	    if (this$requestStatus == null ? other$requestStatus != null : !this$requestStatus.equals(other$requestStatus)) return false;
	    final Object this$staffName = this.getStaffName();
	    final Object other$staffName = other.getStaffName();
	    if (this$staffName == null ? other$staffName != null : !this$staffName.equals(other$staffName)) return false;
	    return true;
	}
	
	/**
	 * Returns true for this class and any subclass. Override it in a subclass that adds fields, so
	 * mixed comparisons stay symmetric.
	 */
	protected boolean canEqual(final Object other) {
	    return other instanceof BuzzSportsReportModel;
	}
	
	@Override
	public int hashCode() {
	    // The hash is built by multiplying by 59 at each step and adding each field's hash, with
	    // 43 standing in for null. It uses the same field set as equals, so the equals/hashCode
	    // contract holds.
	    final int PRIME = 59;
	    int result = 1;
	    final Object $staffId = this.getStaffId();
	    // Worked example: a staffId of 5 hashes to 5, so result becomes 1*59+5 = 64. Each later
	    // field multiplies that running value by 59 before adding its own hash, and overflow
	    // simply wraps.
	    result = result * PRIME + ($staffId == null ? 43 : $staffId.hashCode());
	    final Object $freeFormRequestId = this.getFreeFormRequestId();
	    result = result * PRIME + ($freeFormRequestId == null ? 43 : $freeFormRequestId.hashCode());
	    final Object $detailId = this.getDetailId();
	    result = result * PRIME + ($detailId == null ? 43 : $detailId.hashCode());
	    final Object $requestId = this.getRequestId();
	    result = result * PRIME + ($requestId == null ? 43 : $requestId.hashCode());
	    final Object $studentCode = this.getStudentCode();
	    result = result * PRIME + ($studentCode == null ? 43 : $studentCode.hashCode());
	    final Object $studentName = this.getStudentName();
	    result = result * PRIME + ($studentName == null ? 43 : $studentName.hashCode());
	    final Object $emailId = this.getEmailId();
	    result = result * PRIME + ($emailId == null ? 43 : $emailId.hashCode());
	    final Object $programName = this.getProgramName();
	    result = result * PRIME + ($programName == null ? 43 : $programName.hashCode());
	    final Object $requestDate = this.getRequestDate();
	    result = result * PRIME + ($requestDate == null ? 43 : $requestDate.hashCode());
	    final Object $gender = this.getGender();
	    result = result * PRIME + ($gender == null ? 43 : $gender.hashCode());
	    final Object $requestStatus = this.getRequestStatus();
	    result = result * PRIME + ($requestStatus == null ? 43 : $requestStatus.hashCode());
	    final Object $staffName = this.getStaffName();
	    result = result * PRIME + ($staffName == null ? 43 : $staffName.hashCode());
	    return result;
	}
	
	@Override
	public String toString() {
	    // Prints every field in declaration order, with nulls shown as "null".
	    return "BuzzSportsReportModel(requestId=" + this.getRequestId() + ", studentCode=" + this.getStudentCode() + ", studentName=" + this.getStudentName() + ", emailId=" + this.getEmailId() + ", programName=" + this.getProgramName() + ", requestDate=" + this.getRequestDate() + ", gender=" + this.getGender() + ", requestStatus=" + this.getRequestStatus() + ", staffId=" + this.getStaffId() + ", staffName=" + this.getStaffName() + ", freeFormRequestId=" + this.getFreeFormRequestId() + ", detailId=" + this.getDetailId() + ")";
	}
	
	
	
	
	
}
