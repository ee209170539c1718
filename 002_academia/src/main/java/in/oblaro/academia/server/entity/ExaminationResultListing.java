/*
 * Carries one flattened line of an examination result listing. It holds ids and display names for
 * program, batch, course, course variant, section, admission, evaluation plan, component and
 * sequence, plus marks, grade, ranks, pass and repetition flags. It extends BaseEntity but has no
 * @Entity, @Table or column annotations, so nothing in it maps it to a table of its own. Its
 * values are set and read through the getters and setters. It does no computation and no checks,
 * so every value is exactly what the code that fills it supplied.
 */
package in.oblaro.academia.server.entity;

public class ExaminationResultListing extends BaseEntity {
	/**
	 * Related records are held as bare Long ids rather than entity references. No lazy loading
	 * happens, and nothing here checks that an id matches a row.
	 */
	private Long programId;
	private Long courseId;
	private Long batchId;
	private Long admissionId;
	/**
	 * Names are plain strings kept beside their ids. Nothing ties a name to its id, so the two are
	 * set separately and can disagree.
	 */
	private String programName;
	private String batchName;
	private String studentName;
	/**
	 * Rank types differ: programRank is Long, while sectionRank and courseRank are Integer.
	 * Comparing or copying between them needs a conversion and a null check, since all three
	 * wrappers start as null.
	 */
	private Long programRank;
	/**
	 * Marks appear twice: markObtained here is a Double, and marksObtained at the end is a String;
	 * markOutOff is also a String. They are independent fields, so arithmetic works only on
	 * markObtained and the two can differ.
	 */
	private Double markObtained;
	private String markOutOff;
	private Double gradePoint;
	private String gradeName;
	private String status;
	private String resultCategory;
	private String evaluationPlanNumber;
	private String courseName;
	private String sectionName;
	private Long evaluationPlanId;
	private String evaluationType;
	private Long componentId;
	private String componentName;
	/**
	 * A plain Double with no range check; null or any value is accepted as given.
	 */
	private Double weightage;
	private Long evaluationSequenceId;
	private String evaluationSequence;
	private Long evaluationTypeId;
	private Integer sectionRank;
	private Integer courseRank;
	private Long sectionId;
	/**
	 * This spelling carries into getCourseVaraintId and setCourseVaraintId, which bean-based
	 * mappers and serializers take as the property name. The same applies to courseVaraintName.
	 */
	private Long courseVaraintId;
	private String examResultStatus;
	/**
	 * The only primitive flag: it starts as false rather than null. Its accessors
	 * isExaminationRepetitionDone and setExaminationRepetitionDone give the JavaBeans property
	 * name examinationRepetitionDone, which is the name tools that bind by property use.
	 */
	private boolean isExaminationRepetitionDone;
	private String admissionCode;
	/**
	 * The Boolean wrappers start as null, so each has three states. Unboxing a null one into a
	 * boolean throws NullPointerException.
	 */
	private Boolean whetherCompleted;
	private Long examinationRepetitionId;
	private Long programBatchSeatConfigurationId;
	private Long programBatchPeriodConfigurationId;
	/**
	 * whetherPassed and whetherFailed are separate flags that nothing here keeps in step. Both,
	 * either or neither may be true, false or null.
	 */
	private Boolean whetherPassed;
	private Boolean whetherFailed;

