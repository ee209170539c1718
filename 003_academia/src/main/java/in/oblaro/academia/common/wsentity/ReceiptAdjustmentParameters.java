/*
 * Carries the ids for one receipt adjustment as a JAXB-bindable bean with an implicit no-argument
 * constructor and one public getter and setter per field.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * With no field or accessor annotations, JAXB binds each getter/setter pair as a child element of
 * the root receiptAdjustmentParameters.
 */
@XmlRootElement
public class ReceiptAdjustmentParameters {
	/**
	 * All ids are Long wrappers, so an unset one stays null, and JAXB omits null properties when
	 * marshalling.
	 */
	private Long feeAdjustMasterId;
	private Long feeAdjustmentDetailsId;
	private Long feeThirdPartiesId;
	private Long sponsorId;
	private Long userId;
	/**
	 * This is the only text-valued parameter, since every other field is a Long.
	 */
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
	/**
	 * This setter pairs with getStudentId, so JAXB binds both as the property studentId.
	 */
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	
	

}
