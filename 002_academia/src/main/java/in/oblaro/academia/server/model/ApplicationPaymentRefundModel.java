package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for one refund's figures and labels. Every field is a wrapper type, so each one reads as
 * null until set, and unboxing a null throws NullPointerException.
 */
public class ApplicationPaymentRefundModel {
	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String seatType;
	private String feePlanName;
	private Long feePlanId;
	private Long receiptHeaderId;
	/**
	 * Stored as a binary Double, so sums carry rounding: 0.1 + 0.2 gives 0.30000000000000004, not
	 * 0.3.
	 */
	private Double amountRefunded;
	private Long feeStageHeadConfigId;
	private Long applicantId;
	/**
	 * Starts as an empty list, so the getter returns an empty list rather than null unless the
	 * setter is given null.
	 */
	private List<ApplicationPaymentRefundFeeHeadDetailsModel> applicationPaymentRefundFeeHeadDetailsModels = new ArrayList<>();

	/**
	 * @return the applicantId
	 */
	public Long getApplicantId() {
		return applicantId;
	}

	/**
	 * @param applicantId the applicantId to set
	 */
	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	/**
	 * @return the academyName
	 */
	public String getAcademyName() {
		return academyName;
	}

	/**
	 * @param academyName the academyName to set
	 */
	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	/**
	 * @return the locationName
	 */
	public String getLocationName() {
		return locationName;
	}

	/**
	 * @param locationName the locationName to set
	 */
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	/**
	 * @return the programName
	 */
	public String getProgramName() {
		return programName;
	}

	/**
	 * @param programName the programName to set
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}

	/**
	 * @return the batchName
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * @param batchName the batchName to set
	 */
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	/**
	 * @return the seatType
	 */
	public String getSeatType() {
		return seatType;
	}

	/**
	 * @param seatType the seatType to set
	 */
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	/**
	 * @return the feePlanName
	 */
	public String getFeePlanName() {
		return feePlanName;
	}

	/**
	 * @param feePlanName the feePlanName to set
	 */
	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	/**
	 * @return the feePlanId
	 */
	public Long getFeePlanId() {
		return feePlanId;
	}

	/**
	 * @param feePlanId the feePlanId to set
	 */
	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	/**
	 * @return the receiptHeaderId
	 */
	public Long getReceiptHeaderId() {
		return receiptHeaderId;
	}

	/**
	 * @param receiptHeaderId the receiptHeaderId to set
	 */
	public void setReceiptHeaderId(Long receiptHeaderId) {
		this.receiptHeaderId = receiptHeaderId;
	}

	/**
	 * @return the amountRefunded
	 */
	public Double getAmountRefunded() {
		return amountRefunded;
	}

	/**
	 * @param amountRefunded the amountRefunded to set
	 */
	public void setAmountRefunded(Double amountRefunded) {
		this.amountRefunded = amountRefunded;
	}

	/**
	 * @return the feeStageHeadConfigId
	 */
	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	/**
	 * @param feeStageHeadConfigId the feeStageHeadConfigId to set
	 */
	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	/**
	 * @return the applicationPaymentRefundFeeHeadDetailsModels
	 */
	public List<ApplicationPaymentRefundFeeHeadDetailsModel> getApplicationPaymentRefundFeeHeadDetailsModels() {
		// Returns the stored list itself, so a caller that adds or removes entries changes this
		// model.
		return applicationPaymentRefundFeeHeadDetailsModels;
	}

	/**
	 * @param applicationPaymentRefundFeeHeadDetailsModels the
	 *                                                     applicationPaymentRefundFeeHeadDetailsModels to set
	 */
	public void setApplicationPaymentRefundFeeHeadDetailsModels(
			List<ApplicationPaymentRefundFeeHeadDetailsModel> applicationPaymentRefundFeeHeadDetailsModels) {
		// Keeps the given reference as it is. Later changes made through the caller's list show up
		// here, and passing null makes the getter return null.
		this.applicationPaymentRefundFeeHeadDetailsModels = applicationPaymentRefundFeeHeadDetailsModels;
	}

	
}