	/**
	 * ExaminationRevaluation stores its repetition kind as RepetitionTypeEnum, but repetitionFor
	 * and repetitionType here are plain strings. Any comparison on them is by exact text, with
	 * null possible.
	 */
	private String repetitionFor;
	private String repetitionType;
	private String courseVaraintName;
	private Boolean componentStatus;
	/**
	 * Like repetitionFor, this is free text with no fixed set of values enforced here.
	 */
	private String repeatOrComplete;
	private String marksObtained;
	
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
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
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	/**
	 * Returns the Long rank. The section and course rank getters further down return Integer.
	 */
	public Long getProgramRank() {
		return programRank;
	}
	public void setProgramRank(Long programRank) {
		this.programRank = programRank;
	}
	public Double getMarkObtained() {
		return markObtained;
	}
	public void setMarkObtained(Double markObtained) {
		this.markObtained = markObtained;
	}
	public String getMarkOutOff() {
		return markOutOff;
	}
	public void setMarkOutOff(String markOutOff) {
		this.markOutOff = markOutOff;
	}
	public Double getGradePoint() {
		return gradePoint;
	}
	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getResultCategory() {
		return resultCategory;
	}
	public void setResultCategory(String resultCategory) {
		this.resultCategory = resultCategory;
	}
	public String getEvaluationPlanNumber() {
		return evaluationPlanNumber;
	}
	public void setEvaluationPlanNumber(String evaluationPlanNumber) {
		this.evaluationPlanNumber = evaluationPlanNumber;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}
	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}
	public String getEvaluationType() {
		return evaluationType;
	}
	public void setEvaluationType(String evaluationType) {
		this.evaluationType = evaluationType;
	}
	public Long getComponentId() {
		return componentId;
	}
	public void setComponentId(Long componentId) {
		this.componentId = componentId;
	}
	public String getComponentName() {
		return componentName;
	}
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}
	public Double getWeightage() {
		return weightage;
	}
	public void setWeightage(Double weightage) {
		this.weightage = weightage;
	}
	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}
	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}
	public String getEvaluationSequence() {
		return evaluationSequence;
	}
	public void setEvaluationSequence(String evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}
	public Long getEvaluationTypeId() {
		return evaluationTypeId;
	}
	public void setEvaluationTypeId(Long evaluationTypeId) {
		this.evaluationTypeId = evaluationTypeId;
	}
	public Integer getSectionRank() {
		return sectionRank;
	}
	public void setSectionRank(Integer sectionRank) {
		this.sectionRank = sectionRank;
	}
	public Integer getCourseRank() {
		return courseRank;
	}
	public void setCourseRank(Integer courseRank) {
		this.courseRank = courseRank;
	}
	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public Long getCourseVaraintId() {
		return courseVaraintId;
	}
	public void setCourseVaraintId(Long courseVaraintId) {
		this.courseVaraintId = courseVaraintId;
	}
	public String getExamResultStatus() {
		return examResultStatus;
	}
	public void setExamResultStatus(String examResultStatus) {
		this.examResultStatus = examResultStatus;
	}
	/**
	 * Uses the is prefix for the primitive field, so it can never return null, unlike the Boolean
	 * getters around it.
	 */
	public boolean isExaminationRepetitionDone() {
		return isExaminationRepetitionDone;
	}
	public void setExaminationRepetitionDone(boolean isExaminationRepetitionDone) {
		this.isExaminationRepetitionDone = isExaminationRepetitionDone;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public Boolean getWhetherCompleted() {
		return whetherCompleted;
	}
	public void setWhetherCompleted(Boolean whetherCompleted) {
		this.whetherCompleted = whetherCompleted;
	}
	public Long getExaminationRepetitionId() {
		return examinationRepetitionId;
	}
	public void setExaminationRepetitionId(Long examinationRepetitionId) {
		this.examinationRepetitionId = examinationRepetitionId;
	}
	public Long getProgramBatchSeatConfigurationId() {
		return programBatchSeatConfigurationId;
	}
	public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
		this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
	}
	public Long getProgramBatchPeriodConfigurationId() {
		return programBatchPeriodConfigurationId;
	}
	public void setProgramBatchPeriodConfigurationId(Long programBatchPeriodConfigurationId) {
		this.programBatchPeriodConfigurationId = programBatchPeriodConfigurationId;
	}
	/**
	 * Returns the wrapper as stored. It says nothing about getWhetherFailed, which is read
	 * separately.
	 */
	public Boolean getWhetherPassed() {
		return whetherPassed;
	}
	public void setWhetherPassed(Boolean whetherPassed) {
		this.whetherPassed = whetherPassed;
	}
	public Boolean getWhetherFailed() {
		return whetherFailed;
	}
	public void setWhetherFailed(Boolean whetherFailed) {
		this.whetherFailed = whetherFailed;
	}
	public String getRepetitionFor() {
		return repetitionFor;
	}
	public void setRepetitionFor(String repetitionFor) {
		this.repetitionFor = repetitionFor;
	}
	public String getRepetitionType() {
		return repetitionType;
	}
	public void setRepetitionType(String repetitionType) {
		this.repetitionType = repetitionType;
	}
	public String getCourseVaraintName() {
		return courseVaraintName;
	}
	public void setCourseVaraintName(String courseVaraintName) {
		this.courseVaraintName = courseVaraintName;
	}
	public Boolean getComponentStatus() {
		return componentStatus;
	}
	public void setComponentStatus(Boolean componentStatus) {
		this.componentStatus = componentStatus;
	}
	public String getRepeatOrComplete() {
		return repeatOrComplete;
	}
	public void setRepeatOrComplete(String repeatOrComplete) {
		this.repeatOrComplete = repeatOrComplete;
	}
	/**
	 * Returns the String marks field, which is distinct from getMarkObtained, the Double.
	 */
	public String getMarksObtained() {
		return marksObtained;
	}
	public void setMarksObtained(String marksObtained) {
		this.marksObtained = marksObtained;
	}
	
}
