/*
 * Holds one node of a student's result report tree at the type level. It carries the course
 * identity, marks both as display strings and as numbers, and the evaluation plan, level, sequence
 * and event ids that place the node. The treeNode, leaf and children fields let a caller hand it
 * out as a tree node whose next level is the list of sub-type models. There is no logic: callers
 * fill every field through setters and read it back through getters.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

public class StudentResultReportTypeLevelModel
{
	/**
	 * treeNode is a free string. Nothing here keeps it, or the leaf flag, consistent with the
	 * children list, so a caller that adds or clears children must also set leaf.
	 */
	private String              treeNode;
	private String              studentCode;
	private String              courseCode;
	private String              courseName;
	/**
	 * maxMarksOrGrade is a String, so one field can hold either a number or grade text. Its
	 * numeric meaning is up to the caller.
	 */
	private String              maxMarksOrGrade;
	private String              obtainedMarksGrade;
	/**
	 * Because the accessors keep this field's spelling, bean-based binding sees the property as
	 * effetiveMarksGrade. Callers that bind by name must use that exact spelling.
	 */
	private String              effetiveMarksGrade;
	private Double              weightage;
	/**
	 * The field is capitalised, but the accessors are named get/setModerationMarksGrade. Bean
	 * introspection such as Jackson therefore sees the property as moderationMarksGrade. Renaming
	 * the field leaves the property unchanged, while renaming the accessors changes it.
	 */
	private String              ModerationMarksGrade;
	private String              grade;
	/**
	 * effectiveMarks and obtainedMarks are kept apart from the string forms effetiveMarksGrade and
	 * obtainedMarksGrade. Setting one never updates the other, so the caller keeps both in step.
	 */
	private Double              effectiveMarks;
	private Double              obtainedMarks;
	private String              evaluationPlanNumber;
	private Long                courseVariantId;
	private Double              moderationPoints;
	private Long                admissionId;
	private Long                periodId;
	private String              evaluationPlanType;
	private Long                evaluationPlanId;
	private Long                evaluationPlanLevelOneId;
	private Long				evaluationPlanLevelTwoId;
	private Long				evaluationSequenceId;
	private Long				eventId;
	/**
	 * leaf and isResultPublish are Boolean wrappers and are null until set. Unboxing either into a
	 * boolean before it is set throws NullPointerException.
	 */
	private Boolean             leaf;
	private String 				absentDashStatus;
	private Boolean             isResultPublish;
	/**
	 * children starts as an empty list, so a new node accepts added children without a null check.
	 * Only setChildren(null) can make it null.
	 */
	private List<StudentResultReportSubTypeLevelModel> 	children     	= new ArrayList<>();
	
	public Long getEvaluationPlanLevelTwoId() {
		return evaluationPlanLevelTwoId;
	}

	public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
		this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
	}

	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}

	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public String getTreeNode() {
		return treeNode;
	}

	public void setTreeNode(String treeNode) {
		this.treeNode = treeNode;
	}

	public String getStudentCode()
	{
		return this.studentCode;
	}
	
	public void setStudentCode(String studentCode)
	{
		this.studentCode = studentCode;
	}
	
	public String getCourseCode()
	{
		return this.courseCode;
	}
	
	public void setCourseCode(String courseCode)
	{
		this.courseCode = courseCode;
	}
	
	public String getCourseName()
	{
		return this.courseName;
	}
	
	public void setCourseName(String courseName)
	{
		this.courseName = courseName;
	}
	
	public String getMaxMarksOrGrade()
	{
		return this.maxMarksOrGrade;
	}
	
	public void setMaxMarksOrGrade(String maxMarksOrGrade)
	{
		this.maxMarksOrGrade = maxMarksOrGrade;
	}
	
	public String getObtainedMarksGrade()
	{
		return this.obtainedMarksGrade;
	}
	
	public void setObtainedMarksGrade(String obtainedMarksGrade)
	{
		this.obtainedMarksGrade = obtainedMarksGrade;
	}
	
	public String getEffetiveMarksGrade()
	{
		return this.effetiveMarksGrade;
	}
	
	public void setEffetiveMarksGrade(String effetiveMarksGrade)
	{
		this.effetiveMarksGrade = effetiveMarksGrade;
	}
	
	public Double getWeightage()
	{
		return this.weightage;
	}
	
	public void setWeightage(Double weightage)
	{
		this.weightage = weightage;
	}
	
	public String getModerationMarksGrade()
	{
		return this.ModerationMarksGrade;
	}
	
	public void setModerationMarksGrade(String moderationMarksGrade)
	{
		this.ModerationMarksGrade = moderationMarksGrade;
	}
	
	public String getGrade()
	{
		return this.grade;
	}
	
	public void setGrade(String grade)
	{
		this.grade = grade;
	}
	
	public Double getEffectiveMarks()
	{
		return this.effectiveMarks;
	}
	
	public void setEffectiveMarks(Double effectiveMarks)
	{
		this.effectiveMarks = effectiveMarks;
	}
	
	public Double getObtainedMarks()
	{
		return this.obtainedMarks;
	}
	
	public void setObtainedMarks(Double obtainedMarks)
	{
		this.obtainedMarks = obtainedMarks;
	}
	
	public String getEvaluationPlanNumber()
	{
		return this.evaluationPlanNumber;
	}
	
	public void setEvaluationPlanNumber(String evaluationPlanNumber)
	{
		this.evaluationPlanNumber = evaluationPlanNumber;
	}
	
	public Long getCourseVariantId()
	{
		return this.courseVariantId;
	}
	
	public void setCourseVariantId(Long courseVariantId)
	{
		this.courseVariantId = courseVariantId;
	}
	
	public Double getModerationPoints()
	{
		return this.moderationPoints;
	}
	
	public void setModerationPoints(Double moderationPoints)
	{
	    this.moderationPoints = moderationPoints;
	}
	
	public Long getAdmissionId()
	{
		return this.admissionId;
	}
	
	public void setAdmissionId(Long admissionId)
	{
		this.admissionId = admissionId;
	}

	public Long getPeriodId()
	{
	    return periodId;
	}

	public void setPeriodId(Long periodId)
	{
	    this.periodId = periodId;
	}

	public String getEvaluationPlanType()
	{
	    return evaluationPlanType;
	}

	public void setEvaluationPlanType(String evaluationPlanType)
	{
	    this.evaluationPlanType = evaluationPlanType;
	}

	public Long getEvaluationPlanLevelOneId()
	{
	    return evaluationPlanLevelOneId;
	}

	public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId)
	{
	    this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
	}

	public Long getEvaluationPlanId()
	{
	    return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId)
	{
	    this.evaluationPlanId = evaluationPlanId;
	}

	/**
	 * Returns the stored list itself, not a copy. Adding to it or removing from it changes this
	 * node's children.
	 */
	public List<StudentResultReportSubTypeLevelModel> getChildren() {
		return children;
	}

	/**
	 * Stores the caller's list reference as given. Later changes the caller makes to that list
	 * show up here.
	 */
	public void setChildren(List<StudentResultReportSubTypeLevelModel> children) {
		this.children = children;
	}

	public Boolean getLeaf() {
		return leaf;
	}

	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	public String getAbsentDashStatus() {
		return absentDashStatus;
	}

	public void setAbsentDashStatus(String absentDashStatus) {
		this.absentDashStatus = absentDashStatus;
	}

	/**
	 * With the getter named getIsResultPublish, bean introspection exposes the property as
	 * isResultPublish, not resultPublish.
	 */
	public Boolean getIsResultPublish() {
		return isResultPublish;
	}

	public void setIsResultPublish(Boolean isResultPublish) {
		this.isResultPublish = isResultPublish;
	}
	
}
