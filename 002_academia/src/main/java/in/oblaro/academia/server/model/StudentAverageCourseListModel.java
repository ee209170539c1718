/*
 * Holds one course's values for a student's average or rank computation as a mutable bean with
 * hand-written accessors. No accessor validates a value or derives one field from another. Every
 * total or average on a row is whatever was last stored in it.
 */
package in.oblaro.academia.server.model;

/**
 * A course row of a student's average or rank computation: the course and its parent course, marks, grade, credits, result status and the student, program and batch it belongs to. Filled from criteria projections (the property names are the projection aliases) and mapped to WSStudentAverageCourseListModel.
 */
public class StudentAverageCourseListModel {

	private Long id;
	private Long courseId;
	private String courseCode;
	private String courseName;
	private String courseShortName;
	private String courseVariantCode;
	private Long courseGroupId;
	/**
	 * gradePoint is a boxed Double and is null until set. Unboxing it in arithmetic then throws
	 * NullPointerException, so any sum over rows has to check for null first.
	 */
	private Double gradePoint;
	private String grade;
	private Double obtainedMarks;
	/**
	 * The credits are Float while the totals further down are Double. Widening a Float adds binary
	 * noise: 0.1f becomes 0.10000000149011612 as a double. A sum of these credits can therefore
	 * differ slightly from a Double total computed directly.
	 */
	private Float courseCredits;
	/**
	 * childCredits has the same Float type as courseCredits, so the two add without conversion.
	 * Either may be null.
	 */
	private Float childCredits;
	/**
	 * Because its accessors are getIsPromotionalPeriod and setIsPromotionalPeriod, the JavaBeans
	 * property is named isPromotionalPeriod, not promotionalPeriod. Anything that binds by
	 * property name must use that spelling.
	 */
	private Boolean isPromotionalPeriod;
	private Boolean whetherOptional;
	private Long admissionId;
	private Long periodId;
	/**
	 * courseMarksGrades and courseGradeType are free Strings rather than enums. Nothing here
	 * restricts their values, and any branch on them is a string comparison.
	 */
	private String courseMarksGrades;
	private String courseGradeType;
	/**
	 * The four evaluation ids are held independently. Nothing here ties a level-two id to its
	 * level-one id or to its plan id.
	 */
	private Long evaluationSequenceId;
	private Long evaluationPlanLevelTwoId;
	private Long evaluationPlanLevelOneId;
	private Long evaluationPlanId;
	private Long evalPlanRankId;
	private Long marksheetId;
	private Long levelId;
	private String levelName;
	private String levelValue;
	private String subjectType;
	/**
	 * The parent-course fields sit beside the course's own fields, so one row carries both a
	 * course and its parent course.
	 */
	private Double parentCourseEffectiveMarks;
	private Long parentCourseId;
	private String parentCourseCode;
	private String parentCourseName;
	/**
	 * courseCutOff and courseMaxMark are Strings, not numbers. Comparing them with obtainedMarks
	 * needs parsing: Double.parseDouble("40") gives 40.0, but text that is not a number throws
	 * NumberFormatException.
	 */
	private String courseCutOff;
	private String courseMaxMark;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String sectionName;
	/**
	 * The result status, revised result status and revised promotion status are separate free
	 * Strings. Setting one does not change the others.
	 */
	private String resultStatus;
	private String revisedResultStatus;
	private String revisedPromotionStatus;
	private String droolName;
	/**
	 * marksContribution is per course. totalMarksContribution below is a separate field, and
	 * nothing here keeps it equal to the sum of these contributions.
	 */
	private Double marksContribution;
	/**
	 * contributionToAverage is a boxed Boolean. A test like if (getContributionToAverage()) throws
	 * NullPointerException when it is unset, while Boolean.TRUE.equals(...) treats null as false.
	 */
	private Boolean contributionToAverage;
	/**
	 * gradeAverage, totalCredits and totalMarksContribution are stored on each course row, not
	 * computed from that row's fields.
	 */
	private Double gradeAverage;
	private Double totalCredits;
	private Double totalMarksContribution;
	/**
	 * Its accessors make the bean property isCondoneSubject, the same naming as
	 * isPromotionalPeriod.
	 */
	private Boolean isCondoneSubject;

	/**
	 * Each accessor is a plain field read or write with no validation or copying, so passing null
	 * clears the value.
	 */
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

	public String getCourseShortName() {
		return courseShortName;
	}

	public void setCourseShortName(String courseShortName) {
		this.courseShortName = courseShortName;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public Long getCourseGroupId() {
		return courseGroupId;
	}

	public void setCourseGroupId(Long courseGroupId) {
		this.courseGroupId = courseGroupId;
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

	public Float getChildCredits() {
		return childCredits;
	}

	public void setChildCredits(Float childCredits) {
		this.childCredits = childCredits;
	}

	public Boolean getIsPromotionalPeriod() {
		return isPromotionalPeriod;
	}

	public void setIsPromotionalPeriod(Boolean isPromotionalPeriod) {
		this.isPromotionalPeriod = isPromotionalPeriod;
	}

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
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

	public Long getEvalPlanRankId() {
		return evalPlanRankId;
	}

	public void setEvalPlanRankId(Long evalPlanRankId) {
		this.evalPlanRankId = evalPlanRankId;
	}

	public Long getMarksheetId() {
		return marksheetId;
	}

	public void setMarksheetId(Long marksheetId) {
		this.marksheetId = marksheetId;
	}

	public Long getLevelId() {
		return levelId;
	}

	public void setLevelId(Long levelId) {
		this.levelId = levelId;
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

	public String getSubjectType() {
		return subjectType;
	}

	public void setSubjectType(String subjectType) {
		this.subjectType = subjectType;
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

	public String getParentCourseCode() {
		return parentCourseCode;
	}

	public void setParentCourseCode(String parentCourseCode) {
		this.parentCourseCode = parentCourseCode;
	}

	public String getParentCourseName() {
		return parentCourseName;
	}

	public void setParentCourseName(String parentCourseName) {
		this.parentCourseName = parentCourseName;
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

	public String getRevisedPromotionStatus() {
		return revisedPromotionStatus;
	}

	public void setRevisedPromotionStatus(String revisedPromotionStatus) {
		this.revisedPromotionStatus = revisedPromotionStatus;
	}

	public String getDroolName() {
		return droolName;
	}

	public void setDroolName(String droolName) {
		this.droolName = droolName;
	}

	public Double getMarksContribution() {
		return marksContribution;
	}

	public void setMarksContribution(Double marksContribution) {
		this.marksContribution = marksContribution;
	}

	public Boolean getContributionToAverage() {
		return contributionToAverage;
	}

	public void setContributionToAverage(Boolean contributionToAverage) {
		this.contributionToAverage = contributionToAverage;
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
	 * Returns the boxed value as stored, which is null until setIsCondoneSubject is called.
	 */
	public Boolean getIsCondoneSubject() {
		return isCondoneSubject;
	}

	public void setIsCondoneSubject(Boolean isCondoneSubject) {
		this.isCondoneSubject = isCondoneSubject;
	}
}
