/*
 * Models one condition inside a batch course requisite, held almost entirely as strings and
 * name-value references: criterion type, a logical-operator string, relation type and operand, a
 * course, restriction value, exam, result status, subject, education fields, months valid, score
 * method and grade settings. Criteria link to each other in two ways: through one reference to
 * another criterion and through a set of child criteria of the same type, which lets callers build
 * nested conditions. Every member is a plain accessor with no checks, and both collections start
 * empty rather than null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBatchCourseRequisitesCriteria extends WSBaseEntity {

	private WSNameValue batchCourseRequisite;
	private String criteriaType;
	/**
	 * Stored as free text; this class accepts any value, including null and empty.
	 */
	private String logicalOperator;
	private String courseRelationType;
	private String courseRelationOperand;
	private WSNameValue course;
	private String restrictionValue;
	private WSNameValue examPassed;
	private WSNameValue resultStatus;
	private WSNameValue subject;
	private String educationFields;
	/**
	 * Boxed Integer, null until set; no range such as non-negative is enforced here.
	 */
	private Integer monthValid;
	private String scoreMethod;
	/**
	 * Starts as an empty ArrayList so callers can add ids without a null check. The setter stores
	 * the given list by reference, so a null passed in reaches the getter as null.
	 */
	private List<Long> courseIds = new ArrayList<>();
	/**
	 * A single link to another criterion of this same type, next to the child set below. Instances
	 * linked this way form a graph, so a recursive walk or a serializer never ends if a cycle is
	 * set up.
	 */
	private WSBatchCourseRequisitesCriteria batchCourseRequisiteCriteria;
	/**
	 * Empty HashSet by default; duplicates are judged by this class's equals and hashCode.
	 */
	private Set<WSBatchCourseRequisitesCriteria> batchCourseRequisiteCriterias = new HashSet<WSBatchCourseRequisitesCriteria>(
			0);
	private String additionalCriteriaPreReq;
	private String additionalCriteriaCoReq;
	//Course Mark/Grades
	private String courseGradeType;
	/**
	 * The cut-off is text, not a number, so comparing it with a score needs parsing first; blank
	 * or non-numeric values are not rejected here.
	 */
	private String courseCutOff;
	private String courseMarksGrades;

	

	public WSNameValue getBatchCourseRequisite() {
		return batchCourseRequisite;
	}

	public void setBatchCourseRequisite(WSNameValue batchCourseRequisite) {
		this.batchCourseRequisite = batchCourseRequisite;
	}

	public String getCriteriaType() {
		return criteriaType;
	}

	public void setCriteriaType(String criteriaType) {
		this.criteriaType = criteriaType;
	}

	public String getLogicalOperator() {
		return logicalOperator;
	}

	public void setLogicalOperator(String logicalOperator) {
		this.logicalOperator = logicalOperator;
	}

	public String getCourseRelationType() {
		return courseRelationType;
	}

	public void setCourseRelationType(String courseRelationType) {
		this.courseRelationType = courseRelationType;
	}

	public String getCourseRelationOperand() {
		return courseRelationOperand;
	}

	public void setCourseRelationOperand(String courseRelationOperand) {
		this.courseRelationOperand = courseRelationOperand;
	}

	/**
	 * Returns the stored reference itself, so changes made through it alter the linked criterion
	 * that this one shares.
	 */
	public WSBatchCourseRequisitesCriteria getBatchCourseRequisiteCriteria() {
		return batchCourseRequisiteCriteria;
	}

	public void setBatchCourseRequisiteCriteria(
			WSBatchCourseRequisitesCriteria batchCourseRequisiteCriteria) {
		this.batchCourseRequisiteCriteria = batchCourseRequisiteCriteria;
	}

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public String getRestrictionValue() {
		return restrictionValue;
	}

	public void setRestrictionValue(String restrictionValue) {
		this.restrictionValue = restrictionValue;
	}

	public WSNameValue getExamPassed() {
		return examPassed;
	}

	public void setExamPassed(WSNameValue examPassed) {
		this.examPassed = examPassed;
	}

	public WSNameValue getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(WSNameValue resultStatus) {
		this.resultStatus = resultStatus;
	}

	public WSNameValue getSubject() {
		return subject;
	}

	public void setSubject(WSNameValue subject) {
		this.subject = subject;
	}

	public String getEducationFields() {
		return educationFields;
	}

	public void setEducationFields(String educationFields) {
		this.educationFields = educationFields;
	}

	public Integer getMonthValid() {
		return monthValid;
	}

	public void setMonthValid(Integer monthValid) {
		this.monthValid = monthValid;
	}

	public String getScoreMethod() {
		return scoreMethod;
	}

	public void setScoreMethod(String scoreMethod) {
		this.scoreMethod = scoreMethod;
	}

	/**
	 * Returns the live set, not a copy, so adding or removing through the getter changes this
	 * criterion directly.
	 */
	public Set<WSBatchCourseRequisitesCriteria> getBatchCourseRequisiteCriterias() {
		return batchCourseRequisiteCriterias;
	}

	public void setBatchCourseRequisiteCriterias(
			Set<WSBatchCourseRequisitesCriteria> batchCourseRequisiteCriterias) {
		this.batchCourseRequisiteCriterias = batchCourseRequisiteCriterias;
	}

	public List<Long> getCourseIds() {
		return courseIds;
	}

	public void setCourseIds(List<Long> courseIds) {
		this.courseIds = courseIds;
	}

	public String getAdditionalCriteriaPreReq() {
		return additionalCriteriaPreReq;
	}

	public String getAdditionalCriteriaCoReq() {
		return additionalCriteriaCoReq;
	}

	public void setAdditionalCriteriaPreReq(String additionalCriteriaPreReq) {
		this.additionalCriteriaPreReq = additionalCriteriaPreReq;
	}

	public void setAdditionalCriteriaCoReq(String additionalCriteriaCoReq) {
		this.additionalCriteriaCoReq = additionalCriteriaCoReq;
	}

	public String getCourseGradeType() {
		return courseGradeType;
	}

	public void setCourseGradeType(String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}

	public String getCourseCutOff() {
		return courseCutOff;
	}

	public void setCourseCutOff(String courseCutOff) {
		this.courseCutOff = courseCutOff;
	}

	public String getCourseMarksGrades() {
		return courseMarksGrades;
	}

	public void setCourseMarksGrades(String courseMarksGrades) {
		this.courseMarksGrades = courseMarksGrades;
	}

	

	
	

}
