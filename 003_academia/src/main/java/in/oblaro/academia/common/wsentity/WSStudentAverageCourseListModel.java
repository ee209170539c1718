/*
 * Holds one course result for one admission and period, together with student, program, batch,
 * section and level labels and aggregate figures such as grade average, total credits and total
 * marks contribution. This lets a single list feed both per-course lines and summary columns. All
 * values are wrapper types that start null and are only stored and returned. No field is derived
 * from another, so aggregates and per-course values agree only if whoever fills the row makes them
 * agree. The class has no equals or hashCode, so two rows are equal only when they are the same
 * object.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentAverageCourseListModel {

	/**
	 * Row key kept apart from courseId and admissionId; nothing here ties its value to either of
	 * them.
	 */
	private Long id;

	private Long courseId;

	/**
	 * A Double while courseCredits is a Float, so a credit-weighted product such as gradePoint
	 * times courseCredits widens the float to double in Java arithmetic.
	 */
	private Double gradePoint;

	private String grade;

	private Double obtainedMarks;

	/**
	 * A Float, unlike totalCredits, which is a Double. If these values are summed into
	 * totalCredits elsewhere, each one widens to double, and float rounding already present is
	 * carried along.
	 */
	private Float courseCredits;

	/**
	 * This Boolean wrapper can be null as well as true or false, and unboxing a null in a
	 * condition throws NullPointerException. The same holds for every other Boolean field here.
	 */
	private Boolean isPromotionalPeriod;

	private Boolean  whetherOptional; 

	private Boolean whetherMandatory;

	private Long admissionId;

	private Long periodId;

	/**
	 * Free text; nothing here splits or parses it, so its layout is whatever the producer wrote.
	 */
	private String courseMarksGrades;

	private String courseGradeType;

	private String courseCode;
	
	private Long courseGroupId;

	private Long evaluationSequenceId;

	private Long evaluationPlanLevelTwoId;

	private Long evaluationPlanLevelOneId;

	private Long evaluationPlanId;

	private Long levelId;

	private String subjectType;

	/**
	 * Stored apart from courseCredits; nothing here relates or sums the two.
	 */
	private Float childCredits;

	private Double parentCourseEffectiveMarks;

	/**
	 * Kept next to parentCourseEffectiveMarks, but setting or clearing one never touches the
	 * other, so a stale value can remain.
	 */
	private Long parentCourseId;

	private String courseName;

	private String courseVariantCode;

	/**
	 * The cut-off and the maximum mark below are Strings. Numeric comparison needs parsing by the
	 * consumer, and a non-numeric value fails only there, not when it is set.
	 */
	private String courseCutOff;

	private String courseMaxMark;

	private String studentCode;

	private String studentName;

	private String programName;

	private String batchName;

	private String sectionName;

	private String levelName;

	private String levelValue;

	/**
	 * Plain text, stored and returned as is; nothing here looks it up or acts on it.
	 */
	private String droolName;

	/**
	 * Per-course contribution stored as given. No sum into totalMarksContribution happens in this
	 * class.
	 */
	private Double marksContribution;

	private Boolean contributionToAverage;

	/**
	 * Aggregate values are never computed here from marksContribution, courseCredits or
	 * gradePoint. A row holds exactly what was set, so the same totals may be repeated on every
	 * course row of an admission.
	 */
	private Double gradeAverage;

	private Double totalCredits;

	private Double totalMarksContribution;

	/**
	 * Independent of contributionToAverage; nothing here keeps the two flags in step.
	 */
	private Boolean isAverage;

	private Float averageCredit;

	/**
	 * resultStatus and revisedResultStatus are separate strings. Setting one never changes the
	 * other, so a reader decides which to show.
	 */
	private String  resultStatus;

	private String revisedResultStatus;
	
	private Long evalPlanRankId;
	
	private Boolean isCondoneSubject;
	
	/**
	 * A separate field from obtainedMarks; the class never copies one into the other.
	 */
	private Double marks;
	
	private String status;
	
	/**
	 * Name parts are stored apart from studentName and are never joined here; a missing part
	 * simply stays null.
	 */
	private String firstName;
	
	private String lastName;
	
	private String middleName;
	
	private String periodName;
	
	private String admissionCode;
	
	/**
	 * Only stored; nothing here links it to id or evalPlanRankId.
	 */
	private Long marksheetId;
	
	/**
	 * Both status flags start as null, not false, until a caller sets them.
	 */
	private Boolean studentStatus;
	
	private Boolean admissionStatus;
	
	
	public Boolean getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(Boolean studentStatus) {
		this.studentStatus = studentStatus;
	}

	public Boolean getAdmissionStatus() {
		return admissionStatus;
	}

	public void setAdmissionStatus(Boolean admissionStatus) {
		this.admissionStatus = admissionStatus;
	}

	public Double getParentCourseEffectiveMarks() {
		return parentCourseEffectiveMarks;
	}

	public void setParentCourseEffectiveMarks(Double parentCourseEffectiveMarks) {
		this.parentCourseEffectiveMarks = parentCourseEffectiveMarks;
	}

	public Long getParentCourseId() {
		return parentCourseId;
	}

	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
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

	/**
	 * Because the return type is the Boolean wrapper, not primitive boolean, bean tools take the
	 * property name from the get prefix, giving isPromotionalPeriod.
	 */
	public Boolean getIsPromotionalPeriod() {
		return isPromotionalPeriod;
	}

	public void setIsPromotionalPeriod(Boolean isPromotionalPeriod) {
		this.isPromotionalPeriod = isPromotionalPeriod;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public Double getObtainedMarks() {
		return obtainedMarks;
	}

	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}

	public Float getCourseCredits() {
		return courseCredits;
	}

	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}

	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	/**
	 * The argument, whatever its parameter is named, is written only to whetherMandatory;
	 * isPromotionalPeriod is left unchanged.
	 */
	public void setWhetherMandatory(Boolean isPromotionalPeriod) {
		this.whetherMandatory = isPromotionalPeriod;
	}

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	public String getCourseMarksGrades() {
		return courseMarksGrades;
	}

	public void setCourseMarksGrades(String courseMarksGrades) {
		this.courseMarksGrades = courseMarksGrades;
	}

	public String getCourseGradeType() {
		return courseGradeType;
	}

	public void setCourseGradeType(String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}

	public Long getCourseGroupId() {
		return courseGroupId;
	}

	public void setCourseGroupId(Long courseGroupId) {
		this.courseGroupId = courseGroupId;
	}

	public Long getLevelId() {
		return levelId;
	}

	public void setLevelId(Long levelId) {
		this.levelId = levelId;
	}

	public String getSubjectType() {
		return subjectType;
	}

	public void setSubjectType(String subjectType) {
		this.subjectType = subjectType;
	}

	public Float getChildCredits() {
		return childCredits;
	}

	public void setChildCredits(Float childCredits) {
		this.childCredits = childCredits;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public String getCourseCutOff() {
		return courseCutOff;
	}

	public void setCourseCutOff(String courseCutOff) {
		this.courseCutOff = courseCutOff;
	}

	public String getCourseMaxMark() {
		return courseMaxMark;
	}

	public void setCourseMaxMark(String courseMaxMark) {
		this.courseMaxMark = courseMaxMark;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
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

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(String levelValue) {
		this.levelValue = levelValue;
	}

	public String getDroolName() {
		return droolName;
	}

	public void setDroolName(String droolName) {
		this.droolName = droolName;
	}
	
	public Boolean getContributionToAverage() {
		return contributionToAverage;
	}

	public void setContributionToAverage(Boolean contributionToAverage) {
		this.contributionToAverage = contributionToAverage;
	}

	public Double getMarksContribution() {
		return marksContribution;
	}

	public void setMarksContribution(Double marksContribution) {
		this.marksContribution = marksContribution;
	}

	public Double getGradeAverage() {
		return gradeAverage;
	}

	public void setGradeAverage(Double gradeAverage) {
		this.gradeAverage = gradeAverage;
	}

	public Double getTotalCredits() {
		return totalCredits;
	}

	public void setTotalCredits(Double totalCredits) {
		this.totalCredits = totalCredits;
	}

	public Double getTotalMarksContribution() {
		return totalMarksContribution;
	}

	public void setTotalMarksContribution(Double totalMarksContribution) {
		this.totalMarksContribution = totalMarksContribution;
	}

	/**
	 * With a Boolean wrapper return, the bean property is isAverage, not average; the same holds
	 * for getIsCondoneSubject below.
	 */
	public Boolean getIsAverage() {
		return isAverage;
	}

	public void setIsAverage(Boolean isAverage) {
		this.isAverage = isAverage;
	}

	public Float getAverageCredit() {
		return averageCredit;
	}

	public void setAverageCredit(Float averageCredit) {
		this.averageCredit = averageCredit;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public String getRevisedResultStatus() {
		return revisedResultStatus;
	}

	public void setRevisedResultStatus(String revisedResultStatus) {
		this.revisedResultStatus = revisedResultStatus;
	}

	public Long getEvalPlanRankId() {
		return evalPlanRankId;
	}

	public void setEvalPlanRankId(Long evalPlanRankId) {
		this.evalPlanRankId = evalPlanRankId;
	}

	public Boolean getIsCondoneSubject() {
		return isCondoneSubject;
	}

	public void setIsCondoneSubject(Boolean isCondoneSubject) {
		this.isCondoneSubject = isCondoneSubject;
	}

	public Double getMarks() {
		return marks;
	}

	public void setMarks(Double marks) {
		this.marks = marks;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getMarksheetId() {
		return marksheetId;
	}

	/**
	 * Stored as given; no check links a marksheet key to admissionId or periodId.
	 */
	public void setMarksheetId(Long marksheetId) {
		this.marksheetId = marksheetId;
	}

	
}
