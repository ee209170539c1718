/*
 * Describes one criterion of a course requisite as a web-service bean. It carries the criteria
 * type and logical operator, the relation type and operand, a target course or list of course ids,
 * and conditions such as exam passed, result status, subject, education fields, months valid,
 * score method, marks or grade type, cut-off and extra pre- and co-requisite text. A criterion may
 * point to another criterion and hold a set of further criteria, so these objects nest. Operators,
 * types and values are plain strings that this class never validates or evaluates.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseRequisitesCriteria extends WSBaseEntity {

	private WSNameValue courseRequisite;
	private String criteriaType;
	/**
	 * This class evaluates nothing, so the code that reads these criteria decides what each
	 * operator and relation string means.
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
	 * monthValid is a nullable Integer, so a missing value is null rather than zero and must be
	 * checked before unboxing.
	 */
	private Integer monthValid;
	private String scoreMethod;
	/**
	 * courseIds starts as an empty ArrayList, so callers can add to it without a null check until
	 * setCourseIds replaces it. The setter stores the caller's list reference as given and does
	 * not copy it.
	 */
	private List<Long> courseIds = new ArrayList<Long>();
	/**
	 * A criterion can reference another criterion through this field and also hold a set of them
	 * below. Serializing one criterion therefore also serializes every criterion reachable through
	 * either link.
	 */
	private WSCourseRequisitesCriteria courseRequisiteCriteria;
	/**
	 * Starts as an empty HashSet with initial capacity zero, so an unset value reads as empty, not
	 * null. Set membership depends on how equals and hashCode are defined up the hierarchy, and
	 * this class overrides neither.
	 */
	private Set<WSCourseRequisitesCriteria> courseRequisiteCriterias = new HashSet<WSCourseRequisitesCriteria>(0);

	private String courseMarksGrades;

	/**
	 * Marks, grade type and cut-off are all strings, so any numeric comparison against a cut-off
	 * needs the reader to parse the value first.
	 */
	private String courseGradeType;
	private String courseCutOff;

	private String additionalCriteriaPreReq;
	private String additionalCriteriaCoReq;

	public WSNameValue getCourseRequisite() {
		return courseRequisite;
	}

	public void setCourseRequisite(WSNameValue courseRequisite) {
		this.courseRequisite = courseRequisite;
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

	public WSCourseRequisitesCriteria getCourseRequisiteCriteria() {
		return courseRequisiteCriteria;
	}

	public void setCourseRequisiteCriteria(WSCourseRequisitesCriteria courseRequisiteCriteria) {
		this.courseRequisiteCriteria = courseRequisiteCriteria;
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

	public Set<WSCourseRequisitesCriteria> getCourseRequisiteCriterias() {
		return courseRequisiteCriterias;
	}

	public void setCourseRequisiteCriterias(Set<WSCourseRequisitesCriteria> courseRequisiteCriterias) {
		this.courseRequisiteCriterias = courseRequisiteCriterias;
	}

	public List<Long> getCourseIds() {
		return courseIds;
	}

	public void setCourseIds(List<Long> courseIds) {
		this.courseIds = courseIds;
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

	public String getCourseCutOff() {
		return courseCutOff;
	}

	public void setCourseCutOff(String courseCutOff) {
		this.courseCutOff = courseCutOff;
	}

	public String getAdditionalCriteriaPreReq() {
		return additionalCriteriaPreReq;
	}

	public void setAdditionalCriteriaPreReq(String additionalCriteriaPreReq) {
		this.additionalCriteriaPreReq = additionalCriteriaPreReq;
	}

	public String getAdditionalCriteriaCoReq() {
		return additionalCriteriaCoReq;
	}

	public void setAdditionalCriteriaCoReq(String additionalCriteriaCoReq) {
		this.additionalCriteriaCoReq = additionalCriteriaCoReq;
	}
}
