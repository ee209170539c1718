/*
 * Holds one marksheet row for an evaluation event: mark and grade bounds, weightage, final and
 * effective marks, a parallel set of dynamic-prefixed values, and ids for student, admission,
 * course variant, period and evaluation sequence. All state is set and read through plain
 * accessors with no checks. equals, hashCode and toString each cover all 27 fields through the
 * getters. equals and hashCode visit the fields in the same fixed order, so two instances are
 * equal only when every field matches, with null matching only null. Every field is mutable, so an
 * instance's equality and hash can change after it is built.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class EventLevelMarksheetModel {

	/**
	 * The dynamic-prefixed fields mirror the unprefixed event name, weightage, mark bounds and
	 * grade bounds. Nothing here ties the two sets together, and equals compares each field on its
	 * own.
	 */
	private String dynamicEventName;
	private Double dynamicWeightage;
	private Double dynamicMinMarks;
	private Double dynamicMaxMarks;
	private String dynamicMinGrade;
	private String dynamicMaxGrade;
	private Double dynamicUserDefinedWeighting;
	
	/**
	 * In equals, marks are boxed Doubles compared with Double.equals, so values must match
	 * exactly. A computed 0.1 + 0.2 does not equal a stored 0.3, 0.0 differs from -0.0, and NaN
	 * equals NaN.
	 */
	private Double minMarks;
	private Double maxMarks;
	private String minGrade;
	private String maxGrade;
	private String eventName;
	private Double finalMarks;
	private String finalGrade;
	private Double weightage;
	private Double effectiveMarks;
	private Long courseVariantId;
	private Long admissionId;
	private Long studentId;
	private Long periodId;
	private String remark;
	/**
	 * This and whetherDynamicEvent are boxed Booleans with three states. equals treats null as
	 * different from false, and unboxing a null throws NullPointerException.
	 */
	private Boolean whetherExamAttended;
	/**
	 * getEventPublishDate returns this same Date object. A caller who calls setTime on it changes
	 * this model's equals and hashCode results without going through a setter.
	 */
	private Date eventPublishDate;
	private Long evaluationSequenceId;
	private String status;
	
	private Long evaluationSequenceDetailId;
	
	private Boolean whetherDynamicEvent;

	public String getDynamicEventName() {
		return dynamicEventName;
	}

	public Double getDynamicWeightage() {
		return dynamicWeightage;
	}

	public Double getDynamicMinMarks() {
		return dynamicMinMarks;
	}

	public Double getDynamicMaxMarks() {
		return dynamicMaxMarks;
	}

	public String getDynamicMinGrade() {
		return dynamicMinGrade;
	}

	public String getDynamicMaxGrade() {
		return dynamicMaxGrade;
	}

	public Double getDynamicUserDefinedWeighting() {
		return dynamicUserDefinedWeighting;
	}

	public Double getMinMarks() {
		return minMarks;
	}

	public Double getMaxMarks() {
		return maxMarks;
	}

	public String getMinGrade() {
		return minGrade;
	}

	public String getMaxGrade() {
		return maxGrade;
	}

	public String getEventName() {
		return eventName;
	}

	public Double getFinalMarks() {
		return finalMarks;
	}

	public String getFinalGrade() {
		return finalGrade;
	}

	public Double getWeightage() {
		return weightage;
	}

	public Double getEffectiveMarks() {
		return effectiveMarks;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public String getRemark() {
		return remark;
	}

	public Boolean getWhetherExamAttended() {
		return whetherExamAttended;
	}

	public Date getEventPublishDate() {
		return eventPublishDate;
	}

	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}

	public String getStatus() {
		return status;
	}

	public Long getEvaluationSequenceDetailId() {
		return evaluationSequenceDetailId;
	}

	public Boolean getWhetherDynamicEvent() {
		return whetherDynamicEvent;
	}

	public void setDynamicEventName(String dynamicEventName) {
		this.dynamicEventName = dynamicEventName;
	}

	public void setDynamicWeightage(Double dynamicWeightage) {
		this.dynamicWeightage = dynamicWeightage;
	}

	public void setDynamicMinMarks(Double dynamicMinMarks) {
		this.dynamicMinMarks = dynamicMinMarks;
	}

	public void setDynamicMaxMarks(Double dynamicMaxMarks) {
		this.dynamicMaxMarks = dynamicMaxMarks;
	}

	public void setDynamicMinGrade(String dynamicMinGrade) {
		this.dynamicMinGrade = dynamicMinGrade;
	}

	public void setDynamicMaxGrade(String dynamicMaxGrade) {
		this.dynamicMaxGrade = dynamicMaxGrade;
	}

	public void setDynamicUserDefinedWeighting(Double dynamicUserDefinedWeighting) {
		this.dynamicUserDefinedWeighting = dynamicUserDefinedWeighting;
	}

	public void setMinMarks(Double minMarks) {
		this.minMarks = minMarks;
	}

	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}

	public void setMinGrade(String minGrade) {
		this.minGrade = minGrade;
	}

	public void setMaxGrade(String maxGrade) {
		this.maxGrade = maxGrade;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setFinalMarks(Double finalMarks) {
		this.finalMarks = finalMarks;
	}

	public void setFinalGrade(String finalGrade) {
		this.finalGrade = finalGrade;
	}

	public void setWeightage(Double weightage) {
		this.weightage = weightage;
	}

	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setWhetherExamAttended(Boolean whetherExamAttended) {
		this.whetherExamAttended = whetherExamAttended;
	}

	public void setEventPublishDate(Date eventPublishDate) {
		this.eventPublishDate = eventPublishDate;
	}

	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
		this.evaluationSequenceDetailId = evaluationSequenceDetailId;
	}

	public void setWhetherDynamicEvent(Boolean whetherDynamicEvent) {
		this.whetherDynamicEvent = whetherDynamicEvent;
	}

	@Override
	public boolean equals(Object o) {
		// The same instance is equal to itself without reading any field.
		if (o == this)
			return true;
		// This rejects null and unrelated types in one step, because instanceof is false for null.
		if (!(o instanceof EventLevelMarksheetModel))
			return false;
		EventLevelMarksheetModel other = (EventLevelMarksheetModel) o;
		// Asks the other object whether it accepts this one. A subclass that overrides canEqual to
		// require its own type then makes parent and subclass instances unequal in both
		// directions, which keeps equals symmetric.
		if (!other.canEqual((Object) this))
			return false;
		// Each block reads through the getter, so a subclass that overrides a getter changes what
		// is compared. The ternary makes null equal only to null and otherwise defers to the
		// value's own equals.
		Object dynamicWeightage = getDynamicWeightage();
		Object other$dynamicWeightage = other.getDynamicWeightage();
		if ((dynamicWeightage == null) ? (other$dynamicWeightage != null)
				: !dynamicWeightage.equals(other$dynamicWeightage))
			return false;
		Object dynamicMinMarks = getDynamicMinMarks();
		Object other$dynamicMinMarks = other.getDynamicMinMarks();
		if ((dynamicMinMarks == null) ? (other$dynamicMinMarks != null)
				: !dynamicMinMarks.equals(other$dynamicMinMarks))
			return false;
		Object dynamicMaxMarks = getDynamicMaxMarks();
		Object other$dynamicMaxMarks = other.getDynamicMaxMarks();
		if ((dynamicMaxMarks == null) ? (other$dynamicMaxMarks != null)
				: !dynamicMaxMarks.equals(other$dynamicMaxMarks))
			return false;
		Object dynamicUserDefinedWeighting = getDynamicUserDefinedWeighting();
		Object other$dynamicUserDefinedWeighting = other.getDynamicUserDefinedWeighting();
		if ((dynamicUserDefinedWeighting == null) ? (other$dynamicUserDefinedWeighting != null)
				: !dynamicUserDefinedWeighting.equals(other$dynamicUserDefinedWeighting))
			return false;
		Object minMarks = getMinMarks();
		Object other$minMarks = other.getMinMarks();
		if ((minMarks == null) ? (other$minMarks != null) : !minMarks.equals(other$minMarks))
			return false;
		Object maxMarks = getMaxMarks();
		Object other$maxMarks = other.getMaxMarks();
		if ((maxMarks == null) ? (other$maxMarks != null) : !maxMarks.equals(other$maxMarks))
			return false;
		Object finalMarks = getFinalMarks();
		Object other$finalMarks = other.getFinalMarks();
		if ((finalMarks == null) ? (other$finalMarks != null) : !finalMarks.equals(other$finalMarks))
			return false;
		Object weightage = getWeightage();
		Object other$weightage = other.getWeightage();
		if ((weightage == null) ? (other$weightage != null) : !weightage.equals(other$weightage))
			return false;
		Object effectiveMarks = getEffectiveMarks();
		Object other$effectiveMarks = other.getEffectiveMarks();
		if ((effectiveMarks == null) ? (other$effectiveMarks != null) : !effectiveMarks.equals(other$effectiveMarks))
			return false;
		Object courseVariantId = getCourseVariantId();
		Object other$courseVariantId = other.getCourseVariantId();
		if ((courseVariantId == null) ? (other$courseVariantId != null)
				: !courseVariantId.equals(other$courseVariantId))
			return false;
		Object admissionId = getAdmissionId();
		Object other$admissionId = other.getAdmissionId();
		if ((admissionId == null) ? (other$admissionId != null) : !admissionId.equals(other$admissionId))
			return false;
		Object studentId = getStudentId();
		Object other$studentId = other.getStudentId();
		if ((studentId == null) ? (other$studentId != null) : !studentId.equals(other$studentId))
			return false;
		Object periodId = getPeriodId();
		Object other$periodId = other.getPeriodId();
		if ((periodId == null) ? (other$periodId != null) : !periodId.equals(other$periodId))
			return false;
		Object whetherExamAttended = getWhetherExamAttended();
		Object other$whetherExamAttended = other.getWhetherExamAttended();
		if ((whetherExamAttended == null) ? (other$whetherExamAttended != null)
				: !whetherExamAttended.equals(other$whetherExamAttended))
			return false;
		Object evaluationSequenceId = getEvaluationSequenceId();
		Object other$evaluationSequenceId = other.getEvaluationSequenceId();
		if ((evaluationSequenceId == null) ? (other$evaluationSequenceId != null)
				: !evaluationSequenceId.equals(other$evaluationSequenceId))
			return false;
		Object evaluationSequenceDetailId = getEvaluationSequenceDetailId();
		Object other$evaluationSequenceDetailId = other.getEvaluationSequenceDetailId();
		if ((evaluationSequenceDetailId == null) ? (other$evaluationSequenceDetailId != null)
				: !evaluationSequenceDetailId.equals(other$evaluationSequenceDetailId))
			return false;
		Object whetherDynamicEvent = getWhetherDynamicEvent();
		Object other$whetherDynamicEvent = other.getWhetherDynamicEvent();
		if ((whetherDynamicEvent == null) ? (other$whetherDynamicEvent != null)
				: !whetherDynamicEvent.equals(other$whetherDynamicEvent))
			return false;
		Object dynamicEventName = getDynamicEventName();
		Object other$dynamicEventName = other.getDynamicEventName();
		if ((dynamicEventName == null) ? (other$dynamicEventName != null)
				: !dynamicEventName.equals(other$dynamicEventName))
			return false;
		Object dynamicMinGrade = getDynamicMinGrade();
		Object other$dynamicMinGrade = other.getDynamicMinGrade();
		if ((dynamicMinGrade == null) ? (other$dynamicMinGrade != null)
				: !dynamicMinGrade.equals(other$dynamicMinGrade))
			return false;
		Object dynamicMaxGrade = getDynamicMaxGrade();
		Object other$dynamicMaxGrade = other.getDynamicMaxGrade();
		if ((dynamicMaxGrade == null) ? (other$dynamicMaxGrade != null)
				: !dynamicMaxGrade.equals(other$dynamicMaxGrade))
			return false;
		Object minGrade = getMinGrade();
		Object other$minGrade = other.getMinGrade();
		if ((minGrade == null) ? (other$minGrade != null) : !minGrade.equals(other$minGrade))
			return false;
		Object maxGrade = getMaxGrade();
		Object other$maxGrade = other.getMaxGrade();
		if ((maxGrade == null) ? (other$maxGrade != null) : !maxGrade.equals(other$maxGrade))
			return false;
		Object eventName = getEventName();
		Object other$eventName = other.getEventName();
		if ((eventName == null) ? (other$eventName != null) : !eventName.equals(other$eventName))
			return false;
		Object finalGrade = getFinalGrade();
		Object other$finalGrade = other.getFinalGrade();
		if ((finalGrade == null) ? (other$finalGrade != null) : !finalGrade.equals(other$finalGrade))
			return false;
		// Example: if this.remark is "a" and other.remark is null, then remark is not null,
		// !"a".equals(null) is true, and equals returns false here even though the 24 fields
		// checked earlier all matched.
		Object remark = getRemark();
		Object other$remark = other.getRemark();
		if ((remark == null) ? (other$remark != null) : !remark.equals(other$remark))
			return false;
		// Date.equals compares millisecond instants, so two distinct Date objects for the same
		// moment count as equal.
		Object eventPublishDate = getEventPublishDate();
		Object other$eventPublishDate = other.getEventPublishDate();
		if ((eventPublishDate == null) ? (other$eventPublishDate != null)
				: !eventPublishDate.equals(other$eventPublishDate))
			return false;
		Object status = getStatus();
		Object other$status = other.getStatus();
		// The last field returns its comparison directly instead of falling through to a trailing
		// return true. A new field must be checked before this line, and must also be added to
		// hashCode and toString, or equal-looking objects will disagree.
		return (status == null) ? (other$status == null) : status.equals(other$status);
	}

	/**
	 * Returns true for this class and every subclass. Overriding it in a subclass to test for the
	 * subclass narrows which objects equals accepts.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof EventLevelMarksheetModel;
	}

	/**
	 * Combines the same 27 fields in the same order as equals, so equal objects always get equal
	 * hashes. The Double, Long, Boolean, String and Date hash codes each agree with their own
	 * equals.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		// Starts at 1, and for each field multiplies by 59 and adds the field's hash, or 43 when
		// the field is null. int arithmetic wraps silently on overflow. Example with every field
		// null: after the first field 1*59+43 = 102, after the second 102*59+43 = 6061, and so on
		// through all 27.
		int result = 1;
		Object dynamicWeightage = getDynamicWeightage();
		result = result * 59 + ((dynamicWeightage == null) ? 43 : dynamicWeightage.hashCode());
		Object dynamicMinMarks = getDynamicMinMarks();
		result = result * 59 + ((dynamicMinMarks == null) ? 43 : dynamicMinMarks.hashCode());
		Object dynamicMaxMarks = getDynamicMaxMarks();
		result = result * 59 + ((dynamicMaxMarks == null) ? 43 : dynamicMaxMarks.hashCode());
		Object dynamicUserDefinedWeighting = getDynamicUserDefinedWeighting();
		result = result * 59 + ((dynamicUserDefinedWeighting == null) ? 43 : dynamicUserDefinedWeighting.hashCode());
		Object minMarks = getMinMarks();
		result = result * 59 + ((minMarks == null) ? 43 : minMarks.hashCode());
		Object maxMarks = getMaxMarks();
		result = result * 59 + ((maxMarks == null) ? 43 : maxMarks.hashCode());
		Object finalMarks = getFinalMarks();
		result = result * 59 + ((finalMarks == null) ? 43 : finalMarks.hashCode());
		Object weightage = getWeightage();
		result = result * 59 + ((weightage == null) ? 43 : weightage.hashCode());
		Object effectiveMarks = getEffectiveMarks();
		result = result * 59 + ((effectiveMarks == null) ? 43 : effectiveMarks.hashCode());
		Object courseVariantId = getCourseVariantId();
		result = result * 59 + ((courseVariantId == null) ? 43 : courseVariantId.hashCode());
		Object admissionId = getAdmissionId();
		result = result * 59 + ((admissionId == null) ? 43 : admissionId.hashCode());
		Object studentId = getStudentId();
		result = result * 59 + ((studentId == null) ? 43 : studentId.hashCode());
		Object periodId = getPeriodId();
		result = result * 59 + ((periodId == null) ? 43 : periodId.hashCode());
		Object whetherExamAttended = getWhetherExamAttended();
		// Boolean.hashCode is 1231 for true and 1237 for false, both different from the 43 used
		// for null, so the three states add different amounts at this step.
		result = result * 59 + ((whetherExamAttended == null) ? 43 : whetherExamAttended.hashCode());
		Object evaluationSequenceId = getEvaluationSequenceId();
		result = result * 59 + ((evaluationSequenceId == null) ? 43 : evaluationSequenceId.hashCode());
		Object evaluationSequenceDetailId = getEvaluationSequenceDetailId();
		result = result * 59 + ((evaluationSequenceDetailId == null) ? 43 : evaluationSequenceDetailId.hashCode());
		Object whetherDynamicEvent = getWhetherDynamicEvent();
		result = result * 59 + ((whetherDynamicEvent == null) ? 43 : whetherDynamicEvent.hashCode());
		Object dynamicEventName = getDynamicEventName();
		result = result * 59 + ((dynamicEventName == null) ? 43 : dynamicEventName.hashCode());
		Object dynamicMinGrade = getDynamicMinGrade();
		result = result * 59 + ((dynamicMinGrade == null) ? 43 : dynamicMinGrade.hashCode());
		Object dynamicMaxGrade = getDynamicMaxGrade();
		result = result * 59 + ((dynamicMaxGrade == null) ? 43 : dynamicMaxGrade.hashCode());
		Object minGrade = getMinGrade();
		result = result * 59 + ((minGrade == null) ? 43 : minGrade.hashCode());
		Object maxGrade = getMaxGrade();
		result = result * 59 + ((maxGrade == null) ? 43 : maxGrade.hashCode());
		Object eventName = getEventName();
		result = result * 59 + ((eventName == null) ? 43 : eventName.hashCode());
		Object finalGrade = getFinalGrade();
		result = result * 59 + ((finalGrade == null) ? 43 : finalGrade.hashCode());
		Object remark = getRemark();
		result = result * 59 + ((remark == null) ? 43 : remark.hashCode());
		// Date.hashCode derives from the millisecond time. Changing the Date through setTime after
		// the model is in a hash-based collection leaves it in the wrong bucket.
		Object eventPublishDate = getEventPublishDate();
		result = result * 59 + ((eventPublishDate == null) ? 43 : eventPublishDate.hashCode());
		Object status = getStatus();
		return result * 59 + ((status == null) ? 43 : status.hashCode());
	}

	/**
	 * Builds a one-line description that lists all 27 fields through their getters. Unset fields
	 * print as null, and the Date prints through Date.toString in the JVM's default time zone.
	 */
	@Override
	public String toString() {
		// Fields appear here in declaration order, unlike equals and hashCode, which check numeric
		// and Boolean fields first and the Strings, the Date and status last. Strings print
		// without quotes, so a null and the text "null" look the same.
		return "EventLevelMarksheetModel(dynamicEventName=" + getDynamicEventName() + ", dynamicWeightage="
				+ getDynamicWeightage() + ", dynamicMinMarks=" + getDynamicMinMarks() + ", dynamicMaxMarks="
				+ getDynamicMaxMarks() + ", dynamicMinGrade=" + getDynamicMinGrade() + ", dynamicMaxGrade="
				+ getDynamicMaxGrade() + ", dynamicUserDefinedWeighting=" + getDynamicUserDefinedWeighting()
				+ ", minMarks=" + getMinMarks() + ", maxMarks=" + getMaxMarks() + ", minGrade=" + getMinGrade()
				+ ", maxGrade=" + getMaxGrade() + ", eventName=" + getEventName() + ", finalMarks=" + getFinalMarks()
				+ ", finalGrade=" + getFinalGrade() + ", weightage=" + getWeightage() + ", effectiveMarks="
				+ getEffectiveMarks() + ", courseVariantId=" + getCourseVariantId() + ", admissionId="
				+ getAdmissionId() + ", studentId=" + getStudentId() + ", periodId=" + getPeriodId() + ", remark="
				+ getRemark() + ", whetherExamAttended=" + getWhetherExamAttended() + ", eventPublishDate="
				+ getEventPublishDate() + ", evaluationSequenceId=" + getEvaluationSequenceId() + ", status="
				+ getStatus() + ", evaluationSequenceDetailId=" + getEvaluationSequenceDetailId()
				+ ", whetherDynamicEvent=" + getWhetherDynamicEvent() + ")";
	}
}
