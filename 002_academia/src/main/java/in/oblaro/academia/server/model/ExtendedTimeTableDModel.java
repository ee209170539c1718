/*
 * Carries one topic row of an extended timetable as a plain mutable bean with no base class. It
 * holds a sequence and count, a topic id and description, two value strings, a plan, a teaching
 * method and a date kept as text. Accessors only store and return values, with no checks.
 */
package in.oblaro.academia.server.model;

public class ExtendedTimeTableDModel {
	
	/**
	 * topicSequence and topicCount are Integers with no range check, and nothing keeps the count
	 * in line with the rows that exist.
	 */
	private Integer topicSequence;
	private String coValue;
	private String uoValue;
	private String topicDescription;
	private String plan;
	private String teachingMethod;
	/**
	 * todate is a String, not a Date, so it is kept exactly as given and any parsing is up to the
	 * caller. Sorting by string order puts dates in time order only when they are written year
	 * first.
	 */
	private String todate;
	private Integer topicCount;
	private Long topicId;
	
	
	public Integer getTopicSequence() {
		return topicSequence;
	}
	public void setTopicSequence(Integer topicSequence) {
		this.topicSequence = topicSequence;
	}
	public String getCoValue() {
		return coValue;
	}
	public void setCoValue(String coValue) {
		this.coValue = coValue;
	}
	public String getUoValue() {
		return uoValue;
	}
	public void setUoValue(String uoValue) {
		this.uoValue = uoValue;
	}
	public String getTopicDescription() {
		return topicDescription;
	}
	public void setTopicDescription(String topicDescription) {
		this.topicDescription = topicDescription;
	}
	public String getPlan() {
		return plan;
	}
	public void setPlan(String plan) {
		this.plan = plan;
	}
	public String getTeachingMethod() {
		return teachingMethod;
	}
	public void setTeachingMethod(String teachingMethod) {
		this.teachingMethod = teachingMethod;
	}
	public String getTodate() {
		return todate;
	}
	public void setTodate(String todate) {
		this.todate = todate;
	}
	public Integer getTopicCount() {
		return topicCount;
	}
	public void setTopicCount(Integer topicCount) {
		this.topicCount = topicCount;
	}
	public Long getTopicId() {
		return topicId;
	}
	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

}
