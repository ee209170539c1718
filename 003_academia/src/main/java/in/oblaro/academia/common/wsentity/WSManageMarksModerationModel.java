/*
 * Carries marks moderation data for XML transfer through @XmlRootElement. One instance names an
 * admission, evaluation plan levels, course and course variant, section, program, period and batch
 * by Long id and by display text, and holds several mark values as Double. Plural fields ending in
 * Ids are Strings that sit beside the singular Long ids. moderationData holds further instances of
 * this same class. No method computes anything: every value, effective marks included, is set from
 * outside.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSManageMarksModerationModel extends WSBaseEntity {

	/**
	 * The singular ids are Long wrappers and start null. Writing long a = getAdmissionId() on a
	 * new instance unboxes null and throws NullPointerException.
	 */
	private Long admissionId;
	private String admissionCode;
	private Long evaluationSequenceId;
	private Long evaluationPlanLevelTwoId;
	private Long evaluationPlanLevelOneId;
	private Long evaluationPlanId;
	private Long courseVariantId;
	private Long courseId;
	private String courseName;
	private String courseVariantCode;
	private Long sectionId;
	private Long programId;
	private Long periodId;
	private Long batchId;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionName;
	private String studentCode;
	/**
	 * The mark values are Double, so null, meaning not set, is different from 0.0. Nothing links
	 * these values to each other. For example, with obtainedMarks at 40.0, setting
	 * moderationPoints to 5.0 leaves effectiveMarks and effectedModerationPoints unchanged until
	 * their own setters run.
	 */
	private Double marks;
	/**
	 * LevelName starts with a capital L, so setLevelName assigns it without this. The bean
	 * property is still levelName.
	 */
	private String LevelName;
	private Double effectiveMarks;
	private Double obtainedMarks;
	private String assessmentSchemeLevel;
	private String reason;
	private Double moderationMarks;
	private Double marksObtainedFrom;
	/**
	 * minMarks and maxMarks are Strings, unlike the Double mark values. Comparing them with marks
	 * needs a parse such as Double.parseDouble, which throws NumberFormatException on text that is
	 * not a number.
	 */
	private String minMarks;
	private String maxMarks;
	private Double moderationPoints;
	private String moderationReason;
	/**
	 * Each plural field holds several ids in one String. Nothing here splits or checks them, so
	 * their format, and whether they match the singular Long ids, are up to the callers.
	 */
	private String admissionIds;
	private String courseVariantIds;
	private String programIds;
	private String batchIds;
	private String periodIds;
	private String courseIds;
	private Double effectedModerationPoints;
	
	/**
	 * moderationData starts as an empty ArrayList, so a new instance returns a non-null list. The
	 * getter hands out that same list, so getModerationData().add(row) changes this object. After
	 * setModerationData(null), the getter returns null.
	 */
	private List<WSManageMarksModerationModel> moderationData = new ArrayList<>();

	public String getAdmissionIds() {
		return admissionIds;
	}

	public void setAdmissionIds(String admissionIds) {
		this.admissionIds = admissionIds;
	}

	public String getProgramIds() {
		return programIds;
	}

	public void setProgramIds(String programIds) {
		this.programIds = programIds;
	}

	public String getBatchIds() {
		return batchIds;
	}

	public void setBatchIds(String batchIds) {
		this.batchIds = batchIds;
	}

	public String getPeriodIds() {
		return periodIds;
	}

	public void setPeriodIds(String periodIds) {
		this.periodIds = periodIds;
	}

	public String getCourseIds() {
		return courseIds;
	}

	public void setCourseIds(String courseIds) {
		this.courseIds = courseIds;
	}

	public Double getModerationPoints() {
		return moderationPoints;
	}

	public void setModerationPoints(Double moderationPoints) {
		this.moderationPoints = moderationPoints;
	}

	public String getModerationReason() {
		return moderationReason;
	}

	public void setModerationReason(String moderationReason) {
		this.moderationReason = moderationReason;
	}

	public Double getMarksObtainedFrom() {
		return marksObtainedFrom;
	}

	public void setMarksObtainedFrom(Double marksObtainedFrom) {
		this.marksObtainedFrom = marksObtainedFrom;
	}

	public String getMinMarks() {
		return minMarks;
	}

	public void setMinMarks(String minMarks) {
		this.minMarks = minMarks;
	}

	public String getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(String maxMarks) {
		this.maxMarks = maxMarks;
	}

	public Double getEffectiveMarks() {
		return effectiveMarks;
	}

	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	public Double getObtainedMarks() {
		return obtainedMarks;
	}

	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}

	public String getAssessmentSchemeLevel() {
		return assessmentSchemeLevel;
	}

	public void setAssessmentSchemeLevel(String assessmentSchemeLevel) {
		this.assessmentSchemeLevel = assessmentSchemeLevel;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}

	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}

	public Long getEvaluationPlanLevelTwoId() {
		return evaluationPlanLevelTwoId;
	}

	public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
		this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
	}

	public Long getEvaluationPlanLevelOneId() {
		return evaluationPlanLevelOneId;
	}

	public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId) {
		this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public Double getMarks() {
		return marks;
	}

	public void setMarks(Double marks) {
		this.marks = marks;
	}

	public String getLevelName() {
		return LevelName;
	}

	public void setLevelName(String levelName) {
		LevelName = levelName;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Double getModerationMarks() {
		return moderationMarks;
	}

	public void setModerationMarks(Double moderationMarks) {
		this.moderationMarks = moderationMarks;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * Each element is another WSManageMarksModerationModel with its own moderationData list, so
	 * the nesting can go more than one level deep.
	 */
	public List<WSManageMarksModerationModel> getModerationData() {
		return moderationData;
	}

	/**
	 * Stores the given list itself, not a copy, and replaces the default empty list. Later changes
	 * made through the caller's reference show up here.
	 */
	public void setModerationData(List<WSManageMarksModerationModel> moderationData) {
		this.moderationData = moderationData;
	}

	public String getCourseVariantIds() {
		return courseVariantIds;
	}

	public void setCourseVariantIds(String courseVariantIds) {
		this.courseVariantIds = courseVariantIds;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Double getEffectedModerationPoints() {
		return effectedModerationPoints;
	}

	public void setEffectedModerationPoints(Double effectedModerationPoints) {
		this.effectedModerationPoints = effectedModerationPoints;
	}
	
	

}
