/*
 * Flat row bean for a fee plan grid: one instance carries a plan's name and type, one stage, one
 * fee head with its amount, and the academy, location, program, batch, seat and applicant details.
 * Since there is a single stageName, feeHeadName and feeAmount, listing several heads takes one
 * object per head. @XmlRootElement makes it a JAXB root element. Every member is a plain getter or
 * setter and no field has a default, so every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class  WSFeePlanGrid extends WSBaseEntity{
	private String feePlanName;
	
	/**
	 * feeplanId (Long) and feePlanId (String) differ only in letter case; their getters give
	 * separate bean properties and JSON keys, so setting one never changes the other.
	 */
	private Long feeplanId;
	
	private String feePlanType;
	
	private String stageName;
	
	private String feeHeadName;
	
	/**
	 * Boxed Double, so null means no amount; as a binary floating-point value, sums of amounts can
	 * carry rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private Double feeAmount;
	
	private String academyName;
	
	private String locationName;
	
	private String programNameToBePrint;
	
	private String batchName;
	
	private String applicantprintName;
	
	private String applicationcode;
	
	private String seatName;
	
	/**
	 * Both configuration ids are boxed Long, so zero and null are distinct values and null means
	 * the id is unset.
	 */
	private Long feePlanRuleStagesId;
	
	private Long feeStageHeadConfigurationsId;
	
	private String feePlanId;

	public String getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(String feePlanId) {
		this.feePlanId = feePlanId;
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public String getFeePlanName() {
		return feePlanName;
	}

	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	public Long getFeeplanId() {
		return feeplanId;
	}

	public void setFeeplanId(Long feeplanId) {
		this.feeplanId = feeplanId;
	}

	public String getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getProgramNameToBePrint() {
		return programNameToBePrint;
	}

	public void setProgramNameToBePrint(String programNameToBePrint) {
		this.programNameToBePrint = programNameToBePrint;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getApplicantprintName() {
		return applicantprintName;
	}

	public void setApplicantprintName(String applicantprintName) {
		this.applicantprintName = applicantprintName;
	}

	public String getApplicationcode() {
		return applicationcode;
	}

	public void setApplicationcode(String applicationcode) {
		this.applicationcode = applicationcode;
	}

	public Long getFeePlanRuleStagesId() {
		return feePlanRuleStagesId;
	}

	public void setFeePlanRuleStagesId(Long feePlanRuleStagesId) {
		this.feePlanRuleStagesId = feePlanRuleStagesId;
	}

	public Long getFeeStageHeadConfigurationsId() {
		return feeStageHeadConfigurationsId;
	}

	public void setFeeStageHeadConfigurationsId(Long feeStageHeadConfigurationsId) {
		this.feeStageHeadConfigurationsId = feeStageHeadConfigurationsId;
	}

}
