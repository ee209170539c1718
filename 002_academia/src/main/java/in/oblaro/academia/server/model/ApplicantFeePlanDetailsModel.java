package in.oblaro.academia.server.model;

/**
 * Every field except noOfFeeHeads starts null. The getters return exactly what the setters stored,
 * with no defaulting or validation.
 */
public class ApplicantFeePlanDetailsModel {

	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String seatType;
	private String feePlanName;
	private Long feePlanId;
	/**
	 * feePlanSequence is an Integer and sequence is a separate String. Setting one never updates
	 * the other, so callers that use both must keep them consistent.
	 */
	private Integer feePlanSequence;
	private String sequenceRuleDesc;
	/**
	 * noOfFeeHeads starts at 0L rather than null, so the getter returns 0 until something else is
	 * set. Only an explicit setNoOfFeeHeads(null) can make it null. Code that treats null as "not
	 * counted" will never see that state on a fresh instance.
	 */
	private Long noOfFeeHeads = 0l;
	private Long applicantId;
	private Long feePlanRuleId;
	/**
	 * This String is independent of feePlanSequence. A value such as "2" here does not imply
	 * feePlanSequence == 2.
	 */
	private String sequence;
	
	/**
	 * @return the sequence
	 */
	public String getSequence() {
		return sequence;
	}
	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	/**
	 * @return the feePlanRuleId
	 */
	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}
	/**
	 * @param feePlanRuleId the feePlanRuleId to set
	 */
	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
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
	 * @return the sequenceRuleDesc
	 */
	public String getSequenceRuleDesc() {
		return sequenceRuleDesc;
	}
	/**
	 * @param sequenceRuleDesc the sequenceRuleDesc to set
	 */
	public void setSequenceRuleDesc(String sequenceRuleDesc) {
		this.sequenceRuleDesc = sequenceRuleDesc;
	}
	/**
	 * @return the noOfFeeHeads
	 */
	public Long getNoOfFeeHeads() {
		return noOfFeeHeads;
	}
	/**
	 * @param noOfFeeHeads the noOfFeeHeads to set
	 */
	public void setNoOfFeeHeads(Long noOfFeeHeads) {
		this.noOfFeeHeads = noOfFeeHeads;
	}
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
	 * @return the feePlanSequence
	 */
	public Integer getFeePlanSequence() {
		return feePlanSequence;
	}
	/**
	 * @param feePlanSequence the feePlanSequence to set
	 */
	public void setFeePlanSequence(Integer feePlanSequence) {
		this.feePlanSequence = feePlanSequence;
	}

}
