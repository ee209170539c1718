/*
 * Holds the settings of one revaluation as a mutable bean on top of BaseEntity: a code and name, a
 * RepetitionTypeEnum value, a cap on how many revaluations may be applied, a validity date and two
 * flags. All fields start as null. Each getter returns what its setter stored, with no checks.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class ExaminationRevaluationModel extends BaseEntity{
	
	private String revaluationCode;
	private String revaluationName;
	private RepetitionTypeEnum revaluationFor;
	/**
	 * Integer cap with no range check; null, zero or negative values are stored as given.
	 */
	private Integer maxRevaluationToApply;
	/**
	 * The setter keeps the caller's Date object itself rather than a copy, so changing that Date
	 * later changes validTill here too.
	 */
	private Date validTill;
	private Boolean whetherRevalFeeApplicable;
	/**
	 * Boolean wrappers: unboxing either flag in a condition while it is null throws
	 * NullPointerException.
	 */
	private Boolean whetherRevaluationApplied;
	
	public String getRevaluationCode() {
		return revaluationCode;
	}
	public void setRevaluationCode(String revaluationCode) {
		this.revaluationCode = revaluationCode;
	}
	public String getRevaluationName() {
		return revaluationName;
	}
	public void setRevaluationName(String revaluationName) {
		this.revaluationName = revaluationName;
	}
	public RepetitionTypeEnum getRevaluationFor() {
		return revaluationFor;
	}
	public void setRevaluationFor(RepetitionTypeEnum revaluationFor) {
		this.revaluationFor = revaluationFor;
	}
	public Integer getMaxRevaluationToApply() {
		return maxRevaluationToApply;
	}
	public void setMaxRevaluationToApply(Integer maxRevaluationToApply) {
		this.maxRevaluationToApply = maxRevaluationToApply;
	}
	public Date getValidTill() {
		return validTill;
	}
	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}
	public Boolean getWhetherRevalFeeApplicable() {
		return whetherRevalFeeApplicable;
	}
	public void setWhetherRevalFeeApplicable(Boolean whetherRevalFeeApplicable) {
		this.whetherRevalFeeApplicable = whetherRevalFeeApplicable;
	}
	public Boolean getWhetherRevaluationApplied() {
		return whetherRevaluationApplied;
	}
	public void setWhetherRevaluationApplied(Boolean whetherRevaluationApplied) {
		this.whetherRevaluationApplied = whetherRevaluationApplied;
	}

}
