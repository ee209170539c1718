/*
 * Carries one row of mark-sheet data for XML binding: the student's admission, the course and its
 * variant, up to four evaluation level labels, the mark or grade with its bounds, and rank, grade
 * point, grade and effective marks. Every field has a public getter and setter pair, so each is
 * exposed as a bean property. All fields are wrapper types and start as null rather than zero or
 * false.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMarkSheet extends WSBaseEntity {

	private Long admissionId;
	
	private String admissionCode;

	private String courseName;

	private String courseCode;

	/**
	 * Numeric companion to courseVariantCode; the two are set independently and nothing here keeps
	 * them in step.
	 */
	private Long courseVariant;

	private String courseVariantCode;
	
	private String evaluationPlan;

	/**
	 * The four level labels are independent strings; nothing here requires a deeper level to be
	 * set only when the level above it is.
	 */
	private String evaluationLevelOne;

	private String evaluationLevelTwo;

	private String evaluationLevelThree;

	private String evaluationLevelFour;

	/**
	 * This is a Boolean wrapper, so null means unset, and unboxing it into a boolean throws
	 * NullPointerException; because it is not primitive, its accessor uses the get prefix rather
	 * than is.
	 */
	private Boolean whetherShowInMarksheet;

	/**
	 * Mark, minimum and maximum are text so one field can hold either a number or a grade label;
	 * comparing "45" with "100" needs parsing first, because string order puts "100" before "45".
	 */
	private String marksOrGrade;

	private String minMarksOrGrade;

	private String maxMarksOrGrade;

	/**
	 * Integer rather than int, so a row without a rank stays null instead of reading as 0.
	 */
	private Integer rank;

	private Double gradePoint;

	private String grade;

	/**
	 * Numeric value kept apart from the text marksOrGrade, so arithmetic can use it without
	 * parsing.
	 */
	private Double effectiveMarks;
	
	private String stdName;
	
	private String status;
	
	private Long marksObtainedFrom;
	
	private Long evaluationSequenceRankId;
	
	public Long getAdmissionId() {
		return admissionId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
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

	public Long getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(Long courseVariant) {
		this.courseVariant = courseVariant;
	}

	public String getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(String evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	public String getEvaluationLevelOne() {
		return evaluationLevelOne;
	}

	public void setEvaluationLevelOne(String evaluationLevelOne) {
		this.evaluationLevelOne = evaluationLevelOne;
	}

	public String getEvaluationLevelTwo() {
		return evaluationLevelTwo;
	}

	public void setEvaluationLevelTwo(String evaluationLevelTwo) {
		this.evaluationLevelTwo = evaluationLevelTwo;
	}

	public String getEvaluationLevelThree() {
		return evaluationLevelThree;
	}

	public void setEvaluationLevelThree(String evaluationLevelThree) {
		this.evaluationLevelThree = evaluationLevelThree;
	}

	public String getEvaluationLevelFour() {
		return evaluationLevelFour;
	}

	public void setEvaluationLevelFour(String evaluationLevelFour) {
		this.evaluationLevelFour = evaluationLevelFour;
	}

	/**
	 * Returns the stored wrapper unchanged; a caller testing it directly in an if must guard
	 * against null.
	 */
	public Boolean getWhetherShowInMarksheet() {
		return whetherShowInMarksheet;
	}

	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}

	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	public String getMinMarksOrGrade() {
		return minMarksOrGrade;
	}

	public void setMinMarksOrGrade(String minMarksOrGrade) {
		this.minMarksOrGrade = minMarksOrGrade;
	}

	public String getMaxMarksOrGrade() {
		return maxMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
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

	public Double getEffectiveMarks() {
		return effectiveMarks;
	}

	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	public String getStdName() {
		return stdName;
	}

	public void setStdName(String stdName) {
		this.stdName = stdName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getMarksObtainedFrom() {
		return marksObtainedFrom;
	}

	public void setMarksObtainedFrom(Long marksObtainedFrom) {
		this.marksObtainedFrom = marksObtainedFrom;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public Long getEvaluationSequenceRankId() {
		return evaluationSequenceRankId;
	}

	public void setEvaluationSequenceRankId(Long evaluationSequenceRankId) {
		this.evaluationSequenceRankId = evaluationSequenceRankId;
	}

}
