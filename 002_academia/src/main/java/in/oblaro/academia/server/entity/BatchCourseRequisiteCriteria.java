/*
 * Stores one criterion of a batch course requisite, and Envers writes every change to
 * batch_course_requisite_criteria_history. Criteria form a tree. A row may point to a parent
 * criterion through parentId and owns the set of rows that point back to it. Each row can also
 * link to its BatchCourseRequisites through batchCourseRequisiteId. Most columns are free strings
 * or optional references to Course, ExamPassed, ResultStatus and Subject, and nothing in this
 * class checks which of them are filled for a given criteriaType.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Ids are drawn from course_requisites_seq, the same sequence that BatchCourseRequisites names, so
 * criteria and requisites share one run of numbers.
 */
@Audited
@AuditTable(value="batch_course_requisite_criteria_history")
@Entity
@Table(name="batch_course_requisite_criteria")
@SequenceGenerator(name="generator", sequenceName="course_requisites_seq")
public class BatchCourseRequisiteCriteria extends BaseEntity{

	/**
	 * This is the owning side of the requisite's criteria set, so setting this field is what
	 * writes batchCourseRequisiteId. Adding the criterion to the requisite's set alone leaves the
	 * column unwritten.
	 */
	private BatchCourseRequisites batchCourseRequisite;

	private String criteriaType;

	private String logicalOperator;

	private String courseRelationType;

	private String courseRelationOperand;

	private Course course;

	private String restrictionValue;

	private ExamPassed examPassed;

	private ResultStatus resultStatus;

	private Subject subject;

	private String educationFields;

	private Integer monthValid;

	private String scoreMethod;
	
	/**
	 * This field holds the parent criterion and is null for a root. It is the owning side of the
	 * children set, so parentId is written only from this field.
	 */
	private BatchCourseRequisiteCriteria batchCourseRequisiteCriteria;

	/**
	 * The set starts empty rather than null, so callers can add children to a new instance without
	 * creating a set first.
	 */
	private Set<BatchCourseRequisiteCriteria> batchCourseRequisiteCriterias = new HashSet<>(0);
	
	private String courseMarksGrades;
	
	private String courseGradeType;
	
	private String courseCutOff;
	
	private String additionalCriteriaPreReq;
	
	private String additionalCriteriaCoReq;
	
	/**
	 * The requisite is loaded on first access, which needs an open Hibernate session. Outside one,
	 * touching it throws a lazy initialisation error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchCourseRequisiteId")
	public BatchCourseRequisites getBatchCourseRequisite() {
		return batchCourseRequisite;
	}

	public void setBatchCourseRequisite(BatchCourseRequisites batchCourseRequisite) {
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

	/**
	 * Because the column allows null, top-level criteria can exist with no parent row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId", nullable = true)
	public BatchCourseRequisiteCriteria getBatchCourseRequisiteCriteria() {
		return batchCourseRequisiteCriteria;
	}

	public void setBatchCourseRequisiteCriteria(
			BatchCourseRequisiteCriteria batchCourseRequisiteCriteria) {
		this.batchCourseRequisiteCriteria = batchCourseRequisiteCriteria;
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
	 * Each of these optional references can stay null. Like the parent link, they are fetched
	 * lazily on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId", nullable = true)
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	public String getRestrictionValue() {
		return restrictionValue;
	}

	public void setRestrictionValue(String restrictionValue) {
		this.restrictionValue = restrictionValue;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examPassedId", nullable = true)
	public ExamPassed getExamPassed() {
		return examPassed;
	}

	public void setExamPassed(ExamPassed examPassed) {
		this.examPassed = examPassed;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resultStatusId", nullable = true)
	public ResultStatus getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(ResultStatus resultStatus) {
		this.resultStatus = resultStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subjectId", nullable = true)
	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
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
	 * EAGER fetching on a self-reference means that loading one criterion also loads its children,
	 * their children, and so on down the whole subtree. Cascade ALL carries persist, merge and
	 * remove from a parent to its children. orphanRemoval deletes any child taken out of this set.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy =  "batchCourseRequisiteCriteria", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<BatchCourseRequisiteCriteria> getBatchCourseRequisiteCriterias() {
		return batchCourseRequisiteCriterias;
	}

	/**
	 * Hibernate tracks the set instance it loaded, and this mapping uses orphanRemoval. On a
	 * managed entity, change the set's contents instead of passing in a new set, or Hibernate
	 * rejects the flush.
	 */
	public void setBatchCourseRequisiteCriterias(
			Set<BatchCourseRequisiteCriteria> batchCourseRequisiteCriterias) {
		this.batchCourseRequisiteCriterias = batchCourseRequisiteCriterias;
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

}
