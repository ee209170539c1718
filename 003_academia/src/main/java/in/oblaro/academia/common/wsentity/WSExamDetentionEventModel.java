/*
 * Gathers, for one exam event, the context shown beside it: admission, period, program, batch,
 * section, course and course variant ids and names, the evaluation plan and its level ids, mark
 * and remark entry counts, faculty, status and flags. Each accessor only reads or writes its own
 * field. Nothing is computed, validated or kept in step between fields, so the code that fills an
 * instance decides which fields are set and how they agree. Wrapper types are used throughout, so
 * any field not set stays null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamDetentionEventModel extends WSBaseEntity {
	private Long admissionId;
	private Long periodId;
	private Long eventId;
	private Long courseVariantId;

	/**
	 * Only the criterion's id is held; no criterion details travel with this model.
	 */
	private Long examDetentionCriteriaId;
	private Long programId;
	private Long batchId;
	private String periodName;
	private String programName;
	/**
	 * sectionId is set separately from sectionName, so an id with no name, or a name with no id,
	 * is kept as given.
	 */
	private Long sectionId;
	private String sectionName;
	private String courseVariantName;
	private String batchName;
	/**
	 * proigramName is its own property beside programName, with its own accessors. Setting one
	 * leaves the other unchanged, and both appear as distinct properties when serialized.
	 */
	private String proigramName;
	private String eventName;

	private String courseCode;
	private String courseName;
	/**
	 * courseId, courseCode and courseName are three independent fields; the class does not look
	 * one up from another.
	 */
	private Long courseId;

	private String evaluationPlanName;
	private Long evaluationPlanId;

	/**
	 * These counts are independent Longs and nothing here derives remainingMarkEntries. A caller
	 * that sets totalStudents to 40 and markEntryDone to 25 must set remainingMarkEntries itself,
	 * to 15 or whatever it reports, or it stays null.
	 */
	private Long totalStudents;
	private Long markEntryDone;
	private Long remainingMarkEntries;

	/**
	 * status is a free String, while examEventStatus below is a PendingCompletedStatusEnum. The
	 * two are set separately and nothing here keeps them in agreement.
	 */
	private String status;
	private String evalPlanStage;
	private String evalPlanType;

	private Long otherCategoryId;
	/**
	 * Boolean wrapper, so the value is null, true or false, and unboxing a null in a condition
	 * throws NullPointerException. Because the getter is getIsLongDistanceProgram, bean tools see
	 * the property as isLongDistanceProgram.
	 */
	private Boolean isLongDistanceProgram;

	private String levelName;
	private String levelValue;
	/**
	 * Remark counts mirror the mark counts above and are likewise set independently of each other
	 * and of totalStudents.
	 */
	private Long remarkEntryDone;
	private Long remainingRemarkEntries;
	/**
	 * Level-one and level-two plan ids are held beside evaluationPlanId, and setting one does not
	 * fill the others.
	 */
	private Long evaluationPlanLevelOneId;
	private Long evaluationPlanLevelTwoId;
	private Long evaluationSequenceId;
	private String facultyName;
	/**
	 * whetherDynamicScheme, whetherEvalAnonymous and studentStatus follow the same Boolean
	 * pattern: null until set, and unboxing them before then throws.
	 */
	private Boolean whetherDynamicScheme;
	private PendingCompletedStatusEnum examEventStatus;
	private Boolean whetherEvalAnonymous;
	/**
	 * examEventName sits beside eventName as a second, separately set name string, and neither
	 * accessor falls back to the other.
	 */
	private String examEventName;
	/**
	 * Held as a single String. This class neither splits nor checks it, so its format is whatever
	 * the filling code writes.
	 */
	private String facultyIds;
	/**
	 * academicTermId is held beside periodId with no link kept between them here.
	 */
	private Long academicTermId;

	private Boolean studentStatus;
	/**
	 * savedMarkEntries is a further count kept apart from markEntryDone; nothing here relates the
	 * two.
	 */
	private Long savedMarkEntries;

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getProigramName() {
		return proigramName;
	}

	public void setProigramName(String proigramName) {
		this.proigramName = proigramName;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public Long getExamDetentionCriteriaId() {
		return examDetentionCriteriaId;
	}

	public void setExamDetentionCriteriaId(Long examDetentionCriteriaId) {
		this.examDetentionCriteriaId = examDetentionCriteriaId;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getTotalStudents() {
		return totalStudents;
	}

	public void setTotalStudents(Long totalStudents) {
		this.totalStudents = totalStudents;
	}

	public Long getMarkEntryDone() {
		return markEntryDone;
	}

	public Long getRemainingMarkEntries() {
		return remainingMarkEntries;
	}

	public void setMarkEntryDone(Long markEntryDone) {
		this.markEntryDone = markEntryDone;
	}

	public void setRemainingMarkEntries(Long remainingMarkEntries) {
		this.remainingMarkEntries = remainingMarkEntries;
	}

	public String getEvaluationPlanName() {
		return evaluationPlanName;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanName(String evaluationPlanName) {
		this.evaluationPlanName = evaluationPlanName;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEvalPlanStage() {
		return evalPlanStage;
	}

	public String getEvalPlanType() {
		return evalPlanType;
	}

	public void setEvalPlanStage(String evalPlanStage) {
		this.evalPlanStage = evalPlanStage;
	}

	public void setEvalPlanType(String evalPlanType) {
		this.evalPlanType = evalPlanType;
	}

	public Long getOtherCategoryId() {
		return otherCategoryId;
	}

	public void setOtherCategoryId(Long otherCategoryId) {
		this.otherCategoryId = otherCategoryId;
	}

	public Boolean getIsLongDistanceProgram() {
		return isLongDistanceProgram;
	}

	public void setIsLongDistanceProgram(Boolean isLongDistanceProgram) {
		this.isLongDistanceProgram = isLongDistanceProgram;
	}

	public String getLevelValue() {
		return levelValue;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelValue(String levelValue) {
		this.levelValue = levelValue;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public Long getRemarkEntryDone() {
		return remarkEntryDone;
	}

	public Long getRemainingRemarkEntries() {
		return remainingRemarkEntries;
	}

	public void setRemarkEntryDone(Long remarkEntryDone) {
		this.remarkEntryDone = remarkEntryDone;
	}

	public void setRemainingRemarkEntries(Long remainingRemarkEntries) {
		this.remainingRemarkEntries = remainingRemarkEntries;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getEvaluationPlanLevelOneId() {
		return evaluationPlanLevelOneId;
	}

	public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId) {
		this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
	}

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

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public Boolean getWhetherDynamicScheme() {
		return whetherDynamicScheme;
	}

	public void setWhetherDynamicScheme(Boolean whetherDynamicScheme) {
		this.whetherDynamicScheme = whetherDynamicScheme;
	}

	/**
	 * Returns the enum constant exactly as set, or null, with no fallback to the status string.
	 */
	public PendingCompletedStatusEnum getExamEventStatus() {
		return examEventStatus;
	}

	public void setExamEventStatus(PendingCompletedStatusEnum examEventStatus) {
		this.examEventStatus = examEventStatus;
	}

	public Boolean getWhetherEvalAnonymous() {
		return whetherEvalAnonymous;
	}

	public void setWhetherEvalAnonymous(Boolean whetherEvalAnonymous) {
		this.whetherEvalAnonymous = whetherEvalAnonymous;
	}

	public String getExamEventName() {
		return examEventName;
	}

	public void setExamEventName(String examEventName) {
		this.examEventName = examEventName;
	}

	public String getFacultyIds() {
		return facultyIds;
	}

	public void setFacultyIds(String facultyIds) {
		this.facultyIds = facultyIds;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Boolean getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(Boolean studentStatus) {
		this.studentStatus = studentStatus;
	}

	public Long getSavedMarkEntries() {
		return savedMarkEntries;
	}

	public void setSavedMarkEntries(Long savedMarkEntries) {
		this.savedMarkEntries = savedMarkEntries;
	}
}
