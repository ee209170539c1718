/*
 * Carries one student's mark-entry data for a single exam event, layered on NameValueModel: marks
 * are Doubles, grades and statuses are Strings, and each field is only stored and returned, with
 * no conversion between marks, grades, weightage or final results.
 */
package in.oblaro.academia.server.model;

public class MarkEntryEventModel extends NameValueModel {

	private Long eventId;
	private String eventName;
	/**
	 * Holds the entered result as text, so it may be either a number or a grade; nothing here
	 * parses it into effectiveMarks or finalMarks.
	 */
	private String obtainedMarkOrGrade;
	/**
	 * effectiveMarks and finalMarks are independent fields; setting one does not recompute the
	 * other, so callers that derive final marks must set both.
	 */
	private Double effectiveMarks;
	private Double finalMarks;

	/**
	 * marksOrGrade, gradeType and dynamicOrNot are free-form strings with no checked set of
	 * values, so any comparison against them is left to calling code.
	 */
	private String marksOrGrade;
	private Boolean whetherExamAttended;
	private Double maxMarks;
	private String maxGrade;
	/**
	 * dmaxMarks and dmaxGrade are kept apart from maxMarks, maxGrade and maxEventMarks; none of
	 * these limits is enforced against the obtained result here.
	 */
	private Double dmaxMarks;
	private String dmaxGrade;
	private String gradeType;
	private Double maxEventMarks;
	private Double weightage;
	private String dynamicOrNot;
	private String hallticket;
	/**
	 * Both Boolean flags stay null until set; an unset whetherShowHallTicketNo or
	 * whetherExamAttended throws NullPointerException if unboxed.
	 */
	private Boolean whetherShowHallTicketNo;
	private Boolean appliedExamMarkEntry;

	private String academicStatus;
	private String otherStatus;

	/**
	 * userDefinedWeighting is stored beside weightage without either overriding the other; which
	 * one applies is decided outside this class.
	 */
	private Double userDefinedWeighting;

	private String finalDescription;

	/**
	 * Overrides the supertype's accessor to read this class's own appliedExamMarkEntry field, so a
	 * caller holding a NameValueModel reference gets this value through dynamic dispatch.
	 */
	@Override
	public Boolean getAppliedExamMarkEntry() {
		return appliedExamMarkEntry;
	}

	@Override
	public void setAppliedExamMarkEntry(Boolean appliedExamMarkEntry) {
		this.appliedExamMarkEntry = appliedExamMarkEntry;
	}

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

	public Double getEffectiveMarks() {
		return effectiveMarks;
	}

	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	public Double getFinalMarks() {
		return finalMarks;
	}

	public void setFinalMarks(Double finalMarks) {
		this.finalMarks = finalMarks;
	}

	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	public Boolean getWhetherExamAttended() {
		return whetherExamAttended;
	}

	public void setWhetherExamAttended(Boolean whetherExamAttended) {
		this.whetherExamAttended = whetherExamAttended;
	}

	public Double getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}

	public String getMaxGrade() {
		return maxGrade;
	}

	public void setMaxGrade(String maxGrade) {
		this.maxGrade = maxGrade;
	}

	public Double getDmaxMarks() {
		return dmaxMarks;
	}

	public void setDmaxMarks(Double dmaxMarks) {
		this.dmaxMarks = dmaxMarks;
	}

	public String getDmaxGrade() {
		return dmaxGrade;
	}

	public void setDmaxGrade(String dmaxGrade) {
		this.dmaxGrade = dmaxGrade;
	}

	public String getGradeType() {
		return gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	public Double getMaxEventMarks() {
		return maxEventMarks;
	}

	public void setMaxEventMarks(Double maxEventMarks) {
		this.maxEventMarks = maxEventMarks;
	}

	public Double getWeightage() {
		return weightage;
	}

	public void setWeightage(Double weightage) {
		this.weightage = weightage;
	}

	public String getDynamicOrNot() {
		return dynamicOrNot;
	}

	public void setDynamicOrNot(String dynamicOrNot) {
		this.dynamicOrNot = dynamicOrNot;
	}

	public String getHallticket() {
		return hallticket;
	}

	public void setHallticket(String hallticket) {
		this.hallticket = hallticket;
	}

	public Boolean getWhetherShowHallTicketNo() {
		return whetherShowHallTicketNo;
	}

	public void setWhetherShowHallTicketNo(Boolean whetherShowHallTicketNo) {
		this.whetherShowHallTicketNo = whetherShowHallTicketNo;
	}

	public String getAcademicStatus() {
		return academicStatus;
	}

	public void setAcademicStatus(String academicStatus) {
		this.academicStatus = academicStatus;
	}

	public String getOtherStatus() {
		return otherStatus;
	}

	public void setOtherStatus(String otherStatus) {
		this.otherStatus = otherStatus;
	}

	public Double getUserDefinedWeighting() {
		return userDefinedWeighting;
	}

	public void setUserDefinedWeighting(Double userDefinedWeighting) {
		this.userDefinedWeighting = userDefinedWeighting;
	}

	public String getFinalDescription() {
		return finalDescription;
	}

	public void setFinalDescription(String finalDescription) {
		this.finalDescription = finalDescription;
	}

}
