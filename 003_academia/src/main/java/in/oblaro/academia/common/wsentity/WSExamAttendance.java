/*
 * Transfer object for one student's examination result row, marshalled as an XML root element. It
 * flattens the student, program, batch, period, section, course, variant and event into id and
 * display-name fields, and adds attendance, marks, grades, malpractice, rounding settings and a
 * result status. Accessors only store and return values. No grade, mark or rounding is computed
 * here, so any agreement between ids and names, or between marks and grades, depends on the code
 * that fills the object.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamAttendance extends WSBaseEntity {

	/**
	 * Fixed serialization version: Java serialization uses this value instead of computing one
	 * from the class shape, so adding a field does not by itself break reading older serialized
	 * forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Ids of the result row, the admission and the malpractice type; all are boxed, so null marks
	 * an unset link.
	 */
	private Long examinationResultId;
	private Long admissionId;
	private Long examMalPracticTypeId;
	/**
	 * Boxed Boolean with three states: true, false, or null when attendance was not supplied.
	 */
	private Boolean whetherExamAttended;
	/**
	 * Display fields that travel with the id fields below. For example, periodName goes with
	 * periodId and courseVariantName with courseVariantId. Nothing here keeps each pair in step.
	 */
	private String admissionCode;
	private String studentName;
	private String studentCode;
	private String hallTicket;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionName;
	private String courseCode;
	private String courseName;
	private String courseVariantName;
	private String eventName;
	private String examMalPracticType;
	private String specialGrade;
	private Long	periodId;
	private Long	sectionId;
	private Long	courseVariantId;
	/**
	 * A Float, unlike the Double used for finalMarks, so it holds about seven significant decimal
	 * digits. For example, 87.5 is stored exactly, while 87.53 is kept as the nearest float.
	 */
	private Float attendancePercentage;
	private Double	finalMarks;
	private String	finalGrade;
	private String	remark;
	/**
	 * Grades are held as text; obtainedMarksGrade, revisedGrade and finalGrade are separate, and
	 * none is derived from another or from finalMarks here.
	 */
	private String	obtainedMarksGrade;
	private String	revisedGrade;
	/**
	 * A grade point held as a String, so callers must parse it before doing arithmetic; null or
	 * non-numeric text passes through unchanged.
	 */
	private String	revisedGradePoint;
	private String	examResultStatus;
	private Long	programId;
	private Long	courseId;
	/**
	 * Rounding settings carried with the row: a RoundingModeEnum mode and an Integer count, both
	 * null until set. This class never applies them to finalMarks.
	 */
	private RoundingModeEnum roundingMode ;
	private Integer roundingCount;
	/**
	 * Boxed id; null when no evaluation plan is supplied.
	 */
	private Long	evaluationplanId;
	/**
	 * Separate from eventName; neither is copied into the other, so each must be set on its own.
	 */
	private String	newEventName;

	/**
	 * Held as plain text and never parsed or validated here, so any value, including null, is
	 * accepted.
	 */
	private String sgpaCgpaCalculationRule;

	public RoundingModeEnum getRoundingMode() {
		return roundingMode;
	}

	public void setRoundingMode(RoundingModeEnum roundingMode) {
		this.roundingMode = roundingMode;
	}

	public Integer getRoundingCount() {
		return roundingCount;
	}

	public void setRoundingCount(Integer roundingCount) {
		this.roundingCount = roundingCount;
	}

	public Long getExaminationResultId() {
		return examinationResultId;
	}

	public void setExaminationResultId(Long examinationResultId) {
		this.examinationResultId = examinationResultId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getExamMalPracticTypeId() {
		return examMalPracticTypeId;
	}

	public void setExamMalPracticTypeId(Long examMalPracticTypeId) {
		this.examMalPracticTypeId = examMalPracticTypeId;
	}

	/**
	 * Returns the boxed value as stored, so a caller that unboxes it into a boolean gets a
	 * NullPointerException when it is null.
	 */
	public Boolean getWhetherExamAttended() {
		return whetherExamAttended;
	}

	public void setWhetherExamAttended(Boolean whetherExamAttended) {
		this.whetherExamAttended = whetherExamAttended;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getHallTicket() {
		return hallTicket;
	}

	public void setHallTicket(String hallTicket) {
		this.hallTicket = hallTicket;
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

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public String getExamMalPracticType() {
		return examMalPracticType;
	}

	public void setExamMalPracticType(String examMalPracticType) {
		this.examMalPracticType = examMalPracticType;
	}

	public String getSpecialGrade() {
		return specialGrade;
	}

	public void setSpecialGrade(String specialGrade) {
		this.specialGrade = specialGrade;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}


	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	/**
	 * Returns the Float as stored; it may be null, and the setter enforces no range such as 0 to
	 * 100.
	 */
	public Float getAttendancePercentage() {
		return attendancePercentage;
	}

	public void setAttendancePercentage(Float attendancePercentage) {
		this.attendancePercentage = attendancePercentage;
	}

	public Double getFinalMarks() {
		return finalMarks;
	}

	public void setFinalMarks(Double finalMarks) {
		this.finalMarks = finalMarks;
	}

	public String getFinalGrade() {
		return finalGrade;
	}

	public void setFinalGrade(String finalGrade) {
		this.finalGrade = finalGrade;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getObtainedMarksGrade() {
		return obtainedMarksGrade;
	}

	public void setObtainedMarksGrade(String obtainedMarksGrade) {
		this.obtainedMarksGrade = obtainedMarksGrade;
	}

	public String getRevisedGrade() {
		return revisedGrade;
	}

	public void setRevisedGrade(String revisedGrade) {
		this.revisedGrade = revisedGrade;
	}

	public String getRevisedGradePoint() {
		return revisedGradePoint;
	}

	public void setRevisedGradePoint(String revisedGradePoint) {
		this.revisedGradePoint = revisedGradePoint;
	}

	public String getExamResultStatus() {
		return examResultStatus;
	}

	public void setExamResultStatus(String examResultStatus) {
		this.examResultStatus = examResultStatus;
	}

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

	public Long getEvaluationplanId() {
		return evaluationplanId;
	}

	public void setEvaluationplanId(Long evaluationplanId) {
		this.evaluationplanId = evaluationplanId;
	}

	public String getNewEventName() {
		return newEventName;
	}

	public void setNewEventName(String newEventName) {
		this.newEventName = newEventName;
	}

	public String getSgpaCgpaCalculationRule() {
		return sgpaCgpaCalculationRule;
	}
	public void setSgpaCgpaCalculationRule(String sgpaCgpaCalculationRule) {
		this.sgpaCgpaCalculationRule = sgpaCgpaCalculationRule;
	}
}
