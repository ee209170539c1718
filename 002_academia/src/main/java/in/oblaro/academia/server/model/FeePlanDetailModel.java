/*
 * Holds one row of fee plan detail data: plan fields, rule and stage ids, display names for
 * academy, location, batch and program, and a single fee head with its amount and currency id. It
 * extends BaseEntity and adds only private fields with plain getters and setters. Every value is
 * whatever the caller last set, and all start as null because every field here is a wrapper type
 * or a String. Nothing is computed or checked.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class FeePlanDetailModel extends BaseEntity{
	
	private String feePlanNo;
	private String feePlanName;
	private String feePlanType;
	/**
	 * This is an Integer, not an int, so an unset sequence is null; code that sorts by it or
	 * unboxes it must handle null first.
	 */
	private Integer sequence;
	/**
	 * This is a stored count, not derived from any list here, so it can disagree with the number
	 * of fee heads a caller actually holds.
	 */
	private Integer noOfFeeHeads;
	/**
	 * feePlanRuleId and feePlanRuleStageId sit beside feePlanId and feePlanStageId further down.
	 * All four are independent Long values with no cross-checks between them.
	 */
	private Long feePlanRuleId;
	private Long feePlanRuleStageId;
	private String stageName;
	private String academyName;
	private String locationName;
	private String batchName;
	private String programName;
	
	private String feeRuleDesc;
	private String feeHeadName;
	/**
	 * feeAmount and currencyId are stored apart, and nothing here links them. feeAmount is a
	 * Double, so it can be null and holds binary floating-point values.
	 */
	private Double feeAmount;
	private Long currencyId;
	
	private Long feePlanId;
	private Long feePlanStageId;
	
	
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	public String getFeePlanNo() {
		return feePlanNo;
	}
	public void setFeePlanNo(String feePlanNo) {
		this.feePlanNo = feePlanNo;
	}
	public String getFeePlanName() {
		return feePlanName;
	}
	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}
	public String getFeePlanType() {
		return feePlanType;
	}
	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}
	public Integer getSequence() {
		return sequence;
	}
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
	public Integer getNoOfFeeHeads() {
		return noOfFeeHeads;
	}
	public void setNoOfFeeHeads(Integer noOfFeeHeads) {
		this.noOfFeeHeads = noOfFeeHeads;
	}
	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}
	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}
	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}
	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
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
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getFeeRuleDesc() {
		return feeRuleDesc;
	}
	public void setFeeRuleDesc(String feeRuleDesc) {
		this.feeRuleDesc = feeRuleDesc;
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
	public Long getCurrencyId() {
		return currencyId;
	}
	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}
	public Long getFeePlanId() {
		return feePlanId;
	}
	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}
	public Long getFeePlanStageId() {
		return feePlanStageId;
	}
	public void setFeePlanStageId(Long feePlanStageId) {
		this.feePlanStageId = feePlanStageId;
	}

}
