/*
 * A bean describing a flag and its linked business rule. It holds ids, codes, schedule settings
 * and several status Booleans. Every Boolean is a wrapper that starts null. Each accessor reads or
 * writes one field, with no checks or links between fields.
 */
package in.oblaro.academia.common.wsentity;

public class CalculateScoreForFlagsModelClone {
	
	private Long id;
	private Long businessRuleId;
	private String flagCode;
	private String businessRuleCode;
	private String scheduleType;
	/**
	 * scheduleValue is a String, so any conversion into a number or time happens outside this
	 * class.
	 */
	private String scheduleValue;
	/**
	 * whetherSchedule is stored independently of scheduleType and scheduleValue. Setting it to
	 * false does not clear them, and setting them does not change it.
	 */
	private Boolean whetherSchedule;
	private Boolean flagStatus;
	/**
	 * approveStatus and approvalStatus are two distinct fields with separate accessors, so writing
	 * one leaves the other unchanged.
	 */
	private Boolean approveStatus;
	private Boolean isInitiated;
	private Boolean approvalStatus;
	/**
	 * Like the other status fields, this one may be null, and unboxing null throws a
	 * NullPointerException.
	 */
	private Boolean businessRuleStatus;

	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

	public String getFlagCode() {
		return flagCode;
	}

	public void setFlagCode(String flagCode) {
		this.flagCode = flagCode;
	}

	public String getBusinessRuleCode() {
		return businessRuleCode;
	}

	public void setBusinessRuleCode(String businessRuleCode) {
		this.businessRuleCode = businessRuleCode;
	}

	public String getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(String scheduleType) {
		this.scheduleType = scheduleType;
	}

	public String getScheduleValue() {
		return scheduleValue;
	}

	public void setScheduleValue(String scheduleValue) {
		this.scheduleValue = scheduleValue;
	}

	public Boolean getWhetherSchedule() {
		return whetherSchedule;
	}

	public void setWhetherSchedule(Boolean whetherSchedule) {
		this.whetherSchedule = whetherSchedule;
	}

	public Boolean getFlagStatus() {
		return flagStatus;
	}

	public void setFlagStatus(Boolean flagStatus) {
		this.flagStatus = flagStatus;
	}

	public Boolean getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(Boolean approveStatus) {
		this.approveStatus = approveStatus;
	}

	public Boolean getIsInitiated() {
		return isInitiated;
	}

	public void setIsInitiated(Boolean isInitiated) {
		this.isInitiated = isInitiated;
	}

	public Boolean getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(Boolean approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public Long getBusinessRuleId() {
		return businessRuleId;
	}

	public void setBusinessRuleId(Long businessRuleId) {
		this.businessRuleId = businessRuleId;
	}

	public Boolean getBusinessRuleStatus() {
		return businessRuleStatus;
	}

	public void setBusinessRuleStatus(Boolean businessRuleStatus) {
		this.businessRuleStatus = businessRuleStatus;
	}
	
}
