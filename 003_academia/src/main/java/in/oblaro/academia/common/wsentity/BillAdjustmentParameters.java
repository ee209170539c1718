/*
 * Groups six optional Long identifiers and a billed user type string, exposed as plain getter and
 * setter pairs so that JAXB can read and fill them.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB marshals this class as a root element named after the class with a lowercase first letter,
 * billAdjustmentParameters, and maps each public getter and setter pair to a child element.
 */
@XmlRootElement
public class BillAdjustmentParameters {

	/**
	 * Every id is a Long wrapper, so an id that is never set stays null rather than 0, and no
	 * setter checks its input.
	 */
	private Long feeAdjustMasterId;

	private Long feeAdjustmentDetailsId;

	private Long feeThirdPartiesId;
	
	private Long sponsorId;

	private Long userId;

	private String billedUserType;

	private Long studentId;

	public Long getFeeAdjustMasterId() {
		return feeAdjustMasterId;
	}

	public void setFeeAdjustMasterId(Long feeAdjustMasterId) {
		this.feeAdjustMasterId = feeAdjustMasterId;
	}

	public Long getFeeAdjustmentDetailsId() {
		return feeAdjustmentDetailsId;
	}

	public void setFeeAdjustmentDetailsId(Long feeAdjustmentDetailsId) {
		this.feeAdjustmentDetailsId = feeAdjustmentDetailsId;
	}

	public Long getFeeThirdPartiesId() {
		return feeThirdPartiesId;
	}

	public void setFeeThirdPartiesId(Long feeThirdPartiesId) {
		this.feeThirdPartiesId = feeThirdPartiesId;
	}

	public Long getSponsorId() {
		return sponsorId;
	}

	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getBilledUserType() {
		return billedUserType;
	}

	public void setBilledUserType(String billedUserType) {
		this.billedUserType = billedUserType;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

}
