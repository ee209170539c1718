/*
 * Holds one mark-entry event: its id and name, the mark or grade obtained, the maximum marks and
 * weightage, and display settings. Only getters and setters, with no checks or derived values.
 */
package in.oblaro.academia.common.wsentity;

public class WSMarkEntryEventModel {
	private Long eventId;
	private String eventName;
	/**
	 * A String, so it accepts a number or any other text alike. Nothing here parses it or compares
	 * it with maxEventMarks.
	 */
	private String obtainedMarkOrGrade;
	/**
	 * Both Doubles read null until set. No range or sign is checked.
	 */
	private Double maxEventMarks;
	private Double weightage;
	/**
	 * A String rather than a Boolean, so any text is accepted. No fixed set of values is enforced
	 * here.
	 */
	private String dynamicOrNot;
	/**
	 * A Boolean, so null, true and false are all possible. Null is what a fresh object returns.
	 */
	private Boolean whetherShowHallTicketNo;
	private String finalDescription;
	
	public Long getEventId() {
		return eventId;
	}
	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public String getObtainedMarkOrGrade() {
		return obtainedMarkOrGrade;
	}
	public void setObtainedMarkOrGrade(String obtainedMarkOrGrade) {
		this.obtainedMarkOrGrade = obtainedMarkOrGrade;
	}
	public Double getMaxEventMarks() {
		return maxEventMarks;
	}
	public void setMaxEventMarks(Double maxEventMarks) {
		this.maxEventMarks = maxEventMarks;
	}
	public String getDynamicOrNot() {
		return dynamicOrNot;
	}
	public void setDynamicOrNot(String dynamicOrNot) {
		this.dynamicOrNot = dynamicOrNot;
	}
	public Double getWeightage() {
		return weightage;
	}
	public void setWeightage(Double weightage) {
		this.weightage = weightage;
	}
	public Boolean getWhetherShowHallTicketNo() {
		return whetherShowHallTicketNo;
	}
	public void setWhetherShowHallTicketNo(Boolean whetherShowHallTicketNo) {
		this.whetherShowHallTicketNo = whetherShowHallTicketNo;
	}
	
	
	
	public String getFinalDescription() {
		return finalDescription;
	}
	public void setFinalDescription(String finalDescription) {
		this.finalDescription = finalDescription;
	}
}
