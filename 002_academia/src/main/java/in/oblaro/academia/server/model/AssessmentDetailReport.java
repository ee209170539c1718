/*
 * Holds one node of an assessment setup report as a mutable bean. A node carries the names and ids
 * of its event, method, sub type, type and plan, its marking and grading settings, its detention
 * and enrollment flags, and a list of child nodes of the same class. Callers build a tree by
 * filling each node through setters and adding nodes to a parent's child list. No method checks,
 * converts or derives a value; each accessor only reads or writes its own field.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field except the child list starts as null, because all fields are boxed types or
 * references. Code that unboxes a Boolean flag or a Double mark directly into a condition or into
 * arithmetic throws NullPointerException for a node whose setter was never called.
 */
public class AssessmentDetailReport {
	private String eventName;
	private String methodName;
	private String subTypeName;
	private String typeName;
	private String planName;
	/**
	 * Each id is stored apart from its matching name, and nothing keeps the two in step. Setting
	 * planId does not change planName, so a caller that updates one must also set the other.
	 */
	private Long eventId;
	private Long methodId;
	private Long subTypeId;
	private Long typeId;
	private Long planId;
	private Boolean whetherRemark;
	private String modeOfAdministration;
	private Boolean whetherDetailSeqEquivalent;
	private String eventToBeRepeated;
	private Boolean whetherEvalAnonymous;
	/**
	 * Stored as given, with no range enforced. A negative value, or one above any total, is kept
	 * unchanged.
	 */
	private Double weightage;
	private String marksOrGrade;
	private String gradeType;
	/**
	 * The setters do not order this pair with maxMarks. A min of 40.0 and a max of 10.0 are both
	 * accepted as they are.
	 */
	private Double minMarks;
	private Double maxMarks;
	private Boolean whetherPassingCritical;
	private String failMarksGradeToBeAwarded;
	private Boolean partOfEvaluationGroup;
	private String testAdministrationMode;
	/**
	 * The grade bounds are plain strings, so this class knows no ordering between minGrade and
	 * maxGrade.
	 */
	private String minGrade;
	private String maxGrade;
	private Boolean contributeToDetention;
	private Boolean whetherDetentionApplicable;
	private Boolean attendanceBasedDetention;
	private Boolean evaluationBasedDetention;
	private Boolean whetherAutoEnrollStudent;
	private Boolean whetherRevaluationApplicable;
	private Boolean isAssignmentEvaluation;
	/**
	 * This enum and the repetitionType string hold the repetition type twice, with no link between
	 * them. Setting one leaves the other as it was, so readers must know which one the builder
	 * filled.
	 */
	private RepetitionTypeEnum repetitionTypeEnum;
	private String repetitionType;
	/**
	 * Starts as an empty ArrayList with capacity 0, so a fresh node reports no children instead of
	 * null. The capacity only sets the initial array size, and the list grows on the first add.
	 */
	private List<AssessmentDetailReport> childHirerarchy = new ArrayList<AssessmentDetailReport>(0);

	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public String getSubTypeName() {
		return subTypeName;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getPlanName() {
		return planName;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	public Long getEventId() {
		return eventId;
	}
	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}
	public Long getMethodId() {
		return methodId;
	}
	public void setMethodId(Long methodId) {
		this.methodId = methodId;
	}
	public Long getSubTypeId() {
		return subTypeId;
	}
	public void setSubTypeId(Long subTypeId) {
		this.subTypeId = subTypeId;
	}
	public Long getTypeId() {
		return typeId;
	}
	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}
	public Long getPlanId() {
		return planId;
	}
	public void setPlanId(Long planId) {
		this.planId = planId;
	}
	public Boolean getWhetherRemark() {
		return whetherRemark;
	}
	public void setWhetherRemark(Boolean whetherRemark) {
		this.whetherRemark = whetherRemark;
	}
	public String getModeOfAdministration() {
		return modeOfAdministration;
	}
	public void setModeOfAdministration(String modeOfAdministration) {
		this.modeOfAdministration = modeOfAdministration;
	}
	public Boolean getWhetherDetailSeqEquivalent() {
		return whetherDetailSeqEquivalent;
	}
	public void setWhetherDetailSeqEquivalent(Boolean whetherDetailSeqEquivalent) {
		this.whetherDetailSeqEquivalent = whetherDetailSeqEquivalent;
	}
	public String getEventToBeRepeated() {
		return eventToBeRepeated;
	}
	public void setEventToBeRepeated(String eventToBeRepeated) {
		this.eventToBeRepeated = eventToBeRepeated;
	}
	public Boolean getWhetherEvalAnonymous() {
		return whetherEvalAnonymous;
	}
	public void setWhetherEvalAnonymous(Boolean whetherEvalAnonymous) {
		this.whetherEvalAnonymous = whetherEvalAnonymous;
	}
	public Double getWeightage() {
		return weightage;
	}
	public void setWeightage(Double weightage) {
		this.weightage = weightage;
	}
	public String getMarksOrGrade() {
		return marksOrGrade;
	}
	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}
	public String getGradeType() {
		return gradeType;
	}
	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}
	public Double getMinMarks() {
		return minMarks;
	}
	public void setMinMarks(Double minMarks) {
		this.minMarks = minMarks;
	}
	public Double getMaxMarks() {
		return maxMarks;
	}
	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}
	public Boolean getWhetherPassingCritical() {
		return whetherPassingCritical;
	}
	public void setWhetherPassingCritical(Boolean whetherPassingCritical) {
		this.whetherPassingCritical = whetherPassingCritical;
	}
	public String getFailMarksGradeToBeAwarded() {
		return failMarksGradeToBeAwarded;
	}
	public void setFailMarksGradeToBeAwarded(String failMarksGradeToBeAwarded) {
		this.failMarksGradeToBeAwarded = failMarksGradeToBeAwarded;
	}
	public Boolean getPartOfEvaluationGroup() {
		return partOfEvaluationGroup;
	}
	public void setPartOfEvaluationGroup(Boolean partOfEvaluationGroup) {
		this.partOfEvaluationGroup = partOfEvaluationGroup;
	}
	public String getTestAdministrationMode() {
		return testAdministrationMode;
	}
	public void setTestAdministrationMode(String testAdministrationMode) {
		this.testAdministrationMode = testAdministrationMode;
	}
	public String getMinGrade() {
		return minGrade;
	}
	public void setMinGrade(String minGrade) {
		this.minGrade = minGrade;
	}
	public String getMaxGrade() {
		return maxGrade;
	}
	public void setMaxGrade(String maxGrade) {
		this.maxGrade = maxGrade;
	}
	public Boolean getContributeToDetention() {
		return contributeToDetention;
	}
	public void setContributeToDetention(Boolean contributeToDetention) {
		this.contributeToDetention = contributeToDetention;
	}
	public Boolean getWhetherDetentionApplicable() {
		return whetherDetentionApplicable;
	}
	public void setWhetherDetentionApplicable(Boolean whetherDetentionApplicable) {
		this.whetherDetentionApplicable = whetherDetentionApplicable;
	}
	public Boolean getAttendanceBasedDetention() {
		return attendanceBasedDetention;
	}
	public void setAttendanceBasedDetention(Boolean attendanceBasedDetention) {
		this.attendanceBasedDetention = attendanceBasedDetention;
	}
	public Boolean getEvaluationBasedDetention() {
		return evaluationBasedDetention;
	}
	public void setEvaluationBasedDetention(Boolean evaluationBasedDetention) {
		this.evaluationBasedDetention = evaluationBasedDetention;
	}
	public Boolean getWhetherAutoEnrollStudent() {
		return whetherAutoEnrollStudent;
	}
	public void setWhetherAutoEnrollStudent(Boolean whetherAutoEnrollStudent) {
		this.whetherAutoEnrollStudent = whetherAutoEnrollStudent;
	}
	public Boolean getWhetherRevaluationApplicable() {
		return whetherRevaluationApplicable;
	}
	public void setWhetherRevaluationApplicable(Boolean whetherRevaluationApplicable) {
		this.whetherRevaluationApplicable = whetherRevaluationApplicable;
	}
	public Boolean getIsAssignmentEvaluation() {
		return isAssignmentEvaluation;
	}
	public void setIsAssignmentEvaluation(Boolean isAssignmentEvaluation) {
		this.isAssignmentEvaluation = isAssignmentEvaluation;
	}
	public String getRepetitionType() {
		return repetitionType;
	}
	public void setRepetitionType(String repetitionType) {
		this.repetitionType = repetitionType;
	}
	/**
	 * Returns the live list rather than a copy. Adding to the returned list changes this node's
	 * children directly, so a parent can be filled without calling the setter.
	 */
	public List<AssessmentDetailReport> getChildHirerarchy() {
		return childHirerarchy;
	}
	/**
	 * Replaces the list reference with the caller's own list, which may be null. After a null is
	 * set, getChildHirerarchy returns null, and any code that walks the tree must check for it.
	 */
	public void setChildHirerarchy(List<AssessmentDetailReport> childHirerarchy) {
		this.childHirerarchy = childHirerarchy;
	}
	public RepetitionTypeEnum getRepetitionTypeEnum() {
		return repetitionTypeEnum;
	}
	public void setRepetitionTypeEnum(RepetitionTypeEnum repetitionTypeEnum) {
		this.repetitionTypeEnum = repetitionTypeEnum;
	}

}
