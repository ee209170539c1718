/*
 * Carries one CGPA band for an evaluation group and period: its bounds, key and student counts,
 * exposed through plain getters and setters on top of BaseEntity.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class CGPArange extends BaseEntity {
	
	/**
	 * Every field is boxed, so an unset value reads as null, and unboxing it in arithmetic throws
	 * NullPointerException.
	 */
	private Long numberOfStudents;
	private Double percentage;
	private Long count;
	/**
	 * Nothing here checks that rangeFrom is not above rangeTo or that the bounds match rangeKey;
	 * callers keep those values consistent.
	 */
	private Double rangeFrom;
	private Double rangeTo;
	private String rangeKey;
	private Long evaluationGroupId;
	private Long periodId;
	
	public Long getCount() {
		return count;
	}
	public void setCount(Long count) {
		this.count = count;
	}
	
	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}
	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public Double getRangeFrom() {
		return rangeFrom;
	}
	public void setRangeFrom(Double rangeFrom) {
		this.rangeFrom = rangeFrom;
	}
	public Double getRangeTo() {
		return rangeTo;
	}
	public void setRangeTo(Double rangeTo) {
		this.rangeTo = rangeTo;
	}
	public String getRangeKey() {
		return rangeKey;
	}
	public void setRangeKey(String rangeKey) {
		this.rangeKey = rangeKey;
	}
	public Long getNumberOfStudents() {
		return numberOfStudents;
	}
	public void setNumberOfStudents(Long numberOfStudents) {
		this.numberOfStudents = numberOfStudents;
	}
	public Double getPercentage() {
		return percentage;
	}
	public void setPercentage(Double percentage) {
		this.percentage = percentage;
	}
	
}
